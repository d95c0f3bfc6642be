/*
 * Passes submitted search text to the current fragment as a title query and ignores changes made
 * while typing.
 */
package com.galrafen.mclp.subject.wuli.ui;

import android.support.v7.widget.SearchView;

final class PhysicalQueryTextListener implements SearchView.OnQueryTextListener {
    private PhysicalActivity activity;
    PhysicalQueryTextListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.currentFragment.setTitleQuery(query);
        // Returning false keeps SearchView's default submit handling.
        return false;
    }
}
