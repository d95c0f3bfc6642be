/*
 * Forwards a submitted search query to the fragment in contentFragment; typing alone does nothing.
 */
package com.galrafen.mclp.subject.dili.ui;

/** 查询框(点击查询) */
final class QueryTextListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
    private GeographyActivity activity;

    QueryTextListener(GeographyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.contentFragment.setTitleQuery(query);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }
}
