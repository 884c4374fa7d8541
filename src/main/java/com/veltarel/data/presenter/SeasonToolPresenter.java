/*
 * Fetches seasonal chart data for one id and passes it, with the caller's name, to a
 * SeasonToolView. loadSeasonTool sends an encrypted seasonalToolChart request. The onComplete
 * callback routes the parsed result into handleSeasonTool, which chooses between the chart, an
 * empty state and an error message, while onSuccess only reaches an empty handler. Network
 * failures are split by cause into a fixed connection message and a generic server-error string.
 */
package com.veltarel.data.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;
import com.veltarel.data.R;
import com.veltarel.data.contract.SeasonToolView;
import com.veltarel.data.model.SeasonToolModuleInfo;

import java.net.ConnectException;

import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

public class SeasonToolPresenter extends BasePresenter<SeasonToolView, BaseRespModel> {

    public SeasonToolPresenter(Context context) {
        super(context);
    }

    /**
     * name is not sent to the server; it is only carried through to showSeasonTool.
     */
    public void loadSeasonTool(String id, final String name) {
        RequestParams encryptedParams = new RequestParams("seasonalToolChart");
        encryptedParams.put("id", id);
        // Request method 0 goes to the finance base API. The headers are built from the params, so
        // id must be set first.
        EncryptedRequestManager.getInstance().request(0,
                ApiUrls.FINANCE_BASE_API, AppUtils.buildRequestHeaders(context, encryptedParams),
                encryptedParams, SeasonToolModuleInfo.class, new EncryptedRequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        SeasonToolModuleInfo seasonToolModuleInfo = (SeasonToolModuleInfo) obj;
                        handleSuccess(seasonToolModuleInfo);
                    }

                    @Override
                    public void onComplete(Object obj) {
                        SeasonToolModuleInfo seasonToolModuleInfo = (SeasonToolModuleInfo) obj;
                        handleSeasonTool(seasonToolModuleInfo, name);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (getView() == null) return;
                        // Only a ConnectException cause gets the fixed network message; a null
                        // error or any other cause shows the server-error resource.
                        if (error != null && error.getCause() instanceof ConnectException) {
                            getView().showErrorMessage("网络错误，请检查网络后重试");
                        } else {
                            getView().showErrorMessage(context.getString(R.string.tr_error_sever));
                        }
                    }
                });
    }

    private void handleSuccess(SeasonToolModuleInfo seasonToolModuleInfo) {

    }

    private void handleSeasonTool(SeasonToolModuleInfo seasonToolModuleInfo, String name) {
        if (getView() == null) return;
        if (seasonToolModuleInfo != null) {
            // Status 1000 shows the chart when data is present and the server's desc otherwise.
            // Status 1010 shows the empty state, and any other status shows desc.
            if (seasonToolModuleInfo.status == 1000) {
                if (seasonToolModuleInfo.data != null) {
                    getView().showSeasonTool(seasonToolModuleInfo.data, name);
                } else {
                    getView().showErrorMessage(seasonToolModuleInfo.desc);
                }
            } else if (seasonToolModuleInfo.status == 1010) {
                getView().showEmptyData();
            } else {
                getView().showErrorMessage(seasonToolModuleInfo.desc);
            }
        } else {
            // A null result shows the server-error string from resources.
            getView().showErrorMessage(context.getString(R.string.tr_error_sever));
        }
    }
}
