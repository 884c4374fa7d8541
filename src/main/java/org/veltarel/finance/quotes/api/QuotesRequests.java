/*
 * Wraps QuotesApi endpoints in static methods, each of which builds the request, sets its base URL
 * and hands it to executeRequest. executeRequest adds route-based headers, sends the request
 * through GRequest and relays the outcome to a ResultCallback. Most endpoints use the finance base
 * URL, but the two market-mood endpoints, getGainVol and getGainAll, use the gateway host instead.
 * Each method returns the CallRequest it dispatched, so the caller keeps a handle on it.
 */
package org.veltarel.finance.quotes.api;

import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.quotes.list.module.TypeBean;
import org.veltarel.finance.quotes.module.GainAllModel;
import org.veltarel.finance.quotes.module.GainVolModel;
import org.veltarel.finance.quotes.module.PFTradeDeferAndVolModule;
import org.veltarel.finance.quotes.module.TypeQuotesModel;
import org.veltarel.finance.util.RequestHeaders;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

/**
 * 行情相关接口请求类
 */
public class QuotesRequests {

    /**
     * Calls createService on each use; no service instance is kept in this class.
     */
    private static QuotesApi quotesApi() {
        return GRequest.getInstance().createService(QuotesApi.class);
    }

    /**
     * getQuoteTypes
     */
    public static CallRequest<BaseListResponse<TypeBean>> getQuoteTypes(ResultCallback<BaseListResponse<TypeBean>> callback) {
        CallRequest<BaseListResponse<TypeBean>> request = quotesApi().getQuoteTypes();
        sendRequest(request, callback);
        return request;
    }

    /**
     * 批量拿行情
     */
    public static CallRequest<BaseListResponse<QuotesBean>> getBatchQuotes(String ids, ResultCallback<BaseListResponse<QuotesBean>> callback) {
        CallRequest<BaseListResponse<QuotesBean>> request = quotesApi().getBatchQuotes(ids);
        sendRequest(request, callback);
        return request;
    }

    /**
     * getQuoteTypesDetail
     */
    public static CallRequest<BaseListResponse<TypeQuotesModel>> getQuoteTypesDetail(String tid, ResultCallback<BaseListResponse<TypeQuotesModel>> callback) {
        CallRequest<BaseListResponse<TypeQuotesModel>> request = quotesApi().getQuoteTypesDetail(tid);
        sendRequest(request, callback);
        return request;
    }

    /**
     * 获取品种行情详情数据
     */
    public static CallRequest<BaseObjectResponse<GetQuotesDetailModule>> getQuotesDetail(String id, ResultCallback<BaseObjectResponse<GetQuotesDetailModule>> callback) {
        CallRequest<BaseObjectResponse<GetQuotesDetailModule>> request = quotesApi().getQuotesDetail(id);
        sendRequest(request, callback);
        return request;
    }

    /**
     * 获取涨跌情绪
     */
    public static CallRequest<BaseObjectResponse<GainVolModel>> getGainVol(String qid, ResultCallback<BaseObjectResponse<GainVolModel>> callback) {
        CallRequest<BaseObjectResponse<GainVolModel>> request = quotesApi().getGainVol(qid);
        sendRequestWithAltUrl(request, callback);
        return request;
    }

    /**
     * 所有品种投资者情绪
     */
    public static CallRequest<BaseListResponse<GainAllModel>> getGainAll(ResultCallback<BaseListResponse<GainAllModel>> callback) {
        CallRequest<BaseListResponse<GainAllModel>> request = quotesApi().getGainAll();
        sendRequestWithAltUrl(request, callback);
        return request;
    }

    /**
     * 获取分时图右上角嵌套数据
     */
    public static CallRequest<BaseObjectResponse<PFTradeDeferAndVolModule>> getTradeDeferAndVol(String qid, ResultCallback<BaseObjectResponse<PFTradeDeferAndVolModule>> callback) {
        CallRequest<BaseObjectResponse<PFTradeDeferAndVolModule>> request = quotesApi().getTradeDeferAndVol(qid);
        sendRequest(request, callback);
        return request;
    }

    /**
     * 使用行情接口地址发送请求
     */
    private static <T> void sendRequest(CallRequest<T> request, ResultCallback<T> callback) {
        GRequestConfig requestConfig = request.getRequestConfig();
        // The base URL is set on the request's own config, which executeRequest then reads
        // together with the route path.
        requestConfig.setUrl(ApiUrls.FINANCE_BASE_API);
        executeRequest(requestConfig, request, callback);
    }

    /**
     * 使用网关地址发送请求
     */
    private static <T> void sendRequestWithAltUrl(CallRequest<T> request, ResultCallback<T> callback) {
        GRequestConfig requestConfig = request.getRequestConfig();
        requestConfig.setUrl(ApiUrls.API_GW_HOST);
        executeRequest(requestConfig, request, callback);
    }

    /**
     * Repository request wrapper，请求包装
     */
    public static <T> void executeRequest(GRequestConfig c, final CallRequest<T> request, ResultCallback<T> callback) {
        // Public, unlike the ChartRequests copy, so other classes can send a prepared CallRequest
        // with the same header and status handling. Headers are looked up from the route path, so
        // the config's rtp must be final before calling.
        c.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(c.getRtp()));

        GRequest.getInstance().invokeHttpRequest(request, new OnResponseHandlerListener<T>() {

            @Override
            public void onSuccess(T response) {
                // A null callback is accepted; every listener method returns early and the
                // response is discarded.
                if (callback == null) {
                    return;
                }

                // Requires T to extend BaseResponse, otherwise the cast throws ClassCastException
                // inside the listener.
                BaseResponse baseResponse = (BaseResponse) response;
                int code = baseResponse.status;
                String message = baseResponse.desc;

                // Status 1000 is the only success value. Anything else goes to onFailure with the
                // status as code and desc as message, so a successful HTTP exchange can still end
                // in onFailure.
                if (code == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onError(ResponseThrowable throwable) {
                if (callback == null) {
                    return;
                }
                // Errors from GRequest carry their own code and message, so callers see server
                // statuses and request errors through the same onFailure.
                callback.onFailure(throwable.code, throwable.message);
            }

            @Override
            public void onAsyncSuccess(T response) {
                if (callback == null) {
                    return;
                }
                BaseResponse baseResponse = (BaseResponse) response;
                int code = baseResponse.status;
                String message = baseResponse.desc;

                // A non-1000 status on the async path triggers no callback, neither success nor
                // failure.
                if (code == 1000) {
                    callback.onAsyncSuccess(response);
                }
            }
        });

    }

}
