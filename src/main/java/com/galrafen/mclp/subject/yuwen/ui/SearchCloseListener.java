/*
 * Clears the title filter on the activity's current fragment when the search view closes, and
 * returns false so the SearchView still does its default close handling.
 */
package com.galrafen.mclp.subject.yuwen.ui;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener
{
	private ChineseActivity activity;

	SearchCloseListener(ChineseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onClose()
	{
		activity.currentFragment.setTitleQuery(null);
		return false;
	}

}
