/*
 * Reports screen-on, screen-off and unlock events to one listener through a broadcast receiver
 * registered at run time. startListening stores the listener, registers the receiver, and at once
 * reports the current on or off state from PowerManager, so the caller does not have to wait for
 * the next change. stopListening unregisters the receiver and drops the listener. Android throws
 * IllegalArgumentException when unregistering a receiver that is not registered, so each
 * stopListening must follow a startListening.
 */
package org.ellalix.mediaplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ScreenStateMonitor {
    private Context context;
    private ScreenStateReceiver screenReceiver;
    private ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        // One receiver instance is created here and reused across start and stop cycles.
        screenReceiver = new ScreenStateReceiver();
    }

    /**
     * 开始监听，注册后先分发一次当前屏幕状态
     */
    public void startListening(ScreenStateListener listener) {
        this.listener = listener;
        registerScreenReceiver();
        dispatchScreenState();
    }

    /**
     * 判断系统屏幕此时的状态，并进行分发
     */
    private void dispatchScreenState() {
        PowerManager manager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        // 屏幕状态回调
        if (manager.isScreenOn()) {
            // 屏幕状态回调
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            // 屏幕状态回调
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    public void stopListening() {
        context.unregisterReceiver(screenReceiver);
        listener = null;
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The system delivers SCREEN_ON and SCREEN_OFF only to receivers registered at run time,
        // not to ones declared in the manifest.
        context.registerReceiver(screenReceiver, filter);
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The assignment inside the condition stores the action, so the else-if branches below
            // compare against the same value.
            if (Intent.ACTION_SCREEN_ON.equals(lastAction = intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                // USER_PRESENT arrives once the keyguard is dismissed, which comes after the
                // separate SCREEN_ON broadcast.
                listener.onUserPresent();
            }
        }

    }

    public interface ScreenStateListener {
        // 回调函数,屏幕状态发生变化时被调用，开屏
        void onScreenOn();

        // 回调函数,屏幕状态发生变化时被调用，锁屏
        void onScreenOff();

        // 屏幕解锁，用户进入系统
        void onUserPresent();
    }
}
