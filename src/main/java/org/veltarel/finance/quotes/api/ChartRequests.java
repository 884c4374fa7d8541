/*
 * Builds chart-data requests from the ChartApi and QuotesApi service interfaces and points each at
 * a base URL. It then attaches headers chosen by the request's route path, dispatches it through
 * GRequest and turns the response into ResultCallback calls. Time-chart data goes to the finance
 * base URL, while candlestick, multi-day and k-data requests take the k-line URL from the quote
 * type. Each public method returns the CallRequest it sent.
 */
package org.veltarel.finance.quotes.api;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeChartModule;
import org.veltarel.finance.util.RequestHeaders;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

/**
 * 图表相关接口请求类
 */
public class ChartRequests {

    private static ChartApi chartApi() {
        return GRequest.getInstance().createService(ChartApi.class);
    }

    private static QuotesApi quotesApi() {
        return GRequest.getInstance().createService(QuotesApi.class);
    }

    /**
     * 获取 分时图K线图数据
     */
    public static CallRequest<BaseObjectResponse<TimeChartModule>> getTimeChart(QuotesBean.QuoteType quoteType, String qid, String type, ResultCallback<BaseObjectResponse<TimeChartModule>> callback) {
        // Uses QuotesApi, so this request carries that interface's crypto annotation rather than
        // ChartApi's; quoteType is passed on but sendRequest does not read it.
        CallRequest<BaseObjectResponse<TimeChartModule>> request = quotesApi().getTimeChart(qid, type);
        sendRequest(quoteType, request, callback);
        return request;
    }

    /**
     * k线图 历史k线
     */
    public static CallRequest<BaseObjectResponse<CandleStickModule>> getCandleStick(QuotesBean.QuoteType quoteType, String qid, String type, String ts, String code, ResultCallback<BaseObjectResponse<CandleStickModule>> callback) {
        CallRequest<BaseObjectResponse<CandleStickModule>> request = chartApi().getCandleStick(qid, type, ts, code);
        sendRequestWithType(quoteType, request, callback);
        return request;
    }

    /**
     * 五日线
     */
    public static CallRequest<BaseObjectResponse<TimeChartModule>> getMultiDayChart(final QuotesBean.QuoteType quoteType, String qid, ResultCallback<BaseObjectResponse<TimeChartModule>> callback) {
        CallRequest<BaseObjectResponse<TimeChartModule>> request = chartApi().getTimeChartDefault();
        // The service method has an empty path, so the route is set here; qid X1 becomes
        // MultiDay/X1/5. It must be set before sending because executeRequest reads it to pick
        // headers.
        request.getRequestConfig().setRtp("MultiDay/" + qid + "/5");
        sendRequestWithType(quoteType, request, callback);
        return request;
    }

    /**
     * 获取k线图管理的数据
     */
    public static CallRequest<BaseObjectResponse<KDataBeanModule>> getKData(final QuotesBean.QuoteType quoteType, String source, ResultCallback<BaseObjectResponse<KDataBeanModule>> callback) {
        CallRequest<BaseObjectResponse<KDataBeanModule>> request = chartApi().getKData();
        // Same route override as above: source abc becomes config/abc.
        request.getRequestConfig().setRtp("config/" + source);
        sendRequestWithType(quoteType, request, callback);
        return request;
    }

    /**
     * 使用行情接口地址发送请求
     */
    private static <T> void sendRequest(QuotesBean.QuoteType quoteType, CallRequest<T> request, ResultCallback<T> callback) {
        GRequestConfig requestConfig = request.getRequestConfig();
        requestConfig.setUrl(ApiUrls.FINANCE_BASE_API);
        executeRequest(requestConfig, request, callback);
    }

    /**
     * 拼装kline相关地址
     */
    private static <T> void sendRequestWithType(QuotesBean.QuoteType qt, CallRequest<T> request, ResultCallback<T> callback) {
        GRequestConfig requestConfig = request.getRequestConfig();
        // Only NORMAL sets the URL; any other type keeps whatever URL the config already holds. A
        // null quote type throws NullPointerException at the switch.
        switch (qt) {
            case NORMAL:
                requestConfig.setUrl(ApiUrls.KLINE_API);
                break;

        }
        executeRequest(requestConfig, request, callback);
    }

    /**
     * Repository request wrapper，请求包装
     */
    private static <T> void executeRequest(GRequestConfig c, final CallRequest<T> request, final ResultCallback<T> callback) {
        // Headers depend on the route path, so any setRtp call has to happen before this line.
        c.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(c.getRtp()));

        GRequest.getInstance().invokeHttpRequest(request, new OnResponseHandlerListener<T>() {

            @Override
            public void onSuccess(T response) {
                // A null callback is allowed and simply discards the result.
                if (callback == null) {
                    return;
                }

                // T must be a BaseResponse subtype or this cast throws; status 1000 counts as
                // success, and any other status goes to onFailure with the server's desc.
                BaseResponse baseResponse = (BaseResponse) response;
                int code = baseResponse.status;
                String message = baseResponse.desc;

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
                // Errors raised by GRequest arrive here and are reported with the throwable's own
                // code and message.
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

                // Unlike onSuccess, a non-1000 status here produces no callback at all.
                if (code == 1000) {
                    callback.onAsyncSuccess(response);
                }
            }
        });

    }

}
