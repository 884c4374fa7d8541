package org.veltarel.net;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.UrlUtils;
import org.veltarel.net.protocol.CryptoProtocol;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * Description: Http请求具体实现
 *
 * @param <T> 实体对象
 */
public class GHttpCallRequest<T> implements CallRequest<T> {

    private GClientRequest mRequest;
    private GRequestConfig mRequestConfig;
    private CryptoProtocol mCrypto;
    private ResponseSerializeProtocol mSerializeProtocol;
    private Type mResponseType;

    public void setRequest(GClientRequest request) {
        mRequest = request;
    }

    @Override
    public void setRequestConfig(GRequestConfig requestConfig) {
        mRequestConfig = requestConfig;
    }

    @Override
    public void setSerializeProtocol(ResponseSerializeProtocol serializeProtocol) {
        mSerializeProtocol = serializeProtocol;
    }

    @Override
    public void setResponseType(Type responseType) {
        this.mResponseType = responseType;
    }

    @Override
    public void setCrypto(CryptoProtocol crypto) {
        this.mCrypto = crypto;
    }

    @Override
    public GRequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    @Override
    public void enqueueRequest(GClientRequest request, OnResponseHandlerListener<T> responseHandlerListener) {
        this.mRequest = request;

        // Rewrites mRequestConfig in place (URL and body), so each config is enqueued once.
        // parserArgs gives every call its own clone.
        retrofitConfigByRequestMethod(mRequestConfig);

        ParseResponseCentre.scheduleRequest(
                request, mRequestConfig, mResponseType, mCrypto, mSerializeProtocol, responseHandlerListener);
    }

    /**
     * Reaches a request only after setRequest or enqueueRequest.
     */
    @Override
    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    private void retrofitConfigByRequestMethod(GRequestConfig requestConfig) {

        handlerUrl(requestConfig);

        // Without crypto, params are never added to the URL or the body.
        if (mCrypto != null) {
            // 0 and 1 are the GET and POST values set by GDataFactory.
            switch (requestConfig.getMethod()) {
                case 0:
                    handlerGetConfig(requestConfig);
                    break;
                case 1:
                    handlerPostConfig(requestConfig);
                    break;
            }
        }
    }

    /**
     * The result always contains "?". "h/api" with empty rtp becomes "h/api?". "h/api?" and "h/api/"
     * with rtp "list" become "h/api/list?", and a bare host "h" becomes "h/list?".
     */
    private void handlerUrl(GRequestConfig requestConfig) {
        //拼装URL
        String url = transferUrl(requestConfig.getUrl(), requestConfig.getHeaders());
        String rtp = requestConfig.getRtp();
        if (TextUtils.isEmpty(rtp)) {
            if (!url.contains("?")) {
                url = url + "?";
            }
        } else {
            url = url.replace("?", "/");
            url = (url.isEmpty() || url.endsWith("/") ? url : url + "/") + rtp + "?";
        }
        requestConfig.setUrl(url);
    }

    private String transferUrl(String baseUrl, Map<String, String> headers) {
        // An empty base gives "", so only rtp plus "?" remains.
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        LogUtils.verbose("request", "=transferUrl=before=" + baseUrl);
        String url = UrlUtils.processUrl(baseUrl, headers);
        LogUtils.verbose("request", "=transferUrl=after=" + url);
        return url;
    }

    private void handlerGetConfig(GRequestConfig requestConfig) {
        // Appends the encoded params straight after the "?" left by handlerUrl.
        String url = requestConfig.getUrl() + mCrypto.encodeParams(requestConfig);
        requestConfig.setUrl(url);
    }

    private void handlerPostConfig(GRequestConfig requestConfig) {
        byte[] param = mCrypto.encodeBodyParams(requestConfig);
        requestConfig.setBody(param);
    }
}
