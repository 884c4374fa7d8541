/*
 * Draws the chart's candle data set as filled bars that rise from a shared baseline to each
 * entry's mapped top, then repaints selected bars with a dashed marker and a value tooltip.
 * initBuffers sizes the shared candleBuffer. drawCandles fills it for the visible entry range,
 * maps it to pixels and records that range in bufferFrom and bufferTo. drawHighlighted reads the
 * same buffer through that range, so it relies on drawData having run for the current frame.
 * Tooltip layout uses textHeight and boxHeight, which are computed once in the constructor.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CandleBodyBuffer2;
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
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class CandleStickRenderer2 extends DataRenderer {

    protected IMainCandleChart chart;
    /**
     * Holds four floats per entry, written by drawCandles and read by drawHighlighted; only
     * offsets 0, 1 and 2 of each group (left, top, right) are read in this class.
     */
    private CandleBodyBuffer2 candleBuffer;

    private Path candlePath;
    private RectF candleRect;
    private Paint candlePaint;// 画蜡烛图
    private Paint textPaint7;// 弹框文字
    private float textHeight; //文字行高
    private float padding2 = ChartUtils.convertDpToPixel(8f); //文字间隙
    private float cornerRadius = ChartUtils.convertDpToPixel(3f);  // 选中矩形圆角
    private float boxHeight;//矩形弹框高度
    /**
     * Reused for every tooltip rather than allocated on each draw.
     */
    RectF popupRect = new RectF();
    private int bufferFrom; // entry index held at the start of candleBuffer
    private int bufferTo; // end (exclusive) of the entries held in candleBuffer

    public CandleStickRenderer2(IMainCandleChart chart, ChartAnimator animator,
                                ViewPortHandler viewPortHandler, int bgColor) {
        super(animator, viewPortHandler, bgColor);
        this.chart = chart;
        candlePath = new Path();
        candleRect = new RectF();
        candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint7 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint7.setTextSize(ChartUtils.convertDpToPixel(10));

        // calcTextHeight must run before calcBoxHeight, because the box height is built from
        // textHeight; both depend on the 10dp text size set just above.
        calcTextHeight();
        calcBoxHeight();
    }

    @Override
    public void initBuffers() {

        CandleDataSet candleDataSet = chart.getCandleData().getCandleDataSet();
        // Four floats for every entry in the set, so any visible range fits; this must run before
        // drawData writes into the buffer.
        candleBuffer = new CandleBodyBuffer2(
                candleDataSet.getEntryCountTotal() * 4);
    }

    @Override
    public void drawData(Canvas c) {

        CandleData candleData = chart.getCandleData();
        drawCandles(c, candleData.getCandleDataSet(), candleData.getChartDataSets());
    }

    private void drawCandles(Canvas c, CandleDataSet candleDataSet,
                             List<ChartDataSet> chartDataSets) {

        MatrixTransformer matrixTransformer = chart.getTransformer(
                YAxis.AxisDependency.LEFT);

        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();

        List<CandleEntry> candleEntryList = candleDataSet.getEntries();
        Entry firstVisibleEntry = candleDataSet.getEntryForXIndex(firstVisible);
        Entry lastVisibleEntry = candleDataSet.getEntryForXIndex(lastVisible);
        // Turns the visible x range into list positions; an index below zero is raised to 0, and
        // the exclusive end is capped at the list size.
        int minx = Math.max(candleDataSet.getEntryIndex(firstVisibleEntry), 0);
        int maxx = Math.min(candleDataSet.getEntryIndex(lastVisibleEntry) + 1, candleEntryList.size());

        // After these clamps the range starts at 1 at the lowest and ends at size - 1 at the
        // highest. For example, with 50 entries all visible, minx goes 0 -> 1 and maxx goes 50 ->
        // 49, so entries 1..48 are buffered.
        if (maxx > candleEntryList.size() - 1) {
            maxx = candleEntryList.size() - 1;
        }

        if (minx < 1) {
            minx = 1;
        }

        candleBuffer.setBodyWidth(candleDataSet.getBodySpace());// 设置蜡烛图宽度
        candleBuffer.setPhase(phaseY, phaseX);
        candleBuffer.setFrom(minx);
        candleBuffer.setTo(maxx);

        // If filling fails, bufferTo is set equal to bufferFrom, so the range check in
        // drawHighlighted admits no index, and this frame draws no bars.
        try {
            candleBuffer.fillBuffer(candleEntryList);
        } catch (Exception e) {
            bufferTo = bufferFrom;
            return;
        }
        // The range is recorded only after a successful fill, so drawHighlighted never offsets
        // into a range that was not written.
        bufferFrom = minx;
        bufferTo = maxx;
        // Converts the buffered values to pixel coordinates in place; the mode value is passed
        // through as is.
        matrixTransformer.mapPointsForMode(candleBuffer.buffer, 403);
        // For example, minx = 1 and maxx = 49 give j = 48 and arrayLeng = 192 floats; at phaseY
        // 0.5, boundsRangeCount = ceil(24 + 1) = 25.
        int j = maxx - minx;
        float arrayLeng = j * 4;
        float boundsRangeCount = (int) Math.ceil((j * phaseY) + minx);

        candlePaint.setStyle(Paint.Style.FILL);
        // Each bar's baseline is the content bottom scaled by barSpace; a bottom of 600 with
        // barSpace 0.9 gives y = 540.
        float oZeroY = chart.getContentRect().bottom;
        oZeroY = oZeroY * candleDataSet.barSpace;

        // Width comes from the first mapped body and is capped at 10dp. For example, 100 to 140 is
        // 40px; at 3x density the cap is 30px, so isWidth turns true and every body is later
        // narrowed around its own centre.
        float maxBodyWidth = 0;
        boolean isWidth = false;
        if (arrayLeng > 0) {
            maxBodyWidth = candleBuffer.buffer[2] - candleBuffer.buffer[0];// 获得蜡烛图实际宽度
            if (maxBodyWidth > ChartUtils.convertDpToPixel(10)) {
                maxBodyWidth = ChartUtils.convertDpToPixel(10);// 控制宽度
                isWidth = true;
            }
        }

        // Below 100 buffered entries, each bar is drawn on its own so the last bar can take a
        // different color; otherwise all bars go into one path with a single draw call.
        int bufferSize = candleBuffer.size() / 4;// 除4得到横轴元素总数
        if (bufferSize < 100) {
            for (int i = 0; i < arrayLeng; i += 4) {
                float bodyLeft = 0, bodyRight = 0;
                // Buffer group i / 4 belongs to list entry i / 4 + minx, because the fill started
                // at minx.
                if (isInBounds(candleEntryList.get(i / 4 + minx).getXIndex(), firstVisible, boundsRangeCount)) {

                    candlePath.reset();
                    if (isWidth) {
                        // Centres the capped width on the midpoint of the mapped edges: edges 100
                        // and 140 with a 30px cap give left 105 and right 135.
                        float left = (candleBuffer.buffer[i] + candleBuffer.buffer[i + 2]) / 2f - maxBodyWidth / 2f;
                        float right = (candleBuffer.buffer[i] + candleBuffer.buffer[i + 2]) / 2f + maxBodyWidth / 2f;

                        bodyLeft = left;
                        bodyRight = right;
                    } else {
                        bodyLeft = candleBuffer.buffer[i];
                        bodyRight = candleBuffer.buffer[i + 2];

                    }
                    float top = candleBuffer.buffer[i + 1];

                    // The path traces three sides from the baseline up to the top and back down;
                    // the FILL style closes it when filling, which gives a solid rectangle.
                    candlePath.moveTo(bodyLeft, oZeroY);
                    candleRect.left = bodyLeft;
                    candleRect.top = top - (maxBodyWidth / 2f);
                    candleRect.right = bodyRight;
                    candleRect.bottom = top + (maxBodyWidth / 2f);
                    candlePath.lineTo(bodyLeft, top);
                    candlePath.lineTo(bodyRight, top);
                    candlePath.lineTo(bodyRight, oZeroY);

                    // With touch disabled, the last bar gets the max-value color and a dashed
                    // marker. With touch enabled, every bar uses the min-value color and selection
                    // is drawn by drawHighlighted.
                    if (!((CandleStickChart) chart).getTouchEnabled()) {
                        if (i == arrayLeng - 4) {
                            // 画出最后一个值
                            candlePaint.setColor(chart.getCandleData()
                                    .getCandleDataSet().getMaxValueBodyColor());
                        } else {
                            candlePaint.setColor(chart.getCandleData()
                                    .getCandleDataSet().getMinValueBodyColor());
                        }
                        c.drawPath(candlePath, candlePaint);

                        if (i == arrayLeng - 4) {// 绘制虚线
                            int selectedEntry = chart.getCandleData().getCandleDataSet().getHighlightIndex();
                            // The marker x is bodyLeft plus half of maxBodyWidth, which is the
                            // body centre whenever this body is as wide as maxBodyWidth; al is the
                            // baseline minus the content bottom.
                            float alLeft = bodyLeft + (maxBodyWidth / 2f);
                            float sl = alLeft;
                            float al = oZeroY - chart.getContentRect().bottom;
                            drawDashedLine(c, selectedEntry, sl, oZeroY, alLeft, al, chart.getCandleData()
                                    .getCandleDataSet(), true);
                        }
                    } else {
                        candlePaint.setColor(chart.getCandleData().getCandleDataSet()
                                .getMinValueBodyColor());
                        c.drawPath(candlePath, candlePaint);
                    }
                }
            }
        } else {
            // The path is reset once before the loop, so every bar adds its own contour to one
            // path. This branch sets no color, so the fill uses whatever color candlePaint
            // currently holds.
            candlePath.reset();
            for (int i = 0; i < arrayLeng; i += 4) {
                float bodyLeft = 0, bodyRight = 0;
                if (isInBounds(candleEntryList.get(i / 4 + minx).getXIndex(), firstVisible, boundsRangeCount)) {
                    if (isWidth) {
                        float left = (candleBuffer.buffer[i] + candleBuffer.buffer[i + 2]) / 2f - maxBodyWidth / 2f;
                        float right = (candleBuffer.buffer[i] + candleBuffer.buffer[i + 2]) / 2f + maxBodyWidth / 2f;

                        bodyLeft = left;
                        bodyRight = right;
                    } else {
                        bodyLeft = candleBuffer.buffer[i];
                        bodyRight = candleBuffer.buffer[i + 2];
                    }
                    float top = candleBuffer.buffer[i + 1];
                    candlePath.moveTo(bodyLeft, oZeroY);
                    candleRect.left = bodyLeft;
                    candleRect.top = top - (maxBodyWidth / 2f);
                    candleRect.right = bodyRight;
                    candleRect.bottom = top + (maxBodyWidth / 2f);
                    candlePath.lineTo(bodyLeft, top);
                    candlePath.lineTo(bodyRight, top);
                    candlePath.lineTo(bodyRight, oZeroY);
                }
            }
            c.drawPath(candlePath, candlePaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {

        for (int i = 0; i < indices.length; i++) {
            int yIndex = indices[i].getIndex();

            if (chart instanceof BarLineChartBase) {
                // The listener fires before the visibility and range checks, with the close value
                // read from the entry list at position yIndex.
                OnSelectionListener lis = ((BarLineChartBase) chart).getTimeMoreDetailListener();
                if (lis != null) {
                    lis.onSelectionChanged(true, yIndex, chart.getCandleData()
                            .getCandleDataSet().getEntries().get(yIndex).getClose());
                }
            }

            CandleDataSet set = chart.getCandleData().getCandleDataSet();

            if (set == null || !set.isVisible()) {
                continue;
            }

            CandleEntry e = set.getEntryForXIndex(yIndex);

            // Skips an index when no entry sits exactly on that x index or when it lies past the
            // end of the buffer.
            if (e == null || e.getXIndex() != yIndex || yIndex * 4 > candleBuffer.buffer.length) {
                continue;
            }

            // Each entry takes 4 floats in the buffer, and entry yIndex is read at offset (yIndex
            // - bufferFrom) * 4. Entries outside the last filled range are skipped.
            int rIndex = (yIndex - bufferFrom) * 4;
            if (rIndex >= 0 && yIndex < bufferTo) {
                // Repeats the bar geometry from drawCandles, so the highlighted shape lands
                // exactly over the normal bar.
                float oZeroY = chart.getContentRect().bottom;
                oZeroY = oZeroY * set.barSpace;

                float maxBodyWidth = candleBuffer.buffer[2] - candleBuffer.buffer[0];
                boolean isWidth = false;
                if (maxBodyWidth > ChartUtils.convertDpToPixel(10)) {
                    maxBodyWidth = ChartUtils.convertDpToPixel(10);
                    isWidth = true;
                }
                float left = 0;
                float right = 0;
                if (isWidth) {
                    left = (candleBuffer.buffer[rIndex] + candleBuffer.buffer[rIndex + 2]) / 2f - maxBodyWidth / 2f;
                    right = (candleBuffer.buffer[rIndex] + candleBuffer.buffer[rIndex + 2]) / 2f + maxBodyWidth / 2f;

                } else {
                    left = candleBuffer.buffer[rIndex];
                    right = candleBuffer.buffer[rIndex + 2];
                }
                float top = candleBuffer.buffer[rIndex + 1];
                candlePath.reset();
                candlePath.moveTo(left, oZeroY);
                candleRect.left = left;
                candleRect.top = top - (maxBodyWidth / 2f);
                candleRect.right = right;
                candleRect.bottom = top + (maxBodyWidth / 2f);
                candlePath.lineTo(left, top);
                candlePath.lineTo(right, top);
                candlePath.lineTo(right, oZeroY);
                textPaint.setColor(chart.getCandleData()
                        .getCandleDataSet().getMaxValueBodyColor());
                // The selected bar is repainted over the normal one with textPaint in the
                // max-value color.
                c.drawPath(candlePath, textPaint);


                int selectedEntry = chart.getCandleData().getCandleDataSet().getHighlightIndex();
                float alLeft = left + (maxBodyWidth / 2f);
                float sl = alLeft;
                float al = oZeroY - chart.getContentRect().bottom;
                drawDashedLine(c, selectedEntry, sl, oZeroY, alLeft, al, chart.getCandleData()
                        .getCandleDataSet(), true);

                // The tooltip appears only when the data set has showing values switched on.
                if (chart.getCandleData()
                        .getCandleDataSet().isShowValues()) {
                    drawTooltip(c, e, yIndex);
                }
            }
        }
    }

    /**
     * 绘制选中项的数值弹框
     *
     * @param c
     * @param e      选中的数据
     * @param yIndex 选中的位置
     */
    public void drawTooltip(Canvas c, CandleEntry e, int yIndex) {
        // The size is reset to 10dp so it matches the textHeight computed in the constructor.
        textPaint7.setTextSize(ChartUtils.convertDpToPixel(10));
        textPaint7.setColor(chart.getCandleData().getCandleDataSet().tooltipBgColor);

        float textSpaceWidth = measureTooltipWidth(e);
        float pWidth = textSpaceWidth + padding2 * 2f;
        // A value of exactly zero keeps the "--" placeholder; any other value is shown as its
        // string form.
        String result = "--";
        String prestr = "--";
        String fort = "--";
        String time = "";
        // The time label is taken from chartDataSets at position yIndex, not from the candle
        // entry.
        time = chart.getCandleData().getChartDataSets().get(yIndex).label;
        if (e.getResult() != 0) {
            result = "" + e.getResult();
        }
        if (e.getForecast() != 0) {
            fort = "" + e.getForecast();
        }
        if (e.getPrecast() != 0) {
            prestr = "" + e.getPrecast();
        }
        // 判断弹框显示在左侧或右侧
        float pLeft;
        float pRight;
        // Puts the box on the side away from the selection. For example, with visible x indices 0
        // to 100 the midpoint is 50 (integer division), so yIndex 70 places the box at the
        // content's left edge and yIndex 30 at its right edge.
        if (yIndex > (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2) {
            pLeft = chart.getContentRect().left;
            pRight = pWidth + pLeft;
        } else {
            pRight = chart.getContentRect().right;
            pLeft = pRight - pWidth;
        }
        popupRect.left = pLeft;
        popupRect.right = pRight;
        popupRect.top = chart.getContentRect().top;
        popupRect.bottom = popupRect.top + boxHeight;
        // The box is anchored at the content top and is boxHeight tall, which leaves room for four
        // text rows.
        c.drawRoundRect(popupRect, cornerRadius, cornerRadius, textPaint7);

        textPaint7.setColor(chart.getCandleData().getCandleDataSet().tooltipTimeColor);
        // Row n has its baseline at top + n * (textHeight + padding2), for n from 1 to 4; with
        // textHeight 18.5 and padding2 24, the rows fall 42.5, 85, 127.5 and 170 below the top.
        c.drawText("时间：" + time, pLeft + padding2, popupRect.top + textHeight + padding2, textPaint7);

        textPaint7.setColor(chart.getCandleData().getCandleDataSet().tooltipLabelColor);
        c.drawText("公布值：", pLeft + padding2, popupRect.top + (textHeight + padding2) * 2f, textPaint7);

        textPaint7.setColor(chart.getCandleData().getCandleDataSet().tooltipValueColor);
        // The value starts right after the measured width of its label, so label and value read as
        // one line in two colors.
        c.drawText(result, padding2 + pLeft + textPaint7.measureText("公布值："), popupRect.top + (textHeight + padding2) * 2f, textPaint7);

        textPaint7.setColor(chart.getCandleData().getCandleDataSet().tooltipLabelColor);
        c.drawText("预测值：" + fort, pLeft + padding2, popupRect.top + (textHeight + padding2) * 3f, textPaint7);
        c.drawText("前值：" + prestr, pLeft + padding2, popupRect.top + (textHeight + padding2) * 4f, textPaint7);

    }

    //测量宽度
    private float measureTooltipWidth(CandleEntry e) {
        // Returns the widest of four measured lines: a fixed sample string for the time row, plus
        // the three value rows using the same zero-to-"--" rule as drawTooltip.
        float maxWidth = textPaint7.measureText("时间:2019.10.15");
        float curWidth = textPaint7.measureText("公布值:"+ (e.getResult() == 0 ? "--":e.getResult()));
        if (curWidth > maxWidth) {
            maxWidth = curWidth;
        }
        curWidth = textPaint7.measureText("预测值:"+ (e.getForecast() == 0 ? "--":e.getForecast()));
        if (curWidth > maxWidth) {
            maxWidth = curWidth;
        }
        curWidth = textPaint7.measureText("前值:"+ (e.getPrecast() == 0 ? "--":e.getPrecast()));
        if (curWidth > maxWidth) {
            maxWidth = curWidth;
        }
        return maxWidth;
    }

    //计算文字高度
    private void calcTextHeight() {
        Paint.FontMetrics fontMetrics = textPaint7.getFontMetrics();
        // Half of the rounded glyph height plus 2. For example, top -28 and descent 7 give (35 +
        // 2) / 2 = 18.5.
        textHeight = (float) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
    }

    //计算矩形 boxHeight
    private void calcBoxHeight() {
        // Four text rows plus five gaps (above, between and below); with textHeight 18.5 and
        // padding2 24, that is 74 + 120 = 194px.
        boxHeight = textHeight * 4f + padding2 * 5f;
    }

    /**
     * Draws nothing; values for this renderer are shown only through the tooltip in
     * drawHighlighted.
     */
    @Override
    public void drawLabels(Canvas c) {
    }
}
