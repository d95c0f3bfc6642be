/*
 * Records in the background that an article was read, by stamping its last_read_time with the
 * current time. The activity's category picks the table; nothing is returned.
 */
package com.galrafen.mclp.subject.supplement.ui;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;
import com.galrafen.mclp.subject.supplement.data.SupplementDao;

final class MarkReadTask extends BackgroundTask {

    private SupplementReadActivity activity;
    private ContentItem article;

    MarkReadTask(SupplementReadActivity activity, ContentItem article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        new SupplementDao(activity).updateLastReadTime(this.article.getId(),
                this.activity.category);
        return null;
    }
}
