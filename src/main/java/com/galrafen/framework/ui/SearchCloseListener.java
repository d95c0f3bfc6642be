/*
 * Clears the title filter on the current fragment when the search view closes. Returning false
 * lets the search view carry out its own default closing.
 */
package com.galrafen.framework.ui;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
    private MainActivity activity;

    SearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        this.activity.currentFragment.setTitleQuery(null);
        return false;
    }
}
