/*
 * Installs the downloaded update. The text of the Pair given at construction is passed to
 * AppUtil.installApk, then MainActivity finishes, so the app closes while the installer runs.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.bean.Pair;
import com.galrafen.framework.util.AppUtil;

final class InstallClickListener implements View.OnClickListener {
    private MainActivity activity;
    private Pair upgradeInfo;

    InstallClickListener(MainActivity activity, Pair upgradeInfo) {
        this.activity = activity;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public final void onClick(View v) {
        AppUtil.installApk(this.activity, this.upgradeInfo.getText());
        activity.finish();// 安装时退出程序
    }
}
