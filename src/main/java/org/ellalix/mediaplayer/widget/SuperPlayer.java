/*
 * Wraps an IjkVideoView in a frame with a top bar and a hidden status overlay, and turns player
 * and connectivity events into calls on the page's listeners. Callers call initPlayer, then setup,
 * before play; setup and setScaleType use videoView without a null check. The progress task
 * reports position once a second while playing, and pause, completion, error, detach and release
 * stop it. An error can schedule the retry task, which replays the last url. A connectivity
 * receiver exists only while the view is attached and watching is enabled.
 */
package org.ellalix.mediaplayer.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;

import tv.danmaku.ijk.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video player of a page: an IjkVideoView with a top bar (title, floating-window and speed
 * buttons), a status line with a retry button, and the network watch that reports WiFi (2),
 * unknown (3), mobile (4) and no network (5).
 */
public class SuperPlayer extends FrameLayout {
    /**
     * These codes go to OnStatusChangeListener. They use other numbers than NetworkUtils'
     * constants (3 is unknown here but WiFi there), so the two sets must not be mixed.
     */
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_UNKNOWN = 3;
    public static final int NETWORK_MOBILE = 4;
    public static final int NETWORK_NONE = 5;

    /**
     * A change to an unknown network type calls none of these methods; only the status listener
     * hears it.
     */
    public interface OnNetworkStateListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnStatusChangeListener {
        void onChange(int code);
    }

    public interface OnPrepareListener {
        void onPrepare();
    }

    public interface OnProgressListener {
        void onProgress(int currentPosition, int duration);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * Not final: initPlayer replaces it and detachPlayer nulls it.
     */
    private IjkVideoView videoView;
    private final LinearLayout controller;
    private final TextView titleView;
    private final TextView floatButton;
    private final TextView speedButton;
    private final LinearLayout statusLayout;
    private final TextView statusText;
    private final TextView statusButton;

    /**
     * The last url given to play, stored even when null; retry and the status button replay it.
     */
    private String url;
    private boolean autoPlay;
    private boolean fromFloatWindow;
    /**
     * Delay in ms before replaying after an error; 0 or less turns retry off.
     */
    private long retryTime;
    private boolean netChangeListenerEnabled;
    /**
     * Starts at 0, which matches no constant, so a first report of no network counts as "no
     * network" and not as a disconnect.
     */
    private int networkCode;
    private BroadcastReceiver netReceiver;

    private OnNetworkStateListener networkStateListener;
    private OnStatusChangeListener statusChangeListener;
    private OnPrepareListener prepareListener;
    private Runnable completeListener;
    private OnProgressListener progressListener;
    private OnErrorListener errorListener;

    /**
     * Reports, then reposts itself every 1000 ms only while the view is playing, so it stops on
     * its own after the player halts. The callers that start it remove it first, so two loops do
     * not run at once.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && progressListener != null) {
                progressListener.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * Goes through play, so the video restarts only when autoPlay is set.
     */
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            play(url);
        }
    };

    /**
     * No video view exists yet. initPlayer later inserts one at index 0, under the bar and the
     * overlay.
     */
    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        floatButton = new TextView(context);
        floatButton.setText("小窗");
        speedButton = new TextView(context);
        speedButton.setText("倍速");
        // Zero width with weight 1 lets the title take the spare width, which pushes the two
        // buttons to the right end.
        controller.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controller.addView(floatButton);
        controller.addView(speedButton);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        statusLayout.setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        statusButton = new TextView(context);
        statusLayout.addView(statusText);
        statusLayout.addView(statusButton);
        statusLayout.setVisibility(GONE);
        // The overlay covers the whole frame above the video while it is visible.
        addView(statusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay and replays the stored url.
                statusLayout.setVisibility(GONE);
                play(url);
            }
        });
    }

    /**
     * Takes over videoView (a view that may already be playing, as from the floating window) or,
     * without one, creates a new one.
     */
    public void initPlayer(IjkVideoView videoView, boolean fromFloatWindow) {
        // A view passed in keeps its playback state; only a new view starts empty.
        this.videoView = videoView != null ? videoView : new IjkVideoView(getContext());
        this.fromFloatWindow = fromFloatWindow;
        // A view can have only one parent, and a handed-over view still sits in its old layout.
        NetworkUtils.removeFromParent(this.videoView);
        addView(this.videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A running video sends no new rendering-start event, so progress reporting has to start
        // here.
        if (fromFloatWindow && this.videoView.isPlaying()) {
            post(progressTask);
        }
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void setFromFloatWindow(boolean fromFloatWindow) {
        this.fromFloatWindow = fromFloatWindow;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Hooks the player's events to this view's listeners. */
    public void setup() {
        // These listeners go on the current videoView only; after initPlayer installs another
        // view, setup must run again.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (prepareListener != null) {
                    prepareListener.onPrepare();
                }
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Progress reporting begins when the first frame renders.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    removeCallbacks(progressTask);
                    post(progressTask);
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                removeCallbacks(progressTask);
                if (completeListener != null) {
                    completeListener.run();
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Progress stops before the error listener runs.
                removeCallbacks(progressTask);
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                // one retry after the set time while there is a network
                if (retryTime > 0 && NetworkUtils.isNetworkConnected(getContext())) {
                    postDelayed(retryTask, retryTime);
                }
                return true;
            }
        });
    }

    public void setDefaultRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }

    /**
     * When the view is detached, this only sets the flag, and onAttachedToWindow registers later.
     * Disabling unregisters at once.
     */
    public SuperPlayer setNetChangeListenerEnabled(boolean enabled) {
        netChangeListenerEnabled = enabled;
        if (enabled && isAttachedToWindow()) {
            registerNetReceiver();
        } else if (!enabled) {
            unregisterNetReceiver();
        }
        return this;
    }

    public SuperPlayer setOnNetworkStateListener(OnNetworkStateListener listener) {
        networkStateListener = listener;
        return this;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Normal speed and the picture fitted into the view. */
    public SuperPlayer applyDefaultConfig() {
        // Needs videoView, since setScaleType calls it directly.
        setScaleType("fitParent");
        setPlaySpeed(1.0f);
        return this;
    }

    public SuperPlayer setOnPrepareListener(OnPrepareListener listener) {
        prepareListener = listener;
        return this;
    }

    public SuperPlayer setOnCompleteListener(Runnable listener) {
        completeListener = listener;
        return this;
    }

    public SuperPlayer setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public SuperPlayer setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SuperPlayer setOnFloatWindowClickListener(OnClickListener listener) {
        floatButton.setOnClickListener(listener);
        return this;
    }

    public SuperPlayer setOnSpeedClickListener(OnClickListener listener) {
        speedButton.setOnClickListener(listener);
        return this;
    }

    public void showController(boolean show) {
        controller.setVisibility(show ? VISIBLE : GONE);
    }

    /** fitParent, fillParent, wrapContent, matchParent, 16:9 or 4:3, as the video view's ratios 0 to 5. */
    public void setScaleType(String scaleType) {
        // A name's index is the aspect ratio passed on; for example "16:9" gives 4. A name not in
        // the list leaves the ratio unchanged.
        String[] types = {"fitParent", "fillParent", "wrapContent", "matchParent", "16:9", "4:3"};
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(scaleType)) {
                videoView.setAspectRatio(i);
            }
        }
    }

    public float getPlaySpeed() {
        // Speed is read only from an IjkMediaPlayer; any other player, or none, reads as 1.0.
        IMediaPlayer player = videoView == null ? null : videoView.getmMediaPlayer();
        return player instanceof IjkMediaPlayer ? ((IjkMediaPlayer) player).getSpeed(1.0f) : 1.0f;
    }

    public void setPlaySpeed(float speed) {
        IMediaPlayer player = videoView == null ? null : videoView.getmMediaPlayer();
        // For any other player, or none, the speed is silently not set.
        if (player instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) player).setSpeed(speed);
        }
    }

    public void play(String url) {
        this.url = url;
        // The url is stored before this check, so a later retry or status tap uses it once a view
        // exists.
        if (url == null || videoView == null) {
            return;
        }
        statusLayout.setVisibility(GONE);
        videoView.setVideoPath(url);
        // Without autoPlay only the path is set, and the caller must start playback.
        if (autoPlay) {
            videoView.start();
        }
    }

    /** Shows text with a button that plays the video again; code is the status it stands for. */
    public void showStatus(String text, String buttonText, int code) {
        // code is not used; only the texts and the overlay change.
        statusText.setText(text);
        statusButton.setText(buttonText);
        statusLayout.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        // Runs even without a view, so no stale report follows.
        removeCallbacks(progressTask);
    }

    public void resume() {
        // Does nothing until play has stored a non-null url.
        if (videoView != null && url != null) {
            videoView.start();
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    public void handleNetworkRestored() {
        resume();
    }

    /**
     * Hands the video view on (to the floating window) without stopping it; release() then leaves
     * it alone.
     */
    public void detachPlayer() {
        // The view is removed from this frame without stopping it, and the reference is nulled.
        // Methods that check for null then skip it while it plays in its new parent.
        removeCallbacks(progressTask);
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public void release() {
        removeCallbacks(progressTask);
        // A pending retry is cancelled too, so it cannot replay after release.
        removeCallbacks(retryTask);
        unregisterNetReceiver();
        if (videoView != null) {
            // Stops playback but leaves the view and the reference in place.
            videoView.stopPlayback();
        }
    }

    /** The controls stay as they are in both orientations. */
    public void onConfigurationChanged(Configuration newConfig) {
        // The bar is shown again after every configuration change.
        showController(true);
    }

    /** In landscape the back key returns to portrait; true when it did. */
    public boolean handleBackPressed() {
        // Back is consumed only in landscape with an activity found; otherwise the caller handles
        // it.
        Activity activity = findActivity(getContext());
        if (activity != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until one is an Activity; a base that is not a wrapper
        // ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag survives detachment, so a view attached again registers again.
        if (netChangeListenerEnabled) {
            registerNetReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach keeps the receiver from outliving the view's window.
        unregisterNetReceiver();
    }

    private void registerNetReceiver() {
        // A null netReceiver means nothing is registered. This guard prevents double registration,
        // and unregister relies on the same rule.
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged();
            }
        };
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    private void onNetworkChanged() {
        // A missing service or active network, or a network that is not connected, counts as none.
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int code;
        if (info == null || !info.isConnected()) {
            code = NETWORK_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            code = NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            code = NETWORK_MOBILE;
        } else {
            code = NETWORK_UNKNOWN;
        }
        // The previous code is read before it is overwritten, so the disconnect check can compare
        // against it.
        int last = networkCode;
        networkCode = code;
        if (networkStateListener != null) {
            if (code == NETWORK_WIFI) {
                networkStateListener.onWifi();
            } else if (code == NETWORK_MOBILE) {
                networkStateListener.onMobile();
            } else if (code == NETWORK_NONE) {
                // a network that was there and went is a disconnect; none from the start is no network
                if (last == NETWORK_WIFI || last == NETWORK_MOBILE || last == NETWORK_UNKNOWN) {
                    networkStateListener.onDisConnect();
                } else {
                    networkStateListener.onNoAvailable();
                }
            }
        }
        // Gets every code, including repeats and unknown networks.
        if (statusChangeListener != null) {
            statusChangeListener.onChange(code);
        }
    }
}
