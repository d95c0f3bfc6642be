/*
 * Dialog button listener that calls its UpdateDialog owner's retry with
 * PermissionManager.REQUEST_CODE, whichever button was clicked.
 */
package com.galrafen.framework.util;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private UpdateDialog owner;

    RetryClickListener(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        owner.retry(PermissionManager.REQUEST_CODE);
    }
}
