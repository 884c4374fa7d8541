package org.veltarel.finance.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.ellalix.router.MessageRouter;
import org.veltarel.finance.common.GloableData;

/**
 * Tracks whether the app is in the foreground: the first started activity brings it to the front,
 * the last stopped one sends it to the back, which tells the other modules (671088656, 620757036).
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Reset to -1 by the push receiver before it shows a price-remind dialog.
     */
    public static long lastRemindTime = -1L;

    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        GloableData.isForeground = true;
        GloableData.isInBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            GloableData.isForeground = false;
            GloableData.isInBackground = true;
            MessageRouter.getInstance().dispatch(671088656);
            MessageRouter.getInstance().dispatch(620757036);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
