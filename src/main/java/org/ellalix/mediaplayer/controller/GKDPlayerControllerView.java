/*
 * Builds a playback overlay: it inflates the controller layout, places the video view from the
 * CourseFloatWindow instance into its container, and drives a VideoPlayerController through
 * buttons, a 0 to 1000 seek bar, a speed popup and touch gestures. Player events arrive through
 * ControllerCallback, which switches the cover, loading, audio-mode and play-icon views and starts
 * or stops progress polling. ProgressHandler runs on the main looper and carries two messages: a
 * self-repeating once-per-second progress refresh and a five-second timer that hides the controls.
 * The started flag is set by startPlayback and cleared by resetControls, and it gates control
 * toggling and gesture seeking. playMode (0 video, 1 audio) decides which visuals the callbacks
 * show.
 */
package org.ellalix.mediaplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

import org.ellalix.img.ImageLoader;
import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.CourseFloatWindow;
import org.ellalix.mediaplayer.widget.PlaybackSpeedPopup;
import org.ellalix.widget.LoadingView;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.resource.IconFontTextView;

/**
 * 控制器视图
 */
public class GKDPlayerControllerView extends FrameLayout implements
        View.OnClickListener {
    /**
     * Wraps the video view taken from the float-window instance; every playback, seek, speed and
     * aspect call in this view goes through it.
     */
    private VideoPlayerController gkdController;
    /**
     * Main-looper handler that owns the repeating progress refresh (what 100) and the auto-hide
     * timer (what 101).
     */
    private ProgressHandler progressHandler;
    private ControllerViewListener controllerViewListener;
    /**
     * Registered with gkdController in bindListeners; it turns player events into view changes.
     */
    private ControllerCallback playerCallback;

    // 顶部背景视图
    private View topBgView;
    // 底部背景视图
    private View bottomBgView;
    // 【播放】按钮
    private IconFontTextView playToggle;
    // 播放进度条
    private SeekBar progressBar;
    // 时间显示
    private TextView timeText;
    // 【倍速】按钮
    private TextView fastSpeedText;
    // 【全屏】按钮
    private IconFontTextView fullScreenToggle;

    // 图中音频背景
    private View audioBgView;
    // 音频播放标识
    private ImageView audioFlagView;
    // 图中音频提示
    private TextView audioTipText;

    // 加载背景视图
    private View loadingBgView;
    // 加载文字
    private TextView loadingText;
    // 加载图标
    private LoadingView loadingView;

    // 快进提示文本
    private TextView seekTimeTip;

    // AV切换背景
    private View avSwitchBgView;
    // 【视频】按钮
    private ImageView switchMvView;
    // 【音频】按钮
    private ImageView switchAudioView;
    // 视频播放封面
    private ImageView coverView;
    // 播放器容器
    private FrameLayout playerContainer;

    /**
     * Image path loaded by showCover; set through setPlayCover before showCover needs it.
     */
    private String coverPath;

    // 视频总时长
    private long duration;
    // 快进目标位置
    private long pendingSeekPosition = -1;
    /**
     * Set by startPlayback and cleared by resetControls; while false, toggleControls,
     * setPlayGestureSeek and finishSeek return without doing anything.
     */
    private boolean started;
    // 播放模式(0视频 1音频)
    private int playMode;
    /**
     * Refreshed from audioFlagView on each start or stop call instead of being kept across image
     * loads.
     */
    private GifDrawable gifDrawable;
    /**
     * Orientation most recently requested by toggleFullScreen; it picks the speed popup width and
     * is returned by getCurScreenStatus, but onConfigurationChanged does not update it.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Flags captured from the decor view in listenSystemUi and handed back to
     * TimeFormat.exitFullScreen when leaving landscape.
     */
    private int systemUiVisibility;
    // 开关控制是否可以切换视频音频
    private boolean switchEnabled;

    /**
     * Fetched with the application context; it provides the video view that initialize hands to
     * gkdController.
     */
    private CourseFloatWindow floatWindowManager;
    /**
     * Created lazily on the first onSizeChanged; toggleFullScreen and showSpeedMenu use it after
     * that.
     */
    private PlaybackSpeedPopup speedPopup;

    /**
     * Every constructor ends in initialize, so views, controller and handler exist however the
     * view is created.
     */
    public GKDPlayerControllerView(Context context) {
        super(context);
        initialize();
    }

    public GKDPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GKDPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Order matters: the controller must exist before bindViews adds its video view, the handler
     * before resetControls calls hidePlayerControls, and the views before bindListeners and
     * resetControls touch them.
     */
    private void initialize() {
        floatWindowManager = CourseFloatWindow.getInstance(getContext().getApplicationContext());
        gkdController = new VideoPlayerController(getContext(), floatWindowManager.getIjkVideoView());
        progressHandler = new ProgressHandler(this, Looper.getMainLooper());
        bindViews();
        bindListeners();

        // 设置默认比例
        setScaleType("16:9");
        // Starts with every control hidden except the top background, and with the audio overlay
        // and AV switch hidden.
        resetControls();

        // 设置gif图片
        Glide.with(this).asGif().load(R.drawable.gif_yinpin).into(audioFlagView);
    }

    private void bindViews() {
        // Passing this as root attaches the inflated layout directly under this FrameLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_player_controller, this);

        playerContainer = rootView.findViewById(R.id.fl_player_container);

        View videoView = gkdController.getVideoView();
        // The player's own video view is placed inside the container, so resizing playerContainer
        // resizes the video.
        playerContainer.addView(videoView);

        coverView = rootView.findViewById(R.id.iv_play_cover);

        topBgView = rootView.findViewById(R.id.view_player_controller_top_bg);
        bottomBgView = rootView.findViewById(R.id.view_player_controller_bottom_bg);
        playToggle = rootView.findViewById(R.id.ift_play_controller_toggle);

        progressBar = rootView.findViewById(R.id.sb_play_controller_process_bar);
        // Progress is kept in thousandths of the duration; every conversion below multiplies or
        // divides by 1000.
        progressBar.setMax(1000);

        timeText = rootView.findViewById(R.id.tv_player_controller_time);
        fastSpeedText = rootView.findViewById(R.id.tv_player_controller_fast_speed);
        fullScreenToggle = rootView.findViewById(R.id.ift_play_controller_full_screen);

        audioBgView = rootView.findViewById(R.id.view_player_center_audio_bg);
        loadingBgView = rootView.findViewById(R.id.view_player_center_loading_bg);
        loadingView = rootView.findViewById(R.id.ldv_play_center_loading);
        loadingText = rootView.findViewById(R.id.tv_play_center_loading);
        audioFlagView = rootView.findViewById(R.id.iv_player_center_audio_flag);
        audioTipText = rootView.findViewById(R.id.tv_player_center_audio_tip);

        seekTimeTip = rootView.findViewById(R.id.tv_player_seek_time_tip);

        avSwitchBgView = rootView.findViewById(R.id.view_player_av_switch_bg);
        switchMvView = rootView.findViewById(R.id.iv_player_switch_mv);
        switchAudioView = rootView.findViewById(R.id.iv_player_switch_audio);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // With the 16:9 ratio, the MATCH_CONSTRAINT side is derived from the other one. Portrait
        // fills the width and derives the height; landscape fills the height and derives the width.
        int width = isPortrait ? ConstraintLayout.LayoutParams.MATCH_PARENT : ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        int height = isPortrait ? ConstraintLayout.LayoutParams.MATCH_CONSTRAINT : ConstraintLayout.LayoutParams.MATCH_PARENT;
        // Argument order is height first, then width.
        setPlayArea(height, width, "16:9");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPlaying()) {
            // Stopping before starting keeps a single refresh chain, because each start posts a
            // new message 100 that reschedules itself.
            progressHandler.stopProgressUpdates();
            progressHandler.startProgressUpdates();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending refresh message stops the handler from updating views after detach.
        progressHandler.stopProgressUpdates();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the popup height equal to the container's measured height on every size change;
        // the first call also creates the popup.
        showSpeedPopup(playerContainer.getMeasuredHeight());
    }

    private void showSpeedPopup(int height) {
        // The popup and its two listeners are built only once; later calls only resize it.
        if (speedPopup == null) {
            speedPopup = new PlaybackSpeedPopup(getContext(), LayoutParams.WRAP_CONTENT, height);
            speedPopup.setOnSpeedSelectedListener(new PlaybackSpeedPopup.OnSpeedSelectedListener() {
                @Override
                public void onSpeedSelected(float speed) {
                    setPlaySpeed(speed);
                }
            });
            // Dismissing the popup toggles the controls back, pairing with showSpeedMenu, which
            // toggles them before opening it.
            speedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    toggleControls();
                }
            });
        }
        // Width is 100dp in portrait and 118dp otherwise, converted to pixels by AppUtils.dpToPx.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            speedPopup.setWidth(AppUtils.dpToPx(getContext(), 100.0F));
        } else {
            speedPopup.setWidth(AppUtils.dpToPx(getContext(), 118.0F));
        }
        speedPopup.setHeight(height);
    }

    public void setOnControllerViewListener(ControllerViewListener listener) {
        controllerViewListener = listener;
    }

    public VideoPlayerController getGKDController() {
        return gkdController;
    }

    /**
     * Falls back to normal speed 1 when no controller exists.
     */
    public float getPlaySpeed() {
        if (gkdController != null) {
            return gkdController.getSpeed2();
        }
        return 1F;
    }

    public void setPlaySpeed(float playSpeed) {
        LogUtils.verbose("TestGKDPlayer", "===playSpeed===" + playSpeed);
        // At exactly 1.0 the button shows its default label; otherwise the float is appended, e.g.
        // 1.5f shows "1.5X" and 2.0f shows "2.0X".
        if (playSpeed == 1.0f) {
            fastSpeedText.setText("倍速");
        } else {
            fastSpeedText.setText(playSpeed + "X");
        }
        if (gkdController != null) {
            gkdController.setSpeed2(playSpeed);
        }
        // Keeps the popup's selected speed in step with speeds set from outside the popup.
        if (speedPopup != null) {
            speedPopup.setSpeed(playSpeed);
        }
    }

    public void resetControls() {
        // Clearing started disables control toggling and gesture seeks until startPlayback runs
        // again.
        this.started = false;

        hidePlayerControls();
        topBgView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this.topBgView, View.VISIBLE);

        hideAvSwitch();
        hideAudioMode();
    }

    /**
     * The third parameter is a ConstraintLayout dimension ratio string; an empty or null value
     * keeps the current ratio.
     */
    private void setPlayArea(int height, int width, String gif) {
        if (playerContainer != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
            if (!TextUtils.isEmpty(gif)) {
                layoutParams.dimensionRatio = gif;
            }
            layoutParams.height = height;
            layoutParams.width = width;
            // Reassigning the params makes the container lay out again with the new size.
            playerContainer.setLayoutParams(layoutParams);
            LogUtils.verbose("TestArea", "==controller==setPlayArea====");
        }
    }

    private void bindListeners() {
        // Captures the system UI flags that later calls pass back when leaving full screen.
        listenSystemUi(getContext());

        playerCallback = new ControllerCallback(this);
        gkdController.addListener(playerCallback);

        // Touches on the player are fed to a GestureDetector whose listener receives this view.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new ControllerGestureListener(this));

        playerContainer.setClickable(true);
        playerContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the detector consumes stop here, so finishSeek only sees an ACTION_UP the
                // detector did not handle.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }

                // Lifting the finger applies any seek target stored by setPlayGestureSeek.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    finishSeek();
                }
                return false;
            }
        });

        playToggle.setOnClickListener(this);
        fastSpeedText.setOnClickListener(this);
        fullScreenToggle.setOnClickListener(this);
        switchMvView.setOnClickListener(this);
        switchAudioView.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.verbose("GKDPLayer", "===" + progress + "==" + fromUser);
                // Only user drags preview a time; setProgress calls from the refresh loop are
                // ignored here. Example: duration 200000 and progress 250 give 50000.
                if (fromUser) {
                    long newPosition = (int) (duration * progress * 1d / 1000.0);
                    updateTimeText(newPosition, duration);
                    showSeekTip(newPosition, duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.verbose("GKDPLayer", "==onStartTrackingTouch==");
                // Polling pauses while dragging so the refresh loop does not move the thumb under
                // the finger.
                progressHandler.stopProgressUpdates();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                LogUtils.verbose("GKDPLayer", "==onStopTrackingTouch==");
                hideSeekTip();
                // Duration is truncated to whole thousands before scaling, e.g. 125678 becomes
                // 125000, and progress 500 then seeks to 62500.
                long realDuration = (duration / 1000) * 1000;
                double d = realDuration * seekBar.getProgress() * 1.0 / 1000.0;
                gkdController.seekTo((int) d);
                // Restarts the polling stopped in onStartTrackingTouch.
                progressHandler.startProgressUpdates();
            }
        });
    }

    private void listenSystemUi(final Context context) {
        // Only an Activity context has a window to watch; other contexts skip the listener.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            // 获取当前系统UI标志状态
            systemUiVisibility = decorView.getSystemUiVisibility();

            // On every system UI change the full-screen state is reapplied to match the
            // orientation, so bars that appear in landscape are hidden again.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    LogUtils.verbose("TestAAAAA", "==000===");
                    if (TimeFormat.isLandscape(context)) {
                        TimeFormat.enterFullScreen(context);
                    } else {
                        TimeFormat.exitFullScreen(context, systemUiVisibility);
                    }
                }
            });
        }
    }

    /**
     * Shared by the refresh loop, seek bar drags and gesture seeks; both values go through
     * TimeFormat.format.
     */
    public void updateTimeText(long current, long duration) {
        timeText.setText(TimeFormat.format(current) + "/" + TimeFormat.format(duration));
    }

    private void finishSeek() {
        // Before startPlayback a stored target stays in pendingSeekPosition and is not applied.
        if (!started) {
            return;
        }
        // -1 marks no pending gesture seek; resetting it after use keeps a later plain tap from
        // seeking again.
        if (pendingSeekPosition > -1) {
            gkdController.seekTo((int) pendingSeekPosition);
            pendingSeekPosition = -1;
            // If the player reports it is playing after the seek, play is called again.
            if (gkdController.isPlaying()) {
                gkdController.play();
            }
            // Restarts the polling stopped in setPlayGestureSeek.
            progressHandler.startProgressUpdates();

            hideSeekTip();
        }
    }

    /**
     * 展示快进提示
     */
    private void showSeekTip(long current, long duration) {
        seekTimeTip.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(seekTimeTip, View.VISIBLE);
        seekTimeTip.setText(TimeFormat.format(current) + "/" + TimeFormat.format(duration));
    }

    private void showPlayerControls() {
        // 重置控制器隐藏计时器
        progressHandler.cancelHideTimer();
        // startHideTimer also cancels first, so the controls hide five seconds after the latest
        // show.
        progressHandler.startHideTimer();

        // 设置控制器内容显示
        topBgView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(topBgView, View.VISIBLE);
        bottomBgView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomBgView, View.VISIBLE);
        playToggle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(playToggle, View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(timeText, View.VISIBLE);
        fastSpeedText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(fastSpeedText, View.VISIBLE);
        fullScreenToggle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(fullScreenToggle, View.VISIBLE);
    }

    private void hideSeekTip() {
        seekTimeTip.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(seekTimeTip, View.GONE);
    }

    private void showLoading() {
        loadingBgView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingBgView, View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingText, View.VISIBLE);
    }

    private void hideLoading() {
        loadingBgView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingBgView, View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingText, View.GONE);
    }

    private void hidePlayerControls() {
        // Also drops any pending auto-hide message.
        progressHandler.cancelHideTimer();

        topBgView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(topBgView, View.GONE);
        bottomBgView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomBgView, View.GONE);
        playToggle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(playToggle, View.GONE);
        progressBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        timeText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeText, View.GONE);
        fastSpeedText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fastSpeedText, View.GONE);
        fullScreenToggle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fullScreenToggle, View.GONE);
    }

    private void showAvSwitch() {
        // The switch shows only when switchEnabled is true; otherwise this call does nothing.
        if (switchEnabled) {
            avSwitchBgView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(avSwitchBgView, View.VISIBLE);
            switchMvView.setVisibility(View.VISIBLE);
            switchAudioView.setVisibility(View.VISIBLE);
        }
    }

    private void hideAvSwitch() {
        avSwitchBgView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(avSwitchBgView, View.GONE);
        switchMvView.setVisibility(View.GONE);
        switchAudioView.setVisibility(View.GONE);
    }

    public void showCover() {
        // Loading only on the GONE-to-VISIBLE change keeps repeated calls during buffering from
        // reloading the image.
        if (coverView.getVisibility() == View.GONE) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), coverPath, coverView);
        }
    }

    private void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    public void setPlayCover(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setAVPath(String path) {
        // Polling stops before the source changes so the old source is not read; onPlay restarts
        // it.
        progressHandler.stopProgressUpdates();
        gkdController.setVideoPath(path);
    }

    public void startPlayback() {
        // Setting started enables toggling and gesture seeks; play state changes arrive later
        // through ControllerCallback.
        this.started = true;
        gkdController.play();
    }

    public void pausePlayback() {
        gkdController.pause();
    }

    public boolean isPlaying() {
        return gkdController.isPlaying();
    }

    public int getCurrentPlayStatus() {
        return gkdController.getCurrentState();
    }

    public void toggleFullScreen() {
        // The flip is decided by TimeFormat.isLandscape, not by screenOrientation, and the new
        // orientation is requested on the Activity; speedPopup exists once onSizeChanged has run.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (TimeFormat.isLandscape(getContext())) {
                TimeFormat.exitFullScreen(getContext(), systemUiVisibility);
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                speedPopup.setSpaceVisible(true);
                fullScreenToggle.setText(activity.getString(R.string.iconic_live_full));
            } else {
                TimeFormat.enterFullScreen(getContext());
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                speedPopup.setSpaceVisible(false);
                fullScreenToggle.setText(activity.getString(R.string.iconic_live_vertical));
            }
            activity.setRequestedOrientation(screenOrientation);
        }
    }

    public void setScaleType(String value) {
        if (gkdController == null) {
            return;
        }
        // Each known name maps to an index 0 to 5 passed to setAspectRatio; any other string
        // leaves the ratio unchanged.
        if ("fitParent".equals(value)) {
            gkdController.setAspectRatio(0);
        } else if ("fillParent".equals(value)) {
            gkdController.setAspectRatio(1);
        } else if ("wrapContent".equals(value)) {
            gkdController.setAspectRatio(2);
        } else if ("fitXY".equals(value)) {
            gkdController.setAspectRatio(3);
        } else if ("16:9".equals(value)) {
            gkdController.setAspectRatio(4);
        } else if ("4:3".equals(value)) {
            gkdController.setAspectRatio(5);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent before dispatch by view id.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ift_play_controller_toggle) {// 点击-【播放】按钮
            togglePlayback();
        } else if (id == R.id.iv_player_switch_mv) {// 点击-【视频】按钮
            selectVideoMode();
        } else if (id == R.id.iv_player_switch_audio) {// 点击-【音频】按钮
            selectAudioMode();
        } else if (id == R.id.tv_player_controller_fast_speed) {// 点击-【倍速】按钮
            showSpeedMenu();
        } else if (id == R.id.ift_play_controller_full_screen) {// 点击-【全屏】按钮
            toggleFullScreen();
        }
    }

    /**
     * Reached from the five-second timer and from toggleControls; the listener hears of every hide
     * through here.
     */
    private void hideControlsWithCallback() {
        hidePlayerControls();
        hideAvSwitch();
        if (controllerViewListener != null) {
            controllerViewListener.onControllersHidden();
        }
    }

    private void showSpeedMenu() {
        // Toggling first hides the visible controls while the popup is open; the popup's dismiss
        // listener toggles them back.
        toggleControls();
        if (speedPopup != null) {
            speedPopup.showAtBottomRight(gkdController.getVideoView());
        }
    }

    public void toggleControls() {
        // Before startPlayback this is a no-op.
        if (!started) {
            return;
        }
        // Full-screen flags are reapplied to match the orientation on every toggle.
        if (TimeFormat.isLandscape(getContext())) {
            TimeFormat.enterFullScreen(getContext());
        } else {
            TimeFormat.exitFullScreen(getContext(), systemUiVisibility);
        }
        // The bottom background's visibility stands for the whole control set.
        if (bottomBgView.getVisibility() == View.VISIBLE) {
            hideControlsWithCallback();
        } else {
            showControlsWithCallback();
        }
    }

    private void showControlsWithCallback() {
        showPlayerControls();
        showAvSwitch();
        if (controllerViewListener != null) {
            controllerViewListener.onControllersShown();
        }
    }

    private void selectAudioMode() {
        // playMode 1 persists, so later onPrepared and onBufferingStart calls show the audio
        // visuals.
        this.playMode = 1;
        showAudioMode();
    }

    private void showAudioMode() {
        switchAudioView.setBackgroundResource(R.drawable.ic_base_player_selected_audio);
        switchMvView.setBackgroundResource(R.drawable.ic_base_player_unselect_mv);
        showCover();
        audioBgView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(audioBgView, View.VISIBLE);
        audioFlagView.setVisibility(View.VISIBLE);
        audioTipText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(audioTipText, View.VISIBLE);
        // The GIF animates only while the player reports it is playing.
        if (isPlaying()) {
            startGifAnimation();
        } else {
            stopGifAnimation();
        }
    }

    private void hideAudioMode() {
        audioBgView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(audioBgView, View.GONE);
        audioFlagView.setVisibility(View.GONE);
        audioTipText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(audioTipText, View.GONE);
        stopGifAnimation();
    }

    private void selectVideoMode() {
        // Mode 0 hides the cover and audio overlay so the video surface shows.
        this.playMode = 0;
        setMvSelected();
        hideCover();
        hideAudioMode();
    }

    private void togglePlayback() {
        // Decided from the player's state, not from the play button's text.
        if (gkdController.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    private void setMvSelected() {
        switchMvView.setBackgroundResource(R.drawable.ic_base_player_selected_mv);
        switchAudioView.setBackgroundResource(R.drawable.ic_base_player_unselect_audio);
    }

    /**
     * Called from ControllerCallback.onPause: sets the toggle icon and, in audio mode, sets the
     * tip and stops the GIF.
     */
    private void onPlayingState() {
        playToggle.setText(R.string.iconic_live_pause);
        if (playMode == 1) {
            audioTipText.setText("播放已暂停");
            stopGifAnimation();
        }
    }

    /**
     * Called from ControllerCallback.onPlay: sets the toggle icon and, in audio mode, sets the tip
     * and starts the GIF.
     */
    private void onPausedState() {
        playToggle.setText(R.string.iconic_live_play);
        if (playMode == 1) {
            audioTipText.setText("音频播放中");
            startGifAnimation();
        }
    }

    private void startGifAnimation() {
        // The instanceof check also covers a null drawable and the time before Glide has set the
        // GIF.
        if (audioFlagView.getDrawable() instanceof GifDrawable) {
            gifDrawable = (GifDrawable) audioFlagView.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.start();
            }
        }
    }

    private void stopGifAnimation() {
        if (audioFlagView.getDrawable() instanceof GifDrawable) {
            gifDrawable = (GifDrawable) audioFlagView.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }

    public int getCurScreenStatus() {
        return screenOrientation;
    }

    /**
     * Turns a gesture distance into a stored target without seeking; finishSeek applies it on
     * ACTION_UP.
     */
    public void setPlayGestureSeek(float distanceY) {
        if (!started) {
            return;
        }

        // Polling stops so the refresh loop does not overwrite the previewed progress; finishSeek
        // restarts it.
        progressHandler.stopProgressUpdates();
        showControlsWithCallback();

        float currentPosition = gkdController.getCurrentPosition();
        duration = gkdController.getDuration();
        // One unit of distance moves a third of the duration, and duration / 3 is integer
        // division. Example: position 10000, duration 90000, distance 0.5 give 10000 + 30000 × 0.5
        // = 25000.
        float seekTo = currentPosition + (duration / 3) * distanceY;
        pendingSeekPosition = (long) seekTo;
        // The target is clamped to the range 0 to duration (once the duration is known), so an
        // overshooting gesture stops at either end.
        if (pendingSeekPosition <= 0) {
            pendingSeekPosition = 0;
        }
        if (duration > 0 && pendingSeekPosition >= duration) {
            pendingSeekPosition = duration;
        }
        duration = gkdController.getDuration();
        if (duration > 0) {
            // Scales to the 0 to 1000 bar; 25000 of 90000 gives 277 after integer division.
            long setProgress = pendingSeekPosition * 1000L / duration;
            LogUtils.verbose("GKDPlayer", "====" + pendingSeekPosition + "==" + setProgress + "==" + (setProgress / 1000f) + "==" + (getWidth() / 1000f));
            progressBar.setProgress((int) setProgress);
            updateTimeText(pendingSeekPosition, duration);
            showSeekTip(pendingSeekPosition, duration);
        }
    }

    private void updateProgress() {
        // Called every second by ProgressHandler; the buffer percentage is multiplied by 10 to fit
        // the 0 to 1000 bar, e.g. 45 percent gives 450.
        if (progressBar != null) {
            // 获取当前播放位置
            long currentPosition = gkdController.getCurrentPosition();
            // 获取总时长
            duration = gkdController.getDuration();
            // Until a positive duration is known the bar keeps its value, which also avoids
            // dividing by zero.
            if (duration > 0) {
                // 计算播放进度
                long pos = 1000L * currentPosition / duration;
                // 设置播放进度
                progressBar.setProgress((int) pos);
            }
            // 获取缓冲进度百分比
            int percent = gkdController.getBufferPercentage();
            // 设置缓冲进度
            progressBar.setSecondaryProgress(percent * 10);
            // 更新时间显示
            updateTimeText(currentPosition, duration);
            LogUtils.verbose("GKDPLayer", "===updatePlayProgressBar===bufferPercentage: "
                    + percent + "==currentPosition: " + currentPosition);
        }
    }

    /**
     * 设置当前视频进度
     */
    public void setSeekTo(long currentDurationTime) {
        // Seeks at once, unlike gesture seeks, which wait for finishSeek.
        gkdController.seekTo((int) currentDurationTime);
    }

    /**
     * 获取当前视频播放位置
     *
     * @return 视频播放时长
     */
    public long getCurrentDurationTime() {
        return gkdController.getCurrentPosition();
    }

    /**
     * Bound to the main looper, so handled messages may touch views.
     */
    static class ProgressHandler extends Handler {
        private GKDPlayerControllerView view;

        public ProgressHandler(GKDPlayerControllerView view, Looper mainLooper) {
            super(mainLooper);
            this.view = new WeakReference<>(view).get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                handleControllerMessage(msg);
            }
        }

        private void handleControllerMessage(Message msg) {
            if (msg.what == 100) {
                view.updateProgress();
                // Each refresh posts the next one a second later, so a single start becomes a loop
                // that runs until stopProgressUpdates removes the pending message.
                this.sendEmptyMessageDelayed(100, 1000L);
            } else if (msg.what == 101) {
                // Auto-hide fires five seconds after the controls were last shown.
                view.hideControlsWithCallback();
            }
        }

        public void startProgressUpdates() {
            // Posts at once, so the first refresh runs immediately; calling it while a loop is
            // running adds a second chain.
            this.sendEmptyMessage(100);
        }

        public void stopProgressUpdates() {
            this.removeMessages(100);
        }

        public void startHideTimer() {
            // Cancelling first keeps at most one hide message pending.
            cancelHideTimer();
            this.sendEmptyMessageDelayed(101, 5000L);
        }

        public void cancelHideTimer() {
            this.removeMessages(101);
        }
    }

    /**
     * Maps player lifecycle events to view changes; each handler does nothing when view is null.
     */
    static class ControllerCallback implements PlayerCallback {
        private final GKDPlayerControllerView view;

        public ControllerCallback(GKDPlayerControllerView view) {
            this.view = new WeakReference<>(view).get();
        }

        @Override
        public void onPrepared() {
            if (view != null) {
                // Video mode hides the cover and audio overlay; audio mode shows the cover and the
                // audio overlay.
                if (view.playMode == 0) {
                    view.hideAudioMode();
                    view.setMvSelected();
                    view.hideCover();
                } else {
                    view.showCover();
                    view.showAudioMode();
                }
                view.hideLoading();
            }
        }

        @Override
        public void onPlay() {
            if (view != null) {
                // Playing shows the controls, which also starts their five-second hide timer, then
                // starts the progress loop.
                view.showControlsWithCallback();
                view.onPausedState();
                view.progressHandler.startProgressUpdates();
            }
        }

        @Override
        public void onPause() {
            if (view != null) {
                view.onPlayingState();
                // Pausing shows the controls and stops polling so the bar holds its position.
                view.showControlsWithCallback();
                view.progressHandler.stopProgressUpdates();
            }
        }

        @Override
        public void onStop() {
            // DO NOTHING
        }

        @Override
        public void onRendering() {
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void onBufferingStart() {
            if (view != null) {
                if (view.playMode == 0) {
                    view.hideAudioMode();
                    view.setMvSelected();
                } else {
                    view.showAudioMode();
                }
                // Buffering always shows the cover and loading views; showCover loads the image
                // only if the cover was hidden.
                view.showCover();
                view.showLoading();
            }
        }

        @Override
        public void onBuffering() {
            if (view != null) {
                view.showLoading();
                view.showCover();
            }
        }

        @Override
        public void onCompletion() {
            // Completion stops polling and leaves the controls and cover as they were.
            if (view != null) {
                view.hideLoading();
                view.progressHandler.stopProgressUpdates();
            }
        }

        @Override
        public void onError() {
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    /**
     * Optional observer set through setOnControllerViewListener; with none set, no calls are made.
     */
    public interface ControllerViewListener {

        /**
         * 控制器展示时回调
         */
        void onControllersShown();

        /**
         * 控制器隐藏时回调
         */
        void onControllersHidden();
    }
}
