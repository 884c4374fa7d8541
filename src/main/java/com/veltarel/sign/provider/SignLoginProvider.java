/*
 * Implements the login provider interface and registers it under the router path /sign/provider,
 * so other modules reach sign-in features by looking it up through the router. The token and user
 * id are read from the user bean held by UserData. Login and register requests open SignActivity,
 * and captcha requests show a CaptchaDialog. Other methods clear stored user state, start
 * AutoLoginErrorService, or stop the app provider and broadcast messages through MessageRouter.
 */
package com.veltarel.sign.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltarel.account.UserPrefs;
import com.veltarel.sign.SignActivity;
import com.veltarel.sign.captcha.CaptchaDialog;
import com.veltarel.sign.change.ChangePhoneActivity;
import com.veltarel.sign.service.AutoLoginErrorService;

import org.ellalix.arouter.login.ILoginIProvider;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.common.data.UserData;

/**
 * 登录相关provider
 */
@Route(path = "/sign/provider")
public class SignLoginProvider implements ILoginIProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getToken(Context context) {
        // getUserBean() must return non-null, because its field is read directly.
        return UserData.getInstance(context).getUserBean().accessToken;
    }

    @Override
    public String getUserId(Context context) {
        return UserData.getInstance(context).getUserBean().uid;
    }

    @Override
    public Class getLoginClass() {
        // Callers get null rather than a class. Login screens are opened through openLogin or
        // loginForResult instead.
        return null;
    }

    @Override
    public void openLogin(Context context, String accessToken, String phoneNumber, Integer requestCode) {
        // accessToken and phoneNumber are ignored, and SignActivity opens with empty strings,
        // while openRegister passes both through.
        SignActivity.Companion.open(context, "", "", requestCode);
    }

    @Override
    public void logout(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openRegister(Context context, String accessToken, String phoneNumber, Integer requestCode) {
        SignActivity.Companion.open(context, accessToken, phoneNumber, requestCode);
    }

    @Override
    public void openBind(Context context, String accessToken, String phoneNumber, Integer requestCode) {
        UserPrefs.getInstance().clear();
        UserData.getInstance(context).clear();
    }

    @Override
    public void clearLoginState(Context context) {
        //启动自动登录错误的提示服务：AutoLoginErrorService
        if (!TextUtils.isEmpty(UserData.getInstance(context).getAccessToken())) {
            Intent intent = new Intent(context, AutoLoginErrorService.class);
            intent.putExtra("password", UserData.getInstance(context).getPass());
            try {
                // startService can throw when background service starts are not allowed, as on
                // Android 8.0 and later. The fallback then flags the intent with
                // need_foreground_key and uses startForegroundService on those versions.
                context.startService(intent);
            } catch (Exception e) {
                intent.putExtra("need_foreground_key", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }
    }

    @Override
    public void startPage(Context context, String phoneNumber) {
        // The app provider is stopped before the local user data below is cleared. If the router
        // has no such provider, only the clearing and the messages happen.
        if(ARouterHelper.getProvider(AppIProvider.class) != null){
            ARouterHelper.getProvider(AppIProvider.class).stopWith(context, phoneNumber);
            ARouterHelper.getProvider(AppIProvider.class).stop(context);
        }
        UserPrefs.getInstance().clear();
        UserData.getInstance(context).clear();
        DensityUtils.clear(context);
        // The three messages are dispatched in this order: this provider, then the phone number,
        // then one with no payload.
        MessageRouter.getInstance().dispatch(822083595, this);
        MessageRouter.getInstance().dispatch(822083631, phoneNumber);
        MessageRouter.getInstance().dispatch(822083632);
    }

    @Override
    public void startPageForResult(Context context, String accessToken, int requestCode) {
        // The token and request code are handed to the dialog, which is shown at once.
        CaptchaDialog captchaDialog = new CaptchaDialog(context, accessToken, requestCode);
        captchaDialog.show();
    }

    @Override
    public void loginForResult(Activity activity, int requestCode) {
        // This works like openLogin, but it starts from an Activity and takes a plain int request
        // code.
        SignActivity.Companion.open(activity, "", "", requestCode);
    }

    @Override
    public Class getRegisterClass() {
        return SignActivity.class;
    }


}
