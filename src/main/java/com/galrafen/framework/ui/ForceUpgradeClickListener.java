/*
 * Used when an upgrade is mandatory. Tapping shows a toast saying the new version must be
 * installed before the app can be used, then finishes MainActivity.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.util.ToastUtil;

final class ForceUpgradeClickListener implements View.OnClickListener {
    private MainActivity activity;

    ForceUpgradeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ToastUtil.showToast(this.activity, "新版本有关键升级，需要您更新后才能继续使用!");
        activity.finish();
    }
}
