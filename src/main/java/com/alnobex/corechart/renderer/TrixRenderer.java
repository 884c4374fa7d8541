/*
 * Draws a TRIX indicator panel: two polylines, TRIX and TRMA, across the visible candle range,
 * plus max/min axis labels and a text legend for a highlighted or last-visible index.
 * drawTrixLines fills a TrixBuffer from the entries and seriesValues, maps it to pixels through
 * the right-axis transformer, then walks it four floats per entry, reading TRIX y at offset 1 and
 * TRMA y at offset 3. initBuffers must run before drawing because it creates the buffer and the
 * two Path objects, which are reused across frames and reset after each draw. A value of -100000
 * marks an absent point: it is skipped in the lines and shown as "--" in legends.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;

import java.util.List;

public class TrixRenderer extends HighlightRenderer {

    /**
     * Holds four floats per entry; rebuilt by initBuffers and overwritten in place by each
     * drawTrixLines call.
     */
    private com.alnobex.corechart.renderer2.TrixBuffer lineBuffer;
    private Path trixPath;
    private Path trmaPath;


    public TrixRenderer(com.alnobex.corechart.interfaces.IMainCandleChart chart, com.alnobex.corechart.animation.ChartAnimator animator,
                        com.alnobex.corechart.utils.ViewPortHandler viewPortHandler, int horizontalIndicatorCount) {
        super(chart, animator, viewPortHandler, horizontalIndicatorCount);
    }

    @Override
    public void initBuffers() {
        final com.alnobex.corechart.data.CandleDataSet candleDataSet = candleChart.getCandleData().getCandleDataSet();
        // Sized from the total entry count, four floats per entry, so every entry has room;
        // recreating it on each call lets it follow changes in data size.
        lineBuffer = new com.alnobex.corechart.renderer2.TrixBuffer(candleDataSet.getEntryCountTotal() * 4);
        // The paths are created only once and reused; drawTrixLines resets them after drawing, so
        // they never carry points into the next frame.
        if (trixPath == null) {
            trixPath = new Path();
            trmaPath = new Path();
        }
    }

    @Override
    public void drawData(Canvas canvas) {
        final com.alnobex.corechart.data.CandleDataSet candleDataSet = candleChart.getCandleData().getCandleDataSet();
        drawTrixLines(canvas, candleDataSet);
    }

    @Override
    public void drawExtras(Canvas canvas) {

        // The formatted maximum, with two decimals, is both drawn and used to size the text, so it
        // is computed before the size is chosen.
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getAxisLabelColor());
        final String maxYAxis = com.alnobex.corechart.utils.ChartUtils.formatNumber(candleChart.getCandleData().getYMax(com.alnobex.corechart.components.YAxis.AxisDependency.RIGHT), 2);
        // With drawEnd equal to 301 the labels use a fixed 8dp size and sit right-aligned inside
        // the content rect; otherwise the size is fitted to the left margin using the max label.
        if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
            textPaint.setTextSize(com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(8));
        } else {
            fitTextSize(candleChart.getContentRect().left, maxYAxis);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half of the rounded-up line height plus 2, with integer division: descent minus top of
        // 12.5 gives ceil 13, plus 2 is 15, and 15 / 2 is 7.
        float textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
        float axisPadding = com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(6);
        float lineSpace = com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(2);
        final float textWidth = textPaint.measureText(maxYAxis);
        if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
            // Right alignment makes the x coordinate the text's right end. It is set back to LEFT
            // afterwards because textPaint is shared with the other drawing methods.
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // The top label's baseline is bottom times (barSpace + 0.06), plus half the text
            // height and lineSpace; the bottom label sits lineSpace above the content bottom.
            canvas.drawText(maxYAxis,
                    candleChart.getContentRect().right - axisPadding,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace,
                    textPaint);
            canvas.drawText(com.alnobex.corechart.utils.ChartUtils.formatNumber(candleChart.getCandleData().getYMin(com.alnobex.corechart.components.YAxis.AxisDependency.RIGHT), 2),
                    candleChart.getContentRect().right - axisPadding,
                    candleChart.getContentRect().bottom - lineSpace,
                    textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            // Each label's width is measured separately so both end axisPadding to the left of the
            // content rect, whatever their lengths.
            canvas.drawText(maxYAxis,
                    candleChart.getContentRect().left - textWidth - axisPadding,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace,
                    textPaint);
            final String minYaxis = com.alnobex.corechart.utils.ChartUtils.formatNumber(candleChart.getCandleData().getYMin(com.alnobex.corechart.components.YAxis.AxisDependency.RIGHT), 2);
            final float textWidth2 = textPaint.measureText(minYaxis);
            canvas.drawText(minYaxis,
                    candleChart.getContentRect().left - textWidth2 - axisPadding,
                    candleChart.getContentRect().bottom - lineSpace,
                    textPaint);
        }
    }


    private void drawTrixLines(Canvas canvas, com.alnobex.corechart.data.CandleDataSet dataSet) {

        com.alnobex.corechart.utils.MatrixTransformer trans = candleChart.getTransformer(com.alnobex.corechart.components.YAxis.AxisDependency.RIGHT);
        final float phaseY = animator.getScaleY();
        final float phaseX = animator.getScaleX();
        final List<CandleEntry> entries = dataSet.getEntries();
        // The visible x indices are turned into list positions. minx is clamped to at least 0, and
        // maxx is exclusive and capped at the list size.
        Entry entryFrom = dataSet.getEntryForXIndex(firstVisible);
        Entry entryTo = dataSet.getEntryForXIndex(lastVisible);
        int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());
        // Also drops the last lineStyle entries: with 100 entries and lineStyle 2, maxx is at most
        // 98.
        if (maxx > entries.size() - dataSet.lineStyle) {
            maxx = entries.size() - dataSet.lineStyle;
        }
        // Phase and range must be set before buildBuffer, which reads them together with the
        // TRIX/TRMA series; any exception from it skips this frame's lines entirely.
        lineBuffer.setPhase(phaseY, phaseX);
        lineBuffer.setFrom(minx);
        lineBuffer.setTo(maxx);
        try {
            lineBuffer.buildBuffer(entries, seriesValues);
        } catch (Exception e) {
            return;
        }
        // Converts the buffer in place from values to pixel coordinates.
        trans.mapPointsForMode(lineBuffer.buffer, 402);
        // limit counts floats, not entries. max is the animated upper x index: minx 10, size 50
        // and phaseY 0.5 give ceil(35) = 35, so later entries wait for the animation.
        int size = maxx - minx;
        final float limit = size * 4;
        float max = (int) Math.ceil(size * phaseY + minx);
        boolean isFirstTrix = true;
        boolean isFirstTrma = true;

        List<Double> trixList = seriesValues.get("TRIX");
        List<Double> trmaList = seriesValues.get("TRMA");

        // Stepping by four keeps j / 4 + minx equal to the list position of the entry whose points
        // start at j.
        for (int j = 0; j < limit; j += 4) {
            CandleEntry e = entries.get(j / 4 + minx);
            if (isInBounds(e.getXIndex(), firstVisible, max)) {
                // The slot at j == 0 is never drawn, so both lines begin at the second entry in
                // range.
                if (j <= 0) {
                    continue;
                }
                final float x = lineBuffer.buffer[j];
                // Series values are indexed by the entry's x index, not its list position. The
                // size check guards the lookup, and a skipped point keeps the path open, so the
                // next valid point is joined to the previous one across the gap.
                if (null != trixList && trixList.size() > e.getXIndex() && trixList.get(e.getXIndex()).floatValue() != -100000.0f) {
                    final float y = lineBuffer.buffer[j + 1];
                    if (isFirstTrix) {
                        trixPath.moveTo(x, y);
                    } else {
                        trixPath.lineTo(x, y);
                    }
                    isFirstTrix = false;
                }

                if (null != trmaList && trmaList.size() > e.getXIndex() && trmaList.get(e.getXIndex()).floatValue() != -100000.0f) {
                    final float y = lineBuffer.buffer[j + 3];
                    if (isFirstTrma) {
                        trmaPath.moveTo(x, y);
                    } else {
                        trmaPath.lineTo(x, y);
                    }
                    isFirstTrma = false;
                }
            }
        }
        // TRIX uses the first line colour and TRMA the second; both paths are reset after drawing
        // so the next frame starts empty.
        linePaint.setColor(candleChart.getCandleData().getCandleDataSet().getFirstLineColor());
        canvas.drawPath(trixPath, linePaint);
        linePaint.setColor(candleChart.getCandleData().getCandleDataSet().getSecondLineColor());
        canvas.drawPath(trmaPath, linePaint);
        trixPath.reset();
        trmaPath.reset();
    }

    @Override
    public void drawHighlighted(Canvas canvas, com.alnobex.corechart.utils.IndexedValue[] indices) {
        // The base highlight is drawn first, so this legend text lands on top of it.
        super.drawHighlighted(canvas, indices);
        float left = candleChart.getContentRect().left + padding;
        for (int i = 0; i < indices.length; i++) {
            // Uses the same 10dp size and baseline formula as drawLabels, so the highlight legend
            // sits where the idle legend would.
            textPaint.setTextSize(com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(10));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
            final float lineSpace = com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(2);
            float top = candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace;
            // The title is built from two ChartDefaults values and is drawn for every index, even
            // when no series data is available.
            String trixTitle = "TRIX(" + com.alnobex.corechart.utils.ChartDefaults.labelTextSize + "," + com.alnobex.corechart.utils.ChartDefaults.axisPadding + ")";
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelColor());
            canvas.drawText(trixTitle, left, top, textPaint);
            // the x position keeps advancing across all highlighted indices
            left += textPaint.measureText(trixTitle) + padding * 2;
            int xIndex = indices[i].getIndex();
            com.alnobex.corechart.data.CandleDataSet set = candleChart.getCandleData().getCandleDataSet();
            // Values are shown only for a visible set with a non-empty series map; otherwise only
            // the title is drawn for this index.
            if (set != null && set.isVisible()
                    && null != seriesValues && seriesValues.size() > 0) {
                List<Double> trixValues = seriesValues.get("TRIX");
                String trixValuesStr = "--";
                // When the TRIX list is too short for this index, nothing is drawn and TRMA takes
                // its place at the current x.
                if (null != trixValues && trixValues.size() > xIndex) {
                    final double data = trixValues.get(xIndex);
                    // A missing value prints a bare "--" here, without the "TRIX:" prefix that
                    // drawLabels keeps.
                    if (data == -100000) {
                        trixValuesStr = "--";
                    } else {
                        trixValuesStr = String.format("TRIX:%s", com.alnobex.corechart.utils.ChartUtils.formatNumber(data, 2));
                    }
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getFirstLineColor());
                    canvas.drawText(trixValuesStr, left, top, textPaint);
                    left = left + textPaint.measureText(trixValuesStr) + padding * 2;
                }

                List<Double> trmaValues = seriesValues.get("TRMA");
                String trmaValuesStr = "--";
                // Drawn after the TRIX value, starting at the x position that the TRIX text
                // advanced to.
                if (null != trmaValues && trmaValues.size() > xIndex) {
                    final double data = trmaValues.get(xIndex);
                    if (data == -100000) {
                        trmaValuesStr = "--";
                    } else {
                        trmaValuesStr = String.format("TRMA:%s", com.alnobex.corechart.utils.ChartUtils.formatNumber(data, 2));
                    }
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getSecondLineColor());
                    canvas.drawText(trmaValuesStr, left, top, textPaint);
                }
            }
        }
    }


    @Override
    public void drawLabels(Canvas canvas) {
        // The title is drawn before any data check, so it appears even when the function returns
        // early below.
        float left = candleChart.getContentRect().left + padding;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(10));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
        final float lineSpace = com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(2);
        float top = candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace;
        float width;
        String trixTitle = "TRIX(" + com.alnobex.corechart.utils.ChartDefaults.labelTextSize + "," + com.alnobex.corechart.utils.ChartDefaults.axisPadding + ")";
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelColor());
        canvas.drawText(trixTitle, left, top, textPaint);
        width = left + textPaint.measureText(trixTitle) + padding * 2;
        // Reads the value one index before the highest visible one: a highest visible index of 120
        // shows the values at 119.
        int xIndex = candleChart.getHighestVisibleXIndex() - 1;
        com.alnobex.corechart.data.CandleDataSet set = candleChart.getCandleData().getCandleDataSet();
        if (set == null) {
            return;
        }
        CandleEntry mMinDateEntry = set.getEntryForXIndex(xIndex);
        // Stops after the title unless an entry exists at exactly that x index and series values
        // have been computed.
        if (mMinDateEntry == null || mMinDateEntry.getXIndex() != xIndex
                || null == seriesValues || seriesValues.size() <= 0) {
            return;
        }
        List<Double> trixValues = seriesValues.get("TRIX");
        String trixValuesStr = "--";
        if (null != trixValues && trixValues.size() > xIndex) {
            final double data = trixValues.get(xIndex);
            // A missing value keeps its prefix and shows as "TRIX:--".
            if (data == -100000) {
                trixValuesStr = "TRIX:--";
            } else {
                trixValuesStr = String.format("TRIX:%s", com.alnobex.corechart.utils.ChartUtils.formatNumber(data, 2));
            }
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getFirstLineColor());
            canvas.drawText(trixValuesStr, width, top, textPaint);
            width = width + textPaint.measureText(trixValuesStr) + padding * 2;
        }

        List<Double> trmaValues = seriesValues.get("TRMA");
        String trmaValuesStr = "--";
        // Starts at width, which includes the TRIX text only if that text was drawn.
        if (null != trmaValues && trmaValues.size() > xIndex) {
            final double data = trmaValues.get(xIndex);
            if (data == -100000) {
                trmaValuesStr = "TRMA:--";
            } else {
                trmaValuesStr = String.format("TRMA:%s", com.alnobex.corechart.utils.ChartUtils.formatNumber(data, 2));
            }
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getSecondLineColor());
            canvas.drawText(trmaValuesStr, width, top, textPaint);
        }
    }

}
