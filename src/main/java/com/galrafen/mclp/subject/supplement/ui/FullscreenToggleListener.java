/*
 * Handles clicks on the floating fullscreen button: when the action bar is hidden it shows it
 * again and detaches the button from the window.
 */
package com.galrafen.mclp.subject.supplement.ui;

import android.support.v7.app.ActionBar;
import android.view.View;

final class FullscreenToggleListener implements View.OnClickListener {
	
	private SupplementReadActivity activity;

	FullscreenToggleListener(SupplementReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActionBar bar = activity.getSupportActionBar();
		boolean show = !bar.isShowing();

		if (show) {
			bar.show();
			
			// A non-null parent means the button is still attached; removeView is only called in
			// that case.
			if (activity.fullscreenButton.getParent() != null) {
				activity.windowManager.removeView(activity.fullscreenButton);
			}
		}
	}
}
