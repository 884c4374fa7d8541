/*
 * An AppBarLayout behavior that stops the app bar's own fling on a new touch or a new nested
 * scroll, and drops scroll deltas once a fling from the scrolling child has been seen. Non-touch
 * pre-scrolls mark flinging. The next intercepted touch event then sets suppressScroll, which
 * blocks the base pre-scroll and scroll handling until onStopNestedScroll clears both flags.
 * Stopping the fling reaches into the behavior's base class by reflection: it removes the posted
 * fling Runnable and aborts its OverScroller. It tries the m-prefixed field names first, then
 * unprefixed names one class higher. Any failure in that reflection is swallowed and the fling
 * keeps running.
 */
package org.veltarel.finance.widget;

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
    private boolean flinging = false;
    private boolean suppressScroll = false;


    public AppbarLayoutFlingBehavior() {
    }

    public AppbarLayoutFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleInterceptTouch(parent, child, ev);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // TYPE_NON_TOUCH marks nested scrolling driven by a fling instead of a finger.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flinging = true;
        }
        if (!suppressScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Recomputed on every intercepted event: it is true whenever a fling was seen since the
        // last onStopNestedScroll.
        suppressScroll = false;
        if (flinging) {
            suppressScroll = true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the initial press stops the fling; later events of the same gesture do not.
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!suppressScroll) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Stops any running app bar fling before the base class starts tracking the new scroll.
        stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Cleared after every nested scroll stop, touch or fling, so suppression lasts at most
        // until the current nested scroll ends.
        flinging = false;
        suppressScroll = false;
    }

    private void stopFling(AppBarLayout appBarLayout) {
        try {
            // The callback is removed first, so no further fling step runs, and then the scroller
            // is halted.
            removeFlingRunnable(appBarLayout);
            abortScroller();
        } catch (Exception e) {
            // we're catching these exception because we're accessing internal implementation
            // of AppBarLayout.Behavior
        }
    }

    private void removeFlingRunnable(AppBarLayout appBarLayout) throws Exception {
        /*
        placed inside try-catch to avoid crashes due to reflection
         */
        Class<?> cClazz = getBaseClass();

        Field flingRunnable;
        if (cClazz != null) {
            try {
                flingRunnable = cClazz.getDeclaredField("mFlingRunnable");
            }catch (NoSuchFieldException e){
                // Falls back one class higher, where the field has no m prefix; if that is also
                // missing, the exception reaches stopFling.
                flingRunnable = cClazz.getSuperclass().getDeclaredField("flingRunnable");
            }
        } else {
            //noinspection all
            flingRunnable = null;
        }
        flingRunnable.setAccessible(true);
        // Read from this, since the behavior instance itself holds the inherited field.
        Runnable runnable = (Runnable) flingRunnable.get(this);

        if (runnable != null) {
            appBarLayout.removeCallbacks(runnable);
            // Cleared too, so the field no longer refers to the removed Runnable.
            flingRunnable.set(this, null);
        }
    }

    private void abortScroller() throws Exception {
        /*
        placed inside try-catch to avoid crashes due to reflection
         */
        Class<?> cClazz = getBaseClass();
        Field scrollerField;
        if (cClazz != null) {
            try {
                scrollerField = cClazz.getDeclaredField("mScroller");
            }catch (NoSuchFieldException e){
                scrollerField = cClazz.getSuperclass().getDeclaredField("scroller");
            }
        } else {
            //noinspection all
            scrollerField = null;
        }

        scrollerField.setAccessible(true);

        OverScroller mScroller = (OverScroller) scrollerField.get(this);

        // Aborts only a scroller that is still moving.
        if (mScroller != null && !mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    private Class<?> getBaseClass() {
        // Starts from the runtime class, so the grandparent is the intended base class only when
        // the instance is exactly this class; a subclass shifts every lookup one level down.
        Class<?> cClazz = getClass().getSuperclass();
        if (cClazz != null) {
            cClazz = cClazz.getSuperclass();
        }
        return cClazz;
    }
}
