/*
 * Draws three lines against the right axis, min and max axis labels, and a title row with three
 * values, layered over what HighlightRenderer draws through the super calls. initBuffers must run
 * before drawData; the three paths are created once and reset after every draw. drawBiasLines
 * fills a buffer with six floats per entry, maps it to screen coordinates and adds points to each
 * path once its own ChartDefaults period is covered. The second and third lines are tested inside
 * the first line's check, so they only gain points where the first line's condition also holds.
 * drawLabels shows values for the entry before the highest visible x index, and drawHighlighted
 * shows them for each highlighted index.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.BiasData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.TripleLineBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;
import org.ellalix.log.LogUtils;

import java.util.List;

public class BIASRenderer extends HighlightRenderer {

    /**
     * Holds three x,y pairs per entry; drawing uses the first pair's x for all three lines and the
     * y values at offsets 1, 3 and 5.
     */
    private TripleLineBuffer buffer;
    private Path firstPath;
    private Path secondPath;
    private Path thirdPath;

    public BIASRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int axisFlag) {
        super(chart, animator, viewPortHandler, axisFlag);
    }

    @Override
    public void initBuffers() {
        CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();
        // Six floats for every entry in the data set, so any visible range fits.
        buffer = new TripleLineBuffer(dataSet.getEntryCountTotal() * 6 );
        // The paths are created only on the first call and reused after later calls.
        if(firstPath == null) {
            firstPath = new Path();
            secondPath = new Path();
            thirdPath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        // The superclass draws first, so the lines and axis labels are painted over its output.
        super.drawData(c);
        drawBiasLines(c, candleChart.getCandleData().getCandleDataSet());
        drawAxisLabels(c, true);
    }

    private void drawBiasLines(Canvas c, CandleDataSet candleDataSet) {
        // The right-axis transformer is used here, and the axis labels below read the right-axis
        // min and max.
        MatrixTransformer trans = candleChart.getTransformer(YAxis.AxisDependency.RIGHT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = candleDataSet.getEntries();
        CandleEntry entryFrom = candleDataSet.getEntryForXIndex(firstVisible);
        CandleEntry entryTo = candleDataSet.getEntryForXIndex(lastVisible);
        int minx = Math.max(candleDataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(candleDataSet.getEntryIndex(entryTo) + 1, entries.size());
        // Leaves the last lineStyle entries out; 100 entries with lineStyle 2 cap maxx at 98.
        if (maxx > entries.size() - candleDataSet.lineStyle) {
            maxx = entries.size() - candleDataSet.lineStyle;
        }
        buffer.setWidth(candleDataSet.getBodySpace());
        buffer.setPhase(phaseY, phaseX);
        buffer.setFrom(minx);
        buffer.setTo(maxx);
        // If building fails, nothing is drawn this frame.
        try {
            buffer.buildBuffer(entries);
        } catch (Exception e) {
            return;
        }
        // Converts the buffer to screen coordinates with mode 402; the loop reads the same array.
        trans.mapPointsForMode(buffer.buffer, 402);
        int start = 0;
        int count = maxx - minx;
        float maxValueCount = count * 6;
        // With minx 10, count 40 and phaseY 0.5, points stop after x index 30.
        float maxVisibleIndex = (int) Math.ceil(minx + count * phaseY);
        // a line is drawn only when the buffer holds more points than its period
        boolean drawfirst = Math.max(ChartDefaults.arrowSize, 0) * 6 < buffer.buffer.length - 6;
        // With a period of 6 and a 600-float buffer, 36 < 594, so that line is drawn.
        boolean drawsecond = Math.max(ChartDefaults.iconSize, 0) * 6 < buffer.buffer.length - 6;
        boolean drawthird = Math.max(ChartDefaults.tooltipPadding, 0) * 6 < buffer.buffer.length - 6;
        // The first qualifying point of each line becomes a moveTo and later points become lineTo,
        // so each line is one unbroken path from where its condition is first met.
        boolean drawStart1 = false;
        boolean drawStart2 = false;
        boolean drawStart3 = false;
        for (int i = start; i < maxValueCount; i += 6) {
            // i > 0 skips the first visible entry, and entries past maxVisibleIndex are left out.
            if (isInBounds(entries.get(i/6 + minx).getXIndex(), firstVisible, maxVisibleIndex) && i > 0) {
                // With arrowSize 6 and minx 0, points start at i/6 = 5 (i = 30); when minx is at
                // least 7, every visible entry qualifies.
                if (minx >= (ChartDefaults.arrowSize + 1) || (i/6 + 1) >= (ChartDefaults.arrowSize - minx)) {
                    float startX = getBufferValue(i);
                    if (drawfirst) {
                        float startY = getBufferValue(i + 1);
                        if (!drawStart1) {
                            firstPath.moveTo(startX, startY);
                        } else {
                            firstPath.lineTo(startX, startY);
                        }
                        drawStart1 = true;
                    }
                    // Nested inside the first line's check, so the second and third lines gain no
                    // points where the first line's condition fails.
                    if (minx >= (ChartDefaults.iconSize + 1) || (i/6 + 1) >= (ChartDefaults.iconSize - minx)) {
                        if (drawsecond) {
                            float startY = getBufferValue(i + 3);
                            if (!drawStart2) {
                                secondPath.moveTo(startX, startY);
                            } else {
                                secondPath.lineTo(startX, startY);
                            }
                            // Logs every point added to the second line.
                            LogUtils.debug("chartstarty", "second " + startY);
                            drawStart2 = true;
                        }
                        if (minx >= (ChartDefaults.tooltipPadding + 1) || (i/6 + 1) >= (ChartDefaults.tooltipPadding - minx)) {
                            if (drawthird) {
                                float startY = getBufferValue(i + 5);
                                if (!drawStart3) {
                                    thirdPath.moveTo(startX, startY);
                                } else {
                                    thirdPath.lineTo(startX, startY);
                                }
                                drawStart3 = true;
                            }
                        }

                    }
                }


            }
        }
        // Only lines that passed their buffer-length check are painted, each in its own data set
        // color.
        if (drawfirst) {
            linePaint.setColor(candleDataSet.getFirstLineColor());
            c.drawPath(firstPath, linePaint);
        }
        if (drawsecond) {
            linePaint.setColor(candleDataSet.getSecondLineColor());
            c.drawPath(secondPath, linePaint);
        }
        if (drawthird) {
            linePaint.setColor(candleDataSet.getThirdLineColor());
            c.drawPath(thirdPath, linePaint);
        }
        // Clearing the paths keeps the next frame from extending this frame's lines.
        firstPath.reset();
        secondPath.reset();
        thirdPath.reset();
    }

    /**
     * Returns 0 instead of throwing when the index is past the buffer or the buffer is absent;
     * that 0 is then used as a coordinate.
     */
    private float getBufferValue(int index) {
        if (buffer != null && buffer.buffer != null &&  index < buffer.buffer.length) {
            return buffer.buffer[index];
        }
        return 0.0f;
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        // The title is drawn again for each highlight before the entry checks, so it shows even
        // when no values follow.
        for (int i = 0; i < indices.length; i++) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            int heightM = (int) ((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
            float left = padding;
            float gap = ChartUtils.convertDpToPixel(2);
            float top = heightM + gap;
            String str = "BIAS(" + ChartDefaults.arrowSize + "," + ChartDefaults.iconSize +  ","  + ChartDefaults.tooltipPadding + ")";
            float maWidth = textPaint.measureText(str);
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTextColor());
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTitleColor());
            // The title row sits at a fraction of the content bottom: bottom 400 and barSpace 0.1
            // give 400 × 0.16 = 64, plus top.
            c.drawText(str, candleChart.getContentRect().left + left, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + top, textPaint);

            int index = indices[i].getIndex();
            CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();
            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }
            CandleEntry entry = dataSet.getEntryForXIndex(index);
            if (entry == null || entry.getXIndex() != index) continue;
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTextColor());
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
            // Entries without BiasData get only the title for this highlight.
            if (entry.getEntry() instanceof BiasData) {
                BiasData data = (BiasData) entry.getEntry();
                // Values are scaled by the horizontal animation phase, so they grow from zero
                // while the chart animates.
                String valStr1 = getValueLabel(data.getBias1() * animator.getScaleX(), 0);
                float valStrWidth1 = textPaint.measureText(valStr1);
                String valStr2 = getValueLabel(data.getBias2() * animator.getScaleX(), 1);
                float valStrWidth2 = textPaint.measureText(valStr2);
                String valStr3 = getValueLabel(data.getBias3() * animator.getScaleX(), 2);
                float x = candleChart.getContentRect().left + left + maWidth;
                float y = candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + top;
                textPaint.setColor(dataSet.getFirstLineColor());
                c.drawText(valStr1, labelOffset + x, y, textPaint);

                textPaint.setColor(dataSet.getSecondLineColor());
                // Each value is placed after the title, the widths of the values before it and a
                // growing multiple of labelOffset; the third value also adds gap.
                c.drawText(valStr2, labelOffset * 2 + x + valStrWidth1, y, textPaint);

                textPaint.setColor(dataSet.getThirdLineColor());
                c.drawText(valStr3, labelOffset * 3 + x + valStrWidth1 + gap + valStrWidth2, y, textPaint);
            }
        }
        // The superclass draws its highlight after these labels, on top of them.
        super.drawHighlighted(c, indices);
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
    }

    /**
     * Drawn only when minOnlyAx is true, which is the value drawData passes.
     */
    private void drawAxisLabels(Canvas c, boolean minOnlyAx) {
        if (!minOnlyAx) return;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getAxisLabelColor());
        String maxStr = ChartUtils.formatNumber(candleChart.getCandleData().getYMax(YAxis.AxisDependency.RIGHT), 2);
        // A drawEnd of 301 uses a fixed 8dp size with the labels right-aligned inside the right
        // edge; any other value fits the size to the left margin and places the labels to the left
        // of the content area.
        if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301){
            textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
        } else {
            fitTextSize(candleChart.getContentRect().left, maxStr);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Half the text height, rounded down after adding 2 pixels; it moves the max label below
        // the title row.
        int height = (int)((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
        float left = ChartUtils.convertDpToPixel(6);
        float top = ChartUtils.convertDpToPixel(2);
        float fontWidth = textPaint.measureText(maxStr);
        if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301){
            textPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(maxStr, candleChart.getContentRect().right - left, candleChart.getContentRect().bottom * ( 0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + height + top, textPaint);
            String minStr = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(YAxis.AxisDependency.RIGHT), 2);
            textPaint.measureText(minStr);
            c.drawText(minStr, candleChart.getContentRect().right - left, candleChart.getContentRect().bottom - top, textPaint);
            // Alignment goes back to LEFT because textPaint is shared with the title and value
            // drawing.
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            c.drawText(maxStr, candleChart.getContentRect().left - fontWidth - left, candleChart.getContentRect().bottom * ( 0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + height + top, textPaint);

            String minStr = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(YAxis.AxisDependency.RIGHT), 2);

            float minfontWidth = textPaint.measureText(minStr);
            // Each label is moved left by its own measured width so its right end sits left of the
            // content edge minus left.
            c.drawText(minStr, candleChart.getContentRect().left - minfontWidth - left, candleChart.getContentRect().bottom - top, textPaint);
        }
    }

    @Override
    public void drawLabels(Canvas c) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int heightM = (int) ((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
        float left = padding;
        float gap = ChartUtils.convertDpToPixel(2);
        float top = heightM + gap;
        String str = "BIAS(" + ChartDefaults.arrowSize + "," + ChartDefaults.iconSize +  ","  + ChartDefaults.tooltipPadding + ")";
        float maWidth = textPaint.measureText(str);
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTextColor());
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTitleColor());
        c.drawText(str, candleChart.getContentRect().left + left, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + top, textPaint);
        // Uses the entry just before the highest visible x index, and shows no values unless an
        // entry has exactly that x index.
        int index = candleChart.getHighestVisibleXIndex() - 1;
        CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();
        if (dataSet == null) { return; }
        CandleEntry e = dataSet.getEntryForXIndex(index);
        if (e == null || e.getXIndex() != index) return;

        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTextColor());
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        // A non-BiasData entry leaves only the title drawn.
        if (!(e.getEntry() instanceof BiasData)) return;
        BiasData data = (BiasData) e.getEntry();
        String valStr1 = getValueLabel(data.getBias1() * animator.getScaleX(), 0);
        float valStrWidth1 = textPaint.measureText(valStr1);
        String valStr2 = getValueLabel(data.getBias2() * animator.getScaleX(), 1);
        float valStrWidth2 = textPaint.measureText(valStr2);
        String valStr3 = getValueLabel(data.getBias3() * animator.getScaleX(), 2);
        float x = candleChart.getContentRect().left + left + maWidth;
        float y = candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + top;
        textPaint.setColor(dataSet.getFirstLineColor());
        c.drawText(valStr1, labelOffset + x, y, textPaint);

        textPaint.setColor(dataSet.getSecondLineColor());
        c.drawText(valStr2, labelOffset * 2 + x + valStrWidth1, y, textPaint);

        textPaint.setColor(dataSet.getThirdLineColor());
        // Same layout as drawHighlighted: the value offsets grow with labelOffset and the widths
        // of the values drawn before.
        c.drawText(valStr3, labelOffset * 3 + x + valStrWidth1 + gap + valStrWidth2, y, textPaint);
    }

    /**
     * Types 0, 1 and 2 get fixed BIAS1 to BIAS3 prefixes, and any other type gets a prefix built
     * from tooltipPadding; every value is formatted with two decimals.
     */
    private String getValueLabel(double value, int type) {
        String label;
        if (type == 0) {
            label = "BIAS1:" + ChartUtils.formatNumber(value, 2);
        } else if (type == 1){
            label = "BIAS2:" + ChartUtils.formatNumber(value, 2);
        } else if (type == 2) {
            label = "BIAS3:" + ChartUtils.formatNumber(value, 2);
        } else {
            label = "BIAS" + ChartDefaults.tooltipPadding + ":" + ChartUtils.formatNumber(value, 2);
        }
        return label;
    }
}
