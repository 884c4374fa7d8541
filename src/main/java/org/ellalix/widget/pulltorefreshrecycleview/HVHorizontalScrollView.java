/*
 * Passes every horizontal scroll change, after HorizontalScrollView has handled it, to a single
 * ScrollListener with only the new scrollX. Vertical and old offsets are dropped, and with no
 * listener set nothing is reported.
 */
package org.ellalix.widget.pulltorefreshrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scrolling right part of a row; tells its listener where it scrolled to, so other rows can
 * follow.
 */
public class HVHorizontalScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;

    public HVHorizontalScrollView(Context context) {
        super(context);
    }

    public HVHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HVHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // onScrollChanged runs for scrollTo calls as well as for drags and flings, so the listener
        // also hears of offsets set from code.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(HVHorizontalScrollView view, int scrollX);
    }
}
