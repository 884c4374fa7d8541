/*
 * Sends the news-list and banner requests through NewsRequest, registers each with addRequest, and
 * hands the results to the view. Every callback returns early when getView() is null, so nothing
 * reaches a view that is gone. A null response or null data is reported the same way as a request
 * error. Both cases pass the app's generic network-failure string instead of the error code or the
 * server's message.
 */
package com.veltarel.news.general;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.news.DataCallback;
import com.veltarel.news.R;
import com.veltarel.news.model.NewsGeneralBannerData;
import com.veltarel.news.model.NewsGeneralData;
import com.veltarel.news.request.NewsRequest;

import org.veltarel.netmodel.BaseModel;
import org.veltarel.netmodel.BaseObjectResponse;

public class NewsGeneralPresenter extends BasePresenter<NewsGeneralView, BaseModel> {

    public NewsGeneralPresenter(Context context) {
        super(context);
    }

    // 加载列表
    public void loadNews(String typeId, final int page) {
        // The page number is sent as a string; the fragment relies on each result matching the
        // page it has stored.
        addRequest(NewsRequest.fetchNewsList(typeId, String.valueOf(page), new DataCallback<BaseObjectResponse<NewsGeneralData>>() {
            @Override
            public void onSuccess(BaseObjectResponse<NewsGeneralData> response) {
                if (NewsGeneralPresenter.this.getView() == null) return;
                // Only a response with data reaches onDataLoaded; anything else goes to
                // onDataError so the fragment can roll back its page.
                if (response != null && response.getData() != null) {
                    NewsGeneralPresenter.this.getView().onDataLoaded(response.getData());
                } else {
                    NewsGeneralPresenter.this.getView().onDataError(context.getResources().getString(R.string.public_network_fail));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (NewsGeneralPresenter.this.getView() == null) return;
                // errorCode and errorMessage are not passed on; the view always receives the
                // generic failure text.
                NewsGeneralPresenter.this.getView().onDataError(context.getResources().getString(R.string.public_network_fail));
            }

            @Override
            public void onComplete(BaseObjectResponse<NewsGeneralData> response) {
            }
        }));
    }

    // 加载banner
    public void loadBanner(String typeId) {
        // Called only after a list load whose data reports isHas() as true.
        addRequest(NewsRequest.fetchBanner(typeId, new DataCallback<BaseObjectResponse<NewsGeneralBannerData>>() {
            @Override
            public void onSuccess(BaseObjectResponse<NewsGeneralBannerData> response) {
                if (NewsGeneralPresenter.this.getView() == null) return;
                // A null banner response becomes onBannerError, which only shows a toast; the
                // header keeps its current state.
                if (response != null && response.getData() != null) {
                    NewsGeneralPresenter.this.getView().onBannerLoaded(response.getData());
                } else {
                    NewsGeneralPresenter.this.getView().onBannerError(context.getResources().getString(R.string.public_network_fail));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (NewsGeneralPresenter.this.getView() == null) return;
                NewsGeneralPresenter.this.getView().onBannerError(context.getResources().getString(R.string.public_network_fail));
            }

            @Override
            public void onComplete(BaseObjectResponse<NewsGeneralBannerData> response) {
            }
        }));
    }
}
