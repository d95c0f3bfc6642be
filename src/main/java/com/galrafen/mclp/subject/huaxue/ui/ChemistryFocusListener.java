/*
 * Sets the search hint from the activity's current title, and does so on both gaining and losing
 * focus.
 */
package com.galrafen.mclp.subject.huaxue.ui;

import android.view.View;

/**
 * 搜索焦点的改变监听器
 */
final class ChemistryFocusListener implements View.OnFocusChangeListener {
	
	private ChemistryActivity activity;

	ChemistryFocusListener(ChemistryActivity chemistryActivity) {
		this.activity = chemistryActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Reads title when focus changes, so the hint follows the most recent drawer selection.
		activity.searchView.setQueryHint("您在" + activity.title + "内查询作文");
	}
	
}
