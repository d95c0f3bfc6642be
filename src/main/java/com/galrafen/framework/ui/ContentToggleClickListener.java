package com.galrafen.framework.ui;

import android.support.v7.app.ActionBar;
import android.view.View;

final class ContentToggleClickListener implements View.OnClickListener {
    ContentToggleClickListener(ReadContentActivity activity) {
        this.activity = activity;
    }

    private ReadContentActivity activity;

    @Override
    public final void onClick(View view) {
        if (!((ActionBar) null).isShowing()) {
            ((ActionBar) null).show();
            ReadContentActivity.removeFullScreenButton(activity);
        }
    }
}
