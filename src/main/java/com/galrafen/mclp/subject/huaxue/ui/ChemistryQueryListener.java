/*
 * Forwards a submitted search query to the current fragment as its title filter, while typing has
 * no effect until the query is submitted.
 */
package com.galrafen.mclp.subject.huaxue.ui;

import android.support.v7.widget.SearchView;

/**
 * 查询的监听器
 */
final class ChemistryQueryListener implements SearchView.OnQueryTextListener {
		
	private ChemistryActivity activity;

	ChemistryQueryListener(ChemistryActivity chemistryActivity) {
		this.activity = chemistryActivity;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		// No live filtering: returning false leaves each text change to SearchView.
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// The fragment shown at submit time gets the query, and returning false keeps SearchView's
		// default submit handling.
		activity.currentFragment.setTitleQuery(query);
		return false;
	}
}
