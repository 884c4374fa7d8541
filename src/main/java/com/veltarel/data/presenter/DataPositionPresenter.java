/*
 * Requests an ETF position list through fetchEtfList, which takes no arguments, and passes it to a
 * DataPositionView. Without a view the method returns early. Otherwise it calls showNetworkError,
 * then shows the payload only when it and its metalAreas are present, and reports a data error
 * otherwise.
 */
package com.veltarel.data.presenter;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.data.api.DataRequests;
import com.veltarel.data.api.ResultListener;
import com.veltarel.data.contract.DataPositionView;
import com.veltarel.data.model.DataPositionBeanInfo;

import org.veltarel.netmodel.BaseModel;
import org.veltarel.netmodel.BaseObjectResponse;

public class DataPositionPresenter extends BasePresenter<DataPositionView,BaseModel> {

    public DataPositionPresenter(Context context) {
        super(context);
    }

    public void loadPosition(){
        if(getView() == null)
            return;
        getView().showNetworkError();
        addRequest(DataRequests.fetchEtfList(new ResultListener<BaseObjectResponse<DataPositionBeanInfo>>() {
            @Override
            public void onSuccess(BaseObjectResponse<DataPositionBeanInfo> data) {
                // A null payload or null metalAreas gives showDataError with an empty message.
                if(data.data != null && data.data.metalAreas != null)
                    getView().showPositionData(data.data);
                else
                    getView().showDataError("");
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<DataPositionBeanInfo> resp) {

            }

            @Override
            public void onError(int code, String message) {
                // Only the message is forwarded; the error code is ignored.
                getView().showDataError(message);
            }
        }));
    }
}
