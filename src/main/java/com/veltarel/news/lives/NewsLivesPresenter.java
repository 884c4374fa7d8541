/*
 * Fetches one page of live news, turns each entry into a CalendarEvent and passes the list to the
 * view, or reports a network-failure message instead. lastDay and lastMonth persist between calls,
 * so the new-day flag carries across page boundaries; they are reset when lastId is empty. Results
 * that arrive after the view is gone are dropped.
 */
package com.veltarel.news.lives;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.news.DataCallback;
import com.veltarel.news.R;
import com.veltarel.news.model.CalendarEvent;
import com.veltarel.news.model.NewsLivesDataBean;
import com.veltarel.news.request.NewsRequest;

import java.util.ArrayList;
import java.util.Date;

import org.ellalix.utils.DateUtils;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseModel;

public class NewsLivesPresenter extends BasePresenter<NewsLivesView, BaseModel> {

    /**
     * Day and month of the last converted event. The value -1 means no event yet, which forces the
     * first event of a first page to count as a new day.
     */
    int lastDay = -1; //前一个时间点的日期（天）
    int lastMonth = -1; //前一个时间点的日期（月）

    public NewsLivesPresenter(Context context) {
        super(context);
    }

    /**
     * lastId is passed straight to the request. Here, null or empty marks a first page and resets
     * the date tracking.
     */
    public void loadLives(final String lastId) {
        addRequest(NewsRequest.fetchLives(lastId, new DataCallback<BaseListResponse<NewsLivesDataBean>>() {
            @Override
            public void onSuccess(BaseListResponse<NewsLivesDataBean> data) {
                if(getView() == null){
                    return;
                }
                // A missing body or a missing list is reported with the same network-failure
                // message as onError.
                if (data == null || data.getData() == null) {
                    getView().showError(context.getResources().getString(R.string.public_network_fail));
                } else {
                    ArrayList<CalendarEvent> items = new ArrayList<>();
                    // One Date is reused and reset to each event's time. Only the numbers and
                    // strings derived from it are stored on the event.
                    Date date = new Date();
                    if (TextUtils.isEmpty(lastId)) {
                        lastDay = -1;
                        lastMonth = -1;
                    }

                    for (NewsLivesDataBean jsonEntity : data.getData()) {
                        CalendarEvent calendarEvent = new CalendarEvent();
                        calendarEvent.id = jsonEntity.id;
                        calendarEvent.time = jsonEntity.time;
                        calendarEvent.color = jsonEntity.color;
                        calendarEvent.type = jsonEntity.type;
                        // HTML in the content is reduced to plain text for the title.
                        calendarEvent.node_title = Html.fromHtml(jsonEntity.context).toString();
                        date.setTime(Long.valueOf(calendarEvent.time));
                        calendarEvent.setDate(date.getDate());
                        // Date.getMonth is zero-based, so 1 is added to give 1 to 12.
                        calendarEvent.setMonth(date.getMonth() + 1);
                        // Example: if the previous event was on 5 March and this one is also on 5
                        // March, it is not a new day; if this one is on 4 March, it is. If the
                        // previous event was on 5 March and this one is on 5 February, the day
                        // matches but the month differs, so it still counts as a new day.
                        if (lastDay != calendarEvent.getDate()) {
                            calendarEvent.setNewDay(true);
                        } else if (lastMonth != calendarEvent.getMonth()) {
                            calendarEvent.setNewDay(true);
                        } else {
                            calendarEvent.setNewDay(false);
                        }
                        lastDay = calendarEvent.getDate();//获取前一个日期
                        lastMonth = calendarEvent.getMonth();

                        calendarEvent.formatDate1 = DateUtils.formatDate(date, "HH:mm:ss");
                        calendarEvent.formatDate2 = DateUtils.formatDate(date, "MM/dd");

                        // Data-type entries that have type_data take their title and figures from
                        // type_data, overwriting the title set above.
                        if (TextUtils.equals(jsonEntity.type, "data") && jsonEntity.type_data != null) {
                            calendarEvent.node_title = Html.fromHtml(jsonEntity.type_data.context).toString();
                            calendarEvent.node_title = Html.fromHtml(jsonEntity.type_data.context).toString();
                            calendarEvent.lastValue = jsonEntity.type_data.lastValue;
                            calendarEvent.forecast = jsonEntity.type_data.forecast;
                            calendarEvent.result = jsonEntity.type_data.result;
                            calendarEvent.revise = jsonEntity.type_data.revise;
                            calendarEvent.level = String.valueOf(jsonEntity.type_data.level);
                            calendarEvent.effect = jsonEntity.type_data.effect;
                            calendarEvent.image = jsonEntity.type_data.image;
                        }
                        items.add(calendarEvent);
                    }
                    // An empty list is still passed to showNews, which then shows the empty state
                    // or the no-more-data footer.
                    getView().showNews(items);
                }
            }

            @Override
            public void onComplete(BaseListResponse<NewsLivesDataBean> entity) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                if(getView() != null){
                    // Every error produces the same network-failure message; errorCode and
                    // errorMsg are not used.
                    getView().showError(context.getResources().getString(R.string.public_network_fail));
                }
            }
        }));
    }
}
