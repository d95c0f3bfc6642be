/*
 * Sets the search hint to name the current section, each time the search box gains or loses focus.
 */
package com.galrafen.mclp.subject.wuli.ui;

import android.view.View;

final class PhysicalQueryFocusListener implements View.OnFocusChangeListener {
    private PhysicalActivity activity;
    PhysicalQueryFocusListener(PhysicalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.searchView.setQueryHint("您在" + activity.title + "内查询");
    }
}
