/*
 * Runs one news-detail fetch and reports the outcome to a NewsDetailListener. load starts
 * NewsRequest.fetchNewsDetail and keeps the returned CallRequest. Its callback passes the response
 * data on success, or sends a localized network-failure string when the data is missing or an
 * error occurs. cancel stops the stored request and clears the listener, after which callbacks
 * return without reporting.
 */
package org.veltarel.finance.active.news;

import android.content.Context;

import com.veltarel.news.DataCallback;
import com.veltarel.news.R;
import com.veltarel.news.model.NewsDetailData;
import com.veltarel.news.request.NewsRequest;

import org.veltarel.net.CallRequest;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * 资讯详情的请求类
 */
class NewsDetailRequester {
    /**
     * Holds only the most recent load's request. An earlier request can no longer be cancelled
     * through this class.
     */
    private CallRequest request;
    private NewsDetailListener listener;
    private Context context;

    NewsDetailRequester(Context context, NewsDetailListener listener) {
        this.listener = listener;
        this.context = context;
    }

    //加载详情数据
    void load(String newsId, String newsType) {
        request = NewsRequest.fetchNewsDetail(newsId, newsType, new DataCallback<BaseObjectResponse<NewsDetailData>>() {
            @Override
            public void onSuccess(BaseObjectResponse<NewsDetailData> response) {
                // A null listener means cancel has already run.
                if (listener == null)
                    return;
                // A success reply with a null response or null data is reported the same way as an
                // error.
                if (response != null && response.getData() != null) {
                    listener.onGetNewsDetailSuccess(response.getData());
                } else {
                    listener.onGetNewsDetailFailed(context.getResources().getString(R.string.public_network_fail));
                }
            }

            @Override
            public void onComplete(BaseObjectResponse<NewsDetailData> response) {
                //empty
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener == null)
                    return;
                // The listener gets the fixed failure string rather than code or errorMsg.
                listener.onGetNewsDetailFailed(context.getResources().getString(R.string.public_network_fail));
            }
        });
    }

    void cancel() {
        if (request != null) {
            request.cancel();
        }
        // Clearing the listener makes any callback that still arrives return at its null check.
        listener = null;
    }
}
