package org.veltarel.permission.builder;

import org.veltarel.permission.request.api.PermissionRequester;

/**
 * What PermissionHelper.newRequest hands back: the way to the request executor.
 */
public interface PermissionRequestBuilder {

    PermissionRequester getExecutor();
}
