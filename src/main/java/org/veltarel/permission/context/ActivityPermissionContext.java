/*
 * Wraps an Activity as a PermissionContext. Context lookup and activity launches pass straight to
 * that Activity, and rationale queries are answered by it.
 */
package org.veltarel.permission.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ActivityPermissionContext extends PermissionContext {

    private Activity activity;

    public ActivityPermissionContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // The rationale API exists only from API 23 (M). Below that level false is returned
        // without calling the Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

}
