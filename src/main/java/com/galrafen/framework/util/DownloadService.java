/*
 * Service that downloads an update file into the app's external download folder, or reports at
 * once if the file already exists. The URL comes in through startDownload's intent extra. Results
 * are reported through AppSingleton.
 */
package com.galrafen.framework.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galrafen.framework.bean.Pair;

import java.io.File;

public class DownloadService extends Service {
	protected String downloadDir;
	protected File directory, targetFile, tempFile;
	protected String fileName = "";
	private String tempFileName = "", url = "";
	
	protected long downloadedBytes, totalBytes;
	protected AppSingleton notifier = AppSingleton.getInstance();

	public static void startDownload(Context context, String url) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("url", url);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The trailing separator lets file names be appended directly.
		downloadDir = this.getExternalFilesDir("download").getAbsolutePath() + File.separator;
		// Registers with AppSingleton so this service can post download results.
		notifier.register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        url = (String) extras.get("url");
        // The text after the last slash becomes the file name; "a/b/app.apk" gives "app.apk". With
        // no slash, lastIndexOf is -1 and the whole URL is used.
        fileName = url.substring(url.lastIndexOf("/") + 1);
        // Every download shares this one temporary file name.
        tempFileName = "download.tmp";
        directory = new File(downloadDir);
        targetFile = new File(downloadDir + fileName);
        tempFile =   new File(downloadDir + tempFileName);
        if(!directory.exists()) {
        	directory.mkdirs();
        }
        // An existing file is treated as finished: a Pair with 100 and the full path is posted,
        // and no download runs.
        if (targetFile.exists()) {
			notifier.post(new Pair(100, downloadDir + fileName));
			stopSelf();
		} else {
			new DownloadTask(this).execute(url);
		}
		// not restarted after a kill: a restart would bring no intent, so no url
		return START_NOT_STICKY;
	}

}
