/*
 * Fetches the description of a calendar indicator and routes the outcome to the view. loadDescribe
 * trims a trailing bracketed suffix from the indicator name and sends an encrypted
 * calendardetailsQuery request with the name and country. The onComplete callback hands the parsed
 * result to handleDescribe, while onSuccess only reaches an empty handler. handleDescribe maps the
 * result to one of three view states: the first data entry, no data, or a network error.
 */
package com.veltarel.data.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;
import com.veltarel.data.contract.CalendarIntroduceView;
import com.veltarel.data.model.CalendarDescribModule;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

public class CalendarDescribPresenter extends BasePresenter<CalendarIntroduceView, BaseRespModel> {


    public CalendarDescribPresenter(Context context) {
        super(context);
    }

    public void loadDescribe(String name, String countryCode) {
        // Nothing is requested unless a view is attached.
        if (getView() == null) return;
        getView().hideProgress();
        if (!TextUtils.isEmpty(name)) {
            // Cuts the name at its last ASCII "(", or at the last full-width "（" if there is none.
            // For example, "CPI (YoY)" becomes "CPI " with the space kept, and a name with neither
            // bracket is sent unchanged. Null or empty names skip this step and are sent as they
            // are.
            int index = name.lastIndexOf("(");
            if (index == -1)
                index = name.lastIndexOf("（");
            if (index != -1)
                name = name.substring(0, index);
        }

        LogUtils.error("getCalendarDes",name);

        RequestParams encryptedParams = new RequestParams("calendardetailsQuery");
        encryptedParams.put("dataname", name);
        encryptedParams.put("country", countryCode);

        // The first argument passes 0 as the request method. The headers are built from the same
        // params object, so the params must be filled before this call.
        EncryptedRequestManager.getInstance().request(0,
                ApiUrls.FINANCE_BASE_API, AppUtils.buildRequestHeaders(context, encryptedParams),
                encryptedParams, CalendarDescribModule.class, new EncryptedRequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        CalendarDescribModule describModule = (CalendarDescribModule) obj;
                        handleSuccess(describModule);
                    }

                    @Override
                    public void onComplete(Object obj) {
                        // The result is cast without a type check, so it must be a
                        // CalendarDescribModule or null.
                        CalendarDescribModule describModule = (CalendarDescribModule) obj;
                        handleDescribe(describModule);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Errors are reported only while a view is attached.
                        if (getView() == null) return;
                        getView().showNetworkError();
                    }
                });
    }

    private void handleSuccess(CalendarDescribModule describModule) {

    }

    private void handleDescribe(CalendarDescribModule describModule) {
        if (getView() == null) return;
        if (describModule != null) {
            // Only status 1000 reaches the data branch; every other status, and a null module,
            // shows a network error.
            if (describModule.status == 1000) {
                // A null or empty list shows the no-data state. A non-empty list whose first entry
                // is null shows a network error instead, and entries after the first are never
                // shown.
                if (describModule.data != null && describModule.data.size() > 0) {
                    if (describModule.data.get(0) != null)
                        getView().showCalendarDescribe(describModule.data.get(0));
                    else
                        getView().showNetworkError();
                } else
                    getView().showNoData();
            } else
                getView().showNetworkError();
        } else {
            getView().showNetworkError();
        }
    }
}
