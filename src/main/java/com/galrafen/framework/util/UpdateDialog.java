/*
 * Builds a non-cancelable alert whose three buttons call back into this object. confirm opens the
 * app's settings screen for a result, and retry asks for the storage permission again.
 */
package com.galrafen.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * Shown when the storage permission was refused: open the app's settings, ask again, or leave.
 */
final class UpdateDialog {

	final Activity activity;

	UpdateDialog(Activity activity) {
		this.activity = activity;
	}

	void show() {
		// Not cancelable, so neither back nor an outside tap can close it without a choice.
		new AlertDialog.Builder(activity)
				.setTitle("需要存储权限")
				.setMessage("应用需要存储权限来保存题库数据，请允许后继续使用。")
				.setCancelable(false)
				.setPositiveButton("去设置", new ConfirmClickListener(this))
				.setNeutralButton("重试", new RetryClickListener(this))
				.setNegativeButton("退出", new FinishClickListener(this))
				.show();
	}

	void confirm() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		// Using PermissionManager's code makes handleActivityResult check again on return; the
		// settings screen's result code plays no part.
		activity.startActivityForResult(intent, PermissionManager.REQUEST_CODE);
	}

	void retry(int requestCode) {
		// The caller picks the code, and only REQUEST_CODE reaches PermissionManager's result
		// handler.
		ActivityCompat.requestPermissions(activity, PermissionManager.PERMISSIONS, requestCode);
	}
}
