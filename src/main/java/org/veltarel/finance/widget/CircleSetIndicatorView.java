/*
 * Draws a filled circle centred in the view, with a radius of half the width, in the colour from
 * the circle_color attribute or from setColor. A colour of 0, which is the default both when the
 * attribute is absent and when the view is built from code, draws nothing.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.veltarel.finance.quotes.R;

public class CircleSetIndicatorView extends View {
    private Paint paint;
    private int color;

    public CircleSetIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public CircleSetIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public CircleSetIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleSetIndicatorView);
        try {
            // Falls back to 0 when the attribute is not set.
            color = a.getColor(R.styleable.CircleSetIndicatorView_circle_color, 0);
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 0 is fully transparent and serves as no colour.
        if (color == 0) {
            return;
        }
        paint.setColor(color);
        // The radius follows the width alone, so a 40 by 20 view gets radius 20 and the circle is
        // clipped above and below.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
    }
}
