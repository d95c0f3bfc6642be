/*
 * Searches the fragment's category for its current title query off the main thread. On the main
 * thread it then shows either the empty view or the list, and refills the adapter. It reads the
 * fragment's fields directly, so the fragment's dao, views and adapter must all exist before it
 * runs.
 */
package com.galrafen.mclp.list;

import android.view.View;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

final class LoadSubjectsTask extends BackgroundTask {
    private SubjectListFragment fragment;

    LoadSubjectsTask(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // the fragment's query, the one a click sends to the reader
        return fragment.dao.searchArticles(fragment.category, fragment.queryTitle);
    }

    @Override
    protected final void onPostExecute(Object o) {
        List<ContentItem> items = (List<ContentItem>) o;
        // An empty result hides the list and shows the empty view, and a null result is handled
        // the same way.
        if (items == null || items.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }
        fragment.adapter.setItems(items);
    }
}
