package org.veltarel.me.view;

import android.view.View;

import com.welnolin.finance.mvp.BaseView;

/**
 * The old-phone check page as ChangePhonePresenter drives it: a code is sent to the old phone,
 * and once the typed code is accepted the new phone is asked for. The page's own clicks come here too.
 */
public interface ChangePhoneCodeView extends BaseView, View.OnClickListener {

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
