/*
 * Contract of the login provider that LoginService finds through ARouter. It offers queries for
 * the token, the user id and the sign pages' classes, and actions that open the login, register or
 * bind page, start a page, log out or clear the login state.
 */
package org.ellalix.arouter.login;

import android.app.Activity;
import android.content.Context;

import org.ellalix.arouter.BaseIProvider;

/**
 * Sign-in pages and the login state, served by the sign module's provider.
 */
public interface ILoginIProvider extends BaseIProvider {

    String getToken(Context context);

    String getUserId(Context context);

    Class getLoginClass();

    void openLogin(Context context, String accessToken, String phoneNumber, Integer requestCode);

    void logout(Context context);

    void openRegister(Context context, String accessToken, String phoneNumber, Integer requestCode);

    void openBind(Context context, String accessToken, String phoneNumber, Integer requestCode);

    void clearLoginState(Context context);

    void startPage(Context context, String phoneNumber);

    void startPageForResult(Context context, String accessToken, int requestCode);

    void loginForResult(Activity activity, int requestCode);

    Class getRegisterClass();
}
