/*
 * Clears the title query on the current content fragment when the search view closes; returning
 * false lets the SearchView clear and collapse itself as usual.
 */
package com.galrafen.mclp.subject.dili.ui;

/** 查询框清空，关闭视图 */
final class SearchCloseListener implements android.support.v7.widget.SearchView.OnCloseListener {
    private GeographyActivity activity;

    SearchCloseListener(GeographyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        activity.contentFragment.setTitleQuery(null);
        return false;
    }
}
