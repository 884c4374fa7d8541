package org.veltarel.permission.ops;

import org.veltarel.permission.PermissionRequest;

/**
 * The app-ops handler PermissionRequest picks from O on.
 */
public class OreoOpsHandler implements PermissionRequest.OpsHandler {
}
