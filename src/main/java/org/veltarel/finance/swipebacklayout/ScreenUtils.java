package org.veltarel.finance.swipebacklayout;

import android.content.Context;

/**
 * Screen size helpers for the swipe-back pages.
 */
public class ScreenUtils {

    /**
     * Status bar height in px; 25dp when the system dimen gave none.
     */
    public static int adjustStatusBarHeight(Context context, int height) {
        if (height > 0) {
            return height;
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
