/*
 * Passes submitted search text to the current fragment as its title query; typing alone does
 * nothing, and returning false from both methods keeps SearchView's default handling.
 */
package com.galrafen.mclp.subject.shuxue.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

	private MathActivity activity;
	
	SearchQueryListener(MathActivity activity) {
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
