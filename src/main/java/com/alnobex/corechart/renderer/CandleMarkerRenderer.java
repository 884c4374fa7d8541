/*
 * Draws indicator overlays on a candle chart: connected lines (a pivot line, a two-colour trend
 * line, or a pair of bands) and pill-shaped text bubbles, each with a small arrow pointing at a
 * candle. On each frame, drawData checks the data set's draw-start value and picks a path. With
 * 202, drawMainMarkers draws the visible slice of the current entries; otherwise
 * drawSecondaryMarkers draws a whole previous (or current) list. Both fill positionBuffer with 12
 * floats per entry, map them to pixels, then walk the buffer in steps of stride, reading each
 * entry's MovingAverageCrossData. The Paths, RectF and inherited textPaint are shared by every
 * draw step, so paths are reset right after use and text alignment is set back to LEFT at the end.
 * drawHighlighted and drawLabels write a one-line legend across the top of the content area, but
 * only in mode 202, and initBuffers must run before drawing so that positionBuffer exists.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.MovingAverageCrossData;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.CandleFullBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;
import org.ellalix.log.LogUtils;

import java.util.List;

public class CandleMarkerRenderer extends DataRenderer {

    /**
     * Source of the data set, the transformer, the content rectangle and the visible index range.
     * It is read again on every draw instead of being copied into fields, so a replaced data set
     * is picked up on the next frame.
     */
    protected IMainCandleChart chart;
    /**
     * Polyline through the pivot values for indicator type 99. It is built during the entry loop
     * and stroked and reset once after it.
     */
    private Path cgPath;
    /**
     * Holds only the current run of the trend line in which the rising flag stays the same. It is
     * stroked and restarted each time that flag flips.
     */
    private Path trendPath;
    private Paint cgPaint;
    private Paint trendPaint;
    /**
     * Filled with stride floats per entry by buildBuffer or buildShadowBuffer, then mapped to
     * pixels in place. Slot 0 of each block is used as the horizontal position, and slots 1, 3, 5,
     * 7, 9 and 11 as vertical positions.
     */
    protected CandleFullBuffer positionBuffer;
    /**
     * Floats per entry in positionBuffer. A buffer offset x maps to entry x / stride + from, e.g.
     * x = 36 with from = 10 reads entry 13.
     */
    private int stride = 4 * 3;
    /**
     * Length of the short connector line drawn from the stem to a bubble that was moved sideways.
     */
    private float gapWidth;
    /**
     * Distance from the arrow tip's start offset to the end of the stem; the bubble begins
     * bubblePadding beyond it.
     */
    private float stemLength;
    private float arrowHeight;
    private float arrowWidth;
    /**
     * Gap between the anchor point taken from the buffer and the arrow tip.
     */
    private float arrowOffset;
    private float bubblePadding;
    private float stemWidth;
    /**
     * Reused for every bubble; each drawing step sets all four sides before use, so earlier values
     * never leak into a new bubble.
     */
    private RectF bubbleRect;
    /**
     * Pill size; the corner radius used is half of bubbleHeight, which makes the ends fully round.
     */
    private float bubbleWidth;
    private float bubbleHeight;
    private float strokeOffset;
    /**
     * Arrow-and-stem outline. It is filled and reset right away so the next label starts from an
     * empty path.
     */
    private Path bubblePath;
    /**
     * Band lines for indicator type 98, drawn from slots 9 and 11 of each entry block.
     */
    private Path goldPath;
    private Path silverPath;
    private Paint bandPaint;

    /**
     * Reads the data set's indexA colour immediately, so the chart must already hold candle data
     * with a data set when this renderer is built. All sizes are converted from dp here once, so
     * drawing uses pixel values directly; with the default values a bubble starts 10 dp from its
     * anchor and ends 24 dp from it.
     */
    public CandleMarkerRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int position) {
        super(animator, viewPortHandler, position);
        this.chart = chart;
        cgPath = new Path();
        trendPath = new Path();
        bubblePath = new Path();
        goldPath = new Path();
        silverPath = new Path();
        cgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cgPaint.setColor(chart.getCandleData().getDataSet().indexA);
        trendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapWidth = ChartUtils.convertDpToPixel(4);
        cgPaint.setStyle(Paint.Style.STROKE);
        bandPaint.setStyle(Paint.Style.STROKE);
        trendPaint.setStyle(Paint.Style.STROKE);
        stemLength = ChartUtils.convertDpToPixel(5);
        arrowHeight = ChartUtils.convertDpToPixel(2);
        arrowWidth = ChartUtils.convertDpToPixel(4);
        arrowOffset = ChartUtils.convertDpToPixel(3);
        bubblePadding = ChartUtils.convertDpToPixel(2);
        stemWidth = ChartUtils.convertDpToPixel(1);
        bubbleRect = new RectF();
        bubbleWidth = ChartUtils.convertDpToPixel(24);
        bubbleHeight = ChartUtils.convertDpToPixel(14);
        strokeOffset = ChartUtils.convertDpToPixel(0.5f);
    }

    /**
     * Sizes the buffer as entry count times stride, e.g. 500 entries give 6000 floats. Mode 202
     * counts all entries of the data set; any other mode counts the previous entries.
     */
    @Override
    public void initBuffers() {
        CandleDataSet candleDataSet = chart.getCandleData().getDataSet();
        if (candleDataSet.getDrawStart() == 202) {
            positionBuffer = new CandleFullBuffer(candleDataSet.getEntryCountTotal() * stride);
        } else {
            positionBuffer = new CandleFullBuffer(candleDataSet.getPreviousEntryCount() * stride);
        }
    }

    /**
     * Uses the same draw-start test as initBuffers: 202 draws the visible slice with lines and
     * bubbles, anything else draws bubbles for the whole previous list.
     */
    @Override
    public void drawData(Canvas canvas) {
        CandleData candleData = chart.getCandleData();
        if (candleData.getDataSet().getDrawStart() == 202) {
            drawMainMarkers(canvas, candleData.getDataSet());
        } else {
            drawSecondaryMarkers(canvas, candleData.getDataSet());
        }
    }

    /**
     * Works in three phases. First it limits the range to the visible entries and maps their
     * positions to pixels. Then it walks each entry, drawing bubbles at once while adding points
     * to the line paths. Finally it strokes and resets the paths of the active indicator type. If
     * building the buffer throws, it returns before anything is drawn.
     */
    private void drawMainMarkers(Canvas canvas, CandleDataSet dataSet) {
        // Centre alignment lets each label be drawn at its bubble's centre x. The final line sets
        // LEFT again because textPaint is shared with the legend, which is laid out from measured
        // left edges.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(9));

        // All three line paints take their stroke width from the data set on every frame.
        cgPaint.setStrokeWidth(dataSet.getBodyWidthRatio());
        trendPaint.setStrokeWidth(dataSet.getBodyWidthRatio());
        bandPaint.setStrokeWidth(dataSet.getBodyWidthRatio());

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half of the rounded-up text height plus 2, truncated: descent - top = 11.3 gives ceil
        // 12, then (12 + 2) / 2 = 7. Half of this is later added to a bubble's middle to place the
        // text baseline.
        float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2.0) / 2.0);
        ChartUtils.convertDpToPixel(2);

        final MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();
        // Converts the inherited firstVisible and lastVisible x indices into list positions
        // through the entries found for them.
        Entry entryFrom1 = dataSet.getEntryForXIndex(firstVisible);
        Entry entryTo = dataSet.getEntryForXIndex(lastVisible);
        int minx = dataSet.getEntryIndex(entryFrom1);
        int maxx = dataSet.getEntryIndex(entryTo);

        int entrySize = entries.size();
        // from is kept at 0 or above and to (exclusive) at no more than entrySize. to is then
        // pulled back by dataSet.lineStyle, so the last lineStyle entries are not drawn here: 100
        // entries with maxx 99 and lineStyle 3 give to = 97.
        int from = Math.max(minx, 0);
        int to = Math.min(maxx + 1, entrySize);
        if (to > entrySize - dataSet.lineStyle) {
            to = entrySize - dataSet.lineStyle;
        }
        // Phase and range must be set before building; the animator's current scales are passed so
        // the built values follow the animation.
        positionBuffer.setPhase(phaseY, phaseX);
        positionBuffer.setFrom(from);
        positionBuffer.setTo(to);
        // An exception from building skips this frame's markers. No path has been touched at that
        // point, so nothing is left half-built for the next frame.
        try {
            positionBuffer.buildBuffer(entries);
        } catch (Exception e) {
            return;
        }
        // Maps the built values to pixels in place; the loop below reads pixel coordinates from
        // this same array.
        trans.mapPointsForMode(positionBuffer.buffer, 0b110010001);
        // Float count of the built range, e.g. from 10 and to 15 give 60, so x takes 0, 12, 24, 36
        // and 48.
        float size = (to - from) * stride;
        // Stays true until the first pivot point starts cgPath with moveTo; every later point is
        // joined with lineTo.
        boolean pritfisrt = true;

        // Direction of the previous entry that had data. Each step compares it with the current
        // entry to find where the trend colour changes.
        boolean isLastRising = false;
        // Buffer offsets of the first entry with a gold or silver value; -1 means none has been
        // seen yet.
        int goldStartX = -1;
        int silverStartX = -1;
        for (int x = 0; x < size; x += stride) {
            CandleEntry e = entries.get(x / stride + from);
            MovingAverageCrossData wrapData = (MovingAverageCrossData) e.getLeftEntry();
            // An entry without wrapped indicator data adds no point, so the next point is joined
            // straight to the last one added.
            if (wrapData == null) continue;
            // Type 98 draws a gold line through slot 9, a silver line through slot 11, and
            // fixed-text bubbles.
            if (dataSet.indicatorType == 98) {
                // An entry whose value is -100000 adds no point. The first other entry starts the
                // path with moveTo, and later ones connect with lineTo, bridging any skipped
                // entries.
                if (wrapData.peakHigh != -100000 && goldStartX == -1) {
                    goldStartX = x;
                }
                if (wrapData.peakLow != -100000 && silverStartX == -1) {
                    silverStartX = x;
                }
                if (wrapData.peakHigh != -100000) {
                    if (x == goldStartX) {
                        goldPath.moveTo(positionBuffer.buffer[x],
                                positionBuffer.buffer[x + 9]);
                    } else if (goldStartX != -1 && x > goldStartX) {
                        goldPath.lineTo(positionBuffer.buffer[x],
                                positionBuffer.buffer[x + 9]);
                    }
                }

                if (wrapData.peakLow != -100000) {
                    if (x == silverStartX) {
                        silverPath.moveTo(positionBuffer.buffer[x],
                                positionBuffer.buffer[x + 11]);
                    } else if (silverStartX != -1 && x > silverStartX) {
                        silverPath.lineTo(positionBuffer.buffer[x],
                                positionBuffer.buffer[x + 11]);
                    }
                }
                // A non-empty label3 or label4 only switches its bubble on; the text drawn is a
                // fixed literal, not the label's content.
                if (!TextUtils.isEmpty(wrapData.label3)) {
                    drawLabelAbove(x, chart.getCandleData().getDataSet().indexH, chart.getCandleData().getDataSet().indexJ, "看多", textHeight, canvas);
                }
                if (!TextUtils.isEmpty(wrapData.label4)) {
                    drawLabelBelow(x, chart.getCandleData().getDataSet().indexI, chart.getCandleData().getDataSet().indexK, "看空", textHeight, canvas);
                }

            } else if (dataSet.indicatorType == 99) {
                // Type 99 draws the pivot polyline from slot 1, the trend line from slot 3 split
                // by direction, and up to four bubbles placed in side-by-side pairs.
                if (wrapData.pivot != -100000) {
                    if (pritfisrt) {
                        cgPath.moveTo(positionBuffer.buffer[x],
                                positionBuffer.buffer[(x + 1)]);
                    } else {
                        cgPath.lineTo(positionBuffer.buffer[x],
                                positionBuffer.buffer[(x + 1)]);
                    }
                    pritfisrt = false;
                }
                // A flip of rising ends the current run at this point, strokes it, and starts the
                // next run here, so neighbouring runs share a point. The colour is set after this
                // block, so a finished run is stroked in its own direction's colour. Example:
                // rising, rising, falling strokes the first run in indexY when the third entry is
                // reached, then switches to indexZ.
                if (trendPath.isEmpty()) {
                    trendPath.moveTo(positionBuffer.buffer[x],
                            positionBuffer.buffer[x + 3]);
                } else if (isLastRising != wrapData.rising) {
                    trendPath.lineTo(positionBuffer.buffer[x],
                            positionBuffer.buffer[x + 3]);
                    canvas.drawPath(trendPath, trendPaint);
                    trendPath.reset();
                    trendPath.moveTo(positionBuffer.buffer[x],
                            positionBuffer.buffer[x + 3]);

                } else {
                    trendPath.lineTo(positionBuffer.buffer[x],
                            positionBuffer.buffer[x + 3]);
                }
                if (wrapData.rising) {
                    trendPaint.setColor(dataSet.indexY);
                } else {
                    trendPaint.setColor(dataSet.indexZ);
                }
                isLastRising = wrapData.rising;
                // Bubble on the slot 7 side for label3. It has the same shape as drawLabelAbove,
                // but it moves right only when a label2 bubble will also be drawn at this entry,
                // not when it crosses the content edge.
                if (!TextUtils.isEmpty(wrapData.label3)) {
                    // The arrow tip sits arrowOffset past slot 7. The outline widens to arrowWidth
                    // after arrowHeight, narrows to stemWidth, and runs to stemLength, all toward
                    // larger y.
                    bubblePath.moveTo(positionBuffer.buffer[x], positionBuffer.buffer[x + 7] + arrowOffset);
                    bubblePath.lineTo(positionBuffer.buffer[x] + arrowWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] - arrowWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);

                    textPaint.setColor(chart.getCandleData().getDataSet().indexH);
                    textPaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(bubblePath, textPaint);
                    bubblePath.reset();

                    // The pill starts bubblePadding after the stem end; with the default sizes its
                    // top is 3 + 5 + 2 = 10 dp from the anchor and its bottom 24 dp.
                    bubbleRect.left = positionBuffer.buffer[x] - bubbleWidth / 2;
                    bubbleRect.right = positionBuffer.buffer[x] + bubbleWidth / 2;
                    bubbleRect.top = positionBuffer.buffer[x + 7] + arrowOffset + stemLength + bubblePadding;
                    bubbleRect.bottom = bubbleRect.top + bubbleHeight;

                    float shiftx = 0;
                    float shifty = 0;
                    // Sideways placement moves the centre by half the width plus gap and padding
                    // (12 + 4 + 2 = 18 dp) and the pill by -(7 + 2) dp. That puts its vertical
                    // centre at 10 - 9 + 7 = 8 dp, the stem's end, where the connector line is
                    // drawn.
                    if (!TextUtils.isEmpty(wrapData.label2)) {
                        shiftx = (positionBuffer.buffer[x] - bubbleRect.left) + gapWidth + bubblePadding;
                        shifty = -(bubbleHeight / 2 + bubblePadding);
                        canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 0.5f, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, positionBuffer.buffer[x] - stemWidth / 2 + gapWidth, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, textPaint);
                    }

                    bubbleRect.left += shiftx;
                    bubbleRect.right += shiftx;
                    bubbleRect.top += shifty;
                    bubbleRect.bottom += shifty;
                    textPaint.setStyle(Paint.Style.STROKE);


                    // Drawn as an outline in the current text colour first, then filled with the
                    // bubble colour over the same pill.
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setColor(chart.getCandleData().getDataSet().indexJ);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
                    textPaint.setColor(chart.getCandleData().getDataSet().indexH);
                    // The text is centred on the shifted centre x; its baseline is the pill's
                    // middle plus half of textHeight.
                    canvas.drawText(wrapData.label3, positionBuffer.buffer[x] + shiftx, bubbleRect.top + bubbleHeight / 2 + textHeight / 2, textPaint);
                }


                // label4's bubble mirrors label3's on the slot 5 side, toward smaller y. It moves
                // right when label1 is also present, and label1's bubble then moves left, so the
                // two sit side by side.
                if (!TextUtils.isEmpty(wrapData.label4)) {
                    textPaint.setColor(chart.getCandleData().getDataSet().indexI);
                    bubblePath.moveTo(positionBuffer.buffer[x], positionBuffer.buffer[x + 5] - arrowOffset);
                    bubblePath.lineTo(positionBuffer.buffer[x] + arrowWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] - arrowWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);

                    textPaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(bubblePath, textPaint);
                    bubblePath.reset();
                    bubbleRect.left = positionBuffer.buffer[x] - bubbleWidth / 2;
                    bubbleRect.right = positionBuffer.buffer[x] + bubbleWidth / 2;
                    bubbleRect.bottom = positionBuffer.buffer[x + 5] - arrowOffset - stemLength - bubblePadding;
                    bubbleRect.top = bubbleRect.bottom - bubbleHeight;

                    float shiftx = 0;
                    float shifty = 0;
                    if (!TextUtils.isEmpty(wrapData.label1)) {
                        shiftx = (positionBuffer.buffer[x] - bubbleRect.left) + gapWidth + bubblePadding;
                        shifty = bubbleHeight / 2 + bubblePadding;
                        canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 0.5f, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, positionBuffer.buffer[x] - stemWidth / 2 + gapWidth, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, textPaint);
                    }

                    bubbleRect.left += shiftx;
                    bubbleRect.right += shiftx;
                    bubbleRect.top += shifty;
                    bubbleRect.bottom += shifty;

                    textPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setColor(chart.getCandleData().getDataSet().indexK);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);


                    textPaint.setColor(chart.getCandleData().getDataSet().indexI);
                    canvas.drawText(wrapData.label4, positionBuffer.buffer[x] + shiftx, bubbleRect.top + bubbleHeight / 2 + textHeight / 2, textPaint);

                }

                // label1's bubble has the same geometry as label4's. When label4 exists the
                // positive shift is negated, moving it 18 dp left, and the connector runs from the
                // stem toward smaller x.
                if (!TextUtils.isEmpty(wrapData.label1)) {
                    textPaint.setColor(chart.getCandleData().getDataSet().indexN);
                    bubblePath.moveTo(positionBuffer.buffer[x], positionBuffer.buffer[x + 5] - arrowOffset);
                    bubblePath.lineTo(positionBuffer.buffer[x] + arrowWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] - arrowWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);

                    textPaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(bubblePath, textPaint);
                    bubblePath.reset();
                    bubbleRect.left = positionBuffer.buffer[x] - bubbleWidth / 2;
                    bubbleRect.right = positionBuffer.buffer[x] + bubbleWidth / 2;
                    bubbleRect.bottom = positionBuffer.buffer[x + 5] - arrowOffset - stemLength - bubblePadding;
                    bubbleRect.top = bubbleRect.bottom - bubbleHeight;

                    float shiftx = 0;
                    float shifty = 0;
                    if (!TextUtils.isEmpty(wrapData.label4)) {
                        shiftx = (bubbleRect.right - positionBuffer.buffer[x]) + gapWidth + bubblePadding;
                        shifty = bubbleHeight / 2 + bubblePadding;

                        canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 2.5f, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, positionBuffer.buffer[x] - stemWidth / 2 - gapWidth + 2.5f, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, textPaint);
                        shiftx = -shiftx;
                    }
                    bubbleRect.left += shiftx;
                    bubbleRect.right += shiftx;
                    bubbleRect.top += shifty;
                    bubbleRect.bottom += shifty;

                    textPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setColor(chart.getCandleData().getDataSet().indexO);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);

                    textPaint.setColor(chart.getCandleData().getDataSet().indexN);
                    canvas.drawText(wrapData.label1, positionBuffer.buffer[x] + shiftx, bubbleRect.top + bubbleHeight / 2 + textHeight / 2, textPaint);

                }

                // label2's bubble mirrors label1's on the slot 7 side, moving left when label3 is
                // also present so it pairs with label3's bubble on the right.
                if (!TextUtils.isEmpty(wrapData.label2)) {
                    bubblePath.moveTo(positionBuffer.buffer[x], positionBuffer.buffer[x + 7] + arrowOffset);
                    bubblePath.lineTo(positionBuffer.buffer[x] + arrowWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + stemLength);
                    bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
                    bubblePath.lineTo(positionBuffer.buffer[x] - arrowWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);

                    textPaint.setColor(chart.getCandleData().getDataSet().indexP);
                    textPaint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(bubblePath, textPaint);
                    bubblePath.reset();

                    bubbleRect.left = positionBuffer.buffer[x] - bubbleWidth / 2;
                    bubbleRect.right = positionBuffer.buffer[x] + bubbleWidth / 2;
                    bubbleRect.top = positionBuffer.buffer[x + 7] + arrowOffset + stemLength + bubblePadding;
                    bubbleRect.bottom = bubbleRect.top + bubbleHeight;
                    float shiftx = 0;
                    float shifty = 0;
                    if (!TextUtils.isEmpty(wrapData.label3)) {
                        shiftx = (bubbleRect.right - positionBuffer.buffer[x]) + gapWidth + bubblePadding;
                        shifty = -(bubbleHeight / 2 + bubblePadding);
                        canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 2.5f, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, positionBuffer.buffer[x] - stemWidth / 2 - gapWidth + 2.5f, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, textPaint);
                        shiftx = -shiftx;
                    }

                    bubbleRect.left += shiftx;
                    bubbleRect.right += shiftx;
                    bubbleRect.top += shifty;
                    bubbleRect.bottom += shifty;

                    textPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setColor(chart.getCandleData().getDataSet().indexQ);
                    canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);


                    textPaint.setColor(chart.getCandleData().getDataSet().indexP);
                    canvas.drawText(wrapData.label2, positionBuffer.buffer[x] + shiftx, bubbleRect.top + bubbleHeight / 2 + textHeight / 2, textPaint);

                }

            } else if (dataSet.indicatorType == 97 || dataSet.indicatorType == 96) {
                // Types 97 and 96 share one layout: label7 and label6 go on the slot 7 side and
                // label8 and label5 on the slot 5 side. Each shows its own text and moves sideways
                // only at the content edges.
                if (!TextUtils.isEmpty(wrapData.label7)) {
                    drawLabelAbove(x, chart.getCandleData().getDataSet().indexH, chart.getCandleData().getDataSet().indexJ, wrapData.label7, textHeight, canvas);
                }

                if (!TextUtils.isEmpty(wrapData.label8)) {
                    drawLabelBelow(x, chart.getCandleData().getDataSet().indexL, chart.getCandleData().getDataSet().indexM, wrapData.label8, textHeight, canvas);
                }
                if (!TextUtils.isEmpty(wrapData.label5)) {
                    drawLabelBelow(x, chart.getCandleData().getDataSet().indexI, chart.getCandleData().getDataSet().indexK, wrapData.label5, textHeight, canvas);
                }
                if (!TextUtils.isEmpty(wrapData.label6)) {
                    drawLabelAbove(x, chart.getCandleData().getDataSet().indexL, chart.getCandleData().getDataSet().indexM, wrapData.label6, textHeight, canvas);
                }
            }
        }
        // Paths are stroked after the loop, so they are painted over this frame's bubbles. They
        // are then reset because the Path fields live across frames and would otherwise keep this
        // frame's points. For type 99 this also strokes the last trend run.
        if (dataSet.indicatorType == 99) {
            canvas.drawPath(trendPath, trendPaint);
            canvas.drawPath(cgPath, cgPaint);
            trendPath.reset();
            cgPath.reset();
        } else if (dataSet.indicatorType == 98) {
            // Gold uses indexC and silver uses indexD, the same colours as their legend items.
            bandPaint.setColor(dataSet.indexC);
            canvas.drawPath(goldPath, bandPaint);
            bandPaint.setColor(dataSet.indexD);
            canvas.drawPath(silverPath, bandPaint);
            goldPath.reset();
            silverPath.reset();
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Draws only bubbles, with no line paths and no visible-range clipping. It covers every entry
     * of the previous list, or of the current list when there is no previous one. label3 and
     * label4 show fixed literal texts; label2 and label1 show their own text. A build failure
     * skips the frame.
     */
    private void drawSecondaryMarkers(Canvas canvas, CandleDataSet dataSet) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(9));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Same baseline offset as in drawMainMarkers, e.g. a line height of 11.3 gives 7.
        float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2.0) / 2.0);

        final MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries;
        if (dataSet.getPreviousEntries() == null) {
            entries = dataSet.getEntries();
        } else {
            entries = dataSet.getPreviousEntries();
        }

        int entrySize = entries.size();
        // The range is the whole list, e.g. 40 entries give 480 floats and x runs from 0 to 468.
        int from = 0;
        int to = entrySize;
        positionBuffer.setPhase(phaseY, phaseX);
        positionBuffer.setFrom(from);
        positionBuffer.setTo(to);
        try {
            // Built with buildShadowBuffer and mapped with a different flag than the main path;
            // the loop reads slots 0, 5 and 7 from the result.
            positionBuffer.buildShadowBuffer(entries);
        } catch (Exception e) {
            return;
        }
        trans.mapPointsForMode(positionBuffer.buffer, 0b110010011);
        float size = (to - from) * stride;
        for (int x = 0; x < size; x += stride) {
            CandleEntry e = entries.get(x / stride + from);
            MovingAverageCrossData wrapData = (MovingAverageCrossData) e.getLeftEntry();
            if (wrapData == null) continue;
            if (wrapData.rising) {
                trendPaint.setColor(dataSet.indexY);
            } else {
                trendPaint.setColor(dataSet.indexZ);
            }
            if (!TextUtils.isEmpty(wrapData.label3)) {
                drawLabelAbove(x, chart.getCandleData().getDataSet().indexH, chart.getCandleData().getDataSet().indexJ, "看多", textHeight, canvas);
            }
            if (!TextUtils.isEmpty(wrapData.label2)) {
                drawLabelAbove(x, chart.getCandleData().getDataSet().indexP, chart.getCandleData().getDataSet().indexQ, wrapData.label2, textHeight, canvas);

            }
            if (!TextUtils.isEmpty(wrapData.label4)) {
                drawLabelBelow(x, chart.getCandleData().getDataSet().indexI, chart.getCandleData().getDataSet().indexK, "看空", textHeight, canvas);
            }
            if (!TextUtils.isEmpty(wrapData.label1)) {
                drawLabelBelow(x, chart.getCandleData().getDataSet().indexN, chart.getCandleData().getDataSet().indexO, wrapData.label1, textHeight, canvas);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }


    /**
     * Draws an arrow from the slot 7 anchor toward larger y, then a pill beyond it holding the
     * text. If the centred pill would cross the content rectangle's left edge, it moves right; if
     * it would cross the right edge, it moves left. With default sizes the move is 18 dp sideways
     * and 9 dp toward smaller y, plus a connector line. The left test wins when both apply.
     * textPaint is left in FILL style with textColor.
     */
    private void drawLabelAbove(int x, int textColor, int bubbleColor, String text, float textHeight, Canvas canvas) {
        bubblePath.moveTo(positionBuffer.buffer[x], positionBuffer.buffer[x + 7] + arrowOffset);
        bubblePath.lineTo(positionBuffer.buffer[x] + arrowWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
        bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
        bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + stemLength);
        bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + stemLength);
        bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);
        bubblePath.lineTo(positionBuffer.buffer[x] - arrowWidth / 2, positionBuffer.buffer[x + 7] + arrowOffset + arrowHeight);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(bubblePath, textPaint);
        bubblePath.reset();

        bubbleRect.left = positionBuffer.buffer[x] - bubbleWidth / 2;
        bubbleRect.right = positionBuffer.buffer[x] + bubbleWidth / 2;
        bubbleRect.top = positionBuffer.buffer[x + 7] + arrowOffset + stemLength + bubblePadding;
        bubbleRect.bottom = bubbleRect.top + bubbleHeight;
        textPaint.setStyle(Paint.Style.STROKE);

        float shiftx = 0;
        float shifty = 0;
        // Only the content rectangle's horizontal edges are checked; a pill past the top or bottom
        // is not moved.
        if (bubbleRect.left < chart.getContentRect().left) {
            shiftx = (positionBuffer.buffer[x] - bubbleRect.left) + gapWidth + bubblePadding;
            shifty = -(bubbleHeight / 2 + bubblePadding);
            canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 0.5f, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, positionBuffer.buffer[x] - stemWidth / 2 + gapWidth, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, textPaint);

        } else if (bubbleRect.right > chart.getContentRect().right) {
            shiftx = (bubbleRect.right - positionBuffer.buffer[x]) + gapWidth + bubblePadding;
            shifty = -(bubbleHeight / 2 + bubblePadding);
            canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 2.5f, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, positionBuffer.buffer[x] - stemWidth / 2 - gapWidth + 2.5f, positionBuffer.buffer[x + 7] + arrowOffset + stemLength, textPaint);
            // The distance is computed as a positive value and then negated, which moves the pill
            // toward smaller x.
            shiftx = -shiftx;
        }

        bubbleRect.left += shiftx;
        bubbleRect.right += shiftx;
        bubbleRect.top += shifty;
        bubbleRect.bottom += shifty;

        canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(bubbleColor);
        canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
        textPaint.setColor(textColor);
        canvas.drawText(text, positionBuffer.buffer[x] + shiftx, bubbleRect.top + bubbleHeight / 2 + textHeight / 2, textPaint);
    }

    /**
     * Mirror of drawLabelAbove anchored at slot 5: arrow and pill extend toward smaller y. A pill
     * moved sideways shifts 9 dp toward larger y, so its centre moves from 17 dp to 8 dp before
     * the anchor, which is the stem's end.
     */
    private void drawLabelBelow(int x, int textColor, int bubbleColor, String text, float textHeight, Canvas canvas) {
        textPaint.setColor(textColor);
        bubblePath.moveTo(positionBuffer.buffer[x], positionBuffer.buffer[x + 5] - arrowOffset);
        bubblePath.lineTo(positionBuffer.buffer[x] + arrowWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
        bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
        bubblePath.lineTo(positionBuffer.buffer[x] + stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - stemLength);
        bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - stemLength);
        bubblePath.lineTo(positionBuffer.buffer[x] - stemWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);
        bubblePath.lineTo(positionBuffer.buffer[x] - arrowWidth / 2, positionBuffer.buffer[x + 5] - arrowOffset - arrowHeight);

        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(bubblePath, textPaint);
        bubblePath.reset();
        bubbleRect.left = positionBuffer.buffer[x] - bubbleWidth / 2;
        bubbleRect.right = positionBuffer.buffer[x] + bubbleWidth / 2;
        bubbleRect.bottom = positionBuffer.buffer[x + 5] - arrowOffset - stemLength - bubblePadding;
        bubbleRect.top = bubbleRect.bottom - bubbleHeight;

        float shiftx = 0;
        float shifty = 0;
        if (bubbleRect.left < chart.getContentRect().left) {
            shiftx = (positionBuffer.buffer[x] - bubbleRect.left) + gapWidth + bubblePadding;
            shifty = bubbleHeight / 2 + bubblePadding;
            canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 0.5f, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, positionBuffer.buffer[x] - stemWidth / 2 + gapWidth, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, textPaint);

        } else if (bubbleRect.right > chart.getContentRect().right) {
            shiftx = (bubbleRect.right - positionBuffer.buffer[x]) + gapWidth + bubblePadding;
            shifty = bubbleHeight / 2 + bubblePadding;
            canvas.drawLine(positionBuffer.buffer[x] - stemWidth / 2 + 2.5f, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, positionBuffer.buffer[x] - stemWidth / 2 - gapWidth + 2.5f, positionBuffer.buffer[x + 5] - arrowOffset - stemLength, textPaint);
            shiftx = -shiftx;
        }

        bubbleRect.left += shiftx;
        bubbleRect.right += shiftx;
        bubbleRect.top += shifty;
        bubbleRect.bottom += shifty;

        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(bubbleColor);
        canvas.drawRoundRect(bubbleRect, bubbleHeight / 2, bubbleHeight / 2, textPaint);

        textPaint.setColor(textColor);
        canvas.drawText(text, positionBuffer.buffer[x] + shiftx, bubbleRect.top + bubbleHeight / 2 + textHeight / 2, textPaint);
    }


    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Writes a one-line legend for each highlighted index in the label band at the top of the
     * content rectangle, only when draw-start is 202. Items run left to right from padding past
     * the content's left edge, and each advances x by its measured width plus labelOffset.
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        if (chart.getCandleData().getDataSet().getDrawStart() != 202) {
            return;
        }
        for (int i = 0; i < indices.length; i++) {

            int xIndex = indices[i].getIndex();


            CandleDataSet set = chart.getCandleData().getDataSet();

            if (set == null || !set.isVisible())
                continue;

            CandleEntry e = set.getEntryForXIndex(xIndex);
            // An entry whose own x index differs from the requested one is ignored, so only exact
            // matches draw a legend.
            if (e == null || e.getXIndex() != xIndex) continue;

            textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
            textPaint.setStyle(Paint.Style.FILL);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2.0) / 2.0);
            // Baseline that centres text in a band labelAreaHeight tall at the top of the content
            // rectangle, e.g. labelAreaHeight 40 and textHeight 8 give 24 px below the top.
            float highlightY = chart.getCandleData().getDataSet().labelAreaHeight / 2f + textHeight / 2f;
            highlightY += chart.getContentRect().top;
            cgPaint.setStrokeWidth(set.getBodyWidthRatio());
            trendPaint.setStrokeWidth(set.getBodyWidthRatio());
            // A wrapper of another type skips only this index.
            if (!(e.getLeftEntry() instanceof MovingAverageCrossData)) continue;
            MovingAverageCrossData wrapData = (MovingAverageCrossData) e.getLeftEntry();
            if (wrapData == null) continue;
            // The type 99 legend shows pivot, trend (coloured by direction like the trend line),
            // peakHigh and peakLow, each after a fixed prefix. formatValue turns 0 and -100000
            // into empty text, so those items show only their prefix.
            if (set.indicatorType == 99) {
                String cgString = "CG线:" + formatValue(wrapData.pivot);
                float x = padding + chart.getContentRect().left;
                float cgstringWidth = textPaint.measureText(cgString);
                textPaint.setColor(set.indexA);
                c.drawText(cgString, x, highlightY, textPaint);
                if (wrapData.rising) {
                    textPaint.setColor(set.indexY);
                } else {
                    textPaint.setColor(set.indexZ);
                }
                String trendText = "趋势线:" + formatValue(wrapData.longMa);
                float trendwidth = textPaint.measureText(trendText);
                // x moves past the previous item plus labelOffset before each draw, e.g. padding
                // 8, left edge 0, width 60 and labelOffset 10 place the second item at 78.
                x += (cgstringWidth + labelOffset);
                c.drawText(trendText, x, highlightY, textPaint);
                textPaint.setColor(set.indexB);
                x += (trendwidth + labelOffset);
                String starttext = "核心点位C:" + formatValue(wrapData.peakHigh);
                c.drawText(starttext, x, highlightY, textPaint);
                textPaint.setColor(set.indexF);
                x += (textPaint.measureText(starttext) + labelOffset);
                String endstartdesc = "核心点位G:" + formatValue(wrapData.peakLow);
                c.drawText(endstartdesc, x, highlightY, textPaint);
            } else if (set.indicatorType == 98) {
                // The type 98 legend draws a fixed title in getColorAZ, then the gold and silver
                // values in the same colours as their band lines.
                float x = padding + chart.getContentRect().left;
                textPaint.setColor(chart.getCandleData().getDataSet().getColorAZ());
                c.drawText("波段神兵", x, highlightY, textPaint);
                x += (textPaint.measureText("波段神兵") + labelOffset);
                String goldstring = "金线:" + formatValue(wrapData.peakHigh);
                textPaint.setColor(set.indexC);
                c.drawText(goldstring, x, highlightY, textPaint);
                x += (textPaint.measureText(goldstring) + labelOffset);
                String silverstring = "银线:" + formatValue(wrapData.peakLow);
                textPaint.setColor(set.indexD);
                c.drawText(silverstring, x, highlightY, textPaint);
            }

        }
    }

    /**
     * Draws the same legend as drawHighlighted, but for the entry one before the highest visible x
     * index, so it shows with no highlight. Nothing is drawn unless draw-start is 202 and that
     * exact index holds MovingAverageCrossData.
     */
    @Override
    public void drawLabels(Canvas c) {
        if (chart.getCandleData().getDataSet().getDrawStart() != 202) {
            return;
        }
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2.0) / 2.0);
        float highlightY = chart.getCandleData().getDataSet().labelAreaHeight / 2f + textHeight / 2f;
        highlightY += chart.getContentRect().top;
        // One less than the highest visible index, e.g. a highest visible index of 120 reads the
        // entry at 119.
        int position = chart.getHighestVisibleXIndex() - 1;
        CandleDataSet set = chart.getCandleData().getDataSet();
        cgPaint.setStrokeWidth(set.getBodyWidthRatio());
        trendPaint.setStrokeWidth(set.getBodyWidthRatio());
        if (set == null) return;
        CandleEntry candleEntry = set.getEntryForXIndex(position);
        if (candleEntry == null || candleEntry.getXIndex() != position) return;
        if (!(candleEntry.getLeftEntry() instanceof MovingAverageCrossData)) return;
        MovingAverageCrossData wrapData = (MovingAverageCrossData) candleEntry.getLeftEntry();
        if (wrapData == null) return;
        float x = padding + chart.getContentRect().left;
        if (set.indicatorType == 99) {
            // Logs peakHigh, the index and the data's hash at debug level each time this legend is
            // drawn.
            LogUtils.debug("examplecg", "绘制：" + wrapData.peakHigh, "posion = " + position, wrapData.hashCode());
            String cgString = "CG线:" + formatValue(wrapData.pivot);
            float cgstringWidth = textPaint.measureText(cgString);
            textPaint.setColor(set.indexA);
            c.drawText(cgString, x, highlightY, textPaint);
            if (wrapData.rising) {
                textPaint.setColor(set.indexY);
            } else {
                textPaint.setColor(set.indexZ);
            }
            String trendText = "趋势线:" + formatValue(wrapData.longMa);
            float trendwidth = textPaint.measureText(trendText);
            x += (cgstringWidth + labelOffset);
            c.drawText(trendText, x, highlightY, textPaint);
            textPaint.setColor(set.indexB);
            x += (trendwidth + labelOffset);
            String starttext = "核心点位C:" + formatValue(wrapData.peakHigh);
            c.drawText(starttext, x, highlightY, textPaint);
            textPaint.setColor(set.indexF);
            x += (textPaint.measureText(starttext) + labelOffset);
            String endstartdesc = "核心点位G:" + formatValue(wrapData.peakLow);
            c.drawText(endstartdesc, x, highlightY, textPaint);
        } else if (set.indicatorType == 98) {
            textPaint.setColor(chart.getCandleData().getDataSet().getColorAZ());
            c.drawText("波段神兵", x, highlightY, textPaint);
            x += (textPaint.measureText("波段神兵") + labelOffset);
            String goldstring = "金线:" + formatValue(wrapData.peakHigh);
            textPaint.setColor(set.indexC);
            c.drawText(goldstring, x, highlightY, textPaint);
            x += (textPaint.measureText(goldstring) + labelOffset);
            String silverstring = "银线:" + formatValue(wrapData.peakLow);
            textPaint.setColor(set.indexD);
            c.drawText(silverstring, x, highlightY, textPaint);
        }

    }

    /**
     * Returns empty text for 0 and -100000, so those values never print as numbers. The digit
     * count comes from the data set's highlightColor field when it is not -1; otherwise it is one
     * more than the default formatter's decimals, so 2 gives 3 digits.
     */
    private String formatValue(float value) {
        if (value == 0 || value == -100000) return "";
        int decimal = chart.getCandleData().getDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getDataSet().highlightColor;
        return ChartUtils.formatFloatDigits(value, decimal);
    }
}
