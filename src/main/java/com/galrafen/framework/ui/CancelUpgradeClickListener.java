/*
 * Handles declining the install on MainActivity. When the stored force_upgrade preference equals
 * "1", the user is told the app will exit and the activity finishes; otherwise only a cancellation
 * toast appears.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.util.ToastUtil;
import com.galrafen.framework.util.TaskMessage;

final class CancelUpgradeClickListener implements View.OnClickListener {
    private MainActivity activity;

    CancelUpgradeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Calling equals on the constant means a missing (null) preference falls to the plain
        // cancel branch.
        if ("1".equals(TaskMessage.getPref(this.activity, "force_upgrade"))) {
            ToastUtil.showToast(this.activity, "取消安装，即将退出程序！");
            activity.finish();// 强制升级，不更新无法使用软件
        } else {
            ToastUtil.showToast(this.activity, "已取消安装！");
        }
    }
}
