/*
 * A ViewFlipper whose children slide in from the bottom and out to the top, rebuilt by
 * inflateChildren as two copies of one layout. A ChangeStateListener is told when the children are
 * built, on each click when clicks are enabled, and each time the in-animation starts. On each
 * start it gets the displayed child and a counter that wraps to 0 after maxLoopCount. isFlipping
 * returns the flag kept by this class's start and stop overrides. The listener must be set before
 * inflateChildren for onShow to fire.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.welnolin.middleware.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CustomerViewFlipper extends ViewFlipper {
    public CustomerViewFlipper(Context context) {
        super(context);
        // Every constructor must set the in-animation, because inflateChildren calls
        // getInAnimation and attaches its listener to it.
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
    }

    public void setChangeStateListener(ChangeStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    private ChangeStateListener changeStateListener;

    public CustomerViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
    }

    private int loopCount;
    private int maxLoopCount;

    public void setMaxLooperCount(int count) {
        // Upper bound of the loop counter; with the default 0 the counter passed to onLoopChanged
        // is always 0.
        this.maxLoopCount = count;
    }

    /**
     * Uses the in-animation set by the constructors; each call replaces its animation
     * listener.
     */
    public void inflateChildren(int childViewLayoutId, boolean isClick) {

        // 清除
        removeAllViews();
        // Two copies of the same layout give the flipper two children to alternate between.
        for (int i = 0; i < 2; i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so the layout root's layout_ attributes are not applied;
            // addView uses default params.
            View view = inflater.inflate(childViewLayoutId, null);
            addView(view);
            if (isClick) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (changeStateListener != null) {
                            changeStateListener.onClick(v);
                        }
                    }
                });
            }
        }

        // The loop always adds two children, so this depends only on a listener being set; it
        // reports the child shown first.
        if (changeStateListener != null && CustomerViewFlipper.this.getChildCount() > 0) {
            changeStateListener.onShow(getCurrentShowChildView());
        }

        // Replaces any listener from an earlier call; loopCount is not reset, so counting
        // continues across rebuilds.
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // With maxLoopCount 3 the counter runs 1, 2, 3, 0, 1 across successive animation
                // starts.
                loopCount += 1;
                if (loopCount > maxLoopCount) {
                    loopCount = 0;
                }
                currentView = getChildAt(getDisplayedChild());

                if (changeStateListener != null)
                    changeStateListener.onLoopChanged(currentView, loopCount);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private View currentView;
    /**
     * Tracks only calls made through this class's startFlipping and stopFlipping.
     */
    private boolean flipping = false;

    @Override
    public void stopFlipping() {
        flipping = false;
        super.stopFlipping();
    }

    @Override
    public void startFlipping() {
        flipping = true;
        super.startFlipping();
    }

    @Override
    public boolean isFlipping() {
        return flipping;
    }

    public View getCurrentShowChildView() {
        // Also refreshes the cached currentView.
        currentView = getChildAt(getDisplayedChild());
        return currentView;
    }


    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the base detach is not rethrown; flipping is
            // stopped instead.
            stopFlipping();
        }
    }

    public interface ChangeStateListener {
        void onShow(View childView);

        void onLoopChanged(View childView, int loopCount);

        void onClick(View view);
    }


}
