/*
 * Loads a group of encouragement articles for the main list and advances a stored index, so the
 * next load asks for a different group. The index is read and written through AppUtil preferences.
 * The result goes to the activity's articleAdapter, and the list is hidden when nothing comes
 * back.
 */
package com.galrafen.framework.ui;

import android.view.View;
import android.widget.ListView;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.util.AppUtil;
import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

final class EncourageLoadTask extends BackgroundTask {
    private SystemFrameActivity activity;

    EncourageLoadTask(SystemFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Defaults to 1 on the first run.
        int encourageIndex = AppUtil.getPref(this.activity, "ENCOURAGE_INDEX", 1);
        ContentDao dao = new ContentDao(this.activity);
        List<ContentItem> articles = dao.getEncourageGroup(encourageIndex);
        // Worked cycle: starting from 1, the stored index goes 1, 4, …, 97, 100. At 100 or more it
        // restarts from 0 and adds 3, giving 3, 6, …, 99, 102, then 3 again.
        int next = encourageIndex >= 100 ? 0 : encourageIndex;
        next += 3;// 每次间隔3个
        AppUtil.putPref(this.activity, "ENCOURAGE_INDEX", next);
        return articles;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<ContentItem> articles = (List<ContentItem>) result;
        ListView list = activity.articleList;
        // Both null and an empty result hide the list.
        if (null == articles || articles.size() == 0) {// 没有则隐藏
            list.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
        }
        activity.articleAdapter.updateItems(articles);
    }
}
