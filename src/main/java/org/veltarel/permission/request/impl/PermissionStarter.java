package org.veltarel.permission.request.impl;

/**
 * Starts the permission settings page; its result comes back under requestCode.
 */
public interface PermissionStarter {

    void start(int requestCode);
}
