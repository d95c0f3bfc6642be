/*
 * Clears the current fragment's title filter when the search view closes; returning false keeps
 * SearchView's default clear-and-dismiss behavior.
 */
package com.galrafen.mclp.subject.lishi.ui;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

    private final HistoryActivity activity;

    SearchCloseListener(HistoryActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final boolean onClose() {
        activity.contentFragment.setTitleQuery(null);
        return false;
    }
}
