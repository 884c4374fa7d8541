/*
 * Draws one highlighted dot over a BarLineChartBase for a touched chart value. setPoint stores the
 * value coordinates. onDraw maps them through the chart's left-axis transformer, scales the mapped
 * y by the chart's heightRatio, adds the top padding, and paints a fading halo under a solid core.
 * A pointX of -1 means there is no point, and hide restores that state. setmChart must be called
 * before a point is drawn, because drawPoint dereferences chart.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;

/**
 * Description:表示触摸产生的点
 */
public class PointView extends View {
    /**
     * -1 is the "no point" marker tested in drawPoint, so a point whose x value is exactly -1 is
     * never drawn.
     */
    private float pointX = -1;
    private float pointY = -1;
    protected BarLineChartBase chart;
    Paint paint;
    private float dotRadius;
    private float ringRadius;
    /**
     * Colour of the dot; until it is assigned it is 0, which is fully transparent.
     */
    public int color;
    public boolean visible = true;
    /**
     * Animation fraction for the halo: at 0 the halo has half of dotRadius and is opaque, at 1 it
     * has the full dotRadius and is invisible.
     */
    public float progress;

    public void setmChart(BarLineChartBase chart) {
        this.chart = chart;
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void hide() {
        pointY = -1;
        pointX = -1;
        visible = false;
        postInvalidate();
    }

    private void init() {
        //先初始化资源
        ChartUtils.init(this.getContext());
        dotRadius = ChartUtils.convertDpToPixel(3.5f);
        ringRadius = ChartUtils.convertDpToPixel(2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(ChartUtils.convertDpToPixel(14));
    }

    /**
     * 设置当前点
     *
     * @param pointX
     * @param pointY
     */
    public void setPoint(float pointX, float pointY) {
        // Only stores the values; nothing is shown until a redraw is requested separately.
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoint(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 画点
     */
    public void drawPoint(Canvas canvas) {
        if (pointX != -1&&visible) {
            MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
            float[] pos = new float[]{pointX,pointY};
            trans.mapPointsBase(pos);
            if (chart.chartProperties.heightRatio == 0.95f) {
                chart.chartProperties.heightRatio = 0.95f;
            }
            // The halo radius grows with progress, e.g. progress 0.5 gives dotRadius * 0.75.
            drawDot(canvas, color, pos[0], pos[1] * chart.chartProperties.heightRatio+getPaddingTop(), dotRadius*(progress/2f+0.5f),ringRadius,paint);
        }
    }

    private void drawDot(Canvas c,int color, float x, float y, float r1, float r2,
                         Paint paint) {
        paint.setColor(Color.argb(76, Color.red(color),
                Color.green(color), Color.blue(color)));
        paint.setStyle(Paint.Style.FILL);
        // Replaces the 76 alpha set just above, so halo opacity depends on progress alone; e.g.
        // progress 0.4 gives (int)(0.6 * 255) = 153.
        paint.setAlpha((int)((1-progress)*255));
        c.drawCircle(x, y, r1, paint);
        paint.setColor(color);
        // Paint is shared between draws, so the core is reset to full opacity after the halo's
        // reduced alpha.
        paint.setAlpha(255);
        c.drawCircle(x, y, r2, paint);
    }
}
