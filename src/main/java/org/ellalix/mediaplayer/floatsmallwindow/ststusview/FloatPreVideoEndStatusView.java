/*
 * Overlay for the floating preview window, shown only in play state 1004 and hidden for every
 * other state. It inflates its own layout and finds a single replay icon. A tap on that icon is
 * handed to the controller that setPlayerController stores. Calls for progress and animated
 * visibility are ignored.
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
import org.ellalix.mediaplayer.floatsmallwindow.NetworkUtils;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;

public class FloatPreVideoEndStatusView extends FrameLayout implements PlayerView {
    private ImageView replayView;
    private PlayerControl playerController;

    public FloatPreVideoEndStatusView(Context context) {
        this(context, null);
    }

    public FloatPreVideoEndStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatPreVideoEndStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden until a 1004 state arrives. Each visibility change is paired with a
        // VdsAgent.onSetViewVisibility call that carries the same view and value.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.status_pre_video_end_float_window, this);
        initViews();

        replayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // With no connection the empty branch leaves the overlay showing, so the tap can
                // be tried again.
                if (!NetworkUtils.isNetworkConnected(getContext().getApplicationContext())) {
                } else {
                    // When a connection is reported and a controller is set, the tap hides the
                    // overlay and plays the video again from the start. Without a controller it
                    // does nothing.
                    if (playerController != null) {
                        setVisibility(GONE);
                        // The outer class is named because inside the listener, this refers to the
                        // anonymous listener.
                        VdsAgent.onSetViewVisibility(FloatPreVideoEndStatusView.this, GONE);
                        playerController.setAllowPlay(true);
                    }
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
            case 1004:
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                // Drawn above its sibling views in the parent so the replay icon is on top.
                bringToFront();
                break;
            default:
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                break;
        }
    }

    @Override
    public void onProgressChanged(long position) {
        //no-ops
    }

    @Override
    public void animateVisibility(boolean isVisible, Animation anim) {
        //no-ops
    }

    private void initViews() {
        replayView = (ImageView) findViewById(R.id.iv_replay);
    }

    @Override
    public View getView() {
        return this;
    }
}
