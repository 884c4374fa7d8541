package org.veltarel.finance.swipebacklayout;

import android.app.Activity;
import android.os.Build;

/**
 * Swipe-back helpers.
 */
public class SwipeBackUtils {

    /**
     * Makes the window translucent, so the page below shows while this one is dragged away.
     */
    public static void prepareForSwipe(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
