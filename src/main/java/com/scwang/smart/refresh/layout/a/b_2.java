package com.scwang.smart.refresh.layout.a;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Layout contract; the int method takes the offset, its absolute value and the maximum drag
 * height.
 */
public interface b_2 {
    
    View a();

    void a(RefreshKernel contentContainer, View contentView, View refreshView);

    View b();

    boolean c();

    boolean d();

    void a(ScrollBoundaryDecider refreshKernel);

    ValueAnimator.AnimatorUpdateListener a(int recordedTempOffset);

    void a(boolean nestedScrollEnabled);
    
    void onActionDown(MotionEvent ev);

    void a(int offset, int hvAbs, int maxDragHeight);
}
