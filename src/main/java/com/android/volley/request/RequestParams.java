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
        a("rtp", rtp);
    }

    public void a(String key, String value) {
        params.put(key, value);
    }

    public String a(String key) {
        return params.get(key);
    }

    public Map<String, String> a() {
        return params;
    }

    public void a(int method) {
        this.method = method;
    }

    public void b(String key) {
        params.remove(key);
    }

    public String b() {
        return url;
    }

    public int c() {
        return method;
    }

    public void c(String url) {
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
