/*
 * Draws the RSI area: two polylines built from the entries, dashed reference lines at 80, 20 and
 * 50 with their labels, and a header with the title and two RSI values. initBuffers sizes a
 * CandleShadowBuffer at six floats per entry and creates two reusable Paths; drawLines fills that
 * buffer, maps it through the right-axis transformer and strokes both paths. drawHighlighted
 * writes the header for each highlight and drawLabels for the entry before the highest visible
 * index, both reading an RsiIndicator payload and formatting it through formatRsiValue. drawData
 * and drawExtras call the base class first, drawHighlighted calls it last, and drawLabels doesn't
 * call it.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CandleShadowBuffer;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.RsiIndicator;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class RelativeStrengthRenderer extends HighlightRenderer {
    /**
     * Points to the reference-level array most recently built in drawExtras: x,y pairs for 80, 20
     * and 50, the same array object that is then handed to the transformer.
     */
    private float[] levelValues;

    private Path rsiLinePath;
    private Path rsiSecondLinePath;

    /**
     * Points for both lines, six floats per entry: drawLines reads x at offset 0, the first line's
     * y at offset 1 and the second line's y at offset 3.
     */
    private CandleShadowBuffer rsiBuffer;

    public RelativeStrengthRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int type) {
        super(chart, animator, viewPortHandler, type);
    }

    @Override
    public void initBuffers() {
        CandleDataSet rsiDataSet = candleChart.getCandleData().getDataSet();
        // Rebuilt on every call to match the current entry count; 200 entries give 1200 floats.
        rsiBuffer = new CandleShadowBuffer(rsiDataSet.getEntryCountTotal() * 6);
        if (rsiLinePath == null) {
            rsiLinePath = new Path();
            rsiSecondLinePath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        // The base class draws first, so the RSI lines are stroked on top of its output.
        super.drawData(c);
        CandleDataSet rsiDataSet = candleChart.getCandleData().getDataSet();
        drawLines(c, rsiDataSet);
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] highlights) {
        for (int i = 0; i < highlights.length; i++) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
            FontMetrics metrics = textPaint.getFontMetrics();
            int extraOffset = 2;
            int height = (int) ((Math.ceil(metrics.descent - metrics.top) + extraOffset) / 2);
            float vOffset = ChartUtils.convertDpToPixel(2);
            // Both numbers in the title come from ChartDefaults.thinStrokeWidth and
            // ChartDefaults.axisLabelSize, the same values that drawLines compares startIndex
            // against.
            String title = "RSI(" + ChartDefaults.thinStrokeWidth + "," + ChartDefaults.axisLabelSize + ")";
            float titleWidth = textPaint.measureText(title);
            textPaint.setColor(candleChart.getCandleData().getDataSet().getMaxBodyColor());
            textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
            // Every highlight redraws the title at the same fixed position, so with several
            // highlights the headers are drawn over one another.
            c.drawText(title,
                    candleChart.getContentRect().left + padding,
                    candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + height + vOffset,
                    textPaint);


            int xIndex = highlights[i].getIndex();
            CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
            // Values are shown only when the data set is visible and an entry sits exactly at the
            // highlighted x index; otherwise only the title appears.
            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }
            CandleEntry e = dataSet.getEntryForXIndex(xIndex);
            if (e == null || e.getXIndex() != xIndex) {
                continue;
            }

            textPaint.setColor(candleChart.getCandleData().getDataSet().getMaxBodyColor());
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
            // An entry whose payload is not an RsiIndicator gets no value text.
            if (!(e.getEntry() instanceof RsiIndicator)) {
                continue;
            }
            RsiIndicator rsiEntry = (RsiIndicator) e.getEntry();
            // Values are multiplied by the horizontal animation phase, so during an animation the
            // printed numbers are scaled as well; a phase of 0.5 shows 60 as 30.
            String shortDirectionStr = formatRsiValue(rsiEntry.getRsiShort() * animator.getScaleX(), 0);
            float shortDirectionWidth = textPaint.measureText(shortDirectionStr);
            String longDirectionStr = formatRsiValue(rsiEntry.getRsiLong() * animator.getScaleX(), 1);
            float longDirectionWidth = textPaint.measureText(longDirectionStr);
            // 绘制RSI数据
            float longXOffest = candleChart.getContentRect().left + titleWidth + padding;
            float yOffset = candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + height + vOffset;
            textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
            c.drawText(shortDirectionStr,
                    labelOffset + longXOffest,
                    yOffset,
                    textPaint);
            textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
            c.drawText(longDirectionStr,
                    longXOffest + labelOffset * 2 + shortDirectionWidth,
                    yOffset,
                    textPaint);

        }

        // Called after the header, so whatever the base class draws is painted over the text.
        super.drawHighlighted(c, highlights);
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.55f));
        // x,y pairs in value space; only the y of each pair (80, 20 or 50) is read after mapping.
        float[] values = new float[]{
                0.f, 80.f,
                0.f, 20.f,
                0.f, 50.f
        };
        AxisDependency dependency = AxisDependency.RIGHT;
        MatrixTransformer transformer = candleChart
                .getTransformer(dependency);
        levelValues = values;
        // After mapping, values[1], values[3] and values[5] are read as the pixel y positions of
        // the three levels.
        transformer.mapPointsForMode(values, 402);
        // The level labels use a fixed 8dp size.
        textPaint.setTextSize(ChartUtils.convertDpToPixel(8f));
        int color = candleChart.getCandleData().getDataSet().getMaxValueColor();
        FontMetrics metrics = textPaint.getFontMetrics();
        int extraOffset = 2;
        // Each label's baseline sits height / 2 below its line's y; a height of 7 puts it 3.5 px
        // lower.
        int height = (int) ((Math.ceil(metrics.descent - metrics.top) + extraOffset) / 2);
        float text2Left = ChartUtils.convertDpToPixel(6);
        float y = values[1];
        // The width of "80" sets where every dashed line stops: each ends that width plus 6dp
        // before the right edge, leaving room for its right-aligned label.
        float width = textPaint.measureText("80");
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The 80 label and its line are skipped when its pixel y is at or above the header
        // baseline band, keeping them off the title row; the 20 and 50 levels are drawn
        // unconditionally.
        if (y > candleChart.getContentRect()
                .bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisTextColor());
            c.drawText("80", candleChart.getContentRect().right - text2Left, (float) height / 2 + y, textPaint);
            // 画限制线
            drawDashedLine(c, color,
                    candleChart.getContentRect().left,
                    y,
                    candleChart.getContentRect()
                            .right - width - text2Left,
                    y,
                    candleChart.getCandleData().getDataSet(), false);
        }

        y = values[3];
        textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisTextColor());
        textPaint.setStyle(Paint.Style.FILL);
        c.drawText("20", candleChart.getContentRect().right - text2Left, (float) height / 2 + y, textPaint);
        // 画限制线
        drawDashedLine(c, color,
                candleChart.getContentRect().left,
                y,
                candleChart.getContentRect()
                        .right - width - text2Left,
                y,
                candleChart.getCandleData().getDataSet(), false);

        y = values[5];
        textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisTextColor());
        textPaint.setStyle(Paint.Style.FILL);
        c.drawText("50", candleChart.getContentRect().right - text2Left, (float) height / 2 + y, textPaint);
        // 画限制线
        drawDashedLine(c, color,
                candleChart.getContentRect().left,
                y,
                candleChart.getContentRect()
                        .right - width - text2Left,
                y,
                candleChart.getCandleData().getDataSet(), false);

        // Restores left alignment for later users of the shared textPaint.
        textPaint.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * Writes the header for the entry one before the highest visible x index, with the same checks
     * and layout as drawHighlighted but without calling the base class. The title is drawn even
     * when no values follow.
     */
    @Override
    public void drawLabels(Canvas c) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        FontMetrics metrics = textPaint.getFontMetrics();
        int extraOffset = 2;
        int height = (int) ((Math.ceil(metrics.descent - metrics.top) + extraOffset) / 2);
        float vOffset = ChartUtils.convertDpToPixel(2);
        String title = "RSI(" + ChartDefaults.thinStrokeWidth + "," + ChartDefaults.axisLabelSize + ")";
        float titleWidth = textPaint.measureText(title);
        textPaint.setColor(candleChart.getCandleData().getDataSet().getMaxBodyColor());
        textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
        c.drawText(title,
                candleChart.getContentRect().left + padding,
                candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + height + vOffset,
                textPaint);

        // With a highest visible index of 80, the values come from the entry at x index 79.
        int xIndex = candleChart.getHighestVisibleXIndex() - 1;
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        if (dataSet == null) {
            return;
        }
        CandleEntry e = dataSet.getEntryForXIndex(xIndex);
        if (e == null || e.getXIndex() != xIndex) {
            return;
        }

        textPaint.setColor(candleChart.getCandleData().getDataSet().getMaxBodyColor());
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        if (!(e.getEntry() instanceof RsiIndicator)) {
            return;
        }
        RsiIndicator rsiEntry = (RsiIndicator) e.getEntry();
        String shortDirectionStr = formatRsiValue(rsiEntry.getRsiShort() * animator.getScaleX(), 0);
        float shortDirectionWidth = textPaint.measureText(shortDirectionStr);
        String longDirectionStr = formatRsiValue(rsiEntry.getRsiLong() * animator.getScaleX(), 1);
        float longDirectionWidth = textPaint.measureText(longDirectionStr);
        // 绘制RSI数据
        float longXOffest = candleChart.getContentRect().left + titleWidth + padding;
        float yOffset = candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + height + vOffset;
        textPaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
        c.drawText(shortDirectionStr,
                labelOffset + longXOffest,
                yOffset,
                textPaint);
        textPaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
        c.drawText(longDirectionStr,
                longXOffest + labelOffset * 2 + shortDirectionWidth,
                yOffset,
                textPaint);

    }

    /**
     * Builds and strokes both RSI paths over the visible range, from the entry at firstVisible to
     * the entry at lastVisible. The range is capped at the list size and then shortened by
     * lineStyle entries.
     */
    private void drawLines(Canvas c, CandleDataSet dataSet) {
        MatrixTransformer trans = candleChart.getTransformer(AxisDependency.RIGHT);
        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();

        Entry e1 = dataSet.getEntryForXIndex(firstVisible);
        Entry e2 = dataSet.getEntryForXIndex(lastVisible);
        // A negative entry index is clamped to 0.
        int startIndex = Math.max(dataSet.getEntryIndex(e1), 0);
        int endIndex = dataSet.getEntryIndex(e2);
        int min = Math.min(endIndex + 1, entries.size());
        int max = min;
        // The last lineStyle entries are excluded from the range.
        if (max > entries.size() - dataSet.lineStyle)
            max = entries.size() - dataSet.lineStyle;

        // Body width, phases and range are set before buildBuffer reads them.
        rsiBuffer.setWidth(dataSet.getBodySpace());
        rsiBuffer.setPhase(phaseY, phaseX);
        rsiBuffer.setFrom(startIndex);
        rsiBuffer.setTo(max);
        try {
            rsiBuffer.buildBuffer(entries);
        } catch (Exception e) {
            // Any exception while building skips this frame's lines.
            return;
        }
        // Maps the buffer through the right-axis transformer before it is read as path
        // coordinates.
        trans.mapPointsForMode(rsiBuffer.buffer, 402);

        int temp = max - startIndex;
        // Six floats per entry: 30 entries span slots 0 to 179.
        int count = temp * 6;

        // Upper x-index bound scaled by phaseY: with startIndex 0, 40 entries and a phaseY of
        // 0.25, minCount = ceil(10) = 10.
        int minCount = (int) Math.ceil(temp * phaseY + startIndex);

        // 第一个数据点之前不连线，两条线都从该点起笔
        int firstPoint = 1 - startIndex;
        // firstPoint is 1 only when startIndex is 0, and 0 or less otherwise. Both paths therefore
        // start at slot 6, the second entry, when the range begins at the first entry, and at slot
        // 0 in every other case.
        int startPos = (firstPoint > 0 ? firstPoint : 0) * 6;
        // Returns before any drawing when the start slot lies outside the buffer, such as a buffer
        // of 6 floats or fewer when startPos is 6.
        if (startPos > rsiBuffer.buffer.length - 1) {
            return;
        }
        float startX = rsiBuffer.buffer[startPos];
        float startY = rsiBuffer.buffer[startPos + 1];
        rsiLinePath.moveTo(startX, startY);
        int secondStartPos = (firstPoint > 0 ? firstPoint : 0) * 6;
        if (secondStartPos > rsiBuffer.buffer.length - 1) {
            return;
        }
        float secondStartX = rsiBuffer.buffer[secondStartPos];
        // The second path starts at the same x, using the y at offset 3.
        float secondStartY = rsiBuffer.buffer[secondStartPos + 3];
        rsiSecondLinePath.moveTo(secondStartX, secondStartY);
        if (secondStartPos > rsiBuffer.buffer.length - 1) {
            return;
        }

        // Each entry after the first that passes isInBounds and the startIndex check extends the
        // first path. The second path is extended only under its own check against
        // ChartDefaults.axisLabelSize, and it reuses the same x.
        for (int j = 0; j < count; j += 6) {
            int pos = j / 6;
            CandleEntry e = entries.get(pos + startIndex);

            // 过滤掉不在可显示区域的
            if (isInBounds(e.getXIndex(), firstVisible, minCount) && j > 0
                    && (startIndex >= ChartDefaults.thinStrokeWidth + 1 || pos >= firstPoint)) {
                float x = rsiBuffer.buffer[j];
                float y = rsiBuffer.buffer[j + 1];
                rsiLinePath.lineTo(x, y);
                if (startIndex >= ChartDefaults.axisLabelSize + 1 || pos >= firstPoint) {
                    float secondY = rsiBuffer.buffer[j + 3];
                    rsiSecondLinePath.lineTo(x, secondY);
                }
            }
        }
        // The paths are stroked with the first and second line colors, then reset for the next
        // frame.
        linePaint.setColor(candleChart.getCandleData().getDataSet().getFirstLineColor());
        c.drawPath(rsiLinePath, linePaint);
        linePaint.setColor(candleChart.getCandleData().getDataSet().getSecondLineColor());
        c.drawPath(rsiSecondLinePath, linePaint);
        rsiLinePath.reset();
        rsiSecondLinePath.reset();
    }

    /**
     * Builds the header text: direction 0 gives an "RSI1:" prefix and direction 1 an "RSI2:"
     * prefix, each followed by the number formatted with a scale of 2; any other direction returns
     * an empty string.
     */
    private String formatRsiValue(double value, int direction) {
        if (direction == 0) {
            return "RSI1:" + ChartUtils.formatNumber(value, 2);
        } else if (direction == 1) {
            return "RSI2:" + ChartUtils.formatNumber(value, 2);
        }
        return "";
    }
}
