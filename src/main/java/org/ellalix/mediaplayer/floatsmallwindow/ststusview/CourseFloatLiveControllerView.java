/*
 * Fullscreen and close buttons laid over the course live floating window, shown and hidden through
 * animateVisibility. The constructor hides the view, inflates its layout, binds both buttons and
 * wires their clicks: fullscreen makes CourseLiveFloatWindow release its resources, and close
 * closes that window with true. setController must run before animateVisibility(true), because
 * showing reads the controller's special state. Any onStateChanged call hides the overlay, so it
 * only comes back on the next animateVisibility(true).
 */
package org.ellalix.mediaplayer.floatsmallwindow.ststusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.CourseLiveFloatWindow;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;

/**
 * @classes: 浮窗播放器播放状态布局
 */
public class CourseFloatLiveControllerView extends FrameLayout implements PlayerView {

    /**
     * Set by setController and read only when showing from GONE, where it is dereferenced without
     * a null check.
     */
    private PlayerControl controller;

    private ImageView fullscreenView;
    private ImageView closeView;

    public CourseFloatLiveControllerView(Context context) {
        this(context, null);
    }

    public CourseFloatLiveControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseFloatLiveControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every setVisibility on this view is followed by the matching
        // VdsAgent.onSetViewVisibility call with the same value.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // Inflating into this FrameLayout has to happen before bindViews, or findViewById finds
        // neither button.
        LayoutInflater.from(getContext()).inflate(R.layout.status_float_live_controller_view, this);
        bindViews();


        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CourseLiveFloatWindow.getInstance(context.getApplicationContext()).releaseResources();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CourseLiveFloatWindow.getInstance(context.getApplicationContext()).close(true);//用户交互关闭
            }
        });
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
    }

    /**
     * The state value is ignored: every report hides the overlay.
     */
    @Override
    public void onStateChanged(int state) {
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
    }

    @Override
    public void animateVisibility(boolean visiable, Animation an) {
        // Showing does nothing if the view is already visible or the controller's special state is
        // 1004, so repeated show calls neither raise the view again nor restart the animation.
        if (visiable) {
            if (getVisibility() == GONE && controller.getCurrSpecialState() != 1004) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                bringToFront();
                // The child buttons are forced visible each time the overlay appears, whatever
                // visibility they had before.
                fullscreenView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
                if (an != null) {
                    startAnimation(an);
                }
            }
        } else {
            // Hiding only acts on a visible view; a null an makes both show and hide take effect
            // at once, with no animation.
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                if (an != null) {
                    startAnimation(an);
                }
            }

        }
    }


    /**
     * Both ids must exist in the inflated layout, because the constructor calls setOnClickListener
     * on both results.
     */
    private void bindViews() {
        fullscreenView = findViewById(R.id.iv_fullscreen);
        closeView = findViewById(R.id.iv_close);
    }


    /**
     * Progress is ignored, since this overlay has no progress display.
     */
    @Override
    public void onProgress(long progress) {

    }

    @Override
    public View getView() {
        return this;
    }
}
