/*
 * Probe that lists the external storage root: a missing root counts as true, otherwise the answer
 * is whether list returned a non-null array.
 */
package org.veltarel.permission.check;

import android.os.Environment;

import java.io.File;

/**
 * Lists the external storage's top folder.
 */
class StorageReadChecker implements DeniedStateChecker {

    @Override
    public boolean isPermissionDenied() throws Throwable {
        File directory = Environment.getExternalStorageDirectory();
        if (!directory.exists()) {
            return true;
        }
        return directory.list() != null;
    }
}
