/*
 * Loads the articles that match the activity's category and title query off the UI thread, then
 * puts them in the pager at the saved position.
 */
package com.galrafen.framework.ui;

import com.galrafen.framework.util.BackgroundTask;

import java.util.List;

final class LoadPagesTask extends BackgroundTask {
	private ReadContentActivity activity;

	LoadPagesTask(ReadContentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// titleQueryParam is static on ReadContentActivity, so it is shared by all its instances.
		return activity.dao.searchArticles(activity.category, ReadContentActivity.titleQueryParam);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		// The adapter is rebuilt rather than updated, so the pager gets new fragments for the new
		// list.
		activity.items = (List) result;
		activity.adapter = new ContentPagerAdapter(activity, activity.items, activity.getSupportFragmentManager());
		activity.pager.setAdapter(activity.adapter);
		activity.pager.setCurrentItem(activity.currentPosition);
		if(activity.currentPosition == 0 && !activity.items.isEmpty()) {
			// 由于起始位置为0，因此不会触发onPageSelected方法，需要手动添加更新记录的逻辑
			activity.showPage(activity.currentPosition);
		}
	}
}
