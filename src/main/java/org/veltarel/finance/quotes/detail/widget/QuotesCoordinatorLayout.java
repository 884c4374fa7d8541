/*
 * A CoordinatorLayout for the quote detail page that lets a child turn off interception of move
 * events for the current gesture and reports touch scroll states to a listener. dispatchTouchEvent
 * sets interception back on at each ACTION_DOWN, so setIsIntercept(false) lasts only until the
 * next gesture starts. onTouchEvent keeps a scrolling flag so the touch-scroll state is reported
 * once per gesture and the idle state on up or cancel.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 行情详情页 CoordinatorLayout
 */
public class QuotesCoordinatorLayout extends CoordinatorLayout {

    public interface ScrollListener {
        void onScrollState(CoordinatorLayout layout, int state);
    }

    /**
     * True by default and after each down; false keeps move events with the children.
     */
    private boolean intercept = true;
    private boolean scrolling = false;
    private ScrollListener scrollListener;


    public QuotesCoordinatorLayout(Context context) {
        super(context);
    }

    public QuotesCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With interception on, moves go to the default behaviour; with it off, the next check
        // returns false.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && intercept == true) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return intercept;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Reset before the event is passed on, so a child can switch it off while it handles
            // this gesture.
            setIsIntercept(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollListener != null) {
            //手指 down/move 时若之前不处于滑动状态则回调滑动开始，手指抬起时回调空闲状态
            if (event.getAction() == MotionEvent.ACTION_MOVE
                    || event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!scrolling) {
                    this.scrollListener.onScrollState(this,
                            ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                scrolling = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                scrolling = false;
                this.scrollListener.onScrollState(this,
                        ListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        return super.onTouchEvent(event);
    }
}
