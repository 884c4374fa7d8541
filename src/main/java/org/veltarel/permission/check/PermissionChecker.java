/*
 * Contract for checking whether a Context holds all given permissions.
 */
package org.veltarel.permission.check;

import android.content.Context;

public interface PermissionChecker {

    boolean hasPermissions(Context context, String... permissions);
}
