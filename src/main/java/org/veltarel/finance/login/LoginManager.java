/*
 * Keeps one pending login-success callback in a process-wide singleton that listens on the
 * greenrobot EventBus. login runs the callback at once when the account is already logged in;
 * otherwise it opens the login page and keeps the callback until an event arrives. A
 * LoginKoudaiEvent consumes the callback, running it unless the type is 2 or 3, and a
 * LoginOutEvent drops it. Only one callback is held, so a second login call before any event
 * replaces the first.
 */
package org.veltarel.finance.login;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import com.veltarel.account.AccountUtilsKt;
import org.ellalix.log.LogUtils;
import org.veltarel.finance.model.LoginKoudaiEvent;
import org.veltarel.finance.model.LoginOutEvent;

/**
 * 用于登录成功的监听管理器
 */

public class LoginManager {

    private static LoginManager instance;

    private OnLoginSuccessListener listener;

    private LoginManager() {
        // Registering here means the singleton receives events from its first getInstance call
        // onward.
        EventBus.getDefault().register(this);
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登陆，已登录时直接回调监听
     */
    public void login(Context context, String params, int requestCode, OnLoginSuccessListener listener) {
        LogUtils.i("TestLoginEvent", "===afterLoginAutoExecute==" + listener);
        this.listener = new WeakReference<OnLoginSuccessListener>(listener).get();
        if (!AccountUtilsKt.isLoggedIn()) {
            AccountUtilsKt.openPage(context, params, requestCode);
        } else {
            if (this.listener != null) {
                this.listener.onLoginSuccess();
                // Cleared after firing, so a later login event cannot call it again.
                this.listener = null;
            }
        }

    }


    /**
     * 事件总线回调，类型2和3不触发登录成功
     */
    public void onEvent(LoginKoudaiEvent loginKoudaiEvent) {
        LogUtils.i("TestLoginEvent", "==LoginKoudaiEvent==");
        if (loginKoudaiEvent != null) {
            if (listener != null) {
                LogUtils.i("TestLoginEvent", "===" + loginKoudaiEvent.type);
                if (loginKoudaiEvent.type != 3 && loginKoudaiEvent.type != 2) {
                    listener.onLoginSuccess();
                }
                listener = null;
            }
        }
    }

    public void onEvent(LoginOutEvent loginOutEvent) {
        LogUtils.i("TestLoginEvent", "==LoginOutEvent==");
        listener = null;
    }

    /**
     * 登录成功监听的回调
     */
    public interface OnLoginSuccessListener {
        void onLoginSuccess();
    }

}
