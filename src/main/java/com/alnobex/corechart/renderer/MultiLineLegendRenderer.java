/*
 * Draws one line from the candle entries, split at the first two mark-line positions into base,
 * upper and lower paths, each stroked in its own color. It also draws a right-side legend of up to
 * three rows taken from a '|'-separated legendText. drawHighlighted treats each highlight index as
 * a position in the mark-line data set list and draws that set's label in a box at its mapped x,
 * clamped to the content area. initBuffers must run first, because drawLines returns early while
 * lineBuffer is null or empty. Every y pixel is multiplied by the data set's barSpace before use.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.CandleMarkBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a line split into up to three segments at the mark line positions,
 * with a legend and highlighted mark labels.
 */
public class MultiLineLegendRenderer extends DataRenderer {

    /**
     * The chart supplies data, transformers, the content rect and the view size for all drawing
     * here.
     */
    protected IMainCandleChart chart;
    /**
     * Two floats (x, y) per entry. After fillBuffer, markedIndices gives the entry positions where
     * the line is split.
     */
    private CandleMarkBuffer lineBuffer;
    private Path linePath;
    private Path upperPath;
    private Path lowerPath;
    /**
     * Legend spacings in pixels, converted from dp in initBuffers; they stay 0 until that runs.
     */
    private float labelOffset2;
    private float circleGap;
    private float textGap;
    private float rowSpacing;
    /**
     * Empty by default, and in that case drawLines skips the legend.
     */
    private String legendText = "";


    /**
     * Rows are separated by '|'. The first row uses the base line color, the second the upper
     * color and the third the lower color.
     */
    public void setLegendText(String legendText) {
        this.legendText = legendText;
    }


    public MultiLineLegendRenderer(IMainCandleChart chart, ChartAnimator animator,
                                   ViewPortHandler viewPortHandler, int drawMiniValueUnit) {
        super(animator, viewPortHandler, drawMiniValueUnit);
        this.chart = chart;
    }

    /**
     * Returns without allocating when there is no candle data. If this happens before any buffer
     * exists, drawLines does nothing.
     */
    @Override
    public void initBuffers() {
        CandleData candleData = chart.getCandleData();
        if (candleData == null) {
            return;
        }
        CandleDataSet dataSet = candleData.getDataSet();
        lineBuffer = new CandleMarkBuffer(dataSet.getEntryCountTotal() * 2);
        labelOffset2 = ChartUtils.convertDpToPixel(8);
        circleGap = ChartUtils.convertDpToPixel(6);
        textGap = ChartUtils.convertDpToPixel(16);
        rowSpacing = ChartUtils.convertDpToPixel(2);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = chart.getCandleData();
        List<ChartDataSet> markLineDatas = data.getMarkLineDataSets();
        CandleDataSet dataSet = data.getDataSet();
        drawLines(c, dataSet, markLineDatas);
    }

    /**
     * Builds the three split paths for entries from the first visible one to the end of the list,
     * strokes them, and then draws the legend.
     */
    private void drawLines(Canvas c, CandleDataSet dataSet, List<ChartDataSet> markLineDatas) {
        if (lineBuffer == null ||
                lineBuffer.buffer == null ||
                lineBuffer.buffer.length == 0 ||
                textPaint == null) {
            return;
        }

        // 左侧接口
        MatrixTransformer trans = chart.getTransformer(AxisDependency.LEFT);

        // 动画
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();

        List<CandleEntry> entries = dataSet.getEntries();

        // 左右区间
        Entry minEntry = dataSet.getEntryForXIndex(firstVisible);
        // The range runs from the first visible entry to the end of the list, not to the last
        // visible entry.
        int minx = Math.max(dataSet.getEntryIndex(minEntry), 0);

        int maxx = entries.size();

        lineBuffer.setPhase(phaseY, phaseX);
        lineBuffer.setFrom(minx);
        lineBuffer.setTo(maxx);

        try {
            lineBuffer.fillBuffer(entries, markLineDatas);
        } catch (Exception e) {
            return;
        }

        // After this call, buffer values are read as pixel x/y pairs.
        trans.mapPointsBase(lineBuffer.buffer);

        int size = maxx - minx;
        // Two floats per entry, so i below steps one point at a time.
        int remainder = size * 2;

        // textsize
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        // textstyle
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setStrokeWidth(dataSet.getBodyWidthRatio());

        // Each split point is the point after a mark index, and a split that lands one past the
        // last point is dropped. For example, a 40-float buffer (20 points) with markedIndices[0]
        // = 19 gives 19 + 1 = 20 = 40 / 2, so buyMarkLinePos becomes -1.
        int buyMarkLinePos = -1;
        if (lineBuffer.markedIndices.size() > 0) {
            buyMarkLinePos = lineBuffer.markedIndices.get(0) + 1;  //第一条标注线
            if (buyMarkLinePos == lineBuffer.buffer.length / 2) {
                buyMarkLinePos = -1;
            }
        }
        int sellMarkLinePos = -1;
        if (lineBuffer.markedIndices.size() > 1) {
            sellMarkLinePos = lineBuffer.markedIndices.get(1) + 1;  //第二条标注线
            if (sellMarkLinePos == lineBuffer.buffer.length / 2) {
                sellMarkLinePos = -1;
            }
        }

        if (linePath == null) {
            linePath = new Path();
        } else {
            linePath.reset();
        }

        // Each path starts with a horizontal run from x = 0 to its first point, at that point's
        // scaled height.
        linePath.moveTo(0, lineBuffer.buffer[1] * chart.getCandleData().getDataSet().barSpace);
        linePath.lineTo(lineBuffer.buffer[0], lineBuffer.buffer[1] * chart.getCandleData().getDataSet().barSpace);

        if (upperPath == null) {
            upperPath = new Path();
        } else {
            upperPath.reset();
        }

        // upperPath begins at the first split point and lowerPath at the second; with no split,
        // the path stays empty.
        if (buyMarkLinePos != -1) {
            upperPath.moveTo(0, lineBuffer.buffer[buyMarkLinePos * 2 + 1] * chart.getCandleData().getDataSet().barSpace);
            upperPath.lineTo(lineBuffer.buffer[buyMarkLinePos * 2], lineBuffer.buffer[buyMarkLinePos * 2 + 1] * chart.getCandleData().getDataSet().barSpace);
        }

        if (lowerPath == null) {
            lowerPath = new Path();
        } else {
            lowerPath.reset();
        }

        if (sellMarkLinePos != -1) {
            lowerPath.moveTo(0, lineBuffer.buffer[sellMarkLinePos * 2 + 1] * chart.getCandleData().getDataSet().barSpace);
            lowerPath.lineTo(lineBuffer.buffer[sellMarkLinePos * 2], lineBuffer.buffer[sellMarkLinePos * 2 + 1] * chart.getCandleData().getDataSet().barSpace);
        }


        // Starts at i = 2 because point 0 already opened linePath. Points only join a path while
        // their scaled y is below the chart height and x is below its width. For example, with
        // buyMarkLinePos 5: linePath takes i = 2, 4, 6 (i < 8), upperPath opened at floats 10–11
        // continues from i = 12 (i > 10), and point 4 (i = 8) lands in neither path.
        for (int i = 2; i < remainder; i += 2) {

            // With one mark and no split, every point goes to linePath, except the pair at the
            // very end of the buffer, which the i < length - 2 test leaves out.
            if (lineBuffer.markedIndices.size() == 1) {
                if (buyMarkLinePos == -1) {
                    if (i < lineBuffer.buffer.length - 2
                            && lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) {
                        linePath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                    }

                } else {
                    if (i < buyMarkLinePos * 2 - 2
                            && lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) {
                        linePath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                    } else {
                        if (i > buyMarkLinePos * 2
                                && lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) {
                            upperPath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                        }
                    }
                }
            } else if (lineBuffer.markedIndices.size() == 2) {
                if (i < buyMarkLinePos * 2 - 2
                        && lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) {
                    linePath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                } else {
                    if (i > buyMarkLinePos * 2) { // 大于买线
                        if (sellMarkLinePos == -1) {
                            if (i < lineBuffer.buffer.length - 2
                                    && lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) {
                                upperPath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                            }
                        } else {
                            if (i < sellMarkLinePos * 2 - 2
                                    && lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) { // 大于买小于卖

                                upperPath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                            } else if (i > sellMarkLinePos * 2) { // 大于卖
                                if (lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace < chart.getHeight() && lineBuffer.buffer[i] < chart.getWidth()) {
                                    lowerPath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] * chart.getCandleData().getDataSet().barSpace);
                                }
                            }
                        }
                    }
                }
            }

        }

        // Paths are stroked in lower, upper, base order, so the base line is painted over the
        // others where they meet.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(dataSet.getShadowWidth());

        if (sellMarkLinePos != 0) {
            textPaint.setColor(chart.getCandleData().getDataSet().getLowerLineColor());
            c.drawPath(lowerPath, textPaint);
        }

        textPaint.setColor(chart.getCandleData().getDataSet().getUpperLineColor());
        c.drawPath(upperPath, textPaint);

        textPaint.setColor(chart.getCandleData().getDataSet().getBaseLineColor());
        c.drawPath(linePath, textPaint);

        // draw legend
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textH = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
        float datelegendGap = ChartUtils.convertDpToPixel(2);

        textPaint.setTextAlign(Paint.Align.RIGHT);

        textPaint.setColor(chart.getCandleData().getDataSet().getBaseLineColor());

        // The paint is already set up for the legend before this check, so an empty legendText
        // draws nothing further.
        if (TextUtils.isEmpty(legendText)) {
            return;
        }

        // Row one is right-aligned textGap from the right edge, and rows two and three are
        // left-aligned at row one's text start. All rows therefore share one left edge, and every
        // dot sits circleGap further left.
        String[] texts = legendText.split("\\|");
        float lt = textPaint.measureText(texts[0]);
        float linecircle = chart.getContentRect().right - lt - circleGap - textGap;
        float linetop = chart.getContentRect().top + datelegendGap;
        // The dot has radius datelegendGap (2dp) and is centred half a text height below the row's
        // top.
        c.drawCircle(linecircle, linetop + textH / 2 + labelOffset2, datelegendGap, textPaint);
        //绘制文本
        c.drawText(texts[0], chart.getContentRect().right - textGap, chart.getContentRect().top + textH + datelegendGap + labelOffset2, textPaint);
        lt = textPaint.measureText(texts[0]);
        float left = chart.getContentRect().right - textGap - lt;

        textPaint.setColor(chart.getCandleData().getDataSet().getUpperLineColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Each further row is lower by one text height, two gaps and rowSpacing. The upper dot is
        // drawn even when legendText has a single row.
        c.drawCircle(chart.getContentRect().right - lt - circleGap - textGap, chart.getContentRect().top + datelegendGap + textH / 2 + textH + datelegendGap * 2 + labelOffset2 + rowSpacing, datelegendGap, textPaint);
        if (texts.length > 1) {
            c.drawText(texts[1], left, chart.getContentRect().top + textH * 2 + datelegendGap * 3 + labelOffset2 + rowSpacing, textPaint);
        }

        if (texts.length > 2) {
            textPaint.setColor(chart.getCandleData().getDataSet().getLowerLineColor());
            c.drawCircle(chart.getContentRect().right - lt - circleGap - textGap, chart.getContentRect().top + datelegendGap + textH / 2 + textH * 2 + datelegendGap * 4 + labelOffset2 + rowSpacing * 2, datelegendGap, textPaint);
            c.drawText(texts[2], left, chart.getContentRect().top + textH * 3 + datelegendGap * 5 + labelOffset2 + rowSpacing * 2, textPaint);
        }

        // Puts the alignment back to LEFT for the other users of textPaint.
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * Each highlight index selects a mark-line data set by list position. That set's position is
     * mapped to a pixel x through the left-axis transformer.
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        for (int i = 0; i < indices.length; ++i) {
            int pos = indices[i].getIndex();

            CandleDataSet dataSet = chart.getCandleData().getDataSet();
            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }

            textPaint.setColor(chart.getCandleData().getDataSet().getHighlightColor());
            textPaint.setStrokeWidth(1);
            textPaint.setStyle(Paint.Style.FILL);

            textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textH = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
            float datelegendGap = ChartUtils.convertDpToPixel(2);

            ChartDataSet chartDataSet = chart.getCandleData().getMarkLineDataSets().get(pos);

            String markLabel = chartDataSet.label;
            float ttlength = textPaint.measureText(markLabel);
            //计算X轴坐标位置
            MatrixTransformer trans = chart.getTransformer(AxisDependency.LEFT);

            // Only x is used after mapping; the y of 0 is there only to make a full pair.
            float[] points = new float[]{chartDataSet.position, 0};

            trans.mapPointsBase(points);

            // The label box is centred on the mark's x and clamped to the content area. With
            // content 0..300, label width 40 and gap 2, a mark at 10 gives 10 - 20 - 2 = -12 < 0,
            // so the box starts at 0. A mark at 295 gives 273 > 300 - 40 - 4 = 256, so the box
            // starts at 256.
            float ttstartX;
            if (points[0] - ttlength / 2 - datelegendGap < chart.getContentRect().left) {
                ttstartX = chart.getContentRect().left;
            } else if (points[0] - ttlength / 2 - datelegendGap > chart.getContentRect().right - ttlength - datelegendGap * 2) {
                ttstartX = chart.getContentRect().right - ttlength - datelegendGap * 2;
            } else {
                ttstartX = points[0] - ttlength / 2 - datelegendGap;
            }

            if (chart.getCandleData().getDataSet().getDrawEnd() == 301) {
                textPaint.setColor(chart.getCandleData().getDataSet().getMarkLabelBackgroundColor());
                // The box top is contentRect.top scaled by barSpace, and its height is the text
                // height plus two gaps. The text baseline sits one gap above the box bottom.
                c.drawRect(ttstartX, chart.getContentRect().top * chart.getCandleData().getDataSet().barSpace, ttstartX + ttlength + datelegendGap * 2, chart.getContentRect().top * chart.getCandleData().getDataSet().barSpace + textH + datelegendGap * 2, textPaint);
                textPaint.setColor(chart.getCandleData().getDataSet().getMarkLabelTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(markLabel, ttstartX + datelegendGap, chart.getContentRect().top * chart.getCandleData().getDataSet().barSpace + textH + datelegendGap, textPaint);
            } else {
                textPaint.setColor(chart.getCandleData().getDataSet().getMarkLabelBackgroundColor());
                c.drawRect(ttstartX, chart.getContentRect().top * chart.getCandleData().getDataSet().barSpace, ttstartX + ttlength + datelegendGap * 2, chart.getContentRect().top * chart.getCandleData().getDataSet().barSpace + textH + datelegendGap * 2, textPaint);
                textPaint.setColor(chart.getCandleData().getDataSet().getMarkLabelTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(markLabel, ttstartX + datelegendGap, chart.getContentRect().top * chart.getCandleData().getDataSet().barSpace + textH + datelegendGap, textPaint);
            }

        }
    }

    /**
     * This renderer draws no axis labels; its text comes from the legend and the highlight boxes.
     */
    @Override
    public void drawLabels(Canvas c) {
    }
}
