/*
 * Whenever the search view's focus changes, sets its hint to fixed text around the activity's
 * current title, so the hint follows the last drawer item chosen.
 */
package com.galrafen.mclp.subject.shuxue.ui;

import android.view.View;

final class QueryHintFocusListener implements View.OnFocusChangeListener {

	private MathActivity activity;

	QueryHintFocusListener(MathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		activity.searchView.setQueryHint((new StringBuilder("\u60a8\u5728")).append(activity.title).append("\u5185\u67e5\u8be2\u4f5c\u6587").toString());
	}
}
