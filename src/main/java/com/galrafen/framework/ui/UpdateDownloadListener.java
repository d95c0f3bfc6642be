/*
 * Starts downloading the update package from the stored address and shows a modal progress
 * message.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.util.DownloadService;
import com.galrafen.framework.util.TaskMessage;

final class UpdateDownloadListener implements View.OnClickListener {
	private SystemFrameActivity activity;
	UpdateDownloadListener(SystemFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// An unset preference comes back as an empty string, via TaskMessage.getPref.
		String downloadUrl = TaskMessage.getPref(activity, "lastest_version_addr");
		DownloadService.startDownload(activity, downloadUrl);
		// The dialog is kept on the activity so later progress updates and dismissal can reach it.
		activity.upgradeDialog = TaskMessage.createMessageDialog(activity, null, "正在下载更新包，请稍后...");
	}
}
