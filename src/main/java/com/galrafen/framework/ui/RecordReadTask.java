/*
 * Records that an item was read by updating its last-read time off the UI thread.
 */
package com.galrafen.framework.ui;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

final class RecordReadTask extends BackgroundTask {
	private ReadContentActivity activity;
	private ContentItem item;
	public RecordReadTask(ReadContentActivity activity, ContentItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		activity.dao.updateLastReadTime(item.getId());
		// No onPostExecute is overridden, so the null result is never used.
		return null;
	}
}
