/*
 * Draws an upper and a lower band line over the visible candle entries of the main chart. It also
 * writes an "ENV(...)" caption with one entry's band values at the top-left of the content area.
 * initBuffers sizes the point buffers from the total entry count and must run before drawData.
 * drawEnvelope fills candleBuffer and barBuffer for the visible index range, maps them to pixels
 * through the left-axis transformer, and traces highPath and lowPath through candleBuffer.
 * drawLabels shows values for the entry one x index before the highest visible one, and
 * drawHighlighted shows them for each highlighted index; both read the bands from an MaCandleSet
 * held as the entry's left entry and format them through formatEnvelope.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CandleShadowBuffer2;
import com.alnobex.corechart.renderer2.OpenCloseBarBuffer;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.MaCandleSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class EnvelopeRenderer extends DataRenderer {

    protected IMainCandleChart chart;
    /**
     * Six floats per entry; after mapping, drawEnvelope reads offsets 0, 3 and 5 of each group as
     * x, high-path y and low-path y.
     */
    private CandleShadowBuffer2 candleBuffer;
    private OpenCloseBarBuffer barBuffer;
    /**
     * Created once and reused across frames; drawEnvelope resets both paths at its end, so each
     * frame starts from an empty path.
     */
    private Path highPath;
    private Path lowPath;

    public EnvelopeRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int index) {
        super(animator, viewPortHandler, index);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {

        // Both buffers are reallocated on every call and sized for all entries, not only the
        // visible ones; the paths are created only on the first call.
        CandleDataSet candleDataSet = this.chart.getCandleData().getCandleDataSet();
        candleBuffer = new CandleShadowBuffer2(candleDataSet.getEntryCountTotal() * 6);
        barBuffer = new OpenCloseBarBuffer(candleDataSet.getEntryCountTotal() * 4);
        if (highPath == null) {
            highPath = new Path();
            lowPath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        CandleDataSet candleDataSet = chart.getCandleData().getCandleDataSet();
        drawEnvelope(c, candleDataSet);
    }

    private void drawEnvelope(Canvas canvas, CandleDataSet set) {
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();
        List<CandleEntry> entries = set.getEntries();
        // firstVisible and lastVisible are x indexes; they become list positions through the
        // entries found at them.
        Entry e1 = set.getEntryForXIndex(this.firstVisible);
        Entry e2 = set.getEntryForXIndex(this.lastVisible);

        int minx = Math.max(set.getEntryIndex(e1), 0);
        int maxx = Math.min(set.getEntryIndex(e2) + 1, entries.size());
        // maxx is clamped to the list size, then pulled back lineStyle entries from the end; e.g.
        // 100 entries, lineStyle 2 and a visible end at position 99 give min(100, 100) = 100,
        // which exceeds 98, so maxx = 98.
        if (maxx > entries.size() - set.lineStyle) maxx = entries.size() - set.lineStyle;

        int range = (maxx - minx);
        // Scales the range by the Y animation phase; e.g. range 40, minx 10 and phaseY 0.5 give
        // 30.0.
        double shadowCount = range * phaseY + minx;
        int shadowEnd = (int) Math.ceil(shadowCount);
        candleBuffer.setShadowWidth(set.getBodySpace());
        candleBuffer.setPhase(phaseY, phaseX);
        candleBuffer.setFrom(minx);
        candleBuffer.setTo(maxx);
        // A failed fill drops the frame before either path has been started, so no partial line is
        // left behind.
        try {
            candleBuffer.fillBuffer(entries);
        } catch (Exception e) {
            return;
        }
        // Mapping is done in place, so from here candleBuffer holds pixel coordinates.
        trans.mapPointsForMode(candleBuffer.buffer, 401);

        barBuffer.setWidth(set.getBodySpace());
        barBuffer.setPhase(phaseY, phaseX);
        barBuffer.setFrom(minx);
        barBuffer.setTo(maxx);
        barBuffer.buildBuffer(entries);
        trans.mapPointsForMode(barBuffer.buffer, 401);

        // Buffer group 0 belongs to entry minx, and each entry takes six floats, so the loop walks
        // range groups and position i belongs to entry minx + i / 6.
        int barCount = range * 6;
        // While the Y animation runs, entries whose x index fails isInBounds against firstVisible
        // to this value are skipped.
        int lastVisibleX = (int) Math.ceil(shadowCount);

        int orient = 0;
        // The first drawn group is cornerRadius - minx - 1 when that is positive, else 0; e.g.
        // cornerRadius 5 and minx 2 give group 2, float offset 12.
        int offset = ChartDefaults.cornerRadius - minx - 1 > 0 ? ChartDefaults.cornerRadius - minx - 1 : 0;
        offset = offset * 6;

        // Returns without drawing when the start group lies past the end of candleBuffer.
        if (offset > candleBuffer.buffer.length - 1) return;
        // Both paths start at the same x, at that group's offset 3 and offset 5 y values.
        highPath.moveTo(candleBuffer.buffer[offset], candleBuffer.buffer[offset + 3]);
        lowPath.moveTo(candleBuffer.buffer[offset], candleBuffer.buffer[offset + 5]);
        for (int i = orient; i < barCount; i = i + 6) {

            int entryIndex = (i / 6) + minx;
            int xIndex = entries.get(entryIndex).getXIndex();

            if (!isInBounds(xIndex, this.firstVisible, lastVisibleX))
                continue;

            // i == 0 is already the moveTo point. When minx < cornerRadius, points are added only
            // once i / 6 reaches cornerRadius - minx; e.g. cornerRadius 5 and minx 2 need i >= 18.
            if (!(i > 0 && (minx >= ChartDefaults.cornerRadius || (i / 6) >= ChartDefaults.cornerRadius - minx)))
                continue;

            highPath.lineTo(candleBuffer.buffer[i], candleBuffer.buffer[i + 3]);
            lowPath.lineTo(candleBuffer.buffer[i], candleBuffer.buffer[i + 5]);

        }
        // linePaint is shared, so its colour is set right before each path is drawn.
        this.linePaint.setColor(chart.getCandleData().getCandleDataSet().getUpperLineColor());
        canvas.drawPath(highPath, linePaint);
        this.linePaint.setColor(chart.getCandleData().getCandleDataSet().getLowerLineColor());
        canvas.drawPath(lowPath, linePaint);

        // Clears both paths so the next frame starts with a fresh moveTo instead of extending this
        // frame's lines.
        highPath.reset();
        lowPath.reset();

    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas canvas, IndexedValue[] values) {
        // Each highlight draws the caption and values at the same top-left spot that drawLabels
        // uses.
        for (int i = 0; i < values.length; i++) {

            //算字符串宽度
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Half of the rounded-up descent-to-top span plus 2; e.g. a 11.3 px span gives ceil
            // 12, then (12 + 2) / 2 = 7.
            int TEXT_HEIGHT = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2.0) / 2.0);

            // The baseline sits half of TEXT_HEIGHT plus half of barWidthRatio below the content
            // top.
            float textY = ((float) TEXT_HEIGHT / 2) + chart.getCandleData().getCandleDataSet().barWidthRatio / 2f;
            float xOffset = labelOffset;
            int index = values[i].getIndex();

            String text = "ENV(" + ChartDefaults.cornerRadius + "," + ChartDefaults.defaultScale + ")";

            float textX = textPaint.measureText(text);
            //string color
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
            canvas.drawText(text, chart.getContentRect().left + padding, chart.getContentRect().top + textY, textPaint);

            CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
            // The caption is drawn before this check, so it appears even when the data set is
            // hidden.
            if (dataSet == null || !dataSet.isVisible()) continue;

            //notnull's entry
            CandleEntry entry = dataSet.getEntryForXIndex(index);
            // Values are drawn only when the returned entry sits exactly at the highlighted x
            // index.
            if (entry == null || entry.getXIndex() != index) continue;

            textPaint.setColor(chart.getCandleData().getCandleDataSet().getValueTextColor());

            // A left entry that is not an MaCandleSet ends the whole method, not only this
            // highlight.
            if (!(entry.getLeftEntry() instanceof MaCandleSet))
                return;
            MaCandleSet indicator = (MaCandleSet) entry.getLeftEntry();
            if (indicator == null)
                return;

            // Band values are multiplied by the X animation phase; tp 0 and 2 select the EnvUp and
            // EnvLow prefixes.
            String upStr = formatEnvelope(indicator.getUpperBand() * this.animator.getScaleX(), 0);
            float length = textPaint.measureText(upStr);

            String downStr = formatEnvelope(indicator.getLowerBand() * this.animator.getScaleX(), 2);
            float length2 = textPaint.measureText(downStr);

            // The upper value follows the caption after one labelOffset gap, and the lower value
            // follows the upper one after another gap.
            float numStart = chart.getContentRect().left + padding + textX + xOffset;
            float rightLength = numStart + length + xOffset;
            float textStart = chart.getContentRect().top + textY;
            //number color
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getUpperLineColor());
            canvas.drawText(upStr, numStart, textStart, textPaint);
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getLowerLineColor());
            canvas.drawText(downStr, rightLength, textStart, textPaint);

        }
    }

    @Override
    public void drawLabels(Canvas c) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int TEXT_HEIGHT = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2.0) / 2.0);

        float textY = ((float) TEXT_HEIGHT / 2) + chart.getCandleData().getCandleDataSet().barWidthRatio / 2f;
        float xOffset = labelOffset;
        // Uses the entry one x index before the highest visible one.
        int index = chart.getHighestVisibleXIndex() - 1;

        String text = "ENV(" + ChartDefaults.cornerRadius + "," + ChartDefaults.defaultScale + ")";

        float textX = textPaint.measureText(text);
        //string color
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
        c.drawText(text, chart.getContentRect().left + padding, chart.getContentRect().top + textY, textPaint);

        CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
        if (dataSet == null) return;

        //notnull's entry
        CandleEntry entry = dataSet.getEntryForXIndex(index);
        // Without an entry exactly at that x index only the caption is shown.
        if (entry == null || entry.getXIndex() != index) return;

        textPaint.setColor(chart.getCandleData().getCandleDataSet().getValueTextColor());
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));

        if (!(entry.getLeftEntry() instanceof MaCandleSet))
            return;
        MaCandleSet indicator = (MaCandleSet) entry.getLeftEntry();
        if (indicator == null)
            return;

        String upStr = formatEnvelope(indicator.getUpperBand() * this.animator.getScaleX(), 0);
        float length = textPaint.measureText(upStr);

        String downStr = formatEnvelope(indicator.getLowerBand() * this.animator.getScaleX(), 2);
        float length2 = textPaint.measureText(downStr);

        float numStart = chart.getContentRect().left + padding + textX + xOffset;
        float rightLength = numStart + length + xOffset;
        float textStart = chart.getContentRect().top + textY;
        //number color
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getUpperLineColor());
        c.drawText(upStr, numStart, textStart, textPaint);
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getLowerLineColor());
        c.drawText(downStr, rightLength, textStart, textPaint);
    }

    /**
     * tp 0 gives the EnvUp prefix, 1 gives MID and any other value EnvLow. Exactly zero prints a
     * dash placeholder. Otherwise the decimals are highlightColor, or the default formatter's
     * decimals plus one when highlightColor is -1; e.g. 2 default decimals give 3.
     */
    private String formatEnvelope(double value, int tp) {
        if (value == 0) {
            return tp == 0
                    ? "EnvUp:--"
                    : (tp == 1
                    ? "MID:--"
                    : "EnvLow:--");
        }
        if (tp == 0) {
            String envUp = "EnvUp:"
                    + ChartUtils.orDashIfEmpty(ChartUtils.formatNumber(value, chart.getCandleData().getCandleDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getCandleDataSet().highlightColor, false));
            return envUp;
        }
        if (tp == 1) {
            String mid = "MID:"
                    + ChartUtils.orDashIfEmpty(ChartUtils.formatNumber(value, chart.getCandleData().getCandleDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getCandleDataSet().highlightColor, false));
            return mid;
        }
        String envLow = "EnvLow:"
                + ChartUtils.orDashIfEmpty(ChartUtils.formatNumber(value, chart.getCandleData().getCandleDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getCandleDataSet().highlightColor, false));
        return envLow;
    }
}
