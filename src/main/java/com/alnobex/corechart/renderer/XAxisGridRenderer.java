/*
 * Draws value labels and horizontal grid lines for a y axis from the first labelCount values of
 * axis.entries, and draws no axis line. Each value becomes a pixel y through the transformer;
 * labels are right-aligned just left of the viewport's left bound, and grid lines run from that
 * bound to the content's right edge.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class XAxisGridRenderer extends YAxisRenderer2 {

    public XAxisGridRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, MatrixTransformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void drawAxisLabels(Canvas canvas) {

        if (!this.axis.isEnabled()||!this.axis.isDrawLabels()){
            return;
        }

        // Holds (x, y) pairs in which only the y slot gets an entry value; the x slots stay 0.
        int to = axis.labelCount * 2;
        float[] values = new float[to];
        for(int i = 0;i<to;i+=2){
            // If labelCount exceeds the number of entries, the method returns and no label is
            // drawn, e.g. labelCount 5 with 4 entries returns at i = 8.
            if(i/2 >= axis.entries.length){
                return;
            }
            values[i + 1] = axis.entries[i / 2];
        }

        transformer.mapPointsBase(values);
        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        float xOff = axis.getLabelOffset();

        // A fraction of the height of "A" plus the axis vertical offset, e.g. 10px tall text with
        // offset 0 gives 4px.
        float yOff = ChartUtils.calcTextHeight(labelPaint, "A") / 2.5f + axis.getVerticalOffset();

        labelPaint.setTextAlign(Paint.Align.RIGHT);

            drawLabels(canvas, viewPortHandler.getLeftBound() - xOff, values, yOff);

    }

    @Override
    public void drawGridLines(Canvas canvas) {

        if (axis.isDrawGridLines() && axis.isEnabled()) {

            float[] position = new float[2];

            gridPaint.setColor(axis.getGridColor());
            gridPaint.setStrokeWidth(axis.getGridLineWidth());

            Path gridLinePath = new Path();

            // draw the horizontal grid lines
            for(int i = 0;i<axis.labelCount;i++){
                position[1] = axis.entries[i];
                transformer.mapPointsBase(position);
                if(i!=0&&i!=axis.labelCount - 1){
                    gridPaint.setStrokeWidth(axis.getGridLineWidth());
                }else{
                    gridPaint.setStrokeWidth(axis.getGridLineWidth()*2);
                }
                if (i == axis.labelCount - 1){
                    gridPaint.setPathEffect(null);
                } else {
                    gridPaint.setPathEffect(axis.getDashPathEffect());
                }
                gridLinePath.moveTo(viewPortHandler.getLeftBound(), position[1]);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1]);
                canvas.drawPath(gridLinePath, gridPaint);
                // Each line is drawn and cleared on its own so that it keeps the width and dash
                // set for it.
                gridLinePath.reset();
            }
        }

    }

    @Override
    public void drawAxisLine(Canvas canvas) {
    }
}
