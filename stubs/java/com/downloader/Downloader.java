/*
 * Runs downloads one at a time on a single background thread and posts every progress, completion
 * and failure callback to the main looper. A response outside 2xx or any IOException deletes the
 * partial file and reports failure. Progress gives -1 as total when the server sends no length.
 * Task ids start at 1 and grow by one per call.
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the downloader library (not served): downloads a URL over HTTP into dir/fileName on
 * a background thread and reports progress, completion or failure on the main thread.
 */
public class Downloader {
    private static Downloader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong nextId = new AtomicLong(1);

    public interface DownloadListener {
        void onProgress(long taskId, DownloadProgress progress);

        void onComplete(DownloadTask task);

        void onFailed();
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    /** Starts the download and returns its task id; mode is not used by this stand-in. */
    public long download(final String url, final String fileName, final String dir, int mode,
            final DownloadListener listener) {
        final long taskId = nextId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(dir, fileName);
                try {
                    fetch(taskId, url, file, listener);
                    final DownloadTask task = new DownloadTask(taskId, url, file);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onComplete(task);
                            }
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });
                }
            }
        });
        return taskId;
    }

    private void fetch(final long taskId, String url, File file, final DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    final DownloadProgress progress = new DownloadProgress(written, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onProgress(taskId, progress);
                            }
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
