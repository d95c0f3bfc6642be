/*
 * Stand-in for the Bmob cloud client's FindListener: BmobQuery.findObjects calls done with the rows
 * found, or with the error.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> {

    public abstract void done(List<T> list, BmobException e);
}
