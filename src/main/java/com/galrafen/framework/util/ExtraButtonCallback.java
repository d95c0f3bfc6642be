package com.galrafen.framework.util;

import android.view.View;

final class ExtraButtonCallback implements com.afollestad.materialdialogs.s {
	private View.OnClickListener listener;
	ExtraButtonCallback(View.OnClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void a() {
		if(listener != null) {
			listener.onClick(null);
		}
	}
}
