/*
 * End-of-live panel for the course live floating window, shown only while the player reports state
 * 1004. The constructor hides it, inflates the layout, binds a container and two buttons, and
 * wires their clicks: the container and the fullscreen button both make CourseLiveFloatWindow
 * release its resources, and close closes that window with true. Only onStateChanged changes its
 * visibility. setController, animateVisibility and onProgress are empty, so the panel keeps no
 * controller reference.
 */
package org.ellalix.mediaplayer.floatsmallwindow.ststusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.CourseLiveFloatWindow;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

/**
 * @classes: 浮窗播放状态布局
 */
public class CourseFloatLiveEndStatusView extends FrameLayout implements PlayerView {


    /**
     * The whole panel is a tap target that acts exactly like the fullscreen button.
     */
    private LinearLayout container;
    private ImageView fullscreenView;
    private ImageView closeView;

    public CourseFloatLiveEndStatusView(Context context) {
        this(context, null);
    }

    public CourseFloatLiveEndStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseFloatLiveEndStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The panel starts hidden, and each visibility change is mirrored to VdsAgent.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // The layout has to be inflated before bindViews looks up the three ids.
        LayoutInflater.from(getContext()).inflate(R.layout.status_live_end_float_window, this);
        bindViews();

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The context is looked up through getContext() when the tap happens, not captured
                // from the constructor argument.
                CourseLiveFloatWindow.getInstance(getContext().getApplicationContext()).releaseResources();
            }
        });
        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CourseLiveFloatWindow.getInstance(getContext().getApplicationContext()).releaseResources();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CourseLiveFloatWindow.getInstance(getContext().getApplicationContext()).close(true);//用户交互关闭
            }
        });
    }

    @Override
    public void setController(PlayerControl controller) {

    }

    /**
     * State 1004 shows the panel and raises it above its siblings, and every other state hides it,
     * so visibility follows the latest state report exactly.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 1004) {
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
            bringToFront();
        } else {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }
    }

    /**
     * Show and hide requests never change this panel; only onStateChanged does.
     */
    @Override
    public void animateVisibility(boolean visiable, Animation an) {

    }

    /**
     * All three ids must be in status_live_end_float_window, since each result gets a click
     * listener.
     */
    private void bindViews() {
        container = findViewById(R.id.ll_container);
        fullscreenView = findViewById(R.id.iv_fullscreen);
        closeView = findViewById(R.id.iv_close);
    }


    @Override
    public void onProgress(long progress) {

    }

    @Override
    public View getView() {
        return this;
    }
}
