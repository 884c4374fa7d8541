/*
 * Runs one-tap phone-number login or registration through PhoneNumberAuthHelper, falling back to
 * SignActivity. openActivity passes the user name, password, request code and register flag as
 * extras, and onCreate reads them before configuring the helper. The helper's TokenResultListener
 * drives the flow. A successful token goes to exchangeToken, which calls SignApi and finishes
 * after LoginHelper.onLoginSuccess. A refresh request asks for a new token. Other outcomes show a
 * switch tip and call jumpToSign. jumpToSign sets pendingFinish, so the next onResume finishes
 * this screen with RESULT_OK when a token now exists. onDestroy releases the helper and cancels
 * the pending exchange.
 */
package com.veltarel.sign.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.veltarel.account.AccountUtilsKt;
import com.veltarel.account.UserPrefs;
import com.veltarel.core.model.GlobalState;
import com.veltarel.sign.LoginHelper;
import com.veltarel.sign.R;
import com.veltarel.sign.SignActivity;
import com.veltarel.sign.api.ApiCallback;
import com.veltarel.sign.api.SignApi;
import com.veltarel.sign.config.SdkConfig;
import com.veltarel.sign.util.AgreementTipHelper;
import com.veltarel.sign.model.AliYunResultBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.ellalix.log.LogUtils;
import org.ellalix.router.EventRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.MathUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.model.LoginKoudaiEvent;
import org.veltarel.net.CallRequest;
import org.veltarel.netmodel.BaseObjectResponse;

public class AliYunAuthLoginActivity extends AbstractActivity {

    /**
     * Chooses register or login texts, the button background and which switch tip is shown.
     */
    private boolean isRegister;

    private String userName = "";

    private String password = "";

    /**
     * -1 means no result was requested. The value is passed to LoginHelper.onLoginSuccess after a
     * successful exchange.
     */
    private int reqCode = -1;

    /**
     * Set when onTokenSuccess sees code 600001. onTokenFailed reads it to decide whether to show
     * the switch tip.
     */
    private boolean fallbackRequested;

    private PhoneNumberAuthHelper authHelper;

    /**
     * The in-flight token exchange, kept so cancelRequest can stop it.
     */
    private CallRequest callRequest;

    /**
     * Set by jumpToSign while SignActivity is shown. When this screen resumes afterwards, onResume
     * finishes it instead of leaving it visible.
     */
    private boolean pendingFinish;

    private final String switchLoginTip = "当前一键登录无法使用，已为您自动切换其他登录方式";

    private final String switchRegisterTip = "当前一键注册无法使用，已为您自动切换其他注册方式";

    /**
     * Empty names and passwords are left out, so the receiver keeps its "" defaults. A result is
     * requested only when reqCode is above -1 and the context is an Activity. For example, reqCode
     * 5 from an Activity returns a result, while -1 or a non-Activity context just starts the
     * screen. Transition animations are turned off on Activity contexts.
     */
    public static void openActivity(Context context, String userName, String password, int reqCode, boolean isRegister) {
        Intent intent = new Intent(context, AliYunAuthLoginActivity.class);
        if (!TextUtils.isEmpty(userName)) {
            intent.putExtra("userName", userName);
        }
        if (!TextUtils.isEmpty(password)) {
            intent.putExtra("password", password);
        }
        intent.putExtra("reqCode", reqCode);
        intent.putExtra("isRegister", isRegister);
        if (reqCode > -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, reqCode);
        } else {
            context.startActivity(intent);
        }
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_ali_yun_auth_login);
        // Extras must be read first, because the helper setup that follows uses isRegister for its
        // texts, button style and tips.
        setupSwipeBackListener();
        returnToMainIfNeeded();
    }

    /**
     * Copies the userName, password, reqCode and isRegister extras into fields. Each extra is read
     * only when present, so absent ones keep their defaults.
     */
    private void setupSwipeBackListener() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("userName"))
                userName = getIntent().getStringExtra("userName");

            if (getIntent().hasExtra("password"))
                password = getIntent().getStringExtra("password");

            if (getIntent().hasExtra("reqCode")) {
                reqCode = getIntent().getIntExtra("reqCode", -1);
            }
            if (getIntent().hasExtra("isRegister"))
                isRegister = getIntent().getBooleanExtra("isRegister", false);
        }
    }

    /**
     * Shows the loading dialog, then builds the token listener, attaches it and the click listener
     * to the helper, and supplies SDK info and the page layout. All of this runs once, from
     * onCreate.
     */
    private void returnToMainIfNeeded() {
        LogUtils.error("AliYunPhoneAuthHelper", "====" + "init" + "===");
        showLoadingDialog(null);
        TokenResultListener listener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.error("AliYunPhoneAuthHelper" + "成功");
                Gson gson = GsonHolder.getGson();
                try {
                    // A malformed string, or a null result from Gson, throws inside this try and
                    // is handled by the catch.
                    AliYunResultBean aliYunResultBean = gson.fromJson(s, AliYunResultBean.class);
                    // Only closes the loading dialog and records fallbackRequested. No page action
                    // is taken here.
                    if (TextUtils.equals(aliYunResultBean.code, "600001")) {
                        closeLoadingDialog();
                        fallbackRequested = true;
                        return;
                    }

                    if (TextUtils.equals(aliYunResultBean.code, "600000")) {//取号成功
                        LogUtils.error("AliYunPhoneAuthHelper" + "上传token");
                        exchangeToken(aliYunResultBean.token);
                        // The listener is cleared after the exchange starts, so that further SDK
                        // callbacks no longer drive this screen.
                        authHelper.setAuthListener(null);
                    } else if (TextUtils.equals(aliYunResultBean.code, "600024")) {//刷新token
                        authHelper.getLoginToken(AliYunAuthLoginActivity.this, 5000);
                    } else {
                        // For any other code, the page is quit and the user is sent to
                        // SignActivity with the tip that matches isRegister.
                        DensityUtils.showToast(getApplicationContext(), isRegister ? switchRegisterTip : switchLoginTip);
                        authHelper.hideLoginLoading();
                        authHelper.quitLoginPage();
                        jumpToSign();
                    }
                } catch (Exception e) {
                    // Parse failures fall back the same way as unknown codes.
                    e.printStackTrace();
                    DensityUtils.showToast(getApplicationContext(), isRegister ? switchRegisterTip : switchLoginTip);
                    authHelper.hideLoginLoading();
                    authHelper.quitLoginPage();
                    jumpToSign();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.error("AliYunPhoneAuthHelper" + "失败" + s);
                // The loading dialog, the auth page and the listener are cleared before the code
                // is inspected, so every failure ends the one-tap flow.
                closeLoadingDialog();
                authHelper.hideLoginLoading();
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
                Gson gson = GsonHolder.getGson();
                try {
                    AliYunResultBean aliYunResultBean = gson.fromJson(s, AliYunResultBean.class);
                    // Code 700000 closes this screen without opening SignActivity.
                    if (TextUtils.equals(aliYunResultBean.code, "700000")) {
                        finish();
                    } else {
                        // The tip appears only after a 600001 success callback and when the code
                        // is not 700001. With fallbackRequested set and code 700001, the user is
                        // sent on silently.
                        if (fallbackRequested) {
                            if (!TextUtils.equals(aliYunResultBean.code, "700001"))
                                DensityUtils.showToast(getApplicationContext(), isRegister ? switchRegisterTip : switchLoginTip);
                        }
                        jumpToSign();
                    }
                } catch (Exception e) {
                    // Unparseable failures still fall back, but without a toast.
                    jumpToSign();
                }
            }
        };

        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), null);
        authHelper.setAuthListener(listener);
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String s1) {
                LogUtils.verbose("TestAliLogin", "====" + s + "==" + s1);
                // The click payload carries isChecked. When the privacy box is unticked, a press
                // triggers the app's own agreement tip, since the SDK toast is hidden below.
                if ("700002".equals(s)) {// 未勾选隐私协议时提示
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s1);
                        boolean privacyCheck = jsonObject.getBoolean("isChecked");
                        if (!privacyCheck) {
                            AgreementTipHelper.INSTANCE.showAgreementTip(getApplicationContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // SDK info must be set before the environment check runs.
        authHelper.setAuthSDKInfo(SdkConfig.getAuthSdkInfo());
        authHelper.checkEnvAvailable(2);


        // Offsets are in dp, so the pixel height is converted first. Per the code, the 75dp logo
        // is centred above loginBtnTopY, and loginBtnTopY itself only places the logo. For
        // example, loginBtnTopY 336 gives logoTopY (336 - 75) / 2 = 130 with integer division, and
        // textTopY 205. The number field then sits at 257, the slogan at 301, the login button at
        // 363 and the privacy text at 419.
        int screenHeight = DensityUtils.px2dp(getApplicationContext(), GlobalState.screenHeight);

        int loginBtnTopY = (int) MathUtil.multiply2(screenHeight, 0.42);

        int logHeight = 75;

        int logoTopY = (loginBtnTopY - logHeight) / 2;

        int textTopY = logoTopY + logHeight;

        // The privacy box starts unticked and the button toast is hidden, so privacy prompts come
        // from the 700002 click handler.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //状态栏颜色
                .setStatusBarColor(getResources().getColor(R.color.sk_main_text_25alph))
                .setNavText(isRegister ? "注册" : "登录")
                .setNavColor(getResources().getColor(R.color.sk_card_color))
                .setNavTextColor(getResources().getColor(R.color.sk_main_text))
                .setNavTextSize(16)
                .setSloganHidden(false)
                .setSloganTextSize(13)
                .setSloganOffsetY(textTopY + 96)//距离顶部24+72
                .setSloganTextColor(getResources().getColor(R.color.sk_main_text_40alph))
                .setNavReturnImgPath("login_ic_auth_back")
                .setLogoImgPath("logo_auth_login")
                .setLogoWidth(75)
                .setLogoHeight(75)
                .setLogoOffsetY(logoTopY)
                .setNumberSize(28)
                .setNumberColor(getResources().getColor(R.color.sk_main_text))
                .setNumFieldOffsetY(textTopY + 52)
                .setLogBtnHeight(44)
                .setLogBtnOffsetY(textTopY + 158)
                .setLogBtnText(isRegister ? "本机号码一键注册" : "本机号码一键登录")
                .setLogBtnTextSize(15)
                .setLogBtnBackgroundPath(isRegister ? "public_corner_bg_red" : "public_corner_login_bg_blue")
                .setLogBtnMarginLeftAndRight(16)
                .setSwitchAccText(isRegister ? "使用其他手机号注册" : "其他登录方式")
                .setSwitchAccTextSize(14)
                .setSwitchAccTextColor(getResources().getColor(R.color.public_blue_text_color))
                .setSwitchOffsetY_B(16)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("login_ic_phone_number_untick_day")
                .setCheckedImgPath("login_ic_phone_number_tick")
                .setLogBtnToastHidden(true)
                .setPrivacyTextSize(12)
                .setAppPrivacyOne("用户使用协议", "https://terms.example/agreement/12e4eb367f08dedd3eb7843aac2c7715f1126fdc/index.html")
                .setAppPrivacyTwo("用户隐私协议", "https://terms.example/agreement/8fdb6346043dca4fc2c2ce0dff8c369c4cc62797/index.html")
                .setProtocolGravity(Gravity.START)
                .setPrivacyMargin(16)
                .setAppPrivacyColor(getResources().getColor(R.color.sk_light_text_color), getResources().getColor(R.color.public_blue_text_color))
                .setPrivacyOffsetY(textTopY + 54 + 160)
                .setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                .create());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarColor(getResources().getColor(R.color.public_trans));
        // Reached after returning from SignActivity. The caller gets RESULT_OK only if UserPrefs
        // now holds a token; otherwise it gets the default cancelled result.
        if (pendingFinish) {
            if (!TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Sends the one-tap token to SignApi, with any earlier exchange cancelled first so only one is
     * in flight. Success logs the user in and closes the page; failure falls back to SignActivity.
     */
    private void exchangeToken(String token) {
        try {
            // The token is URL-encoded as UTF-8. Java always supports UTF-8, so the catch below
            // does not run in practice.
            String url_life_token = URLEncoder.encode(token, "UTF-8");
            cancelRequest();

            callRequest = SignApi.loginByAliYunToken(url_life_token, new ApiCallback<BaseObjectResponse<UserBean>>() {
                @Override
                public void onSuccess(BaseObjectResponse<UserBean> data) {
                    // The callback may arrive after the screen started closing, so the page and
                    // helper are touched only while the activity is alive.
                    if (!isFinishing() && !isDestroyed()) {
                        // The login is saved with reqCode before the auth page and this screen
                        // close.
                        LoginHelper.onLoginSuccess(AliYunAuthLoginActivity.this, data.getData(), "", "", reqCode, 2);
                        authHelper.hideLoginLoading();
                        authHelper.quitLoginPage();
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (!isFinishing() && !isDestroyed()) {
                        // The server message is shown as a toast before falling back to
                        // SignActivity.
                        authHelper.hideLoginLoading();
                        authHelper.quitLoginPage();
                        DensityUtils.showToast(getApplicationContext(), msg);
                        jumpToSign();
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void cancelRequest() {
        if (callRequest != null) {
            callRequest.cancel();
        }
    }

    /**
     * Opens SignActivity but keeps this screen. pendingFinish makes the next onResume finish it
     * and report the result.
     */
    private void jumpToSign() {
        pendingFinish = true;
        startActivity(new Intent(this, SignActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper's resources before the login-state check below.
        if (authHelper != null) {
            authHelper.onDestroy();
        }
        // Reports the outcome with LoginKoudaiEvent(3) whenever the screen closes without a
        // logged-in user.
        if (isFinishing() && !AccountUtilsKt.isLoggedIn()) {
            EventRouter.getInstance().post(new LoginKoudaiEvent(3));
        }
        super.onDestroy();
        // Cancels any pending token exchange so its callback is not left running after teardown.
        cancelRequest();
    }
}
