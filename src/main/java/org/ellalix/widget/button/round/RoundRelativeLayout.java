/*
 * Wraps RelativeLayout with a RoundDelegate made from its attributes, which caps and raises the
 * measure specs and draws a border over the children. onMeasure may measure twice, the second time
 * only when a minimum raised a spec.
 */
package org.ellalix.widget.button.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.ellalix.widget.button.round.helper.RoundDelegate;

@SuppressWarnings("unused")
public class RoundRelativeLayout extends RelativeLayout {
    private final RoundDelegate layoutDelegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        // Supplies 0 as the default style resource so every shorter constructor reaches the
        // four-argument one.
        this(context, attrs, defStyle, 0);
    }

    /**
     * The fourth argument reaches the superclass as its default style resource.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle, int widget) {
        super(context, attrs, defStyle, widget);
        layoutDelegate = new RoundDelegate(context, attrs, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // -1 means no percent width, so the incoming width spec is capped instead.
        int widthSpec = layoutDelegate.getPercentWidthSpec();
        if (widthSpec == -1) {
            widthSpec = layoutDelegate.limitMaxWidth(widthMeasureSpec);
        }
        int heightSpec = layoutDelegate.limitMaxHeight(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);
        // Each minimum check takes the spec used in the first pass and the size it produced, and
        // returns the spec to use.
        int newWidth = layoutDelegate.ensureMinWidth(widthSpec, getMeasuredWidth());
        int newHeight = layoutDelegate.ensureMinHeight(heightSpec, getMeasuredHeight());
        if (widthSpec != newWidth || heightSpec != newHeight) {
            // Runs only if a spec changed, so the measured size matches the raised specs without a
            // needless second pass.
            super.onMeasure(newWidth, newHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The superclass draws the children first so the delegate's border lands on top.
        super.dispatchDraw(canvas);
        layoutDelegate.drawBorder(canvas);
    }

    public void setRadius(int px) {
        layoutDelegate.setRadius(px);
    }

    public void setStaticColor(int colorInt) {
        layoutDelegate.setSolidColor(colorInt);
    }

    public void setBorderColor(int colorInt) {
        layoutDelegate.setBorderColor(colorInt);
        invalidate();
    }

    public void setBorderWidth(int px) {
        layoutDelegate.setBorderWidth(px);
        // The border width change shows only after a redraw, which invalidate requests.
        invalidate();
    }
}
