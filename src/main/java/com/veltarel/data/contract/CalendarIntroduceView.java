/*
 * Calendar description screen callbacks: show the loaded description, end progress, or show the
 * network-error or empty state.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.CalendarDescribBean;

/**
 * 日历介绍
 */
public interface CalendarIntroduceView extends BaseView {
    void showCalendarDescribe(CalendarDescribBean dbEntity);

    void hideProgress();

    void showNetworkError();
    void showNoData();
}
