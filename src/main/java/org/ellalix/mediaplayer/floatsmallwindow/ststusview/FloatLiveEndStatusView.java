/*
 * Overlay for the floating live window, shown only in play state 1004 and hidden for every other
 * state reported through onPlayStateChanged. The constructor inflates the layout into the view,
 * looks up a container and two icons, and then wires their clicks. A tap on the container or on
 * the fullscreen icon calls releaseResources on the LiveFloatWindow singleton, and a tap on the
 * close icon calls close(true) on it. The singleton is always fetched with the application
 * context. Calls for the controller, progress and animated visibility are ignored.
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
import org.ellalix.mediaplayer.floatsmallwindow.LiveFloatWindow;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;

public class FloatLiveEndStatusView extends FrameLayout implements PlayerView {
    private LinearLayout llContainer;
    private ImageView fullscreenView;
    private ImageView closeView;

    public FloatLiveEndStatusView(Context context) {
        this(context, null);
    }

    public FloatLiveEndStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLiveEndStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden, so nothing shows before the first state callback. Each setVisibility in
        // this view is paired with a VdsAgent.onSetViewVisibility call that carries the same view
        // and value.
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        // Inflating with this as the root attaches the layout's children here. initViews must
        // follow this call because findViewById finds nothing before it, and the listeners below
        // use the fields initViews fills.
        LayoutInflater.from(getContext()).inflate(R.layout.status_live_end_float_window, this);
        initViews();

        llContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LiveFloatWindow.getInstance(getContext().getApplicationContext()).releaseResources();
            }
        });

        // Does the same thing as a tap on the container.
        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LiveFloatWindow.getInstance(getContext().getApplicationContext()).releaseResources();
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //点击关闭
                LiveFloatWindow.getInstance(getContext().getApplicationContext()).close(true);
            }
        });
    }

    @Override
    public void setPlayerController(PlayerControl playerController) {
        //no-ops
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 1004:
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                // bringToFront raises the overlay above its sibling views in the parent, so other
                // views do not cover it.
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
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        fullscreenView = (ImageView) findViewById(R.id.iv_fullscreen);
        closeView = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    public View getView() {
        return this;
    }
}
