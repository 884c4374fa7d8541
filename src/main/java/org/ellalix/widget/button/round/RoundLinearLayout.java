/*
 * Wraps LinearLayout with a RoundDelegate that limits its measured size and paints a border. The
 * delegate is built from the same attributes the superclass receives.
 */
package org.ellalix.widget.button.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.ellalix.widget.button.round.helper.RoundDelegate;

@SuppressWarnings("unused")
public class RoundLinearLayout extends LinearLayout {
    private final RoundDelegate layoutDelegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing 0 as defStyleRes means no default style resource, so all shorter constructors
        // end here with that value.
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Built after super, so the delegate gets an already constructed layout along with attrs.
        layoutDelegate = new RoundDelegate(context, attrs, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A percent width spec, when present, replaces the parent's width spec; -1 falls back to
        // capping that spec.
        int widthSpec = layoutDelegate.getPercentWidthSpec();
        if (widthSpec == -1) {
            widthSpec = layoutDelegate.limitMaxWidth(widthMeasureSpec);
        }
        int heightSpec = layoutDelegate.limitMaxHeight(heightMeasureSpec);
        // This first pass gives the measured size that the minimum checks below compare against.
        super.onMeasure(widthSpec, heightSpec);
        int newWidth = layoutDelegate.ensureMinWidth(widthSpec, getMeasuredWidth());
        int newHeight = layoutDelegate.ensureMinHeight(heightSpec, getMeasuredHeight());
        // Remeasure only when a minimum changed a spec, so the final measured size follows it.
        if (widthSpec != newWidth || heightSpec != newHeight) {
            super.onMeasure(newWidth, newHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after super so the border covers the children.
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
        // invalidate makes the next draw pass repaint the border with the new color.
        invalidate();
    }

    public void setBorderWidth(int widthValue) {
        layoutDelegate.setBorderWidth(widthValue);
        invalidate();
    }
}
