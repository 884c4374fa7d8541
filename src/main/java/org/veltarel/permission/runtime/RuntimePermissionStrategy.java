package org.veltarel.permission.runtime;

import org.veltarel.permission.PermissionRequest;

/**
 * The runtime handler PermissionRequest picks from M on, where permissions are asked at run time.
 */
public class RuntimePermissionStrategy implements PermissionRequest.RuntimeHandler {
}
