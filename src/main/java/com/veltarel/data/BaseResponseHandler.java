/*
 * Turns decoded server replies and transport errors into two subclass callbacks: onSuccess2 for
 * status 1000 and onFailure for everything else, always with a user-facing message.
 */
package com.veltarel.data;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BaseRespModel;

import java.net.ConnectException;

import org.veltarel.finance.network.EncryptedRequestManager;

/**
 * Description: Volley返回监听
 */
public abstract class BaseResponseHandler<T extends BaseRespModel> implements EncryptedRequestManager.ResponseCallback<T>{
    private Context context;

    /**
     * Any other context, including null or an Activity, throws IllegalArgumentException at
     * construction.
     */
    public BaseResponseHandler(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            throw new IllegalArgumentException("context must be ApplicationContext");
        }
    }

    @Override
    public void onSuccess(T data) {
        if (context == null) return;
        String errorMsg = "连接服务器失败，请稍后重试";
        if (data != null) {
            Log.d("netty","--responseCode: "+data.status);
            // Every status other than 1000, including 1006 and 1014, reaches onFailure with the
            // server's desc, or the default connection-failure message when desc is empty.
            if (data.status == 1000) {
                // 成功
                onSuccess2(data);
            } else if (data.status == 1006) {
                onFailure(new VolleyError(TextUtils.isEmpty(data.desc) ? errorMsg : data.desc), data);
            } else if (data.status == 1014) {
                onFailure(new VolleyError(TextUtils.isEmpty(data.desc) ? errorMsg : data.desc), data);
            } else {
                // 请求失败，失败原因data.desc
                onFailure(new VolleyError(TextUtils.isEmpty(data.desc) ? errorMsg : data.desc), data);
            }
        } else {
            // A null reply is reported as a failure with null data, so onFailure implementations
            // must handle null.
            onFailure(new VolleyError("连接服务器失败，请稍后重试"), data);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (context == null) {
            return;
        }
        String errorMsg;
        // Only a ConnectException cause gets the network-check message; every other error gets the
        // generic server message, and data is null here.
        if (error.getCause() instanceof ConnectException) {
            // 网络错误
            errorMsg = "网络错误，请检查网络后重试";
        } else {
            errorMsg = "连接服务器失败，请稍后重试";
        }
        onFailure(new VolleyError(errorMsg), null);
    }

    public abstract void onSuccess2(T data);

    public abstract void onFailure(VolleyError error, T data);

    public void onComplete(T data) {}


}
