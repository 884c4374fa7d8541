/*
 * Passes request parameters and response bodies through without encryption. Responses are decoded
 * as text in the request's configured charset. Parameters are joined by the CryptoProtocol helpers
 * in UTF-8, either as a JSON object or as unencoded key=value pairs.
 */
package org.veltarel.net.crypto;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.protocol.CryptoProtocol;

/**
 * 默认实现，不对请求和响应做加解密
 */
public class DefaultCrypto extends CryptoProtocol {

    @Override
    public String decodeResponse(byte[] bodyByte, GRequestConfig requestConfig, Map<String, String> headerMap) {
        String response = null;

        try {
            // If the configured charset is unsupported, the stack trace is printed and null is
            // logged and returned.
            response = new String(bodyByte, requestConfig.getEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.debug( "decodeResponse >>  :" + response);
        return response;
    }

    @Override
    public String encodeParams(GRequestConfig requestConfig) {
        // No URL encoding is applied, so values containing & or = pass into the query text
        // unchanged.
        byte[] bytes = getParamByteArrayByEncoding(requestConfig.getParams(), false, "UTF-8");
        String str = new String(bytes);
        LogUtils.debug( "encodeParams >>  :" + str);
        return str;
    }


    @Override
    public byte[] encodeBodyParams(GRequestConfig requestConfig) {
        LinkedHashMap<String,Object> requestParams = requestConfig.getParams();
        byte[] bodyContent;

        // The protocol type decides the body shape: the JSON content type gives a JSON object, and
        // any other type gives key=value& text.
        if(requestConfig.getProtocolType().equals(GRequestConfig.PROTOCOL_CONTENT_TYPE_JSON)){
            bodyContent = getParamByteArrayJson(requestParams,false, "UTF-8");
        } else{
            //原生数据 以 key=value& 形式拼接，不做 Urlencode
            bodyContent = getParamByteArrayByEncoding(requestParams, false, "UTF-8");
        }

        // The null check guarantees the request gets a non-null body, even if only an empty one.
        return bodyContent != null ? bodyContent: new byte[]{};
    }

}
