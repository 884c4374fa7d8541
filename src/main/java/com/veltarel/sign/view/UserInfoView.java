/*
 * Callbacks a user-info screen receives: a registration result, a loaded user, failures and errors
 * with a status code, a refresh request, and a phone-binding message with its status code.
 */
package com.veltarel.sign.view;

import com.welnolin.finance.mvp.BaseView;

import org.veltarel.finance.bean.UserBean;
import com.welnolin.finance.mvp.BaseRespModel;

public interface UserInfoView extends BaseView {
    public void onRegisterResult(BaseRespModel.CustomResp1014 resp1014);
    public void onFailed(int status, String message);
    public void onUserLoaded(final UserBean userBean);
    public void onError(int status, String message);
    public void onRefresh();
    public void onPhoneBound(String message, String statusCode);
}
