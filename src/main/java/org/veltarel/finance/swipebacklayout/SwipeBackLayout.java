/*
 * Lets the user drag an activity's whole content to the right with a ViewDragHelper, and finishes
 * the activity once the content reaches the right edge. attachToActivity needs the decor view to
 * already have its first child, because it moves that child in here. The drag callback captures
 * only that child, and only from a left-edge touch. The callback keeps contentLeft in step with
 * the drag so that onLayout leaves the content where it was dragged. It also tells each
 * SwipeListener about edge touches, offsets, state changes and the final swipe.
 */
package org.veltarel.finance.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content; dragging it from the left edge past a third of the width finishes
 * the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Listener of the swipe; each method is optional.
     */
    public interface SwipeListener {
        default void onScrollStateChanged(int state) {
        }

        default void onEdgeTouched() {
        }

        default void onScrolled(int size, float scrollPer) {
        }

        default void onSwipeEnd() {
        }
    }

    /**
     * A slow release past this fraction slides the content out. Example: a width of 1080 gives 324
     * px.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * Written by the drag callback and read by onLayout, so a relayout during a drag does not snap
     * the content back to 0.
     */
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the decor view's first child into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The casts assume ViewGroups. The child is removed before it is added here because a view
        // can have only one parent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right, then finishes the activity.
     */
    public void scrollToFinishActivity() {
        // Before attachToActivity there is nothing to slide, so the activity just finishes.
        if (contentView == null) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // computeScroll drives the slide frame by frame. Reaching getWidth() triggers the finish
        // in onViewPositionChanged.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
        // At zero width the view cannot move, so no position change would arrive to finish the
        // activity.
        if (getWidth() == 0 && activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout even when nothing is
        // captured.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // Continues a settle started by smoothSlideViewTo or settleCapturedViewAt. Each true
        // result asks for another frame until the view stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Each edge touch is reported to the listeners, even when the child touched is not the
            // content.
            boolean edge = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge) {
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouched();
                }
            }
            return child == contentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets the helper start a horizontal drag on this child.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Example: on a width of 1080, left -20 becomes 0 and left 1200 becomes 1080.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // percent runs from 0 to 1. Example: left 540 of 1080 gives 0.5. A zero width reports
            // 0 instead of dividing by zero.
            float percent = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SwipeListener listener : listeners) {
                listener.onScrolled(left, percent);
            }
            invalidate();
            // The isFinishing check keeps onSwipeEnd and finish to one call when more positions at
            // the edge arrive.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                for (SwipeListener listener : listeners) {
                    listener.onSwipeEnd();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Any rightward fling speed, or a release past the threshold, settles at the right
            // edge; otherwise the content settles back at 0. Example with width 1080: left 400 and
            // xvel 0 slides out; left 200 and xvel -50 returns.
            int left = xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChanged(state);
            }
        }
    }
}
