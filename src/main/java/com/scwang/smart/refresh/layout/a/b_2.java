/*
 * Declares the calls a refresh layout makes on a wrapped content component: reaching its view and
 * scrollable child, asking whether refresh or load-more may start, passing touch-down events and
 * spinner moves, and getting an update listener that scrolls content by a recorded offset once an
 * animation finishes.
 */
package com.scwang.smart.refresh.layout.a;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Layout contract; moveSpinner takes the offset, its absolute value and the maximum drag
 * height.
 */
public interface b_2 {
    
    View getView();

    void setUpComponent(RefreshKernel contentContainer, View contentView, View refreshView);

    View getScrollableView();

    boolean canRefresh();

    boolean canLoadMore();

    void setScrollBoundaryDecider(ScrollBoundaryDecider refreshKernel);

    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int recordedTempOffset);

    void setEnableLoadMoreWhenContentNotFull(boolean nestedScrollEnabled);
    
    void onActionDown(MotionEvent ev);

    void moveSpinner(int offset, int hvAbs, int maxDragHeight);
}
