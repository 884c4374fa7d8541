/*
 * Callbacks a quote detail screen implements to receive loading state, time-share and K-line chart
 * data, K-line configuration, the detail bean, calendar events and their failures.
 */
package org.veltarel.finance.quotes.detail.view;

import java.util.ArrayList;

import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.quotes.detail.module.CalendarEventModel;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeModule;

public interface QuotesDetailView {


    // 刷新loading
    void showLoading(int state, boolean success);

    // 展示上下五档
    void showVT(boolean success);

    // 没有品种，隐藏内容
    void noQuotes();

    /**
     * 分时数据返回
     */
    void timeChartSuccess(ArrayList<TimeModule> modules, int last_close, String from);

    // 五日分时为空
    void fiveDayEmpty();

    /**
     * k线配置信息返回成功
     */
    void kLineConfigSuccess(KDataBeanModule configBean);

    // k线配置信息返回失败
    void kLineConfigError();

    /**
     * 日线k线
     */
    void kChartDaySuccess(CandleStickModule data, int last_close, int precision);

    /**
     * 展示k线
     */
    void kChartSuccess(CandleStickModule data, int last_close, int precision);

    /**
     * k线返回错误
     *
     * @param method  周期类型
     * @param sjdType 时间段
     */
    void kChartError(int method, int sjdType);

    /**
     * Takes the same period type and time segment codes as kChartError.
     */
    void kChartNodata(int method, int sjdType);


    /**
     * 详情展示
     */
    void detailSuccess(GetQuotesDetailModule bean);

    /**
     * Failure counterpart of detailSuccess, given a message string instead of a bean.
     */
    void detailError(String msg);

    /**
     * Takes only the period type, unlike kChartError and kChartNodata, which also take a time
     * segment.
     */
    void chartError(int method);

    void calendarSuccess(ArrayList<CalendarEventModel> models);
}
