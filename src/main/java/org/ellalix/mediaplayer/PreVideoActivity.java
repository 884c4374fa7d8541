/*
 * Full-screen player screen for one video, whose URL and title arrive as intent extras. onCreate
 * reads the extras and compares the URL with the one held by the shared PreVideoFloatWindow. On a
 * match, the player adopts that window's video view instead of starting a new play. setupPlayer
 * wires the network, completion, float-window and speed listeners, and a phone-state listener
 * routes incoming or active calls through CallHandler to pause playback. The flags paused,
 * shouldAutoPause and autoPausedOnPause coordinate pausing across the lifecycle, and releasePlayer
 * runs once, from onPause when finishing or from onDestroy.
 */
package org.ellalix.mediaplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.event.FloatWindowEvent;
import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;
import org.ellalix.mediaplayer.floatsmallwindow.PreVideoFloatWindow;
import org.ellalix.mediaplayer.widget.PlaybackSpeedPopup;
import org.ellalix.mediaplayer.widget.SuperPlayer;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.WindowUtils;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.common.AbstractActivity;

import tv.danmaku.ijk.media.IjkVideoView;

public class PreVideoActivity extends AbstractActivity implements SuperPlayer.OnNetworkStateListener,
        SuperPlayer.OnStatusChangeListener {
    /**
     * Request code for the overlay-permission settings screen; onActivityResult acts only when it
     * sees this value.
     */
    public static final int CODE_FLOAT_WINDOW = 17;
    /**
     * Extra keys written by start and read back in returnToMainIfNeeded.
     */
    public static final String VIDEO_URL = "url";
    public static final String VIDEO_TITLE = "title";

    private String videoUrl;
    private String videoTitle;

    public FrameLayout mPreVideoContainer;
    public SuperPlayer mSpVideoPlayer;
    public IjkVideoView mVideoView;

    @BindView(R.id.rl_replay)
    RelativeLayout mRlReplay;

    /**
     * True when the float window already holds this URL; then setupPlayer does not call play, and
     * onResume resumes only if onPause paused.
     */
    private boolean isCurrentVideo;

    private AlertDialog permissionDialog;

    /**
     * Cleared while the overlay settings screen is open so that leaving this screen does not pause
     * the video; set back in onActivityResult or when the settings intent fails.
     */
    private boolean shouldAutoPause = true;

    private PlaybackSpeedPopup speedMenu;
    private final int networkWifiCode = 2;
    private final int networkMobileCode = 4;
    private final int networkNoneCode = 5;
    private final int networkUnknownCode = 3;
    /**
     * Starts true, so until onWifi or onMobile fires, a completed video shows the no-network
     * status instead of the replay overlay.
     */
    private boolean networkUnavailable = true;
    /**
     * Set by onPause and by CallHandler, cleared by onResume; onChange only restores the network
     * while it is true.
     */
    private boolean paused = false;
    /**
     * Seeded from the player, updated by the speed menu, and reapplied after a replay.
     */
    private float playSpeed = 1.0f;
    private PhoneCallListener phoneStateListener;
    private TelephonyManager telephonyManager;
    private CallHandler callHandler;
    /**
     * Makes releasePlayer a one-shot, since both onPause (when finishing) and onDestroy call it.
     */
    private boolean released = false;
    /**
     * Records that onPause itself paused a playing video, so onResume can resume a float-window
     * video without resuming one paused for another reason.
     */
    private boolean autoPausedOnPause = false;

    /**
     * Without an Activity context (for example, the application context), Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
     */
    public static void start(Context context, String title, String video) {
        Intent intent = new Intent(context, PreVideoActivity.class);
        intent.putExtra(VIDEO_TITLE, title);
        intent.putExtra(VIDEO_URL, video);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, which is why it comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_video);
        // Must run before initViews, which compares videoUrl with the float window's URL.
        returnToMainIfNeeded();
        initViews();
        // Runs before setupPlayer, because the completion listener uses the bound mRlReplay and
        // setupPlayer registers with telephonyManager.
        initBindingAndPhone();
        setupPlayer();
        notchScreenAdapt(this);
        // Runs after setupPlayer so the player's current speed is read once it is configured.
        setupSwipeBackListener();
        hideSystemUI();

    }

    /**
     * Builds the speed popup and keeps playSpeed in step with the user's choice, so a replay can
     * reapply it.
     */
    private void setupSwipeBackListener() {
        playSpeed = mSpVideoPlayer.getPlaySpeed();
        LogUtils.verbose("TestSpeed", "====mCurrentPlaySpeed: " + playSpeed);
        speedMenu = new PlaybackSpeedPopup(this, false);
        speedMenu.setOnSpeedSelectedListener(new PlaybackSpeedPopup.OnSpeedSelectedListener() {
            @Override
            public void onSpeedSelected(float speed) {
                if (null != mSpVideoPlayer) {
                    playSpeed = speed;
                    mSpVideoPlayer.setPlaySpeed(speed);
                }
            }
        });
    }

    private void returnToMainIfNeeded() {
        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        videoTitle = getIntent().getStringExtra(VIDEO_TITLE);
    }

    private void initViews() {
        mPreVideoContainer = (FrameLayout) findViewById(R.id.pre_video_container);
        mSpVideoPlayer = (SuperPlayer) findViewById(R.id.sp_video_player);

        PreVideoFloatWindow floatWindow = PreVideoFloatWindow.getInstance(getApplicationContext());

        // TextUtils.equals treats two nulls as equal, so a missing URL extra also matches a float
        // window with no URL.
        if (TextUtils.equals(videoUrl, floatWindow.getUrl())) {
            isCurrentVideo = true;
        } else {
            isCurrentVideo = false;
        }
        // Hands the float window's IjkVideoView to the player, so a match continues the same view
        // instead of opening a new one.
        mSpVideoPlayer.initPlayer(floatWindow.getIjkVideoView(), isCurrentVideo);
        mVideoView = mSpVideoPlayer.getVideoView();
        mSpVideoPlayer.setFromFloatWindow(isCurrentVideo);

    }

    private void initBindingAndPhone() {
        // Binding happens after setContentView so that mRlReplay and the replay click target can
        // be found.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callHandler = new CallHandler(this);
    }

    /**
     * Holds the activity only weakly, so the listener registered with the telephony service does
     * not keep a finished activity in memory.
     */
    static class PhoneCallListener extends PhoneStateListener {

        WeakReference<PreVideoActivity> activityRef;

        PhoneCallListener(PreVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            PreVideoActivity activity = activityRef.get();
            switch (state) {
                // Ringing and off-hook are forwarded as message 513; idle is ignored.
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    activity.callHandler.sendEmptyMessage(513);
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Created in onCreate, so its messages run on the main thread where the player is driven; it
     * also holds the activity only weakly.
     */
    static class CallHandler extends Handler {
        WeakReference<PreVideoActivity> activityRef;

        CallHandler(PreVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PreVideoActivity activity = activityRef.get();
            // Messages arriving after the activity is collected or finishing are dropped.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 513:
                        LogUtils.debug("MyHandler=====>", "handleMessage(MyHandler.java:268)接听电话");
                        // Ringing followed by off-hook sends 513 twice; the first pauses, and the
                        // second returns here because paused is already true.
                        if (activity.paused) {
                            return;
                        }
                        activity.paused = true;
                        if (null != activity.mSpVideoPlayer) {
                            activity.mSpVideoPlayer.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setupPlayer() {
        mSpVideoPlayer.setAutoPlay(true);

        mSpVideoPlayer.setup();

        mSpVideoPlayer.setDefaultRetryTime(1000);

        // Each setter returns the player, so all listeners are attached in one chain before play
        // is called below.
        mSpVideoPlayer.setNetChangeListenerEnabled(true).setOnNetworkStateListener(this)
                .applyDefaultConfig()
                .setOnPrepareListener(new SuperPlayer.OnPrepareListener() {
                    @Override
                    public void onPrepare() {
                    }
                })
                .setOnCompleteListener(new Runnable() {
                    @Override
                    public void run() {
                        // With a network, the replay overlay is shown; otherwise the player shows
                        // the no-network status and the overlay stays hidden.
                        if (!networkUnavailable) {
                            mRlReplay.setVisibility(View.VISIBLE);
                        } else {
                            if (null != mSpVideoPlayer) {
                                mSpVideoPlayer.showStatus(getResources().getString(
                                        R.string.tr_network_no_net), "重试", 0);
                            }
                            mRlReplay.setVisibility(View.GONE);
                        }
                    }
                }).setOnProgressListener(new SuperPlayer.OnProgressListener() {
            @Override
            public void onProgress(int currentPosition, int duration) {
            }
        }).setOnErrorListener(new SuperPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        }).setTitle(videoTitle).setOnFloatWindowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.shouldIgnoreClick()) {
                    return;
                }
                // On Android 6.0 and later, the overlay permission is granted at runtime and must
                // be checked; older versions start the float window directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0
                    if (!Settings.canDrawOverlays(PreVideoActivity.this)) {  //6.0才用动态权限
                        permissionDialog = DialogFactory.create2(PreVideoActivity.this).showTitledConfirmDialog(
                                "提示", "当前悬浮窗权限未打开，为保证您的悬浮窗服务质量建议打开权限", "去打开", "下次吧",
                                new DialogFactory.OnDialogButtonClickListener() {

                                    @Override
                                    public void onButtonClick(View v, AlertDialog dialog) {
                                        permissionDialog.dismiss();

                                        try {
                                            // Cleared before leaving for settings so that onPause
                                            // keeps the video playing; the catch restores it if no
                                            // activity handles the intent.
                                            shouldAutoPause = false;
                                            Intent intent = new Intent(
                                                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                                    Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, CODE_FLOAT_WINDOW);
                                        } catch (Exception e) {
                                            shouldAutoPause = true;
                                            DensityUtils.showToast(getApplicationContext(),
                                                    "请收到开启悬浮窗权限");
                                        }
                                    }
                                }, new DialogFactory.OnDialogButtonClickListener() {

                                    @Override
                                    public void onButtonClick(View v, AlertDialog dialog) {
                                        permissionDialog.dismiss();
                                        DensityUtils.showToast(getApplicationContext(),
                                                "安卓6.0以上必须开启该权限");
                                    }
                                });
                        // Stops a tap outside from closing the dialog, so the user must pick one
                        // of the two buttons.
                        permissionDialog.setCanceledOnTouchOutside(false);
                    } else {
                        startFloatWindow();
                    }
                } else {
                    startFloatWindow();
                }
            }
        }).setOnSpeedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the controls first so the speed popup opens over the bare video, marked
                // with the current speed.
                mSpVideoPlayer.showController(false);
                speedMenu.showAtRight(mSpVideoPlayer, playSpeed);
            }
        });
        mSpVideoPlayer.setScaleType("fillParent");

        // A video taken over from the float window is already playing in the adopted view, so play
        // is only called for a new URL.
        if (!isCurrentVideo) {
            mSpVideoPlayer.play(videoUrl);
        }
        // Registered here and unregistered with LISTEN_NONE in onDestroy.
        phoneStateListener = new PhoneCallListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        mSpVideoPlayer.setOnStatusChangeListener(this);
    }

    /**
     * finish() only schedules teardown, so the event post, detach and show all complete before
     * onPause and releasePlayer run. releasePlayer then sees the float window through
     * PreVideoFloatWindow.showing.
     */
    private void startFloatWindow() {
        EventBus.getDefault().post(new FloatWindowEvent());
        finish();
        mSpVideoPlayer.detachPlayer();
        PreVideoFloatWindow.getInstance(getApplicationContext())
                .setTitle(videoTitle)
                .setUrl(videoUrl)
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the keep-screen-on set in onResume.
        WindowUtils.clearKeepScreenOn(getWindow());
        paused = true;
        if (null != mSpVideoPlayer) {
            // Pauses only a video that is actually playing, and only when not leaving for overlay
            // settings; autoPausedOnPause records that this happened.
            if (mSpVideoPlayer.isPlaying() && shouldAutoPause) {
                mSpVideoPlayer.pause();
                autoPausedOnPause = true;
            }
        }
        // When finishing, resources are released here rather than waiting for onDestroy; the
        // released flag makes the later call a no-op.
        if (isFinishing()) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (released) {
            return;
        }
        released = true;
        if (null != mSpVideoPlayer) {
            mSpVideoPlayer.release();
        }
        // The shared float window is destroyed only when it is not on screen, so playback handed
        // to it survives this activity.
        if (!PreVideoFloatWindow.showing) {
            PreVideoFloatWindow pvfw = PreVideoFloatWindow.getInstance(getApplicationContext());
            pvfw.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowUtils.keepScreenOn(getWindow());
        paused = false;
        if (null != mSpVideoPlayer) {
            // A video taken from the float window is resumed here only if onPause paused it; its
            // playback was handed over already running.
            if (!isCurrentVideo || autoPausedOnPause) {
                mSpVideoPlayer.resume();
            }
            // Reset so that the next pause starts from a clean state.
            autoPausedOnPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A no-op when onPause already released the player while finishing.
        releasePlayer();
        if (null != telephonyManager) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSpVideoPlayer != null) {
            mSpVideoPlayer.onConfigurationChanged(newConfig);
        }

    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (mSpVideoPlayer != null && mSpVideoPlayer.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onWifi() {
        // Marks the network available for the completion listener, then tells the user the
        // connection type.
        networkUnavailable = false;
        //Wifi环境下
        DensityUtils.showToast(getApplicationContext(), "当前网络环境是WIFI");
    }

    @Override
    public void onMobile() {
        networkUnavailable = false;
        //移动网络状态下
        DensityUtils.showToast(getApplicationContext(), "当前网络环境是手机网络");
    }

    @Override
    public void onDisConnect() {
        // Both disconnect callbacks mark the network unavailable, so a video that ends now shows
        // the retry status.
        networkUnavailable = true;
        DensityUtils.showToast(getApplicationContext(), "网络连接断开");
    }

    @Override
    public void onNoAvailable() {
        networkUnavailable = true;
        DensityUtils.showToast(getApplicationContext(), "无网络连接");
    }

    @Override
    public void onChange(int code) {
        // Only the wifi (2) and mobile (4) codes act, and only while paused; for example, code 4
        // while paused calls handleNetworkRestored, and code 5 does nothing.
        switch (code) {
            case networkWifiCode:
            case networkMobileCode:
                if (paused && null != mSpVideoPlayer) {
                    mSpVideoPlayer.handleNetworkRestored();
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.iv_pre_replay})
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the overlay, resets the render mode, plays the same URL again and reapplies
            // the menu speed to the new playback.
            case R.id.iv_pre_replay:
                if (null != mSpVideoPlayer && null != mVideoView) {
                    mRlReplay.setVisibility(View.GONE);
                    mVideoView.setRender(1);
                    mSpVideoPlayer.play(videoUrl);
                    mSpVideoPlayer.setPlaySpeed(playSpeed);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restored for every result, so later onPause calls pause the video again.
        shouldAutoPause = true;
        if (requestCode == CODE_FLOAT_WINDOW) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0
                // The permission is checked again because the user may have returned without
                // enabling it.
                if (Settings.canDrawOverlays(PreVideoActivity.this)) { // 6.0以上且开启了悬浮窗权限
                    startFloatWindow();
                } else {
                    DensityUtils.showToast(this, "安卓6.0以上必须开启该权限");
                }
            }
        }
    }

    /**
     * Hides the status and navigation bars; it returns early when finishing or when there is no
     * window.
     */
    public void hideSystemUI() {
        if (isFinishing() || getWindow() == null) {
            return;
        }
        if (isJellyBeanOrLater()) {
            final View decorView = getWindow().getDecorView();
            // On KitKat and later, IMMERSIVE_STICKY is added; older Jelly Bean versions get the
            // same set without it.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;

            decorView.setSystemUiVisibility(flags);
            // Reapplies the same flags whenever the system bars change visibility, so any bars
            // that reappear are hidden again.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    //保持黏性沉浸式
                    decorView.setSystemUiVisibility(flags);
                }
            });
        } else {
            // Before Jelly Bean, the same effect comes from window flags: fullscreen plus layout
            // with no limits.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
