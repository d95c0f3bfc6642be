/*
 * On every focus change, rebuilds the search hint from the activity's current title, so it follows
 * the latest drawer selection.
 */
package com.galrafen.mclp.subject.lishi.ui;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener
{

    private HistoryActivity activity;

    SearchFocusListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override public final void onFocusChange(View view, boolean hasFocus)
    {
        activity.searchView.setQueryHint("您在" + activity.title+"内查询作文");
    }
}
