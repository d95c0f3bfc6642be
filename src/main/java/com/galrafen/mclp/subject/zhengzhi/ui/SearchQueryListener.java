/*
 * Passes a submitted search query to the activity's current fragment as a title filter.
 */
package com.galrafen.mclp.subject.zhengzhi.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    private PoliticsActivity activity;

    /**
     * Constructs an instance of this class.
     *
     * @param activity identifies a PoliticsActivity.
     */
    SearchQueryListener(PoliticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.currentFragment.setTitleQuery(query);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone applies no filter; only a submit does.
        return false;
    }
}
