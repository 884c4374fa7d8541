/*
 * Daily trade report callbacks: show the report, or the loading, network-error or empty state.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.TradeReportDailyModelInfo;

public interface TradeReportDailyView extends BaseView {

    void showDailyReport(TradeReportDailyModelInfo dailyMode);

    void showLoading();

    void showNetworkError();

    void showEmpty();
}
