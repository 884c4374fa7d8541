/*
 * Draws a bar series, optionally overlaid with a line built from the data set's commonEntries, and
 * marks highlighted entries with an emphasized bar, a vertical line, an optional text marker box
 * and a dot. prepareData must run first: it sizes candleBuffer at four floats per entry and
 * creates pointBuffer, at two floats per entry, only when commonEntries exists, and hasSecondary
 * checks both. drawBars maps candleBuffer through the left-axis transformer, calls
 * prepareSecondary to map pointBuffer, then fills each in-range bar from a baseline to its mapped
 * top while building the line path. drawHighlights reuses the buffers, barWidth and linePath that
 * drawBars left behind, so it depends on a preceding drawData.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CommonBarBuffer;
import com.alnobex.corechart.renderer2.DataAccumulateBuffer;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.config.BarChartSetup.BarChartSettings;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.CombinedChartData;
import com.alnobex.corechart.data.CommonDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class VolumeRenderer3 extends BaseChartRenderer {

    protected ICandleChart chart;
    protected BarChartSettings chartStyle;

    /**
     * Four floats per entry, where slots 0 and 1 are the mapped x and bar-top y.
     */
    private CommonBarBuffer candleBuffer;
    /**
     * Two floats per entry, where slot 1 is the mapped line y; this stays null when the data set
     * had no commonEntries at prepareData time.
     */
    private DataAccumulateBuffer pointBuffer;

    private Path barPath;
    private Path linePath;
    private RectF tmpRect;

    private Paint fillPaint2;
    private Paint strokePaint2;
    private Paint textPaint4;
    /**
     * Computed by drawBars each frame and reused by drawHighlights for the emphasized bar.
     */
    private float barWidth;

    private float markerHeight;
    /**
     * Set by calcTextHeight as half the rounded-up line height of textPaint4 plus 1px.
     */
    private float textHeight;
    private float markerPadding;
    private float markerRadius;
    private float markerOffset;
    /**
     * Reused for each marker box so drawMarker allocates nothing per frame.
     */
    RectF markerRect = new RectF();

    public VolumeRenderer3(ICandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        // The chart's parameter object must be a BarChartSettings; any other type throws
        // ClassCastException here.
        chartStyle = (BarChartSettings) chart.getParameter();
        barPath = new Path();
        linePath = new Path();
        tmpRect = new RectF();

        fillPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint2.setStyle(Paint.Style.STROKE);
        textPaint4.setTextSize(ChartUtils.convertDpToPixel(10F));

        markerPadding = ChartUtils.convertDpToPixel(8F);
        markerRadius = ChartUtils.convertDpToPixel(3F);
        markerOffset = ChartUtils.convertDpToPixel(12F);

        // This must follow setTextSize so that textHeight matches the 10dp font that drawMarker
        // also uses.
        calcTextHeight();
    }

    @Override
    public void prepareData() {
        CommonDataSet dataSet = chart.getCandleData().getDataSet();
        // Reallocated on each call. For example, 60 entries give 240 floats for the bars and 120
        // for the line.
        candleBuffer = new CommonBarBuffer(dataSet.getEntryCountTotal() * 4);
        if (dataSet.commonEntries != null) {
            pointBuffer = new DataAccumulateBuffer(dataSet.getEntryCountTotal() * 2);
        }
    }

    @Override
    public void drawData(Canvas c) {
        CombinedChartData candleData = chart.getCandleData();
        drawBars(c, candleData.getDataSet(), candleData.getDataSets());
    }


    private void drawBars(Canvas c, CommonDataSet dataSet, List<ChartDataSet> seriesDataSets) {
        // Bar width is the content width divided by the number of data sets, times 0.5555556,
        // capped at markerOffset (12dp). For example, 600px with 2 sets gives about 166.7px, so
        // the cap applies.
        float right = chart.getContentRect().width() / seriesDataSets.size() * 0.5555556F;
        barWidth = right > markerOffset ? markerOffset : right;

        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<GCommonEntry> entries = dataSet.getEntries();

        final Entry e1 = dataSet.getEntryForXIndex(minXIndex);
        int minx = Math.max(dataSet.getEntryIndex(e1), 0);
        // maxx is the index of the last entry, so it is inclusive.
        int maxx = entries.size() - 1;
        if (minx < 0) minx = 0;

        // The loop walks every entry from index 0; isInBounds drops those outside the visible
        // window.
        float totalCnt = entries.size() * 4;
        candleBuffer.setPhase(phaseY, phaseX);
        candleBuffer.setFrom(minx);
        candleBuffer.setTo(maxx);
        try {
            candleBuffer.buildBuffer(entries, seriesDataSets);
        } catch (Exception e) {
            return;
        }

        trans.mapPointsBase(candleBuffer.buffer);

        /**** 折线图 ****/
        prepareSecondary(dataSet, seriesDataSets);
        // Mapping the value point (0,0) gives the pixel row of y = 0, which becomes the bar
        // baseline when the data set's enabled flag is set.
        float[] mapTmp = {0, 0};
        trans.mapPointsBase(mapTmp);

        int total = maxx - minx;
        // Entries past minx + total × phaseY are hidden during animation. For example, minx 10,
        // maxx 59 and phaseY 1 give 59.
        float maxVisibleIndex = (int) Math.ceil(minx + total * phaseY);
        fillPaint2.setStyle(Paint.Style.FILL);

        fillPaint2.setStyle(Paint.Style.FILL);

        // Baseline of the bars
        float underY = chart.getCandleData().getDataSet().enabled ? mapTmp[1] : chart.getContentRect().bottom;

        fillPaint.setColor(chartStyle.barSpacing);

        float floorY = 0;
        float floorX = 0;
        boolean hasFloor = false;

        //linePath 重取点
        linePath.reset();

        boolean started = false;

        // j advances by four in both branches; i = j/4 indexes entries, commonEntries and
        // pointBuffer, where pointBuffer uses j/2.
        for (int j = 0; j < totalCnt;) {
            int i = j / 4;
            GCommonEntry lastEntry = entries.get(i);
            if (!isInBounds(lastEntry.getXIndex(), minXIndex, maxVisibleIndex)) {
                j += 4;
                continue;
            }

            //按照刻度生成路径
            barPath.reset();
            float x = candleBuffer.buffer[j];
            float y = candleBuffer.buffer[j + 1];
            // The bar is an open outline from the baseline to y; filling closes it into a
            // rectangle barWidth wide, centred on x, that points up or down.
            barPath.moveTo(x - barWidth / 2, underY);
            barPath.lineTo(x - barWidth / 2, y);
            barPath.lineTo(x + barWidth / 2, y);
            barPath.lineTo(x + barWidth / 2, underY);

            int rColor = chartStyle.barWidth;
            int bColor = chartStyle.barSpacing;
            // With barColors set, bars above the baseline (smaller pixel y) use index 0 and the
            // rest use index 1; barColors gives the normal fill and barLabels gives the emphasized
            // fill.
            if (chartStyle.barColors != null) {
                if (y < underY) {
                    bColor = chartStyle.barColors[0];
                    rColor = chartStyle.barLabels[0];
                } else {
                    bColor = chartStyle.barColors[1];
                    rColor = chartStyle.barLabels[1];
                }
            }
            // When clipping is off, the last entry (j equal to totalCnt − 4) gets the emphasized
            // color and a vertical line across the whole content height.
            if (!chartStyle.clipping && j == totalCnt - 4) {
                fillPaint2.setColor(rColor);
                c.drawPath(barPath, fillPaint2);

                //刻度线
                drawLine(c, chartStyle.topOffset,
                        x, chart.getContentRect().top,
                        x, chart.getContentRect().bottom,
                        chartStyle.gridStrokeWidth);
            } else {
                fillPaint2.setColor(bColor);
                c.drawPath(barPath, fillPaint2);
            }

            if (hasSecondary(dataSet)) {
                // Float.MAX_VALUE entries are skipped, so the line joins the neighbouring present
                // points.
                if (dataSet.commonEntries.get(i).getVal() != Float.MAX_VALUE) {
                    if (!started) {
                        // Entry i's line y sits at i × 2 + 1 in pointBuffer, which equals j/2 + 1.
                        linePath.moveTo(x, this.pointBuffer.buffer[j / 2 + 1]);
                        started = true;
                    } else {
                        linePath.lineTo(x, this.pointBuffer.buffer[j / 2 + 1]);
                    }
                    // Keeps the last entry's line point so that the end dot can be drawn after the
                    // loop.
                    if (j == totalCnt - 4) {
                        floorY = this.pointBuffer.buffer[j / 2 + 1];
                        floorX = x;
                        hasFloor = true;
                    }
                }
            }
            j += 4;
        }

        if (hasSecondary(dataSet)) {
            strokePaint2.setColor(chartStyle.colorOffset);
            strokePaint2.setStrokeWidth(chartStyle.stackCount);
            c.drawPath(linePath, strokePaint2);
        }

        // The end-of-line dot is drawn only when clipping is off and the last line value exists.
        if (!chartStyle.clipping && hasFloor) {
            drawPoint(c, floorX, floorY, chartStyle.colorOffset);
        }
    }

    private boolean hasSecondary(CommonDataSet dataSet) {
        return pointBuffer != null && dataSet.commonEntries != null;
    }

    /**
     * Builds and maps pointBuffer over the same entry window as the bars. It uses the right-axis
     * transformer when rightAxisEnabled is set, so the line can follow its own scale, and if
     * building fails it returns without mapping.
     */
    private void prepareSecondary(CommonDataSet dataSet, List<ChartDataSet> seriesDataSets) {
        if (pointBuffer == null || dataSet.commonEntries == null) return;
        MatrixTransformer trans = chartStyle.rightAxisEnabled ? chart.getTransformer(YAxis.AxisDependency.RIGHT) : chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<GCommonEntry> entries = dataSet.commonEntries;

        final Entry e1 = dataSet.getEntryForXIndex(minXIndex);
        int minx = Math.max(dataSet.getEntryIndex(e1), 0);
        int maxx = entries.size() - 1;
        if (minx < 0) minx = 0;

        pointBuffer.setPhase(phaseY, phaseX);
        pointBuffer.setFrom(minx);
        pointBuffer.setTo(maxx);
        try {
            pointBuffer.buildBuffer(entries, seriesDataSets);
        } catch (Exception e) {
            return;
        }

        trans.mapPointsBase(pointBuffer.buffer);
    }

    /**
     * This renderer draws no value text.
     */
    @Override
    public void drawValues(Canvas c) {

    }


    /**
     * For each highlighted x index with an entry exactly at it, redraws that bar in the emphasized
     * color with a vertical line, notifies highlightListener, optionally draws the marker box, and
     * redraws the line with a dot at the entry.
     */
    @Override
    public void drawHighlights(Canvas c, IndexedValue[] indices) {
        CommonDataSet dataSet = chart.getCandleData().getDataSet();

        for (int i = 0; i < indices.length; i++) {
            int xIndex = indices[i].getIndex();

            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }
            GCommonEntry e = dataSet.getEntryForXIndex(xIndex);

            if (e == null || e.getXIndex() != xIndex)
                continue;

            // The x index is used directly as the entry position, so its buffer offset is xIndex ×
            // 4. Indices whose offset falls outside the buffer are skipped; for example, 50
            // entries give 200 floats, so xIndex 50 is skipped.
            float[] pts = new float[]{xIndex * 4, 0};
            if (pts[0] >= candleBuffer.buffer.length || pts[0] < 0) continue;

            /**** 绘制单个点 ****/
            float[] mapTmp = {0, 0};
            chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsBase(mapTmp);

            float underY = chart.getCandleData().getDataSet().enabled ? mapTmp[1] : chart.getContentRect().bottom;

            float x = candleBuffer.buffer[xIndex * 4];
            float y = candleBuffer.buffer[xIndex * 4 + 1];
            barPath.reset();
            barPath.moveTo(x - barWidth / 2, underY);
            barPath.lineTo(x - barWidth / 2, y);
            barPath.lineTo(x + barWidth / 2, y);
            barPath.lineTo(x + barWidth / 2, underY);

            int rColor = chartStyle.barWidth;
            int bColor = chartStyle.barSpacing;
            if (chartStyle.barColors != null) {
                if (y < underY) {
                    bColor = chartStyle.barColors[0];
                    rColor = chartStyle.barLabels[0];
                } else {
                    bColor = chartStyle.barColors[1];
                    rColor = chartStyle.barLabels[1];
                }
            }

            fillPaint.setColor(rColor);
            c.drawPath(barPath, fillPaint);

            //刻度线
            drawLine(c, chartStyle.topOffset,
                    x, chart.getContentRect().top,
                    x, chart.getContentRect().bottom,
                    chartStyle.gridStrokeWidth);

            if (this.highlightListener != null) {
                this.highlightListener.onEntrySelected(e, false, xIndex);
            }

            /**** Marker Data ****/
            if (chartStyle.drawAxis) {
                drawMarker(c, e, xIndex);
            }

            if (hasSecondary(dataSet)) {
                strokePaint2.setColor(chartStyle.colorOffset);
                strokePaint2.setStrokeWidth(chartStyle.stackCount);
                c.drawPath(linePath, strokePaint2);
                // The path is reset after stroking, so later indices in this loop stroke an empty
                // line until drawBars rebuilds it.
                linePath.reset();
                // xIndex × 4 / 2 + 1 is that entry's line y slot in pointBuffer.
                drawPoint(c, x, this.pointBuffer.buffer[xIndex * 4 / 2 + 1], chartStyle.colorOffset);
            }
        }
    }

    /**
     * Draws a rounded box at the content top on the side away from the highlight. Its width is the
     * widest "desc：value" text plus two paddings, and its height is one text row per description
     * plus padding between and around the rows; for example, 3 rows give 3 × textHeight + 4 ×
     * markerPadding. The box is filled with textPaint4 in the tickCount color before the per-row
     * colors are applied.
     */
    public void drawMarker(Canvas c, GCommonEntry e, int xIndex) {
        textPaint4.setTextSize(ChartUtils.convertDpToPixel(10));
        textPaint4.setColor(chartStyle.tickCount);

        float temp = measureMarkerWidth(e);
        float width = markerPadding * 2 + temp;
        float markerLeft, markerRight;

        // Compares against the integer midpoint of the visible range. For example, lowest 10 and
        // highest 41 give 25, so xIndex 26 places the box at the left edge.
        if (xIndex > (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2) {
            markerLeft = chart.getContentRect().left;
            markerRight = markerLeft + width + 0f;
        } else {
            markerRight = chart.getContentRect().right;
            markerLeft = markerRight - width;
        }
        markerHeight = textHeight * (e.getMarkDesc().length) + markerPadding * (e.getMarkDesc().length + 1);
        markerRect.left = markerLeft;
        markerRect.right = markerRight;
        markerRect.top = chart.getContentRect().top;
        markerRect.bottom = markerRect.top + markerHeight;

        c.drawRoundRect(markerRect, markerRadius, markerRadius, textPaint4);

        float top = markerPadding + markerRect.top;

        for (int i = 0; i < e.getMarkDesc().length; i++) {
            String v = e.getMarkValue()[i];
            String t = e.getMarkDesc()[i];

            // highlightListener may recolor textPaint4 separately for each row's description and
            // value; without a listener, both use the chartStyle.barWidth color.
            if (this.highlightListener != null) {
                this.highlightListener.onDescPaint(xIndex, i, textPaint4);
            } else {
                textPaint4.setColor(chartStyle.barWidth);
            }
            c.drawText(t + "：", markerPadding + markerLeft, textHeight + top, textPaint4);

            if (this.highlightListener != null) {
                this.highlightListener.onValuePaint(xIndex, i, textPaint4);
            } else {
                textPaint4.setColor(chartStyle.barWidth);
            }
            // The value starts right after the measured description, including its full-width
            // colon.
            temp = textPaint4.measureText(t + "：");
            c.drawText(v, markerPadding + markerLeft + temp, textHeight + top, textPaint4);

            top += textHeight + markerPadding;
        }

    }

    /**
     * Loops over markValue's length and reads markDesc at the same index, so markDesc must be at
     * least as long.
     */
    private float measureMarkerWidth(GCommonEntry e) {
        float width = 0;
        float tmp;
        for (int i = 0; i < e.getMarkValue().length; i++) {
            tmp = textPaint4.measureText(e.getMarkDesc()[i] + "：" + e.getMarkValue()[i]);
            if (tmp > width) {
                width = tmp;
            }
        }
        return width;
    }

    private void calcTextHeight() {
        Paint.FontMetrics fm = textPaint4.getFontMetrics();
        textHeight = (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);
    }

    /**
     * A 4.5dp circle in the highlightIndex color, covered by a 3dp circle in the given color,
     * forms a ringed dot; linePaint is left in FILL style.
     */
    private void drawPoint(Canvas c, float x, float y, int color) {
        linePaint.setColor(chartStyle.highlightIndex);
        linePaint.setStyle(Paint.Style.FILL);
        c.drawCircle(x, y, ChartUtils.convertDpToPixel(4.5F), linePaint);

        linePaint.setColor(color);
        c.drawCircle(x, y, ChartUtils.convertDpToPixel(3), linePaint);
    }

    /**
     * Limit lines, grid lines, extras and limit labels are not drawn by this renderer.
     */
    @Override
    public void drawLimitLines(Canvas canvas, LabelValue lv) {

    }

    @Override
    public void drawGridLines(Canvas canvas) {

    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawLimitLabels(Canvas c,LabelValue lv) {

    }
}
