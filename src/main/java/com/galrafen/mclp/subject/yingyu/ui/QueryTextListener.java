/*
 * Passes submitted search text to the activity's current fragment as a title query and ignores
 * typing until submit.
 */
package com.galrafen.mclp.subject.yingyu.ui;

import android.support.v7.widget.SearchView;

final class QueryTextListener implements SearchView.OnQueryTextListener {

    private EnglishActivity activity;

    QueryTextListener(EnglishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.currentFragment.setTitleQuery(query);
        // Returning false lets SearchView also carry out its default submit handling.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // No filtering while typing; only submit sends a query.
        return false;
    }
}
