package com.downloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/** Stand-in for the downloader library (not served): where downloads go, and an install check. */
public class AppUtils {
    public static String downloadDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
