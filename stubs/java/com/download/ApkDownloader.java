package com.download;

import android.content.Context;

import com.downloader.AppUtils;
import com.downloader.Downloader;

/**
 * Stand-in for the APK download helper (not served): downloads the given URL over HTTP into the
 * download folder under the given file name.
 */
public class ApkDownloader {
    private static ApkDownloader instance;

    private final Downloader downloader;

    private ApkDownloader(Context context) {
        downloader = Downloader.getInstance(context);
    }

    public static synchronized ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context.getApplicationContext());
        }
        return instance;
    }

    public void download(String url, String fileName) {
        downloader.download(url, fileName, AppUtils.downloadDir, 1, null);
    }
}
