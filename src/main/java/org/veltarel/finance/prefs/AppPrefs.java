/*
 * Reads and writes app-wide update and version values through static accessors on the MMKV store
 * with id "app". Each getter and setter pair works on one key through getInstance.
 */
package org.veltarel.finance.prefs;

import org.ellalix.cache.mmkv.MmkvHolder;

public class AppPrefs extends MmkvHolder {

    static {
        // Set in the static initializer, so the store id is in place before any accessor below
        // calls getInstance.
        mmkvId = "app";
    }

    public static void setUpdateNotify(long value) {
        AppPrefs.getInstance().putLong("app_update_notify", value);
    }

    public static long getUpdateNotify() {
        // Returns 0 when no value has been stored.
        return AppPrefs.getInstance().getLong("app_update_notify", 0);
    }

    public static void setUpdateShowed(boolean value) {
        AppPrefs.getInstance().putBoolean("app_update_showed", value);
    }

    public static boolean isUpdateShowed() {
        // Defaults to true, so this reads as shown until false is stored.
        return AppPrefs.getInstance().getBoolean("app_update_showed", true);
    }


    public static void setAppVersion(String newVesion) {
        AppPrefs.getInstance().putString("app_version", newVesion);
    }

    public static String getAppVersion() {
        // Returns an empty string when no version has been stored.
        return AppPrefs.getInstance().getString("app_version", "");
    }

    public static void setLastVersionName(String versionName) {
        AppPrefs.getInstance().putString("last_version_name", versionName);
    }

    public static String getLastVersionName() {
        return AppPrefs.getInstance().getString("last_version_name", "");
    }

    /**
     * patch_installed and isClearNight have setters only in this class.
     */
    public static void setPatchInstalled(boolean value) {
        AppPrefs.getInstance().putBoolean("patch_installed", value);
    }

    public static void setClearNight(boolean value) {
        AppPrefs.getInstance().putBoolean("isClearNight", value);
    }

}
