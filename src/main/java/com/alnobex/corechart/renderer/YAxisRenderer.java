/*
 * Draws y-axis labels and horizontal grid lines at the axis entry values, mapped to pixels through
 * the transformer. Labels are right-aligned to the left of the content on a left axis, and
 * left-aligned past the content's right edge otherwise. When settings exist, the first grid line
 * is drawn with axisLinePaint, taking lineStrokeWidth as its width and labelPadding as its color;
 * the other lines use the axis grid paint and dash effect.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.config.ChartSetup.ChartSettings;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class YAxisRenderer extends YAxisRenderer2 {

    private ChartSettings mYAxisSettings;

    public YAxisRenderer(ICandleChart chart, ViewPortHandler viewPortHandler, YAxis yAxis, MatrixTransformer trans) {
        super(viewPortHandler, yAxis, trans);
        // Starts as the chart's parameters; setYAxisSettings can replace it, and null draws every
        // line as a grid line.
        mYAxisSettings = chart.getParameter();
    }

    public void setYAxisSettings(ChartSettings yAxisSettings) {
        mYAxisSettings = yAxisSettings;
    }

    @Override
    public void drawAxisLabels(Canvas canvas) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }

        // Only the odd (y) slots are filled; x stays 0 because labels use a fixed x.
        float[] positions = new float[axis.entryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            // only fill y values
            int index = i / 2;
            // If entryCount exceeds the entries array, the method returns without drawing any
            // label.
            if (index >= axis.entries.length) {
                return;
            }
            positions[i + 1] = axis.entries[index];
        }

        transformer.mapPointsBase(positions);
        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        float xoffset = axis.getXOffset();
        // Moves each baseline down by 0.4 of the text height: a 10-pixel text height gives 4
        // pixels.
        float yoffset = ChartUtils.calcTextHeight(labelPaint, "A") / 2.5f;

        final float x;
        if (axis.getAxisDependency() == AxisDependency.LEFT) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            // On a left axis, right-aligned text ends at the required label width minus the x
            // offset.
            x = axis.getRequiredWidthSpace(getLabelPaint()) - xoffset;
        } else {
            labelPaint.setTextAlign(Paint.Align.LEFT);
            x = viewPortHandler.getContentRight() + xoffset;
        }
        drawLabels(canvas, x, positions, yoffset);
    }

    @Override
    protected void drawLabels(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < axis.entryCount; i++) {
            // draw the label at the correct position
            canvas.drawText(axis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
        }
    }

    @Override
    public void drawGridLines(Canvas canvas) {
        if ((!axis.isDrawGridLinesEnabled()) || (!axis.isEnabled())) {
            return;
        }
        // positions[0] stays 0 because only the mapped y is used.
        float[] positions = new float[2];
        // draw the grid lines
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());
        // One path is reused for every line and reset after each draw, so lines do not accumulate.
        Path linePath = new Path();
        for (int i = 0; i < axis.entryCount; i++) {
            // draw the grid line
            positions[1] = axis.entries[i];
            transformer.mapPointsBase(positions);
            linePath.moveTo(viewPortHandler.getLeftBound(), positions[1]);
            linePath.lineTo(viewPortHandler.getContentRight(), positions[1]);
            // Entry 0 gets the axis-line style from the settings; every other entry gets the
            // dashed grid style.
            if (i == 0 && mYAxisSettings != null) {
                axisLinePaint.setStrokeWidth(mYAxisSettings.lineStrokeWidth);
                axisLinePaint.setColor(mYAxisSettings.labelPadding);
                canvas.drawPath(linePath, axisLinePaint);
            } else {
                gridPaint.setStrokeWidth(axis.getGridLineWidth());
                gridPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawPath(linePath, gridPaint);
            }
            linePath.reset();
        }
    }

}
