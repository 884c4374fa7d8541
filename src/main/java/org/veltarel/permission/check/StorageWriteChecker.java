/*
 * Probe that creates a file in the external storage root and deletes it; a missing root counts as
 * true, and otherwise the answer is whether both steps succeed.
 */
package org.veltarel.permission.check;

import android.os.Environment;

import java.io.File;

/**
 * Writes a file into the external storage and deletes it again.
 */
class StorageWriteChecker implements DeniedStateChecker {

    @Override
    public boolean isPermissionDenied() throws Throwable {
        File directory = Environment.getExternalStorageDirectory();
        if (!directory.exists()) {
            return true;
        }
        // The millisecond suffix makes a name clash unlikely; on a clash createNewFile returns
        // false and the probe answers false.
        File file = new File(directory, "permission_check_" + System.currentTimeMillis());
        if (!file.createNewFile()) {
            return false;
        }
        return file.delete();
    }
}
