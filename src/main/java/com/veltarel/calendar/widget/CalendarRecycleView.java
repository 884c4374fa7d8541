/*
 * Pull-to-refresh list that can be switched into a non-scrolling mode with setCanScroll(false).
 * Both touch callbacks share touchIntercepted, which is cleared on each ACTION_DOWN in
 * onInterceptTouchEvent and set once this list claims the gesture. While scrolling is disabled,
 * that flag makes the list decline to intercept and ignore its own touch events, leaving gestures
 * to its children or its parent.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;

public class CalendarRecycleView extends PullToRefreshRecycleView {

    private boolean touchIntercepted = false; // 判断touch动作是否已经锁定
    private boolean canScroll = true; //默认可以滚动

    public CalendarRecycleView(Context context) {
        super(context);
        this.initView();
    }

    public CalendarRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CalendarRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {

    }

    public void setCanScroll(boolean mCanScroll) {
        canScroll = mCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchIntercepted = false; //按下，重置lock状态
        }
        result = super.onInterceptTouchEvent(e);
        if (result) {
            touchIntercepted = true; // touch交由recyclerView处理，此时上锁
        }

        // Example: with canScroll false, a drag the parent class would intercept returns false
        // here, so the child under the finger keeps the events.
        if (touchIntercepted && !canScroll) {
            return false;
        } else {
            return result;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is enabled every event goes straight to the parent class.
        if (!canScroll) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchIntercepted = true;
                    // Returning false on ACTION_DOWN tells Android this view does not want the
                    // rest of the gesture.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return false;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Without a prior DOWN or intercept, UP and CANCEL fall through to the parent
                    // class, as do other action codes such as pointer actions.
                    if (touchIntercepted) {
                        return false;
                    }
            }
        }
        return super.onTouchEvent(ev);
    }
}
