/*
 * Checks permissions in two layers: first the grant for this process, then the matching app op, if
 * the permission has one. A permission passes only when both allow it, and the first failure ends
 * the walk.
 */
package org.veltarel.permission.check;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class RuntimePermissionChecker implements PermissionChecker {

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        return hasPermissionsAndOps(context, Arrays.asList(permissions));
    }

    public boolean hasPermissionsAndOps(Context context, List<String> permissions) {
        // Runtime permissions and permissionToOp both start at Marshmallow, so earlier versions
        // pass every request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            AppOpsManager appOps = null;
            for (String permission : permissions) {
                // Check for Android Runtime Permission
                if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager
                        .PERMISSION_DENIED) {
                    return false;
                }
                // A null or empty op means the permission has no app op, so the grant check above
                // decides alone.
                String op = AppOpsManager.permissionToOp(permission);
                if (TextUtils.isEmpty(op)) {
                    continue;
                }

                // Check for AppOps Runtime Permission
                if (appOps == null) {
                    // Fetched once, for the first permission that has an op, and reused for the
                    // rest.
                    appOps = (AppOpsManager)
                            context.getSystemService(Context.APP_OPS_SERVICE);
                }

                int mode = appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
                // MODE_FOREGROUND also passes, so an op allowed only while the app is in the
                // foreground counts as granted.
                if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_FOREGROUND) {
                    return false;
                }
                //if mode is AppOpsManager.MODE_IGNORED, return false
            }
            // Also reached for an empty list.
            return true;
        }
    }
}
