/*
 * Stand-in for the Bmob cloud client's BmobObject: the base of a table's row class. BmobQuery fills
 * a row's fields by name from the table's JSON file.
 */
package cn.bmob.v3;

import java.io.Serializable;

/**
 * Unlike the real BmobObject, this has no getObjectId, save or other methods.
 */
public class BmobObject implements Serializable {

    private String objectId;
}
