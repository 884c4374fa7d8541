/*
 * Draws volume bars as filled shapes, each rising from a shared bottom line to a rounded top,
 * shaded with a vertical gradient between the data set's start and end colours. initBuffers sizes
 * the VolumeBuffer, and drawGradientBars fills it for the visible range and maps it through the
 * left-axis transformer. It then turns each group of four floats into one bar outline. Below 100
 * buffered bars, each bar gets its own path and gradient; otherwise all bars share one path and
 * one gradient. drawHighlighted puts a dot at the scaled volume of each highlighted entry.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.VolumeBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class GradientBarRenderer extends DataRenderer {

	protected IMainCandleChart chart;

	private VolumeBuffer candleBuffer;

	private Paint paint;
	private Path path;
	private RectF rect;

	public GradientBarRenderer(IMainCandleChart chart, ChartAnimator animator,
			ViewPortHandler viewPortHandler, int id) {
		super(animator, viewPortHandler, id);

		this.chart = chart;
		path = new Path();
		rect = new RectF();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void initBuffers() {
		CandleDataSet dataSet = chart.getCandleData().getDataSet();

		// Four floats per entry: the drawing loop reads offset 0 as the left edge, 1 as the top
		// value and 2 as the right edge.
		candleBuffer = new VolumeBuffer(dataSet.getEntryCountTotal() * 4);
	}

	/**
	 * 绘制条形图，每一条柱子由矩形和圆形上下叠加
	 */
	@Override
	public void drawData(Canvas c) {
		CandleData candleData = chart.getCandleData();

		drawGradientBars(c, candleData.getDataSet(), candleData.getXValues());
	}

	private void drawGradientBars(Canvas c, CandleDataSet dataSet, List<ChartDataSet> dataSets) {
		MatrixTransformer trans = chart.getTransformer(AxisDependency.LEFT);

		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();

		List<CandleEntry> entries = dataSet.getEntries();

		Entry entryFrom = dataSet.getEntryForXIndex(firstVisible);
		Entry entryTo = dataSet.getEntryForXIndex(lastVisible);

		int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
		int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());

		// As in the other series renderers, the range is clamped to [1, size-1), so the first and
		// last entries get no bar.
		if (maxx > entries.size() - 1) {
			maxx = entries.size() - 1;
		}

		if (minx < 1) {
			minx = 1;
		}

		// Width, phases and range are all set before buildBuffer runs.
		candleBuffer.setWidth(dataSet.getBodySpace());
		candleBuffer.setPhase(phaseY, phaseX);
		candleBuffer.setFrom(minx);
		candleBuffer.setTo(maxx);

		try {
			candleBuffer.buildBuffer(entries);
		} catch (Exception e) {
			return;
		}

		trans.mapPointsForMode(candleBuffer.buffer, 403);

		int size0 = maxx - minx;
		int size = size0 * 4;

		// Upper x index passed to isInBounds while the Y animation runs; e.g. minx 1, maxx 41 and
		// phaseY 0.5 give ceil(40 * 0.5 + 1) = 21.
		int max = (int) Math.ceil(size0 * phaseY + minx);
		paint.setStyle(Paint.Style.FILL);

		// Every bar's base is the content rect's bottom edge scaled by the data set's barSpace, in
		// screen pixels.
		float barBottom = (chart.getContentRect().bottom * dataSet.barSpace);
		float width = 0;
		boolean flag = false;
		// The width comes from the first bar's pixel span and is capped at 10dp; when capped, flag
		// re-centres every bar to that width. E.g. with a 20px cap, a bar from 100 to 130 becomes
		// 105 to 125.
		if (size > 0) {
			width = candleBuffer.buffer[2] - candleBuffer.buffer[0];
			if (width > ChartUtils.convertDpToPixel(10)) {
				width = ChartUtils.convertDpToPixel(10);
				flag = true;
			}
		}
		// size() / 4 is the number of buffered bars, which decides between one gradient per bar
		// and a single shared one.
		if (candleBuffer.size() / 4 < 100) {
			for (int idx = 0; idx < size; idx += 4) {
				// idx / 4 + minx turns the float offset back into the entry's list position.
				if (!isInBounds(entries.get(idx / 4 + minx).getXIndex(), this.firstVisible, max)) {
					continue;
				}
				path.reset();
				float left = candleBuffer.buffer[idx];
				float right = candleBuffer.buffer[idx + 2];
				float v = candleBuffer.buffer[idx + 1];
				if (flag) {
					left = candleBuffer.buffer[idx] + candleBuffer.buffer[idx + 2];
					left = left / 2;
					left = left - width / 2;
					right = candleBuffer.buffer[idx] + candleBuffer.buffer[idx + 2];
					right = right / 2;
					right = right + width / 2;
				}
				path.moveTo(left, barBottom);

				rect.left = left;
				// The arc's bounding box is `width` tall and centred on the bar's top value, so
				// the rounded cap bulges width/2 above v.
				rect.top = v - width / 2;
				rect.right = right;
				rect.bottom = v + width / 2;

				// With forceMoveTo false, arcTo first draws the left edge up from the base to the
				// arc start, then the upper half of the oval from left to right.
				path.arcTo(rect, 180, 180, false);

				// Down the right edge to the base; filling closes the shape along the bottom.
				path.lineTo(right, barBottom);
				// The gradient spans this bar's own top to the base, so every bar shows the full
				// colour range whatever its height.
				LinearGradient lg = new LinearGradient(0, rect.top, 0, barBottom, new int[] {
						dataSet.getGradientStartColor(), dataSet.getGradientEndColor() }, null, TileMode.MIRROR);
				paint.setShader(lg);
				c.drawPath(path, paint);
			}
		} else {
			// With many bars, all outlines go into one path that is reset once and drawn with a
			// single call.
			path.reset();
			for (int idx = 0; idx < size; idx += 4) {
				if (!isInBounds(entries.get(idx / 4 + minx).getXIndex(), this.firstVisible, max)) {
					continue;
				}
				float left = candleBuffer.buffer[idx];
				float right = candleBuffer.buffer[idx + 2];
				float v = candleBuffer.buffer[idx + 1];
				if (flag) {
					left = candleBuffer.buffer[idx] + candleBuffer.buffer[idx + 2];
					left = left / 2;
					left = left - width / 2;
					right = candleBuffer.buffer[idx] + candleBuffer.buffer[idx + 2];
					right = right / 2;
					right = right + width / 2;
				}
				path.moveTo(left, barBottom);

				rect.left = left;
				rect.top = v - width / 2;
				rect.right = right;
				rect.bottom = v + width / 2;

				path.arcTo(rect, 180, 180, false);

				path.lineTo(right, barBottom);
			}
			// The shared gradient runs from screen y 0 to the base, so a bar's colours depend on
			// its height on screen.
			LinearGradient lg = new LinearGradient(0, 0, 0, barBottom, new int[] {
					dataSet.getGradientStartColor(), dataSet.getGradientEndColor() }, null, TileMode.MIRROR);
			paint.setShader(lg);
			c.drawPath(path, paint);
		}
	}

	@Override
	public void drawExtras(Canvas c) {
	}

	@Override
	public void drawHighlighted(Canvas c, IndexedValue[] indices) {

		for (int i = 0; i < indices.length; i++) {

			int xIndex = indices[i].getIndex();

			CandleDataSet set = chart.getCandleData().getDataSet();
			List<ChartDataSet> points = chart.getCandleData().getXValues();

			if (set != null && set.isHighlightEnabled()) {

				CandleEntry entry = set.getEntryForXIndex(xIndex);

				if (entry == null || entry.getXIndex() != xIndex)
					continue;

				float scaleY = animator.getScaleX();
				// Volume scaled by the animator phase, mapped with the same transformer and mode
				// as the bars.
				float y = entry.getmVolume() * scaleY;

				float[] pts = new float[] { points.get(xIndex).position, y };

				chart.getTransformer(AxisDependency.LEFT).mapPointsForMode(pts, 403);
				textPaint.setColor(chart.getCandleData().getDataSet().getHighlightColor());
				textPaint.setStrokeWidth(1.0f);
				textPaint.setStyle(Style.FILL);
				textPaint.setTextSize(ChartUtils.convertDpToPixel(9));
				float circleRadius = ChartUtils.convertDpToPixel(2);
				// A fixed colour replaces the highlight colour set above before the dot is drawn.
				textPaint.setColor(Color.parseColor("#417bc1"));
				c.drawCircle(pts[0], pts[1], circleRadius, textPaint);

			}
		}
	}

	@Override
	public void drawLabels(Canvas c) {
	}

}
