/*
 * Builds Volley GsonRequests whose GET query is either one encrypted "x=" parameter or URL-encoded
 * pairs, and adds them to the shared request queue. request() fills in defaults and passes to
 * doRequest. doRequest rewrites the URL from the headers, checks an "rtp" param against the "rtp"
 * header and moves it into the path, and appends the query from buildEncryptedQuery for method 0.
 * It then wraps the caller's ResponseCallback in Volley listeners. The singleton holds the
 * application Context used for message routing, gateway signing and the queue lookup.
 */
package org.veltarel.finance.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.request.RequestQueueHolder;
import com.android.volley.request.RequestParams;
import com.CipherUtil;
import com.welnolin.finance.mvp.BaseRespModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.UrlUtils;
import org.veltarel.finance.common.GloableData;

public class EncryptedRequestManager {

    private static volatile EncryptedRequestManager instance;
    /**
     * Always an Application, as the constructor checks; the response listener,
     * GatewayCrypto.signIfGateway and RequestQueueHolder all receive it.
     */
    private Context context;

    /**
     * onError is fed by the Volley error listener, onSuccess by GsonRequest's SuccessListener, and
     * onComplete by the Response.Listener after the status 1014 routing.
     */
    public interface ResponseCallback<T> {
        void onError(VolleyError error);

        void onSuccess(T response);

        void onComplete(T response);
    }

    /**
     * ResponseCallback under the name the presenters use.
     */
    public interface Callback<T> extends ResponseCallback<T> {
    }

    public static EncryptedRequestManager getInstance() {
        // Double-checked locking on the volatile field, so RequestQueueHolder.getInstance runs only with the first
        // instance.
        if (null == instance) {
            synchronized (EncryptedRequestManager.class) {
                if (null == instance) {
                    // AppContextHolder.getAppContext must return an Application here; otherwise
                    // the constructor throws IllegalArgumentException and instance stays null for
                    // the next call.
                    instance = new EncryptedRequestManager(AppContextHolder.getAppContext());
                    RequestQueueHolder.getInstance(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    private EncryptedRequestManager(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Context must be ApplicationContext!");
        }
        this.context = context;
    }

    /**
     * Defaults: no cancel tag, retry 0, crypto mode 357 and UTF-8. Encryption is on unless
     * GloableData.plainRequestMode is set.
     */
    public <T extends BaseRespModel> Request<T> request(int method, String url, Map<String, String> headers, RequestParams params, Class<T> clss, ResponseCallback<T> callback) {
        return this.doRequest(null, method, url, headers, params, clss, callback, 0, !GloableData.plainRequestMode,
                357, "UTF-8");
    }

    /**
     * headers must not be null, or a RuntimeException is thrown before anything is queued. The
     * method is synchronized on the singleton, so URL building and queueing run one call at a
     * time.
     */
    public synchronized<T extends BaseRespModel> Request<T> doRequest(String cancelTag, final int method, String url,
            final Map<String, String> headers, final RequestParams params, Class<T> clss,
            final ResponseCallback<T> callback, int retry, final boolean encrypt, final int cryptoMode, final String charset) {
        LogUtils.verbose("foxlee+++++++++++origin_url " ,url);
        // Placeholders in the URL are filled from the headers map; a null or empty URL becomes "".
        url = buildUrl(url, headers);
        LogUtils.verbose("foxlee+++++++++++replace_url " ,url);

        final GsonRequest<T> request;
        String rtp = "";
        if (headers != null) {
            // One fresh random key per request goes into the encrypted params for modes 357 and
            // 360–363 and is also passed to GsonRequest.
            final String encriptKey = CipherUtil.randomKey();
            if (params != null) {
                // rtp must appear in both param and header with equal values, or in neither; plain
                // mode skips this check entirely.
                if (!GloableData.plainRequestMode) {
                    rtp = params.get("rtp");
                    if (!TextUtils.isEmpty(rtp)) {
                        if (!headers.containsKey("rtp")) {
                            throw new RuntimeException("Http headers must need rtp!");
                        }
                        if (!TextUtils.equals(rtp, headers.get("rtp"))) {
                            throw new RuntimeException("Http param's rtp not equals header's rtp!");
                        }

                        url = url.replace("?", "/") + rtp + "?";
                        params.getParams().remove("rtp");
                    } else if (headers.containsKey("rtp")) {
                        throw new RuntimeException("Http headers do not need rtp!");
                    }
                }

                // Method 0 is Volley's GET, the only method whose params go into the URL; other
                // methods leave them only in the map given to GsonRequest.
                if (method == 0) {
                    url += buildEncryptedQuery(encrypt, cryptoMode, params.getParams(), encriptKey);
                }
            } else {
                // Without params an rtp header is rejected whether or not plain mode is on.
                if (headers.containsKey("rtp")) {
                    throw new RuntimeException("Http headers do not need rtp!");
                }
                if (encrypt) {
                    // In mode 357 the new empty map gains encript_key, so the encrypted bytes are
                    // "encript_key=<key>&" rather than nothing.
                    if (method == 0) {
                        if (!url.contains("?")) {
                            url += "?";
                        }
                        // 没有参数也加密为空密文
                        url += buildEncryptedQuery(true, cryptoMode, new HashMap<String, String>(), encriptKey);
                    }
                }
            }

            // GsonRequest receives the params map, or an empty map when params is null, plus three
            // listeners and the retry, encrypt, mode, key and charset values.
            request = new GsonRequest<T>(method, url, clss, headers, params != null ? params.getParams() : new HashMap<String, String>(),
                    new Response.Listener<T>() {
                        public T parseResponse(byte[] bytes) {
                            return null;
                        }

                        @Override
                        public void onResponse(T r) {
                            handleResponse(r);
                        }

                        public void handleResponse(T r) {
                            // A null response skips the routing but still reaches onComplete as
                            // null.
                            if (null != r && r.status == 1014) {
                                // status 1014 is routed on with an empty description
                                r.desc = "";
                                MessageRouter.getInstance().dispatch(620757056, context, r);
                            }

                            if (null != callback) {
                                callback.onComplete(r);
                            }
                        }

                        public Object onAsyncResponse(byte[] bytes) throws Exception {
                            return parseResponse(bytes);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every callback invocation is guarded, so a null callback just drops
                            // the result.
                            if (null != callback) {
                                callback.onError(error);
                            }
                        }
                    },
                    new GsonRequest.SuccessListener<T>() {
                        @Override
                        public void onSuccess(T r) {
                            if (null != callback) {
                                callback.onSuccess(r);
                            }
                        }
                    }, retry, encrypt, cryptoMode, encriptKey, charset);

        } else {
            throw new RuntimeException("Http headers must be not null!");
        }

        // Only a non-empty tag is set, so requests made through request() carry no tag to cancel
        // by.
        if (!TextUtils.isEmpty(cancelTag)) {
            request.setTag(cancelTag);
        }

        // rtp is still "" here in plain mode, when params are null, or when no rtp param was
        // given.
        request.originalMode = rtp;
        // Signing happens before the request is added, because once queued it can be dispatched.
        GatewayCrypto.signIfGateway(request, context);
        RequestQueueHolder.getInstance(context).getRequestQueue().add(request);
        return request;
    }

    public static String buildUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return UrlUtils.replaceUrl(url, params);
    }

    /**
     * When encrypting, a key entry is first put into params. Modes 357 and 360–363 get encript_key
     * with the per-request key, 359 gets key set to CryptoKeys.common, and 358 gets nothing. The
     * cipher is then picked by mode, with 357 and 359 sharing encryptWithCommonKey. Any other mode
     * leaves the query as "".
     */
    public static String buildEncryptedQuery(boolean encrypt, int cryptoMode, Map<String, String> params, String encriptKey) {
        String query = "";

        try {
            if (encrypt) {
                // A null map skips the key entry and falls through to encrypting zero bytes.
                if (params != null) {
                    if (cryptoMode == 357) {
                        params.put("encript_key", encriptKey);
                    } else if (cryptoMode == 359) {
                        params.put("key", com.android.volley.CryptoKeys.common);
                    } else if (cryptoMode == 360 ||
                            cryptoMode == 361 ||
                            cryptoMode == 362 ||
                            cryptoMode == 363) {
                        params.put("encript_key", encriptKey);
                    }
                }
                final byte[] paramBytes;
                // An empty map is encrypted as zero bytes rather than as an empty string's bytes,
                // so the result still has an "x=" value.
                if (params != null && params.size() > 0) {
                    paramBytes = encodeParams(params, "UTF-8");
                } else {
                    paramBytes = new byte[]{};
                }

                if (cryptoMode == 357 || cryptoMode == 359) {
                    query = "x=" + com.CipherUtil.encryptWithCommonKey(paramBytes);
                } else if (cryptoMode == 358) {
                    query = "x=" + com.CipherUtil.encryptMode358(paramBytes);
                } else if (cryptoMode == 360) {
                    query = "x=" + com.CipherUtil.encryptMode360(paramBytes);
                } else if (cryptoMode == 361) {
                    query = "x=" + com.CipherUtil.encryptMode361(paramBytes);
                } else if (cryptoMode == 362) {
                    query = "x=" + com.CipherUtil.encryptMode362(paramBytes);
                } else if (cryptoMode == 363) {
                    query = "x=" + com.CipherUtil.encryptMode363(paramBytes);
                }
            } else {
                // Plain mode sends the map with URL-encoded keys and values. {a=1,b=2} gives "a=1&b=2&" in map
                // iteration order, with a trailing '&'. A null map gives "".
                if (params != null) {
                    StringBuilder plain = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        plain.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                        plain.append('=');
                        plain.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                        plain.append('&');
                    }
                    query = plain.toString();
                }
            }
        } catch (Exception e) {
            // any failure yields an empty query
        }
        return query;
    }

    /**
     * Joins raw pairs with no URL encoding, for example {a=1} gives the bytes of "a=1&". An
     * unknown charset becomes a RuntimeException; any other exception, such as a null map, returns
     * an empty array.
     */
    public static byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        } catch (Exception e) {
            return new byte[]{};
        }
    }
}
