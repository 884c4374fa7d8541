/*
 * Network-break overlay for the floating player, visible only in play state 1001 and hidden for
 * any other state. After inflating its layout and finding the replay icon, it listens for taps on
 * that icon. A tap is acted on only when NetworkUtils reports a connection, and it relies on a
 * controller passed in through setPlayerController. Calls for progress and animated visibility are
 * ignored.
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

public class FloatNetBreakStatusView extends FrameLayout implements PlayerView {
    private ImageView replayView;
    /**
     * Set through setPlayerController and null until then. The replay listener checks for null
     * before using it.
     */
    private PlayerControl playerController;

    public FloatNetBreakStatusView(Context context) {
        this(context, null);
    }

    public FloatNetBreakStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatNetBreakStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // Must come before initViews, which searches the inflated children for the replay icon.
        LayoutInflater.from(getContext()).inflate(R.layout.status_net_break_float_window, this);
        initViews();

        //重新播放
        replayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // With no connection the empty branch leaves the overlay as it is, so the user can
                // tap again.
                if (!NetworkUtils.isNetworkConnected(getContext().getApplicationContext())) {
                } else {
                    // When a connection is reported, the tap hides the overlay and calls
                    // setAllowPlay(false). This happens only once a controller has been set;
                    // before that the tap does nothing.
                    if (playerController != null) {
                        setVisibility(GONE);
                        // The outer view is named explicitly because inside the anonymous
                        // listener, this refers to the listener and not to the overlay.
                        VdsAgent.onSetViewVisibility(FloatNetBreakStatusView.this, GONE);
                        playerController.setAllowPlay(false);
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
            case 1001:
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                // Raised above its sibling views in the parent so the break notice is drawn on
                // top.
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
        replayView = (ImageView) findViewById(R.id.iv_net_error_replay);
    }

    @Override
    public View getView() {
        return this;
    }
}
