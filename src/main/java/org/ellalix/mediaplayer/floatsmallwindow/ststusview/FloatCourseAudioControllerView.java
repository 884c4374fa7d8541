/*
 * Audio cover layer for the floating course window: a cover image plus an animated GIF tip whose
 * running state follows the player. setController stores the controller and starts an asynchronous
 * Glide load of the GIF into the tip. When the GIF arrives, and on every animateVisibility call,
 * updateGifState runs it for player state 3 and stops it otherwise. loadCover shows the layer and
 * both images and loads the cover through ImageLoader. FloatCourseControllerView also calls
 * pauseGif and startGif, and both do nothing until the tip holds a GifDrawable.
 */
package org.ellalix.mediaplayer.floatsmallwindow.ststusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.img.ImageLoader;
import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.playercontroller.control.PlayerControl;
import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

/**
 * @classes: 音频封面状态
 */
public class FloatCourseAudioControllerView extends FrameLayout implements PlayerView {
    private ImageView coverView;
    private ImageView tipView;
    /**
     * Must be set before animateVisibility or the GIF callback, because updateGifState reads its
     * state without a null check.
     */
    private PlayerControl controller;

    public FloatCourseAudioControllerView(Context context) {
        this(context, null);
    }

    public FloatCourseAudioControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCourseAudioControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike its sibling views, this one is not set GONE at construction, so it starts with
        // the FrameLayout default of VISIBLE.
        LayoutInflater.from(getContext()).inflate(R.layout.status_float_course_audio_controller_view, this);
        bindViews();
    }

    @Override
    public void setController(PlayerControl controller) {
        this.controller = controller;
        // Glide ties the load to this view. The target stores the decoded GIF and applies the
        // current play state when it arrives, which may be after animateVisibility has already
        // run.
        Glide.with(this).asGif().load(R.drawable.gif_yinpin).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                gifDrawable = resource;
                tipView.setImageDrawable(resource);
                updateGifState();
            }
        });
    }

    @Override
    public void animateVisibility(boolean visiable, Animation an) {
        // Both arguments are ignored: the layer is always shown, then the GIF is synced to the
        // player state.
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        updateGifState();
    }

    private void updateGifState() {
        // State 3 starts the GIF. State 4 and every other state stop it, so the last two branches
        // behave the same.
        if (controller.getCurrentState() == 3) {
            startGif();
        } else if (controller.getCurrentState() == 4) {
            pauseGif();
        } else {
            pauseGif();
        }
    }

    private void bindViews() {
        coverView = findViewById(R.id.iv_audio_cover);
        tipView = findViewById(R.id.iv_audio_tip);
    }

    public void loadCover(String cover) {
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        coverView.setVisibility(VISIBLE);
        // The cover string goes to ImageLoader unchanged; the tip keeps whatever drawable it
        // already has.
        ImageLoader.load(getContext(), cover, coverView);
        tipView.setVisibility(VISIBLE);
    }

    // 音频需要管理一下 GIF 的开始与暂停
    private GifDrawable gifDrawable;

    public void pauseGif() {
        // Until the Glide load finishes, the tip holds no GifDrawable and this does nothing.
        if (tipView.getDrawable() instanceof GifDrawable) {
            gifDrawable = (GifDrawable) tipView.getDrawable();
            // The isRunning check makes repeated calls harmless, and only real stops are logged.
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
                LogUtils.verbose("TestGifDrawable", "===pauseAudioGif===");
            }
        }
    }

    public void startGif() {
        if (tipView.getDrawable() instanceof GifDrawable) {
            gifDrawable = (GifDrawable) tipView.getDrawable();
            // The GIF only starts if it is stopped, so calling this again while it runs does
            // nothing.
            if (gifDrawable != null && !gifDrawable.isRunning()) {
                gifDrawable.start();
                LogUtils.verbose("TestGifDrawable", "===startAudioGif===");
            }
        }
    }


    /**
     * State reports are ignored here; the GIF only follows the player through the Glide callback
     * and animateVisibility.
     */
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onProgress(long progress) {

    }

    @Override
    public View getView() {
        return this;
    }
}
