/*
 * Treats a missing or finishing activity as destroyed, so callers can skip UI work.
 */
package org.veltarel.finance.common;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityDestroyed(Activity activity){
        return activity == null || activity.isFinishing();
    }
}
