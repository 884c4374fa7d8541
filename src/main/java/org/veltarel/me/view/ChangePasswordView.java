package org.veltarel.me.view;

import com.welnolin.finance.mvp.BaseView;

/**
 * The password change page as ChangePasswordPresenter drives it: the old password is checked,
 * then the new one is sent.
 */
public interface ChangePasswordView extends BaseView {

    void showLoading();

    void hideLoading();

    void onOldPasswordVerified();

    void onCheckFailed();

    void onPasswordChanged();

    void onChangeFailed();
}
