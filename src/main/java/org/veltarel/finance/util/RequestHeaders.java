/*
 * Builds the HTTP header map sent with network requests. A lazily created singleton gathers the
 * app version, device identifiers, URL-encoded ROM, device and channel strings, a user agent and a
 * device-info JSON once, and stores them in a base header map. Each request then gets a clone of
 * that map with per-call entries added (an optional rtp, the current time and a fixed key), so the
 * base map is never changed after construction. getHeaders reads rtp from request parameters,
 * while getHeadersForRtp takes it directly.
 */
package org.veltarel.finance.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.msa.OaidHelper;
import org.ellalix.utils.DensityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.common.data.AppConfigData;
import org.veltarel.finance.common.data.Preferences;
import com.veltarel.core.model.GlobalState;
import com.veltarel.core.util.DeviceUtils;

public class RequestHeaders {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile RequestHeaders instance;
    private Context appContext;
    private String appVersion, userAgent, imei, imeiOne, imeiTwo, iccid, meid, deviceMac, imsi, rom, device, channel;
    private String deviceInfo;
    private String encodedDeviceInfo;
    private JSONObject deviceInfoJson;
    /**
     * Base headers; LinkedHashMap keeps put order, so every clone lists headers in the order
     * fillDefaultHeaders adds them.
     */
    private LinkedHashMap<String, String> headerCache;

    private RequestHeaders() {
    }

    private RequestHeaders(Context context) {
        // Must run before fillDefaultHeaders, which copies the fields set here; the other order
        // would store null values.
        initFields(context);
        if (headerCache == null) {
            headerCache = new LinkedHashMap<>();
            fillDefaultHeaders(headerCache);
        }
    }

    /**
     * The context is used only by the call that creates the instance; all device values are
     * captured then, and later arguments are ignored.
     */
    public static RequestHeaders getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestHeaders.class) {
                if (instance == null) {
                    instance = new RequestHeaders(context);
                }
            }
        }
        return instance;
    }

    private void initFields(Context context) {
        appContext = context.getApplicationContext();
        appVersion = DensityUtils.getVersionName(context);
        imei = OaidHelper.getInstance().getOaid();
        imeiOne = DeviceUtils.getImei1(context);
        imeiTwo = DeviceUtils.getImei2(context);
        meid = DeviceUtils.getMeid(context);
        deviceMac = DeviceUtils.getMacAddress(context);
        imsi = DeviceUtils.getSubscriberId(context);
        iccid = DeviceUtils.getSimSerialNumber(context);

        // A model "Model A" on release 13 gives "Model A_ANDROID_13", encoded below as
        // "Model+A_ANDROID_13".
        String deviceStr = Build.MODEL + "_ANDROID_" + Build.VERSION.RELEASE;
        String channe_ = AppConfigData.getAppChannel();


        String cha = channe_;
        // A missing channel falls back to "demoapp".
        if (TextUtils.isEmpty(cha)) {
            cha = "demoapp";
        }
        try {
            // URL-encoding keeps spaces and non-ASCII characters in ROM, device and channel values
            // usable as header values.
            rom = URLEncoder.encode(DeviceUtils.getBuildDisplay(), "UTF-8");
            device = URLEncoder.encode(deviceStr, "UTF-8");
            channel = URLEncoder.encode(cha, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        deviceInfo = encodeDeviceInfo(context.getApplicationContext());
        // Screen height and width are read from GlobalState at this moment, so values set there
        // later don't reach the header.
        userAgent = "democorp/" + appVersion + "(Anroid;" + Build.VERSION.RELEASE + ";" + GlobalState.screenHeight + "*" + GlobalState.screenWidth + ");UA198";
    }

    /**
     * Values are copied as they stand; a field that stayed null becomes a null entry.
     */
    private void fillDefaultHeaders(Map<String, String> map) {

        map.put("app_version", appVersion);
        map.put("User-Agent", userAgent);
        map.put("imei", imei);
        map.put("imei_one", imeiOne);
        map.put("imei_two", imeiTwo);
        map.put("meid", meid);
        map.put("device_mac", deviceMac);
        map.put("imsi", imsi);
        map.put("iccid", iccid);
        map.put("rom", rom);
        map.put("device", device);
        map.put("channel", channel);
        map.put("deviceInfo", deviceInfo);
        map.put("app_name", "demoapp");
        map.put("platform","Android");
        map.put("epid", "YOUR_EPID");
        map.put("device_name", Build.DEVICE);
        map.put("device_type",Build.MODEL);

    }


    /**
     * A null request or one without "rtp" yields headers with no rtp entry.
     */
    public Map<String, String> getHeaders(com.android.volley.request.RequestParams request) {
        String rtp = "";
        if (request != null) {
            String rtpStr = request.get("rtp");
            if (rtpStr != null) {
                rtp = rtpStr;
            }
        }
        return buildHeaders(rtp);
    }

    /**
     * Null and empty both become "", which buildHeaders treats as no rtp.
     */
    public Map<String, String> getHeadersForRtp(String rtp) {
        String rt;
        if (TextUtils.isEmpty(rtp)) {
            rt = "";
        } else {
            rt = rtp;
        }
        return buildHeaders(rt);
    }


    private Map<String, String> buildHeaders(String rtp) {
        // The shallow clone is enough because values are Strings; adding entries to the copy keeps
        // one request's rtp and time out of the cached map.
        LinkedHashMap<String, String> copy = (LinkedHashMap<String, String>) headerCache.clone();

        if (!TextUtils.isEmpty(rtp)) {
            copy.put("rtp", rtp);
        }
        // Recomputed per call, so each request carries its own timestamp in milliseconds.
        copy.put("time", String.valueOf(System.currentTimeMillis()));
        copy.put("forex.key", "YOUR_FOREX_KEY");
        org.ellalix.log.LogUtils.verbose("TestHeader", "------" + copy.keySet());
        return copy;
    }

    // 设备信息（含模拟器检测字段）转为JSON，URL编码后缓存
    private String encodeDeviceInfo(Context context) {

        // The JSON and its encoded form are each built once and then reused, so later calls return
        // the same string.
        try {
            if (deviceInfoJson == null) {
                deviceInfoJson = new JSONObject();
                deviceInfoJson.put("FINGERPRINT", Build.FINGERPRINT);
                deviceInfoJson.put("BRAND", Build.BRAND);
                deviceInfoJson.put("MANUFACTURER", Build.MANUFACTURER);
                deviceInfoJson.put("MODEL", Build.MODEL);
                deviceInfoJson.put("HARDWARE", Build.HARDWARE);
                deviceInfoJson.put("PRODUCT", Build.PRODUCT);
                deviceInfoJson.put("DEVICE", Build.DEVICE);
                // The flags are strings: HAS_LIGHT_SENSOR uses "2" for true, while IS_AMD_INTEL
                // and IS_X86_SYSTEM use "1" for true.
                deviceInfoJson.put("HAS_LIGHT_SENSOR", Preferences
                        .getInstance(context).hasLightSensor() ? "2" : "1");
                deviceInfoJson.put("IS_AMD_INTEL", Preferences
                        .getInstance(context).isAmdOrIntelCpu() ? "1" : "2");
                deviceInfoJson.put("IS_X86_SYSTEM", Preferences
                        .getInstance(context).isX86System() ? "1" : "2");
                deviceInfoJson.put("ANDROID_ID", Preferences
                        .getInstance(context).getAndroidId(context));
            }
            // These debug lines query Preferences again on every call, even when the JSON is
            // already built.
            LogUtils.debug("Emulator:", "hasLightSensor:"
                    + Preferences.getInstance(context) .hasLightSensor());
            LogUtils.debug("Emulator:", "is amd or intel cpu:"
                    + Preferences.getInstance(context) .isAmdOrIntelCpu());
            LogUtils.debug("Emulator:", "is X86 system:"
                    + Preferences.getInstance(context) .isX86System());
            LogUtils.debug("Emulator:", "android id:"
                    + Preferences.getInstance(context) .getAndroidId(context));
        } catch (JSONException e) {

            LogUtils.error("Get device info failed：" + e.getMessage());

            // On a JSON error the method returns "" and leaves encodedDeviceInfo unset.
            return "";
        }

        if (TextUtils.isEmpty(encodedDeviceInfo)) {
            // The one-argument URLEncoder.encode uses the platform default charset.
            encodedDeviceInfo = URLEncoder.encode(deviceInfoJson.toString());
        }


        return encodedDeviceInfo;
    }
}
