/*
 * Encrypts request params as JSON through one AesCipher per instance and decrypts responses with
 * it. Each encode call generates a vector from aesUtils, has the subclass encrypt it in
 * encryptVector, and hands the result to SafeManager.encryptHeaders before the params are
 * encrypted. decodeResponse checks the response headers through SafeManager.checkAndroidSignError
 * before decrypting.
 */
package org.veltarel.netcrypto;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.crypto.AesCipher;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.SafeManager;
import org.veltarel.net.protocol.CryptoProtocol;

public abstract class BaseNetGateCrypto extends CryptoProtocol {
    /**
     * Shared by every encode and decode call on this instance.
     */
    protected AesCipher aesUtils = new AesCipher();

    @Override
    public String decodeResponse(byte[] data, GRequestConfig gRequestConfig, Map<String, String> headers) throws Exception {
        SafeManager.checkAndroidSignError(headers);
        LogUtils.verbose("NetTag", "----decodeResponse--before: " + data);
        // The flag for decryptToString comes from the response headers through
        // SafeManager.isGateUnZip.
        String s = aesUtils.decryptToString(data, SafeManager.isGateUnZip(headers));
        LogUtils.verbose("NetTag", "----decodeResponse--after: " + s);
        return s;
    }

    @Override
    public String encodeParams(GRequestConfig gRequestConfig) {
        byte[] itab = SafeManager.generateVector(aesUtils);
        byte[] cTab = encryptVector(itab);
        SafeManager.encryptHeaders(gRequestConfig, aesUtils, cTab);
        LinkedHashMap<String, Object> params = gRequestConfig.getParams();
        //params装换为json并加密
        String gsonParams = GsonHolder.getGson().toJson(params);
        byte[] d = aesUtils.encrypt(gsonParams.getBytes());

        String dStr = null;
        try {
            // ISO-8859-1 maps each byte to one char from 0 to 255, so the encrypted bytes survive
            // as a string; Java always supports this charset, so dStr is non-null in practice.
            dStr = new String(d, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.verbose("NetTag", "----encodeParams: " + dStr);
        return dStr;
    }

    @Override
    public byte[] encodeBodyParams(GRequestConfig gRequestConfig) {
        byte[] itab = SafeManager.generateVector(aesUtils);
        byte[] cTab = encryptVector(itab);
        SafeManager.encryptHeaders(gRequestConfig, aesUtils, cTab);
        LinkedHashMap<String, Object> params = gRequestConfig.getParams();
        //params装换为json并加密
        String gsonParams = GsonHolder.getGson().toJson(params);
        // Unlike encodeParams, the encrypted bytes are returned raw, with no string conversion.
        byte[] d = aesUtils.encrypt(gsonParams.getBytes());
        return d;
    }

    /**
     * 加密向量
     */
    abstract byte[] encryptVector(byte[] iTab);
}
