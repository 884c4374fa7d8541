/*
 * Merges two independent requests for one qid, a gain-volume figure and a defer-and-volume list,
 * into one BBRBean list for the BbrView. Each load clears the shared results and marks its own
 * request as pending. Whichever response arrives last shows the combined list, with the
 * gain-volume bean after the defer list, or shows an error. Both loads need to start before either
 * response arrives, because a later load call clears a bean or list already stored.
 */
package org.veltarel.finance.quotes.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BasePresenter;

import java.util.ArrayList;

import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.quotes.api.QuotesRequests;
import org.veltarel.finance.quotes.api.ResultCallback;
import org.veltarel.finance.quotes.module.GainVolModel;
import org.veltarel.finance.quotes.module.PFTradeDeferAndVolModule;
import org.veltarel.finance.quotes.view.BbrView;
import org.veltarel.netmodel.BaseModel;
import org.veltarel.netmodel.BaseObjectResponse;

public class GainVolPresenter  extends BasePresenter<BbrView, BaseModel> {

    private BBRBean gainVolBean;
    private ArrayList<BBRBean> bbrList;

    /**
     * Set by resetState and cleared by each callback; a callback shows results only when the other
     * request is not pending.
     */
    boolean gainVolPending = false;
    boolean deferPending = false;

    public GainVolPresenter(Context context) {
        super(context);
    }

    public void loadGainVol(String qid) {
        resetState(true);

        addRequest(QuotesRequests.getGainVol(qid, new ResultCallback<BaseObjectResponse<GainVolModel>>() {
            @Override
            public void onSuccess(BaseObjectResponse<GainVolModel> model) {
                gainVolPending = false;
                if (model.data != null) {
                    gainVolBean = new BBRBean();
                    gainVolBean.bullNum = model.data.jinduotuo + "";
                    gainVolBean.bearNum = model.data.jinkongtuo + "";
                    gainVolBean.iskd = 1;
                }

                // If the defer request is still out, the bean is only kept here and its callback
                // appends it.
                if (!deferPending) {
                    if (gainVolBean != null) {
                        if (bbrList == null) {
                            bbrList = new ArrayList<BBRBean>();
                        }
                        bbrList.add(gainVolBean);
                    }
                    // The list here holds the defer list, if one already arrived, plus the bean.
                    // It is null when neither response supplied data, for example when only
                    // loadGainVol was called and its data was null.
                    getView().showBbrList(bbrList);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                gainVolPending = false;
                if (!deferPending) {
                    getView().showError(new VolleyError(errorMsg));
                }
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<GainVolModel> model) {
            }
        }));
    }

    public void loadDeferAndVol(String qid) {
        resetState(false);

        addRequest(QuotesRequests.getTradeDeferAndVol(qid, new ResultCallback<BaseObjectResponse<PFTradeDeferAndVolModule>>() {
            @Override
            public void onSuccess(BaseObjectResponse<PFTradeDeferAndVolModule> module) {
                deferPending = false;

                if (module.data != null && module.data.bbrDataList != null && module.data.bbrDataList.size() > 0) {
                    // Takes the server's list object itself, so the gain-volume bean is appended
                    // to it; a missing or empty list leaves bbrList null.
                    bbrList = module.data.bbrDataList;
                }
                if (!gainVolPending) {
                    if (gainVolBean != null) {
                        if (bbrList == null) {
                            bbrList = new ArrayList<BBRBean>();
                        }
                        bbrList.add(gainVolBean);
                    }
                    // For example, a 3-item defer list plus a stored bean shows 4 items, with the
                    // bean last.
                    getView().showBbrList(bbrList);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                deferPending = false;
                // If gainVol already succeeded, its stored bean is not shown; this error is shown
                // instead.
                if (!gainVolPending) {
                    getView().showError(new VolleyError(errorMsg));
                }
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<PFTradeDeferAndVolModule> model) {
            }
        }));
    }

    private void resetState(boolean isGainVol) {
        // Both results are cleared even though only one flag is set, which is why the two loads
        // are issued together.
        bbrList = null;
        gainVolBean = null;
        if (isGainVol) {
            gainVolPending = true;
        } else {
            deferPending = true;
        }
    }

}
