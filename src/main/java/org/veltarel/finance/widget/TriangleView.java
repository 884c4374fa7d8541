/*
 * Draws a filled triangle whose base runs along the bottom edge and whose apex sits at the top
 * center. It uses the triangle_bg attribute color, or the skin's popup background color when that
 * attribute is missing. onMeasure stores the measured size in width and height, and drawTriangle
 * builds the path from those values. The stored size also serves as the default for the next
 * measure pass, and it starts at 0, so AT_MOST and UNSPECIFIED give 0 until an exact size has been
 * measured.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;
import org.veltarel.finance.quotes.R;

public class TriangleView extends View {

    private int width, height;
    private Paint mPaint = new Paint();
    private Path path;

    public TriangleView(Context context) {
        this(context, null);
    }


    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        int colorBg = a.getColor(R.styleable.TriangleView_triangle_bg, SkinManager.getInstance().getColor(R.color.sk_pop_bg));
        mPaint.setColor(colorBg);//背景色
        a.recycle();
        mPaint.setStyle(Paint.Style.FILL);
        //三角形路径


        path = new Path();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Writing the result back lets drawTriangle use it and makes it the default for the next
        // pass.
        width = measureSize(widthMeasureSpec, width);
        height = measureSize(heightMeasureSpec, height);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                // For example, an AT_MOST limit of 100 with an earlier width of 40 gives 40, and
                // with no earlier pass it gives 0.
                result = Math.min(size, defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    /**
     * 绘制三角形
     */
    private void drawTriangle(Canvas canvas) {
        // The one Path object is reused and cleared on each draw. With a 20x10 size the points are
        // (0,10), (20,10) and (10,0).
        path.reset();
        path.moveTo(0, height);//三角形底边的一个顶点
        path.lineTo(width, height);//三角形底边的另一个顶点
        path.lineTo(width / 2.0f, 0);//三角形的顶点
        path.close();//闭合三角形
        canvas.drawPath(path, mPaint);//绘制路径
    }
}
