/*
 * Derives a scroll state from two signals. Touch events set a touching flag, and each scroll
 * change reports TOUCH_SCROLL while touching or FLING otherwise. Idle has no event of its own, so
 * an idleCheck runnable is posted 80 ms after the finger lifts and posted again after each later
 * scroll; it sets IDLE once the scrolls stop and no finger is down. setScrollState reports only
 * changes, while onScrollChanged passes every offset on together with the touching flag.
 */
package org.ellalix.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports its scroll state: SCROLL_STATE_IDLE (0) once it rests,
 * SCROLL_STATE_TOUCH_SCROLL (1) while dragged, SCROLL_STATE_FLING (2) while it moves on its own.
 */
public class StateNestedScrollView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /** Time without a scroll after which a fling counts as ended. */
    private static final int IDLE_DELAY = 80;

    private OnScrollListener listener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Set by DOWN and MOVE and cleared by UP and CANCEL. It chooses between TOUCH_SCROLL and FLING
     * and keeps the idle check from firing mid-touch.
     */
    private boolean touching;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public StateNestedScrollView(Context context) {
        super(context);
    }

    public StateNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Removing first keeps a single pending check, so idle comes 80 ms after the last
                // event. For example, a lift with no fling turns TOUCH_SCROLL into IDLE 80 ms
                // later.
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setScrollState(touching ? SCROLL_STATE_TOUCH_SCROLL : SCROLL_STATE_FLING);
        // Each scroll of a fling pushes the idle check back again.
        if (!touching) {
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_DELAY);
        }
        if (listener != null) {
            listener.onScrollChanged(this, touching, l, t, oldl, oldt);
        }
    }

    private void setScrollState(int state) {
        // Repeated states are dropped, so the listener hears of each change once.
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(NestedScrollView view, int scrollState);

        /**
         * @param touching whether a finger moves the content
         */
        void onScrollChanged(NestedScrollView view, boolean touching, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface OnScrollStateListener extends OnScrollListener {
    }
}
