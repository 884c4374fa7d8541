/*
 * Season tool callbacks: show the module together with an image URL, an error message, or an empty
 * state.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.SeasonToolModule;

public interface SeasonToolView extends BaseView {
    void showSeasonTool(SeasonToolModule module, String imgUrl);

    void showErrorMessage(String msg);
    void showEmptyData();
}
