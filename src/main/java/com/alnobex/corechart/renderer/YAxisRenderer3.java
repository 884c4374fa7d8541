/*
 * Draws the y-axis labels and horizontal grid lines, with no axis line. drawAxisLabels and
 * drawGridLines both read axis.entries and axis.entryCount and map each value to a pixel y through
 * the transformer. They then place text or a full-width line at that y. Labels are right-aligned
 * against the width the axis needs, and the outermost grid lines are drawn thicker.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class YAxisRenderer3 extends YAxisRenderer2 {

    public YAxisRenderer3(ViewPortHandler viewPortHandler, YAxis yAxis,
                          MatrixTransformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void drawAxisLine(Canvas c) {

    }


    @Override
    public void drawAxisLabels(Canvas canvas) {

        if (!axis.isEnabled() || !axis.isDrawLabels())
            return;

        // Only the y of each pair is filled; x stays 0. If entryCount exceeds axis.entries.length,
        // the loop returns and no labels are drawn.
        int entrycount = this.axis.entryCount;
        float[] positions = new float[entrycount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            int index = i / 2;
            if (index >= axis.entries.length) {
                return;
            }
            positions[i + 1] = axis.entries[index];
        }

        transformer.mapPointsBase(positions);

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        final float xoffset = axis.getLabelPadding();
        // Moving the baseline down by about 2/5 of a capital letter's height places each label
        // roughly centered on its line. Text 25px tall gives 10px, plus the label offset.
        final float yoffset = ChartUtils.calcTextHeight(labelPaint, "A") / 2.5f + axis.getLabelOffset();

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // The right edge of every label is the required axis width minus the label padding.
        drawLabels(canvas, axis.getRequiredWidthSpace(getLabelPaint()) - xoffset,
                positions, yoffset);
    }

    @Override
    protected void drawLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        for (int i = 0; i < axis.entryCount; i++) {
            c.drawText(axis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1]
                    + offset, labelPaint);
        }
    }

    @Override
    public void drawGridLines(Canvas c) {

        if (!axis.isDrawGridLines() || !axis.isEnabled()) {
            return;
        }

        float[] position = new float[2];

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());

        // draw the grid lines
        Path p = new Path();
        for (int i = 0; i < axis.entryCount; i++) {
            position[1] = axis.entries[i];
            transformer.mapPointsBase(position);
            // The first and last lines are drawn at double width: with a grid width of 1 they draw
            // at 2, and the inner ones at 1.
            if (i != 0 && i != axis.entryCount - 1) {
                gridPaint.setStrokeWidth(axis.getGridLineWidth());
            } else {
                gridPaint.setStrokeWidth(axis.getGridLineWidth() * 2);
            }
            gridPaint.setPathEffect(axis.getGridPathEffect());
            // Each line spans from the left bound to the content's right edge at the mapped y.
            p.moveTo(viewPortHandler.getLeftBound(), position[1]);
            p.lineTo(viewPortHandler.getContentRight(), position[1]);
            c.drawPath(p, gridPaint);
            p.reset();
        }
    }
}
