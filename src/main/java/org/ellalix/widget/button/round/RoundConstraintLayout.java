/*
 * Gives a ConstraintLayout size limits and a border, taken from a RoundDelegate built from the
 * same XML attributes. onMeasure picks the width spec from the delegate's percent width, or caps
 * the parent's width spec. It caps the height spec, measures, and then lets the delegate raise
 * either spec to a minimum. Drawing adds the delegate's border after the children.
 */
package org.ellalix.widget.button.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.ellalix.widget.button.round.helper.RoundDelegate;

@SuppressWarnings("unused")
public class RoundConstraintLayout extends ConstraintLayout {
    private final RoundDelegate layoutDelegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutDelegate = new RoundDelegate(context, attrs, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = layoutDelegate.getPercentWidthSpec();
        // A result of -1 means no percent width applies, so the parent's width spec is only capped
        // to the maximum.
        if (widthSpec == -1) {
            widthSpec = layoutDelegate.limitMaxWidth(widthMeasureSpec);
        }
        int heightSpec = layoutDelegate.limitMaxHeight(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);
        int newWidth = layoutDelegate.ensureMinWidth(widthSpec, getMeasuredWidth());
        int newHeight = layoutDelegate.ensureMinHeight(heightSpec, getMeasuredHeight());
        // A second pass is needed so the measured size matches the raised specs; skipping it when
        // neither spec changed avoids measuring twice.
        if (widthSpec != newWidth || heightSpec != newHeight) {
            super.onMeasure(newWidth, newHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        layoutDelegate.drawBorder(canvas);
    }

    public void setRadius(int radiusValue) {
        layoutDelegate.setRadius(radiusValue);
    }

    public void setStaticColor(int colorInt) {
        layoutDelegate.setSolidColor(colorInt);
    }

    public void setBorderColor(int colorInt) {
        layoutDelegate.setBorderColor(colorInt);
        invalidate();
    }

    public void setBorderWidth(int widthValue) {
        layoutDelegate.setBorderWidth(widthValue);
        invalidate();
    }
}
