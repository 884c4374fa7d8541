/*
 * Fetches the list of quote types, showing progress first and then either the types or an error.
 * In the async success callback, a response with status 1000 and data also replaces the types held
 * by the given CustomMarketsOrder and saves them to prefs.
 */
package org.veltarel.finance.quotes.list.presenter;

import android.content.Context;

import java.util.ArrayList;

import com.welnolin.finance.mvp.BasePresenter;
import org.veltarel.finance.quotes.api.QuotesRequests;
import org.veltarel.finance.quotes.api.ResultCallback;
import org.veltarel.finance.quotes.list.data.CustomMarketsOrder;
import org.veltarel.finance.quotes.list.module.TypeBean;
import org.veltarel.finance.quotes.list.view.TypeListView;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseModel;

public class TypeListPresenter extends BasePresenter<TypeListView, BaseModel> {
    public TypeListPresenter(Context ctx) {
        super(ctx);
    }

    /**
     * order is only used in onAsyncSuccess, where it must be non-null when the response has status
     * 1000 with data. A null or empty list shows showError(null), and onFailure passes the server
     * message through.
     */
    public void loadTypes(final CustomMarketsOrder order) {
        if (getView() != null) {
            getView().showProgress();
        }

        addRequest(QuotesRequests.getQuoteTypes(new ResultCallback<BaseListResponse<TypeBean>>() {
            @Override
            public void onSuccess(BaseListResponse<TypeBean> response) {
                if (getView() == null) {
                    return;
                }

                if (response != null) {
                    if (response.data != null && response.data.size() > 0) {
                        getView().showTypes(response.data);
                    } else {
                        getView().showError(null);
                    }
                } else {
                    getView().showError(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }

            @Override
            public void onAsyncSuccess(BaseListResponse<TypeBean> response) {
                if (response != null) {
                    // Only a status of exactly 1000 with data updates the stored order.
                    if (response.status == 1000 && response.data != null) {
                        // 清除旧的TypeList
                        order.clearTypes();
                        // 添加新的TypeList
                        ArrayList<TypeBean> list = new ArrayList<TypeBean>();
                        for (TypeBean item : response.data) {
                            order.addType(item);
                            list.add(item);
                        }
                        // response.data now points at a new ArrayList with the same items in the
                        // same order.
                        response.data = list;
                        // 写入Prefs
                        order.saveToPrefs();
                    }
                }
            }
        }));
    }
}
