/*
 * Checks and requests the storage permission and sends two callbacks into one decision: the answer
 * to the request and the return from the settings screen. That decision either runs the listener
 * or shows UpdateDialog again. The activity must forward onRequestPermissionsResult and
 * onActivityResult to the two handle methods.
 */
package com.galrafen.framework.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the storage permission that the app's files need. When everything is granted the
 * listener goes on; a refusal shows UpdateDialog, which opens the settings, asks again or leaves.
 */
public final class PermissionManager {

	/**
	 * UpdateDialog uses this code for both the retried request and the settings screen, so both
	 * callbacks come back here.
	 */
	static final int REQUEST_CODE = 12345;

	static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Activity activity;

	private ActionCallback permissionGrantedListener;

	public PermissionManager(Activity activity) {
		this.activity = activity;
	}

	public void setPermissionGrantedListener(ActionCallback listener) {
		permissionGrantedListener = listener;
	}

	public boolean hasAllPermissions() {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public void requestPermissions() {
		ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
	}

	public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// An empty result array, which the platform sends when the request is cancelled, counts as
		// refused; otherwise every entry must be granted.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		goOnOrExplain(granted);
	}

	/**
	 * Back from the settings screen that UpdateDialog opened: checks again.
	 */
	public void handleActivityResult(int requestCode) {
		if (requestCode == REQUEST_CODE) {
			goOnOrExplain(hasAllPermissions());
		}
	}

	private void goOnOrExplain(boolean granted) {
		if (granted) {
			// Called without a null check, so setPermissionGrantedListener must run before any
			// result arrives.
			permissionGrantedListener.execute();
		} else {
			new UpdateDialog(activity).show();
		}
	}
}
