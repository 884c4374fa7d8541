/*
 * Draws two indicator series, DDD and AMA, as lines over the candle chart's visible range, along
 * with a title row showing their values and right-axis min/max labels beside the content area.
 * initBuffers must run before drawData, because it sizes lineBuffer from the total entry count and
 * creates the two reusable paths. drawDmaLines fills lineBuffer from the entries and the inherited
 * seriesValues map, maps it to pixels through the right-axis transformer, and then reads four
 * floats per entry: slot 0 is x, slot 1 is the DDD y and slot 3 is the AMA y. A series value of
 * -100000 is skipped when drawing the lines and is shown as "--" in the labels.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.DddAmaBuffer;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * Renders the DMA lines (DDD and AMA) and their labels.
 */
public class DmaRenderer extends HighlightRenderer {

    /**
     * Both paths are reused across frames; drawDmaLines resets them after each draw, so each frame
     * starts with empty paths.
     */
    private Path dddPath;
    private Path amaPath;
    /**
     * Holds four floats per entry and is reallocated by initBuffers.
     */
    private DddAmaBuffer lineBuffer;

    public DmaRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int bottomExtraOffset) {
        super(chart, animator, viewPortHandler, bottomExtraOffset);
    }

    /**
     * Reallocates the buffer on every call so that its size follows the current entry count; for
     * example, 250 entries give 1000 floats. The paths are created only once and then kept.
     */
    @Override
    public void initBuffers() {
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        lineBuffer = new DddAmaBuffer(dataSet.getEntryCountTotal() * 4);
        if (dddPath == null) {
            dddPath = new Path();
            amaPath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        drawDmaLines(c, dataSet);
    }

    /**
     * Draws the right-axis minimum below the title row and the maximum just above the content
     * bottom. When getDrawEnd() returns 301, the text uses a fixed 8dp size and is right-aligned
     * 6dp inside the right edge. Otherwise fitTextSize sizes the text for the space left of the
     * content, and each label is measured separately so that it ends 6dp before the left edge.
     */
    @Override
    public void drawExtras(Canvas c) {
        textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisLabelColor());
        String minText = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(YAxis.AxisDependency.RIGHT), 2);

        if (candleChart.getCandleData().getDataSet().getDrawEnd() == 301) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(8F));
        } else {
            fitTextSize(candleChart.getContentRect().left, minText);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half of the rounded-up line height plus 2px, truncated to an int. For example, a
        // descent−top of 13.3 gives ceil 14, then 16, then 8.
        float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);

        float y;
        float offset = ChartUtils.convertDpToPixel(6f);
        float topOffset = ChartUtils.convertDpToPixel(2f);
        float textWidth = textPaint.measureText(minText);
        if (candleChart.getCandleData().getDataSet().getDrawEnd() == 301) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // This is the same baseline the title row uses: half a text height, plus (barSpace +
            // 0.06) times the content bottom, plus 2dp.
            y = textHeight + candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + .06f) + topOffset;
            c.drawText(minText, candleChart.getContentRect().right - offset, y, textPaint);

            minText = ChartUtils.formatNumber(candleChart.getCandleData().getYMax(YAxis.AxisDependency.RIGHT), 2);
            c.drawText(minText, candleChart.getContentRect().right - offset, candleChart.getContentRect().bottom - topOffset, textPaint);

            // textPaint is shared with drawLabels and drawHighlighted, which draw left-to-right
            // without setting an alignment, so it is put back to LEFT here.
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            y = textHeight + candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + .06f) + topOffset;
            c.drawText(minText, candleChart.getContentRect().left - textWidth - offset, y, textPaint);

            minText = ChartUtils.formatNumber(candleChart.getCandleData().getYMax(YAxis.AxisDependency.RIGHT), 2);
            textWidth = textPaint.measureText(minText);
            c.drawText(minText, candleChart.getContentRect().left - textWidth - offset, candleChart.getContentRect().bottom - topOffset, textPaint);
        }
    }


    private void drawDmaLines(Canvas c, CandleDataSet dataSet) {
        MatrixTransformer trans = candleChart.getTransformer(YAxis.AxisDependency.RIGHT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();

        final Entry e1 = dataSet.getEntryForXIndex(firstVisible);
        final Entry e2 = dataSet.getEntryForXIndex(lastVisible);
        // Converts the visible x-index window into entry positions; minx is clamped to 0 and maxx
        // is exclusive, clamped to the list size.
        int minx = Math.max(dataSet.getEntryIndex(e1), 0);
        int maxx = Math.min(dataSet.getEntryIndex(e2) + 1, entries.size());
        // Drops the last lineStyle entries from the range. For example, 100 entries with lineStyle
        // 2 leave maxx at most 98.
        if (maxx > (entries.size() - dataSet.lineStyle)) {
            maxx = entries.size() - dataSet.lineStyle;
        }
        lineBuffer.setPhase(phaseY, phaseX);
        lineBuffer.setFrom(minx);
        lineBuffer.setTo(maxx);
        try {
            // If the buffer cannot be built, neither line is drawn this frame and the paths stay
            // empty.
            lineBuffer.buildBuffer(entries, seriesValues);
        } catch (Exception e) {
            return;
        }
        trans.mapPointsForMode(lineBuffer.buffer, 402);

        int totalPoint = maxx - minx;
        float totalCnt = totalPoint * 4;
        boolean dddPathStart = true, amaPathStart = true;
        // During animation, only entries up to minx + count × phaseY pass the bounds check. For
        // example, minx 20, 40 points and phaseY 0.5 give 40.
        float maxVisibleIndex = (int) Math.ceil(minx + totalPoint * phaseY);
        List<Double> dddList = seriesValues.get("DDD");
        List<Double> amaList = seriesValues.get("AMA");
        // Steps four floats per entry; entry minx + j/4 supplies the x index used to look up both
        // series.
        for (int j = 0; j < totalCnt; j += 4) {
            CandleEntry lastEntry = entries.get(minx + j / 4);
            if (!isInBounds(lastEntry.getXIndex(), firstVisible, maxVisibleIndex)) continue;
            // The first entry of the window (j == 0) is never added to either path.
            if (j > 0) {
                float x = lineBuffer.buffer[j];
                if (dddList != null && dddList.size() > lastEntry.getXIndex()) {
                    // A value of -100000 is skipped, so the path goes straight from the previous
                    // present point to the next one.
                    if (dddList.get(lastEntry.getXIndex()).floatValue() != -100000.0F) {
                        float yDDD = lineBuffer.buffer[j + 1];
                        // The first present value opens the path with moveTo and later values
                        // extend it with lineTo; each series tracks this separately.
                        if (dddPathStart) {
                            dddPath.moveTo(x, yDDD);
                        } else {
                            dddPath.lineTo(x, yDDD);
                        }
                        dddPathStart = false;
                    }
                }
                if (amaList != null && amaList.size() > lastEntry.getXIndex()) {
                    if (amaList.get(lastEntry.getXIndex()).floatValue() != -100000.0F) {
                        float yAMA = lineBuffer.buffer[j + 3];
                        if (amaPathStart) {
                            amaPath.moveTo(x, yAMA);
                        } else {
                            amaPath.lineTo(x, yAMA);
                        }
                        amaPathStart = false;
                    }
                }
            }
        }

        // The first line color strokes DDD and the second strokes AMA; both paths are then reset
        // for the next frame.
        linePaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
        c.drawPath(dddPath, linePaint);
        linePaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
        c.drawPath(amaPath, linePaint);
        dddPath.reset();
        amaPath.reset();
    }

    /**
     * For each highlighted index, draws the title followed by the DDD and AMA values at that
     * index, on the same baseline as drawLabels, in the matching line colors. top advances by each
     * text width plus two paddings and is not reset between indices, so several highlights
     * continue along one row.
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        super.drawHighlighted(c, indices);
        float top = padding + candleChart.getContentRect().left;
        for (int i = 0; i < indices.length; i++) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10F));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);
            float top1 = ChartUtils.convertDpToPixel(2f);
            float y1 = textHeight + candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + .06f) + top1;
            // The title's three numbers come from ChartDefaults fields, not from the data set.
            String title = "DMA(" + ChartDefaults.marginTop + "," + ChartDefaults.maxTickCount + "," + ChartDefaults.marginRight + ")";
            textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
            c.drawText(title, top, y1, textPaint);
            top += textPaint.measureText(title) + padding * 2f;
            // The highlight index is used directly as the position in the series lists; a list too
            // short for it simply shows no value.
            int hisPosition = indices[i].getIndex();
            CandleDataSet set = candleChart.getCandleData().getDataSet();
            if (set != null && set.isVisible()) {
                if (seriesValues != null && seriesValues.size() > 0) {
                    List<Double> dddList = seriesValues.get("DDD");
                    if (dddList != null && dddList.size() > hisPosition) {
                        double dddValue = dddList.get(hisPosition);
                        String dddTxt;
                        if (dddValue == -100000.0) {
                            dddTxt = "DDD:--";
                        } else {
                            dddTxt = String.format("DDD:%s", ChartUtils.formatNumber(dddValue, 2));
                        }
                        textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
                        c.drawText(dddTxt, top, y1, textPaint);
                        top += textPaint.measureText(dddTxt) + padding * 2f;
                    }
                    List<Double> amaList = seriesValues.get("AMA");
                    if (amaList != null && amaList.size() > hisPosition) {
                        double amaValue = amaList.get(hisPosition);
                        String amaTxt;
                        if (amaValue == -100000.0) {
                            amaTxt = "AMA:--";
                        } else {
                            amaTxt = String.format("AMA:%s", ChartUtils.formatNumber(amaValue, 2));
                        }
                        textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
                        c.drawText(amaTxt, top, y1, textPaint);
                    }
                }
            }
        }
    }

    /**
     * Draws the title and the DDD/AMA values for the last visible x index minus one. For example,
     * a highest visible index of 120 shows the values at 119.
     */
    @Override
    public void drawLabels(Canvas c) {
        float top = padding + candleChart.getContentRect().left;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10F));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);
        float offsetTop = ChartUtils.convertDpToPixel(2f);
        float y1 = textHeight + candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + .06f) + offsetTop;

        String title = "DMA(" + ChartDefaults.marginTop + "," + ChartDefaults.maxTickCount + "," + ChartDefaults.marginRight + ")";
        textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
        c.drawText(title, top, y1, textPaint);
        top += textPaint.measureText(title) + padding * 2f;

        int hisPosition = candleChart.getHighestVisibleXIndex() - 1;
        CandleDataSet set = candleChart.getCandleData().getDataSet();
        if (set == null) {
            return;
        }
        // Only the title is drawn when the data set has no entry exactly at that x index.
        Entry entry = set.getEntryForXIndex(hisPosition);
        if (entry == null || entry.getXIndex() != hisPosition) {
            return;
        }
        if (seriesValues != null && seriesValues.size() > 0) {
            List<Double> dddList = seriesValues.get("DDD");
            if (dddList != null && dddList.size() > hisPosition) {
                double dddValue = dddList.get(hisPosition);
                String dddTxt;
                if (dddValue == -100000.0) {
                    dddTxt = "DDD:--";
                } else {
                    dddTxt = String.format("DDD:%s", ChartUtils.formatNumber(dddValue, 2));
                }
                textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
                c.drawText(dddTxt, top, y1, textPaint);
                top += textPaint.measureText(dddTxt) + padding * 2f;
            }
            List<Double> amaList = seriesValues.get("AMA");
            if (amaList != null && amaList.size() > hisPosition) {
                double amaValue = amaList.get(hisPosition);
                String amaTxt;
                if (amaValue == -100000.0) {
                    amaTxt = "AMA:--";
                } else {
                    amaTxt = String.format("AMA:%s", ChartUtils.formatNumber(amaValue, 2));
                }
                textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
                c.drawText(amaTxt, top, y1, textPaint);
            }
        }
    }
}
