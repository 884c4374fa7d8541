/*
 * Issues the market-data network calls. Each public method gets a CallRequest from one of three
 * service proxies, hands it to executeRequest with a host, and returns it to the caller.
 * executeRequest fills in the URL and headers, then maps replies onto a ResultListener, treating
 * status 1000 as success and any other status as an error. The proxies are created once, when the
 * class loads.
 */
package com.veltarel.data.api;

import com.veltarel.data.model.CheckableItem;
import com.veltarel.data.model.CheckableTreeNode;
import com.veltarel.data.model.DataPositionBeanInfo;
import com.veltarel.data.model.TradeReportDailyModel;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.FinanceApi;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

/**
 * <pre>
 * desc   :  行情请求
 * </pre>
 */

public class DataRequests {

    /**
     * Created once at class load and shared by all calls.
     */
    private static SeasonDataApi seasonApi =  GRequest.getInstance().createService(SeasonDataApi.class);
    private static MetalDataApi metalApi =  GRequest.getInstance().createService(MetalDataApi.class);
    private static MarketDataApi marketApi =  GRequest.getInstance().createService(MarketDataApi.class);

    private static <T> void executeRequest(String host,CallRequest<T> callRequest,final ResultListener<T> listener){
        GRequestConfig requestCfg =  callRequest.getRequestConfig();
        requestCfg.setUrl(host);
        // Headers depend on the request's rtp, so any rtp change must happen before this call, as
        // fetchQuoteDetail does.
        requestCfg.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(requestCfg.getRtp()));

        GRequest.getInstance().invokeHttpRequest(callRequest, new OnResponseHandlerListener<T>() {
            @Override
            public void onSuccess(T t) {
                // With a null listener the request still runs, but its results are discarded.
                if(listener ==null) return;
                // Assumes every response type extends BaseResponse; any other type would throw
                // ClassCastException here.
                BaseResponse response = (BaseResponse) t;
                if(response.status ==1000){
                    listener.onSuccess(t);
                }else{
                    // A reply with any status other than 1000 reaches onError with the server's
                    // status and desc as code and message.
                    listener.onError(response.status,response.desc);
                }
            }

            @Override
            public void onError(ResponseThrowable responseThrowable) {
                if(listener == null) return;
                // Transport and parse failures arrive with the throwable's own code and message.
                listener.onError(responseThrowable.code,responseThrowable.message);
            }

            @Override
            public void onAsyncSuccess(T t) {
                if(listener == null) return;
                BaseResponse response = (BaseResponse) t;
                // Async replies whose status is not 1000 are dropped without any callback.
                if(response.status ==1000){
                    listener.onAsyncSuccess(t);
                }
            }
        });
    }


    public static CallRequest<BaseListResponse<CheckableItem>>
    fetchSeasonTypes(final ResultListener<BaseListResponse<CheckableItem>> listener) {
       CallRequest<BaseListResponse<CheckableItem>> callRequest = seasonApi.fetchSeasonTypes();
        executeRequest(ApiUrls.JIN_HOST,callRequest,listener);
        return callRequest;
    }


    public static CallRequest<BaseObjectResponse<CheckableTreeNode>>
    fetchSeasonQuotes(int id,final ResultListener<BaseObjectResponse<CheckableTreeNode>> listener) {
        CallRequest<BaseObjectResponse<CheckableTreeNode>> callRequest =  seasonApi.fetchSeasonQuotes(id);
        executeRequest(ApiUrls.JIN_HOST,callRequest,listener);
        return callRequest;
    }

    public static CallRequest<BaseObjectResponse<DataPositionBeanInfo>>
    fetchEtfList(final ResultListener<BaseObjectResponse<DataPositionBeanInfo>> listener){
        CallRequest<BaseObjectResponse<DataPositionBeanInfo>> callRequest = marketApi.fetchEtfList();
        executeRequest(ApiUrls.JIN_HOST,callRequest,listener);
        return callRequest;
    }


    public static CallRequest<BaseObjectResponse<DataPositionBeanInfo>>
    fetchMetalData(String type,final ResultListener<BaseObjectResponse<DataPositionBeanInfo>> listener){
        CallRequest<BaseObjectResponse<DataPositionBeanInfo>> callRequest = metalApi.fetchMetalData(type);
        // Metal data goes to the finance base URL; the other calls use JIN_HOST.
        executeRequest(FinanceApi.getFinanceBaseUrl(), callRequest,listener);
        return callRequest;
    }

    public static CallRequest<BaseListResponse<TradeReportDailyModel>>
    fetchQuoteDetail(String kind,final ResultListener<BaseListResponse<TradeReportDailyModel>>listener){
        // The fromQuoteDetail parameter is always "1"; kind only extends the rtp path, so an rtp
        // of R becomes R/kind before the request is sent.
        CallRequest<BaseListResponse<TradeReportDailyModel>> callRequest = marketApi.fetchQuoteDetail("1");
        String rtp = callRequest.getRequestConfig().getRtp() + "/"+kind;
        callRequest.getRequestConfig().setRtp(rtp);
        executeRequest(ApiUrls.JIN_HOST, callRequest, listener);
        return callRequest;
    }
}
