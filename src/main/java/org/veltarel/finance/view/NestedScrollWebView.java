/*
 * A WebView that acts as a nested-scrolling child. Its touch handling turns vertical drags into
 * pre-scroll and scroll dispatches to a nested parent through NestedScrollingChildHelper. It keeps
 * a running offset so event coordinates stay consistent, and passes the move to the WebView itself
 * only when the parent took none of it. It also reports the content height minus the view height
 * to a listener on every scroll change and on registration.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import org.veltarel.finance.common.BaseWebView;

/**
 * 嵌套滑动的webView
 */
public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {

    public static final String TAG = "NestedScrollWebView";

    /**
     * randomUuid creates the helper from every constructor. All NestedScrollingChild methods
     * delegate to it, so it must exist before any of them runs.
     */
    private NestedScrollingChildHelper nestedScrollHelper;

    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];

    private int lastTouchY;
    private int nestedOffsetY;
    private OnScrollListener scrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
        randomUuid();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        randomUuid();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        randomUuid();
    }

    /**
     * 初始化嵌套滑动并启用
     */
    private void randomUuid() {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        // A copy whose location the nested offsets can shift apart from the original event, which
        // the DOWN, UP and CANCEL paths pass on.
        MotionEvent curEvent = MotionEvent.obtain(event);

        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with no accumulated nested offset.
            nestedOffsetY = 0;
        }

        // Raw Y is read before the shift, so lastTouchY tracks the finger in view coordinates.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        curEvent.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: last 500 and now 480 give 20.
                int deltaY = lastTouchY - eventY;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    // By the helper's parameter order, scrollOffset receives what the parent
                    // consumed and scrollConsumed receives the view's shift in the window. So the
                    // parent's share comes off deltaY, and the shift is added to nestedOffsetY.
                    deltaY -= scrollOffset[1];
                    curEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                int oldY = getScrollY();
                lastTouchY = eventY - scrollConsumed[1];
                // Own scroll is floored at 0: at scrollY 10 with deltaY -30 this gives 0, so
                // dyConsumed -10 and dyUnconsumed -20 go to the parent. These values are only
                // reported; the WebView itself scrolls through super.onTouchEvent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastTouchY -= scrollConsumed[1];
                    curEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                // 事件未被嵌套滑动消耗时，自行消耗
                if (scrollOffset[1] == 0 && scrollConsumed[1] == 0) {
                    // The WebView handles the move only when the parent neither consumed nor
                    // shifted anything; otherwise the move is absorbed and false is returned.
                    returnValue = super.onTouchEvent(curEvent);
                    curEvent.recycle();
                }

                break;

            case MotionEvent.ACTION_UP:
                // finished drag
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Up, cancel and a second finger all end the nested scroll before the WebView sees
                // the event. Other actions return false without reaching it.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;

            default:
                break;
        }

        return returnValue;
    }

    // #### NestedScrollingChild interface ####

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public interface OnScrollListener {
        void onScrollRangeChanged(float range);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        initSettings();
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // Reports the current range as soon as a listener is set; with a null listener nothing is
        // reported.
        initSettings();
    }

    /**
     * 通知监听者内容高度与控件高度之差
     */
    public void initSettings() {
        // Content height times the current scale gives the content size in view pixels, and
        // subtracting the view height gives the scroll range. E.g. 1200 × 2.0 − 1800 = 600; the
        // result is negative when the content is shorter than the view.
        final float webContent = getContentHeight() * getScale();
        final float webViewMidContent = getHeight();
        if (scrollListener != null) {
            scrollListener.onScrollRangeChanged(webContent - webViewMidContent);
        }
    }
}
