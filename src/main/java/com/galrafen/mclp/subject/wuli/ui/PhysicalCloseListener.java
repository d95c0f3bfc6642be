/*
 * Clears the current fragment's title query when the search view closes, and returns false so
 * SearchView still runs its own close handling.
 */
package com.galrafen.mclp.subject.wuli.ui;

import android.support.v7.widget.SearchView;

final class PhysicalCloseListener implements SearchView.OnCloseListener {
    private PhysicalActivity activity;
    PhysicalCloseListener(PhysicalActivity physicalActivity) {
        this.activity = physicalActivity;
    }
    @Override
    public final boolean onClose() {
        activity.currentFragment.setTitleQuery(null);
        return false;
    }
}
