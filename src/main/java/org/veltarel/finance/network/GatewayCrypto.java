/*
 * Prepares requests for the encrypted gateway and reads its response headers. signIfGateway picks
 * an encrypt type from the URL path prefix and forces POST. It then puts a fresh AesCipher on the
 * request and writes two Base64 headers: the cipher's key and IV text encrypted with a per-type
 * CipherUtil routine, and the MD5 package signature encrypted with the AES cipher. GsonRequest
 * later calls encryptParams to build the body with that same cipher, and calls handleGatewayCode
 * and isCompressedResponse before it decrypts the reply.
 */
package org.veltarel.finance.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.CipherUtil;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import de.greenrobot.event.EventBus;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.router.event.LoginExpiredEvent;
import org.ellalix.utils.AppSignUtil;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.crypto.AesCipher;

/**
 * 金融网关相关能力（路由、加签、加解密）统一管理。
 */
public class GatewayCrypto {

    /**
     * 走加密网关的服务路径前缀。
     */
    public static final String[] serverPrefixes = new String[]{"/BaseServer"};

    private static boolean applyPathEncryption(GsonRequest request) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) return false;
        String path = "";
        try {
            path = new URI(url).getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) return false;
        if (path.startsWith("/BaseServer")) {
            request.setEncryptType(364);
            // The caller's method is replaced with POST, and GsonRequest.getMethod reports this
            // value.
            request.setmMethod(Request.Method.POST);
            return true;
        } else if (path.startsWith("/MockTradeServer")) {
            request.setEncryptType(365);
            request.setmMethod(Request.Method.POST);
            return true;
        } else if (path.startsWith("/dataCollectionIndex")) {
            request.setEncryptType(366);
            request.setmMethod(Request.Method.POST);
            return true;
        } else if (path.startsWith("/PaymentApi")) {
            request.setEncryptType(367);
            request.setmMethod(Request.Method.POST);
            return true;
        } else if (path.startsWith("/TransactionDataApi")) {
            request.setEncryptType(368);
            request.setmMethod(Request.Method.POST);
            return true;
        } else if (path.startsWith("/TradeTalentServer")) {
            request.setEncryptType(369);
            request.setmMethod(Request.Method.POST);
            return true;
        }
        return false;
    }

    /**
     * Needs the encrypt type that applyPathEncryption has already set. Headers go into the map
     * from request.getHeaders(), which is the caller-supplied map when one was given.
     */
    private static void addSignHeaders(GsonRequest request, Context context) {
        // 每次签名新请求时重建 cryptoHelper
        request.cryptoHelper = new AesCipher();
        String packageSign = AppSignUtil.getAppSign(context, context.getPackageName(), "MD5");
        LogUtils.error("devusersign", packageSign);

        Map<String, String> headers = null;
        String key = null;
        String apkSign = packageSign;
        try {
            headers = request.getHeaders();
            // The key and IV text are joined, encrypted with the type's routine, and
            // Base64-encoded without line breaks so the result fits in one header value.
            key = Base64.encodeToString(encryptByType(request,
                    request.cryptoHelper.getKeyText() + request.cryptoHelper.getIvText()), Base64.NO_WRAP);
            apkSign = Base64.encodeToString(request.cryptoHelper.encrypt(packageSign.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are only printed. If that happens, apkSign keeps the unencrypted signature
            // and key may stay null.
            e.printStackTrace();
        }
        headers.put("gateway_enc", key);
        headers.put("gateway_android_val_key", apkSign);
    }

    /**
     * Types without a branch get an empty byte array.
     */
    private static byte[] encryptByType(GsonRequest request, String plainText) {
        if (request.getEncryptType() == 364) {
            return CipherUtil.encryptGatewayKey(plainText.getBytes());
        } else if (request.getEncryptType() == 365) {
            return CipherUtil.encryptMockTradeKey(plainText.getBytes());
        } else if (request.getEncryptType() == 366) {
            return CipherUtil.encryptDataCollectionKey(plainText.getBytes());
        } else if (request.getEncryptType() == 367) {
            return CipherUtil.encryptPaymentKey(plainText.getBytes());
        } else if (request.getEncryptType() == 369) {
            return CipherUtil.encryptTradeTalentKey(plainText.getBytes());
        }
        return new byte[0];
    }

    /**
     * The params are serialized to JSON and encrypted with the request's cipher. A null cipher
     * result falls back to the plain JSON bytes. Any exception, including a missing cipher because
     * signIfGateway never ran, returns null.
     */
    public static byte[] encryptParams(GsonRequest request) {
        try {
            String params = GsonHolder.getGson().toJson(request.getParams());
            LogUtils.error("param", request.getUrl());
            byte[] bytes = request.cryptoHelper.encrypt(params.getBytes());
            if (bytes == null) {
                return params.getBytes();
            } else {
                return bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void signIfGateway(GsonRequest request, Context context) {
        if (applyPathEncryption(request)) {
            addSignHeaders(request, context);
        }
    }

    /**
     * Only a gateway_response_body_compress_flag header equal to "1" gives true; a null response
     * or missing or empty headers give false.
     */
    public static boolean isCompressedResponse(NetworkResponse response) {
        if (response != null && response.headers != null && response.headers.size() > 0) {
            LogUtils.error("parseNetworkResponse-->Header", GsonHolder.getGson().toJson(response.headers));
            String gzip = response.headers.get("gateway_response_body_compress_flag");
            if (TextUtils.equals(gzip, "1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only posts the event and leaves the response as it is, so parsing goes on afterwards.
     */
    public static void handleGatewayCode(NetworkResponse response) {
        if (response != null && response.headers != null && response.headers.size() > 0) {
            String code = response.headers.get("gateway_code");
            if (TextUtils.equals("13", code)) {
                EventBus.getDefault().post(new LoginExpiredEvent());
            }
        }
    }

    /**
     * GsonRequest.getBody uses this check to pick encryptParams over its cached query body.
     */
    public static boolean isEncryptedType(int type) {
        return type == 364
                || type == 365
                || type == 366
                || type == 367;
    }
}
