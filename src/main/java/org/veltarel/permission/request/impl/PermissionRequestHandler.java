package org.veltarel.permission.request.impl;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.veltarel.permission.context.PermissionContext;

/**
 * Opens the app's details page in the system settings, where the user can grant what was denied
 * for good.
 */
class PermissionRequestHandler {

    private PermissionContext context;

    PermissionRequestHandler(PermissionContext context) {
        this.context = context;
    }

    void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getContext().getPackageName(), null));
        context.startActivityForResult(intent, requestCode);
    }
}
