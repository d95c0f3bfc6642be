/*
 * Sets the search hint to name the current section title whenever the search field gains or loses
 * focus.
 */
package com.galrafen.mclp.subject.shengwu.ui;

import android.view.View;

final class QueryHintFocusListener implements View.OnFocusChangeListener{
	private BiologyActivity activity;

	QueryHintFocusListener(BiologyActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.searchView.setQueryHint("您在"+activity.title+"内查询作文");
	}
}
