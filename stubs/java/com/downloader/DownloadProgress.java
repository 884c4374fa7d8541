package com.downloader;

/** Stand-in for the downloader library (not served): bytes written so far of a download. */
public class DownloadProgress {
    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
