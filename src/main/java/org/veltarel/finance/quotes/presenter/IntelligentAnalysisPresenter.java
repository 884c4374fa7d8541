/*
 * Requests an analysis for one qid and time span through the encrypted request manager and turns
 * the reply into one of three view states: analysis data, a loading indicator, or a text message.
 * The callback's onSuccess hook normalises the parsed module in place, padding an empty items or
 * ma list with a placeholder marked isEmpty. Its onComplete hook picks the view state from the
 * status code and from which lists hold entries. Errors and a null reply show the default error
 * text, and the text and data calls carry the qid.
 */
package org.veltarel.finance.quotes.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.quotes.module.IntelligentAnalysisModule;
import org.veltarel.finance.quotes.view.IntelligentAnalysisView;
import org.veltarel.finance.util.AppUtils;

public class IntelligentAnalysisPresenter extends BasePresenter<IntelligentAnalysisView, BaseRespModel> {

    public IntelligentAnalysisPresenter(Context context) {
        super(context);
    }

    /**
     * 获取数据
     */
    public void requestAnalysis(String qid, int timeSpan) {
        RequestParams params = new RequestParams("IntelligentAnalysis");
        params.put("qid", qid);
        // timeSpan is sent as its decimal string; for example, 5 becomes "5".
        params.put("timeSpan", timeSpan + "");

        // The headers are built from the same params, and the reply is parsed into
        // IntelligentAnalysisModule, which both hooks below cast to.
        EncryptedRequestManager.getInstance().request(0, ApiUrls.FINANCE_BASE_API,
                AppUtils.buildRequestHeaders(context, params), params, IntelligentAnalysisModule.class, new EncryptedRequestManager.ResponseCallback() {
            @Override
            public void onComplete(Object baseObjectResponse) {
                handleResult((IntelligentAnalysisModule) baseObjectResponse);
            }

            @Override
            public void onSuccess(Object baseObjectResponse) {
                prepareData((IntelligentAnalysisModule) baseObjectResponse);
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Like handleResult, this does nothing when no view is attached.
                if (getView() == null) {
                    return;
                }
                getView().showAnalysisText(qid, AppUtils.defaultErrorText());
            }


            //预处理一下数据
            public void prepareData(IntelligentAnalysisModule baseObjectResponse) {
                if (baseObjectResponse == null) {
                    return;
                }
                if (baseObjectResponse.data == null) {
                    return;
                }

                // Status 1000 with both lists empty, and status 1010, are left untouched; any
                // other status falls through and is padded as well.
                if (baseObjectResponse.status == 1000) { //成功的
                    if ((baseObjectResponse.data.ma == null || baseObjectResponse.data.ma.list == null || baseObjectResponse.data.ma.list.size() == 0)
                            && (baseObjectResponse.data.items == null || baseObjectResponse.data.items.size() == 0)) {
                        //两个都为空，不处理
                        return;
                    }
                } else if (baseObjectResponse.status == 1010) { //转圈圈
                    return;
                }

                //为空的列表补一个空标识项
                if (baseObjectResponse.data.items == null || baseObjectResponse.data.items.size() == 0) {
                    baseObjectResponse.data.items = new ArrayList<>();
                    IntelligentAnalysisModule.DataBean.ItemsBean beanTmp = new IntelligentAnalysisModule.DataBean.ItemsBean();
                    beanTmp.isEmpty = true;
                    baseObjectResponse.data.items.add(beanTmp);
                }

                if (baseObjectResponse.data.ma == null || baseObjectResponse.data.ma.list == null || baseObjectResponse.data.ma.list.size() == 0) {
                    baseObjectResponse.data.ma = new IntelligentAnalysisModule.DataBean.Ma();
                    baseObjectResponse.data.ma.list = new ArrayList<>();
                    IntelligentAnalysisModule.DataBean.MaBean maTmp = new IntelligentAnalysisModule.DataBean.MaBean();
                    maTmp.isEmpty = true;
                    baseObjectResponse.data.ma.list.add(maTmp);
                }
            }


            // For example, status 1000 with entries in either list shows the data; 1000 with both
            // lists empty, or 1010, shows loading; any other status shows desc. With data null,
            // 1010 still shows loading, and every other status, 1000 included, shows desc.
            public void handleResult(IntelligentAnalysisModule baseObjectResponse) {
                if (getView() == null) {
                    return;
                }

                if (baseObjectResponse == null) {
                    getView().showAnalysisText(qid, AppUtils.defaultErrorText());
                    return;
                }

                if (baseObjectResponse.data != null) { //有数据
                    if (baseObjectResponse.status == 1000) {
                        // prepareData changes this same object. If it has run first, a 1000 reply
                        // with one empty list arrives here with a placeholder in that list, and
                        // the data handed to showAnalysisData includes it.
                        if ((baseObjectResponse.data.ma != null && baseObjectResponse.data.ma.list != null
                                && baseObjectResponse.data.ma.list.size() != 0) ||
                                (baseObjectResponse.data.items != null && baseObjectResponse.data.items.size() != 0)) {
                            getView().showAnalysisData(qid, baseObjectResponse.data);
                        } else { //两个都为空 转圈圈
                            getView().showLoading();
                        }
                    } else if (baseObjectResponse.status == 1010) { //转圈圈
                        getView().showLoading();
                    } else {
                        getView().showAnalysisText(qid, baseObjectResponse.desc);
                    }
                } else { //空数据
                    if (baseObjectResponse.status == 1010) { //转圈圈
                        getView().showLoading();
                    } else {
                        getView().showAnalysisText(qid, baseObjectResponse.desc);
                    }
                }
            }
        });
    }
}
