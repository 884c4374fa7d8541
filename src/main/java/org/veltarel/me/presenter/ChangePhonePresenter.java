/*
 * Sends old-phone checks for a phone change to the user API and maps each result onto view
 * callbacks. checkOldPhoneAvailable sends a code and verifyOldPhone sends a captcha, and both
 * carry the access token in an encrypted POST. Handlers run from onComplete, return early when no
 * view is attached and branch on status. Each error helper hides loading, calls onDataFailed and
 * toasts the message. The second request also treats status 1012 as a signal to go to login.
 */
package org.veltarel.me.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.me.view.ChangePhoneCodeView;
import org.veltarel.me.module.ChangeKoudaiPhoneMuduleInfo;
import org.veltarel.me.module.SendCheckCodeModuleInfo;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneCodeView, ChangeKoudaiPhoneMuduleInfo> {

    /**
     * Application-level uses only: request headers and toasts.
     */
    private Context context;

    public ChangePhonePresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Loading is shown only when a view is attached. The code is sent under the key "code".
     */
    public void checkOldPhoneAvailable(String token, String code) {
        if (getView() != null) {
            getView().showLoading();
        }

        RequestParams request = new RequestParams("user/CheckOldPhoneAvailable");
        request.put("accessToken", token);
        request.put("code", code);

        EncryptedRequestManager.getInstance().request(
                Request.Method.POST,
                ApiUrls.USER_WEB_API,
                AppUtils.buildRequestHeaders(context.getApplicationContext(), request),
                request,
                BaseRespModel.class,
                new EncryptedRequestManager.Callback<BaseRespModel>() {
                    @Override
                    public void onSuccess(BaseRespModel response) {
                        // ignored on success
                    }

                    // onSuccess is empty, so every response, including a null one, is handled in
                    // handleCheckAvailableResult.
                    @Override
                    public void onComplete(BaseRespModel response) {
                        handleCheckAvailableResult(response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        showErrorMessage("网络异常");
                    }
                }
        );
    }

    /**
     * Status 1000 calls the view's onSessionExpired. Any other status toasts response.desc, and a
     * null response shows the generic network message. Every failure path also triggers
     * onDataFailed through showErrorMessage.
     */
    private void handleCheckAvailableResult(BaseRespModel response) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        if (response != null) {
            if (response.status == 1000) {
                getView().onSessionExpired();
            } else {
                showErrorMessage(response.desc);
            }
        } else {
            showErrorMessage("网络异常");
        }
    }

    /**
     * Shared failure path: hide loading, tell the view that data failed, then toast. A detached
     * view skips all three steps.
     */
    private void showErrorMessage(String message) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().onDataFailed();
        DensityUtils.showToast(context.getApplicationContext(), message);
    }

    /**
     * Unlike checkOldPhoneAvailable, this method does not call showLoading. The code is sent under
     * the key "captcha", and the response type carries a code field.
     */
    public void verifyOldPhone(String code, String token) {
        RequestParams request = new RequestParams("user/CheckOldPhone");
        request.put("accessToken", token);
        request.put("captcha", code);

        EncryptedRequestManager.getInstance().request(
                Request.Method.POST,
                ApiUrls.USER_WEB_API,
                AppUtils.buildRequestHeaders(context.getApplicationContext(), request),
                request,
                SendCheckCodeModuleInfo.class,
                new EncryptedRequestManager.Callback<SendCheckCodeModuleInfo>() {
                    @Override
                    public void onSuccess(SendCheckCodeModuleInfo response) {
                        // ignored on success
                    }

                    @Override
                    public void onComplete(SendCheckCodeModuleInfo response) {
                        handleVerifyResult(response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        showFailureMessage("网络异常");
                    }
                }
        );
    }

    /**
     * Same steps as showErrorMessage. This one is reached only from the transport error of
     * verifyOldPhone.
     */
    private void showFailureMessage(String message) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().onDataFailed();
        DensityUtils.showToast(context.getApplicationContext(), message);
    }

    /**
     * Status 1000 passes response.code to onCodeSent. Status 1012 calls navigateToLogin with no
     * toast. Other statuses or a null response go through showErrorMessage, which also calls
     * onDataFailed.
     */
    private void handleVerifyResult(SendCheckCodeModuleInfo response) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        if (response != null) {
            if (response.status == 1000) {
                getView().onCodeSent(response.code);
            } else if (response.status == 1012) {
                getView().navigateToLogin();
            } else {
                showErrorMessage(response.desc);
            }
        } else {
            showErrorMessage("网络异常");
        }
    }

    /**
     * Empty body; the presenter keeps no request handles of its own to release.
     */
    public void release() {
    }
}
