/*
 * Dialog button listener that finishes the activity held by its UpdateDialog owner, whichever
 * button was clicked.
 */
package com.galrafen.framework.util;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    private UpdateDialog owner;

    FinishClickListener(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        owner.activity.finish();
    }
}
