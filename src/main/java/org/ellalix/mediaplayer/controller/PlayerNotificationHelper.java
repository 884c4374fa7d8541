/*
 * Builds and posts an ongoing playback notification from two custom RemoteViews layouts, and
 * cancels it again by the same id. createCustomNotification fills the expanded and collapsed
 * layouts with bindViews, colors their text with applyTextColors according to the skin type, adds
 * a tap intent that opens the given activity, and posts the result under id 24; cancelNotification
 * removes that id. On Android O and later it first creates a silent low-importance channel. Below
 * O it uses NotificationCompat with maximum priority. Each PendingIntent creation and the notify
 * call is wrapped in matching VdsAgent calls.
 */
package org.ellalix.mediaplayer.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.R;
import org.ellalix.skin.SkinManager;

public class PlayerNotificationHelper {
    /**
     * Fetched once in the constructor; notify and cancel are skipped when it is null.
     */
    private NotificationManager notificationManager;
    private final Context context;

    public PlayerNotificationHelper(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    /**
     * 创建并显示播放器自定义通知
     *
     * @param pkgName 点击通知时打开的Activity类名
     * @param notifyClsName 其类名作为通知按钮广播Intent的初始action
     * @param title 标题
     * @param content 内容
     * @param bitmap 封面
     * @param isPlaying true为播放 false为暂停
     */
    public Notification createCustomNotification(String pkgName, Class<?> notifyClsName, String title, String content, Bitmap bitmap, boolean isPlaying) {

        LogUtils.verbose("GKDPlayer","=createCustomerNotification="+title+"="+content+"="+isPlaying);

        RemoteViews smallViews;
        RemoteViews bigViews;
        // One Intent object is shared by both layouts. Each setAction in bindViews replaces its
        // action before the next PendingIntent is made, so the play or pause button and the exit
        // button get different actions under the same request code 23.
        Intent intent = new Intent(notifyClsName.getName());
        bigViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_layout_play);
        bindViews(bigViews, title,content,isPlaying,bitmap,intent,true);
        // Passing true also colors the app-name view, which is set only for the expanded layout.
        applyTextColors(bigViews, true);
        smallViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_layout_head_play);
        bindViews(smallViews, title,content,isPlaying,bitmap,intent,false);
        applyTextColors(smallViews, false);
        Notification notification;
        Intent intentClick = new Intent();
        intentClick.setComponent(new ComponentName(context,pkgName));
        // NEW_TASK is needed to start an activity from outside an activity context.
        // RESET_TASK_IF_NEEDED brings an existing task to the front.
        intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 1, intentClick,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single tap PendingIntent across calls
        // and updates it each time.
        PendingIntent mainPIntent = PendingIntent.getActivity(context, 1,
                intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 1, intentClick,
                PendingIntent.FLAG_UPDATE_CURRENT, mainPIntent);
        // Notification channels exist only from API 26, and from then on a notification must name
        // one.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String CHANNEL_ID = "veltarel_play_id";
            String CHANNEL_NAME = "media_play_name";
            // Low importance, with vibration, lights and sound turned off, keeps repeated state
            // updates silent. Creating a channel again with the same id is allowed.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setSound(null,null);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID);
            // Title and text are left empty because the custom views carry the content. setOngoing
            // keeps the user from swiping the notification away.
            builder.setContentTitle("")
                    .setContentText("")
                    .setContentIntent(mainPIntent)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOngoing(true)
                    .setCustomContentView(smallViews)
                    .setCustomBigContentView(bigViews);
            notification = builder.build();

        }else{
            // Below O, NotificationCompat accepts the channel id but does not use it.
            NotificationCompat.Builder builderOld = new NotificationCompat.Builder(context.getApplicationContext()
                    , "veltarel_play_id");
            builderOld.setContentTitle("")
                    .setContentText("")
                    .setContentIntent(mainPIntent)
                    .setOnlyAlertOnce(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .setCustomContentView(smallViews)
                    .setCustomBigContentView(bigViews)
            ;
            notification = builderOld.build();
        }
        if (notificationManager != null) {
            // The fixed id 24 makes each call replace the previous notification and lets
            // cancelNotification remove it.
            notificationManager.notify(24, notification);
            VdsAgent.onNotify(notificationManager, 24, notification);
        }
        return notification;
    }

    /**
     * Fills one layout: title, info text, the play-status icon and its broadcast, the cover and
     * the exit broadcast. While playing, the layout shows ic_course_stop and a tap sends the pause
     * action. While paused, it shows ic_course_play and a tap sends the play action.
     */
    private void bindViews(RemoteViews view,String title, String content, boolean isPlaying, Bitmap bitmap, Intent intent , boolean hasCloseView){
        view.setTextViewText(R.id.tv_notification_title, title);
        view.setTextViewText(R.id.tv_notification_info, content);
        if (isPlaying) {
            view.setImageViewResource(R.id.iv_notification_play_status,
                    R.drawable.ic_course_stop);
            Intent pauseIntent = intent.setAction("org.veltarel.finance.pause");
            VdsAgent.onPendingIntentGetBroadcastBefore(context, 23, pauseIntent, 0);
            PendingIntent pauseBroadcast = PendingIntent.getBroadcast(context, 23,
                    pauseIntent, 0);
            VdsAgent.onPendingIntentGetBroadcastAfter(context, 23, pauseIntent, 0, pauseBroadcast);
            view.setOnClickPendingIntent(
                    R.id.iv_notification_play_status,
                    pauseBroadcast);
        } else {
            view.setImageViewResource(R.id.iv_notification_play_status,
                    R.drawable.ic_course_play);
            Intent playIntent = intent.setAction("org.veltarel.finance.play");
            VdsAgent.onPendingIntentGetBroadcastBefore(context, 23, playIntent, 0);
            PendingIntent playBroadcast = PendingIntent.getBroadcast(context, 23,
                    playIntent, 0);
            VdsAgent.onPendingIntentGetBroadcastAfter(context, 23, playIntent, 0, playBroadcast);
            view.setOnClickPendingIntent(
                    R.id.iv_notification_play_status,
                    playBroadcast);
        }
        // A recycled bitmap cannot be drawn. When it is skipped, or is null, the layout keeps its
        // own cover image.
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageViewBitmap(R.id.iv_notification_cover, bitmap);
        }
        // The exit button sends the stop action whatever the playing state is.
        Intent stopIntent = intent.setAction("org.veltarel.finance.stop");
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 23, stopIntent, 0);
        PendingIntent stopBroadcast = PendingIntent.getBroadcast(context, 23,
                stopIntent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 23, stopIntent, 0, stopBroadcast);
        view.setOnClickPendingIntent(
                R.id.iv_notification_exit,
                stopBroadcast);
    }

    /**
     * 取消播放通知
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(24);
        }
    }

    /**
     * 根据当前皮肤设置player通知字体颜色
     */
    private void applyTextColors(RemoteViews remoteView, boolean isBigClient) {

        // Skin type 16 uses sk_main_text for the text; any other skin type uses white.
        if (SkinManager.getSkinType(context.getApplicationContext()) == 16) {
            remoteView.setTextColor(R.id.tv_notification_title, context.getResources().getColor(R.color.sk_main_text));
            remoteView.setTextColor(R.id.tv_notification_info, context.getResources().getColor(R.color.sk_main_text));
            if (isBigClient) {
                remoteView.setTextColor(R.id.tv_notification_app_name, context.getResources().getColor(R.color.sk_main_text));
            }
        } else {
            remoteView.setTextColor(R.id.tv_notification_title, context.getResources().getColor(R.color.public_white_color));
            remoteView.setTextColor(R.id.tv_notification_info, context.getResources().getColor(R.color.public_white_color));
            if (isBigClient) {
                remoteView.setTextColor(R.id.tv_notification_app_name, context.getResources().getColor(R.color.public_white_color));
            }

        }
    }
}
