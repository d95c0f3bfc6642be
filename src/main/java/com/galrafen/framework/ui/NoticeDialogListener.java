/*
 * Installs the APK named in a notice and closes the activity when the dialog button is pressed.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.bean.Pair;
import com.galrafen.framework.util.AppUtil;

final class NoticeDialogListener implements View.OnClickListener {
	private SystemFrameActivity activity;
	private Pair notice;
	NoticeDialogListener(SystemFrameActivity activity, Pair notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public final void onClick(View view) {
		// The text half of the Pair is passed as the APK location.
		AppUtil.installApk(activity, notice.getText());
		// The activity closes right after installation starts.
		activity.finish();
	}
}
