/*
 * Draws an indicator pane: a line through each visible entry's value mapped with the right-axis
 * transformer, a title, the value of either the highlighted entries or the entry before the
 * highest visible one, and max and min labels for the right axis. HighlightRenderer's drawData,
 * drawHighlighted and drawExtras run as part of the overrides. initBuffers must run first so the
 * line buffer and the path exist. ChartDefaults.subtitleTextSize is both shown in the title and
 * used as the entry index where the line starts.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.CommodityChannelIndexData;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.LineBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * cci线
 */
public class CciRenderer extends HighlightRenderer {

    /**
     * Holds two floats per entry, x then y, which are replaced by pixel coordinates after mapping.
     */
    private LineBuffer cciBuffer;
    /**
     * Reused between frames and reset after each draw.
     */
    private Path path;
    private float[] matrixValues;

    public CciRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int index) {
        super(chart, animator, viewPortHandler, index);
    }

    @Override
    public void initBuffers() {
        // The buffer covers every entry in the set, but the path is created only once, so calling
        // this again keeps the same Path.
        CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();
        cciBuffer = new LineBuffer(dataSet.getEntryCountTotal() * 2);
        if (path == null) {
            path = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        // The parent draws first, then the line, then the upper axis labels, so the labels paint
        // over the line.
        super.drawData(c);
        CandleDataSet candleDataSet = candleChart.getCandleData().getCandleDataSet();
        drawCciLine(c, candleDataSet);
        drawAxisLabels(c, true);
    }


    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] results) {
        // For each result the title is drawn again. The value is drawn only when the data set is
        // visible and has an entry at exactly that x index.
        for (int i = 0; i < results.length; i++) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float margin = 2;
            float textHeight = (float) Math.ceil(fm.descent - fm.top) + margin;

            // fmSpace is half the line height, truncated; textHeight is then reused as a 2dp gap.
            float fmSpace = (int) (textHeight / 2);
            textHeight = ChartUtils.convertDpToPixel(2);
            String viewName = "CCI(" + ChartDefaults.subtitleTextSize + ")";
            float nameLen = textPaint.measureText(viewName);
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorBa());
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorAZ());

            c.drawText(viewName, candleChart.getContentRect().left + padding, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + fmSpace + textHeight, textPaint);

            int xIndex = results[i].getIndex();

            CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();

            if (dataSet == null || !dataSet.isVisible())
                continue;

            CandleEntry e = dataSet.getEntryForXIndex(xIndex);

            if (e == null || e.getXIndex() != xIndex)
                continue;

            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorBa());
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
            // The entry's payload is cast to CommodityChannelIndexData, so any other payload type
            // throws ClassCastException.
            String valString = formatValue(((CommodityChannelIndexData) e.getEntry()).getCommodityChannelIndex());
            textPaint.setColor(dataSet.getRangeColorAh());
            c.drawText(valString, candleChart.getContentRect().left + nameLen + padding + labelOffset, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + fmSpace + textHeight, textPaint);
        }

        // The parent's highlight drawing runs after this text.
        super.drawHighlighted(c, results);
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);

        // With false, drawAxisLabels draws nothing.
        drawAxisLabels(c, false);
    }


    /**
     * Only the isUp branch draws, so a false argument returns without output.
     */
    private void drawAxisLabels(Canvas c, boolean isUp) {

        if (isUp) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorAK());
            // Labels are formatted with two decimal places.
            int k = 2;
            String valueString = ChartUtils.formatNumber(candleChart.getCandleData().getYMax(YAxis.AxisDependency.RIGHT), k);
            // When getDrawEnd() returns 301 the size is fixed at 8dp. Otherwise fitTextSize
            // shrinks the size from 10dp, one pixel at a time, until the text fits in the area
            // left of the content minus 6dp or reaches 3dp.
            if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
                textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
            } else {
                fitTextSize(candleChart.getContentRect().left, valueString);
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float margin = 2;
            float textHeight = (float) Math.ceil(fm.descent - fm.top) + margin;

            float fmSpace = (int) (textHeight / 2);
            // textHeight is reused as a 6dp horizontal gap from the content edge.
            textHeight = ChartUtils.convertDpToPixel(6);
            float offset = ChartUtils.convertDpToPixel(2);
            float valueSpace = textPaint.measureText(valueString);

            //显示横向右侧最大值
            if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
                // Right alignment makes x the end of the text, so both labels end 6dp inside the
                // right edge. The max sits near the top of the pane and the min sits 2dp above the
                // bottom.
                textPaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(valueString, candleChart.getContentRect().right - textHeight, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + fmSpace + offset, textPaint);

                String valueString2 = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(YAxis.AxisDependency.RIGHT), k);
                float valueSpace2 = textPaint.measureText(valueString2);
                c.drawText(valueString2, candleChart.getContentRect().right - textHeight, candleChart.getContentRect().bottom - offset, textPaint);

                // Alignment is restored so later text drawn with this paint starts at its x.
                textPaint.setTextAlign(Paint.Align.LEFT);

            } else {

                // Each label's x is the content's left minus its own width and the 6dp gap, so it
                // ends just before the content.
                c.drawText(valueString, candleChart.getContentRect().left - valueSpace - textHeight, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + fmSpace + offset, textPaint);

                String valueString2 = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(YAxis.AxisDependency.RIGHT), k);
                float valueSpace2 = textPaint.measureText(valueString2);
                c.drawText(valueString2, candleChart.getContentRect().left - valueSpace2 - textHeight, candleChart.getContentRect().bottom - offset, textPaint);

            }
        }
    }

    @Override
    public void drawLabels(Canvas c) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float margin = 2;
        float textHeight = (float) Math.ceil(fm.descent - fm.top) + margin;

        float fmSpace = (int) (textHeight / 2);
        textHeight = ChartUtils.convertDpToPixel(2);
        String viewName = "CCI(" + ChartDefaults.subtitleTextSize + ")";
        float nameLen = textPaint.measureText(viewName);
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorBa());
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorAZ());

        c.drawText(viewName, candleChart.getContentRect().left + padding, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + fmSpace + textHeight, textPaint);

        // The value shown is for the entry one before the highest visible x index; if no entry
        // sits exactly there, only the title is drawn.
        int xIndex = candleChart.getHighestVisibleXIndex() - 1;

        CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();

        if (dataSet == null)
            return;

        CandleEntry e = dataSet.getEntryForXIndex(xIndex);

        if (e == null || e.getXIndex() != xIndex)
            return;

        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getColorBa());
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        String valString = formatValue(((CommodityChannelIndexData) e.getEntry()).getCommodityChannelIndex());
        textPaint.setColor(dataSet.getRangeColorAh());
        c.drawText(valString, candleChart.getContentRect().left + nameLen + padding + labelOffset, candleChart.getContentRect().bottom * (0.06f + candleChart.getCandleData().getCandleDataSet().barSpace) + fmSpace + textHeight, textPaint);

    }

    private void drawCciLine(Canvas c, CandleDataSet dataSet) {
        // This line uses the right-axis transformer, while candle bodies use the left-axis one.
        MatrixTransformer trans = candleChart.getTransformer(YAxis.AxisDependency.RIGHT);

        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();

        List<CandleEntry> entries = dataSet.getEntries();

        Entry entryFrom = dataSet.getEntryForXIndex(firstVisible);
        Entry entryTo = dataSet.getEntryForXIndex(lastVisible);

        int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());

        // Ends the line lineStyle entries before the end; with 100 entries and lineStyle 2, maxx
        // is at most 98.
        if (maxx > entries.size() - dataSet.lineStyle) {
            maxx = entries.size() - dataSet.lineStyle;
        }

        matrixValues = new float[]{0, 100, 0, 0, 0, 50};
        trans.mapPointsBase(matrixValues);

        cciBuffer.setPhase(phaseY, phaseX);
        cciBuffer.setFrom(minx);
        cciBuffer.setTo(maxx);
        try {
            cciBuffer.buildBuffer(entries);
        } catch (Exception e) {
            return;
        }

        // Converts buffer values to pixel coordinates in place.
        trans.mapPointsForMode(cciBuffer.buffer, 402);

        int colspan = (maxx - minx);
        float colLen = colspan * 2;
        float intPoint = (int) Math.ceil(colspan * phaseY + minx);

        CandleEntry e;
        // With subtitleTextSize 14 and minx 5, remainIndex is 8 and j is 16. The path then starts
        // at entry 13, and points are added from offset 9 onward.
        int remainIndex = ChartDefaults.subtitleTextSize - minx - 1;
        int j = 0;
        // the line starts at the subtitleTextSize-th entry, each entry takes two buffer values
        if (remainIndex > 0) {
            j = remainIndex * 2;
        }
        // When the starting offset lies past the buffer, nothing is drawn.
        if (j > cciBuffer.buffer.length - 1) {
            return;
        }
        path.moveTo(cciBuffer.buffer[j], cciBuffer.buffer[j + 1]);
        for (int k = 0; k < (colLen); k += 2) {
            e = entries.get(minx + k / 2);
            // Out-of-range entries are skipped and the path continues from the last point added.
            if (!isInBounds(e.getXIndex(), firstVisible, intPoint))
                continue;
            // Offset 0 is never passed to lineTo; when j is 0 it is already the moveTo point.
            if (k > 0) {
                if (minx >= ChartDefaults.subtitleTextSize || k / 2 >= ChartDefaults.subtitleTextSize - minx) {
                    float x = cciBuffer.buffer[k];
                    float y = cciBuffer.buffer[k + 1];
                    path.lineTo(x, y);
                }
            }
        }


        // The path is reset after drawing so the next frame starts empty.
        linePaint.setColor(dataSet.getRangeColorAh());
        c.drawPath(path, linePaint);
        path.reset();
    }

    private String formatValue(double value) {
        // Prefixes the value with "CCI:" and formats it with two decimals.
        return "CCI" + ":" + ChartUtils.formatNumber(value, 2);
    }

}
