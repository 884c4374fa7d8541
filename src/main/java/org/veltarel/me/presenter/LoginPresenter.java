/*
 * Logs a user in through UserApi and hands the result to LoginView. The request is registered with
 * addRequest from the base presenter. On status 1000 the user bean is persisted through
 * UserInfoHelper before the view receives it. Every other outcome is reported as error code 7000.
 */
package org.veltarel.me.presenter;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;

import org.veltarel.finance.bean.UserBean;
import org.veltarel.me.api.ResponseCallback;
import org.veltarel.me.api.UserApi;
import org.veltarel.me.avatar.UserInfoHelper;
import org.veltarel.me.view.LoginView;
import org.veltarel.netmodel.BaseObjectResponse;

public class LoginPresenter extends BasePresenter<LoginView, BaseRespModel> {

    public LoginPresenter(Context context) {
        super(context);
    }

    public void login(String accountName, String accountPwd, String sbtToken) {
        addRequest(UserApi.getUserInfo(accountName, accountPwd, sbtToken, new ResponseCallback<BaseObjectResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseObjectResponse<UserBean> baseObjectResponse) {
                // Both callbacks return early when the view is detached, and in that case nothing
                // is persisted either.
                if (getView() == null) {
                    return;
                }
                if (baseObjectResponse != null) {
                    // Saving comes first, so anything the view reads on success already includes
                    // the derived fields and stored preferences.
                    if (baseObjectResponse.status == 1000) {
                        UserInfoHelper.saveUserInfo(baseObjectResponse.data);
                        getView().onLoginSuccess(baseObjectResponse.getData());
                    } else {
                        // A non-1000 status and a null response both show the same fixed
                        // connection message, and the server description is not shown.
                        getView().showError(7000, "连接服务器失败，请稍后重试");
                    }
                } else {
                    getView().showError(7000, "连接服务器失败，请稍后重试");
                }
            }

            @Override
            public void onError(int type, String msg) {
                if (getView() == null) {
                    return;
                }
                getView().showError(7000, msg);
            }
        }));
    }
}
