/*
 * Encrypts request params with a fresh key made for each request and decrypts the response with
 * that same key. Each encode method generates the key, stores it on the GRequestConfig, adds it to
 * the params, serializes them and has the subclass encrypt the bytes through encryptBody into an
 * "x=..." string. decodeResponse reads the key back from the same GRequestConfig, so a config must
 * pass through an encode method before its response is decoded.
 */
package org.veltarel.netcrypto;

import com.CipherUtil;
import com.android.volley.request.AesEcbCipher;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.SafeManager;
import org.veltarel.net.protocol.CryptoProtocol;

public abstract class BaseNetCrypto extends CryptoProtocol {

    /**
     * Holds the key from the latest encode call; each encode call overwrites it.
     */
    protected String encryptionKey = "";

    @Override
    public String decodeResponse(byte[] data, GRequestConfig gRequestConfig, Map<String, String> headers) throws Exception {
        // Whatever SafeManager.isUnZip reports for the request URL is passed to decrypt as its
        // boolean flag.
        boolean decoded = SafeManager.isUnZip(gRequestConfig.getUrl());
        String result = new String(data, gRequestConfig.getEncoding());
        LogUtils.verbose("NetTag", "==decodeResponse==" + result);
        return new AesEcbCipher(gRequestConfig.getEncryptionKey()).decrypt(result, decoded);
    }

    @Override
    public final String encodeParams(GRequestConfig gRequestConfig) {
        encryptionKey = CipherUtil.generateKey();
        LinkedHashMap<String, Object> params = gRequestConfig.getParams();
        //加密存起来，之后解密时用
        gRequestConfig.setEncryptionKey(encryptionKey);
        // The key also travels inside the encrypted params under the "encript_key" name, besides
        // the copy kept on the config for decodeResponse.
        params.put("encript_key", encryptionKey);
        byte[] bodyParams = new byte[0];
        if (params.size() > 0) {
                bodyParams = getParamByteArrayByEncoding(params, false, "UTF-8");
        }
        //对参数进行加密
        String s = "x=" + encryptBody(bodyParams);
        LogUtils.verbose("NetTag", "==encodeParams==" + s);
        return s;
    }

    @Override
    public final byte[] encodeBodyParams(GRequestConfig gRequestConfig) {
        encryptionKey = CipherUtil.generateKey();
        LinkedHashMap<String, Object> params = gRequestConfig.getParams();
        //加密存起来，之后解密时用
        gRequestConfig.setEncryptionKey(encryptionKey);
        params.put("encript_key", encryptionKey);
        byte[] bodyParams = new byte[0];
        if (params.size() > 0) {
            // JSON protocol requests serialize params as JSON; every other protocol type uses the
            // encoded form, which encodeParams always uses.
            if (gRequestConfig.getProtocolType().equals(GRequestConfig.PROTOCOL_CONTENT_TYPE_JSON)) {
                bodyParams = getParamByteArrayJson(params, false, "UTF-8");
            } else {
                bodyParams = getParamByteArrayByEncoding(params, false, "UTF-8");
            }
        }
        //对参数进行加密
        String data = "x=" + encryptBody(bodyParams);

        LogUtils.verbose("NetTag", "==encodeBodyParams==" + data);
        // getBytes uses the platform default charset.
        return data.getBytes();
    }

    /**
     * 加密
     */
    protected abstract String encryptBody(byte[] xBytes);
}
