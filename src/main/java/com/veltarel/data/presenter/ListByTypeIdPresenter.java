/*
 * Requests one page of items for a type and passes the list to a ListByTypeIdView.
 * loadListByTypeId puts the caller's title into codeId, typeId into idForPage and the page number,
 * as a decimal string, into pageNum. It then sends an encrypted getListByTypeId request. Failures
 * show the Volley error message and successes pass the response data straight through, in both
 * cases only while a view is attached.
 */
package com.veltarel.data.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;
import com.veltarel.data.BaseResponseHandler;
import com.veltarel.data.contract.ListByTypeIdView;
import com.veltarel.data.model.GetListByTypeIdModelInfo;

import org.veltarel.finance.common.FinanceApi;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

public class ListByTypeIdPresenter extends BasePresenter<ListByTypeIdView, BaseRespModel> {

    public ListByTypeIdPresenter(Context context) {
        super(context);
    }

    public void loadListByTypeId(String typeId, int pageNumber,String title) {
        final RequestParams encryptedParams = new RequestParams("getListByTypeId");
        // The title argument is sent as codeId and typeId as idForPage, so swapping the arguments
        // changes the query.
        encryptedParams.put("codeId", title);
        encryptedParams.put("idForPage", typeId);
        encryptedParams.put("pageNum", String.valueOf(pageNumber));
        EncryptedRequestManager.getInstance().request(1, FinanceApi.getFinanceBaseUrl(), AppUtils.buildRequestHeaders(context, encryptedParams),
                encryptedParams, GetListByTypeIdModelInfo.class, new BaseResponseHandler<GetListByTypeIdModelInfo>(context) {
                    @Override
                    public void onFailure(VolleyError volleyError, GetListByTypeIdModelInfo baseModel) {
                        if (getView() == null)
                            return;
                        getView().showErrorMessage(volleyError.getMessage());
                    }

                    @Override
                    public void onSuccess2(GetListByTypeIdModelInfo modeEntity) {
                        if (getView() == null)
                            return;
                        // No status check is made here; the data field, possibly null, goes
                        // straight to the view.
                        getView().showListByTypeId(modeEntity.data);
                    }
                });
    }
}
