/*
 * Static helpers around gateway headers. They read response header flags that signal an expired
 * login or a compressed body, check URLs for compressed endpoints, and write the encrypted app
 * signature and key material into request headers.
 */
package org.veltarel.net;

import android.text.TextUtils;
import android.util.Base64;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.router.event.LoginExpiredEvent;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.AppSignUtil;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.crypto.AesCipher;

/**
 * Description: 对参数的底层加密进行安全签名
 */

public class SafeManager {

    private SafeManager() {
    }

    public static void checkAndroidSignError(Map<String, String> headerMap) {
        if (headerMap != null && headerMap.size() > 0) {
            // A gateway_code header equal to "13" posts a LoginExpiredEvent on the default
            // EventBus; a null or empty map does nothing.
            if (TextUtils.equals("13", headerMap.get("gateway_code"))) {
                //发出login过期的广播处理
                EventBus.getDefault().post(new LoginExpiredEvent());
            }
        }
    }

    public static boolean isGateUnZip(Map<String, String> headerMap) {
        if (headerMap != null && headerMap.size() > 0) {
            LogUtils.error("NetTag-->Response-Header", GsonHolder.getGson().toJson(headerMap));
            String error_field = headerMap.get("gateway_response_body_compress_flag");
            // Only the exact value "1" counts; a missing header or any other value returns false.
            if (TextUtils.equals("1", error_field)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 是否需要做解压缩的处理
     *
     * @param url url
     * @return 结果
     */
    public static boolean isUnZip(String url) {
        // True when the URL contains either fixed path fragment; a null or empty URL returns
        // false.
        return !TextUtils.isEmpty(url) && (url.contains("/BaseServer/FinanceBaseApi/") || url.contains("/KLineAPI/api/"));
    }

    /**
     * 对http请求头加密
     */
    public static void encryptHeaders(GRequestConfig config, AesCipher mAesCipher, byte[] vector) {
        // The config's headers map must already exist, because both values are put into it below.
        Map<String, String> headers = config.getHeaders();
        String sign = AppSignUtil.getAppSign(AppContextHolder.getAppContext(), AppContextHolder.getAppContext().getPackageName(), "MD5");
        LogUtils.error("appsign", sign);
        String base_vector = null;
        try {
            // The vector is sent Base64-encoded without line breaks, and the signature is
            // AES-encrypted with the given cipher before the same encoding. If encryption throws,
            // the trace is printed and sign is put unchanged.
            base_vector = Base64.encodeToString(vector, Base64.NO_WRAP);
            sign = Base64.encodeToString(mAesCipher.encrypt(sign.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("gateway_enc", base_vector);
        headers.put("gateway_android_val_key", sign);
    }

    public static byte[] generateVector(AesCipher mAesCipher) {
        // Concatenates the key text and IV text and encodes the result with the platform default
        // charset; for example, key text "k" and IV text "v" give the bytes of "kv".
        return (mAesCipher.getKeyText() + mAesCipher.getIvText()).getBytes();
    }
}
