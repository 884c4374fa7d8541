package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Aliyun one-tap login SDK (not served; the sign-in service is not rebuilt). The
 * carrier's number check is not available here: every environment check and token request fails
 * with code 600007 (no SIM card), so the app falls back to its own sign-in page.
 */
public class PhoneNumberAuthHelper {
    private static final String ENV_UNAVAILABLE = "{\"code\":\"600007\",\"msg\":\"no SIM card\"}";
    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.authListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else if (listener != null) {
            instance.authListener = listener;
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void checkEnvAvailable(int type) {
        reportUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        reportUnavailable();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void onDestroy() {
        authListener = null;
    }

    private void reportUnavailable() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = authListener;
                if (listener != null) {
                    listener.onTokenFailed(ENV_UNAVAILABLE);
                }
            }
        });
    }
}
