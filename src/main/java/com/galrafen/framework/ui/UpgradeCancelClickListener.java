/*
 * Handles declining the install in SystemFrameActivity's download-complete dialog, the same way
 * CancelUpgradeClickListener does for MainActivity. When force_upgrade is "1", it shows an exit
 * toast and finishes the activity; anything else only shows a cancellation toast.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.util.ToastUtil;
import com.galrafen.framework.util.TaskMessage;

final class UpgradeCancelClickListener implements View.OnClickListener {
    private SystemFrameActivity activity;

    UpgradeCancelClickListener(SystemFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ("1".equals(TaskMessage.getPref(activity, "force_upgrade"))) {
            ToastUtil.showToast(activity, "取消安装，即将退出程序！");
            activity.finish();// 强制升级，不更新无法使用软件
        } else {
            ToastUtil.showToast(activity, "已取消安装！");
        }
    }
}
