/*
 * Draws y-axis labels and horizontal grid lines from the stops that
 * YAxisRenderer2.computeAxisValues stores on the axis, using only mapPointsBase and ignoring the
 * parent's mode-specific mappings and axis scale. Labels sit right-aligned just left of the
 * chart's left bound, and no axis line is drawn. Grid lines run from the left bound to the content
 * right edge, and the first and last are twice the configured width.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class XAxisRenderer3 extends YAxisRenderer2 {

    public XAxisRenderer3(ViewPortHandler viewPortHandler, YAxis yAxis, MatrixTransformer trans) {
        super(viewPortHandler, yAxis, trans);

    }

    @Override
    public void drawAxisLabels(Canvas c) {
        // Nothing is drawn when the axis is disabled or its labels are turned off.
        if (!this.axis.isEnabled() || !this.axis.isDrawLabels()) {
            return;
        }

        // Determine the visible labels' number & position
        float[] positions = new float[this.axis.entryCount * 2];

        // positions holds x,y pairs; only the y slots are filled and x stays 0. If entryCount is
        // larger than the entries array, the method returns here and draws no labels at all.
        for (int i = 0; i < positions.length; i = i + 2) {

            if ((i / 2) >= this.axis.entries.length) {
                return;
            }

            // We only need the y-values
            positions[i + 1] = this.axis.entries[i / 2];
        }


        // Converts each value y into a pixel y in place.
        transformer.mapPointsBase(positions);

        this.labelPaint.setTypeface(this.axis.getTypeface());
        this.labelPaint.setTextSize(this.axis.getTextSize());
        this.labelPaint.setColor(this.axis.getTextColor());

        final float labelXOffset = this.axis.getLabelOffset();
        // Vertical nudge is the height of "A" divided by 2.5 plus the axis padding; for example, a
        // 25px text height and 2px padding give 12px.
        float labelYOffset = (ChartUtils.calcTextHeight(labelPaint, "A") / 2.5f)
                + this.axis.getLabelPadding();


        float xPos = 0f;
        labelPaint.setTextAlign(Align.RIGHT);
        // With right alignment, each label ends labelXOffset pixels left of the left bound.
        xPos = viewPortHandler.getLeftBound() - labelXOffset;

        drawLabels(c, xPos, positions, labelYOffset);

    }

    @Override
    public void drawAxisLine(Canvas c) {
        // no axis line for this renderer
    }

    @Override
    protected void drawLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // The first label is pushed three offsets below its line and the last is lifted one offset
        // above it; the rest sit one offset below.
        for (int i = 0; i < this.axis.entryCount; i++) {
            String text = this.axis.getFormattedLabel(i);

            if (i == 0) {
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + 3 * offset, labelPaint);
            } else if (i == (this.axis.entryCount - 1)) {
                //文字上移
                c.drawText(text, fixedPosition, positions[i * 2 + 1] - offset, labelPaint);
            } else {
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
            }

        }
    }

    @Override
    public void drawGridLines(Canvas c) {

        if (!axis.isDrawGridLines() || !axis.isEnabled())
            return;

        // One reused pair whose x stays 0; only its y is replaced and mapped for each entry.
        float[] position = new float[2];

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridWidth());

        Path gridLinePath = new Path();

        for (int i = 0; i < axis.entryCount; i++) {
            position[1] = axis.entries[i];

            transformer.mapPointsBase(position);

            // Lines at the first and last index are drawn at double width.
            if (i == 0 || i == (axis.entryCount - 1)) {
                gridPaint.setStrokeWidth(axis.getGridWidth() * 2f);
            } else {
                gridPaint.setStrokeWidth(axis.getGridWidth());
            }

            gridPaint.setPathEffect(axis.getGridPathEffect());

            // Each line is stroked and the path is reset within the loop, so the width chosen for
            // that line applies only to it.
            gridLinePath.moveTo(this.viewPortHandler.getLeftBound(), position[1]);
            gridLinePath.lineTo(this.viewPortHandler.getContentRight(), position[1]);

            c.drawPath(gridLinePath, gridPaint);
            gridLinePath.reset();
        }
    }
}
