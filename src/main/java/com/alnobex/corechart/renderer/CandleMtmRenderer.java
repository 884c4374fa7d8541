/*
 * Renders the MTM indicator panel: two polylines built from the "MTM" and "MTMMA" lists in
 * seriesValues, the panel's max and min axis values, and a title row with current values.
 * initBuffers must run before drawData, because drawMtmLines fills pointBuffer, which initBuffers
 * sizes at four floats per entry. drawMtmLines works only on the visible entry window, maps the
 * buffered values to pixels through the right-axis transformer, and builds both Paths in one pass
 * before drawing and resetting them. A value of -100000 is left out of the lines and printed as
 * "--". drawLabels shows values for the entry one before the highest visible x index, and
 * drawHighlighted shows them for each highlighted index.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.MtmBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the MTM indicator line and its moving average (MTMMA).
 */
public class CandleMtmRenderer extends HighlightRenderer {

    /**
     * Holds four floats per entry. After mapping, drawMtmLines reads x at offset 0, the MTM y at
     * offset 1 and the MTMMA y at offset 3.
     */
    private MtmBuffer pointBuffer;
    /**
     * Both paths are created once and reused; drawMtmLines resets them after drawing so segments
     * don't pile up across frames.
     */
    private Path mtmPath;
    private Path mtmmaPath;

    public CandleMtmRenderer(IMainCandleChart chart, ChartAnimator animator,
                             ViewPortHandler viewPortHandler, int drawMiniValueUnit) {
        super(chart, animator, viewPortHandler, drawMiniValueUnit);
    }

    /**
     * The buffer only fits the total entry count at the time of this call. The paths are allocated
     * on the first call and kept afterwards.
     */
    @Override
    public void initBuffers() {
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        pointBuffer = new MtmBuffer(dataSet.getEntryCountTotal() * 4);
        if (mtmPath == null) {
            mtmPath = new Path();
            mtmmaPath = new Path();
        }
    }

    /**
     * Draws only the two lines; the title and value texts come from drawLabels and
     * drawHighlighted.
     */
    @Override
    public void drawData(Canvas c) {
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        drawMtmLines(c, dataSet);
    }

    /**
     * Draws the right-axis maximum near the top of the panel and the right-axis minimum at its
     * bottom edge, both formatted to two decimals.
     */
    @Override
    public void drawExtras(Canvas c) {
        textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisLabelColor());
        String unitText = ChartUtils.formatNumber(candleChart.getCandleData().getYMax(AxisDependency.RIGHT), 2);

        // 画画线最小刻度
        if (candleChart.getCandleData().getDataSet().getDrawEnd() == 301) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
        } else {
            fitTextSize(candleChart.getContentRect().left, unitText);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half of the rounded-up text height plus 2 px, truncated to an int. For example, descent
        // - top = 13.4 gives ceil 14, and (14 + 2) / 2 = 8.
        float textH = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);

        float customeWidth = ChartUtils.convertDpToPixel(6);
        float gapSquare = ChartUtils.convertDpToPixel(2);

        float unitWidth = textPaint.measureText(unitText);

        // 最小单位
        // 画在图表内
        if (candleChart.getCandleData().getDataSet().getDrawEnd() == 301) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // 最小单位
            c.drawText(unitText, candleChart.getContentRect().right - customeWidth,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textH + gapSquare, textPaint);
            // 右侧
            String minPriceRightUnitStr = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(AxisDependency.RIGHT), 2);
            c.drawText(minPriceRightUnitStr, candleChart.getContentRect().right - customeWidth,
                    candleChart.getContentRect().bottom - gapSquare, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            // 最小单位
            c.drawText(unitText, candleChart.getContentRect().left - unitWidth - customeWidth,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textH + gapSquare, textPaint);
            // 右侧
            String minPriceRightUnitStr = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(AxisDependency.RIGHT), 2);
            // Each label is placed left of the content area by subtracting its own measured width
            // plus 6dp, so both end 6dp before contentRect.left.
            float minPriceRightUnitWidth = textPaint.measureText(minPriceRightUnitStr);
            c.drawText(minPriceRightUnitStr, candleChart.getContentRect().left - minPriceRightUnitWidth - customeWidth,
                    candleChart.getContentRect().bottom - gapSquare, textPaint);
        }
    }

    /**
     * range is the exclusive end index: the entry index at lastVisible plus one, capped at the
     * entry count and then at entries.size() - lineStyle. For example, with 100 entries, lineStyle
     * 2 and maxx 99: min(100, 100) = 100, which is then capped to 98.
     */
    private void drawMtmLines(Canvas c, CandleDataSet dataSet) {
        // 右侧接口
        MatrixTransformer trans = candleChart.getTransformer(AxisDependency.RIGHT);
        // 动画
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();

        List<CandleEntry> entries = dataSet.getEntries();

        // 左右区间
        Entry minEntry = dataSet.getEntryForXIndex(firstVisible);
        Entry maxEntry = dataSet.getEntryForXIndex(lastVisible);
        int minx = Math.max(dataSet.getEntryIndex(minEntry), 0);
        int maxx = dataSet.getEntryIndex(maxEntry);
        int range = Math.min(maxx + 1, entries.size());
        if (range > entries.size() - dataSet.lineStyle) {
            range = entries.size() - dataSet.lineStyle;
        }

        // The buffer is filled only for entries minx up to range (exclusive), with the animator's
        // phases.
        pointBuffer.setPhase(phaseY, phaseX);
        pointBuffer.setFrom(minx);
        pointBuffer.setTo(range);

        // If filling fails, the method returns before anything is drawn. The paths are still empty
        // because they were reset after the previous draw.
        try {
            pointBuffer.fillBuffer(entries, seriesValues);
        } catch (Exception e) {
            return;
        }

        // From here on, the buffer holds pixel coordinates.
        trans.mapPointsForMode(pointBuffer.buffer, 402);

        // remainder steps through four floats per entry. shadowEnd limits drawing to the part
        // revealed by the Y phase; for example, size 50, minx 10 and phaseY 0.5 give ceil(35) =
        // 35.
        int size = range - minx;
        float remainder = size * 4;
        float shadowEnd = (int) Math.ceil(size * phaseY + minx);

        boolean isMtmFirst = true, isMtmmaFirst = true;

        // Each series is looked up by name. When one is absent, its path stays empty and drawPath
        // draws nothing for it.
        List<Double> Mtms = seriesValues.get("MTM");
        List<Double> Mtmmas = seriesValues.get("MTMMA");

        for (int e = 0; e < remainder; e += 4) {
            CandleEntry entry = entries.get(e / 4 + minx);
            if (!isInBounds(entry.getXIndex(), firstVisible, shadowEnd)) {
                continue;
            }

            // The first entry of the range (e == 0) is not added to either path.
            if (e > 0) {

                float x = pointBuffer.buffer[e];
                // MTM
                if (Mtms != null) {
                    // The series is indexed by x index, not by buffer slot. A short list or the
                    // -100000 value skips the point, and the next accepted point is joined
                    // straight to the previous one.
                    if (Mtms.size() > entry.getXIndex() && Mtms.get(entry.getXIndex()).floatValue() != -100000.0F) {
                        float mtmY = pointBuffer.buffer[e + 1];
                        // The first accepted point opens the path with moveTo; every later one
                        // extends it with lineTo.
                        if (isMtmFirst) {
                            isMtmFirst = false;
                            mtmPath.moveTo(x, mtmY);
                        } else {
                            mtmPath.lineTo(x, mtmY);
                        }
                    }
                }

                // MTMMA
                if (Mtmmas != null) {
                    if (Mtmmas.size() > entry.getXIndex() && Mtmmas.get(entry.getXIndex()).floatValue() != -100000.0F) {
                        float mtmmaY = pointBuffer.buffer[e + 3];
                        if (isMtmmaFirst) {
                            isMtmmaFirst = false;
                            mtmmaPath.moveTo(x, mtmmaY);
                        } else {
                            mtmmaPath.lineTo(x, mtmmaY);
                        }
                    }
                }
            }
        }

        // MTM
        linePaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
        c.drawPath(mtmPath, linePaint);
        // MTMMA
        linePaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
        c.drawPath(mtmmaPath, linePaint);
        // Resetting here keeps the next frame from redrawing old segments.
        mtmPath.reset();
        mtmmaPath.reset();
    }

    /**
     * ltLeft is declared outside the loop. With several highlighted indices, each group of title
     * and values continues to the right of the previous one.
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        super.drawHighlighted(c, indices);

        float ltLeft = candleChart.getContentRect().left + padding;

        for (int i = 0; i < indices.length; ++i) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
            Paint.FontMetrics fhm = textPaint.getFontMetrics();
            float toph = (int) ((Math.ceil(fhm.descent - fhm.top) + 2) / 2);
            float header5 = ChartUtils.convertDpToPixel(2);
            // The baseline is contentRect.bottom scaled by barSpace + 0.06, moved down by half the
            // text height plus 2dp. drawExtras and drawLabels use the same formula, so these texts
            // share that row.
            float bottom = candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + toph + header5;

            final String str = "MTM(" + ChartDefaults.legendTextSize + "," + ChartDefaults.tickSpacing + ")";
            textPaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorTitleColor());
            c.drawText(str, ltLeft, bottom, textPaint);
            ltLeft += textPaint.measureText(str) + padding * 2;

            int pos = indices[i].getIndex();

            CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
            if (dataSet != null && dataSet.isVisible()) {
                if (seriesValues != null && seriesValues.size() > 0) {
                    String curStrValue;
                    // MTM
                    List<Double> data = seriesValues.get("MTM");
                    if (data != null && data.size() > pos) {
                        double curValue = data.get(pos);
                        // The -100000 value is shown as "--" instead of a number.
                        if (curValue == -100000) {
                            curStrValue = String.format("MTM:%s", "--");
                        } else {
                            curStrValue = String.format("MTM:%s", ChartUtils.formatNumber(curValue, 2));
                        }
                        textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
                        c.drawText(curStrValue, ltLeft, bottom, textPaint);
                        ltLeft += textPaint.measureText(curStrValue) + padding * 2;
                    }

                    // MTMMA
                    List<Double> data1 = seriesValues.get("MTMMA");
                    if (data1 != null && data1.size() > pos) {
                        double curValue = data1.get(pos);
                        if (curValue == -100000) {
                            curStrValue = String.format("MTMMA:%s", "--");
                        } else {
                            curStrValue = String.format("MTMMA:%s", ChartUtils.formatNumber(curValue, 2));
                        }
                        textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
                        c.drawText(curStrValue, ltLeft, bottom, textPaint);
                    }
                }
            }
        }
    }

    /**
     * Without a highlight, the values come from the entry one below the highest visible x index,
     * on the same row as the highlight texts.
     */
    @Override
    public void drawLabels(Canvas c) {
        float ltLeft = candleChart.getContentRect().left + padding;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        Paint.FontMetrics fhm = textPaint.getFontMetrics();
        float toph = (int) ((Math.ceil(fhm.descent - fhm.top) + 2) / 2);

        // bottom
        float bottomHeader5 = ChartUtils.convertDpToPixel(2);
        float bottom = candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + toph + bottomHeader5;

        final String str = "MTM(" + ChartDefaults.legendTextSize + "," + ChartDefaults.tickSpacing + ")";
        textPaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorTitleColor());
        c.drawText(str, ltLeft, bottom, textPaint);
        ltLeft += textPaint.measureText(str) + padding * 2;

        int pos = candleChart.getHighestVisibleXIndex() - 1;

        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        if (dataSet == null) {
            return;
        }

        CandleEntry ce = dataSet.getEntryForXIndex(pos);
        // Values are shown only when the returned entry has exactly the x index pos. A returned
        // entry with another index shows only the title.
        if (ce != null && ce.getXIndex() == pos) {
            if (seriesValues != null && seriesValues.size() > 0) {
                String curStrValue;
                // MTM
                List<Double> data = seriesValues.get("MTM");
                if (data != null && data.size() > pos) {
                    // The series list is indexed by pos directly. The size check keeps pos within the series.
                    double curValue = data.get(pos);
                    if (curValue == -100000) {
                        curStrValue = String.format("MTM:%s", "--");
                    } else {
                        curStrValue = String.format("MTM:%s", ChartUtils.formatNumber(curValue, 2));
                    }
                    textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
                    c.drawText(curStrValue, ltLeft, bottom, textPaint);
                    // Moves the next text right by this text's width plus two paddings.
                    ltLeft += textPaint.measureText(curStrValue) + padding * 2;
                }

                // MTMMA
                List<Double> data1 = seriesValues.get("MTMMA");
                if (data1 != null && data1.size() > pos) {
                    double curValue = data1.get(pos);
                    if (curValue == -100000) {
                        curStrValue = String.format("MTMMA:%s", "--");
                    } else {
                        curStrValue = String.format("MTMMA:%s", ChartUtils.formatNumber(curValue, 2));
                    }
                    textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
                    c.drawText(curStrValue, ltLeft, bottom, textPaint);
                }
            }
        }

    }
}
