/*
 * Draws at most three x-axis labels along the full bottom of the view, and no axis line or grid.
 * renderAxisLabels returns early when the axis or its labels are disabled; otherwise it sets up
 * the paint from the axis and calls drawLabelRow. drawLabelRow picks the label indices and their x
 * positions.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Align;

import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

public class XAxisLabelRenderer extends XAxisRenderer2 {

	public XAxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, MatrixTransformer trans) {
		super(viewPortHandler, xAxis, trans);
	}

	@Override
	public void renderAxisLabels(Canvas c) {

		if (!axis.isEnabled() || !axis.isDrawLabelsEnabled())
			return;

		labelPaint.setTypeface(axis.getTypeface());
		labelPaint.setTextSize(axis.getTextSize());
		labelPaint.setColor(axis.getTextColor());

		float y = viewPortHandler.getFullBottom();
		drawLabelRow(c, y);
	}

	@Override
	public void renderAxisLine(Canvas c) {
	}

	@Override
	protected void drawLabelRow(Canvas c, float y) {
		float[] position = new float[] { 0, 0 };
		// The midpoint of the index range is used only in the three-label case.
		int midIndex = (minXIndex + maxXIndex) / 2;
		int[] xIndexs = null;
		if (maxXIndex == 1) {
			xIndexs = new int[] { 0 };
		} else if (maxXIndex == 2) {
			xIndexs = new int[2];
			for (int i = 0; i < 2; i++) {
				xIndexs[i] = i;
			}
		} else {
			// Three labels: the first value, the middle and maxXIndex - 1; e.g. min 0 and max 10
			// give indices 0, 5 and 9.
			xIndexs = new int[] { 0, midIndex, maxXIndex - 1 };
		}

		for (int i = 0; i < xIndexs.length; i++) {
			ChartDataSet entry = axis.getValues().get(xIndexs[i]);
			position[0] = entry.position;
			// Maps the label's stored position to a screen x; the cases below may replace it.
			transformer.mapPointsBase(position);

			// The last of several labels is right-aligned at the content's right edge so its text
			// stays inside.
			if ((i == xIndexs.length - 1) && i != 0) {
				labelPaint.setTextAlign(Align.RIGHT);
				position[0] = (viewPortHandler.getContentRect().right);
			} else {
				labelPaint.setTextAlign(Align.CENTER);
			}
			// A single label is centred, and two labels sit at a quarter and three quarters of the
			// content width, whatever their mapped positions.
			if (xIndexs.length == 1) {
				labelPaint.setTextAlign(Align.CENTER);
				position[0] = ((viewPortHandler.getContentRect().left + viewPortHandler.getContentRect().right) / 2);
			} else if (xIndexs.length == 2) {
				labelPaint.setTextAlign(Align.CENTER);
				if (i == 0) {
					position[0] = (viewPortHandler.getContentRect().left + (viewPortHandler.getContentRect().right - viewPortHandler.getContentRect().left) / 4);
				} else {
					position[0] = (viewPortHandler.getContentRect().left + (viewPortHandler.getContentRect().right - viewPortHandler.getContentRect().left) * 3 / 4);
				}

			}
			c.drawText(entry.label, position[0], y, labelPaint);
		}
	}

	@Override
	public void renderGridLines(Canvas c) {
	}
}
