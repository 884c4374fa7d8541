/*
 * Draws the chart's entries as filled bars that rise from a shared baseline to the y value held in
 * a coordinate buffer, and for selected indices draws a recoloured bar, a vertical dashed guide
 * line and an optional text tooltip. initBuffers sizes the buffer at four floats per entry.
 * drawData maps the buffer to pixels through the left-axis transformer and records the first drawn
 * entry in drawFromIndex. drawHighlighted reads the same buffer relative to that index, so it
 * relies on drawData having run for the current viewport. Bar width is taken from the first buffer
 * slot and capped at 10dp.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.charts.BarLineChartBase;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.listener.OnSelectionListener;
import com.alnobex.corechart.renderer2.CommonBarBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * Renderer class that is responsible for drawing the candlesticks inside the
 * CandleStickChart.
 */
public class CandleStickRenderer extends DataRenderer {

    /**
     * buffer for storing the current coordinates
     */
    private CommonBarBuffer barBuffer;

    protected IMainCandleChart chart;

    /**
     * path that is reused for drawing the candles
     */
    private Path candlePath;
    private RectF candleRect;
    private Paint fillPaint;
    /**
     * Paint for the whole tooltip, both background and text; its colour is switched before every
     * draw. Its 10dp size must be set before calcTextOffset reads its font metrics.
     */
    private Paint textPaint5;
    /**
     * 8dp gap used on both sides of the tooltip text and between its lines.
     */
    private float textPadding;
    RectF tooltipRect = new RectF();
    /**
     * Half a text line's height from calcTextOffset; together with textPadding it forms the
     * vertical step between tooltip lines.
     */
    private float textOffset;
    private float tooltipHeight;
    private float cornerRadius;
    // 蜡烛宽度
    private float barWidth;
    // first entry index held in barBuffer, set by drawCandles
    private int drawFromIndex = 1;

    /**
     * Prefix of the tooltip's time line; measureTooltip includes it, so the measured width covers
     * the whole line.
     */
    private static final String TOOLTIP_TIME = "时间：";

    public CandleStickRenderer(IMainCandleChart chart,
                               ChartAnimator animator, ViewPortHandler viewPortHandler, int flag) {
        super(animator, viewPortHandler, flag);
        this.chart = chart;
        candlePath = new Path();
        candleRect = new RectF();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint5.setTextSize(ChartUtils.convertDpToPixel(10f));
        textPadding = ChartUtils.convertDpToPixel(8f);
        cornerRadius = ChartUtils.convertDpToPixel(3f);
        barWidth = ChartUtils.convertDpToPixel(12F);
        // Must follow the setTextSize call above, or the offset would be measured at the default
        // text size.
        calcTextOffset();

    }

    @Override
    public void initBuffers() {

        CandleData candleData = chart.getCandleData();
        CandleDataSet dataSet = candleData.getDataSet();

        int total = dataSet.getEntryCountTotal();
        // Four floats per entry; drawCandles reads offsets j, j + 1 and j + 2 of each four-float
        // slot as left x, value y and right x.
        barBuffer = new CommonBarBuffer(total * 4);
    }

    @Override
    public void drawData(Canvas c) {

        CandleData candleData = chart.getCandleData();
        drawCandles(c, candleData.getDataSet(), candleData.getDataSets());

    }

    private void drawCandles(Canvas c, CandleDataSet dataSet, List<ChartDataSet> dataSets) {

        // Width per data set, not per entry. barWidth only ever shrinks here and keeps the
        // shrunken value across later redraws.
        float width = chart.getContentRect().width() / dataSets.size();
        if (width < barWidth) {
            barWidth = (width * 0.4117647F);
        }
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();
        Entry currentFirst = dataSet.getEntryForXIndex(firstVisible);
        Entry currentLast = dataSet.getEntryForXIndex(lastVisible);

        // Example with 10 entries all visible: fromIndex 0 is raised to 1 below, and toIndex
        // min(10, 10) = 10 is lowered to 9. So the entry at position 0 is never drawn.
        int fromIndex = Math.max(dataSet.getEntryIndex(currentFirst), 0);
        int toIndex = Math.min(dataSet.getEntryIndex(currentLast) + 1, entries.size());

        if (toIndex > entries.size() - 1) {
            toIndex = entries.size() - 1;
        }
        if (fromIndex < 1) {
            fromIndex = 1;
        }

        // Kept so that drawHighlighted can turn an x index into a buffer offset for this same
        // pass.
        drawFromIndex = fromIndex;
        int dataSetCount = toIndex - fromIndex;

        float valueY = 0.0f;
        float middleX = 0;
        float right = 0;
        float left = 0;
        float top = 0;
        // Limits drawing during an x animation. With fromIndex 1 and dataSetCount 8, phaseX 1
        // gives 9 and phaseX 0.5 gives ceil(5) = 5, so isInBounds skips entries past that index.
        int endIndex = (int) (Math.ceil(dataSetCount * phaseX + fromIndex));
        int buffersize = 4 * dataSetCount;

        barBuffer.setPhase(phaseX, phaseY);
        barBuffer.setFrom(fromIndex);
        barBuffer.setTo(toIndex);
        float[] parray = new float[]{0, 0};
        // The buffer is mapped in place, so everything read from it afterwards is in pixels.
        trans.mapPointsBase(barBuffer.buffer);
        trans.mapPointsForMode(parray,403);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        // Shared bottom y for every bar, a fraction of the content bottom set by barSpace.
        float bottomArg = chart.getContentRect().bottom * dataSet.barSpace;

        if (buffersize > 0) {
            int stepCo = 4;
            boolean initWidth = false;

            // bars are at most 10dp wide, centred on their slot
            top = barBuffer.buffer[2] - barBuffer.buffer[0];

            // Despite its name, top holds the bar width. Once it is capped, initWidth centres each
            // bar on its slot midpoint; at 2x density a 30px slot gives a 20px bar spanning mid -
            // 10 to mid + 10.
            if (top > ChartUtils.convertDpToPixel(10)) {
                top = ChartUtils.convertDpToPixel(10);
                initWidth = true;
            }

            textPaint.setColor(chart.getCandleData().getDataSet().getBarColor());

            // The bound is inclusive, so dataSetCount + 1 slots are visited. With buffersize 32, j
            // runs 0..32 and reads entries fromIndex..fromIndex + 8.
            for (int j = 0; j <= buffersize; j = j + stepCo) {
                if (!isInBounds(entries.get(j / 4 + fromIndex).getXIndex(), firstVisible, endIndex)) {
                    continue;
                }

                candlePath.reset();
                if (initWidth) {
                    middleX = (barBuffer.buffer[j] + barBuffer.buffer[j + 2]) / 2;
                    left = middleX - top / 2;
                    right = middleX + top / 2;
                } else {
                    left = barBuffer.buffer[j];
                    right = barBuffer.buffer[j + 2];
                }
                valueY = barBuffer.buffer[j + 1];
                // Open outline going up the left edge, across the top and down the right; FILL
                // style closes it back to the start.
                candlePath.moveTo(left, bottomArg);
                candleRect.left = left;
                candleRect.top = valueY - top / 2;
                candleRect.right = right;
                candleRect.bottom = valueY + top / 2;
                candlePath.lineTo(left, valueY);
                candlePath.lineTo(right, valueY);
                candlePath.lineTo(right, bottomArg);

                // chart must be a CandleStickChart here or the cast throws. With touch disabled,
                // the slot at buffersize - 4, the entry at toIndex - 1, gets the selected colour
                // and a dashed line.
                if (!((CandleStickChart)chart).getTouchEnabled()) {
                    if (j == buffersize - stepCo) {
                        fillPaint.setColor(chart.getCandleData().getDataSet().getSelectedBarColor());
                    } else {
                        fillPaint.setColor(chart.getCandleData().getDataSet().getBarColor());
                    }
                    c.drawPath(candlePath, fillPaint);

                    if (j == buffersize - stepCo) {
                        int iColor = chart.getCandleData().getDataSet().getDashLineColor();
                        // The line's x is left + top / 2, the bar centre, and it runs upward by
                        // the content height from the baseline.
                        drawDashedLine(c, iColor, left + top / 2, bottomArg, left + top / 2, bottomArg - chart.getContentRect().bottom, chart.getCandleData().getDataSet(), true);
                    }
                } else {
                    fillPaint.setColor(chart.getCandleData().getDataSet().getBarColor());
                    c.drawPath(candlePath, fillPaint);
                }
            }


        }
    }

    @Override
    public void drawHighlighted(Canvas canvas, IndexedValue[] indices) {
        // Each index is drawn separately, but every one reuses candlePath and the buffer filled by
        // drawCandles.
        for (int i = 0; i <indices.length; i++) {
            int xIndex = indices[i].getIndex();
            if (chart instanceof BarLineChartBase) {
                OnSelectionListener onTimeMoreDetailListener = ((BarLineChartBase) chart).getTimeMoreDetailListener();
                if (onTimeMoreDetailListener != null) {
                    // The listener fires before the visibility checks, so it is told even when
                    // nothing is drawn. xIndex is used as a list position here, so it must be
                    // within the entry list.
                    onTimeMoreDetailListener.onSelectionChanged(true, xIndex, chart.getCandleData().getDataSet().getEntries().get(xIndex).getClose());
                }
            }
            CandleDataSet dataSet = chart.getCandleData().getDataSet();
            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }
            CandleEntry entry = dataSet.getEntryForXIndex(xIndex);
            // Skips indices with no exact entry and those whose slot would start past the buffer
            // end.
            if (entry == null || entry.getXIndex() != xIndex || xIndex * 4 > barBuffer.buffer.length) {
                continue;
            }
            // Reads the buffer slot relative to the first drawn entry. An index before it gives a
            // negative slot, and the block below is skipped.
            int beginIndex = (xIndex - drawFromIndex) * 4;
            if (beginIndex >= 0) {
                float bottoms = chart.getContentRect().bottom;
                float bottomArg = bottoms * dataSet.barSpace;
                boolean initWidth = false;
                // Same width rule as drawCandles, so the highlighted bar exactly covers the bar
                // already drawn in that slot.
                float top = barBuffer.buffer[2] - barBuffer.buffer[0];
                if (top > ChartUtils.convertDpToPixel(10)) {
                    top = ChartUtils.convertDpToPixel(10);
                    initWidth = true;
                }
                float middleX =0;
                float left=0;
                float right =0;
                if (initWidth) {
                    middleX = (barBuffer.buffer[beginIndex] + barBuffer.buffer[beginIndex + 2]) / 2;
                    left = middleX - top / 2;
                    right = middleX + top / 2;
                } else {
                    left = barBuffer.buffer[beginIndex];
                    right = barBuffer.buffer[beginIndex + 2];
                }
                float valueY = barBuffer.buffer[beginIndex + 1];
                candlePath.reset();
                candlePath.moveTo(left, bottomArg);
                candleRect.left = left;
                candleRect.top = valueY - top / 2;
                candleRect.right = right;
                candleRect.bottom = valueY + top / 2;
                candlePath.lineTo(left, valueY);
                candlePath.lineTo(right, valueY);
                candlePath.lineTo(right, bottomArg);
                textPaint.setColor(chart.getCandleData().getDataSet().getSelectedBarColor());
                // Uses textPaint rather than fillPaint, recoloured to the selected colour.
                canvas.drawPath(candlePath, textPaint);
                // draw dash lines
                int iColor = chart.getCandleData().getDataSet().getDashLineColor();
                drawDashedLine(canvas, iColor, left + top / 2, bottomArg, left + top / 2, bottomArg - chart.getContentRect().bottom, chart.getCandleData().getDataSet(), true);

                if (chart.getCandleData().getDataSet().isTooltipEnabled()) {
                    drawTooltip(canvas, entry, xIndex);
                }
            }
        }
    }

    /**
     * Draws a rounded box holding a time line and one line per description, pinned to the top of
     * the content area.
     */
    public void drawTooltip(Canvas canvas, CandleEntry entry, int xIndex) {
        textPaint5.setTextSize(ChartUtils.convertDpToPixel(10f));
        textPaint5.setColor(chart.getCandleData().getDataSet().tooltipBackgroundColor);
        // The longest text line plus textPadding on each side.
        float tipWidth = measureTooltip(entry) + textPadding * 2;
        String strTime = entry.getStrTime();
        if (entry.getForecast() != 0.0F) {
            entry.getForecast();
        }
        if (entry.getPrecast() != 0.0F) {
            entry.getPrecast();
        }

        float left, right;
        // Keeps the tooltip on the side away from the selection. With visible indices 10..30 the
        // midpoint is 20, so xIndex 25 pins it to the left edge and xIndex 15 to the right.
        if (xIndex > (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2) {
            left = chart.getContentRect().left;
            right = left + tipWidth;
        } else {
            right = chart.getContentRect().right;
            left = right - tipWidth;
        }

        // With n descriptions there are n + 1 lines and n + 2 paddings. For n = 2, textOffset 8.5
        // and padding 16, that is 25.5 + 64 = 89.5.
        tooltipHeight = textOffset * (entry.getDescs().length + 1) + textPadding * (entry.getDescs().length + 2);
        tooltipRect.left = left;
        tooltipRect.right = right;
        tooltipRect.top  = chart.getContentRect().top;
        tooltipRect.bottom = tooltipRect.top + tooltipHeight;


        // 绘制圆角矩形
        canvas.drawRoundRect(tooltipRect, cornerRadius, cornerRadius, textPaint5);
        // 绘制文字。时间部分
        textPaint5.setColor(chart.getCandleData().getDataSet().tooltipTimeColor);
        canvas.drawText(TOOLTIP_TIME + strTime, left + textPadding, tooltipRect.top + textOffset + textPadding, textPaint5);

        // 绘制文字。详情部分。
        textPaint5.setColor(chart.getCandleData().getDataSet().tooltipDescColor);
        // Starts one padding below the top; each description line then moves down by textOffset +
        // textPadding, the same step that separates the time line from the top.
        float line = tooltipRect.top + textPadding;
        for (int i = 0; i < entry.getDescs().length; i++) {
            line += textOffset + textPadding;

            String result = entry.getResults()[i];
            String desc = entry.getDescs()[i];

            textPaint5.setColor(chart.getCandleData().getDataSet().tooltipDescColor);
            // Only the first line splits into a label in the description colour followed by a
            // value in the value colour, placed at the label's measured width.
            if (i == 0) {
                canvas.drawText(desc + "：", left + textPadding, textOffset + line, textPaint5);
                textPaint5.setColor(chart.getCandleData().getDataSet().tooltipValueColor);
                float advance = textPaint5.measureText(desc + "：");
                canvas.drawText(result, left + textPadding + advance, textOffset + line, textPaint5);
            } else {
                canvas.drawText(desc + "：" + result, left + textPadding, textOffset + line, textPaint5);
            }

        }
    }

    /**
     * Loops over the results but indexes the descriptions, while drawTooltip does the reverse, so
     * both arrays must have the same length.
     */
    private float measureTooltip(CandleEntry entry) {
        String strTime = entry.getStrTime();
        float strWidth = textPaint5.measureText(TOOLTIP_TIME + strTime);
        for (int i = 0; i <entry.getResults().length; i++) {
            float width = textPaint5.measureText(entry.getDescs()[i] + "：" + entry.getResults()[i]);
            if (width > strWidth) {
                strWidth = width;
            }
        }
        return strWidth;
    }

    private void calcTextOffset() {
        Paint.FontMetrics fontMetrics = textPaint5.getFontMetrics();
        // Example: top -12 and descent 3 give (ceil(15) + 2) / 2 = 8.5.
        textOffset = (float) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / (float) 2);
    }

    /**
     * Nothing extra is drawn for this chart type.
     */
    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * Value labels are not drawn by this renderer.
     */
    @Override
    public void drawLabels(Canvas c) {
    }
}
