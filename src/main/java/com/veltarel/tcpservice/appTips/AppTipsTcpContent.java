/*
 * Builds a tips message by decrypting a payload with an AES/ECB cipher keyed from CryptoKeys.aes,
 * then reading "type" and "value" from the resulting JSON.
 */
package com.veltarel.tcpservice.appTips;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.ellalix.log.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.netmodel.BaseModel;

public class AppTipsTcpContent extends BaseModel {

    public String type = "";
    public String value = "";

    public AppTipsTcpContent(String str) {
        try {
            long tTime = System.currentTimeMillis();
            com.android.volley.request.AesEcbCipher cipher = new com.android.volley.request.AesEcbCipher(com.android.volley.CryptoKeys.aes);
            String result = cipher.decrypt(str);
            LogUtils.debug("AppTips 解密数据：" + result);
            // Any of the four caught failures leaves the fields not yet set at "". For example,
            // JSON with "type" but no "value" keeps type and leaves value empty. Exceptions of
            // other types reach the caller.
            JSONObject resultObject = new JSONObject(result);
            type = resultObject.getString("type");
            value = resultObject.getString("value");

            // Logs the elapsed milliseconds for decryption plus parsing.
            LogUtils.debug("AppTips 解密耗时:" + (System.currentTimeMillis() - tTime));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
    }

}
