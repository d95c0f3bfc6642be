/*
 * Clears the current fragment's title filter when the search box is closed, and lets SearchView do
 * its default close handling.
 */
package com.galrafen.mclp.subject.huaxue.ui;

import android.support.v7.widget.SearchView;

/**
 * 关闭搜索框的监听器
 */
final class ChemistryCloseListener implements SearchView.OnCloseListener {
	
	private ChemistryActivity activity;

	ChemistryCloseListener(ChemistryActivity chemistryActivity) {
		this.activity = chemistryActivity;
	}

	@Override
	public final boolean onClose() {
		activity.currentFragment.setTitleQuery(null);
		// Returning false keeps SearchView's default behaviour of clearing and collapsing the box.
		return false;
	}
}
