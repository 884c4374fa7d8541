/*
 * Draws three price labels on the right-hand chart area, at its top edge, vertical middle and
 * bottom edge, by turning each edge's pixel y back into a value through the right-axis transformer
 * and formatting it. Its indicator draw method does nothing, so drawAxisLabels has to be called
 * directly, and it returns at once on a left-axis instance. The shared paint from the base class
 * gets its size, color and alignment set again on each call.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

public class AxisLabelRenderer extends BaseIndicatorRenderer {

    protected DashPathEffect dashEffect;
    protected Paint dashPaint;
    protected float textPadding;
    protected float textMargin;

    public AxisLabelRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    protected void init() {
        super.init();
        textPadding = ChartUtils.convertDpToPixel(4);
        textMargin = ChartUtils.convertDpToPixel(8);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        float dsl = ChartUtils.convertDpToPixel(2f);
        // Dash pattern of 2 dp on and 2 dp off, repeated twice, starting 1 px into the pattern.
        dashEffect = new DashPathEffect(new float[]{dsl, dsl, dsl, dsl}, 1f);
        dashPaint.setPathEffect(dashEffect);
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {

    }

    // Draws the values at the top, middle and bottom of the right area
    public void drawAxisLabels(Canvas canvas) {
        if (leftAxis) {
            return;
        }
        paint.setTextSize(ChartUtils.convertDpToPixel(8));
        paint.setColor(chart.getCandleData().getDataSet().getColorAK());
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half the text height from top to descent plus 2 px, rounded: with top -10 and descent 3
        // this is (13 + 2) / 2 = 7.5, truncated to 7, which pushes the top label's baseline down
        // from the edge.
        int textOffset = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2.0f);
        float marginRight = ChartUtils.convertDpToPixel(6);
        float marginTop = ChartUtils.convertDpToPixel(2);
        float[] top = new float[]{0.0f, chart.getRightRect().top};
        // Mode 402 is the mode mapPoint uses for the right axis; here the inverse turns the pixel
        // point into chart values in place, and only index 1, the value, is read.
        chart.getTransformer(YAxis.AxisDependency.RIGHT).inversePointsForMode(top, 402);
        canvas.drawText(formatValue(top[1]), chart.getRightRect().right - marginRight, chart.getRightRect().top + textOffset + marginTop, paint);
        float[] center = new float[]{0.0f, (chart.getRightRect().top + chart.getRightRect().bottom) / 2.0f};
        chart.getTransformer(YAxis.AxisDependency.RIGHT).inversePointsForMode(center, 402);
        canvas.drawText(formatValue(center[1]), chart.getRightRect().right - marginRight, (chart.getRightRect().top + chart.getRightRect().bottom) / 2.0f + getBaselineOffset(paint), paint);
        float[] bottom = new float[]{0.0f, chart.getRightRect().bottom};
        chart.getTransformer(YAxis.AxisDependency.RIGHT).inversePointsForMode(bottom, 402);
        // The bottom label's baseline is the area's bottom edge itself.
        canvas.drawText(formatValue(bottom[1]), chart.getRightRect().right - marginRight, chart.getRightRect().bottom, paint);
    }

    /**
     * Distance from the vertical center of the text box to its baseline, so adding it to a y
     * centers the text on that y: with top -10 and bottom 3, 6.5 - 3 = 3.5, truncated to 3.
     */
    private int getBaselineOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) ((fontMetrics.bottom - fontMetrics.top) / 2F - fontMetrics.bottom);
    }

    private String formatValue(float value) {
        // Zero and the -100000 missing-value marker from getNullValue both show as "--".
        if (value == 0 || value == -100000.0F) {
            return "--";
        }
        // A highlightColor (the digits) of -1 means the digits are not set, so one more digit than the default
        // formatter is used.
        return ChartUtils.formatFloatDigits(value,
                chart.getCandleData().getDataSet().highlightColor == -1 ?
                        chart.getDefaultValueFormatter().getDecimals() + 1 :
                        chart.getCandleData().getDataSet().highlightColor);
    }
}
