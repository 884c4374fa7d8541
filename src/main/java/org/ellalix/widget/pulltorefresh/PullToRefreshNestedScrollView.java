/*
 * Puts a StateNestedScrollView, typed as a plain NestedScrollView, under the pull-to-refresh
 * header. A pull may start only when the scroll view is at its very top.
 */
package org.ellalix.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A StateNestedScrollView under a pull-to-refresh header; children given in XML go inside it.
 */
public class PullToRefreshNestedScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new StateNestedScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // Any scroll offset, even one pixel, leaves the gesture to the scroll view.
        return getRefreshableView().getScrollY() == 0;
    }
}
