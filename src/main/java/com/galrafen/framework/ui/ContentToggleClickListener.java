/*
 * Restores the reader's toolbar on a tap. If the support action bar is hidden, it is shown again
 * and the full-screen button is removed; a tap while the bar is visible does nothing.
 */
package com.galrafen.framework.ui;

import android.view.View;

final class ContentToggleClickListener implements View.OnClickListener {
    ContentToggleClickListener(ReadContentActivity activity) {
        this.activity = activity;
    }

    private ReadContentActivity activity;

    @Override
    public final void onClick(View view) {
        if (!activity.getSupportActionBar().isShowing()) {
            activity.getSupportActionBar().show();
            ReadContentActivity.removeFullScreenButton(activity);
        }
    }
}
