/*
 * Draws a line over the visible candle entries with a gradient-filled area beneath it. initBuffers
 * sizes the point buffer from the total entry count and builds the vertical gradient, and it must
 * run before drawData, which hands off to drawArea. drawArea fills the buffer for the visible
 * slice and maps it to screen pixels through the left-axis transformer. It then traces two paths
 * from the same points: an open line, and a polygon closed down to a baseline. The extras,
 * highlight and label hooks draw nothing.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.renderer2.CandleMainBuffer;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class AreaRenderer extends DataRenderer {

    protected IMainCandleChart chart;
    /**
     * Holds four floats per entry and is sized in initBuffers from the total entry count; drawArea
     * reads only the first two of each group of four as a point's x and y.
     */
    private CandleMainBuffer lineBuffer;
    /**
     * Both paths are fields reused across frames, and drawArea resets them after drawing so each
     * frame starts from empty paths.
     */
    private Path linePath;
    private Path fillPath;
    /**
     * Vertical gradient from the data set's fill color at the content top to its max body color at
     * the fill baseline; drawArea fills the area with textPaint carrying this shader.
     */
    private Shader fillShader;

    public AreaRenderer(IMainCandleChart chart, ChartAnimator animator,
                            ViewPortHandler viewPortHandler , int indicatorType) {
        super( animator, viewPortHandler , indicatorType );
        this.chart = chart;
        linePath = new Path();
        fillPath = new Path();
    }

    @Override
    public void initBuffers() {
        CandleDataSet bars = this.chart.getCandleData().getCandleDataSet();
        lineBuffer = new CandleMainBuffer( bars.getEntryCountTotal() * 4 );
        // The gradient ends at content bottom times barSpace, the same baseline the fill polygon
        // closes to, so the color stops line up with the filled area; MIRROR repeats it reflected
        // outside that range.
        fillShader = new LinearGradient(0, chart.getContentRect().top, 0,
                chart.getContentRect().bottom * this.chart.getCandleData().getCandleDataSet().barSpace,
                chart.getCandleData().getCandleDataSet().getFillColor(),
                chart.getCandleData().getCandleDataSet().getMaxBodyColor(),
                Shader.TileMode.MIRROR);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData lineData = this.chart.getCandleData();
        drawArea(c, lineData.getCandleDataSet(),
                lineData.getDataSets());
    }

    /**
     * Builds and draws the area for the visible entries only, bailing out before any paint or
     * buffer work in the single-data-set, position-0 case.
     */
    private void drawArea(Canvas c, CandleDataSet dataSet, List< ChartDataSet > dataSets) {
        //只有一个数据集且其值为0时不绘制
        if(this.chart.getCandleData().getDataSetCount() ==1
                && this.chart.getCandleData().getDataSets().get(0).position == 0){
            return;
        }
        float lineWidth = ChartUtils.convertDpToPixel( 1 );
        linePaint.setStrokeWidth( lineWidth );
        linePaint.setColor(  chart.getCandleData().getCandleDataSet().getLineColor() );
        // textPaint serves as the fill paint here, taking the gradient shader and FILL style.
        textPaint.setShader( fillShader );
        textPaint.setStyle( Paint.Style.FILL );
        MatrixTransformer trans = this.chart.getTransformer( YAxis.AxisDependency.LEFT );
        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();
        List< CandleEntry > entries = dataSet.getEntries();
        Entry firstEntry = dataSet.getEntryForXIndex( firstVisible );
        Entry lastEntry = dataSet.getEntryForXIndex( lastVisible );
        // Visible x indices are mapped to entries and then to list positions; from is clamped at 0
        // and to is one past the last visible entry, capped at the list size. For example, visible
        // entries at positions 10 to 29 give from 10 and to 30, so 20 points are drawn.
        int from = dataSet.getEntryIndex( firstEntry );
        int max = dataSet.getEntryIndex( lastEntry );
        from = Math.max( from, 0 );
        int to = Math.min( max + 1, entries.size() );
        float[] vec = new float[] { 0, dataSet.getYScale() };
        float[] vec2 = new float[] { 0, dataSet.getXMin(), 0, dataSet.getXMax() };
        lineBuffer.setPhase( phaseY, phaseX );
        lineBuffer.setFrom( from );
        lineBuffer.setTo( to );
        // If building the buffer throws, nothing is drawn this frame.
        try {
            lineBuffer.buildBuffer( entries, dataSets );
        } catch (Exception e) {
            return;
        }
        // Maps the buffer's chart values to pixel coordinates in place, using mode 403, so the
        // loop below reads screen positions.
        trans.mapPointsForMode( lineBuffer.buffer, 403 );
        trans.mapPointsForMode( vec, 403 );
        trans.mapPointsForMode( vec2, 403 );
        int cc = to - from;
        // Four floats per point: with from 10 and to 30, cc is 80 and the loop visits i = 0, 4,
        // ..., 76.
        cc = cc * 4;
        textPaint.setTextSize( ChartUtils.convertDpToPixel( 10 ) );
        textPaint.setStyle( Paint.Style.FILL );
        textPaint.setStrokeWidth( 1 );
        for (int i = 0; i < cc; i += 4) {

            // The first point starts both paths; each later point extends them with a straight
            // segment.
            if (i == 0) {
                linePath.moveTo( lineBuffer.buffer[i], lineBuffer.buffer[i + 1] );
                fillPath.moveTo( lineBuffer.buffer[i], lineBuffer.buffer[i + 1] );
            } else {
                linePath.lineTo( lineBuffer.buffer[i], lineBuffer.buffer[i + 1] );
                fillPath.lineTo( lineBuffer.buffer[i], lineBuffer.buffer[i + 1] );
            }
            //说明是最后一个
            if (i == cc - 4) {
                // At the last point the fill path drops straight down to the baseline and runs
                // back to the first point's x, closing a polygon under the line; the line path
                // stays open.
                fillPath.lineTo( lineBuffer.buffer[i],
                        this.chart.getContentRect().bottom * this.chart.getCandleData().getCandleDataSet().barSpace);
                fillPath.lineTo( lineBuffer.buffer[0],
                        this.chart.getContentRect().bottom * this.chart.getCandleData().getCandleDataSet().barSpace);
            }

        }

        // The filled area is drawn only when isDrawHighlight2 is set, and before the line, so the
        // line sits on top of the fill.
        if(this.chart.getCandleData().getCandleDataSet().isDrawHighlight2()){
            c.drawPath( fillPath, textPaint );
        }
        c.drawPath( linePath, linePaint );

        // Clearing the reused paths keeps the next frame from appending to this frame's geometry.
        linePath.reset();
        fillPath.reset();
    }

    /**
     * This renderer draws no extras, highlights or labels.
     */
    @Override
    public void drawExtras(Canvas c) {}

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {}

    @Override
    public void drawLabels(Canvas c) {}
}
