/*
 * Syncs cached news items to the account with one POST. syncNewsCache serializes the beans to a
 * JSON string and points the request at USER_WEB_API with headers built for its rtp. It then
 * starts the request through GRequest and returns it. The listener turns each reply into
 * NewsCollectCallback calls: onResult for every reply, then onSuccess or onError by status.
 * Transport failures go only to onError.
 */
package com.veltarel.news.api;

import com.veltarel.news.NewsCollectCallback;
import com.veltarel.news.model.NewsCollectConvertBean;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.util.RequestHeaders;
import org.veltarel.net.CallRequest;
import org.veltarel.net.GRequest;
import org.veltarel.net.GRequestConfig;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.POST;
import org.veltarel.net.annotation.Param;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netcrypto.NormalCrypto;
import org.veltarel.netmodel.BaseResponse;

/**
 * 资讯收藏 Api: the news kept on the device are synced to the user's account.
 */
public class NewsCollectApi {

    @CRYPTO(NormalCrypto.class)
    public interface NewsCollectService {
        @POST("news/syncNewsCache")
        CallRequest<BaseResponse> syncNewsCache(@Param("accessToken") String accessToken, @Param("newsList") String newsList);
    }

    /**
     * Created once when the class loads, so GRequest must already be usable at that point.
     */
    private static final NewsCollectService api = GRequest.getInstance().createService(NewsCollectService.class);

    /**
     * Sends the items as one JSON array to USER_WEB_API, as the other account calls go.
     */
    public static CallRequest<BaseResponse> syncNewsCache(String token, NewsCollectConvertBean[] beans,
                                                          final NewsCollectCallback<BaseResponse> callback) {
        CallRequest<BaseResponse> request = api.syncNewsCache(token, GsonHolder.getGson().toJson(beans));
        GRequestConfig config = request.getRequestConfig();
        // The base URL is set per request to USER_WEB_API rather than taken from the service
        // definition.
        config.setUrl(ApiUrls.USER_WEB_API);
        config.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(config.getRtp()));
        // Replies arrive through the listener below, and the request returned afterwards is the
        // same object passed here.
        GRequest.getInstance().invokeHttpRequest(request, new OnResponseHandlerListener<BaseResponse>() {
            // Nothing happens on this path; callbacks come only from onSuccess and onError.
            @Override
            public void onAsyncSuccess(BaseResponse response) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                callback.onResult(response);
                // Example: status 1000 gives onResult, then onSuccess; status 1001 gives onResult,
                // then onError(1001, desc).
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response.status, response.desc);
                }
            }

            @Override
            public void onError(ResponseThrowable reason) {
                // A transport failure skips onResult, so onResult alone does not account for every
                // finished request.
                callback.onError(reason.code, reason.message);
            }
        });
        return request;
    }
}
