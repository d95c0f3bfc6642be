/*
 * Dialog button listener that forwards every click to its UpdateDialog owner's confirm method,
 * whichever button fired it.
 */
package com.galrafen.framework.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private UpdateDialog owner;

    ConfirmClickListener(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.confirm();
    }
}
