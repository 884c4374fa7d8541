package org.ellalix.mediaplayer.floatsmallwindow;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Helpers of the player and its floating window: network state, sizes and view moves.
 */
public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 3;

    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI, or NETWORK_MOBILE for any other connected network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * A replay tap is ignored while there is no network.
     */
    public static boolean shouldBlockPlay(Context context) {
        return !isNetworkConnected(context);
    }

    /**
     * True for a click that follows the previous one within CLICK_INTERVAL ms.
     */
    public static boolean shouldIgnoreClick() {
        long now = SystemClock.uptimeMillis();
        boolean ignore = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return ignore;
    }

    /**
     * The requested orientation of the activity (0 is landscape).
     */
    public static int getScreenOrientation(Activity activity) {
        return activity.getRequestedOrientation();
    }

    /**
     * The floating window's width: half the screen's shorter side.
     */
    public static int getFloatWidth(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
