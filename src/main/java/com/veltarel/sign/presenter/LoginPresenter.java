/*
 * Runs the login screen's network calls for password login, SMS login and sending a verification
 * code. Each request from SignApi goes through addRequest, and its reply is mapped onto
 * UserInfoView. The two login methods share one mapping: status 1000 delivers the user, 1014
 * delivers the reply's dialog, and everything else, including a null reply, becomes onError with
 * code 7000 and a fixed message. The code-sending method instead passes the server's own status
 * and desc through. Each callback returns early when no view is attached.
 */
package com.veltarel.sign.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.sign.api.ApiCallback;
import com.veltarel.sign.api.SignApi;
import com.veltarel.sign.model.PhoneVailCodeModel;
import com.veltarel.sign.view.UserInfoView;

import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.netmodel.BaseModel;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * description LoginPresenter
 */
public class LoginPresenter extends BasePresenter<UserInfoView, BaseModel> {


    /**
     * 带参数的构造函数
     *
     * @param context
     */
    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * 用户名+密码登录
     *
     * @param loginName 用户名
     * @param password  密码
     */
    public void loginWithPassword(String loginName, String password) {
        // The credentials are forwarded unchanged to SignApi.loginWithPassword, and no validation
        // happens here.
        addRequest(SignApi.loginWithPassword(loginName, password, new ApiCallback<BaseObjectResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseObjectResponse<UserBean> data) {
                if (getView() == null) {
                    return;
                }
                if (data != null) {
                    if (data.status == 1000) {
                        getView().onUserLoaded(data.getData());
                    } else if (data.status == 1014) {
                        getView().onRegisterResult(data.dialog);
                    } else {
                        // Any other status, for example 1013, is reported with the fixed code 7000
                        // and a generic message, so the server's status and desc never reach the
                        // view.
                        getView().onError(7000, "连接服务器失败，请稍后重试");
                    }
                } else {
                    getView().onError(7000, "连接服务器失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() == null) {
                    return;
                }
                // The transport errorCode is replaced by 7000 and only the message is kept, so the
                // view cannot tell transport codes apart.
                getView().onError(7000, message);
            }
        }));
    }

    /**
     * 短信登录
     *
     * @param loginName   用户名
     * @param phoneNumber 手机号
     * @param code        验证码
     */
    public void login(String loginName, String phoneNumber, String code, String captcha) {
        // captcha is sent alongside the SMS code. The reply handling below matches
        // loginWithPassword case for case.
        addRequest(SignApi.loginWithSms(loginName, phoneNumber, code, captcha, new ApiCallback<BaseObjectResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseObjectResponse<UserBean> data) {
                if (getView() == null) {
                    return;
                }
                if (data != null) {
                    if (data.status == 1000) {
                        getView().onUserLoaded(data.getData());
                    } else if (data.status == 1014) {
                        getView().onRegisterResult(data.dialog);
                    } else {
                        getView().onError(7000, "连接服务器失败，请稍后重试");
                    }
                } else {
                    getView().onError(7000, "连接服务器失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() == null) {
                    return;
                }
                getView().onError(7000, message);
            }
        }));
    }


    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     */
    public void sendVerifyCode(String phoneNumber) {
        addRequest(SignApi.sendVerifyCode(ApiUrls.USER_WEB_API, phoneNumber, null, new ApiCallback<BaseObjectResponse<PhoneVailCodeModel>>() {
            @Override
            public void onSuccess(BaseObjectResponse<PhoneVailCodeModel> data) {
                if (getView() == null) {
                    return;
                }
                // A null reply here is reported to the view as a 7000 failure, whereas
                // ChangePhonePresenter ignores it.
                if (data == null) {
                    getView().onFailed(7000, "连接服务器失败，请稍后重试");
                    return;
                }
                if (data.status == 1000 && data.getData() != null) {
                    // Both the payload's code and the server's desc go to onPhoneBound. A 1000
                    // reply with null data falls through to onFailed(1000, desc).
                    getView().onPhoneBound(data.getData().code, data.desc);
                } else if (data.status == 1012 && data.getData() != null && TextUtils.equals(data.getData().captcha, "1")) {
                    // 需要图形验证码
                    getView().onRefresh();
                } else {
                    getView().onFailed(data.status, data.desc);
                }

            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() == null) {
                    return;
                }
                // The transport errorCode is kept here, unlike the two login callbacks, which
                // replace it with 7000.
                getView().onFailed(errorCode, message);
            }
        }));
    }

}
