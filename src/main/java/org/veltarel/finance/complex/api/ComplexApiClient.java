/*
 * Wraps three GET endpoints declared in ComplexService. Each public fetch builds a CallRequest,
 * dispatches it against a base URL through execute or executeMvvm, and returns the request. Both
 * executors set the URL and the RequestHeaders headers for the config's rtp, then translate
 * GRequest callbacks. A body status of 1000 means success, any other status becomes an error, and
 * transport errors pass through. execute reports to a TypedResponseListener; executeMvvm wraps
 * each outcome in a response object for a single ResponseCallback.onResult.
 */
package org.veltarel.finance.complex.api;

import com.veltarel.mvvm.AsyncSuccessResponse;
import com.veltarel.mvvm.ErrorResponse;
import com.veltarel.mvvm.FailedResponse;
import com.veltarel.mvvm.ResponseCallback;
import com.veltarel.mvvm.SuccessResponse;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.complex.module.ComplexAdvUpdateModule;
import org.veltarel.finance.complex.module.ComplexTopModelInfo;
import org.veltarel.finance.complex.module.ComplexTradingItemModule;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.GET;
import org.veltarel.net.annotation.Param;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

public class ComplexApiClient {

    /**
     * Every method of this service is annotated with NormalCrypto for the net library to apply.
     */
    @CRYPTO(NormalCrypto.class)
    interface ComplexService {
        @GET("queryIndexData")
        CallRequest<BaseObjectResponse<ComplexTopModelInfo>> queryTopModel(@Param("type") int type);

        /**
         * Unlike the other paths this one starts with "/", and fetchTradingItems sends it to
         * API_GW_HOST instead of FINANCE_BASE_API.
         */
        @GET("/forexCollage/queryHomeVideoList")
        CallRequest<BaseListResponse<ComplexTradingItemModule>> queryHomeVideos();

        /**
         * 查询首页开机广告以及是否强制更新
         */
        @GET("getAdvAndUpdate")
        CallRequest<BaseObjectResponse<ComplexAdvUpdateModule>> queryAdvUpdate(@Param("type") String type,
                                                                               @Param("platform") String platform);
    }

    /**
     * Created once when the class loads and shared by all fetch methods.
     */
    private static ComplexService apiService = GRequest.getInstance().createService(ComplexService.class);

    public static CallRequest<BaseObjectResponse<ComplexTopModelInfo>> fetchTopModel(
            int type, TypedResponseListener<BaseObjectResponse<ComplexTopModelInfo>> listener) {
        CallRequest<BaseObjectResponse<ComplexTopModelInfo>> callRequest = apiService.queryTopModel(type);
        execute(callRequest, listener, ApiUrls.FINANCE_BASE_API);
        // The request is returned after dispatch so the caller keeps a handle to it.
        return callRequest;
    }

    public static CallRequest<BaseListResponse<ComplexTradingItemModule>> fetchTradingItems(
            ResponseCallback<BaseListResponse<ComplexTradingItemModule>> listener) {
        CallRequest<BaseListResponse<ComplexTradingItemModule>> callRequest = apiService.queryHomeVideos();
        executeMvvm(callRequest, listener, ApiUrls.API_GW_HOST);
        return callRequest;
    }

    public static CallRequest<BaseObjectResponse<ComplexAdvUpdateModule>> fetchAdvUpdate(
            String type, TypedResponseListener<BaseObjectResponse<ComplexAdvUpdateModule>> listener) {
        CallRequest<BaseObjectResponse<ComplexAdvUpdateModule>> callRequest =
                apiService.queryAdvUpdate(type, "android");
        execute(callRequest, listener, ApiUrls.FINANCE_BASE_API);
        return callRequest;
    }


    /**
     * rtp becomes the request URL, while the headers are looked up from the config's own getRtp
     * value.
     */
    private static <T> void execute(CallRequest<T> callRequest, final TypedResponseListener<T> listener, String rtp) {
        GRequestConfig gRequestConfig = callRequest.getRequestConfig();
        gRequestConfig.setUrl(rtp);
        gRequestConfig.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext())
                .getHeadersForRtp(gRequestConfig.getRtp()));
        GRequest.getInstance().invokeHttpRequest(callRequest, new OnResponseHandlerListener<T>() {
            @Override
            public void onSuccess(T t) {
                // With a null listener the request still runs but its result is dropped.
                if (listener == null) {
                    return;
                }
                // The cast assumes every T is a BaseResponse; any other response type throws
                // ClassCastException here.
                BaseResponse response = (BaseResponse) t;
                // 1000 is the only business-success status. For example, status 2001 with desc "x"
                // arrives as listener.onError(2001, "x").
                if (response.status == 1000) {
                    listener.onSuccess(t);
                } else {
                    listener.onError(response.status, response.desc);
                }
            }

            @Override
            public void onError(ResponseThrowable t) {
                if (listener == null) {
                    return;
                }
                listener.onError(t.code, t.message);
            }

            @Override
            public void onAsyncSuccess(T t) {
                if (listener == null) {
                    return;
                }
                BaseResponse response = (BaseResponse) t;
                // An async result with any status other than 1000 produces no callback at all.
                if (response.status == 1000) {
                    listener.onAsyncSuccess(t);
                }
            }
        });
    }


    /**
     * Same request setup as execute, but every outcome reaches the one onResult method as a typed
     * wrapper.
     */
    private static <T> void executeMvvm(CallRequest<T> callRequest, final ResponseCallback<T> callback, String rtp) {
        GRequestConfig gRequestConfig = callRequest.getRequestConfig();
        gRequestConfig.setUrl(rtp);
        gRequestConfig.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext())
                .getHeadersForRtp(gRequestConfig.getRtp()));
        GRequest.getInstance().invokeHttpRequest(callRequest, new OnResponseHandlerListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (callback == null) {
                    return;
                }
                BaseResponse response = (BaseResponse) t;
                if (response.status == 1000) {
                    callback.onResult(new SuccessResponse<>(t));
                } else {
                    callback.onResult(new FailedResponse<>(response.status, response.desc));
                }
            }

            @Override
            public void onError(ResponseThrowable t) {
                if (callback == null) {
                    return;
                }
                // The whole ResponseThrowable is wrapped, not just its code and message.
                callback.onResult(new ErrorResponse<>(t));
            }

            @Override
            public void onAsyncSuccess(T t) {
                if (callback == null) {
                    return;
                }
                BaseResponse response = (BaseResponse) t;
                if (response.status == 1000) {
                    callback.onResult(new AsyncSuccessResponse<>(t));
                }
            }
        });
    }

}
