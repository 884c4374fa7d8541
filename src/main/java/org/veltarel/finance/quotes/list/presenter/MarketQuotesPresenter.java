/*
 * Loads one market type's quotes in two requests. The first fetches the type's entries and joins
 * their qid values into JSON array text, and the second fetches those quotes in one batch and
 * shows them. Either request shows empty or error states on the view. The last batch shown is kept
 * in quotesCache, while push updates and sorting come from BaseQuotesPresenter.
 */
package org.veltarel.finance.quotes.list.presenter;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.quotes.api.QuotesRequests;
import org.veltarel.finance.quotes.api.ResultCallback;
import org.veltarel.finance.quotes.list.view.QuotesListView;
import org.veltarel.finance.quotes.module.TypeQuotesModel;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.netmodel.BaseListResponse;

public class MarketQuotesPresenter extends BaseQuotesPresenter<QuotesListView> {
    /**
     * The list from the last shown batch, held as received. It stays null until the first success
     * and is replaced whole each time.
     */
    private List<QuotesBean> quotesCache;

    public MarketQuotesPresenter(Context ctx) {
        super(ctx);
    }

    /**
     * Builds the id string with JSONArray, so string qids "a" and "b" give ["a","b"]. A null or
     * empty type list shows the empty page instead of requesting quotes, and a failure shows the
     * default error text.
     */
    public void loadTypeQuotes(String type, final boolean refresh) {
        addRequest(QuotesRequests.getQuoteTypesDetail(type, new ResultCallback<BaseListResponse<TypeQuotesModel>>() {
            @Override
            public void onSuccess(BaseListResponse<TypeQuotesModel> response) {
                JSONArray array = new JSONArray();
                if (response.data != null && response.data.size() > 0) {
                    for (TypeQuotesModel item : response.data) {
                        array.put(item.qid);
                    }

                    requestQuotes(array.toString(), refresh);
                } else if (getView() != null) {
                    // 展示空页面
                    getView().showEmpty();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() != null) {
                    getView().showError(AppUtils.defaultErrorText());
                }

            }

            @Override
            public void onAsyncSuccess(BaseListResponse<TypeQuotesModel> response) {

            }
        }));
    }

    /**
     * Nothing happens once the view is gone, including the cache update. Null data shows the
     * response's own desc, and a null response shows the default error text.
     */
    public void requestQuotes(String idList, final boolean refresh) {
        addRequest(QuotesRequests.getBatchQuotes(idList, new ResultCallback<BaseListResponse<QuotesBean>>() {
            @Override
            public void onSuccess(BaseListResponse<QuotesBean> response) {
                if (getView() == null) {
                    return;
                }

                if (response != null) {
                    if (response.data != null) {

                        // 更新或缓存
                        quotesCache = response.data;
                        getView().showQuotes(response.data);
                    } else {
                        getView().showError(response.desc);
                    }
                } else {
                    getView().showError(AppUtils.defaultErrorText());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showError(AppUtils.defaultErrorText());
                }
            }

            @Override
            public void onAsyncSuccess(BaseListResponse<QuotesBean> bean) {

            }
        }));
    }

    public List<QuotesBean> getQuotesCache() {
        return quotesCache;
    }
}
