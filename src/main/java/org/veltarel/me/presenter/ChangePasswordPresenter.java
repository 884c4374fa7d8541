/*
 * Runs the two server steps of a password change. The first checks the old password and the second
 * sets the new one. Each step shows loading if a view is attached, then sends an encrypted POST to
 * the user API with the access token. Its onComplete callback routes the response to a handler.
 * That handler hides loading, treats status 1000 as success and otherwise toasts the server
 * description. A null response gets a generic network message. A successful change also posts a
 * PasswordChangedEvent on the default EventBus, so subscribers can react after the view has been
 * told.
 */
package org.veltarel.me.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;

import de.greenrobot.event.EventBus;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.bean.UserModelInfo;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.me.common.PasswordChangedEvent;
import org.veltarel.me.view.ChangePasswordView;
import org.veltarel.me.module.ChangeKoudaiPassWordMuduleInfo;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView, ChangeKoudaiPassWordMuduleInfo> {

    /**
     * Kept so that headers and toasts can use the application context.
     */
    private Context context;

    public ChangePasswordPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The old password is sent as "oldPassword". Nothing is checked locally; any text the view
     * passes goes to the server.
     */
    public void checkOldPassword(String password, String token) {
        if (getView() != null) {
            getView().showLoading();
        }

        RequestParams request = new RequestParams("user/CheckPassword");
        request.put("accessToken", token);
        request.put("oldPassword", password);

        // Only onComplete reads the response and onSuccess does nothing, so handleCheckResult
        // holds all result logic. A transport failure goes to onError and shows a toast instead.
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

                    @Override
                    public void onComplete(BaseRespModel response) {
                        handleCheckResult(response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        showMessage("网络异常");
                    }
                }
        );
    }

    /**
     * When the view is detached, it returns before hiding loading or toasting, so no message
     * appears.
     */
    private void showMessage(String message) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        DensityUtils.showToast(context.getApplicationContext(), message);
    }

    /**
     * Status 1000 calls onOldPasswordVerified. Any other status toasts response.desc. A null
     * response calls onCheckFailed before the generic network toast.
     */
    private void handleCheckResult(BaseRespModel response) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        if (response != null) {
            if (response.status == 1000) {
                getView().onOldPasswordVerified();
            } else {
                showMessage(response.desc);
            }
        } else {
            getView().onCheckFailed();
            showMessage("网络异常");
        }
    }

    /**
     * Same request shape as checkOldPassword, but it sends the new password as "newPwd" to the
     * change endpoint.
     */
    public void changePassword(String newPwd, String token) {
        if (getView() != null) {
            getView().showLoading();
        }

        RequestParams request = new RequestParams("user/ChangePassword");
        request.put("accessToken", token);
        request.put("newPwd", newPwd);

        // The response is parsed as UserModelInfo, yet the handler reads only the inherited status
        // and desc.
        EncryptedRequestManager.getInstance().request(
                Request.Method.POST,
                ApiUrls.USER_WEB_API,
                AppUtils.buildRequestHeaders(context.getApplicationContext(), request),
                request,
                UserModelInfo.class,
                new EncryptedRequestManager.Callback<UserModelInfo>() {
                    @Override
                    public void onSuccess(UserModelInfo response) {
                        // ignored on success
                    }

                    @Override
                    public void onComplete(UserModelInfo response) {
                        handleChangeResult(response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        showErrorMessage("网络异常");
                    }
                }
        );
    }

    /**
     * Same behaviour as showMessage: a detached view suppresses both hideLoading and the toast.
     */
    private void showErrorMessage(String message) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        DensityUtils.showToast(context.getApplicationContext(), message);
    }

    /**
     * On status 1000 the view's onPasswordChanged runs before the event is posted. The fragment
     * subscribed to that event finishes its activity, which closes earlier pages in the flow.
     */
    private void handleChangeResult(BaseRespModel response) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        if (response != null) {
            if (response.status == 1000) {
                getView().onPasswordChanged();
                EventBus.getDefault().post(new PasswordChangedEvent());
            } else {
                showErrorMessage(response.desc);
            }
        } else {
            getView().onChangeFailed();
            showErrorMessage("网络异常");
        }
    }
}
