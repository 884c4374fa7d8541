/*
 * Turns permission names, or several groups flattened into one array, into a PermissionBuilder
 * bound to the stored context, and hands out a PermissionRequesterImpl for the same context as the
 * settings starter.
 */
package org.veltarel.permission.request;

import org.veltarel.permission.context.PermissionContext;
import org.veltarel.permission.request.api.PermissionRequester;
import org.veltarel.permission.request.impl.PermissionRequesterImpl;
import org.veltarel.permission.request.impl.PermissionStarter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds runtime requests for one context.
 */
public class DefaultPermissionExecutor implements PermissionRequester {

    private PermissionContext context;

    public DefaultPermissionExecutor(PermissionContext context) {
        this.context = context;
    }

    @Override
    public PermissionBuilder withPermissions(String... permissions) {
        return new PermissionBuilder(context, permissions);
    }

    @Override
    public PermissionBuilder withPermissionGroups(String[]... permissionGroups) {
        List<String> permissions = new ArrayList<>();
        // Groups are joined in order and duplicates are kept; for example, {CAMERA} and {READ,
        // WRITE} become three names.
        for (String[] group : permissionGroups) {
            Collections.addAll(permissions, group);
        }
        return new PermissionBuilder(context, permissions.toArray(new String[0]));
    }

    @Override
    public PermissionStarter getStarter() {
        // Each call creates a new starter over the same context.
        return new PermissionRequesterImpl(context);
    }
}
