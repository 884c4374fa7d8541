/*
 * Decides permissions by probing each one with its own DeniedStateChecker instead of asking the
 * package manager. hasPermissions walks the names and stops at the first failing probe.
 * checkPermission maps a permission name to a type code, then dispatches that code to a helper
 * that builds a fresh checker. Names without a probe pass, and any Throwable from a probe fails
 * that permission.
 */
package org.veltarel.permission.check;

import android.Manifest;
import android.content.Context;
import android.os.Build;

public final class PerPermissionChecker implements PermissionChecker {

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        // Below Marshmallow every request passes; from Marshmallow on, an empty permissions array
        // passes too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            for (String permission : permissions) {
                // Check for Android Runtime Permission
                if (!checkPermission(context, permission)) {
                    // Once one permission fails, the rest are not probed.
                    return false;
                }
            }
        }
        return true;
    }

    private boolean checkPermission(Context context, String permission) {
        try {
            // -1 marks a name with no case; it reaches the second switch's default and passes.
            int type = -1;
            // A switch on a null String throws NullPointerException, which the catch below turns
            // into false.
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                    type = 0;
                    break;
                case Manifest.permission.WRITE_CALENDAR:
                    type = 1;
                    break;
                case Manifest.permission.CAMERA:
                    type = 2;
                    break;
                case Manifest.permission.GET_ACCOUNTS:
                    type = 3;
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    type = 4;
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    type = 5;
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    type = 6;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    type = 7;
                    break;
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    type = 8;
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    type = 9;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    type = 10;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                    // Each probe's isPermissionDenied result is returned directly as the answer;
                    // RECORD_AUDIO, for example, gives code 6, then checkRecordAudio, then
                    // RecordAudioChecker.
                    return checkCalendarRead(context);
                case 1:
                    return checkCalendarWrite(context);
                case 2:
                    return checkCamera(context);
                // GET_ACCOUNTS (3) and PROCESS_OUTGOING_CALLS (8) have codes but no probe, so they
                // break out and pass like unknown names.
                case 3:
                    break;
                case 4:
                    return checkNetworkLocation(context);
                case 5:
                    return checkGpsLocation(context);
                case 6:
                    return checkRecordAudio(context);
                case 7:
                    return checkPhoneState(context);
                case 8:
                    break;
                case 9:
                    return checkStorageRead();
                case 10:
                    return checkStorageWrite();
                default:
                    break;
            }
            // Reached for codes 3, 8 and -1; "android.permission.GET_ACCOUNTS", for example, gives
            // 3 and returns true.
            return true;
        } catch (Throwable e) {
            // Ignore
        }
        // Any Throwable from a probe or from the switch ends here as false.
        return false;
    }

    /**
     * Each helper builds a new checker per call, so no probe state carries between permissions;
     * only the storage checkers take no Context.
     */
    private static boolean checkCalendarRead(Context context) throws Throwable {
        return new CalendarReadChecker(context).isPermissionDenied();
    }

    private static boolean checkCalendarWrite(Context context) throws Throwable {
        return new CalendarWriteChecker(context).isPermissionDenied();
    }

    private static boolean checkCamera(Context context) throws Throwable {
        return new CameraChecker(context).isPermissionDenied();
    }

    private static boolean checkNetworkLocation(Context context) throws Throwable {
        return new NetworkLocationChecker(context).isPermissionDenied();
    }

    private static boolean checkGpsLocation(Context context) throws Throwable {
        return new GpsLocationChecker(context).isPermissionDenied();
    }

    private static boolean checkRecordAudio(Context context) throws Throwable {
        return new RecordAudioChecker(context).isPermissionDenied();
    }

    private static boolean checkPhoneState(Context context) throws Throwable {
        return new PhoneStateChecker(context).isPermissionDenied();
    }

    private static boolean checkStorageRead() throws Throwable {
        return new StorageReadChecker().isPermissionDenied();
    }

    private static boolean checkStorageWrite() throws Throwable {
        return new StorageWriteChecker().isPermissionDenied();
    }
}
