/*
 * Loads favourites from the fragment's dao off the main thread. It then switches between the empty
 * view and the list and hands the items to the adapter. It reads the fragment's package-private
 * fields directly, so the dao, the views and the adapter must all be set before it runs.
 */
package com.galrafen.mclp.list;

import android.view.View;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

final class LoadFavoritesTask extends BackgroundTask {
    private FavoriteListFragment fragment;

    LoadFavoritesTask(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fragment.dao.getFavorites();
    }

    @Override
    protected final void onPostExecute(Object o) {
        List<ContentItem> items = (List<ContentItem>) o;
        // Null and empty results are treated alike: the empty view is shown and the list is
        // hidden.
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
