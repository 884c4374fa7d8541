/*
 * Draws one bar per visible entry of the chart's candle data set, filled between a fixed level and
 * the entry's mapped value, and joins consecutive drawn entries with a line through a second
 * mapped point. initBuffers must run before drawData because it allocates the buffer that
 * drawCandles fills for the visible range. That buffer is mapped to pixels with the left-axis
 * transformer and read six floats per entry. The highlighted flag switches every color pair to its
 * selected variant, and the entry whose calendar id equals selectedCalendarId also gets calendar
 * colors, a vertical dashed marker and a dot.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.ForecastBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class CandleRenderer extends DataRenderer {

    /**
     * drawCandles reads offsets 0, 1, 2 and 5 of each six-float group as left x, bar value y,
     * right x and link point y.
     */
    private ForecastBuffer barBuffer;
    /**
     * paint for shadow
     */
    private Paint shadowPaint;
    /**
     * paint for bodys
     */
    private Paint bodyPaint;
    /**
     * path for drawing the bodys
     */
    private Path bodyPath;

    private Path shadowPath;
    /**
     * rect instance for drawing the bodys
     */
    private RectF bodyRect;

    /**
     * Compared with each entry's calendar id using equals.
     */
    private String selectedCalendarId = "";

    /**
     * The body color pair is chosen by the sign of getResult(): negative uses the falling color,
     * and zero or positive uses the rising color.
     */
    private int fallingBodyColor;
    private int selectedFallingBodyColor;
    private int risingBodyColor;
    private int selectedRisingBodyColor;

    private int neutralLineColor;
    private int selectedNeutralLineColor;

    /**
     * These replace the body colors for the entry that matches selectedCalendarId.
     */
    private int fallingCalendarColor;
    private int selectedFallingCalendarColor;
    private int risingCalendarColor;
    private int selectedRisingCalendarColor;

    /**
     * Fill color of the dot drawn at the matched entry's link point.
     */
    private int shadowColor;

    /**
     * Becomes the shadowPaint color, which is used for the links between entries.
     */
    private int fillColor;
    private int selectedFillColor;

    private boolean highlighted = false;


    /**
     * chart object
     */
    protected IMainCandleChart chart;

    /**
     * Paths, rect and paints are allocated once and reused on every frame; barBuffer stays null
     * until initBuffers runs.
     */
    public CandleRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int i) {
        super(animator, viewPortHandler, i);
        this.chart = chart;
        bodyPath = new Path();
        shadowPath = new Path();
        bodyRect = new RectF();

        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void initBuffers() {
        // The buffer is sized for every entry in the set, six floats each, not just the visible
        // ones.
        CandleDataSet candleDataSet = chart.getCandleData().getCandleDataSet();
        barBuffer = new ForecastBuffer(candleDataSet.getEntryCountTotal() * 6);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = null;
        candleData = chart.getCandleData();

        CandleDataSet candleDataSet = candleData.getCandleDataSet();

        // The candle data is fetched from the chart on each call.
        drawCandles(c, candleDataSet, candleData.getDataSets());
    }

    /**
     * draws the candles of the given data set
     *
     * @param c
     */
    private void drawCandles(Canvas c, CandleDataSet candleDataSet, List<ChartDataSet> dataSets) {
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = candleDataSet.getEntries();

        Entry entryFrom = candleDataSet.getEntryForXIndex(firstVisible);
        Entry entryTo = candleDataSet.getEntryForXIndex(lastVisible);

        // minx is clamped to no lower than 0, and maxx is an exclusive end one past the last
        // visible entry, capped at the entry count.
        int minx = Math.max(candleDataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(candleDataSet.getEntryIndex(entryTo) + 1, entries.size());

        // This further cap leaves out the final entry; with 50 entries, maxx becomes 49 and the
        // loop stops at index 48.
        if (maxx > entries.size() - 1) {
            maxx = entries.size() - 1;
        }

        // Entry 0 is never drawn.
        if (minx < 1) {
            minx = 1; // skip the first entry
        }

        barBuffer.setWidth(candleDataSet.getBodySpace());

        barBuffer.setPhase(phaseY, phaseX);
        barBuffer.setFrom(minx);
        barBuffer.setTo(maxx);
        // Any exception while building the buffer ends this frame's drawing with nothing drawn.
        try {
            barBuffer.buildBuffer(entries);
        } catch (Exception e) {
            return;
        }

        trans.mapPointsForMode(barBuffer.buffer, 403);

        // With minx 1 and maxx 21, colspan is 20 and colLen is 120. With phaseY 0.5, intPoint is
        // ceil(10 + 1) = 11, so during animation entries with an x index above 11 are skipped.
        int colspan = (maxx - minx);
        float colLen = colspan * 6;
        float intPoint = (int) Math.ceil(colspan * phaseY + minx);

        bodyPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(highlighted ? selectedFillColor : fillColor);
        shadowPaint.setStrokeWidth(ChartUtils.convertDpToPixel(1));

        CandleEntry e;
        float space = 0.0f;
        boolean hasSmallBody = false;
        // space is the pixel width of the first bar. A bar wider than 10dp is capped at 10dp and
        // centred on its midpoint; with no entries, space stays 0.
        if (colLen > 0) {
            space = barBuffer.buffer[2] - barBuffer.buffer[0];
            if (space > ChartUtils.convertDpToPixel(10)) {
                space = ChartUtils.convertDpToPixel(10);
                hasSmallBody = true;
            }
        }
        // These start at 0. The link from the previous point is skipped for the first drawn entry
        // and for the entry with x index 1.
        float prevLeft = 0.0f, prevRight = 0.0f, prevHigh = 0.0f;
        boolean hasPrev = false;
        // each entry takes six buffer values
        for (int k = 0; k < colLen; k += 6) {
            // Maps the buffer offset back to the entry, six floats per entry counted from minx.
            e = entries.get(k / 6 + minx);

            // Skipped entries leave the previous values untouched, so the next drawn entry links
            // back to the last drawn one.
            if (!isInBounds(e.getXIndex(), firstVisible, intPoint))
                continue;

            bodyPath.reset();
            float mainBuy = chart.getContentRect().bottom;
            float barSpace = candleDataSet.barSpace;

            float left, right;
            if (hasSmallBody) {
                left = (barBuffer.buffer[k] + barBuffer.buffer[k + 2]) / 2.0f - space / 2.0f;
                right = (barBuffer.buffer[k] + barBuffer.buffer[k + 2]) / 2.0f + space / 2.0f;
            } else {
                left = barBuffer.buffer[k];
                right = barBuffer.buffer[k + 2];
            }
            float low = barBuffer.buffer[k + 1];
            float high = barBuffer.buffer[k + 5];
            float base;

            // Either way the bar spans from the mapped value to getDragTriggerDistance(); only the
            // end that the path starts from differs. With low 300 and distance 200, a non-positive
            // result gives low 200 and base 300, and a positive one gives base 200 and low 300.
            if (e.getResult() <= 0.0f) {
                float shiftedLow = low - viewPortHandler.getDragTriggerDistance();
                low = viewPortHandler.getDragTriggerDistance();
                base = shiftedLow + low;
            } else {
                base = viewPortHandler.getDragTriggerDistance();
            }

            if (e.getForecast() <= 0.0f) {
                high = high - viewPortHandler.getDragTriggerDistance() + viewPortHandler.getDragTriggerDistance();
            }

            // The path runs base, low, low, base across the bar's width and is filled, so the fill
            // closes it. bodyRect is set to a band of height space centred on low.
            bodyPath.moveTo(left, base);
            bodyRect.left = left;
            bodyRect.top = low - space / 2;
            bodyRect.right = right;
            bodyRect.bottom = low + space / 2;
            bodyPath.lineTo(left, low);
            bodyPath.lineTo(right, low);
            bodyPath.lineTo(right, base);

            if (selectedCalendarId.equals(e.getCalendarId())) {
                if (e.getResult() < 0)
                    bodyPaint.setColor(highlighted ? selectedFallingCalendarColor : fallingCalendarColor);
                else
                    bodyPaint.setColor(highlighted ? selectedRisingCalendarColor : risingCalendarColor);
            } else {
                if (e.getResult() < 0)
                    bodyPaint.setColor(highlighted ? selectedFallingBodyColor : fallingBodyColor);
                else
                    bodyPaint.setColor(highlighted ? selectedRisingBodyColor : risingBodyColor);
            }
            c.drawPath(bodyPath, bodyPaint);

            // For the final entry in the loop, a zero result gets a dashed link in the shadowPaint
            // color and any other result gets a solid link.
            if (k == colLen - 6 && hasPrev) {
                if (e.getResult() == 0) {
                    drawDashedLine(c, shadowPaint.getColor(), (prevLeft + prevRight) / 2, prevHigh, (left + right) / 2, high, chart.getCandleData().getCandleDataSet(), true);
                } else {
                    c.drawLine((prevLeft + prevRight) / 2, prevHigh, (left + right) / 2, high, shadowPaint);
                }
            } else if (e.getXIndex() != 1 && hasPrev) {
                c.drawLine((prevLeft + prevRight) / 2, prevHigh, (left + right) / 2, high, shadowPaint);
            }

            // mark the selected calendar entry
            if (selectedCalendarId.equals(e.getCalendarId())) {
                // The vertical marker runs from contentRect.bottom times barSpace up to the
                // viewport's top bound, with a 2dp dot at the link point.
                int color = highlighted ? selectedNeutralLineColor : neutralLineColor;
                drawDashedLine(c, color, (left + right) / 2, chart.getContentRect().bottom * candleDataSet.barSpace, (left + right) / 2, viewPortHandler.getTopBound(), chart.getCandleData().getCandleDataSet(), true);
                drawDot(c, shadowColor, (left + right) / 2, high, ChartUtils.convertDpToPixel(2));
            }

            // Saved so the next drawn entry can link back to this one.
            prevLeft = left;
            prevRight = right;
            prevHigh = high;
            hasPrev = true;
        }
    }

    /**
     * A new anti-aliased paint is created on each call, so the circle is filled with the given
     * color.
     */
    public void drawDot(Canvas c, int color, float x, float y, float radius) {
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        c.drawCircle(x, y, radius, fillPaint);
    }

    /**
     * Highlights are not drawn by this renderer.
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {

    }

    /**
     * No extra content is drawn.
     */
    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * No labels are drawn.
     */
    @Override
    public void drawLabels(Canvas c) {

    }
}
