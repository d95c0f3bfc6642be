/*
 * On any focus change, whether gained or lost, sets the search hint to name the current section,
 * using the activity's title field.
 */
package com.galrafen.mclp.subject.yuwen.ui;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener
{
	private ChineseActivity activity;
	SearchFocusListener(ChineseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		activity.searchView.setQueryHint("您在"+activity.title +"内查询作文");
	}
}
