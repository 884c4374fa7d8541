/*
 * Logs the user back in in the background using a stored access token, and retries after failures.
 * onStartCommand can promote the service to the foreground. It stops at once when UserData has no
 * access token; otherwise it keeps the password extra and calls loginByToken, which sends an
 * encrypted user/Login request. The response callback either completes the login, sends the user
 * to the login page for statuses 1006 and 1201, or hands off to retryLogin. retryLogin reschedules
 * loginByToken every 30 seconds until the budget in retryCount is spent. retryCount, password and
 * retryHandler are shared across attempts, and onDestroy drops any queued retry.
 */
package com.veltarel.sign.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.request.RequestParams;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.util.DeviceUtils;
import com.veltarel.account.UserPrefs;
import com.veltarel.sign.LoginHelper;
import com.veltarel.sign.SignActivity;

import org.ellalix.msa.OaidHelper;
import org.ellalix.arouter.login.LoginService;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.veltarel.finance.bean.UserModelInfo;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.NoticeActivity;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.model.LoginOutEvent;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

/**
 * 自动登录服务，失败后最多重试三次，仍失败则停止
 */
public class AutoLoginErrorService extends Service {

    /**
     * Failures seen so far on this instance. It starts at 0 and is only ever incremented, so later
     * start commands share the same retry budget.
     */
    private int retryCount;

    private UserData userData;

    /**
     * Starts as "" and is replaced by the password extra on each start that passes the token
     * check. It is passed to LoginHelper.onLoginSuccess on success.
     */
    private String password;

    /**
     * The handler of the latest scheduled retry, kept so onDestroy can remove its pending
     * callback.
     */
    private Handler retryHandler;

    public AutoLoginErrorService() {
        password = "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userData = UserData.getInstance(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground must start before the token check, so it is still called when the service
        // stops itself early below.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            boolean need_foreground = intent.getBooleanExtra("need_foreground_key", false);
            if (need_foreground) {
                // From API 26 a notification must name a channel, so the notify_price channel is
                // used there; older versions use the channel-less builder.
                Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? new Notification.Builder(this, "notify_price") : new Notification.Builder(this);
                startForeground(0x07, builder.build());
            }
        }
        // With no UserData access token there is nothing to log in with, so the service stops
        // before any request. The request itself sends the UserPrefs token instead.
        if (TextUtils.isEmpty(userData.getAccessToken())) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // The intent can be null when the system restarts the service after the default sticky
        // start result. The password then keeps its previous value.
        if (intent != null) {
            password = intent.getStringExtra("password");
        }

        loginByToken();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends user/Login with the stored token, the OAID and the device info. A response goes to
     * handleLoginResult and a network error goes to retryLogin. Each scheduled retry calls this
     * method again.
     */
    private void loginByToken() {
        RequestParams request = new RequestParams("user/Login");
        request.put("accessToken", UserPrefs.getInstance().getToken());
        request.put("uuid", OaidHelper.getInstance().getOaid());
        request.put("device", DeviceUtils.getDeviceInfo());
        EncryptedRequestManager.getInstance().request(1, ApiUrls.USER_WEB_API, AppUtils.buildRequestHeaders(getApplicationContext(), request), request, UserModelInfo.class, new EncryptedRequestManager.ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginResult((UserModelInfo) o);
            }

            @Override
            public void onComplete(Object o) {
                handleEmptyResult((UserModelInfo) o);
            }

            public void handleEmptyResult(UserModelInfo result) {

            }

            public void handleLoginResult(UserModelInfo result) {
                if (result != null) {
                    // Status 1000 with data completes the login, dispatches the data through
                    // MessageRouter and stops the service; no retry follows.
                    if (result.status == 1000 && result.data != null) {
                        LoginHelper.onLoginSuccess(getApplicationContext(), result.data, result.data.user, password, 0, 0);
                        MessageRouter.getInstance().dispatch(922746886, getApplicationContext(), result.data);
                        stopSelf();
                    } else if (result.status == 1006) {//密码过期
                        // Opens NoticeActivity pointing to SignActivity, dispatches the uid
                        // through MessageRouter and opens the login page, then stops without
                        // retrying.
                        NoticeActivity.openActivity(getApplicationContext(), "您的密码已失效，请重新登录", "重新登录", "取消", "PAGE", SignActivity.class.getName());
                        MessageRouter.getInstance().dispatch(822083598, getApplicationContext(), userData.getUid());
                        LoginService.startPage(getApplicationContext(), userData.getUid());
                        stopSelf();
                    } else if (result.status == 1201) {
                        // Saves the server's desc, or a fixed text when desc is empty, opens the
                        // login page and posts LoginOutEvent before stopping.
                        AppUtils.saveToPreferences(getApplicationContext(), TextUtils.isEmpty(result.desc) ? "该手机号违反相关规定，无法使用" : result.desc);
                        LoginService.startPage(getApplicationContext(), userData.getUid());
                        de.greenrobot.event.EventBus.getDefault().post(new LoginOutEvent());
                        stopSelf();
                    } else {
                        // Any other status, and a null result below, counts as a failure.
                        retryLogin();
                    }
                } else {
                    retryLogin();
                }
            }

            @Override
            public void onError(VolleyError error) {
                retryLogin();
            }
        });
    }

    /**
     * The count is checked before it is incremented. Failures at counts 0, 1 and 2 each schedule a
     * retry 30 seconds later, and the failure at count 3 stops the service. That allows at most
     * four requests per instance. The log shows the count plus one.
     */
    private void retryLogin() {
        LogUtils.debug("自动登录失败了" + "第 " + (retryCount + 1) + "次");
        if (retryCount < 3) {
            //30秒重试
            retryHandler = new Handler();
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginByToken();
                }
            }, 30000);
        } else {
            stopSelf();
        }
        retryCount++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (retryHandler != null) {
            // Clearing the handler keeps a queued retry from calling loginByToken after the
            // service is gone.
            retryHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.debug("自动登录服务终结");
    }
}
