/*
 * Toggles the favourite flag of the activity's current item off the UI thread, then updates the
 * item and menu with the new state and shows a toast.
 */
package com.galrafen.framework.ui;

import android.widget.Toast;

import com.galrafen.framework.util.BackgroundTask;

final class FavoriteToggleTask extends BackgroundTask {
	private ReadContentActivity activity;

	FavoriteToggleTask(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The returned value is the new favourite state as a Boolean, which onPostExecute unboxes.
		return activity.dao.toggleFavorite(activity.currentItem.getId());
	}
	@Override
	protected final void onPostExecute(Object result) {
		Boolean favorite = (Boolean) result;
		activity.currentItem.setFavorite(favorite.booleanValue());
		String message = null;
		if(favorite) {
			message = "已收藏";
		} else {
			message = "已取消收藏";
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		// Rebuilds the options menu so it reflects the changed favourite state.
		activity.invalidateOptionsMenu();
	}
}
