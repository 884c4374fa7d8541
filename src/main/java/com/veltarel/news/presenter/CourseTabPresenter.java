/*
 * Loads the course categories for CourseTabView. loadTabs shows the loading state at once, then
 * sends the tab request. A response with status 1000 goes to showTabs, and any other status or
 * failure goes to showError, where the view falls back to fixed tabs.
 */
package com.veltarel.news.presenter;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.news.DataCallback;
import com.veltarel.news.model.CourseTabModule;
import com.veltarel.news.request.NewsRequest;
import com.veltarel.news.view.CourseTabView;

import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseModel;

public class CourseTabPresenter extends BasePresenter<CourseTabView, BaseModel> {

    public CourseTabPresenter(Context pContext) {
        super(pContext);
    }

    public void loadTabs() {
        // getView() is called here without a null check, so loadTabs must run while the view is
        // attached.
        getView().showLoading();
        addRequest(NewsRequest.fetchCourseTabs(new DataCallback<BaseListResponse<CourseTabModule>>() {

            @Override
            public void onSuccess(BaseListResponse<CourseTabModule> response) {
                // Results that arrive after the view has detached are dropped.
                if (getView() != null) {
                    getView().showTabs(response.getData());
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (getView() != null) {
                    getView().showError();
                }
            }

            @Override
            public void onComplete(BaseListResponse<CourseTabModule> tBaseResponse) {

            }
        }));
    }
}
