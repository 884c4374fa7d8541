package com.downloader;

import java.io.File;

/** Stand-in for the downloader library (not served): a finished download and its file. */
public class DownloadTask {
    public final long id;
    public final String url;
    public final File file;

    public DownloadTask(long id, String url, File file) {
        this.id = id;
        this.url = url;
        this.file = file;
    }
}
