/*
 * Callbacks for the course tab screen: showLoading comes before the request, then either showTabs
 * or showError.
 */
package com.veltarel.news.view;

import com.welnolin.finance.mvp.MvpView;
import com.veltarel.news.model.CourseTabModule;

import java.util.List;

public interface CourseTabView extends MvpView {

    void showLoading();

    void showTabs(List<CourseTabModule> result);

    void showError();
}
