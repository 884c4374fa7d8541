/*
 * Fetches the gain-all list through QuotesRequests and passes it to the GainAllView, or wraps a
 * failure message in a VolleyError for showError. The request is handed to the base presenter's
 * addRequest.
 */
package org.veltarel.finance.quotes.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BasePresenter;

import org.veltarel.finance.quotes.api.QuotesRequests;
import org.veltarel.finance.quotes.api.ResultCallback;
import org.veltarel.finance.quotes.module.GainAllModel;
import org.veltarel.finance.quotes.view.GainAllView;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseModel;

public class GainAllPresenter extends BasePresenter<GainAllView, BaseModel> {
    public GainAllPresenter(Context context) {
        super(context);
    }

    public void loadGainAll() {
        addRequest(QuotesRequests.getGainAll(new ResultCallback<BaseListResponse<GainAllModel>>() {
            @Override
            public void onSuccess(BaseListResponse<GainAllModel> model) {
                // The response's data list is passed on unchanged; the asynchronous success hook
                // below does nothing, so all view work happens here.
                getView().showGainAll(model.getData());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                getView().showError(new VolleyError(errorMsg));
            }

            @Override
            public void onAsyncSuccess(BaseListResponse<GainAllModel> model) {
            }
        }));
    }

}
