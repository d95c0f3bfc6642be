/*
 * Downloads one file in the background for a DownloadService and reports progress through that
 * service's fields and event bus. The download writes to service.tempFile and keeps fileName,
 * totalBytes and downloadedBytes on the service. Each chunk it reads is published and turned into
 * a whole-number percentage on the main thread. onPostExecute then either renames the temp file to
 * targetFile and posts 100 with the file path, or deletes the temp file and posts -1. In both
 * cases it stops the service afterwards.
 */
package com.galrafen.framework.util;

import android.os.AsyncTask;

import com.galrafen.framework.bean.Pair;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class DownloadTask extends AsyncTask {

    // last published percentage
    private int lastPercent = 0;

    private DownloadService service;

    DownloadTask(DownloadService service) {
        this.service = service;
    }

    /**
     * Returns a success message, or null after any exception, and onPostExecute reads null as
     * failure. The file name is everything after the last slash, so "a/b/app.apk" gives "app.apk",
     * and a URL with no slash gives the whole string because lastIndexOf returns -1.
     */
    private String download(String... params) {
        try {
            // get filename
            String url = params[0];
            service.fileName = url.substring(url.lastIndexOf("/") + 1);

            URL requestUrl = new URL(url);
            // create request
            URLConnection connection = requestUrl.openConnection();
            connection.setDoInput(true);
            // connect
            connection.connect();
            // get stream
            InputStream stream = connection.getInputStream();

            // get content length
            service.totalBytes = connection.getContentLength();
            // An unknown length, for which getContentLength returns -1, fails here, because
            // onProgressUpdate divides by totalBytes.
            if (service.totalBytes <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (stream == null) {
                throw new RuntimeException("stream is null");
            }

            // create directory
            if (!service.directory.exists()) {
                service.directory.mkdirs();
            }

            // Bytes go to the temp file, which is renamed only after a successful finish, so a
            // partial download never sits under the target name.
            FileOutputStream apkFileStream = new FileOutputStream(service.tempFile);

            // 1M buffer
            byte buf[] = new byte[1024 * 1024];

            // Reset before the loop, because onProgressUpdate divides this running total by
            // totalBytes for each published chunk.
            service.downloadedBytes = 0;
            // download loop
            while (true) {
                int bytesRead = stream.read(buf);// -1 at end of stream
                if (bytesRead == -1) {
                    break;
                }
                // write and record
                apkFileStream.write(buf, 0, bytesRead);
                service.downloadedBytes += bytesRead;
                // this is for UI feedback progress
                publishProgress(new Long[]{service.downloadedBytes});
            }
            try {
                stream.close();
                apkFileStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
        return "下载完成，请点击安装更新即可";
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Only the first argument, the URL, is used.
        return download((String) objects[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null result means download threw somewhere between connecting and closing the streams.
        if (result == null) {
            // failed: the partial file is dropped and -1 is announced in place of 100
            service.tempFile.delete();
            service.notifier.post(new Pair(-1));
            service.stopSelf();
            return;
        }
        // rename it
        if (service.tempFile.exists()) {
            // Only after this rename does the file exist under the name that the posted path
            // (downloadDir plus fileName) points to.
            service.tempFile.renameTo(service.targetFile);
        }
        // UI feedback
        service.notifier.post(new Pair(100, service.downloadDir + service.fileName));
        // stop self
        service.stopSelf();
    }

    @Override
    protected final void onProgressUpdate(Object[] data) {
        Long loadedBytes[] = (Long[]) data;
        super.onProgressUpdate(loadedBytes);
        // publish; 100 means done, and onPostExecute publishes it once, with the file
        int percent = (int) (loadedBytes[0] * 100 / service.totalBytes);
        // A value is posted only when the percentage changes, so many reads within the same
        // percent send one event.
        if (percent != lastPercent && percent < 100) {
            lastPercent = percent;
            service.notifier.post(new Pair(percent));
        }
    }

}
