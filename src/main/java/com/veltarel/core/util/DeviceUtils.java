/*
 * Static helpers that read device facts from Android system services and from the shared fields in
 * GlobalState. They build a model and OS label, cache the real screen size, report whether a
 * package owns the top task, and keep a screen on/off flag in GlobalState. They also read
 * telephony identifiers and a Wi-Fi MAC address. No method keeps state of its own. The
 * permission-checked telephony getters return "" when the TelephonyManager is missing or
 * READ_PHONE_STATE is not granted. Other failures are logged and give "" or null instead of
 * throwing, except where a platform call returns null itself.
 */
package com.veltarel.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.veltarel.core.model.GlobalState;

import org.ellalix.log.LogUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * 获取设备信息工具类
 */
public class DeviceUtils {

    /**
     * 取得设备信息
     */
    public static String getDeviceInfo() {
        // Example: model "Pixel 5" with release "11.0" gives "Pixel 5_ANDROID_11.0", which the
        // replacements turn into "Pixel_5_ANDROID_11_0".
        String os = Build.MODEL + '_' + "ANDROID" + '_' + Build.VERSION.RELEASE;
        return os.replace(' ', '_').replace('.', '_');
    }


    public static String getBuildDisplay() {
        String ret = "";
        try {
            ret = Build.DISPLAY;
        } catch (Exception ex) {
        }
        // Guarantees a non-null result: an unreadable or null field becomes "".
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public static void updateScreenSize(Activity context) {
        //得到屏幕宽度
        LogUtils.debug("screenWith", "---Util.getScreenSize()----");
        Point screenPoint = new Point();
        // getRealSize reports the whole display, not reduced by system bars.
        context.getWindowManager().getDefaultDisplay().getRealSize(screenPoint);
        // Both dimensions are written only when the width differs from the stored one; with an
        // equal width the stored height is left as it is.
        if (screenPoint.x != GlobalState.screenWidth) {
            GlobalState.screenWidth = screenPoint.x;
            GlobalState.screenHeight = screenPoint.y;
        }
    }


    public static boolean isTopActivity(Context context, String packageName) {
        boolean isTopActivity = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only one task is requested; element 0 is the most recent task, and its top
            // activity's package is compared with packageName.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                ComponentName cpn = runningTaskInfo.get(0).topActivity;
                if (cpn.getPackageName().equals(packageName)) {
                    isTopActivity = true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing service, leaves the result false.
            e.printStackTrace();
        }
        return isTopActivity;
    }

    /**
     * 获取屏幕状态
     */
    public static int getScreenFlag() {
        return GlobalState.screenFlag;
    }

    /**
     * 设置屏幕状态
     */
    public static void setScreenFlag(boolean isOn) {
        // On maps to 0 and off to 1, so the default 0 in GlobalState means screen on.
        GlobalState.screenFlag = isOn ? 0 : 1;
    }

    /**
     * 获取移动IMEI设备码
     *
     * @return String
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        // Checked before the call so a missing permission gives "" rather than a
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        // From API 29 getDeviceId throws SecurityException for apps that are not privileged, even
        // with READ_PHONE_STATE; "" is returned then too.
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Calls getDeviceId(int) by reflection with slot 0. A missing method or a thrown call is
     * logged and gives ""; a null from the call is returned as null.
     */
    public static String getImei1(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        String imei = "";
        try {
            Class<?> telephonyClass = telephonyManager.getClass();
            Method getImeiMethod = telephonyClass.getMethod("getDeviceId", int.class);
            imei = (String) getImeiMethod.invoke(telephonyManager, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Same as getImei1 but asks for slot 1.
     */
    public static String getImei2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        String imei = "";
        try {
            Class<?> telephonyClass = telephonyManager.getClass();
            Method getImeiMethod = telephonyClass.getMethod("getDeviceId", int.class);
            imei = (String) getImeiMethod.invoke(telephonyManager, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取MAC地址
     *
     * @return String
     */
    public static String getMacAddress(Context context) {
        // From API 23 the wlan0 interface is read directly; otherwise WifiInfo supplies the
        // address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return readWlanMacAddress();
        } else {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return "";
            }
            return info.getMacAddress();
        }

    }

    /**
     * Returns null when interfaces can't be listed, when no wlan0 exists, or when reading its
     * address throws. Returns "" when wlan0 has no hardware address; otherwise returns
     * colon-separated uppercase hex.
     */
    private static String readWlanMacAddress() {
        String wifiMacAddress = null;
        List<NetworkInterface> all;
        try {
            // Collections.list copies the Enumeration into a list; if the enumeration is null, the
            // resulting exception is caught and treated as no interfaces.
            all = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (Exception e) {
            e.printStackTrace();
            all = null;
        }

        if (all == null) {
            return wifiMacAddress;
        }

        for (NetworkInterface nif : all) {
            // Name matched case-insensitively; the first wlan0 found decides the result.
            if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

            byte[] macBytes;
            try {
                macBytes = nif.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
                return wifiMacAddress;
            }
            if (macBytes == null) {
                return "";
            }

            StringBuilder mac = new StringBuilder();
            for (byte b : macBytes) {
                // Example: bytes {0x0A, (byte) 0xFF} append "0A:FF:"; %02X formats a negative byte
                // as its unsigned value, so 0xFF stays "FF".
                mac.append(String.format("%02X:", b));
            }

            // Drops the trailing colon, giving "0A:FF"; an empty address leaves the builder empty
            // and the result "".
            if (mac.length() > 0) {
                mac.deleteCharAt(mac.length() - 1);
            }
            return mac.toString();
        }

        return wifiMacAddress;
    }


    /**
     * 获取移动MEID设备码
     */
    public static String getMeid(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        // Reached only with the service present and permission granted; whatever the platform
        // returns, null included, is passed through.
        return telephonyManager.getMeid();
    }

    /**
     * 移动卡serviceId
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        // The platform value is passed through unchanged and can be null when no SIM data is
        // available.
        return telephonyManager.getSubscriberId();
    }

    /**
     * 移动卡编号
     */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        // Passed through unchanged and can be null when no SIM is present.
        return telephonyManager.getSimSerialNumber();
    }
}
