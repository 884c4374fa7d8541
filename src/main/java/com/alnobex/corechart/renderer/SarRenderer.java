/*
 * Draws the SAR indicator on the main candle chart as one hollow circle per visible entry, colored
 * by the entry's trend, plus a header label with the indicator's value. drawData hands the candle
 * data set to drawSar. drawSar fills a four-float-per-entry buffer for the visible range, maps it
 * to pixels through the left-axis transformer and sizes each circle from the buffer's horizontal
 * extent. drawLabels shows the value of the entry one below the highest visible x index, while
 * drawHighlighted shows the value at each highlighted index over a background box. initBuffers
 * must run before drawData.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.SarIndicator;
import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CandleBarBuffer;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * 功能：k线主图SAR指标
 */

public class SarRenderer extends DataRenderer {

    protected IMainCandleChart chart;
    /**
     * Four floats per entry, sized in initBuffers from the total entry count and read in drawSar
     * as x1, y1, x2, y2.
     */
    private CandleBarBuffer candleBuffer;

    public SarRenderer(IMainCandleChart chart, ChartAnimator animator,
                       ViewPortHandler viewPortHandler , int indicatorType) {
        super( animator, viewPortHandler , indicatorType );
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
        CandleDataSet bars = this.chart.getCandleData().getCandleDataSet();
        candleBuffer = new CandleBarBuffer( bars.getEntryCountTotal() * 4 );
    }

    @Override
    public void drawData(Canvas c) {
        CandleDataSet sar = this.chart.getCandleData().getCandleDataSet();
        drawSar( c, sar );
    }

    private void drawSar(Canvas c, CandleDataSet bars) {
        MatrixTransformer trans = this.chart.getTransformer( YAxis.AxisDependency.LEFT );
        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();

        List<CandleEntry> entries = bars.getEntries();
        Entry firstEntry = bars.getEntryForXIndex( firstVisible );
        Entry lastEntry = bars.getEntryForXIndex( lastVisible );
        // Visible x indices become list positions; from is clamped at 0 and to is one past the
        // last visible entry, capped at the list size.
        int from = bars.getEntryIndex( firstEntry );
        int max = bars.getEntryIndex( lastEntry );

        from = Math.max( from, 0 );
        int to = Math.min( max + 1, entries.size() );
        // The last bars.lineStyle entries are also excluded: with 100 entries, lineStyle 2 and the
        // last entry visible, to drops from 100 to 98.
        if (to > entries.size() - bars.lineStyle) {
            to = entries.size() - bars.lineStyle;
        }
        candleBuffer.setWidth( bars.getBodySpace() );
        candleBuffer.setPhase( phaseY, phaseX );
        candleBuffer.setFrom( from );
        candleBuffer.setTo( to );
        // A failure while building the buffer skips drawing for this frame.
        try {
            candleBuffer.buildBuffer( entries );
        } catch (Exception e) {
            return;
        }
        trans.mapPointsForMode( candleBuffer.buffer , 401 );
        int cc = to-from;
        int count = cc * 4;

        float lastDx = (int) Math.ceil(from + cc * phaseY);
        // from0 is how far from falls short of ChartDefaults.edgeWidth, or 0; drawing stops when
        // four times that reaches past the buffer's last index.
        int from0 = ChartDefaults.edgeWidth - from > 0 ? ChartDefaults.edgeWidth - from : 0;
        if (from0 * 4 > candleBuffer.buffer.length - 1) {
            return;
        }
        // STROKE makes the circles hollow; the style stays on textPaint until drawLabels sets
        // FILL.
        textPaint.setStyle( Paint.Style.STROKE );
        for (int i = 0; i < count; i += 4) {
            // i/4 is the offset into the visible range, so adding from gives the list position;
            // the cast requires every such entry's left entry to be a SarIndicator.
            CandleEntry e = entries.get(i / 4 + from);
            SarIndicator sarIndicator = (SarIndicator)e.getLeftEntry();
            //根据 多空    设置颜色
            if(sarIndicator.isUptrend()){
                textPaint.setColor(bars.increasingColor);
            }else{
                textPaint.setColor(bars.decreasingColor);
            }
            // The radius is half of the slot width less the stroke width: x1 100, x2 112 and
            // stroke 2 give radius 5, with the circle centered at x 105 on y1.
            float asd_x1 = candleBuffer.buffer[i], asd_y1 = candleBuffer.buffer[i + 1], asd_x2 = candleBuffer.buffer[i + 2],
                    asd_y2 = candleBuffer.buffer[i + 3];
            //圆形半径
            float radius = (asd_x2 - asd_x1-textPaint.getStrokeWidth())/2F;
            //如果有数据
            if(sarIndicator.getSar()>0.0){
                // Only a SAR value above 0 gets a circle, so entries whose value is 0 stay blank.
                c.drawCircle(asd_x1+radius,asd_y1,radius,textPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {}

    /**
     * For each highlighted index, redraws the header and then the SAR value of the entry at that
     * index over a box in the label background color. The header is drawn before any check, so it
     * still appears when the entry is skipped: the set is missing or invisible, the x index does
     * not match, or the left entry is not a SarIndicator.
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        for (int i = 0; i < indices.length; i++) {
            textPaint.setTextSize( ChartUtils.convertDpToPixel( 10 ) );
            // Line height is the ceiling of descent minus top, plus 2 pixels: a span of 11.3 gives
            // 14 and innerHeight1 7, so the text baseline sits barWidthRatio/2 + 3.5 below the
            // content top.
            int labelLineHeight1 = (int) Math.ceil(
                    textPaint.getFontMetrics().descent - textPaint.getFontMetrics().top);
            labelLineHeight1 += 2;
            int innerHeight1 = labelLineHeight1 / 2;
            float offset = this.labelOffset;
            float offsetY22 = this.chart.getCandleData().getCandleDataSet().barWidthRatio / 2.0f +
                    innerHeight1 / 2f;
            // The header lists ChartDefaults.edgeWidth, borderWidth and marginLeft; its measured
            // width, zindex, places the value text just after it.
            String mi = "SAR(" + ChartDefaults.edgeWidth + "," + ChartDefaults.borderWidth
                    + "," + ChartDefaults.marginLeft+ ") ";
            float zindex = textPaint.measureText( mi );
            textPaint.setColor(  chart.getCandleData().getCandleDataSet().getLabelBackgroundColor() );
            textPaint.setColor(  chart.getCandleData().getCandleDataSet().getLabelColor() );
            c.drawText(mi,
                    this.chart.getContentRect().left + this.padding,
                    this.chart.getContentRect().top + offsetY22, textPaint);
            int highlightXIndex = indices[i].getIndex();
            CandleDataSet set = this.chart.getCandleData().getCandleDataSet();

            if (set == null || !set.isVisible()) {
                continue;
            }

            CandleEntry e = set.getEntryForXIndex(highlightXIndex);
            if (e == null || e.getXIndex() != highlightXIndex)
                continue;
            textPaint.setColor(  chart.getCandleData().getCandleDataSet().getLabelBackgroundColor() );
            if( !(e.getLeftEntry() instanceof SarIndicator)){
                // A non-SAR left entry skips just this highlight.
                continue;
            }
            SarIndicator kdjEntry = (SarIndicator) e.getLeftEntry();
            if (kdjEntry == null) continue;
            double maValue = kdjEntry.getSar();
            String k = "SAR:";
            if(maValue!=0){
                // A highlightColor of -1 means the formatter's decimals plus one; any other value
                // is used directly as the digit count. A SAR of 0 leaves the text as just the
                // prefix.
                int digs = set.highlightColor == -1 ?
                        this.chart.getDefaultValueFormatter().getDecimals()+1:set.highlightColor;
                k = "SAR:" + ChartUtils.formatFloatDigits((float)maValue,
                        digs);
            }
            float len = textPaint.measureText( k );
            float xPoint11 = this.chart.getContentRect().left + this.padding + zindex + offset;
            float yPoint11 = this.chart.getContentRect().top + offsetY22;
            // The box runs from just past the header to the value's right edge, spanning offset to
            // offset*2+innerHeight1 below the content top. It is painted in the background color
            // set above, and the paint then switches to labelValueColor for the text.
            c.drawRect(xPoint11, this.chart.getContentRect().top + offset,
                    this.chart.getContentRect().left + offset * 3 + len + zindex,
                    this.chart.getContentRect().top + offset * 2 + innerHeight1,
                    textPaint);
            textPaint.setColor( this.chart.getCandleData().getCandleDataSet().labelValueColor );
            c.drawText( k, xPoint11, yPoint11, textPaint );
        }
    }

    /**
     * Draws the header and, without a background box, the SAR value of the entry one below the
     * highest visible x index.
     */
    @Override
    public void drawLabels(Canvas c) {
        // FILL replaces the STROKE style that drawSar leaves on textPaint, so the label text is
        // drawn solid.
        textPaint.setStyle( Paint.Style.FILL );
        textPaint.setTextSize( ChartUtils.convertDpToPixel( 10 ) );
        int labelLineHeight1 = (int) Math.ceil(
                textPaint.getFontMetrics().descent - textPaint.getFontMetrics().top);
        labelLineHeight1 += 2;
        int innerHeight1 = labelLineHeight1 / 2;
        float offsetY22 = this.chart.getCandleData().getCandleDataSet().barWidthRatio / 2.0f +
                innerHeight1 / 2f;
        float offset = this.labelOffset;
        String mi = "SAR(" + ChartDefaults.edgeWidth + "," + ChartDefaults.borderWidth
                + "," + ChartDefaults.marginLeft+ ") ";
        float zindex = textPaint.measureText( mi );
        textPaint.setColor(  chart.getCandleData().getCandleDataSet().getLabelColor() );
        c.drawText(mi,
                this.chart.getContentRect().left + this.padding,
                this.chart.getContentRect().top + offsetY22, textPaint);
        int i;
        // A highest visible x index of 80 shows the value of the entry at x index 79.
        i = this.chart.getHighestVisibleXIndex() - 1;

        int highlightXIndex = i;
        CandleDataSet set = this.chart.getCandleData().getCandleDataSet();

        if (set == null ) {
            return;
        }

        CandleEntry e = set.getEntryForXIndex(highlightXIndex);
        // A missing entry, or one at a different x index, leaves only the header drawn.
        if (e == null || e.getXIndex() != highlightXIndex){

        }else {
            textPaint.setColor(  chart.getCandleData().getCandleDataSet().getLabelBackgroundColor() );
            textPaint.setTextSize( ChartUtils.convertDpToPixel( 10 ) );
            // A left entry that is not a SarIndicator ends the method with just the header drawn.
            if( !(e.getLeftEntry() instanceof SarIndicator)){
                return;
            }

            SarIndicator maEntry = (SarIndicator) e.getLeftEntry();
            if (maEntry == null) return;
            double maValue = maEntry.getSar();
            String mb = "SAR:";
            if(maValue!=0){
                int digs = set.highlightColor == -1 ?
                        this.chart.getDefaultValueFormatter().getDecimals()+1:set.highlightColor;
                mb = "SAR:" + ChartUtils.formatFloatDigits((float) maValue,
                        digs);
            }
            float xPoint11 = this.chart.getContentRect().left + this.padding + zindex + offset;
            float yPoint11 = this.chart.getContentRect().top + offsetY22;
            textPaint.setColor( this.chart.getCandleData().getCandleDataSet().labelValueColor );
            c.drawText( mb, xPoint11, yPoint11, textPaint );
        }
    }
}
