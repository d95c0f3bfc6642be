/*
 * Applies a submitted search as a title filter on the activity's current fragment, while typing
 * changes do nothing. Both callbacks return false, which leaves the SearchView's default handling
 * in place.
 */
package com.galrafen.mclp.subject.yuwen.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener 
{

	private ChineseActivity activity;

	SearchQueryListener(ChineseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextChange(String newText)
	{
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query)
	{
		//找到当前的Fragment，刷新数据，应用查询过滤条件
		activity.currentFragment.setTitleQuery(query);
		return false;
	}

}
