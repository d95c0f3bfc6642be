/*
 * Runs the article search off the main thread, using the activity's category and the static search
 * text. It then installs the resulting list, builds the pager adapter over it and moves to the
 * saved position.
 */
package com.galrafen.mclp.subject.supplement.ui;

import com.galrafen.framework.util.BackgroundTask;
import com.galrafen.mclp.subject.supplement.data.SupplementDao;

import java.util.List;

final class LoadArticlesTask extends BackgroundTask {

    private SupplementReadActivity activity;

    LoadArticlesTask(SupplementReadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return new SupplementDao(activity).searchArticles(activity.category,
        		SupplementReadActivity.searchQuery);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List articles = (List) result;
        // The adapter's getCount reads this field, so it must be set before the adapter is created
        // and attached.
        this.activity.articles = articles;
        this.activity.pagerAdapter = new SupplementPagerAdapter(activity, articles,
                activity.getSupportFragmentManager());
        this.activity.pager.setAdapter(activity.pagerAdapter);
        this.activity.pager.setCurrentItem(this.activity.position);

        // Moving the pager to page 0 when it is already there fires no page-selected callback, so
        // the first article is shown explicitly.
        if (this.activity.position == 0) {
            this.activity.showArticle(this.activity.position);
        }
    }
}
