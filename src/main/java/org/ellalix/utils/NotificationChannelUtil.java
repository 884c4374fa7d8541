/*
 * Registers two notification channels on Android 8.0 (API 26) and later, and does nothing on older
 * versions. "message" is created with high importance and "quotes_price" with low importance.
 */
package org.ellalix.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知 相关工具类
 */
public class NotificationChannelUtil {

    /**
     * 新消息
     *
     * @param context 上下文
     */
    public static void createMessageChannel(Context context){
        //消息推送
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0
            // The first argument is the channel ID that notifications must reference, and the
            // second is the name shown to the user.
            NotificationChannel channel = new NotificationChannel("message", "新消息通知", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    public static void createQuotesChannel(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0
            NotificationChannel channel = new NotificationChannel("quotes_price", "报价提醒", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }
}
