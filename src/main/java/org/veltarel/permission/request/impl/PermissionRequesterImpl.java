/*
 * Implements PermissionStarter over a stored PermissionContext. Each start call creates a new
 * PermissionRequestHandler on that context and starts it with the given request code.
 */
package org.veltarel.permission.request.impl;

import org.veltarel.permission.context.PermissionContext;

public class PermissionRequesterImpl implements PermissionStarter {

    private PermissionContext context;

    public PermissionRequesterImpl(PermissionContext context) {
        this.context = context;
    }

    @Override
    public void start(int requestCode) {

        PermissionRequestHandler handler = new PermissionRequestHandler(context);
        handler.start(requestCode);

    }

}
