/*
 * Static helpers around the app context: every dp-to-px alias ends in dipToPx, which multiplies by
 * the display density, and the int forms add rounding; every toast alias ends in showToast, which
 * keeps the last toast in a static field so the next one cancels it. The rest read package info,
 * window flags and app tasks, clear web cookies and launch the package installer.
 */
package org.ellalix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;


/**
 * dp/px conversion, toasts and a few app-level helpers. The conversions round to the nearest pixel
 * for int results.
 */
public class DensityUtils {

    private static Toast toast;

    public static float dipToPx(Context context, float dp) {
        // Callers may convert before they are attached (a fragment's field), with no context yet.
        Context from = context != null ? context : AppContextHolder.getAppContext();
        return dp * from.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 26.25 + 0.5 = 26.75 truncates to 26, while 26.6 + 0.5
        // = 27.1 truncates to 27.
        return (int) (dipToPx(context, dp) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static float dip2pxFloat(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Unlike dipToPx this has no fallback, so context must be non-null; e.g. 27px at density
        // 2.625 is 10.29, plus 0.5, truncated to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One toast at a time: a new message replaces the one on screen. Empty messages show nothing.
     */
    public static void showToast(Context context, String msg) {
        // A null context or null or empty text returns before the previous toast is cancelled, so
        // that toast stays on screen.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built from the application context so the static field holds no activity; Toast.makeText
        // needs a thread with a Looper, normally the main one.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showSuccessToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void saveLanguage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void applyDefaults(Context context, String msg) {
        showToast(context, msg);
    }

    /**
     * Drops what the signed-in user left behind outside the preferences: the web cookies.
     */
    public static void clear(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal runs asynchronously with no callback; flush then writes the cookie store to
        // disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Empty string both when the package is not found and when it has no versionName.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version as the web pages read it from the user agent, e.g. "2.0.0".
     */
    public static String getUserAgentTag(Context context) {
        return getVersionName(context);
    }

    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Whether a task of this app holds an activity of the given class.
     */
    public static boolean isActivityOnStack(Context context, Class<?> activityClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ComponentName target = new ComponentName(context, activityClass);
        // getAppTasks lists only this app's tasks, and per task only the base and top activities
        // are compared, so an activity in the middle of a task gives false.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (target.equals(info.baseActivity) || target.equals(info.topActivity)) {
                return true;
            }
        }
        return false;
    }

    public static void installApk(Context context, String path) {
        File file = new File(path);
        // A missing file returns without any message.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the intent start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
