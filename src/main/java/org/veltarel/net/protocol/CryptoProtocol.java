/*
 * Base for the request/response codec: subclasses decide how parameters are encoded for the query
 * and the body, and how response bytes become a string. They can reuse two helpers that serialize
 * a parameter map to bytes, either as key=value text or as a JSON object. Only decodeResponse may
 * throw checked exceptions; the encode methods declare none.
 */
package org.veltarel.net.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;
import org.veltarel.net.GRequestConfig;

/**
 * 如果需要接口做项目 统一解析的话 继承基类
 * volley request 对参数的封装和解析能放在该层面途
 */

public abstract class CryptoProtocol {

    public abstract String decodeResponse(byte[] bodyByte,GRequestConfig requestConfig, Map<String, String> headerMap) throws Exception ;

    public abstract byte [] encodeBodyParams(GRequestConfig requestConfig);

    public abstract String encodeParams(GRequestConfig requestConfig);


    /**
     * 拼接请求参数,默认对请求body参数不做 URL encode,如有需求，请在子类中重写get方法
     * @param params 待拼接的请求参数
     * @param ifParamsNeedUrlEncode 是否需要对参数进行urlEncode
     * @return 原始请求body参数 以“&”拼接, key1=value1&key2=value2
     */
    public byte[] getParamByteArrayByEncoding(Map<String,Object> params,boolean ifParamsNeedUrlEncode,String encoding) {

        // Pairs follow the map's iteration order and each one is followed by '&'. For example,
        // {a=1, b=2} without URL encoding gives a=1&b=2&, including the trailing separator.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                if(ifParamsNeedUrlEncode)
                    encodedParams.append(URLEncoder.encode(entry.getValue().toString()));
                else
                    encodedParams.append(entry.getValue());
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name is rethrown unchecked. Every other failure, such as a null
            // map, is swallowed and yields an empty array.
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        } catch (Exception e) {

        }

        return new byte[]{};
    }


    /**
     * 拼接请求参数,默认对请求body参数不做 URL encode,如有需求，请在子类中重写get方法
     * @param params 待拼接的请求参数
     * @param ifParamsNeedUrlEncode 是否需要对参数进行urlEncode
     * @return json格式字符串转换byte流
     */
    public byte[] getParamByteArrayJson(Map<String,Object> params,boolean ifParamsNeedUrlEncode,String encoding) {

        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry :params.entrySet()) {
                // Values are stored as given, and the ifParamsNeedUrlEncode flag is never read
                // here. With org.json, putting a null value removes the key, so that key is left
                // out of the JSON.
                jsonObject.put(entry.getKey(),entry.getValue());
            }

            return jsonObject.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        } catch (Exception e) {

        }

        return new byte[]{};
    }

}
