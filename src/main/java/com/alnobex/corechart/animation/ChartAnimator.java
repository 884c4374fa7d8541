/*
 * Holds the X and Y scale factors for chart animation, both starting at 1, plus an optional update
 * listener set through the constructor.
 */
package com.alnobex.corechart.animation;

import android.animation.ValueAnimator;

public class ChartAnimator{
    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener updateListener){
        this.updateListener = updateListener;
    }

    /**
     * Protected, so only subclasses or this package can change it.
     */
    protected float scaleX = 1f;

    protected float scaleY = 1f;

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    private ValueAnimator.AnimatorUpdateListener updateListener;

}
