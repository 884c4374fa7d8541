/*
 * Tap-to-show controls for the floating preview window: fullscreen, close, a play/pause icon and a
 * progress bar. The view starts hidden. animateVisibility toggles it and chooses which controls to
 * show from the controller's special state and current state. onPlayStateChanged hides it for any
 * state other than 1003. A fullscreen tap calls onReset on the PreVideoFloatWindow singleton, and
 * a close tap calls close(true) on it. setPlayerController must supply the controller before the
 * pause icon is tapped or the overlay is shown, because neither path checks it for null.
 */
package org.ellalix.mediaplayer.floatsmallwindow.ststusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.PreVideoFloatWindow;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;

public class FloatPreControllerView extends FrameLayout implements PlayerView {
    private PlayerControl playerController;
    private ImageView fullscreenView;
    private ImageView closeView;
    private ImageView pauseView;

    private ProgressBar progressBar;

    public FloatPreControllerView(Context context) {
        this(context, null);
    }

    public FloatPreControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatPreControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // Inflation must come before initViews so the four child lookups succeed. The listeners
        // below use the fields those lookups fill.
        LayoutInflater.from(getContext()).inflate(R.layout.status_float_pre_controller_view, this);
        initViews();

        //全屏播放
        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Uses the constructor's context parameter. It is effectively final, so the
                // anonymous listener may capture it.
                PreVideoFloatWindow.getInstance(context.getApplicationContext()).onReset();
            }
        });

        //关闭
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //点击关闭
                PreVideoFloatWindow.getInstance(context.getApplicationContext()).close(true);
            }
        });

        //暂停和播放
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (playerController.isPlaying()) {
                    playerController.replay();
                    pauseView.setBackgroundResource(R.drawable.ic_pause_default);
                } else {
                    playerController.resume();
                    pauseView.setBackgroundResource(R.drawable.ic_play_default);
                }
            }
        });
    }

    @Override
    public void setPlayerController(PlayerControl playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 1003:
                // State 1003 leaves visibility unchanged, so controls shown by animateVisibility
                // stay up. Any other state hides them.
                break;
            default:
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                break;
        }
    }

    @Override
    public void onProgressChanged(long position) {
        // The cast truncates the long to an int, and values beyond the int range wrap. ProgressBar
        // clamps progress to the range 0 to max, and max defaults to 100. For example, 42 fills
        // 42% of the bar and 250 shows it full.
        progressBar.setProgress((int) position);
        progressBar.setMax(100);
    }

    @Override
    public void animateVisibility(boolean isVisible, Animation anim) {
        if (isVisible) {
            // Acts only on a real change. Showing a view that is already visible, or hiding one
            // that is already gone, does nothing, and the animation does not run either.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                bringToFront();
                fullscreenView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(progressBar, VISIBLE);
                // In special states 1002, 1001, 1006 and 1004 the pause icon is hidden. For
                // example, with special state 1004 only fullscreen, close and the progress bar
                // show.
                if (playerController.getCurrSpecialState() == 1002
                        || playerController.getCurrSpecialState() == 1001
                        || playerController.getCurrSpecialState() == 1006
                        || playerController.getCurrSpecialState() == 1004) {
                    pauseView.setVisibility(GONE);
                } else {
                    pauseView.setVisibility(VISIBLE);
                    // Otherwise the icon follows the current state: 3 gets the pause drawable, 4
                    // gets the play drawable, and any other value hides the icon.
                    if (playerController.getCurrentState() == 3) {
                        pauseView.setBackgroundResource(R.drawable.ic_pause_default);
                    } else if (playerController.getCurrentState() == 4) {
                        pauseView.setBackgroundResource(R.drawable.ic_play_default);
                    } else {
                        pauseView.setVisibility(GONE);
                    }
                }

                // With a null animation the controls appear at once, with no animation.
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    private void initViews() {
        fullscreenView = (ImageView) findViewById(R.id.iv_fullscreen);
        closeView = (ImageView) findViewById(R.id.iv_close);
        pauseView = (ImageView) findViewById(R.id.iv_pause);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public View getView() {
        return this;
    }
}
