/*
 * Turns touch gestures on a GKDPlayerControllerView into controller actions: a single tap toggles
 * its controls, and a scroll that moves at least as much sideways as vertically reports a seek
 * fraction through setPlayGestureSeek.
 */
package org.ellalix.mediaplayer.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.ellalix.log.LogUtils;

/**
 * 手势监听
 */

public class ControllerGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final GKDPlayerControllerView controllerView;

    public ControllerGestureListener(View controllerView)
    {
        // The cast throws ClassCastException for any view that is not a GKDPlayerControllerView; a
        // null view passes.
        this.controllerView = (GKDPlayerControllerView) controllerView;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return super.onDown(e);
    }

    /**
     * 单击隐藏/显示Controller
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        if (controllerView != null)
            controllerView.toggleControls();
        // Returning true consumes the tap.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        float mOldX = e1.getX();
        // x is the start X minus the current X. With width 1000 and a drag from 200 to 450, x is
        // -250 and the seek fraction is 0.25.
        float x = mOldX - e2.getX();
        // distanceX and distanceY are the movement since the previous scroll event, not since the
        // finger went down.
        boolean horizontalEnable = Math.abs(distanceX) >= Math.abs(distanceY);
        if (horizontalEnable) {
            // 手势滑动进度
            notifyGestureSeek(-x / controllerView.getWidth());
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * @param percent 手势滑动的百分比
     */
    private void notifyGestureSeek(float percent)
    {
        if (controllerView == null) return;
        // 手势seek
        controllerView.setPlayGestureSeek(percent);
        LogUtils.verbose("TestGesture","===="+percent);
    }
}
