package org.ellalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A NetworkFailureLayout inside a NestedScrollView, for use in a scrolling parent such as a
 * CoordinatorLayout. The statuses are NetworkFailureLayout's: 0 error with retry, 1 empty, 2 and 3
 * hidden, 4 empty with its add button.
 */
public class NestedNetworkFailureLayout extends NestedScrollView {

    private final NetworkFailureLayout failureLayout;

    public NestedNetworkFailureLayout(Context context) {
        this(context, null);
    }

    public NestedNetworkFailureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedNetworkFailureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        failureLayout = new NetworkFailureLayout(context, attrs);
        addView(failureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int status) {
        failureLayout.setStatus(status);
        setVisibility(status == 2 || status == 3 ? View.GONE : View.VISIBLE);
    }

    public void setErrorClick(final OnErrorClickListener listener) {
        failureLayout.setErrorClick(listener == null ? null : new NetworkFailureLayout.ErrorClickListener() {
            @Override
            public void onClick(int status) {
                listener.onClick(status);
            }
        });
    }

    public interface OnErrorClickListener {
        void onClick(int status);
    }
}
