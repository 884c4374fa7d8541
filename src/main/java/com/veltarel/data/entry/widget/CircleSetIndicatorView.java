/*
 * Custom view that fills a circle with one color, taken from the circle_color XML attribute or set
 * later through setColor. A color of 0 means nothing is drawn, so a view built from code alone
 * stays blank until setColor gives it a nonzero color.
 */
package com.veltarel.data.entry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veltarel.data.R;

/**
 * des: 圆点
 */

public class CircleSetIndicatorView extends View {

    private Paint paint;//画笔
    private int circleColor;//圆点颜色


    public CircleSetIndicatorView(Context context) {
        super(context);
        initPaint();
    }


    public CircleSetIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCircleColor(context, attrs);
        initPaint();
    }


    public CircleSetIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadCircleColor(context, attrs);
        initPaint();
    }

    private void loadCircleColor(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleSetIndicatorView);
        // A missing attribute defaults to 0, which onDraw treats as no color.
        circleColor = array.getColor(R.styleable.CircleSetIndicatorView_circle_color, 0);
        array.recycle();


    }

    /**
     * 画笔
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    public void setColor(int circleColor) {
        this.circleColor = circleColor;
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleColor == 0) {
            return;
        }
        paint.setColor(circleColor);
        // 画圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
    }
}
