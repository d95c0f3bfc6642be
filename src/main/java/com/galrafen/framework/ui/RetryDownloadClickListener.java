/*
 * Restarts the update download with the same steps as DownloadClickListener. It reads
 * lastest_version_addr, starts DownloadService and stores the new progress dialog in
 * activity.progressDialog.
 */
package com.galrafen.framework.ui;

import android.view.View;

import com.galrafen.framework.util.DownloadService;
import com.galrafen.framework.util.TaskMessage;

final class RetryDownloadClickListener implements View.OnClickListener {
    private MainActivity activity;

    RetryDownloadClickListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        String url = TaskMessage.getPref(this.activity, "lastest_version_addr");
        DownloadService.startDownload(this.activity, url);
        activity.progressDialog=TaskMessage.createMessageDialog(this.activity, null, "正在下载更新包，请稍后...");
    }
}
