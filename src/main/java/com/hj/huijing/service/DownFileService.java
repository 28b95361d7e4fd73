/*
 * Downloads a file as an IntentService and reports progress, failure and completion through the
 * static listener, keyed by package name. startActionDownload packs the package name and URL into
 * extras. onHandleIntent reads them back, creates a FileDownloader task that saves into the
 * app-specific Downloads directory, and starts it. Every callback calls the listener directly, so
 * it has to be set before a download begins.
 */
package com.hj.huijing.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class DownFileService extends IntentService {
    private static final String EXTRA_PACK_NAME = "packName";
    private static final String EXTRA_URL = "url";

    /**
     * Static and shared by all downloads, so whichever listener was set last receives every event.
     */
    public static onDownloadListener listener;

    public DownFileService() {
        super("DownFileService");
    }

    public static void startActionDownload(Context context, String packName, String url) {
        Intent intent = new Intent(context, DownFileService.class);
        intent.putExtra(EXTRA_PACK_NAME, packName);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Final so the anonymous listener below can capture it, which tags every progress and
        // failure report.
        final String packName = intent.getStringExtra(EXTRA_PACK_NAME);
        // setPath with true treats the path as a directory, so the file name comes from the
        // download; DownloadTest expects app.apk for /app.apk.
        FileDownloader.getImpl().create(intent.getStringExtra(EXTRA_URL))
                .setPath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), true)
                .setTag(packName)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown or zero total skips the report instead of dividing by zero.
                        // The 100L widens the product to long so large files don't overflow int;
                        // for example, 2048 of 4096 bytes reports 50.
                        if (totalBytes > 0) {
                            listener.progress(packName, (int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The task passed on carries the package name as its tag and knows the
                        // saved file's path.
                        listener.completed(task);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        listener.onFailed(packName, e);
                    }
                }).start();
    }

    public interface onDownloadListener {
        void progress(String packName, int progress);

        void onFailed(String packName, Throwable e);

        void completed(BaseDownloadTask task);
    }
}
