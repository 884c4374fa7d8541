/*
 * Requests the headline detail and hands it to the attached ComplexTopView. loadTopInfo registers
 * the request through addRequest; the listener's onAsyncSuccess copies the detail's icon onto each
 * child item, and onSuccess passes the wrapper to the view or shows an empty message when the
 * payload is null. Errors are shown to the user as the message text the callback receives.
 */
package org.veltarel.finance.complex.presenter;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;

import org.veltarel.finance.complex.api.ComplexApiClient;
import org.veltarel.finance.complex.api.TypedResponseListener;
import org.veltarel.finance.complex.view.ComplexTopView;
import org.veltarel.finance.complex.module.ComplexTopChildModel;
import org.veltarel.finance.complex.module.ComplexTopModelInfo;
import org.veltarel.netmodel.BaseModel;
import org.veltarel.netmodel.BaseObjectResponse;

public class ComplexTopPresenter extends BasePresenter<ComplexTopView, BaseModel> {
    public ComplexTopPresenter(Context context) {
        super(context);
    }

    /**
     * @Description: 获取头条点睛数据
     */
    public void loadTopInfo() {
        // Without an attached view no request is made, since the success and error callbacks
        // report to getView().
        if (getView() == null) {
            return;
        }
        addRequest(ComplexApiClient.fetchTopModel(1, new TypedResponseListener<BaseObjectResponse<ComplexTopModelInfo>>() {
            @Override
            public void onSuccess(BaseObjectResponse<ComplexTopModelInfo> response) {
                dispatchTopInfo(response);
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<ComplexTopModelInfo> response) {
                attachIcons(response);
            }

            @Override
            public void onError(int code, String msg) {
                getView().showMessage(msg);
            }
        }));

    }


    //给子条目拷贝icon
    private void attachIcons(BaseObjectResponse<ComplexTopModelInfo> response) {
        // Null data, detail or list leaves the response untouched; otherwise each child's icon is
        // overwritten with the detail's icon, even when that icon is null.
        if (response.getData() != null && response.getData().detail != null) {
            String icon = response.getData().detail.icon;
            if (response.getData().detail.headlineNewsAddressList != null) {
                for (ComplexTopChildModel model : response.getData().detail.headlineNewsAddressList) {
                    model.icon = icon;
                }
            }
        }
    }


    //分发头条点睛数据
    private void dispatchTopInfo(BaseObjectResponse<ComplexTopModelInfo> response) {
        // A null payload is reported as showMessage with an empty string instead of calling
        // showTopInfo.
        if (response.data != null) {
            getView().showTopInfo(response.data);
        } else {

            getView().showMessage("");
        }
    }
}
