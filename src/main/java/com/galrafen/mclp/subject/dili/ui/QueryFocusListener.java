/*
 * Sets the search hint to name the current title on every focus change, gained or lost, so the
 * hint follows drawer choices.
 */
package com.galrafen.mclp.subject.dili.ui;

import android.view.View;

/** 为查询框聚焦设置提示 */
final class QueryFocusListener implements View.OnFocusChangeListener {
    private GeographyActivity activity;

    QueryFocusListener(GeographyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.searchView.setQueryHint("您在" + activity.title + "内查询作文");
    }
}
