/*
 * Keeps the app's day or night choice in static fields set by init and reports it as a night-mode
 * constant, reading the system configuration while followSystem is true.
 */
package org.ellalix.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Day or night skin. The skin type is a Configuration night mode: UI_MODE_NIGHT_NO (16) for day,
 * UI_MODE_NIGHT_YES (32) for night.
 */
public class SkinManager {

    /**
     * Until init runs, the system setting decides.
     */
    private static boolean followSystem = true;
    private static boolean night;

    public static void init(Context context, boolean followSystem, boolean night) {
        SkinManager.followSystem = followSystem;
        SkinManager.night = night;
    }

    public static int getSkinType(Context context) {
        if (followSystem) {
            int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // Any system value other than night, including UI_MODE_NIGHT_UNDEFINED, counts as day.
            return mode == Configuration.UI_MODE_NIGHT_YES ? mode : Configuration.UI_MODE_NIGHT_NO;
        }
        return night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
