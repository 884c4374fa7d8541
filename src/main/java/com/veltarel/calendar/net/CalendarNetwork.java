/*
 * Sends calendar requests in two ways. requestCalendarList posts a "GetFinanceCalendarList" action
 * through EncryptedRequestManager. requestFuturesNews builds a call from the FuturesNewsApi proxy,
 * then execute sets the base URL and dispatchCallback adds headers and turns raw responses into
 * RequestCallback results. A body of status 1000 is success; a null body or any other status
 * becomes onFailure. Every callback is skipped when the caller passes a null callback.
 */
package com.veltarel.calendar.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.request.RequestParams;
import com.android.volley.Request;
import com.veltarel.calendar.model.FinanceCalendarModuleInfo;
import com.veltarel.calendar.model.FinanceDataModule;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

public class CalendarNetwork {

    private static FuturesNewsApi service;

    /**
     * Built on first use from the annotated interface, then reused for later calls.
     */
    private static FuturesNewsApi getService() {
        if (service == null) {
            service = GRequest.getInstance().createService(FuturesNewsApi.class);
        }
        return service;
    }

    public static Request requestCalendarList(Context context, String date, EncryptedRequestManager.ResponseCallback<FinanceCalendarModuleInfo> listener) {
        RequestParams commonParams = new RequestParams("GetFinanceCalendarList");
        commonParams.put("date", date);
        return EncryptedRequestManager.getInstance().request(0, ApiUrls.FINANCE_BASE_API
                , AppUtils.buildRequestHeaders(context, commonParams), commonParams, FinanceCalendarModuleInfo.class, listener);
    }

    public static CallRequest<BaseObjectResponse<FinanceDataModule>> requestFuturesNews(String date, RequestCallback<BaseObjectResponse<FinanceDataModule>> callback) {
        CallRequest<BaseObjectResponse<FinanceDataModule>> callRequest = getService().fetchFuturesNews(date);
        execute(callRequest, callback);
        // The call has already been dispatched when it is returned, so the caller only gets a
        // handle to it.
        return callRequest;
    }

    private static <T> void execute(CallRequest<T> callRequest, RequestCallback<T> callback) {
        GRequestConfig config = callRequest.getRequestConfig();
        // Replaces the call's URL, so every request going through execute targets
        // FINANCE_BASE_API.
        config.setUrl(ApiUrls.FINANCE_BASE_API);
        dispatchCallback(config, callRequest, callback);
    }

    private static <T> void dispatchCallback(GRequestConfig config, CallRequest<T> callRequest,
                                             final RequestCallback<T> callback) {
        // Headers are chosen per request from the config's rtp value.
        config.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(config.getRtp()));
        GRequest.getInstance().invokeHttpRequest(callRequest, new OnResponseHandlerListener<T>() {
            @Override
            public void onAsyncSuccess(T t) {
                // Passes the async result through as is, with no status check.
                if (callback == null) {
                    return;
                }
                callback.onAsyncSuccess(t);
            }

            @Override
            public void onSuccess(T t) {
                if (callback == null) {
                    return;
                }
                // Requires T to be a BaseResponse subtype, or this cast throws.
                BaseResponse data = (BaseResponse) t;
                if (data == null) {
                    // A null body is reported as code -1000 with the default message.
                    callback.onFailure(-1000, "连接服务器失败，请稍后重试");
                } else if (data.status == 1000) {
                    callback.onSuccess(t);
                } else {
                    // Any status other than 1000 is forwarded with the server's desc. When desc is
                    // null or empty, the default message is used instead.
                    callback.onFailure(data.status, TextUtils.isEmpty(data.desc) ? "连接服务器失败，请稍后重试" : data.desc);
                }
            }

            @Override
            public void onError(ResponseThrowable responseThrowable) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(responseThrowable.code, responseThrowable.message);
            }
        });
    }


}
