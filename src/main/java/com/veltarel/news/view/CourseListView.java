/*
 * The two outcomes CourseListPresenter reports for the course list: a loaded list or an error.
 */
package com.veltarel.news.view;

import com.welnolin.finance.mvp.MvpView;
import com.veltarel.news.model.NewsCourseItemBean;

import java.util.List;

public interface CourseListView extends MvpView {
    void showList(List<NewsCourseItemBean> result);

    void showError();
}
