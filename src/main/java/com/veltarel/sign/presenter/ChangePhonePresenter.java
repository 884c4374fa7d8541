/*
 * Drives the change-phone screen. Each public method builds a SignApi request with an ApiCallback
 * and hands it to addRequest, and the callback turns the reply into calls on the attached
 * ChangePhoneView. Replies are judged by their status field, with 1000 taken as success, while
 * transport failures arrive through onFailure. Every callback first checks getView(), so a reply
 * that arrives when no view is attached is dropped.
 */
package com.veltarel.sign.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.sign.api.ApiCallback;
import com.veltarel.sign.api.SignApi;
import com.veltarel.sign.model.ChangePhoneModel;
import com.veltarel.sign.model.PhoneVailCodeModel;
import com.veltarel.sign.view.ChangePhoneView;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.netmodel.BaseModel;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * 修改手机号Presenter
 */
public class ChangePhonePresenter extends BasePresenter<ChangePhoneView, BaseModel> {


    /**
     * 带参数的构造函数
     *
     * @param context 上下文
     */
    public ChangePhonePresenter(Context context) {
        super(context);
    }

    /**
     * 修改手机号
     *
     * @param loginName 原手机号
     * @param phone     新手机号
     * @param code      验证码
     */
    public void changePhone(String loginName, String phone, String code) {
        // The old number, new number and code are forwarded unchanged to SignApi.changePhone, and
        // no input is checked here.
        addRequest(SignApi.changePhone(loginName, phone, code, new ApiCallback<BaseObjectResponse<ChangePhoneModel>>() {
            @Override
            public void onSuccess(BaseObjectResponse<ChangePhoneModel> data) {
                // A null reply is dropped without telling the view, while a non-1000 status is
                // reported.
                if (getView() == null || data == null) {
                    return;
                }
                // Any status other than 1000, for example 1002, goes to onChangeFailed with the
                // server's own status and desc.
                if (data.status != 1000) {
                    getView().onChangeFailed(data.status, data.desc);
                    return;
                }
                getView().onChangeSucceeded(data.getData());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() == null) {
                    return;
                }
                getView().onChangeFailed(errorCode, message);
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
                if (getView() == null || data == null) {
                    return;
                }
                // Success needs both status 1000 and a payload. A 1000 reply with null data falls
                // to the last branch and is reported as onCodeFailed(1000, desc).
                if (data.status == 1000 && data.getData() != null) {
                    // An empty or null desc falls back to the fixed success toast; otherwise the
                    // server's text is shown.
                    if (TextUtils.isEmpty(data.desc)) {
                        DensityUtils.showToast(context, "短信验证码发送成功！");
                    } else {
                        DensityUtils.showToast(context, data.desc);
                    }
                    // The payload's code field reaches the view only after the toast has been
                    // shown.
                    getView().onCodeSent(data.getData().code);
                } else if (data.status == 1012 && data.getData() != null && TextUtils.equals(data.getData().captcha, "1")) {
                    // 需要图形验证码
                    getView().onFinish();
                } else {
                    getView().onCodeFailed(data.status, data.desc);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() == null) {
                    return;
                }
                // Transport errors keep their own code and message, so the view gets the same
                // onCodeFailed call as for a server-side rejection.
                getView().onCodeFailed(errorCode, message);
            }
        }));
    }

}
