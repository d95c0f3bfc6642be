/*
 * Leaves the guide for SystemFrameActivity with a left-to-right slide. It then finishes the guide,
 * so Back from the main screen does not return to it.
 */
package com.galrafen.framework.ui;

import android.content.Intent;
import android.view.View;

import com.rainsponsor.android.gkbz.R;

/**
 * 点击按钮，启动
 */
final class GuideStartClickListener implements View.OnClickListener {
    private GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(),
                SystemFrameActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        activity.finish();
    }
}
