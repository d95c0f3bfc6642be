/*
 * Callback handed to the PermissionManager in SplashActivity.onSuccess. When run, it continues
 * startup through startSplashAnimation, which may still close the app instead of animating.
 */
package com.galrafen.framework;

import com.galrafen.framework.util.ActionCallback;
import com.galrafen.framework.util.DebugLog;

final class PermissionGrantedListener implements ActionCallback {

    private SplashActivity activity;

    PermissionGrantedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        DebugLog.logDebug("All of requested permissions has been granted, so run app logic.");
        activity.startSplashAnimation();
    }

}
