/*
 * Clears the current fragment's title query when the search view closes; returning false keeps
 * SearchView's default close handling.
 */
package com.galrafen.mclp.subject.shuxue.ui;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

	private MathActivity activity;
	
	SearchCloseListener(MathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onClose() {
		activity.currentFragment.setTitleQuery(null);
		return false;
	}
}
