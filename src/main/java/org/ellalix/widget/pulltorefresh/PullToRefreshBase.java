/*
 * Builds a vertical LinearLayout whose first child is a fixed-height header holding a spinner
 * image and whose second child is the content view a subclass makes; the header stays hidden until
 * this layout is scrolled to a negative Y. onInterceptTouchEvent takes over a gesture once the
 * finger has moved down past the touch slop while the subclass's isReadyForPull says the content
 * is at its top. onTouchEvent then turns the finger's travel into a scroll and a State. Every
 * state change goes through setState, which starts or stops the spin, animates the scroll with one
 * shared ValueAnimator and tells the listeners. Letting go in RELEASE_TO_REFRESH moves to
 * REFRESHING, and onRefreshComplete returns to RESET.
 */
package org.ellalix.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.R;

/**
 * A vertical layout that puts a refresh header above its content view T. Pulling down while the
 * content is at its top reveals the header; letting go past the header's height refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull moves the header by half the finger's travel. */
    private static final float FRICTION = 2.0f;
    /**
     * Milliseconds for each animated scroll of the header, in or out.
     */
    private static final int SCROLL_DURATION = 200;

    public enum PullMode {
        PULL_FROM_START,
        PULL_FROM_END
    }

    /**
     * RESET means the header is hidden and still. PULL_TO_REFRESH means it is pulled out less than
     * its height. RELEASE_TO_REFRESH means it is pulled at least its full height, so letting go
     * refreshes. REFRESHING means it is held open and spinning until onRefreshComplete.
     */
    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullToRefreshScrollListener<V extends View> {
        void onStateChanged(PullToRefreshBase<V> refreshView, State state);

        /**
         * @param scroll how far the header is pulled out, in pixels
         */
        void onPullScrollChanged(PullToRefreshBase<V> refreshView, int scroll);
    }

    private T refreshableView;
    private final ImageView headerImage;
    /**
     * 60dp in pixels. It serves as the header's layout height, the negative top padding that hides
     * it, the pull that arms a refresh and the scroll that holds it open.
     */
    private final int headerHeight;
    private final int touchSlop;

    private State state = State.RESET;
    private boolean scrollingWhileRefreshingEnabled;
    /**
     * True from the move that passes the touch slop until the gesture ends; while it is true, this
     * layout rather than the content handles the moves.
     */
    private boolean beingDragged;
    /**
     * Y of the ACTION_DOWN in this view's coordinates. Every pull is measured from it, not from
     * the point where the slop was passed.
     */
    private float initialY;
    /**
     * The one running header scroll; smoothScrollTo cancels it before starting another, so two
     * animations never set the scroll at once.
     */
    private ValueAnimator scrollAnimator;

    private OnRefreshListener<T> onRefreshListener;
    private OnPullToRefreshScrollListener<T> onPullToRefreshScrollListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example, at a density of 2 this is 120 px, so with FRICTION the finger must travel
        // 240 px to arm a refresh.
        headerHeight = (int) DensityUtils.dipToPx(context, 60f);

        FrameLayout header = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerImage.setImageResource(R.drawable.public_prt_loading_bule01);
        header.addView(headerImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        refreshableView = createRefreshableView(context, attrs);
        // Calling super here matters: the overridden addView would otherwise try to add the
        // content view into itself, since refreshableView is already set. Height 0 with weight 1
        // gives the content all the height the header leaves.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The header sits above the top edge until a pull scrolls it in.
        setPadding(0, -headerHeight, 0, 0);
    }

    /** The content view; made once, in the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first line, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    /**
     * Children given in XML go into the content view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's one- and two-argument addView variants end up here too, so children added
        // from outside are redirected. A content view that is not a ViewGroup leaves the child in
        // this layout, after the header and content.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnPullToRefreshScrollListener(OnPullToRefreshScrollListener<T> listener) {
        onPullToRefreshScrollListener = listener;
    }

    /** Whether the content may scroll while a refresh runs; by default it may not. */
    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /** Ends a refresh: the header scrolls back out of sight. */
    public final void onRefreshComplete() {
        // Only a running refresh is ended; in any other state the call does nothing, so it cannot
        // hide a header the user is pulling.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Starts a refresh from code, as a pull would.
     *
     * @param doScroll whether the header scrolls in; otherwise it shows at once
     */
    public final void setRefreshing(boolean doScroll) {
        // Ignored while already refreshing, so onRefresh is not called a second time.
        if (!isRefreshing()) {
            if (!doScroll) {
                // Jumping straight to the open position leaves the animation that setState starts
                // no distance to travel.
                scrollTo(0, -headerHeight);
            }
            setState(State.REFRESHING);
        }
    }

    /** Stops the header's animations and drops the listeners, once the page is gone. */
    public void release() {
        // Cancelling stops the update listener from calling scrollTo after the page is gone.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        headerImage.clearAnimation();
        onRefreshListener = null;
        onPullToRefreshScrollListener = null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs and scrolling is off, every touch is taken here and then swallowed
        // by onTouchEvent, so the content cannot move under the open header.
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is never intercepted, so the content still gets taps; only the baseline
                // is recorded.
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            // Up, cancel and any other action end a drag.
            default:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content, which then receives a
        // cancel.
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down means no further events of this gesture reach this
                // view.
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                if (beingDragged) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Letting go at or past the header's height refreshes; a shorter pull scrolls
                    // the header away.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        // Only a downward move of more than touchSlop from the down point starts a drag. An upward
        // move, or a move during a refresh, never does.
        if (!beingDragged && !isRefreshing() && y - initialY > touchSlop && isReadyForPull()) {
            beingDragged = true;
        }
    }

    private void pullEvent(float y) {
        // Finger travel is halved, and a move above the start counts as zero. For example, 150 px
        // down gives a pull of 75 and a scroll of -75.
        int pull = Math.round(Math.max(0, y - initialY) / FRICTION);
        scrollTo(0, -pull);
        if (onPullToRefreshScrollListener != null) {
            onPullToRefreshScrollListener.onPullScrollChanged(this, pull);
        }
        // At or beyond the header's height the state arms; coming back below it, while still
        // pulled out, returns to PULL_TO_REFRESH.
        if (pull >= headerHeight) {
            if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        } else if (pull > 0 && state != State.PULL_TO_REFRESH) {
            setState(State.PULL_TO_REFRESH);
        }
    }

    /**
     * state is set before the listeners run, so isRefreshing already reports the new state inside
     * them, and onStateChanged is called before onRefresh. PULL_TO_REFRESH and RELEASE_TO_REFRESH
     * only store the state and notify, because the scroll follows the finger.
     */
    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case REFRESHING:
                // One turn every 600 ms about the image's centre, at an even speed, repeated until
                // RESET clears it.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setDuration(600);
                rotate.setRepeatCount(Animation.INFINITE);
                headerImage.startAnimation(rotate);
                smoothScrollTo(-headerHeight);
                break;
            case RESET:
                headerImage.clearAnimation();
                smoothScrollTo(0);
                break;
            default:
                break;
        }
        if (onPullToRefreshScrollListener != null) {
            onPullToRefreshScrollListener.onStateChanged(this, newState);
        }
        if (newState == State.REFRESHING && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Starts from the current scroll, so a cancelled animation or a drag goes on from where it
        // stopped without a jump.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}
