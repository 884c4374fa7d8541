/*
 * Links an economic-indicator request with a TCP tip stream, so that tip messages about the loaded
 * data trigger the view's showLoading call. loadInfrastructure fetches the indicators and, on
 * success, stores the response's codes list. startTipsListening installs a listener that reacts
 * only to tips whose value is in that list, so a tip that arrives before any successful load is
 * ignored. The public subscribed flag gates stopTipsListening, and the callbacks share
 * tipsListener and codes.
 */
package com.veltarel.data.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;
import com.veltarel.data.api.DataMarker;
import com.veltarel.data.api.EconomicDataApi;
import com.veltarel.data.api.ResultListener;
import com.veltarel.data.contract.InfrastructureView;
import com.veltarel.data.model.InfrastructureData;
import com.veltarel.tcpservice.appTips.AppTipsClient;
import com.veltarel.tcpservice.appTips.AppTipsListener;
import com.veltarel.tcpservice.appTips.AppTipsTcpBean;
import com.veltarel.tcpservice.appTips.AppTipsTcpContent;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.veltarel.net.GRequest;
import org.veltarel.netmodel.BaseObjectResponse;

public class AppTipsPresenter extends BasePresenter<InfrastructureView, BaseRespModel> {
    /**
     * Created by startTipsListening and null until then, which stopTipsListening checks.
     */
    private AppTipsClient<AppTipsTcpBean> tipsListener;
    /**
     * Filled from the last successful loadInfrastructure response. It is null before that, so the
     * tip listener skips every tip until data has loaded.
     */
    private List<String> codes;
    public boolean subscribed = false;
    private final DataMarker tipsService = GRequest.getInstance().createService(DataMarker.class);


    public AppTipsPresenter(Context context) {
        super(context);
    }

    /**
     * Each call creates a fresh client and listener, replacing any earlier one held in
     * tipsListener.
     */
    public void startTipsListening() {
        tipsListener = AppTipsClient.create(context, AppTipsTcpBean.class);
        tipsListener.setListener(new AppTipsListener<AppTipsTcpBean>() {
            @Override
            public void onAsyncTcpDataChanged(AppTipsTcpBean tcpData) {
                LogUtils.verbose("TestTip","==tip==onAsyncTcpDataChanged==content: "+tcpData.type);
                // Only tips of type "msg" are parsed; their content string becomes an
                // AppTipsTcpContent whose type and value are checked next.
                if(TextUtils.equals(tcpData.type, "msg")){
                    AppTipsTcpContent content = new AppTipsTcpContent(tcpData.content);
                    // All three conditions must hold: the content type matches, codes has been
                    // loaded, and codes contains the tip's value. For example, a tip whose value
                    // is not in codes does nothing.
                    if (TextUtils.equals(content.type, "data_collection_message") && codes != null && codes.contains(content.value)) {
                        if (getView() != null)
                            getView().showLoading();
                    }
                }
            }
        });
    }

    /**
     * Acts only when a client exists and subscribed is true; the flag is cleared first, so a
     * second call does nothing.
     */
    public void stopTipsListening(){
        if(tipsListener != null && subscribed){
            subscribed = false;
            tipsListener.start();
        }
    }

    public void loadInfrastructure(String startDate, String endDate, String category,
            String country, String frequencyValue, boolean isAll) {
        // isAll is sent as the string "true" or "false", and the request is registered through
        // addRequest.
        addRequest(EconomicDataApi.requestEconomicIndicators(startDate,endDate,category,
                country,frequencyValue,isAll?"true":"false", new ResultListener<BaseObjectResponse<InfrastructureData>>() {
            @Override
            public void onSuccess(BaseObjectResponse<InfrastructureData> data) {
                // A null response or null payload shows the empty state and leaves codes as it
                // was. A valid payload replaces codes before the view is updated.
                if(data != null && data.data != null){
                    codes = data.getData().codes;
                    getView().showInfrastructureData(data.getData());
                }else
                    getView().showEmpty();
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<InfrastructureData> resp) {

            }

            @Override
            public void onError(int code, String message) {
                // Any request error, whatever its code, shows the empty state.
                getView().showEmpty();
            }
        }));
    }
}
