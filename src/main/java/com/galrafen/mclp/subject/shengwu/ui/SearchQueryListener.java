package com.galrafen.mclp.subject.shengwu.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	private BiologyActivity activity;

	SearchQueryListener(BiologyActivity activity){
		this.activity = activity;
	}

	/**
	 * Nothing is filtered while typing; only a submitted query is applied.
	 */
	@Override
	public final boolean onQueryTextChange(String qs) {
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String qs) {
		// Returning false keeps SearchView's default submit handling.
		activity.currentFragment.setTitleQuery(qs);
		return false;
	}
}
