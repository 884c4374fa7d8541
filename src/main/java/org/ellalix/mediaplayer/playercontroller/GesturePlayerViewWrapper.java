/*
 * Adds tap-to-toggle visibility for the controllers on top of PlayerViewWrapper, with 300 ms fade
 * animations and a 5-second auto-hide. A GestureDetector turns a confirmed single tap into
 * toggleControls. showControls and hideControls flip controlsVisible, fade every attached
 * PlayerView in or out, and start or cancel the delayed hideRunnable. Subclasses extend
 * showControls and hideControls and read controlsVisible.
 */
package org.ellalix.mediaplayer.playercontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.ellalix.mediaplayer.playercontroller.control.PlayerView;

public class GesturePlayerViewWrapper extends PlayerViewWrapper implements View.OnTouchListener {

    private GestureDetector gestureDetector;

    public GesturePlayerViewWrapper(Context context) {
        this(context,null);
    }
    public GesturePlayerViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public GesturePlayerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers, including showAnimation, hideRunnable and controlsVisible, run right
        // after super(). That is why showAnimation can be used here even though it is declared
        // further down.
        showAnimation.setDuration(300);
        hideAnimation = new AlphaAnimation(1,0);
        hideAnimation.setDuration(300);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleControls();
                return true;
            }

        });
        // Registering itself as the OnTouchListener sends each touch to onTouch before
        // onTouchEvent.
        setOnTouchListener(this);
    }

    /**
     * Both showControls and hideControls check this flag, so calling either one twice in a row
     * does nothing the second time.
     */
    protected boolean controlsVisible = false;

    protected final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private Animation showAnimation = new AlphaAnimation(0,1);
    private Animation hideAnimation;



    /**
     * 显示或隐藏controls
     */
    public void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * 隐藏控制器
     */
    public void hideControls() {
        if (controlsVisible) {
            // Cancels any pending auto-hide first, so hideRunnable cannot run again once the
            // controls are already hidden.
            cancelHide();
            animateControls(false, hideAnimation);
            controlsVisible = false;
        }
    }

    /**
     * 显示控制器
     */
    public void showControls() {
        if (!controlsVisible) {
            animateControls(true, showAnimation);
            // Showing at time 0 hides the controls at 5 s, unless something calls startHideTimer
            // again or hides them sooner.
            startHideTimer();
            controlsVisible = true;
        }
    }

    /**
     * 开始自动隐藏控制器的计时
     */
    public void startHideTimer() {
        // Removing the pending runnable before posting keeps at most one queued, so each call
        // restarts the full 5000 ms countdown.
        cancelHide();
        postDelayed(hideRunnable, 5_000);
    }

    /**
     * 取消自动隐藏控制器的计时
     */
    public void cancelHide() {
        removeCallbacks(hideRunnable);
    }

    /**
     * 控制器播放动画
     *
     * @param visible   是否可见
     * @param animation 动画
     */
    private void animateControls(boolean visible, Animation animation) {
        if (playerControllers.size()>0) {
            for (PlayerView controller : playerControllers) {
                // Each controller gets the visibility and the animation object, and runs the
                // animation on its own view.
                controller.onControlsVisibilityChanged(visible, animation);
            }
        }
        onControlsAnimated(visible, animation);
    }
    private void onControlsAnimated(boolean visible,Animation animation) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        gestureDetector.onTouchEvent(event);

        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
