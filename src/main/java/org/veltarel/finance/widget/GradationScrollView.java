/*
 * ScrollView that forwards each scroll position change to one optional listener.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可以监听的scrollView
 */

public class GradationScrollView extends ScrollView {

    // 滑动距离的监听接口
    private ScrollViewListener scrollListener = null;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        // Only this constructor, the one used when inflating from XML, keeps descendants from
        // taking focus.
        this.setDescendantFocusability(
                ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // 回调滑动距离
        if (scrollListener != null) {
            // Called after the ScrollView has updated its own state, with the new and old scroll
            // offsets.
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrolled(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
