/*
 * Filters the current fragment only when a query is submitted; typing alone changes nothing. Both
 * callbacks return false, which leaves the search view's default handling in place.
 */
package com.galrafen.framework.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private MainActivity activity;

    SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.activity.currentFragment.setTitleQuery(query);
        return false;
    }
}
