/*
 * Draws the main candle set's visible range as a filled area under an outline. For each
 * highlighted entry it draws marker boxes with a label at the bottom edge and the scaled close
 * value at the left edge. initBuffers must run first to size areaBuffer at two floats per entry.
 * drawArea fills it for the visible index range, maps it to pixels and records bufferFrom and
 * bufferCount, which drawHighlighted uses to find an entry's point in that same buffer. Every y
 * value, the content bottom included, is multiplied by the data set's barSpace before use.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CandleLineBuffer;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.LineEntry;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class TrendAreaRenderer extends DataRenderer {

    protected IMainCandleChart chart;
    private CandleLineBuffer areaBuffer;
    private boolean areaDrawn = false;
    private boolean labelDrawn = false;
    /**
     * Start position and length of the range in areaBuffer after the last successful fill;
     * drawHighlighted rejects entries outside it.
     */
    private int bufferFrom = 0;
    private int bufferCount = 0;

    public TrendAreaRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler,int index) {
        super(animator, viewPortHandler,index);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {

        CandleDataSet candleDataSet = this.chart.getCandleData().getCandleDataSet();
        // Two floats per entry, x then y.
        areaBuffer = new CandleLineBuffer(candleDataSet.getEntryCountTotal() * 2);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = this.chart.getCandleData();
        labelDrawn = false;
        areaDrawn = false;
        drawArea(c,candleData.getCandleDataSet() , candleData.getDataSets());
    }

    private void drawArea(Canvas canvas, CandleDataSet set, List<ChartDataSet> dataSetsBase) {
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();
        List<CandleEntry> entries = set.getEntries();
        Entry e1 = set.getEntryForXIndex(this.firstVisible);
        Entry e2 = set.getEntryForXIndex(this.lastVisible);

        int minx = Math.max(set.getEntryIndex(e1), 0);
        // minx and maxx are list positions taken from the entries at firstVisible and lastVisible,
        // clamped to the list bounds.
        int maxx = Math.min(set.getEntryIndex(e2) + 1, entries.size());

        areaBuffer.setPhase(phaseY, phaseX);
        areaBuffer.setFrom(minx);
        areaBuffer.setTo(maxx);
        // A failed fill ends the frame before bufferFrom and bufferCount change, so highlights
        // keep the previous range.
        try {
            areaBuffer.fillBuffer(entries, dataSetsBase);
        } catch (Exception e) {
            return;
        }

        bufferFrom = minx;
        // A negative range is stored as 0, so no highlight passes the range check.
        bufferCount = Math.max(maxx - minx, 0);
        // Mapped in place; from here areaBuffer holds pixel coordinates that drawHighlighted
        // reuses.
        trans.mapPointsBase(areaBuffer.buffer);

        int range = (maxx - minx);
        // An empty range draws nothing and keeps the barCount - 2 read below within the points
        // just filled.
        if (range <= 0) return;
        int barCount = range * 2;
        int lastXIndex = lastVisible;
        float cnt = (float) range * phaseY + minx;
        int lastVisibleX = (int) Math.ceil(cnt);

        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1f);
        float LINE_HEIGHT = ChartUtils.convertDpToPixel(2f);
        float TEXT_RADIUS = ChartUtils.convertDpToPixel(10f);
        float TEXT_OFFSET = ChartUtils.convertDpToPixel(25f);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int TEXT_HEIGHT = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);

        // cpath is the outline; bezierPath traces the same points and is then extended down to the
        // content bottom so it can be filled.
        Path cpath = new Path();
        cpath.moveTo(areaBuffer.buffer[0], areaBuffer.buffer[1] * chart.getCandleData().getCandleDataSet().barSpace);
        Path bezierPath = new Path();
        bezierPath.moveTo(areaBuffer.buffer[0], areaBuffer.buffer[1] * chart.getCandleData().getCandleDataSet().barSpace);
        // Point 0 is the moveTo, so lines start at i = 2; e.g. a range of 3 adds the points at i 2
        // and 4.
        for (int i = 0; i < barCount; i += 2) {
            if (i > 0) {
                cpath.lineTo(areaBuffer.buffer[i], areaBuffer.buffer[i + 1] * chart.getCandleData().getCandleDataSet().barSpace);
                bezierPath.lineTo(areaBuffer.buffer[i], areaBuffer.buffer[i + 1] * chart.getCandleData().getCandleDataSet().barSpace);
            }
        }
        // The fill gets its own Paint, so the stroke settings put on textPaint below do not affect
        // it.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(chart.getCandleData().getCandleDataSet().getAreaFillColor());

        // Drops from the last point to the scaled content bottom and runs back under the first
        // point; filling treats the path as closed back to its start.
        bezierPath.lineTo(areaBuffer.buffer[barCount - 2], chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace);
        bezierPath.lineTo(areaBuffer.buffer[0], chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace);
        canvas.drawPath(bezierPath, paint);
        // textPaint is switched to STROKE at the shadow width for the outline; drawHighlighted
        // sets it back to FILL before drawing text.
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getAreaLineColor());
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(set.getShadowWidth());
        canvas.drawPath(cpath, textPaint);
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas canvas, IndexedValue[] values) {
        for (int i = 0; i < values.length; i++) {

            int index = values[i].getIndex();

            CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
            if (dataSet == null || !dataSet.isVisible()) continue;

            CandleEntry entry = dataSet.getEntryForXIndex(index);
            if (entry == null || entry.getXIndex() != index) continue;
            // pos is the entry's slot in areaBuffer; e.g. list position 25 with bufferFrom 20
            // gives pos 5, read at floats 10 and 11.
            int pos = dataSet.getEntryIndex(entry) - bufferFrom;
            if (pos < 0 || pos >= bufferCount) continue;

            textPaint.setColor(chart.getCandleData().getCandleDataSet().getValueTextColor());
            textPaint.setStrokeWidth(1f);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(ChartUtils.convertDpToPixel(9f));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Half of the rounded-up text span plus 2; e.g. an 11 px span gives (11 + 2) / 2 = 6
            // after truncation.
            int DEFAULT_TEXT_HEIGHT = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2.0) / 2f);

            LineEntry indi = (LineEntry) entry.getLeftEntry();
            float LINE_HEIGHT = ChartUtils.convertDpToPixel(2f);

            // xText is the label of the data set at position index in getDataSets.
            String xText = chart.getCandleData().getDataSets().get(index).label;
            float rightLength = textPaint.measureText(xText);
            // The close times the X animation phase is concatenated without any number formatting.
            String numText = entry.getClose() * this.animator.getScaleX() + "";
            float numLength = textPaint.measureText(numText);
            String ratioText = ChartUtils.formatNumber(((entry.getClose() - chart.getCandleData().getCandleDataSet().getYScale()) / chart.getCandleData().getCandleDataSet().getYScale()) * 100, 2) + "%";
            float ratioLength = textPaint.measureText(ratioText);
            int xIndex = (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2;

            // screen y of the highlighted value
            float valueY = areaBuffer.buffer[pos * 2 + 1] * chart.getCandleData().getCandleDataSet().barSpace;

            //根据index位置判断文本绘制
            float textLeft = 0;
            float rectTop = chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace;
            //底部leftbottom边界处理
            float radius = areaBuffer.buffer[pos * 2] - rightLength / 2 - LINE_HEIGHT;
            if ((radius) < chart.getContentRect().left) {
                textLeft = chart.getContentRect().left;
            } else if ((areaBuffer.buffer[pos * 2] - rightLength / 2 - LINE_HEIGHT) > (chart.getContentRect().right - rightLength - LINE_HEIGHT * 2)) {
                textLeft = chart.getContentRect().right - rightLength - LINE_HEIGHT * 2;
            } else {
                textLeft = areaBuffer.buffer[pos * 2] - rightLength / 2 - LINE_HEIGHT;
            }

            // When getDrawEnd returns 301 the value box lies inside the content area from its left
            // edge; otherwise it ends at the left edge, outside the content.
            if (chart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
                textPaint.setColor(chart.getCandleData().getCandleDataSet().getMarkerBackgroundColor());
                canvas.drawRect(textLeft, chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace, textLeft + rightLength + LINE_HEIGHT * 2, chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace + DEFAULT_TEXT_HEIGHT + LINE_HEIGHT * 2, textPaint);
                canvas.drawRect(chart.getContentRect().left, valueY - DEFAULT_TEXT_HEIGHT / 2.f - LINE_HEIGHT, chart.getContentRect().left + numLength + LINE_HEIGHT * 2, valueY + DEFAULT_TEXT_HEIGHT / 2.f + LINE_HEIGHT, textPaint);
                textPaint.setColor(chart.getCandleData().getCandleDataSet().getMarkerTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(xText, textLeft + LINE_HEIGHT, chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace + DEFAULT_TEXT_HEIGHT + LINE_HEIGHT, textPaint);
                canvas.drawText(numText, chart.getContentRect().left + LINE_HEIGHT, valueY + DEFAULT_TEXT_HEIGHT / 2.f, textPaint);
            } else {
                textPaint.setColor(chart.getCandleData().getCandleDataSet().getMarkerBackgroundColor());
                canvas.drawRect(textLeft, chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace, textLeft + rightLength + LINE_HEIGHT * 2, chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().barSpace + DEFAULT_TEXT_HEIGHT + LINE_HEIGHT * 2, textPaint);
                canvas.drawRect(chart.getContentRect().left - numLength - LINE_HEIGHT * 2, valueY - DEFAULT_TEXT_HEIGHT / 2.f - LINE_HEIGHT, chart.getContentRect().left, valueY + DEFAULT_TEXT_HEIGHT / 2.f + LINE_HEIGHT, textPaint);
                textPaint.setColor(chart.getCandleData().getCandleDataSet().getMarkerTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                // Right alignment makes the number end LINE_HEIGHT short of the content left, and
                // alignment goes back to LEFT before the bottom label is drawn.
                canvas.drawText(numText, chart.getContentRect().left - LINE_HEIGHT, valueY + DEFAULT_TEXT_HEIGHT / 2.f, textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(xText, textLeft + LINE_HEIGHT, rectTop + DEFAULT_TEXT_HEIGHT + LINE_HEIGHT, textPaint);
            }

        }

    }

    @Override
    public void drawLabels(Canvas c) {

    }

}
