package org.veltarel.me.view;

import com.welnolin.finance.mvp.BaseView;

/**
 * The old-phone check page as ChangePhonePresenter drives it: a code is sent to the old phone,
 * and once the typed code is accepted the new phone is asked for.
 */
public interface ChangePhoneCodeView extends BaseView {

    void showLoading();

    void hideLoading();

    /**
     * The code went out to the old phone.
     */
    void onCodeSent(String message);

    /**
     * The server wants an image captcha before it sends a code.
     */
    void navigateToLogin();

    /**
     * The old phone is verified: on to the new phone.
     */
    void onSessionExpired();

    void onDataLoaded();

    void onDataFailed();
}
