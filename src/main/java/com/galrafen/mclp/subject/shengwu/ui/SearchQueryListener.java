/*
 * Passes a submitted query to the displayed fragment as a title filter; typing alone changes
 * nothing, and returning false keeps the default handling.
 */
package com.galrafen.mclp.subject.shengwu.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	private BiologyActivity activity;

	SearchQueryListener(BiologyActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		activity.currentFragment.setTitleQuery(query);
		return false;
	}
}
