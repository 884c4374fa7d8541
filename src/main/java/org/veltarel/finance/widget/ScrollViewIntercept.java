package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that scrolls, and so takes the touches, only while it is told to intercept them;
 * otherwise touches pass through to the views around it.
 */
public class ScrollViewIntercept extends ScrollView {

    private boolean interceptTouchEvent;

    public ScrollViewIntercept(Context context) {
        super(context);
    }

    public ScrollViewIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return interceptTouchEvent && super.onTouchEvent(ev);
    }
}
