/*
 * Contract for sending Volley requests typed to a response class, with results delivered through
 * EncryptedRequestManager.ResponseCallback.
 */
package org.veltarel.finance.request;

import android.content.Context;

import com.android.volley.Request;

import org.veltarel.common.Marker;
import org.veltarel.finance.network.EncryptedRequestManager;

/**
 * 网络请求抽象类
 */
public interface IRequest<T> {

    /**
     * Full form, where the caller picks caching, max, timeout and charset. ParamsCallRequest
     * treats -1 for max or timeout, and an empty charset, as requests for its defaults.
     */
    Request<T> request(Context mContext, Class<T> clazz, String url, boolean shouldCache, int max, int timeOut, String charset, EncryptedRequestManager.ResponseCallback<T> callback);

    /**
     * 通用
     */
    Request<T> requestUniversal(Context mContext, Class<T> clazz, String url, int max, EncryptedRequestManager.ResponseCallback<T> callback);

    /**
     * 通用
     */
    Request<T> requestUniversal(Context mContext, Class<T> clazz, String url, EncryptedRequestManager.ResponseCallback<T> callback);


    /**
     * Takes the parameters as a single string and a Marker instead of a callback.
     */
    void requestNetApiManager(Context context, String params, Class<T> tClass, Marker<T> marker);
}
