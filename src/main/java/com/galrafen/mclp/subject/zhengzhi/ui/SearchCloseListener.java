package com.galrafen.mclp.subject.zhengzhi.ui;

import android.support.v7.widget.SearchView;

/**
 * Clears the title filter on the visible fragment when search closes.
 */
final class SearchCloseListener implements SearchView.OnCloseListener {

    private PoliticsActivity activity;

    /**
     * Constructs an instance of this class.
     *
     * @param activity identifies a PoliticsActivity.
     */
    SearchCloseListener(PoliticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.currentFragment.setTitleQuery(null);
        // Returning false lets SearchView run its default close behaviour.
        return false;
    }
}
