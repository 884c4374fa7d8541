/*
 * Draws a crosshair limited to the band from 77.6% of the content bottom down to the bottom: a
 * dashed vertical line at the highlighted data set's position, a dashed horizontal line at the
 * highlight's pixel value, and a value tag on the side away from the highlighted point. Each
 * highlight index is first clamped into the visible range and written back into the caller's
 * IndexedValue. The tag's value comes from inverse-mapping the pixel y through the right-axis
 * transformer, and it is shown either as a volume or as a decimal number.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.util.List;

public abstract class HighlightRenderer extends DataRenderer {
    protected IMainCandleChart candleChart;
    protected Paint highlightPaint;

    public HighlightRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int drawLevel) {
        super(animator, viewPortHandler, drawLevel);
        this.candleChart = chart;
        // These defaults are replaced for each highlight by the data set's line color and stroke
        // width.
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(2f);
        this.highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    @Override
    public void drawData(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas canvas) {
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        int xIndex0;
        float y0;
        for (int i = 0; i < indices.length; i++) {
            xIndex0 = indices[i].getIndex();

            // The middle of the visible range, taken before clamping: visible 20 to 60 gives 40.
            int midIndex = (this.candleChart.getHighestVisibleXIndex() + this.candleChart.getLowestVisibleXIndex()) / 2;

            // Clamps into the visible range, so index 70 with highest visible 60 becomes 60;
            // setIndex then passes the clamped value back to the caller.
            if (xIndex0 < this.candleChart.getLowestVisibleXIndex()) {
                xIndex0 = this.candleChart.getLowestVisibleXIndex();
            }

            if (xIndex0 > this.candleChart.getHighestVisibleXIndex()) {
                xIndex0 = this.candleChart.getHighestVisibleXIndex();
            }

            indices[i].setIndex(xIndex0);
            float[] pts;
            CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();
            if (dataSet != null && dataSet.isVisible()) {
                this.highlightPaint.setColor(dataSet.getLineColor());
                this.highlightPaint.setStrokeWidth(dataSet.getStrokeWidth());
                float yMin = this.candleChart.getYChartMin();
                float yMax = this.candleChart.getYChartMax();
                List<ChartDataSet> dataSets = ((CandleStickChart)this.candleChart).getData().getDataSets();
                // An index past the chart data sets ends the whole call, so later highlights are
                // not drawn.
                if (xIndex0 >= dataSets.size()) {
                    return;
                }

                // the highlight covers the lower area, from 77.6% of the content height down to the bottom
                pts = new float[]{dataSets.get(xIndex0).position, this.candleChart.getContentRect().bottom * 0.776f, dataSets.get(xIndex0).position, this.candleChart.getContentRect().bottom, this.candleChart.getContentRect().left, indices[i].getValue()
                        , this.candleChart.getContentRect().right, indices[i].getValue()};
                // After mapping, only pts[0] and pts[2] keep their mapped x. The following lines
                // reset the rest to the content-rect edges and the band, and pts[5] and pts[7]
                // take the highlight value as a pixel y.
                this.candleChart.getTransformer(YAxis.AxisDependency.RIGHT).mapPointsForMode(pts,402);

                pts[4] = candleChart.getContentRect().left;
                pts[6] = this.candleChart.getContentRect().right;
                pts[1] = this.candleChart.getContentRect().bottom * 0.776f;
                pts[3] = this.candleChart.getContentRect().bottom;
                y0 = indices[i].getValue();
                if (y0 < this.candleChart.getContentRect().bottom * 0.776f) {
                    // marks the horizontal line as hidden
                    y0 = -Float.MAX_VALUE;
                }

                // Below the content bottom, the line is clamped to the bottom edge.
                if (y0 > this.candleChart.getContentRect().bottom) {
                    y0 = this.candleChart.getContentRect().bottom;
                }

                pts[7] = y0;
                pts[5] = y0;
                this.drawHighlightLines(c, pts, dataSet.isDrawHorizontal(),dataSet.isDrawVertical());
                // The x is a placeholder; the y is capped at the bottom before inverse mapping
                // back to a value.
                float[] points = {0f, Math.min((indices[i].getValue()), candleChart.getContentRect().bottom)};
                if (indices[i].getValue() < this.candleChart.getContentRect().bottom * 0.776f) {
                    // Skips only the label for this index. The lines are already drawn, but no
                    // label is.
                    continue;
                }
                String offset;
                // When getDrawStart() returns 201 the value is shown as a volume; otherwise it
                // gets one more decimal than the default formatter, never fewer than 0.
                if (candleChart.getCandleData().getCandleDataSet().getDrawStart() == 201) {
                    this.candleChart.getTransformer(YAxis.AxisDependency.RIGHT).inversePointsForMode(points, 405);
                    offset = formatVolume(points[1]);
                } else {
                    this.candleChart.getTransformer(YAxis.AxisDependency.RIGHT).inversePointsForMode(points, 402);
                    offset = ChartUtils.formatFloat(points[1], Math.max(this.candleChart.getDefaultValueFormatter().getDecimals() + 1, 0), true);
                }

                this.textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
                float tLabel = this.textPaint.measureText(offset);
                Paint.FontMetrics fm = this.textPaint.getFontMetrics();
                float hTextLabel = (float) ((int) ((Math.ceil((double) (fm.descent - fm.top)) + 1.0d + 1.0d) / 2.0d));
                float xOffset = ChartUtils.convertDpToPixel(2);

                // The tag is hTextLabel + 2·xOffset tall, centred on the line. With bottom 500 the
                // band top is 388; with hTextLabel 6, xOffset 2 and y 390, yTop 385 is pushed to
                // 388 and yBottom becomes 398.
                float yTop = pts[5] - 0.5f * hTextLabel - xOffset;
                float yBottom = yTop + hTextLabel + 2f * xOffset;
                if (yTop < this.candleChart.getContentRect().bottom * 0.776f) {
                    yTop = this.candleChart.getContentRect().bottom * 0.776f;
                    yBottom = yTop + hTextLabel + 2f * xOffset;
                }
                if (yBottom > this.candleChart.getContentRect().bottom) {
                    yBottom = this.candleChart.getContentRect().bottom;
                    yTop = yBottom - hTextLabel - 2f * xOffset;
                }

                // An index left of the middle puts the tag at the right edge, otherwise at the
                // left, so the tag sits opposite the highlighted side.
                if (xIndex0 < midIndex) {
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelBackgroundColor());
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawRect(this.candleChart.getContentRect().right - 2 * xOffset - tLabel, yTop, this.candleChart.getContentRect().right, yBottom, this.textPaint);
                    this.textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelTextColor());
                    // A baseline at yBottom - xOffset leaves xOffset of padding under the text.
                    c.drawText(offset, this.candleChart.getContentRect().right - xOffset, yBottom - xOffset, textPaint);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                } else {
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelBackgroundColor());
                    textPaint.setStyle(Paint.Style.FILL);
                    c.drawRect(this.candleChart.getContentRect().left, yTop, this.candleChart.getContentRect().left + 2 * xOffset + tLabel, yBottom, this.textPaint);
                    this.textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelTextColor());
                    c.drawText(offset, this.candleChart.getContentRect().left + xOffset, yBottom - xOffset, textPaint);
                }

            }

        }

    }

    /**
     * The horizontal line is skipped when its y carries the hidden mark set in drawHighlighted.
     */
    private void drawHighlightLines(Canvas c, float[] pts, boolean drawHorz, boolean drawVert) {
        if (drawVert) {
            this.drawDashedSegment(c, pts[0], pts[1], pts[2], pts[3], this.highlightPaint);
        }
        if (drawHorz && pts[5] != -Float.MAX_VALUE && pts[7] != -Float.MAX_VALUE) {
            this.drawDashedSegment(c, pts[4], pts[5], pts[6], pts[7], this.highlightPaint);
        }
    }

    /**
     * Sets a 2dp on/off dash with phase 1 on the given paint, where it stays for later draws.
     */
    private void drawDashedSegment(Canvas canvas, float DashedR, float DashedX, float Dashedr, float DashedY, Paint paint) {
        Path linePath = new Path();
        linePath.moveTo(DashedR, DashedX);
        linePath.lineTo(Dashedr, DashedY);
        float interval = ChartUtils.convertDpToPixel(2);
        PathEffect effects = new DashPathEffect(new float[]{interval, interval, interval, interval}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(linePath, paint);
    }

    private String formatVolume(float volume) {
        // Above 1e8 divides by 1e8, above 1e4 by 1e4, each with two rounded decimals and its own
        // suffix; otherwise truncates to an integer. 123456 gives "12.35" with the 万手 suffix;
        // exactly 10000 gives "10000手".
        return volume > 1.0E8F ? formatTwoDecimals(volume / 1.0E8F) + "亿手" : (volume > 10000.0F ? formatTwoDecimals(volume / 10000.0F) + "万手" : (int) volume + "手");
    }

    private String formatTwoDecimals(float volume) {
        // Widening to double keeps the float's exact binary value, so half-up rounding acts on
        // that value rather than on its shortest decimal form.
        BigDecimal b1 = new BigDecimal((double) volume);
        // Always two decimals, rounded half-up. For example, 2.5 prints as "2.50".
        return b1.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
    }

}
