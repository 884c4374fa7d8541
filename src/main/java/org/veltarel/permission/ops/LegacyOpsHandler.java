package org.veltarel.permission.ops;

import org.veltarel.permission.PermissionRequest;

/**
 * The app-ops handler PermissionRequest picks below O.
 */
public class LegacyOpsHandler implements PermissionRequest.OpsHandler {
}
