package com.galrafen.framework.ui;

import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.util.BackgroundTask;

final class RecordReadTask extends BackgroundTask {
	private ReadContentActivity activity;
	private ContentItem experience;
	public RecordReadTask(ReadContentActivity activity, ContentItem experience) {
		this.activity = activity;
		this.experience = experience;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		activity.dao.updateLastReadTime(experience.getId());
		return null;
	}
}
