/*
 * Entry points for building a permission request from single permissions or from permission
 * groups, plus access to the starter that launches it.
 */
package org.veltarel.permission.request.api;

import org.veltarel.permission.request.PermissionBuilder;
import org.veltarel.permission.request.impl.PermissionStarter;

/**
 * Purpose:
 * Builder API to define permissions to request.
 *
 */
public interface PermissionRequester {

    PermissionBuilder withPermissions(String... permissions);

    PermissionBuilder withPermissionGroups(String[]... permissionGroups);

    PermissionStarter getStarter();
}
