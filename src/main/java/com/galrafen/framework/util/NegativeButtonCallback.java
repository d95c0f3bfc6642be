/*
 * Forwards a MaterialDialog negative button press to an optional View.OnClickListener.
 */
package com.galrafen.framework.util;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class NegativeButtonCallback implements MaterialDialog.SingleButtonCallback {
	private View.OnClickListener listener;
	NegativeButtonCallback(View.OnClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		if(listener != null) {
			// The listener is called with null for the view.
			listener.onClick(null);
		}
	}
}
