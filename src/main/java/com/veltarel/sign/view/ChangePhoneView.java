/*
 * Callbacks a phone-change screen receives: verification code sent or failed, flow finished, and
 * the change succeeding with its model or failing with a status.
 */
package com.veltarel.sign.view;

import com.welnolin.finance.mvp.BaseView;
import com.veltarel.sign.model.ChangePhoneModel;

public interface ChangePhoneView extends BaseView {
    public void onCodeSent(String message);
    public void onCodeFailed(int status, String message);
    public void onFinish();
    public void onChangeSucceeded(ChangePhoneModel phoneModel);
    public void onChangeFailed(int status, String message);
}
