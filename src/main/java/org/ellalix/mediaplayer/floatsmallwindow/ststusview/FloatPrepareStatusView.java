/*
 * Prepare overlay for the floating player, with two modes chosen by play state. In state 1002 it
 * shows a play icon and two tip texts, unless the NetworkMonitor singleton already records a play
 * confirmation. In state 1006 it shows only the loading spinner, and any other state hides it. A
 * tap on play, when GlobalState.networkState is not -1 and a controller is set, hides the overlay,
 * records the confirmation in the NetworkMonitor singleton and calls setAllowPlay(false). The
 * singleton keeps that flag, so after one tap later 1002 states no longer reopen the overlay.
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
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import com.veltarel.core.model.GlobalState;

import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.network.NetworkMonitor;

public class FloatPrepareStatusView extends FrameLayout implements PlayerView {
    private ProgressBar loadingView;
    private ImageView playView;
    private TextView tipOneView;
    private TextView tipTwoView;
    /**
     * Null until setPlayerController runs. The play listener checks for null, so taps before then
     * are ignored.
     */
    private PlayerControl playerController;

    public FloatPrepareStatusView(Context context) {
        this(context, null);
    }

    public FloatPrepareStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatPrepareStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.status_float_prepare_view, this);

        // Runs after inflation so the four child lookups find the inflated views.
        initViews();

        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // When networkState is -1 the tap does nothing and the overlay stays up.
                if (GlobalState.networkState == -1) {
                } else {
                    if (playerController != null) {
                        setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(FloatPrepareStatusView.this, GONE);
                        // The confirmation is stored before setAllowPlay is called, so any later
                        // 1002 callback sees it and keeps the overlay from coming back.
                        NetworkMonitor.getInstance().setPlayConfirmed(true);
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
            case 1002: //显示播放按钮和提示
                // Once play is confirmed, this branch does not change visibility at all. The
                // overlay keeps whatever state the previous step left it in, for example gone
                // after the tap.
                if (NetworkMonitor.getInstance().isPlayConfirmed()) {
                    //no-ops
                } else {
                    setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(this, VISIBLE);
                    bringToFront();
                    playView.setVisibility(VISIBLE);
                    tipOneView.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(tipOneView, VISIBLE);
                    tipTwoView.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(tipTwoView, VISIBLE);
                    loadingView.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(loadingView, GONE);
                }
                break;
            case 1006:  //显示加载进度
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                bringToFront();
                // Each child is set one by one. In the 1002 mode the play icon shows and the
                // spinner is gone, and the 1006 mode is the reverse, so the two never show
                // together.
                playView.setVisibility(GONE);
                tipOneView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(tipOneView, GONE);
                tipTwoView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(tipTwoView, GONE);
                loadingView.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(loadingView, VISIBLE);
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
        loadingView = (ProgressBar) findViewById(R.id.loading);
        playView = (ImageView) findViewById(R.id.iv_play);
        tipOneView = (TextView) findViewById(R.id.tv_tip1);
        tipTwoView = (TextView) findViewById(R.id.tv_tip2);
    }

    @Override
    public View getView() {
        return this;
    }
}
