/*
 * Draws one horizontal line across the full width of the view, as thick as the view is tall, in
 * the default Paint color.
 */
package org.veltarel.resource;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：通用版实线
 */

public class GKDSolidLine extends View {
    private Paint paint;
    private int viewWidth;
    private int strokeWidth;

    public GKDSolidLine(Context context) {
        this(context,null);
    }

    public GKDSolidLine(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public GKDSolidLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are cached because onDraw needs them and onSizeChanged runs before
        // drawing at a new size; the height also sets the stroke width.
        viewWidth = w;
        strokeWidth = h;
        paint.setStrokeWidth(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so drawing at half the height fills the view from top
        // to bottom: with h = 3, y = 1.5 and the stroke covers 0 to 3.
        float y = strokeWidth / 2f;
        canvas.drawLine(0, y, viewWidth, y, paint);
    }





}
