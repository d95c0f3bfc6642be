/*
 * Tells the user an update is mandatory and closes the activity when the dialog button is pressed.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.util.ToastUtil;

final class ForceUpdateListener implements View.OnClickListener {
	private SystemFrameActivity activity;
	ForceUpdateListener(SystemFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ToastUtil.showToast(activity, "新版本有关键升级，需要您更新后才能继续使用!");
		// Finishing the activity keeps the user out until they update.
		activity.finish();
	}
}
