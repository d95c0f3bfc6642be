/*
 * Clears the current fragment's title query when the search view is closed.
 */
package com.galrafen.mclp.subject.yingyu.ui;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

    private EnglishActivity activity;

    SearchCloseListener(EnglishActivity englishActivity) {
        this.activity = englishActivity;
    }

    @Override
    public final boolean onClose() {
        activity.currentFragment.setTitleQuery(null);
        // Returning false keeps SearchView's default clear and collapse behavior.
        return false;
    }

}
