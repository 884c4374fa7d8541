/*
 * A Volley request that builds its body according to an encrypt type, decrypts the reply, parses
 * it with Gson, and passes the result to an optional SuccessListener before Volley delivers it.
 * GatewayCrypto may change the encrypt type and method after construction, so the method is kept
 * in a mutable field behind an overridden getMethod. For gateway types the body comes from
 * GatewayCrypto.encryptParams, and the reply is decrypted with the same AesCipher. Other types
 * build a cached body and decrypt with AesEcbCipher. For some types a failed decryption becomes a
 * synthetic status reply instead of an error.
 */
package org.veltarel.finance.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.crypto.AesCipher;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {

    private Gson gson = GsonHolder.getGson();
    private Class<T> responseClass;

    private Map<String, String> headers;
    private Map<String, String> params;

    private Response.Listener<T> responseListener;
    private SuccessListener<T> successListener;

    private int mMethod; // 请求方式，网关路径会改为 POST
    private int encryptType; // 加密类型
    /**
     * When false, no decryption runs at all and the body is parsed as decoded text, whatever
     * encryptType holds.
     */
    private boolean encrypted; // 是否需要解密
    public String  key = ""; // 加解密使用的key
    private String  encoding;

    /**
     * Set by GatewayCrypto during signing, then used both to encrypt the body and to decrypt the
     * reply. It stays null for non-gateway requests.
     */
    public AesCipher cryptoHelper;
    // 为 "DealWithOriginal" 时不整理异常信息
    public String originalMode = "";
    /**
     * Keeps the non-gateway body so that repeated getBody calls, such as one from getCacheKey and
     * one from the network layer, reuse a single string.
     */
    private String bodyCache = "";

    public void setEncryptType(int type) {
        encryptType = type;
    }

    public int getEncryptType() {
        return encryptType;
    }

    /**
     * Only getMethod reflects this value; the method passed to Volley's constructor is not
     * updated.
     */
    public void setmMethod(int method) {
        mMethod = method;
    }

    @Override
    public int getMethod() {
        return mMethod;
    }
    /**
     * @param method                请求方式
     * @param url                   URL of the request to make
     * @param responseClass         Relevant class object, for Gson's reflection
     * @param headers               Map of request headers
     * @param successListener       解析成功后回调
     * @param timeoutMs             大于0时设置超时时间
     * @param encrypted             是否需要解密
     * @param encryptType           加密类型
     * @param key                   key
     * @param encoding              响应内容编码
     */
    public GsonRequest(int method, String url, Class<T> responseClass,
                       Map<String, String> headers,
                       Map<String, String> params,
                       Response.Listener<T> responseListener,
                       Response.ErrorListener errorListener,
                       SuccessListener<T> successListener,
                       int timeoutMs,
                       boolean encrypted,
                       int encryptType,
                       String key,
                       String encoding
    ) {
        super(method, url, errorListener);
        this.mMethod = method;
        this.responseClass = responseClass;
        this.headers = headers;
        this.params = params;
        this.responseListener = responseListener;
        this.successListener = successListener;
        this.encrypted = encrypted;
        this.encryptType = encryptType;
        this.key = key;
        this.encoding = encoding;
        // A positive timeout installs a policy with zero retries and a backoff multiplier of 1.0,
        // so the request is sent once. Otherwise Volley's default policy stays.
        if (timeoutMs > 0)
            setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0F));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the caller's own map, so headers that GatewayCrypto adds land in it.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // GET requests report no params, so encodeParams and encryptParams see null for them.
        return getMethod() == Method.GET ? null : params;
    }

    @Override
    public void cancel() {
        // The caller-supplied header and params maps are emptied in place before the references
        // are dropped, so a caller that reuses those maps finds them empty.
        super.cancel();
        responseListener = null;
        successListener = null;
        if (null != headers)
            headers.clear();
        if (null != params)
            params.clear();
        headers = null;
        params = null;
        responseClass = null;
        gson = null;
        originalMode = null;
        key = null;
        bodyCache = null;
        encoding = null;
    }

    @Override
    public String getCacheKey() {
        // POST cache keys append the body, so the same URL with different params gets a separate
        // entry. For gateway types this runs encryptParams once more.
        if (getMethod() == Method.POST) {
            try {
                return super.getCacheKey() + new String(getBody());
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
        }
        return super.getCacheKey();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Gateway types skip bodyCache and encrypt again on every call.
        if (GatewayCrypto.isEncryptedType(encryptType)) {
            return GatewayCrypto.encryptParams(this);
        }
        // The cache is rebuilt whenever it is empty, including after cancel sets it to null,
        // because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(bodyCache)) {
            bodyCache = EncryptedRequestManager.buildEncryptedQuery(encrypted, encryptType, params, key);
        }

        return TextUtils.isEmpty(bodyCache) ? new byte[0] : bodyCache.getBytes();
    }

    /**
     * Builds key=value& pairs with only the values URL-encoded and a trailing ampersand; for
     * example, {a: "x y"} gives a=x+y&. An unknown charset throws a RuntimeException. Any other
     * exception, such as a null value, returns an empty array.
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue()));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        } catch (Exception ignore) {
        }
        return new byte[0];
    }

    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley does not deliver canceled requests, which is why cancel can null this listener.
        responseListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Exception expt = null;

        try {

            // The bytes are decoded first because the AesEcbCipher branches decrypt this string,
            // while the gateway branch decrypts the raw bytes. An unknown encoding ends in the
            // UnsupportedEncodingException catch.
            String dencrypterStr = new String(response.data, encoding);
            LogUtils.debug("parseNetworkResponse >> before :" + getUrl() + "\n\n\n" + dencrypterStr);

            if (encrypted){
                try {
                    // Types not listed below leave the decoded text unchanged.
                    switch (encryptType) {
                        // 网关解密
                        case 364:
                        case 365:
                        case 366:
                        case 367:
                        case 369:
                            // The gateway code is checked before decryption, so the login-expired
                            // event is still posted if decryption fails. Without a cipher, the
                            // decoded text is used as it is.
                            GatewayCrypto.handleGatewayCode(response);
                            if(cryptoHelper!=null){
                                dencrypterStr=cryptoHelper.decryptToString(response.data,GatewayCrypto.isCompressedResponse(response));
                            }
                            break;
                        case 357:
                        case 360:
                        case 361:
                        case 362:
                        case 363:
                            boolean isUnGZip;
                            // Decompression after decryption applies only to URLs with one of
                            // these segments; for example, .../KLineAPI/api/x gives true.
                            if(!TextUtils.isEmpty(getUrl()) && (getUrl().contains("/BaseServer/FinanceBaseApi/") || getUrl().contains("/KLineAPI/api/"))){
                                isUnGZip=true;
                            }else{
                                isUnGZip=false;
                            }
                            LogUtils.debug("parseNetworkResponse::","is un GZip:\t"+isUnGZip);
                            com.android.volley.request.AesEcbCipher bossAse = new com.android.volley.request.AesEcbCipher(key);
                            dencrypterStr = bossAse.decrypt(dencrypterStr, isUnGZip);
                            break;
                        // These two types use a default-constructed cipher and ignore key.
                        case 358:
                        case 359:
                            com.android.volley.request.AesEcbCipher mAES = new com.android.volley.request.AesEcbCipher();
                            dencrypterStr = mAES.decrypt(dencrypterStr);
                            break;
                    }
                    LogUtils.debug("parseNetworkResponse >> after decrypt :" + dencrypterStr);
                } catch (final Exception e) {
                    //增加一个网络异常的状态码
                    if (!dencrypterStr.contains("status")
                            &&
                            (encryptType == 359 || encryptType == 358)) {
                        // A failed decryption becomes a synthetic success only when the text
                        // contains no "status" substring: status 1005 for types 358 and 359, and
                        // 1006 for the other listed types. Otherwise parsing continues with the
                        // undecrypted text. Setting expt makes the finally block log the failure
                        // even though a success is returned.
                        expt = e;
                        dencrypterStr = "{\"status\":1005,\"desc\":\"NOT Login\"}";
                        return Response.success(gson.fromJson(dencrypterStr, responseClass), HttpHeaderParser.parseCacheHeaders(response));
                    } else if (!dencrypterStr.contains("status")
                            &&
                            (encryptType == 360 || encryptType == 361
                                    || encryptType == 362
                                    || encryptType == 363
                                    || encryptType == 364
                                    || encryptType == 365
                                    || encryptType == 366
                                    || encryptType == 367
                                    || encryptType == 369
                            )) {
                        expt = e;
                        dencrypterStr = "{\"status\":1006,\"desc\":\"NOT Login\"}";
                        return Response.success(gson.fromJson(dencrypterStr, responseClass), HttpHeaderParser.parseCacheHeaders(response));
                    }
                }
            }

            // Constructing a JSONObject also requires the text to be a JSON object; otherwise the
            // JSONException reaches the generic catch. optInt gives 0 when status is missing.
            int status = new JSONObject(dencrypterStr).optInt("status");
            switch (status) {
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1008:
                    JSONObject excp = new JSONObject();
                    if (null != params) {
                        Map<String, String> paras = getParams();
                        if (paras != null && paras.size() > 0) {
                            excp.put("params", new String(encodeParams(paras, getParamsEncoding())));
                        }
                    }
                    break;
            }

            // Gson returns null for an empty body, which becomes a Net Error response.
            T result = gson.fromJson(dencrypterStr, responseClass);
            if (null == result) {
                return Response.error(new VolleyError(new Exception("Net Error")));
            }
            // The listener runs on Volley's worker thread before delivery and can reject a result:
            // any exception it throws becomes an error response.
            try {
                if (null != successListener) {
                    successListener.onSuccess(result);
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                return Response.error(new VolleyError(illegalArgumentException));
            } catch (Exception e) {
                return Response.error(new VolleyError(e));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            expt = e;
            return Response.error(new VolleyError(e));
        } catch (JsonSyntaxException e) {
            expt = e;
            return Response.error(new VolleyError(e));
        } catch (Exception e) {
            expt = e;
            return Response.error(new VolleyError(e));
        } finally {
            // expt is set only by the decryption fallback and the three outer catches, so a null
            // result or a listener failure is not logged here.
            if (expt != null) {
                LogUtils.error("GsonRequest网络异常手机内容：" + expt.toString());
                if(!TextUtils.equals("DealWithOriginal",originalMode)) {
                    JSONObject excp = new JSONObject();
                    try {
                        if (null != params) {
                            Map<String, String> paras = getParams();
                            if (paras != null && paras.size() > 0) {
                                excp.put("params", new String(encodeParams(paras, getParamsEncoding())));
                            }
                        }
                        excp.put("excp", expt.toString());
                    } catch (AuthFailureError authFailureError) {
                        authFailureError.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Optional; when it is null this step is skipped.
     */
    public interface SuccessListener<T>{
        void onSuccess(T response);
    }
}
