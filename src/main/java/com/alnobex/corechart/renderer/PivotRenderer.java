/*
 * Draws seven horizontal price levels across the main chart, colored as resistance, pivot or
 * support, each with a text label at the left edge. drawData passes the candle data set to
 * drawLevels when its yValueList exists. drawLevels loads the values into a fourteen-float buffer
 * and maps them to pixels through the left-axis transformer. It then draws one line and one label
 * per level that has a value. The pivot level is a solid line and the others go through
 * drawDashedLine; initBuffers must run first because it creates the buffer.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.renderer2.FloatLineBuffer;
import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class PivotRenderer extends DataRenderer{

    protected IMainCandleChart chart;
    /**
     * Seven (x, y) pairs, one per level; only the y at index i*2+1 is read when drawing.
     */
    private FloatLineBuffer pivotBuffer;
    /**
     * Indexed in step with yValueList: entries 0 to 2 take resistanceColor, 3 takes pivotColor and
     * 4 to 6 take supportColor.
     */
    private String[] labels = {"第三压力" ,  "第二压力" ,"第一压力",  "轴心点"  , "第一支撑","第二支撑","第三支撑"};
    private Path linePath;
    private Paint textPaint2;      //画文字颜色
    private Paint dashPaint;      //画水平线
    private float labelPadding=0;
    private float labelOffset3=0;
    /**
     * Only right and bottom are ever assigned, so left and top stay at 0 from the constructor and
     * the clip starts at the canvas origin.
     */
    private RectF clipRect; //裁剪显示区域

    public PivotRenderer(IMainCandleChart chart, ChartAnimator animator,
                         ViewPortHandler viewPortHandler , int indicatorType){
        super( animator, viewPortHandler , indicatorType );
        this.chart = chart;
        linePath  = new Path();
        textPaint2 = new Paint( Paint.ANTI_ALIAS_FLAG );
        dashPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        dashPaint.setStyle(Paint.Style.STROKE);
        labelPadding = ChartUtils.convertDpToPixel( 4 );
        labelOffset3 = ChartUtils.convertDpToPixel( 2 );
        clipRect = new RectF();
    }

    @Override
    public void initBuffers() {
        pivotBuffer = new FloatLineBuffer( 2*(7) );
    }

    @Override
    public void drawData(Canvas c) {
        CandleDataSet bars = this.chart.getCandleData().getCandleDataSet();
        // Levels are drawn only when the data set and its yValueList exist; yValueList must then
        // hold at least seven values, one per label.
        if(bars!=null && bars.yValueList!=null){
            drawLevels( c, bars );
        }
    }

    private void drawLevels(Canvas c, CandleDataSet bars) {
        clipRect.right = chart.getContentRect().right;
        // Clipping to 73% of the content bottom keeps level lines and labels out of the lower part
        // of the content area; save and restoreToCount confine the clip to this method.
        clipRect.bottom = chart.getContentRect().bottom*0.73f;
        int sa = c.save();
        c.clipRect( clipRect );
        //更新buffer数据
        pivotBuffer.reset();
        // The buffer is reset and rebuilt every frame, then mapped in place so buffer[i*2+1] is
        // each level's screen y.
        pivotBuffer.buildBuffer( bars.yValueList );
        MatrixTransformer trans = this.chart.getTransformer( YAxis.AxisDependency.LEFT );
        trans.mapPointsForMode( pivotBuffer.buffer , 401 );
        // draw the level lines
        textPaint2.setTextSize(ChartUtils.convertDpToPixel(8));
        float asd_x1;
        float asd_y1;
        float asd_x2;
        float asd_y2;
        int color;
        float y = Float.MIN_VALUE;
        int count = 7;
        for (int i = 0; i < count; i++) {
            //有数据才绘制
            y = bars.yValueList.get(i);
            // Float.MIN_VALUE marks a level with no value, and such a level gets neither line nor
            // label; Float.MIN_VALUE is the smallest positive float, so a level of exactly 0 is
            // still drawn.
            if(y!=Float.MIN_VALUE){
                if(i==0||i==1||i==2){
                    color = bars.resistanceColor;
                }else if(i==3){
                    color = bars.pivotColor;
                }else{
                    color = bars.supportColor;
                }
                textPaint2.setColor(color);
                dashPaint.setColor(color);
                // The label reads name, colon, value, with bars.highlightColor passed as the digit
                // count; it sits labelOffset3 above the line and labelPadding right of the
                // content's left edge.
                String text = labels[i] + ":" + ChartUtils.formatFloatDigits(y, bars.highlightColor );
                c.drawText(text,
                        this.chart.getContentRect().left + labelPadding,
                        pivotBuffer.buffer[i * 2 + 1] - labelOffset3, textPaint2);
                asd_x1 = this.chart.getContentRect().left;
                asd_y1 = pivotBuffer.buffer[i*2+1];
                asd_x2 = this.chart.getContentRect().right;
                asd_y2 = pivotBuffer.buffer[i*2+1];
                //轴心点实线  其它虚线
                if(i == 3){
                    // The dash effect must be cleared because drawDashedLine leaves it on the
                    // shared dashPaint; the stroke width left by an earlier dashed line carries
                    // over to this solid line.
                    dashPaint.setPathEffect(null);
                    c.drawLine(asd_x1,asd_y1,asd_x2,asd_y2,dashPaint);
                }else{
                    this.drawDashedLine(c,asd_x1,asd_y1,asd_x2,asd_y2,dashPaint);
                }
            }
        }
        // Restores the canvas to its state before the clip.
        c.restoreToCount( sa );
    }

    /**
     * Draws one straight segment through linePath and leaves the given paint's path effect and
     * stroke width changed after the call. Dashes and gaps are both 2dp with phase 1; at a density
     * of 2, dp is 4 pixels and the stroke is 1 pixel.
     */
    public void drawDashedLine(Canvas c, float pX1, float pY1, float pX2, float pY2, Paint paint) {
        // linePath is reused, so it is reset before each segment.
        linePath.reset();
        linePath.moveTo( pX1, pY1 );
        linePath.lineTo( pX2, pY2 );
        //长度2折线 间距点
        float dp = ChartUtils.convertDpToPixel( 2 );
        PathEffect effect = new DashPathEffect( new float[] { dp, dp, dp, dp }, 1 );
        paint.setPathEffect( effect );
        paint.setStrokeWidth( dp/4 );
        c.drawPath( linePath, paint );
    }

    /**
     * No extras, highlights or labels are drawn for pivot levels.
     */
    @Override
    public void drawExtras(Canvas c) {}

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {}

    @Override
    public void drawLabels(Canvas c) {}
}
