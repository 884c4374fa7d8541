/*
 * Infrastructure screen callbacks: show loaded infrastructure data, or the loading or empty state.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.InfrastructureData;

public interface InfrastructureView extends BaseView {
    void showInfrastructureData(InfrastructureData data);

    void showLoading();
    void showEmpty();
}
