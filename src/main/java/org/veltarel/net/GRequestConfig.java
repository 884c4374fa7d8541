/*
 * Mutable holder for one request's method, URL, headers, params, body, content type, encoding,
 * relative path and key. clone gives a copy whose maps and body can be changed without touching
 * the original.
 */
package org.veltarel.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description: 请求配置和参数封装
 */
public class GRequestConfig implements Cloneable {


    protected static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Both content types embed PROTOCOL_CHARSET, e.g. 'application/json; charset=utf-8'; the form
     * type is the default protocolType.
     */
    public static final String PROTOCOL_CONTENT_TYPE_JSON = String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    public static final String PROTOCOL_CONTENT_TYPE_DEFAULT = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    /**
     * 0 for GET and 1 for POST, as GDataFactory sets them; zero by default.
     */
    private int method;
    private String url;
    private LinkedHashMap<String, String> headers;//头部信息
    private LinkedHashMap<String, Object> params; //请求参数
    private byte[] body; //post内容


    private String encoding = "UTF-8";
    private String protocolType = PROTOCOL_CONTENT_TYPE_DEFAULT;
    /**
     * Relative path from the verb annotation, which GHttpCallRequest joins to url; when empty, the
     * base URL is used alone.
     */
    private String rtp = "";
    private String encryptionKey = "";

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public LinkedHashMap<String, Object> getParams() {
        return params;
    }

    /**
     * The cast requires a LinkedHashMap at runtime; any other Map type throws ClassCastException.
     */
    public void setParams(Map<String, Object> params) {
        this.params = (LinkedHashMap<String, Object>) params;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = (LinkedHashMap<String, String>) headers;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getRtp() {
        return rtp;
    }

    public void setRtp(String rtp) {
        this.rtp = rtp;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the maps and body are replaced below; map values
        // and strings stay shared.
        GRequestConfig config = (GRequestConfig) super.clone();
        if (getHeaders() != null) {
            Map<String, String> map = (Map<String, String>) getHeaders().clone();
            config.setHeaders(map);
        }
        if (getBody() != null) {
            byte[] byteArr = getBody().clone();
            config.setBody(byteArr);
        }
        // Unlike headers and body, params is copied without a null check, so clone expects params
        // to be set, as GDataFactory's constructor does.
        Map<String, Object> params = (Map<String, Object>) getParams().clone();
        config.setParams(params);
        return config;
    }
}
