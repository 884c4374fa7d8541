/*
 * Probe that opens camera 0 and releases it; it answers true on success, false when open returns
 * null, and passes on any exception open throws.
 */
package org.veltarel.permission.check;

import android.content.Context;
import android.hardware.Camera;

/**
 * Opens the first camera and releases it.
 */
class CameraChecker implements DeniedStateChecker {

    CameraChecker(Context context) {
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        Camera camera = Camera.open(0);
        if (camera == null) {
            return false;
        }
        // Releasing right away frees the camera for the rest of the app.
        camera.release();
        return true;
    }
}
