/*
 * Draws one index line against the left axis and writes a title with the line's current value at
 * the top of the content area. initBuffers must run before drawData, because drawBBILine fills the
 * buffer and path that it creates. drawBBILine builds the visible entries into the buffer, maps
 * them to screen coordinates and joins them into one path that starts after the longest of four
 * ChartDefaults periods. drawLabels shows the value for the entry just before the highest visible
 * x index, and drawHighlighted shows it for each highlighted index.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.BullBearIndexData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.LeftValueBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class BBIRenderer extends DataRenderer {

    /**
     * Supplies the candle data, the left-axis transformer, the content rectangle and the value
     * formatter for every drawing method.
     */
    protected IMainCandleChart chart;
    /**
     * Each entry takes an x,y pair in the buffer, so index i/pointsPerEntry in drawBBILine maps a
     * buffer slot back to its entry.
     */
    private int pointsPerEntry = 2;
    private LeftValueBuffer lineBuffer;
    private Path linePath;


    public BBIRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int axisFlag) {
        super(animator, viewPortHandler, axisFlag);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
        CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
        // Sized from the total entry count, not the visible count, so any visible range fits
        // without reallocating during drawing.
        lineBuffer = new LeftValueBuffer(dataSet.getEntryCountTotal() * pointsPerEntry);
        linePath = new Path();
    }

    @Override
    public void drawData(Canvas c) {
        drawBBILine(c, chart.getCandleData().getCandleDataSet());
    }

    private void drawBBILine(Canvas c, CandleDataSet candleDataSet) {
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = candleDataSet.getEntries();
        CandleEntry entryFrom = candleDataSet.getEntryForXIndex(firstVisible);
        CandleEntry entryTo = candleDataSet.getEntryForXIndex(lastVisible);
        // A negative index from getEntryIndex is raised to 0.
        int minx = Math.max(candleDataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(candleDataSet.getEntryIndex(entryTo) + 1, entries.size());
        // Leaves the last lineStyle entries out of the line; with 100 entries and lineStyle 2,
        // maxx is capped at 98.
        if (maxx > entries.size() - candleDataSet.lineStyle) {
            maxx = entries.size() - candleDataSet.lineStyle;
        }
        lineBuffer.setWidth(candleDataSet.getBodySpace());
        lineBuffer.setPhase(phaseY,phaseX);
        lineBuffer.setFrom(minx);
        lineBuffer.setTo(maxx);
        // If building fails, nothing is drawn for this frame and the path is left as the last
        // reset made it.
        try {
            lineBuffer.buildBuffer(entries);
        } catch (Exception e) {
            return;
        }
        // Converts the buffer to screen coordinates through the left-axis transformer; the path
        // below reads the same array.
        trans.mapPointsForMode(lineBuffer.buffer, 401);
        int start = 0;
        int count = maxx - minx;
        float maxValueCount = pointsPerEntry * count;
        // Last x index allowed under the vertical animation phase: minx 10, count 40 and phaseY
        // 0.5 give ceil(30) = 30.
        float maxVisibleIndex = (int) Math.ceil(minx + count * phaseY);

        int maxPeriod = getMaxPeriod();

        // the line begins once the longest period has enough entries
        int startIndex = (maxPeriod - minx) > 0 ? (maxPeriod - minx) : 0;
        boolean drawStart = true;
        // With maxPeriod 24 and minx 4, startIndex is 20 and the first point reads slots 40 and
        // 41; if slot 40 is past the buffer end, no path is drawn at all.
        if (startIndex * pointsPerEntry > lineBuffer.buffer.length - 1) {
            drawStart = false;
        } else {
            linePath.moveTo(lineBuffer.buffer[startIndex * pointsPerEntry],
                    lineBuffer.buffer[startIndex * pointsPerEntry + 1]);
        }

        // drawLabels sets the style back to FILL before it draws text.
        textPaint.setStyle(Paint.Style.STROKE);
        // Adds one point per entry that lies between firstVisible and maxVisibleIndex, skipping
        // slot 0, and only once the visible range starts past the longest period or the entry
        // position plus one reaches startIndex.
        for (int i = start; i < maxValueCount; i += pointsPerEntry) {
            if (isInBounds(entries.get(i/pointsPerEntry + minx).getXIndex(), firstVisible, maxVisibleIndex) && i > 0 && drawStart) {
                if (minx >= (maxPeriod + 1) || (i/pointsPerEntry + 1) >= (startIndex)) {
                    linePath.lineTo(lineBuffer.buffer[i],
                            lineBuffer.buffer[i + 1]);
                }
            }
        }

        if(drawStart) {
            linePaint.setColor(chart.getCandleData().getCandleDataSet().indexLineColor);
            c.drawPath(linePath,linePaint);
        }
        // Clearing the path here means the next frame starts a new line instead of extending this
        // one.
        linePath.reset();
    }


    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] highlights) {
        // The title is drawn again for every highlight at the same spot, before the data set and
        // entry checks, so it shows even when the value is skipped.
        for(int i = 0; i < highlights.length; i++) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Half the text height, rounded down after adding 2 pixels.
            int heightM = (int) ((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
            float left = padding;
            // Baseline offset from the content top: half the text height plus half of
            // barWidthRatio.
            float top = heightM / 2.0f + chart.getCandleData().getCandleDataSet().barWidthRatio / 2.0f;
            float labelSpace = labelOffset;
            String str = "BBI(" + ChartDefaults.dashLength + "," + ChartDefaults.gridLineWidth +  ","  + ChartDefaults.pointRadius + "," + ChartDefaults.selectionPadding + ") ";
            float maWidth = textPaint.measureText(str);
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
            c.drawText(str, chart.getContentRect().left + left, chart.getContentRect().top + top, textPaint);
            int xIndex = highlights[i].getIndex();
            CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
            // A hidden or missing data set skips only this highlight's value.
            if (dataSet == null || !dataSet.isVisible()) { continue; }
            CandleEntry e = dataSet.getEntryForXIndex(xIndex);
            if (e == null || e.getXIndex() != xIndex) continue;

            textPaint.setColor(chart.getCandleData().getCandleDataSet().getTextColor());
            // A left entry that is not BullBearIndexData skips this highlight, and later ones are
            // still drawn.
            if (!(e.getLeftEntry() instanceof BullBearIndexData)) continue;
            BullBearIndexData data = (BullBearIndexData) e.getLeftEntry();
            String valStr;
            if (data == null) continue;
            // A value of exactly zero shows the label with no number.
            if (data.getBullBearIndex() == 0) {
                valStr = "BBI:";
            } else {
                // A highlightColor (the digits) of -1 means the default formatter's digits plus one, for example 2
                // becomes 3.
                valStr = "BBI:" + ChartUtils.formatFloatDigits(data.getBullBearIndex(), chart.getCandleData().getCandleDataSet().highlightColor==-1?(chart.getDefaultValueFormatter().getDecimals()+1):chart.getCandleData().getCandleDataSet().highlightColor);
            }
            // The value starts after the measured title width plus labelOffset, so it never
            // overlaps the title.
            float x = chart.getContentRect().left + padding  + maWidth + labelSpace;
            float y = chart.getContentRect().top +  top;
            textPaint.setColor(chart.getCandleData().getCandleDataSet().indexLineColor);
            c.drawText(valStr, x, y, textPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawLabels(Canvas c) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int heightM = (int) ((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
        float top = heightM / 2.0f + chart.getCandleData().getCandleDataSet().barWidthRatio / 2.0f;
        float labelSpace = labelOffset;
        String str = "BBI(" + ChartDefaults.dashLength + "," + ChartDefaults.gridLineWidth +  ","  + ChartDefaults.pointRadius + "," + ChartDefaults.selectionPadding + ") ";
        float maWidth = textPaint.measureText(str);
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
        c.drawText(str, chart.getContentRect().left + padding, chart.getContentRect().top + top, textPaint);
        // Uses the entry just before the highest visible x index, and shows no value unless an
        // entry has exactly that x index.
        int index = chart.getHighestVisibleXIndex() - 1;
        CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
        if (dataSet == null) { return; }
        CandleEntry e = dataSet.getEntryForXIndex(index);
        if (e == null || e.getXIndex() != index) return;

        String valStr;
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getTextColor());

        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        if (!(e.getLeftEntry() instanceof BullBearIndexData)) return;
        BullBearIndexData data = (BullBearIndexData) e.getLeftEntry();
        if (data == null) return;
        if (data.getBullBearIndex() == 0) {
            valStr = "BBI:";
        } else {
            valStr = "BBI:" + ChartUtils.formatFloatDigits(data.getBullBearIndex(), chart.getCandleData().getCandleDataSet().highlightColor==-1?(chart.getDefaultValueFormatter().getDecimals()+1):chart.getCandleData().getCandleDataSet().highlightColor);
        }
        // The measured width is not used; the x position depends only on the title width.
        textPaint.measureText(valStr);

        float x = chart.getContentRect().left + padding  + maWidth + labelSpace;
        float y = chart.getContentRect().top +  top;
        textPaint.setColor(chart.getCandleData().getCandleDataSet().indexLineColor);
        c.drawText(valStr, x, y, textPaint);
    }

    /**
     * Returns the largest of the four periods, which sets where the line may begin; periods 3, 6,
     * 12 and 24 give 24.
     */
    private int getMaxPeriod() {
        int maxPeriod = ChartDefaults.dashLength;
        if(ChartDefaults.gridLineWidth > maxPeriod) {
            maxPeriod = ChartDefaults.gridLineWidth;
        }
        if(ChartDefaults.pointRadius > maxPeriod) {
            maxPeriod = ChartDefaults.pointRadius;
        }
        if(ChartDefaults.selectionPadding > maxPeriod) {
            maxPeriod = ChartDefaults.selectionPadding;
        }
        return maxPeriod;
    }
}
