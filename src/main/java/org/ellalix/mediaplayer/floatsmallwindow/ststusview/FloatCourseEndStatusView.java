/*
 * End-of-playback panel for the course floating window, with a tip text and a replay button. It
 * starts hidden. onStateChanged shows it for state 1004 only when the controller's
 * attachVideoListeners returns true, and animateVisibility applies the same check whatever its
 * arguments. Tapping replay does nothing when NetworkUtils.shouldBlockPlay returns true; otherwise
 * it hides the panel and calls detachVideoListeners. The controller must be a GKDPlayerViewWrapper
 * set before any state report or show, since both cast it without a null check.
 */
package org.ellalix.mediaplayer.floatsmallwindow.ststusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.controller.GKDPlayerViewWrapper;
import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

public class FloatCourseEndStatusView extends FrameLayout implements PlayerView {

    /**
     * Null until setController is called. Only the replay click checks it for null.
     */
    private PlayerControl controller;

    private TextView tipView;
    private ImageView replayView;

    public FloatCourseEndStatusView(Context context) {
        this(context, null);
    }

    public FloatCourseEndStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCourseEndStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // The layout has to be inflated before bindViews looks up the replay button and the tip.
        LayoutInflater.from(getContext()).inflate(R.layout.status_course_end_float_window, this);
        bindViews();

        replayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When shouldBlockPlay returns true, the tap is ignored and the panel stays
                // visible.
                if (NetworkUtils.shouldBlockPlay(getContext().getApplicationContext())) {
                    return;
                }

                if (controller != null) {
                    setVisibility(GONE);
                    // Qualified with the outer class, because a plain this inside the listener is
                    // the OnClickListener.
                    VdsAgent.onSetViewVisibility(FloatCourseEndStatusView.this, GONE);
                    ((GKDPlayerViewWrapper) controller).detachVideoListeners();
                }
            }
        });
    }

    /**
     * Only the tip text changes; visibility is left to onStateChanged and animateVisibility.
     */
    public void showAudioEndTip() {
        tipView.setText("当前音频播放完毕");
    }

    public void showVideoEndTip() {
        tipView.setText("当前视频播放完毕");
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(int playerState) {
        // The panel shows for state 1004 only when attachVideoListeners also returns true; every
        // other combination hides it.
        if (playerState == 1004) {
            if (((GKDPlayerViewWrapper) controller).attachVideoListeners()) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                bringToFront();
            } else {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
            }
        } else {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }
    }

    @Override
    public void animateVisibility(boolean visiable, Animation an) {

        // visiable and an are ignored. Each call checks attachVideoListeners again, so a hide
        // request can still leave the panel shown.
        if (((GKDPlayerViewWrapper) controller).attachVideoListeners()) {
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
            bringToFront();
        } else {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }
    }


    private void bindViews() {
        replayView = findViewById(R.id.iv_replay);
        tipView = findViewById(R.id.tv_course_play_end_tip);
    }


    /**
     * Progress is ignored, since this panel has no progress display.
     */
    @Override
    public void onProgress(long progress) {

    }

    @Override
    public View getView() {
        return this;
    }
}
