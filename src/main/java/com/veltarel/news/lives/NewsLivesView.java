/*
 * Callbacks the presenter uses to deliver a converted page of events, or a failure message, to the
 * screen.
 */
package com.veltarel.news.lives;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.news.model.CalendarEvent;

import java.util.List;

public interface NewsLivesView extends BaseView {

    void showNews(List<CalendarEvent> data);
    void showError(String error);

}
