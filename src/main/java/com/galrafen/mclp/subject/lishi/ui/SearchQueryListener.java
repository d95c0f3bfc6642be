/*
 * Sends a submitted query to the current fragment's title filter; typing alone changes nothing,
 * and both methods return false so SearchView keeps its default handling.
 */
package com.galrafen.mclp.subject.lishi.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    private HistoryActivity activity;

    SearchQueryListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.contentFragment.setTitleQuery(query);
        return false;
    }
}
