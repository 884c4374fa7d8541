/*
 * Fills an upward-pointing triangle spanning the whole view: apex at top center, base along the
 * bottom edge. The fill color comes from a styleable resource, with a default, resolved through
 * SkinManager in the constructor and reused by every draw.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

public class UpTriangleView extends View {
    private final int bgColorRes;
    private final Path trianglePath;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor;

    public UpTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        bgColorRes = array.getResourceId(R.styleable.TriangleView_triangle_bg, R.color.sk_bg_color_pop_90);
        // The color is resolved only here; onDraw reuses the paint without looking it up again.
        bgColor = SkinManager.getInstance().getColor(bgColorRes);
        trianglePath = new Path();
        fillPaint.setColor(bgColor);

        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int mWidth = getWidth();
        int mHeight = getHeight();

        trianglePath.reset();
        trianglePath.moveTo(0, mHeight);
        // Integer division puts the apex at half the width rounded down, e.g. 7 for a 15 px wide
        // view.
        trianglePath.lineTo(mWidth / 2, 0);
        trianglePath.lineTo(mWidth, mHeight);
        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);
    }

}
