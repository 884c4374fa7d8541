package com.android.volley.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Params of one request: the key/value map (the interface name under "rtp"), the Volley method
 * and the base URL.
 */
public class RequestParams implements Cloneable {

    private LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private int method;
    private String url;

    public RequestParams() {
    }

    public RequestParams(String rtp) {
        put("rtp", rtp);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void remove(String key) {
        params.remove(key);
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The copy has its own map, so removing keys from it leaves this one intact.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        RequestParams copy = (RequestParams) super.clone();
        copy.params = new LinkedHashMap<>(params);
        return copy;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
