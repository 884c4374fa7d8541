/*
 * Provides static entry points for every NewsApi call. Each fetch method builds the CallRequest,
 * sets its host, attaches headers, starts it and returns it so the caller can keep a handle. News
 * endpoints go to FINANCE_BASE_API and course endpoints to API_GW_HOST. Replies are routed to the
 * DataCallback by their status field: in the synchronous success path, 1000 leads to onSuccess and
 * any other status to onError, transport failures also become onError, and the async path reports
 * only status 1000, through onComplete.
 */
package com.veltarel.news.request;

import com.veltarel.news.DataCallback;
import com.veltarel.news.model.CourseTabModule;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.news.model.NewsDetailData;
import com.veltarel.news.model.NewsGeneralBannerData;
import com.veltarel.news.model.NewsGeneralData;
import com.veltarel.news.model.NewsLivesDataBean;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;
import org.veltarel.netmodel.BaseResponse;

public class NewsRequest {
    /**
     * Created once when the class loads, and shared by all six fetch methods.
     */
    private static NewsApi api = GRequest.getInstance().createService(NewsApi.class);

    public static CallRequest fetchBanner(String ntype,
                                          DataCallback<BaseObjectResponse<NewsGeneralBannerData>> callback) {
        CallRequest<BaseObjectResponse<NewsGeneralBannerData>> request = api.queryBanner(ntype);
        executeWithBaseUrl(request, callback);
        return request;
    }

    public static CallRequest fetchNewsList(String ntype,
                                            String page,
                                            DataCallback<BaseObjectResponse<NewsGeneralData>> callback) {
        CallRequest<BaseObjectResponse<NewsGeneralData>> request = api.queryNewsList(ntype, page);
        executeWithBaseUrl(request, callback);
        return request;
    }

    public static CallRequest fetchLives(String lastId,
                                         DataCallback<BaseListResponse<NewsLivesDataBean>> callback) {
        // Only lastId varies. type, code and important always receive the fixed values -1, 210510
        // and 0.
        CallRequest<BaseListResponse<NewsLivesDataBean>> request = api.queryLives(lastId, -1, 210510, 0);
        executeWithBaseUrl(request, callback);
        return request;
    }

    public static CallRequest fetchNewsDetail(String newsId,
                                              String ntype,
                                              DataCallback<BaseObjectResponse<NewsDetailData>> callback) {
        CallRequest<BaseObjectResponse<NewsDetailData>> request = api.queryNewsDetail(newsId, ntype);
        executeWithBaseUrl(request, callback);
        return request;
    }

    public static CallRequest fetchCourseList(String typeId,
                                              DataCallback<BaseListResponse<NewsCourseItemBean>> callback) {
        // For example, fetchCourseList("12", cb) sends typeId "12" to queryCollageCourseList on
        // API_GW_HOST.
        CallRequest<BaseListResponse<NewsCourseItemBean>> request = api.queryCourseList(typeId);
        executeWithSecondaryUrl(request, callback);
        return request;
    }

    public static CallRequest fetchCourseTabs(DataCallback<BaseListResponse<CourseTabModule>> callback) {
        CallRequest<BaseListResponse<CourseTabModule>> request = api.queryCourseTabs();
        executeWithSecondaryUrl(request, callback);
        return request;
    }

    private static <T> void executeWithBaseUrl(CallRequest<T> request, DataCallback<T> callback) {
        // The host is set on the request's own config before execute, because execute takes that
        // same config and builds headers from its rtp.
        GRequestConfig requestConfig = request.getRequestConfig();
        requestConfig.setUrl(ApiUrls.FINANCE_BASE_API);
        execute(requestConfig, request, callback);
    }

    private static <T> void executeWithSecondaryUrl(CallRequest<T> request, DataCallback<T> callback) {
        GRequestConfig requestConfig = request.getRequestConfig();
        requestConfig.setUrl(ApiUrls.API_GW_HOST);
        execute(requestConfig, request, callback);
    }


    private static <T> void execute(GRequestConfig config, CallRequest<T> request, final DataCallback<T> callback) {
        // Headers come from the shared RequestHeaders for this config's rtp, and are set before
        // invokeHttpRequest so they go out with the request.
        config.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(config.getRtp()));
        GRequest.getInstance().invokeHttpRequest(request, new OnResponseHandlerListener<T>() {
            @Override
            public void onAsyncSuccess(T response) {
                // With a null callback, every branch returns without delivering anything.
                if (callback == null) {
                    return;
                }

                // T has to be a BaseResponse subtype, otherwise this cast throws
                // ClassCastException.
                BaseResponse baseResponse = (BaseResponse) response;
                int status = baseResponse.status;
                String desc = baseResponse.desc;
                // Only status 1000 reaches onComplete; other statuses are not reported on this
                // path.
                if (status == 1000) {
                    callback.onComplete(response);
                }
            }

            @Override
            public void onSuccess(T response) {
                if (callback == null) {
                    return;
                }

                BaseResponse baseResponse = (BaseResponse) response;
                int status = baseResponse.status;
                String desc = baseResponse.desc;
                // For example, status 1000 calls onSuccess(response), while a status of 2001 calls
                // onError(2001, desc) with the server's desc text.
                if (status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(status, desc);
                }
            }

            @Override
            public void onError(ResponseThrowable reason) {
                DataCallback dataCallback = callback;
                if (dataCallback == null) {
                    return;
                }

                // Failures reported as ResponseThrowable also go to onError, with the throwable's
                // code and message. By the method alone, a caller cannot tell them apart from a
                // status other than 1000.
                dataCallback.onError(reason.code, reason.message);
            }
        });
    }
}
