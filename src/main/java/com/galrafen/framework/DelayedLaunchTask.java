/*
 * Runnable posted after the splash delay. It opens the main frame screen with the slide
 * transition, then finishes the splash activity.
 */
package com.galrafen.framework;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.ui.SystemFrameActivity;

final class DelayedLaunchTask implements Runnable {

    private SplashActivity activity;

    DelayedLaunchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SystemFrameActivity.start(activity);
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        activity.finish();
    }

}
