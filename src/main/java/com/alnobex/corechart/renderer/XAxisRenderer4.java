/*
 * Draws a sparse x-axis: at most three labels along the bottom of the full view, each with a
 * vertical grid line, taken from the first, middle and last positions of the current index range.
 * The axis line and regular grid lines are suppressed, so these per-label lines are the only
 * vertical lines it draws. renderAxisLabels applies the axis typeface, size and color before
 * drawLabelRow maps each label's position through the transformer.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class XAxisRenderer4 extends XAxisRenderer2 {

    Path linePath = new Path();

    public XAxisRenderer4(ViewPortHandler viewPortHandler, XAxis xAxis,
                          MatrixTransformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /**
     * Empty override, so no x-axis line is drawn.
     */
    @Override
    public void renderAxisLine(Canvas c) {

    }

    @Override
    public void renderGridLines(Canvas c) {

    }

    @Override
    public void renderAxisLabels(Canvas canvas) {

        if (!axis.isEnabled() || !axis.isDrawLabels()) {
            return;
        }

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        drawLabelRow(canvas, viewPortHandler.getFullBottom());
    }

    /**
     * draws the x-labels on the specified y-position
     */
    @Override
    protected void drawLabelRow(Canvas canvas, float yOffset) {
        float[] position = new float[]{0, 0};
        int middleIndex = (minXIndex + maxXIndex) / 2;
        int[] indexes;

        // Picks the label indexes: maxXIndex 0 gives [0], 1 gives [0, 1], otherwise the first, the
        // middle and maxXIndex - 1. With minXIndex 0 and maxXIndex 10 the middle is 5, giving
        // labels 0, 5 and 9.
        if (maxXIndex == 0) {
            indexes = new int[]{0};
        } else if (maxXIndex == 1) {
            indexes = new int[2];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = i;
            }
        } else {
            indexes = new int[]{0, middleIndex, maxXIndex - 1};
        }

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());

        gridPaint.setStrokeWidth(axis.getGridLineWidth());

        for (int i = 0; i < indexes.length; i++) {

            // Indexes past the end of the label list are skipped rather than read.
            if (indexes[i] >= axis.getLabelValues().size()) {
                continue;
            }

            ChartDataSet set = axis.getLabelValues().get(indexes[i]);
            position[0] = set.position;
            transformer.mapPointsBase(position);

            // The last of several labels is right-aligned and pinned to the content's right edge,
            // ignoring its mapped x. The first is left-aligned so it starts at its point, and a
            // middle one is centered.
            if (i == indexes.length - 1 && i != 0) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                position[0] = viewPortHandler.getContentRect().right;
            } else if (i == 0) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                labelPaint.setTextAlign(Paint.Align.CENTER);
            }

            // The text baseline sits 2 pixels above the given offset.
            canvas.drawText(set.label, position[0], yOffset - 2, labelPaint);

            gridPaint.setPathEffect(axis.getGridPathEffect());
            // The grid line runs at the label's x from the content bottom up to the top bound; for
            // the last label that x is the right edge.
            linePath.moveTo(position[0], viewPortHandler.getContentBottom());
            linePath.lineTo(position[0], viewPortHandler.getTopBound());
            canvas.drawPath(linePath, gridPaint);
            linePath.reset();
        }
    }
}
