/*
 * Draws a volume panel: one vertical line per visible candle, coloured and styled by whether it
 * closed up or down, plus axis labels for the maximum volume and a "成交量:" legend. drawCandles
 * fills a VolumeBarBuffer with four floats per entry (x1, y1, x2, y2), maps it through the
 * right-axis transformer, and strokes each pair as a line using textPaint. formatVolume splits a
 * volume into a number and a unit suffix scaled by 100000000 or 10000; the axis labels, highlight
 * legend and drawLabels all use it. initBuffers must run before drawData creates any bars.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.utils.ChartUtils;

import java.math.BigDecimal;
import java.util.List;

public class VolumeRenderer extends HighlightRenderer {

    private com.alnobex.corechart.renderer2.VolumeBarBuffer barBuffer;
    /**
     * Zero dp, so the legend text starts exactly at the content rect's left edge.
     */
    private float textOffsetX = com.alnobex.corechart.utils.ChartUtils.convertDpToPixel(0);

    public VolumeRenderer(com.alnobex.corechart.interfaces.IMainCandleChart chart, com.alnobex.corechart.animation.ChartAnimator animator,
                          com.alnobex.corechart.utils.ViewPortHandler viewPortHandler, int horizontalIndicatorCount) {
        super(chart, animator, viewPortHandler, horizontalIndicatorCount);
    }

    @Override
    public void initBuffers() {
        final com.alnobex.corechart.data.CandleDataSet candleDataSet = candleChart.getCandleData().getCandleDataSet();
        // Four floats per entry, one line segment (x1, y1, x2, y2) for every entry in the data
        // set.
        barBuffer = new com.alnobex.corechart.renderer2.VolumeBarBuffer(
                candleDataSet.getEntryCountTotal() * 4);
    }

    @Override
    public void drawData(Canvas canvas) {
        // Order matters: the base drawing goes first, then the bars, then the axis labels, so the
        // labels stay on top.
        super.drawData(canvas);
        final com.alnobex.corechart.data.CandleData candleData = candleChart.getCandleData();
        final com.alnobex.corechart.data.CandleDataSet candleDataSet = candleData.getCandleDataSet();
        drawCandles(canvas, candleDataSet, candleData.getDataSets());
        drawAxisLabels(canvas, true);
    }

    private void drawCandles(Canvas canvas, com.alnobex.corechart.data.CandleDataSet dataSet, List<com.alnobex.corechart.data.ChartDataSet> dataSets) {
        com.alnobex.corechart.utils.MatrixTransformer trans = candleChart.getTransformer(com.alnobex.corechart.components.YAxis.AxisDependency.RIGHT);
        final float phaseY = animator.getScaleY();
        final float phaseX = animator.getScaleX();
        final List<CandleEntry> entries = dataSet.getEntries();
        Entry entryFrom = dataSet.getEntryForXIndex(firstVisible);
        Entry entryTo = dataSet.getEntryForXIndex(lastVisible);
        // Same range clamping as the indicator renderers, but without the lineStyle cap, so every
        // entry up to the last visible one gets a bar.
        int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());
        // Width, phase and range are all set inside the try; any failure, including in
        // buildBuffer, skips the bars for this frame.
        try {
            barBuffer.setWidth(dataSet.getBodySpace());
            barBuffer.setPhase(phaseY, phaseX);
            barBuffer.setFrom(minx);
            barBuffer.setTo(maxx);
            barBuffer.buildBuffer(entries, dataSets);
        } catch (Exception e) {
            return;
        }
        trans.mapPointsForMode(barBuffer.buffer, 405);
        int size = maxx - minx;
        float limit = size * 4;
        // Animated upper x index: size 40 from minx 0 at phaseY 0.25 gives 10, so only the first
        // ten bars are drawn.
        float max = (int) Math.ceil(size * phaseY + minx);
        textPaint.setStrokeWidth(dataSet.getBodyWidthRatio());
        for (int j = 0; j < limit; j += 4) {
            CandleEntry e = entries.get(j / 4 + minx);
            if (isInBounds(e.getXIndex(), firstVisible, max)) {
                final float x1 = barBuffer.buffer[j];
                final float y1 = barBuffer.buffer[j + 1];
                final float x2 = barBuffer.buffer[j + 2];
                final float y2 = barBuffer.buffer[j + 3];
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setStrokeWidth(dataSet.getBodyWidthRatio());
                // A flat candle (close equal to open) counts as up. Colour and paint style both
                // follow direction, while stroke width comes from the body width ratio.
                if (e.getClose() - e.getOpen() >= 0) {
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getShadowColorUp());
                    textPaint.setStyle(candleChart.getCandleData().getCandleDataSet().getIncreasingStyle());
                } else if (e.getClose() - e.getOpen() < 0) {
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getShadowColorDown());
                    textPaint.setStyle(candleChart.getCandleData().getCandleDataSet().getDecreasingStyle());
                }
                canvas.drawLine(x1, y1, x2, y2, textPaint);
            }
        }
        // Restores FILL because the last bar may have left a direction-specific style on the
        // shared textPaint.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawHighlighted(Canvas canvas, com.alnobex.corechart.utils.IndexedValue[] indices) {
        // Each highlighted index is handled alone; an invisible set, or no entry at exactly that x
        // index, skips it.
        for (int i = 0; i < indices.length; i++) {
            int xIndex = indices[i].getIndex();
            com.alnobex.corechart.data.CandleDataSet set = candleChart.getCandleData().getCandleDataSet();
            if (set == null || !set.isVisible()) {
                continue;
            }
            CandleEntry mMinDateEntry = set.getEntryForXIndex(xIndex);
            if (mMinDateEntry == null || mMinDateEntry.getXIndex() != xIndex) {
                continue;
            }
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getVolumeLabelColor());
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
            // Volume is multiplied by the animator's X scale, so the label grows with the
            // animation. At scale 1 a volume of 25000 is shown unchanged.
            float y = mMinDateEntry.getmVolume() * animator.getScaleX();
            final float lineSpace = ChartUtils.convertDpToPixel(2);
            String[] labels = formatVolume(y);
            final float textWidth6 = textPaint.measureText(labels[0] + labels[1]);
            // A transparent rectangle three lineSpaces wider than the label text is drawn behind
            // it.
            textPaint.setColor(Color.TRANSPARENT);
            canvas.drawRect(candleChart.getContentRect().left,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + lineSpace,
                    candleChart.getContentRect().left + lineSpace * 3 + textWidth6,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + lineSpace * 2 + textHeight,
                    textPaint);
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelColor());
            canvas.drawText("成交量:" + labels[0] + labels[1],
                    candleChart.getContentRect().left + textOffsetX,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace,
                    textPaint);
        }
        // Called after the labels, so anything the base class draws for highlights lands over
        // them.
        super.drawHighlighted(canvas, indices);
    }

    @Override
    public void drawExtras(Canvas canvas) {
        super.drawExtras(canvas);
    }

    /**
     * drawData is the only caller shown, and it always passes true.
     */
    private void drawAxisLabels(Canvas canvas, boolean draw) {
        if (draw) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getAxisLabelColor());
            final float maxYAxis = candleChart.getCandleData().getYMax(com.alnobex.corechart.components.YAxis.AxisDependency.RIGHT);
            final float axisPadding = ChartUtils.convertDpToPixel(6);
            final float lineSpace = ChartUtils.convertDpToPixel(2);
            // Only the maximum volume is labelled. In right mode the number and unit share the top
            // line; otherwise the number is drawn at the top and the unit alone at the bottom.
            String[] labels = formatVolume(maxYAxis);
            if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
                textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
            } else {
                // The fitted size is based on the number part alone, so the unit is not considered
                // when sizing.
                fitTextSize(candleChart.getContentRect().left, labels[0]);
            }
            final float textWidth2 = textPaint.measureText(labels[0]);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
            if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(labels[0] + labels[1],
                        candleChart.getContentRect().right - lineSpace * 2,
                        candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace,
                        textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                canvas.drawText(labels[0],
                        candleChart.getContentRect().left - textWidth2 - axisPadding,
                        candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace,
                        textPaint);
                final float textWidth3 = textPaint.measureText(labels[1]);
                canvas.drawText(labels[1],
                        candleChart.getContentRect().left - textWidth3 - axisPadding,
                        candleChart.getContentRect().bottom - lineSpace,
                        textPaint);
            }
        }
    }


    @Override
    public void drawLabels(Canvas canvas) {
        // Unlike the TRIX legend, this uses the highest visible index itself rather than the one
        // before it.
        int xIndex = candleChart.getHighestVisibleXIndex();
        com.alnobex.corechart.data.CandleDataSet set = candleChart.getCandleData().getCandleDataSet();
        if (set == null) {
            return;
        }
        CandleEntry mMinDateEntry = set.getEntryForXIndex(xIndex);
        if (mMinDateEntry == null || mMinDateEntry.getXIndex() != xIndex) {
            return;
        }

        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getVolumeLabelColor());
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2;
        float y = mMinDateEntry.getmVolume() * animator.getScaleX();
        final float lineSpace = ChartUtils.convertDpToPixel(2);
        String[] labels = formatVolume(y);
        textPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelColor());
        canvas.drawText("成交量:" + labels[0] + labels[1],
                candleChart.getContentRect().left + textOffsetX,
                candleChart.getContentRect().bottom * (candleChart.getCandleData().getCandleDataSet().barSpace + 0.06f) + textHeight + lineSpace,
                textPaint);
    }

    /**
     * Thresholds are strict: exactly 100000000 takes the 10000 branch and gives "10000.00". 25000
     * gives "2.50" with the ten-thousand suffix, and 9999.7 is truncated to "9999".
     */
    private String[] formatVolume(float mVolume) {
        String number;
        String[] labels = new String[2];
        if (mVolume > 100000000) {
            number = "" + formatTwoDecimals(mVolume / 100000000);
            labels[0] = number;
            labels[1] = "亿手";
        } else if (mVolume > 10000) {
            number = "" + formatTwoDecimals(mVolume / ((float) 10000));
            labels[0] = number;
            labels[1] = "万手";
        } else {
            number = "" + ((int) mVolume);
            labels[0] = number;
            labels[1] = "手";
        }
        return labels;
    }

    /**
     * Rounds half up, applied to the exact binary value of the float.
     * The result always has two decimals, so 3.1 gives "3.10".
     */
    private String formatTwoDecimals(float f) {
        return "" + new BigDecimal((double) f).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

}
