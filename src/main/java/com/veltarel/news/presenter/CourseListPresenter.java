/*
 * Fetches the courses for one category and passes the outcome to CourseListView. loadCourses gives
 * NewsRequest a callback and hands the returned request to addRequest. A success delivers the list
 * to showList, and any error calls showError.
 */
package com.veltarel.news.presenter;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.news.DataCallback;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.news.request.NewsRequest;
import com.veltarel.news.view.CourseListView;

import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseModel;

public class CourseListPresenter extends BasePresenter<CourseListView, BaseModel> {

    public CourseListPresenter(Context pContext) {
        super(pContext);
    }

    public void loadCourses(String typeId) {
        addRequest(NewsRequest.fetchCourseList(typeId, new DataCallback<BaseListResponse<NewsCourseItemBean>>() {
            @Override
            public void onSuccess(BaseListResponse<NewsCourseItemBean> response) {
                // The view may be gone by the time the response arrives; the result is then
                // dropped.
                if (getView() == null) return;
                getView().showList(response.data);
            }

            @Override
            public void onError(int status, String msg) {
                if (getView() == null) return;
                getView().showError();
            }

            @Override
            public void onComplete(BaseListResponse<NewsCourseItemBean> tBaseResponse) {

            }
        }));
    }
}
