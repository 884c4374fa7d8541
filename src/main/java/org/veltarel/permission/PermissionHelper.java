/*
 * Static entry points for permission work. newRequest wraps an Activity in an
 * ActivityPermissionContext and returns a PermissionRequest builder. hasMissingPermissions scans a
 * list through the same kind of context, and the getFileUri overloads turn a File into a Uri whose
 * form depends on the SDK level.
 */
package org.veltarel.permission;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import org.veltarel.permission.builder.PermissionRequestBuilder;
import org.veltarel.permission.check.PermissionChecker;
import org.veltarel.permission.check.PermissionCheckerDispatcher;
import org.veltarel.permission.context.ActivityPermissionContext;
import org.veltarel.permission.context.PermissionContext;

public class PermissionHelper {

    private static final PermissionChecker checker = new PermissionCheckerDispatcher();

    public static PermissionRequestBuilder newRequest(Activity activity) {
        return new PermissionRequest(new ActivityPermissionContext(activity));
    }

    public static boolean hasMissingPermissions(Activity activity, List<String> permissions) {
        return anyMissing(new ActivityPermissionContext(activity), permissions);
    }

    private static boolean anyMissing(PermissionContext context, List<String> permissions) {
        // Returns true at the first permission for which shouldShowRationale is false; an empty
        // list returns false.
        for (String permission : permissions) {
            if (!context.shouldShowRationale(permission))
                return true;
        }

        return false;
    }

    public static Uri getFileUri(Context context, File file) {
        Uri cameraFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the manifest must declare a FileProvider with authority
            // packageName + ".fileprovider" and a path covering the file, or getUriForFile throws;
            // package a.b gives authority a.b.fileprovider.
            cameraFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    file);
        } else {
            cameraFileUri = Uri.fromFile(file);
        }
        return cameraFileUri;
    }

    /**
     * Same result as the Context overload; Activity arguments bind to this overload at compile
     * time.
     */
    public static Uri getFileUri(Activity activity, File file) {
        Uri cameraFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    file);
        } else {
            cameraFileUri = Uri.fromFile(file);
        }
        return cameraFileUri;
    }

}
