/*
 * Renders only the x axis labels, as one row 4dp above the viewport's full bottom, applying the
 * axis typeface, size and colour before calling drawLabelRow; the axis line and grid lines are
 * left undrawn.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;

import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class YAxisLabelRenderer extends XAxisRenderer2 {
    @Override
    public void renderAxisLine(Canvas canvas) {
    }

    @Override
    public void renderGridLines(Canvas canvas) {
    }


    public YAxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, MatrixTransformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        // A disabled axis, or one with labels turned off, draws nothing here.
        if (!this.axis.isEnabled()||!this.axis.isDrawLabels()){
            return;
        }

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        float labelRowYPos = viewPortHandler.getFullBottom() - ChartUtils.convertDpToPixel(4);

        drawLabelRow(canvas, labelRowYPos);

    }

}
