/*
 * Keeps one downloader for the whole process, tied to the application context. Each download is
 * handed to Downloader, and the result is posted to the caller's Handler. Progress updates are
 * ignored.
 */
package org.veltarel.finance.util;

import android.content.Context;
import android.os.Handler;

import com.downloader.DownloadProgress;
import com.downloader.DownloadTask;
import com.downloader.Downloader;

/**
 * Saves an image to a folder and tells the page's handler: message 1107 with the saved file's path,
 * or 1108 when the download failed.
 */
public class ImageDownloader {

    private static ImageDownloader instance;
    private final Context context;

    private ImageDownloader(Context context) {
        this.context = context;
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, and any context passed on a later
            // call is ignored.
            instance = new ImageDownloader(context.getApplicationContext());
        }
        return instance;
    }

    public void download(String url, String dir, String fileName, final Handler handler) {
        // Downloader takes the file name before the folder.
        Downloader.getInstance(context).download(url, fileName, dir, 0, new Downloader.DownloadListener() {
            @Override
            public void onProgress(long taskId, DownloadProgress progress) {
            }

            @Override
            public void onComplete(DownloadTask task) {
                // The message is handled on the handler's thread, with obj holding the absolute
                // path as a String.
                handler.obtainMessage(1107, task.file.getAbsolutePath()).sendToTarget();
            }

            @Override
            public void onFailed() {
                // Only the what code is sent; obj is null.
                handler.sendEmptyMessage(1108);
            }
        });
    }
}
