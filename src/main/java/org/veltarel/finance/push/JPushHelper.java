/*
 * Starts the JPush SDK in debug mode, logs the device's registration ID, and keeps at most three
 * of the app's notifications shown at once.
 */
package org.veltarel.finance.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import org.ellalix.log.LogUtils;

public class JPushHelper {

    public void init(Context context) {
        // 开启debug模式
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        LogUtils.error("alexmorgan", JPushInterface.getRegistrationID(context));
        JPushInterface.setLatestNotificationNumber(context, 3);
    }
}
