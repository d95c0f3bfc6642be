/*
 * Sets the search hint to mention the current section title whenever the search field's focus
 * changes.
 */
package com.galrafen.mclp.subject.yingyu.ui;

import android.view.View;

final class QueryFocusListener implements View.OnFocusChangeListener {

    private EnglishActivity activity;

    QueryFocusListener(EnglishActivity englishActivity) {
        this.activity = englishActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Runs on both gaining and losing focus, reading the activity's title at that moment.
        activity.searchView.setQueryHint("您在" + activity.title + "内查询作文");
    }

}
