/*
 * On any focus change, gained or lost, sets the search hint to name the activity's subtitle, so it
 * always mentions the section being searched.
 */
package com.galrafen.framework.ui;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    private MainActivity activity;

    SearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.searchView.setQueryHint("您在" + this.activity.subtitle + "内查询作文");
    }
}
