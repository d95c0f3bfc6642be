/*
 * Continues startup once the splash animation ends. If the database copy is recorded as done, it
 * launches the main frame after one second. Otherwise it starts a DatabaseCopyTask, which chooses
 * the next screen when it finishes.
 */
package com.galrafen.framework;

import android.graphics.Color;
import android.os.Handler;
import android.view.animation.Animation;

import com.galrafen.framework.util.AppUtil;

final class SplashAnimationListener implements Animation.AnimationListener {

    private SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        animation.setBackgroundColor(Color.GREEN);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (AppUtil.getPref(activity, "is_copy_db", false)) {
            new Handler().postDelayed(new DelayedLaunchTask(activity), 1000L);
        } else {
            new DatabaseCopyTask(activity, activity).execute(new Void[0]);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
