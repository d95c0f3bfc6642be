/*
 * Queries articles for the fragment's category and title query in the background. On completion it
 * shows either the list or the empty view and hands the result to the adapter. It reads and writes
 * the fragment's package-visible fields, so the fragment's views must exist by the time it
 * finishes.
 */
package com.galrafen.framework.fragment;

import android.view.View;

import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

/**
 * 加载文章
 */
final class LoadArticlesTask extends BackgroundTask {
	private ArticleListFragment fragment;

	LoadArticlesTask(ArticleListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The query is the fragment's, as setTitleQuery left it, so a reload on resume keeps it.
		String titleQuery = fragment.titleQuery;
		ContentDao dao = new ContentDao(fragment.getActivity());
		return dao.searchArticles(fragment.category, titleQuery);
	}

	@Override protected final void onPostExecute(Object result) {
		// Unchecked cast of whatever searchArticles returned in doInBackground.
		List<ContentItem> articles = (List) result;

		// A null result and an empty list both show the empty view.
		if (articles == null || articles.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}

		fragment.adapter.replaceItems(articles);
	}
}
