/*
 * Runs SupplementDao.searchArticles off the UI thread with the fragment's current category and
 * queryParam. Back on the UI thread it shows either the empty view or the list, then swaps the
 * result into the adapter.
 */
package com.galrafen.mclp.list;

import android.view.View;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;
import com.galrafen.mclp.subject.supplement.data.SupplementDao;

import java.util.List;

/** 以背景任务进行数据库查询 */
final class LoadArticlesTask extends BackgroundTask {

    private ArticleListFragment fragment;

    LoadArticlesTask(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    /** 背景线程 - 后台数据库访问 */
    @Override
    protected final Object doInBackground(Object[] params) {
        // The query comes from the fragment field, so a reload on resume keeps it.
        return new SupplementDao(fragment.getActivity()).searchArticles(fragment.category, fragment.queryParam);
    }

    /** ui线程 - 更新界面 */
    @Override
    protected final void onPostExecute(Object item) {
        @SuppressWarnings("unchecked")
        List<ContentItem> contents = (List<ContentItem>) item;

        // A null or empty result hides the list and shows the empty-state view; any other result
        // does the reverse.
        if (contents == null || contents.size() == 0) {
            // 空，提示
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }

        fragment.adapter.replaceItems(contents);
    }
}
