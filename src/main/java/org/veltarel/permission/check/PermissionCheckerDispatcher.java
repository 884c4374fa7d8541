/*
 * Answers permission checks by forwarding each call to a shared RuntimePermissionChecker.
 */
package org.veltarel.permission.check;

import android.content.Context;

public final class PermissionCheckerDispatcher implements PermissionChecker {

    /**
     * Static, so one instance of each checker serves every dispatcher.
     */
    private static final PermissionChecker runtimeChecker = new RuntimePermissionChecker();
    private static final PermissionChecker perPermissionChecker = new PerPermissionChecker();

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        return runtimeChecker.hasPermissions(context, permissions);
    }
}
