/*
 * Static calls over the login provider, which is looked up again through ARouter on every call.
 * Nothing is cached, so a provider that appears later is used from then on.
 */
package org.ellalix.arouter.login;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Static access to the login provider. Without a provider, actions do nothing and queries answer
 * null.
 */
public class LoginService {

    /**
     * Looks up the provider by interface type through ARouter navigation. Every caller below
     * checks the result for null.
     */
    private static ILoginIProvider provider() {
        return ARouter.getInstance().navigation(ILoginIProvider.class);
    }

    public static String getToken(Context context) {
        ILoginIProvider provider = provider();
        // A null result can mean either that there is no provider or that the provider returned
        // null; the caller can't tell which.
        return provider == null ? null : provider.getToken(context);
    }

    public static String getUserId(Context context) {
        ILoginIProvider provider = provider();
        return provider == null ? null : provider.getUserId(context);
    }

    /**
     * The class of the login page, for callers that start it themselves; null without a provider.
     */
    public static Class getLoginClass() {
        ILoginIProvider provider = provider();
        return provider == null ? null : provider.getLoginClass();
    }

    public static Class getRegisterClass() {
        ILoginIProvider provider = provider();
        return provider == null ? null : provider.getRegisterClass();
    }

    public static void openLogin(Context context, String accessToken, String phoneNumber, Integer requestCode) {
        ILoginIProvider provider = provider();
        if (provider != null) {
            // accessToken, phoneNumber and requestCode go to the provider unchanged, so a null
            // requestCode reaches it as null.
            provider.openLogin(context, accessToken, phoneNumber, requestCode);
        }
    }

    public static void openRegister(Context context, String accessToken, String phoneNumber, Integer requestCode) {
        ILoginIProvider provider = provider();
        if (provider != null) {
            provider.openRegister(context, accessToken, phoneNumber, requestCode);
        }
    }

    public static void openBind(Context context, String accessToken, String phoneNumber, Integer requestCode) {
        ILoginIProvider provider = provider();
        if (provider != null) {
            provider.openBind(context, accessToken, phoneNumber, requestCode);
        }
    }

    public static void clearLoginState(Context context) {
        ILoginIProvider provider = provider();
        if (provider != null) {
            provider.clearLoginState(context);
        }
    }

    public static void startPage(Context context, String phoneNumber) {
        ILoginIProvider provider = provider();
        if (provider != null) {
            provider.startPage(context, phoneNumber);
        }
    }
}
