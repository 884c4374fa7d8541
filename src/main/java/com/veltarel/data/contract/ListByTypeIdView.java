/*
 * Callbacks that show a list loaded by type id, or an error message.
 */
package com.veltarel.data.contract;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.model.GetListByTypeIdModel;

public interface ListByTypeIdView extends BaseView {
    void showListByTypeId(GetListByTypeIdModel getListByTypeIdModel);
    void showErrorMessage(String msg);
}
