/*
 * Base for chart renderers: keeps the viewport handler and a visible x index range set by
 * computeXRange, and offers dashed-line drawing and an inclusive bounds test.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.alnobex.corechart.charts.BarLineChartBase;
import com.alnobex.corechart.interfaces.IChartBase;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.ViewPortHandler;

public abstract class ChartRendererBase {
    protected ViewPortHandler viewPortHandler;
    protected int minXIndex = 0;
    protected int maxXIndex = 0;

    public ChartRendererBase(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void computeXRange(IChartBase chart, int itemsSize) {
        int minxvalue = chart.getLowestVisibleXIndex();
        int maxxvalue = chart.getHighestVisibleXIndex();
        this.minXIndex = Math.max(minxvalue, 0);
        // Rounds the highest visible index down to a multiple of itemsSize, adds one step, then
        // caps at getXValCount: 47 with step 10 gives 50, capped to 45 if only 45 x values exist.
        // itemsSize must be nonzero, and chart must be a BarLineChartBase for the cast.
        this.maxXIndex = Math.min((maxxvalue / itemsSize) * itemsSize + itemsSize, ((BarLineChartBase)chart).getXValCount());
    }

    public void drawDashedLine(Canvas canvas, float DashedR, float DashedX, float Dashedr, float DashedY, Paint paint) {
        Path linePath = new Path();
        linePath.moveTo(DashedR, DashedX);
        linePath.lineTo(Dashedr, DashedY);
        float interval = ChartUtils.convertDpToPixel(2);
        // Dashes and gaps are each 2dp with phase 1; the effect stays on the caller's paint after
        // the call.
        PathEffect effects = new DashPathEffect(new float[]{interval, interval, interval, interval}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(linePath, paint);
    }

    public static void drawColoredDashedLine(Canvas canvas, int color, float DashedR, float DashedX, float Dashedr, float DashedY) {
        Path linePath = new Path();
        linePath.moveTo(DashedR, DashedX);
        linePath.lineTo(Dashedr, DashedY);
        float interval = ChartUtils.convertDpToPixel(2);
        // Builds a new 1.5dp stroke paint on each call, leaving callers' paints untouched.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{interval, interval, interval, interval}, 1.0F);
        paint.setStrokeWidth(ChartUtils.convertDpToPixel(1.5F));
        paint.setPathEffect(effects);
        canvas.drawPath(linePath, paint);
    }

    protected boolean isInBounds(float x, float low, float high) {
        // Inclusive at both ends; a NaN x passes, since both comparisons are false.
        return !(x < low) && !(x > high);
    }
}
