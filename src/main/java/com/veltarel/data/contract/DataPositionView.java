/*
 * Position report callbacks: show loaded position data, a network error, or a data error with its
 * message.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.DataPositionBeanInfo;

/**
 * 持仓报告
 */
public interface DataPositionView extends BaseView {
    void showNetworkError();

    void showPositionData(DataPositionBeanInfo dataPositionBeanInfo);

    void showDataError(String msg);
}
