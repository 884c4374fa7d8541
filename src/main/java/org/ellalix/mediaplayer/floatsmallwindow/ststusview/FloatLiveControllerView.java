/*
 * Fullscreen and close overlay for the live floating window, shown and hidden through
 * animateVisibility. The constructor hides the view, inflates its layout, binds both buttons and
 * wires their clicks: fullscreen makes LiveFloatWindow release its resources, and close closes
 * that window with true. setController must run before animateVisibility(true), because showing
 * reads the controller's special state. Every onStateChanged call hides the overlay, whatever the
 * state, so it only reappears through the next show request.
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
import org.ellalix.mediaplayer.floatsmallwindow.LiveFloatWindow;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

/**
 * @classes: 浮窗播放器播放状态布局
 */
public class FloatLiveControllerView extends FrameLayout implements PlayerView {

    /**
     * Set by setController and read without a null check when showing from GONE.
     */
    private PlayerControl controller;

    private ImageView fullscreenView;
    private ImageView closeView;

    public FloatLiveControllerView(Context context) {
        this(context, null);
    }

    public FloatLiveControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLiveControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden, and each visibility change is mirrored to VdsAgent with the same value.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // Inflating must come before bindViews, or both button lookups fail and the listener setup
        // below throws.
        LayoutInflater.from(getContext()).inflate(R.layout.status_float_live_controller_view, this);
        bindViews();


        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The window is looked up through the application context, not the view's own
                // context.
                LiveFloatWindow.getInstance(context.getApplicationContext()).releaseResources();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LiveFloatWindow.getInstance(context.getApplicationContext()).close(true);//用户交互关闭
            }
        });
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(int state) {
        // The state value is ignored; any report hides the overlay.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
    }

    @Override
    public void animateVisibility(boolean visiable, Animation an) {
        if (visiable) {
            // Shows only from GONE and only when the special state is not 1004, so a repeated show
            // leaves the view as it is and does not restart the animation.
            if (getVisibility() == GONE && controller.getCurrSpecialState() != 1004) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                bringToFront();
                // The buttons are set visible again each time the overlay appears.
                fullscreenView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
                if (an != null) {
                    startAnimation(an);
                }
            }
        } else {
            // Hides only a visible view; with a null an, both show and hide take effect at once.
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                if (an != null) {
                    startAnimation(an);
                }
            }

        }
    }


    private void bindViews() {
        fullscreenView = findViewById(R.id.iv_fullscreen);
        closeView = findViewById(R.id.iv_close);
    }


    /**
     * Progress is ignored; this overlay has no progress display.
     */
    @Override
    public void onProgress(long progress) {

    }

    @Override
    public View getView() {
        return this;
    }
}
