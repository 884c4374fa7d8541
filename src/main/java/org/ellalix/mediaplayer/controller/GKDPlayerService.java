/*
 * Keeps a foreground playback notification up while media plays. Callers launch it through
 * start(), which packs the launcher class, title, info, cover URL and play flag into the intent.
 * onStartCommand posts the notification at once without an image, stores the extras and hands the
 * cover to loadCover. Later events re-run loadCover with a play flag: PlayReceiver broadcasts,
 * screen-off, configuration changes and audio focus loss. The static playState and mediaPlayer are
 * shared by all callers, and stop() only acts after onStartCommand has set playState to 2.
 */
package org.ellalix.mediaplayer.controller;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.img.ImageLoader;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.util.AppUtils;

import tv.danmaku.ijk.media.AudioFocusHelper;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Foreground service that keeps a playback notification up. It reacts to play-action broadcasts,
 * screen state and the AudioFocusHelper callback by reloading the cover with the current play flag.
 */
public class GKDPlayerService extends Service implements
        PlayReceiver.PlayListener,
        ScreenStateMonitor.ScreenStateListener,
        AudioFocusHelper.AudioFocusListener {

    /**
     * Intent extra keys written by start() and read back in onStartCommand, so both sides must use
     * these same constants.
     */
    private static final String EXTRA_LAUNCHER_CLASS = "launcher_class_key";
    private static final String EXTRA_TITLE = "title_key";
    private static final String EXTRA_INFO = "info_key";
    private static final String EXTRA_COVER = "cover_key";
    private static final String EXTRA_PLAY = "play_key";


    private ScreenStateMonitor screenStateMonitor;
    private PlayReceiver receiver;
    private PlayerNotificationHelper notificationFactory;

    /**
     * Lifecycle marker: 1 after onCreate, 2 after onStartCommand, 3 after onDestroy; stop()
     * requires 2, so a service that has been created but has not yet handled a start command is
     * left running.
     */
    private static int playState;
    /**
     * Static so setMediaPlayer works without a service instance; onConfigurationChanged and
     * onScreenOff read its playing state, and onDestroy clears the reference without calling
     * release on it.
     */
    private static IMediaPlayer mediaPlayer;

    public static Intent newIntent(Context context) {
        return new Intent(context, GKDPlayerService.class);
    }

    /**
     *
     * @param classz 启动类名
     * @param title 视频标题
     * @param content 标签
     * @param cover 封面
     * @param play 判断是播放还是暂停
     */
    public static void start(Context context,
                             String classz,
                             String title,
                             String content,
                             String cover,
                             boolean play) {
        Intent intent = newIntent(context);
        intent.putExtra(EXTRA_LAUNCHER_CLASS, classz);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_INFO, content);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_PLAY, play);
        // From Android O a service started this way must call startForeground soon after starting,
        // which onStartCommand does; older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        // Does nothing unless the service is running and playState is 2.
        if (AppUtils.isServiceRunning(context, GKDPlayerService.class.getName())) {
            if (playState == 2) {
                context.stopService(newIntent(context));
            }
        }
    }

    public static boolean isRunning(Context context) {
        return AppUtils.isServiceRunning(context, GKDPlayerService.class.getName());
    }

    public static void setMediaPlayer(IMediaPlayer target) {
        LogUtils.verbose("setMediaPlayer", "===0000===");
        // A different previous player is stopped if playing and then released before the new one
        // is stored; passing the current player again leaves it untouched, and passing null
        // releases the old one and leaves the slot empty.
        if (mediaPlayer != null && mediaPlayer != target) {
            LogUtils.verbose("setMediaPlayer", "===111===");
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = target;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and removed in onDestroy with removeListener(this).
        AudioFocusHelper.getInstance(this.getApplicationContext()).addListener(this);
        screenStateMonitor = new ScreenStateMonitor(this);
        screenStateMonitor.startListening(this);
        receiver = new PlayReceiver(this);
        receiver.register(this);
        notificationFactory = new PlayerNotificationHelper(this.getApplicationContext());
        LogUtils.verbose("TestNotification", "=service=" + "onCreate" + "==");
        playState = 1;
    }

    /**
     * Values from the last start intent, kept so later callbacks can rebuild the notification
     * without that intent.
     */
    private String launcherClass;
    private String title;
    private String info;
    private String cover;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        LogUtils.verbose("TestNotification", "=service=" + "onStartCommand" + "==");
        launcherClass = intent.getStringExtra(EXTRA_LAUNCHER_CLASS);
        title = intent.getStringExtra(EXTRA_TITLE);
        info = intent.getStringExtra(EXTRA_INFO);
        cover = intent.getStringExtra(EXTRA_COVER);
        boolean play = intent.getBooleanExtra(EXTRA_PLAY, false);
        // Posts the notification immediately with a null bitmap, so foreground status does not
        // wait for the cover download.
        startForeground(24, buildNotification(
                launcherClass,
                title,
                info,
                null,
                play));
        loadCover(cover, play);
        playState = 2;
        // If the system kills the service it restarts it with the last intent redelivered, so
        // these extras are read again.
        return START_REDELIVER_INTENT;
    }

    private Notification buildNotification(String launcherClass, String title, String info, Bitmap bitmap, boolean play) {
        return notificationFactory.createCustomNotification(
                launcherClass,
                PlayReceiver.class,
                title,
                info,
                bitmap,
                play
        );
    }

    /**
     * Does nothing for a null or empty cover; otherwise loads it asynchronously and, once the
     * bitmap arrives, builds a notification from the stored launcher class, title and info plus
     * that bitmap and the given play flag.
     */
    private void loadCover(String cover, final boolean play) {
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.loadBitmap(getApplicationContext(), cover, new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    buildNotification(
                            launcherClass,
                            title,
                            info,
                            resource,
                            play);
                }
            }, null);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown: the state flag and the static player reference are cleared first, then screen
        // listening, the notification, foreground status, focus listening and the play receiver
        // are removed in turn.
        playState = 3;
        mediaPlayer = null;
        screenStateMonitor.stopListening();
        notificationFactory.cancelNotification();
        stopForeground(true);
        AudioFocusHelper.getInstance(getApplicationContext()).removeListener(this);
        receiver.unregister(this);
        super.onDestroy();
    }


    /*--播放事件回调--*/
    @Override
    public void onStop() {
        //停止
        GKDPlayerService.stop(this);
    }

    /**
     * Reached from pause broadcasts and from audio focus loss; reloads the cover with the paused
     * flag.
     */
    @Override
    public void onPause() {
        loadCover(cover, false);
    }

    @Override
    public void onPlay() {
        loadCover(cover, true);
    }

    /**
     * Reached from the end broadcast that VideoPlayerController sends on completion while this
     * service runs.
     */
    @Override
    public void onEnd() {
        loadCover(cover, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置变化时，重新刷新notification中的封面
        if (!TextUtils.isEmpty(cover)) {
            // Refreshes only when a cover URL exists and a player has been set; the play flag
            // comes from the player's live state, not from the last broadcast.
            if (mediaPlayer != null) {
                loadCover(cover, mediaPlayer.isPlaying());
            }
        }
    }

    /*
    --屏幕状态监听回调--
    */
    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        // Uses the same check as a configuration change: a cover URL and a set player are both
        // required.
        if (!TextUtils.isEmpty(cover)) {
            if (mediaPlayer != null) {
                loadCover(cover, mediaPlayer.isPlaying());
            }
        }
    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.verbose("TestAudio", "===service=view==" + focusChange);
        switch (focusChange) {
            // Focus values -1 and -2 lead to a pause; every other value, including a regain, is
            // ignored here.
            case -1:
            case -2:
                //暂停
                onPause();
                break;
        }
    }

}
