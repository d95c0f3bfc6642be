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
	public final boolean onQueryTextChange(String arg0)
	{
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String arg0)
	{
		//找到当前的Fragment，刷新数据，应用查询过滤条件
		activity.currentFragment.setTitleQuery(arg0);
		return false;
	}

}
