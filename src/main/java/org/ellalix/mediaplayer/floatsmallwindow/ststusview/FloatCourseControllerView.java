/*
 * Playback controls for the course floating window: fullscreen, close, a play/pause toggle and a
 * 0–100 progress bar, with an optional audio GIF layer kept in sync. The constructor registers
 * with AudioFocusHelper, hides the view, inflates and binds it, and wires the clicks: fullscreen
 * asks CourseFloatWindow to pause, and close closes it with true. setController must run before
 * any click, state report or show, and the controller must be a GKDPlayerViewWrapper, since
 * several paths cast it. animateVisibility picks the toggle icon from the controller's states, and
 * losing audio focus pauses playback on the main thread.
 */
package org.ellalix.mediaplayer.floatsmallwindow.ststusview;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.controller.GKDPlayerViewWrapper;
import org.ellalix.mediaplayer.floatsmallwindow.CourseFloatWindow;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.utils.thread.ThreadUtils;

import tv.danmaku.ijk.media.AudioFocusHelper;

/**
 * Controls of the course floating window: fullscreen, close, play/pause, progress and the audio
 * GIF. Implements AudioFocusHelper.AudioFocusListener for the onAudioFocusChange callback.
 */
public class FloatCourseControllerView extends FrameLayout implements PlayerView, AudioFocusHelper.AudioFocusListener {

    /**
     * Cast to GKDPlayerViewWrapper in the toggle click, onStateChanged and animateVisibility, so
     * any other PlayerControl throws ClassCastException there.
     */
    private PlayerControl controller;

    private ImageView fullscreenView;
    private ImageView closeView;
    private ImageView pauseView;
    private ProgressBar progressBar;
    /**
     * Optional. While it is null, pauseAudio and resumeAudio skip the GIF.
     */
    private FloatCourseAudioControllerView audioView;

    public FloatCourseControllerView(Context context) {
        this(context, null);
    }

    public FloatCourseControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCourseControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 注册监听，在 onDetachedFromWindow 中注销
        AudioFocusHelper.getInstance(context).addListener(this);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.status_float_course_controller_view, this);
        bindViews();


        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CourseFloatWindow.getInstance(context.getApplicationContext()).pause();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CourseFloatWindow.getInstance(context.getApplicationContext()).close(true);//用户交互关闭
            }
        });


        // 暂停按钮
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogUtils.verbose("GKDPlayerController", "==float=status=" + controller.getCurrentState());
                // The toggle branches on the current state. State -1 calls setAllowPlay(true) and
                // shows the pause icon. State 4 calls setPlaying(false) and shows the pause icon.
                // Any other state shows the play icon, after either detachVideoListeners (when
                // attachVideoListeners returns true) or pause().
                if (controller.getCurrentState() == -1) {
                    controller.setAllowPlay(true);
                    pauseView.setBackgroundResource(R.drawable.ic_pause_default);
                } else if (controller.getCurrentState() == 4) {
                    setPlaying(false);
                    pauseView.setBackgroundResource(R.drawable.ic_pause_default);
                } else {
                    if (((GKDPlayerViewWrapper) controller).attachVideoListeners()) {
                        ((GKDPlayerViewWrapper) controller).detachVideoListeners();
                        pauseView.setBackgroundResource(R.drawable.ic_play_default);
                    } else {
                        pause();
                        pauseView.setBackgroundResource(R.drawable.ic_play_default);
                    }
                }
            }
        });
    }

    /**
     * Can be called at any time; passing null turns off the GIF sync.
     */
    public void setFloatCourseAudioView(FloatCourseAudioControllerView audioView) {
        this.audioView = audioView;
    }

    private void pauseAudio() {
        if (audioView != null) {
            audioView.pauseGif();
        }
    }

    private void resumeAudio() {
        if (audioView != null) {
            audioView.startGif();
        }
    }

    /**
     * Starts the GIF first, then passes isPlay to the controller's setAllowPlay; with no
     * controller, only the GIF changes.
     */
    public void setPlaying(boolean isPlay) {
        resumeAudio();
        if (controller != null) {
            controller.setAllowPlay(isPlay);
        }
    }

    /**
     * Starts the GIF and then calls controller.replay().
     */
    public void resume() {
        resumeAudio();
        if (controller != null) {
            controller.replay();
        }
    }

    /**
     * Stops the GIF and then calls controller.resume(). The toggle and audio-focus loss both use
     * this.
     */
    public void pause() {
        pauseAudio();
        if (controller != null) {
            controller.resume();
        }
    }

    /**
     * Stops the GIF and then calls controller.pause().
     */
    public void stop() {
        pauseAudio();
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(int playerState) {
        // Any state other than 1003 hides the whole view, while 1003 leaves its visibility
        // unchanged.
        if (playerState != 1003) {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }

        // Separately, the toggle is hidden when attachVideoListeners returns true, and it stays
        // hidden until animateVisibility shows it again.
        if (((GKDPlayerViewWrapper) controller).attachVideoListeners()) {
            pauseView.setVisibility(GONE);
        }
    }

    @Override
    public void animateVisibility(boolean visiable, Animation an) {
        if (visiable) {
            // Showing only acts from GONE, so repeated show calls neither pick the icon again nor
            // restart the animation.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                bringToFront();
                fullscreenView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(progressBar, VISIBLE);
                // Special states 1001, 1002, 1004 and 1006 hide the toggle completely.
                if (controller.getCurrSpecialState() == 1002
                        || controller.getCurrSpecialState() == 1001
                        || controller.getCurrSpecialState() == 1006
                        || controller.getCurrSpecialState() == 1004) {
                    pauseView.setVisibility(GONE);
                } else {
                    // Clears the old icon before a branch below sets a new one or hides the
                    // toggle.
                    pauseView.setBackground(null); // 清理背景

                    // State 3 shows the pause icon and runs the GIF, and state 4 shows the play
                    // icon and stops it. In any other state the toggle is hidden when
                    // attachVideoListeners returns true; otherwise it shows the play icon and
                    // stops the GIF.
                    if (controller.getCurrentState() == 3) {
                        pauseView.setVisibility(VISIBLE);
                        pauseView.setBackgroundResource(R.drawable.ic_pause_default);
                        resumeAudio();
                    } else if (controller.getCurrentState() == 4) {
                        pauseView.setVisibility(VISIBLE);
                        pauseView.setBackgroundResource(R.drawable.ic_play_default);
                        pauseAudio();
                    } else {

                        if (((GKDPlayerViewWrapper) controller).attachVideoListeners()) {
                            pauseView.setVisibility(GONE);
                        } else {
                            pauseView.setVisibility(VISIBLE);
                            pauseView.setBackgroundResource(R.drawable.ic_play_default);
                            pauseAudio();
                        }
                    }
                }

                // an is optional; when it is null, the view shows or hides at once.
                if (an != null) {
                    startAnimation(an);
                }
            }
        } else {
            // Hiding only acts on a visible view and does not touch the toggle or the GIF.
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                if (an != null) {
                    startAnimation(an);
                }
            }
        }
    }


    @Override
    public void onProgress(long progress) {
        // progress is read as a percentage against a fixed max of 100, so 37 fills 37% of the bar.
        // The int cast wraps values above Integer.MAX_VALUE.
        progressBar.setProgress((int) progress);
        progressBar.setMax(100);
    }

    private void bindViews() {
        fullscreenView = findViewById(R.id.iv_fullscreen);
        closeView = findViewById(R.id.iv_close);
        pauseView = findViewById(R.id.iv_pause);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public View getView() {
        return this;
    }

    // 失去音频焦点时在主线程暂停
    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.verbose("TestAudio", "===float=view==" + focusChange);
        // Only permanent and transient focus loss pause playback. Other focus changes, including a
        // gain, are just logged and do not resume.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            ThreadUtils.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    pause();
                    pauseView.setBackgroundResource(R.drawable.ic_play_default);
                    LogUtils.verbose("TestAudio", "===float=pause==");
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before calling super, so AudioFocusHelper stops calling into a detached
        // view. Attaching again does not register again, because only the constructor registers.
        AudioFocusHelper.getInstance(getContext()).removeListener(this);
        super.onDetachedFromWindow();
    }
}
