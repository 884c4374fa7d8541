/*
 * Volley request that sends a prebuilt byte body with a caller-chosen content type and headers,
 * and hands the raw response bytes to its listener for parsing. Parsing runs in
 * parseNetworkResponse off the main thread through onAsyncResponse. The parsed object is delivered
 * later through onResponse. Response headers are copied into a public map during parsing.
 * Cancelling drops the listener, which both steps check.
 */
package org.veltarel.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求类
 */

public class SimpleGsonRequest<T> extends Request<T> {
    private Listener<T> mListener;

    private byte[] body;
    private Map<String, String> headers;
    private String protocolType;
    /**
     * Filled from the network response during parsing; because it is a TreeMap, it is sorted by
     * key.
     */
    public Map<String, String> responseHeaders;

    public SimpleGsonRequest(int method, String url, byte[] body, String protocolType, Map<String, String> headers,
                             Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.body = body;
        this.headers = headers;
        this.protocolType = protocolType;
        responseHeaders = new TreeMap<String , String>();
    }

    public void setTimeout(int timeout) {
        if (timeout > 0) {
            // Zero retries with backoff multiplier 1.0, so the request fails after one attempt
            // lasting the given milliseconds. Zero or negative values keep Volley's default
            // policy.
            DefaultRetryPolicy degrade = new DefaultRetryPolicy(timeout, 0, 1.0f);
            setRetryPolicy(degrade);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default, which is an empty map.
        if(headers == null)
            return super.getHeaders();
        return headers;
    }

    /**
     * Returns a list of extra HTTP parameters to be used in a POST request.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // getBody is overridden to return the prebuilt bytes, so no form parameters are ever used.
        return null;
    }

    /** 手动将 监听设为null 确保没有内存泄露*/
    @Override public void cancel() {
        super.cancel();
        // Once cancelled, deliverResponse skips the callback and parseNetworkResponse yields a null
        // result.
        mListener = null;
    }


    @Override
    public String getBodyContentType() {
        // The protocol type string is sent as the Content-Type.
        return protocolType;
    }

    /**
     * 如果是post request 需要将参数也加入进去
     */
    @Override
    public String getCacheKey() {
        String url="";
        try {
            // For POST the body text is appended to the URL key, so two POSTs to the same URL with
            // different bodies are cached separately. Other methods key on the URL alone.
            if (getMethod() == Method.POST && getBody() != null) {
                url = super.getCacheKey() + new String(getBody());
            } else {
                url = super.getCacheKey();
            }
            return url;
        } catch (AuthFailureError volleyError) {
            volleyError.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // Reached only when building the POST key throws; the key then falls back to the URL
        // alone.
        return super.getCacheKey();
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Headers are copied before parsing, so they are available even if parsing fails.
            responseHeaders.putAll(response.headers);
            T parsedObject = mListener != null ? mListener.onAsyncResponse(response.data) : null;
            return Response.success(parsedObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any parse exception becomes a VolleyError that carries only the message, which
            // Volley routes to the error listener.
            return Response.error(new VolleyError(e.getMessage()));
        }
    }

    /**
     * Volley's listener plus the parse step, which runs on the worker thread.
     */
    public interface Listener<T> extends Response.Listener<T> {
        T onAsyncResponse(byte[] response) throws Exception;
    }
}
