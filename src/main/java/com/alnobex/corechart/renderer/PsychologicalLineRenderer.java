/*
 * Draws the PSY indicator area: two polylines, PSY and PSYMA, a header with the title and both
 * values, and the right-axis maximum and minimum. initBuffers sizes a PsyBuffer at four floats per
 * entry and creates two reusable Paths. drawLines fills the buffer from the entries and the shared
 * seriesValues map, maps it through the right-axis transformer and strokes both paths, so
 * initBuffers must run before drawData. drawHighlighted writes the header for each highlighted
 * index, drawLabels writes it for the entry before the highest visible index, and drawExtras
 * prints the axis extremes. A series value of -100000 shows as "--" in headers and adds no point
 * to the lines.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.PsyBuffer;
import com.alnobex.corechart.components.YAxis.AxisDependency;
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

public class PsychologicalLineRenderer extends HighlightRenderer {
    /**
     * Path for the PSY series. It is created once in initBuffers, rebuilt by drawLines on each
     * frame and reset after drawing, so no points carry into the next frame.
     */
    private Path psyLinePath;
    /**
     * Path for the PSYMA series, handled the same way as psyLinePath.
     */
    private Path psyMaLinePath;

    /**
     * Points for both lines, four floats per entry: drawLines reads x at offset 0, the PSY y at
     * offset 1 and the PSYMA y at offset 3.
     */
    private PsyBuffer lineBuffer;

    public PsychologicalLineRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int type) {
        super(chart, animator, viewPortHandler, type);
    }

    @Override
    public void initBuffers() {
        CandleDataSet psyLineDataSet = candleChart.getCandleData().getDataSet();
        // Reallocated on every call so its length follows the current total entry count; 250
        // entries give 1000 floats.
        lineBuffer = new PsyBuffer(psyLineDataSet.getEntryCountTotal() * 4);
        // The Paths are created only on the first call and then reused, so later calls allocate no
        // new ones.
        if (psyLinePath == null) {
            psyLinePath = new Path();
            psyMaLinePath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        CandleDataSet psyLineDataSet = candleChart.getCandleData().getDataSet();
        drawLines(c, psyLineDataSet);
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] highlights) {
        // The base class draws first, so the header text lands on top of whatever it paints.
        super.drawHighlighted(c, highlights);
        float indicatorPadding = candleChart.getContentRect().left + padding;
        float x = indicatorPadding;
        // The header baseline band is a fraction (barSpace + 0.06) of the content rect's bottom,
        // the same y that drawLabels and the maximum label in drawExtras use; a bottom of 400 with
        // barSpace 0.04 gives y = 40.
        float y = candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f);
        // 画上Indicator标题
        float extraOffset = 0;
        float vOffset = 0;
        float height = 0;
        // x is not reset for each highlight, so the headers for several highlights are laid out
        // one after another along the same row.
        for (int i = 0; i < highlights.length; i++) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
            FontMetrics metrics = textPaint.getFontMetrics();
            extraOffset = 2;
            // Half the rounded-up text height plus 2 px, truncated to an int: descent - top of
            // 12.3 gives (13 + 2) / 2 = 7.5, stored as 7.
            height = (int) ((Math.ceil(metrics.descent - metrics.top) + extraOffset) / 2);
            vOffset = ChartUtils.convertDpToPixel(2);
            float textYpos = y + height + vOffset;
            // Both numbers in the title come from ChartDefaults.gridTextSize and
            // ChartDefaults.tickLength.
            String title = "PSY(" + ChartDefaults.gridTextSize + "," + ChartDefaults.tickLength + ")";
            textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
            c.drawText(title, x, textYpos, textPaint);

            // Moves past the title plus a gap of two paddings before the values.
            x += textPaint.measureText(title) + padding * 2;
            int xIndex = highlights[i].getIndex();
            CandleDataSet di = candleChart.getCandleData().getDataSet();
            // The title is already drawn at this point, so a missing or hidden data set or empty
            // series values suppress only the value text.
            if (di == null
                    || !di.isVisible()
                    || seriesValues == null
                    || seriesValues.size() <= 0) {
                continue;
            }

            // 绘制PSY的Value
            double psy = 0;
            // seriesValues is keyed by series name, and each list is indexed directly by x index.
            List<Double> psyEntries = seriesValues.get("PSY");
            String psyStr = null;
            // An x index past the end of the list draws neither the value nor the gap after it.
            if (psyEntries != null && psyEntries.size() > xIndex) {
                psy = psyEntries.get(xIndex);
                // The -100000 value is printed as a dash placeholder instead of a number.
                if (psy == -100000) {
                    psyStr = "PSY:--";
                } else {
                    psyStr = String.format("PSY:%s", ChartUtils.formatNumber(psy, 2));
                }
                textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
                c.drawText(psyStr, x, textYpos, textPaint);

                // Moves x past the PSY text so that PSYMA follows it; if the PSY list is missing
                // or too short, PSYMA starts where PSY would have been.
                x += textPaint.measureText(psyStr) + padding * 2;
            }

            // 绘制PSYMA的Value
            List<Double> psyMaEntries = seriesValues.get("PSYMA");
            String psyMaStr = null;
            if (psyMaEntries != null && psyMaEntries.size() > xIndex) {
                double values = psyMaEntries.get(xIndex);
                String format = "PSYMA:%s";
                if (values == -100000) {
                    psyMaStr = "PSYMA:--";
                } else {
                    psyMaStr = String.format(format, ChartUtils.formatNumber(values, 2));
                }
                textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
                c.drawText(psyMaStr, x, textYpos, textPaint);
            }

        }
    }

    /**
     * Writes the same header as drawHighlighted, but for the entry one before the highest visible
     * x index. The title is always drawn; the values are drawn only when an entry sits exactly at
     * that index and seriesValues is non-empty.
     */
    @Override
    public void drawLabels(Canvas c) {
        float indicatorPadding = candleChart.getContentRect().left + padding;

        float x = indicatorPadding;
        float y = candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f);
        textPaint.setStyle(Paint.Style.FILL);

        float extraOffset = 0;
        float vOffset = 0;
        float height = 0;

        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        FontMetrics metrics = textPaint.getFontMetrics();
        extraOffset = 2;
        height = (int) ((Math.ceil(metrics.descent - metrics.top) + extraOffset) / 2);
        vOffset = ChartUtils.convertDpToPixel(2);
        float textYpos = y + height + vOffset;

        String title = "PSY(" + ChartDefaults.gridTextSize + "," + ChartDefaults.tickLength + ")";
        textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
        c.drawText(title, x, textYpos, textPaint);

        x += textPaint.measureText(title) + padding * 2;
        // If the chart reports 120 as its highest visible x index, the values for index 119 are
        // shown.
        int xIndex = candleChart.getHighestVisibleXIndex() - 1;
        CandleDataSet di = candleChart.getCandleData().getDataSet();
        if (di == null) {
            return;
        }
        // The x index of the returned entry is compared with the requested one, so values appear
        // only for an exact match.
        CandleEntry e = di.getEntryForXIndex(xIndex);
        if (e == null
                || e.getXIndex() != xIndex
                || seriesValues == null
                || seriesValues.size() <= 0) {
            return;
        }

        // 绘制PSY的Value
        double psy = 0;
        List<Double> psyEntries = seriesValues.get("PSY");
        String psyStr = null;
        if (psyEntries != null && psyEntries.size() > xIndex) {
            psy = psyEntries.get(xIndex);
            if (psy == -100000) {
                psyStr = "PSY:--";
            } else {
                psyStr = String.format("PSY:%s", ChartUtils.formatNumber(psy, 2));
            }
            textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
            c.drawText(psyStr, x, textYpos, textPaint);

            x += textPaint.measureText(psyStr) + padding * 2;
        }

        // 绘制PSYMA的Value
        List<Double> psyMaEntries = seriesValues.get("PSYMA");
        String psyMaStr = null;
        if (psyMaEntries != null && psyMaEntries.size() > xIndex) {
            double values = psyMaEntries.get(xIndex);
            String format = "PSYMA:%s";
            if (values == -100000) {
                psyMaStr = "PSYMA:--";
            } else {
                psyMaStr = String.format(format, ChartUtils.formatNumber(values, 2));
            }
            textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
            c.drawText(psyMaStr, x, textYpos, textPaint);
        }
    }

    /**
     * Builds both line paths for the visible range and strokes them. The range runs from the entry
     * at firstVisible to the entry at lastVisible, capped so that the last lineStyle entries are
     * left out. Within that range, each entry that passes isInBounds, except the first one, adds a
     * point to every series that has a usable value there.
     */
    private void drawLines(Canvas c, CandleDataSet dataSet) {
        MatrixTransformer trans = candleChart.getTransformer(AxisDependency.RIGHT);
        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();

        Entry e1 = dataSet.getEntryForXIndex(firstVisible);
        Entry e2 = dataSet.getEntryForXIndex(lastVisible);
        // A negative entry index is clamped to 0, so the range then starts at the first entry.
        int startIndex = Math.max(dataSet.getEntryIndex(e1), 0);
        int endIndex = dataSet.getEntryIndex(e2);
        // One past the last visible entry, capped at the list size.
        int min = Math.min(endIndex + 1, entries.size());
        int max = min;
        // Drops the last lineStyle entries: with 100 entries and a lineStyle of 1, the range ends
        // at 99 at most.
        if (max > entries.size() - dataSet.lineStyle)
            max = entries.size() - dataSet.lineStyle;

        // Phase and range are set before fillBuffer reads them.
        lineBuffer.setPhase(phaseY, phaseX);
        lineBuffer.setFrom(startIndex);
        lineBuffer.setTo(max);
        try {
            lineBuffer.fillBuffer(entries, seriesValues);
        } catch (Exception e) {
            // A failure while filling skips drawing for this frame; both Paths are still empty at
            // this point.
            return;
        }
        // Maps the buffer through the right-axis transformer before its values are used as path
        // coordinates.
        trans.mapPointsForMode(lineBuffer.buffer, 402);

        int temp = max - startIndex;
        // Four floats per entry: a range of 30 entries covers buffer slots 0 to 119.
        int count = 4 * (temp);

        // Upper x-index bound scaled by the vertical animation phase: with startIndex 10, 30
        // entries and a phaseY of 0.5, minCount = ceil(15 + 10) = 25.
        int minCount = (int) Math.ceil(temp * phaseY + startIndex);

        List<Double> entriesPsy = null;
        List<Double> entriesPsyMa = null;

        float startX, endX;
        entriesPsy = seriesValues.get("PSY");
        entriesPsyMa = seriesValues.get("PSYMA");
        // Each path begins with moveTo at its own first drawable point and continues with lineTo
        // after that.
        boolean bStart1 = true;
        boolean bStart2 = true;
        for (
                int j = 0;
                j < count; j += 4) {
            // Buffer slot j belongs to the entry at startIndex + j / 4.
            CandleEntry e = entries.get(j / 4 + startIndex);

            // 过滤掉不在可显示区域的
            if (!isInBounds(e.getXIndex(), firstVisible, minCount))
                continue;

            // The first entry of the range (j = 0) never adds a point.
            if (j <= 0) {
                continue;
            }

            // startX holds the pixel x, and endX is reused for the y value of each series.
            startX = lineBuffer.buffer[j];
            // A point is added only when the PSY list covers this x index and its value there is
            // not -100000; a skipped point lets the path join its neighbours with one straight
            // segment.
            if (entriesPsy != null && entriesPsy.size() > e.getXIndex() && entriesPsy.get(e.getXIndex()).floatValue() != -100000) {
                endX = lineBuffer.buffer[j + 1];
                if (bStart1) {
                    psyLinePath.moveTo(startX, endX);
                    bStart1 = false;
                } else {
                    psyLinePath.lineTo(startX, endX);
                }
            }


            // PSYMA reads its y from slot j + 3 and keeps its own first-point flag, so the two
            // lines can start at different entries.
            if (entriesPsyMa != null && entriesPsyMa.size() > e.getXIndex() && entriesPsyMa.get(e.getXIndex()).floatValue() != -100000) {
                endX = lineBuffer.buffer[j + 3];
                if (bStart2) {
                    psyMaLinePath.moveTo(startX, endX);
                    bStart2 = false;
                } else {
                    psyMaLinePath.lineTo(startX, endX);
                }
            }
        }


        // Both paths use the shared linePaint, with the color switched between the two draws.
        linePaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
        c.drawPath(psyLinePath, linePaint);
        linePaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
        c.drawPath(psyMaLinePath, linePaint);
        // Cleared after drawing so that the next frame rebuilds from empty Paths.
        psyLinePath.reset();
        psyMaLinePath.reset();
    }

    /**
     * Prints the right-axis maximum on the header row and the minimum just above the content
     * bottom. When getDrawEnd() is 301, both are drawn right-aligned inside the content rect at
     * 8dp. Otherwise the text size is fitted to the left margin and the text is drawn to the left
     * of the content rect.
     */
    @Override
    public void drawExtras(Canvas c) {
        // 绘制最大值和最小值
        textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisTextColor());
        // Both extremes come from the chart data for the right axis and are formatted with a scale
        // of 2.
        double maxValue = candleChart.getCandleData().getYMax(AxisDependency.RIGHT);
        int scale = 2;
        String valueStr = ChartUtils.formatNumber(maxValue, scale);
        if (candleChart.getCandleData().getDataSet().getDrawEnd() == 301) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
        } else {
            // The size is fitted to the width left of the content rect, using the text of the
            // maximum.
            fitTextSize(candleChart.getContentRect().left, valueStr);
        }
        FontMetrics metrics = textPaint.getFontMetrics();
        int extraOffset = 2;
        int height = (int) ((Math.ceil(metrics.descent - metrics.top) + extraOffset) / 2);

        float text2Left = ChartUtils.convertDpToPixel(6);
        float vOffest = ChartUtils.convertDpToPixel(2);
        float textWidth = textPaint.measureText(valueStr);
        // Right alignment puts the end of the text 6dp inside the right edge. Alignment is set
        // back to LEFT afterwards, because drawHighlighted and drawLabels here don't set it
        // themselves.
        if (candleChart.getCandleData().getDataSet().getDrawEnd() == 301) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(valueStr,
                    candleChart.getContentRect().right - text2Left,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + height + vOffest,
                    textPaint);

            double minValue = candleChart.getCandleData().getYMin(AxisDependency.RIGHT);
            valueStr = ChartUtils.formatNumber(minValue, scale);
            c.drawText(valueStr,
                    candleChart.getContentRect().right - text2Left,
                    candleChart.getContentRect().bottom - vOffest,
                    textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            // x = left - textWidth - 6dp, so the text ends 6dp left of the content rect; with left
            // 60, a width of 30 and 6dp = 6 px, x = 24.
            c.drawText(valueStr,
                    candleChart.getContentRect().left - textWidth - text2Left,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + height + vOffest,
                    textPaint);

            double minValue = candleChart.getCandleData().getYMin(AxisDependency.RIGHT);
            valueStr = ChartUtils.formatNumber(minValue, scale);
            // Measured again because the text width of the minimum can differ from that of the
            // maximum.
            textWidth = textPaint.measureText(valueStr);
            c.drawText(valueStr,
                    candleChart.getContentRect().left - textWidth - text2Left,
                    candleChart.getContentRect().bottom - vOffest,
                    textPaint);
        }
    }
}
