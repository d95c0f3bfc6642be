/*
 * Loads all favourites through ContentDao in the background. It then shows the list or the empty
 * view, depending on whether any came back, and refills the adapter. It writes the fragment's
 * package-visible views and adapter, which onCreateView must have set up before it finishes.
 */
package com.galrafen.framework.fragment;

import android.view.View;

import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

/**
 * Load favorites
 */
final class LoadFavoritesTask extends BackgroundTask {

	private FavoriteListFragment fragment;

	LoadFavoritesTask(FavoriteListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ContentDao dao = new ContentDao(fragment.getActivity());
		// No category or query is passed, so the fragment's titleQuery has no effect on this list.
		return dao.getFavorites();
	}

	@Override protected final void onPostExecute(Object result) {
		List<ContentItem> favorites = (List) result;

		// A null result and an empty list both show the empty view.
		if (favorites == null || favorites.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}

		fragment.adapter.replaceItems(favorites);
	}
}
