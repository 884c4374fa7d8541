/*
 * Extends the app bar behavior so that a running fling can be stopped. A non-touch nested
 * pre-scroll marks the fling. The next intercepted touch event then sets blockScroll, which makes
 * onNestedPreScroll and handleNestedScroll skip the base behavior. An ACTION_DOWN or a new nested
 * scroll stops the fling by clearing its runnable and aborting its scroller through reflection.
 * onStopNestedScroll resets both flags.
 */
package org.ellalix.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppbarLayoutFlingBehavior extends AppBarLayout.Behavior {


    private boolean flinging;
    private boolean blockScroll;

    public AppbarLayoutFlingBehavior() {
        super();
        flinging = false;
        blockScroll = false;
    }

    public AppbarLayoutFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        flinging = false;
        blockScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleInterceptTouch(parent, child, ev);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        handleNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }


    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // blockScroll is recomputed on every intercepted event and mirrors flinging at that
        // moment.
        blockScroll = false;
        if (flinging) {
            blockScroll = true;
        }
        // A finger going down ends any running fling before the base class sees the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // TYPE_NON_TOUCH scrolls come from a fling rather than a finger, so they set the state
        // that the next intercept reads.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flinging = true;
        }
        if (!blockScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                                   int dyUnconsumed, int type) {
        if (!blockScroll) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // The old fling is stopped before the base class decides whether to accept the new scroll.
        stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Clearing both flags here lets scrolls reach the base behavior again after a blocked
        // gesture.
        flinging = false;
        blockScroll = false;
    }

    private void stopFling(AppBarLayout child) {
        // Any reflection failure, such as a missing field, is swallowed, and the call then has no
        // effect.
        try {
            removeFlingRunnable(child);
            stopScroller();
        } catch (Exception e) {
            // Do nothing.
        }
    }

    private void removeFlingRunnable(AppBarLayout child) throws Exception {
        // Fields are looked up two classes above the runtime class, so subclassing this behavior
        // shifts which class is searched.
        final Class clazz = getAncestorClass();
        Field mFlingRunnable = null;
        if (clazz != null) {
            try {
                // If this name isn't declared there, the other name is tried one class higher. A
                // NoSuchFieldException from that second lookup propagates to stopFling.
                mFlingRunnable = clazz.getDeclaredField("mFlingRunnable");
            } catch (NoSuchFieldException e) {
                mFlingRunnable = clazz.getSuperclass().getDeclaredField("flingRunnable");
            }
        }
        mFlingRunnable.setAccessible(true);
        // The field is read on this instance. A pending runnable is removed from the child's
        // message queue and then the field is set to null.
        Runnable runnable = (Runnable) mFlingRunnable.get(this);

        if (runnable != null) {
            child.removeCallbacks(runnable);
            mFlingRunnable.set(this, null);
        }
    }

    private void stopScroller() throws Exception {
        Class clazz = getAncestorClass();
        Field mScroller = null;
        if (clazz != null) {
            try {
                mScroller = clazz.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                mScroller = clazz.getSuperclass().getDeclaredField("scroller");
            }
        }
        mScroller.setAccessible(true);
        OverScroller s = (OverScroller) mScroller.get(this);

        // Only a scroller that is still animating is aborted.
        if ((s != null) && (!s.isFinished())) {
            s.abortAnimation();
        }
    }

    private Class getAncestorClass() {
        Class clazz = this.getClass().getSuperclass();
        return clazz != null ? clazz.getSuperclass() : null;
    }
}
