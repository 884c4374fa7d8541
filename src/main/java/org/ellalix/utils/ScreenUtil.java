/*
 * Returns the screen width or height in pixels from the context's resource display metrics,
 * logging the same debug tag and message on each call.
 */
package org.ellalix.utils;

import android.content.Context;

import org.ellalix.log.LogUtils;

/**
 * 屏幕尺寸获取
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        LogUtils.debug("screenWith", "---Util.getScreenSize()----");
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        LogUtils.debug("screenWith", "---Util.getScreenSize()----");
        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
