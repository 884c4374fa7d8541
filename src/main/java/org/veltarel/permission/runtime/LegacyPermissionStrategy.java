package org.veltarel.permission.runtime;

import org.veltarel.permission.PermissionRequest;

/**
 * The runtime handler PermissionRequest picks below M, where permissions come with the install.
 */
public class LegacyPermissionStrategy implements PermissionRequest.RuntimeHandler {
}
