/*
 * Draws moving-average lines over the candle chart and a row of value labels above them.
 * initBuffers must run before drawing: it sizes one shared float buffer, with an x/y pair per
 * configured line for every entry, and creates one reusable Path per line. drawLines fills that
 * buffer for the visible entry range, maps it to screen through the left-axis transformer, then
 * builds and strokes each line's path. drawHighlighted and drawLabels read the
 * MovingAverageIndicator attached to a single entry and write "MA" followed by one coloured
 * "MA<n>:value" label per line, left to right along the top of the content area.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.MovingAverageIndicator;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.CandleArrayBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class MaRenderer extends DataRenderer {

	protected IMainCandleChart chart;

	/**
	 * Per-line palette, indexed by the values in ChartDefaults.noIntValues rather than by line
	 * position; it is static, so the replacement made in drawLines is seen by every instance.
	 */
	public static int[] colors = { Color.parseColor("#abacac"), Color.parseColor("#e6c73c"),
			Color.parseColor("#bc64b9"), Color.parseColor("#f68b40"), Color.parseColor("#4cc2b4"),
			Color.parseColor("#6b66e5"), Color.parseColor("#34ae6f"), Color.parseColor("#d44c8e") };

	private CandleArrayBuffer lineBuffer;
	private List<Path> linePaths;
	private int lineCount;
	/**
	 * Floats per entry in lineBuffer, two per line: with 5 lines each entry takes 10 floats and
	 * the entry in slot k starts at 10 * k.
	 */
	private int stride;

	public MaRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int position) {
		super(animator, viewPortHandler, position);
		this.chart = chart;

	}

	@Override
	public void initBuffers() {
		CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
		// lineCount, stride and the number of paths are fixed here from ChartDefaults.noIntValues;
		// drawLines stops at whichever is smaller, lineCount or that array's length at draw time.
		this.lineCount = ChartDefaults.noIntValues.length;

		stride = lineCount * 2;

		// Sized for all entries of the data set (entry count times stride), not just the visible
		// ones.
		this.lineBuffer = new CandleArrayBuffer(dataSet.getEntryCountTotal() * stride);

		linePaths = new ArrayList<Path>();
		for (int i = 0; i < lineCount; i++) {
			Path linePath = new Path();
			linePaths.add(linePath);
		}

	}

	@Override
	public void drawData(Canvas canvas) {
		drawLines(canvas, chart.getCandleData().getCandleDataSet());
	}

	private void drawLines(Canvas canvas, CandleDataSet dataSet) {
		MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);

		float phaseY = this.animator.getScaleY();
		float phaseX = this.animator.getScaleX();

		// Replaces the shared static palette with the data set's colours before any line picks its
		// colour.
		colors = dataSet.colorArray;

		List<CandleEntry> entries = dataSet.getEntries();

		Entry entryStart = dataSet.getEntryForXIndex(firstVisible);
		Entry entryEnd = dataSet.getEntryForXIndex(lastVisible);

		// Entry lookups at the visible x bounds give the slice to draw; firstIndex is held at 0 or
		// above, and lastIndex is exclusive and at most the list size.
		int firstIndex = Math.max(dataSet.getEntryIndex(entryStart), 0);
		int lastIndex = Math.min(dataSet.getEntryIndex(entryEnd) + 1, entries.size());

		// 为了保证最后一个绘制的点有越界的图形上的点的判断
		if (lastIndex > entries.size() - dataSet.lineStyle) {
			lastIndex = entries.size() - dataSet.lineStyle;
		}

		// The buffer is filled from firstIndex, so buffer slot 0 belongs to entry firstIndex and
		// slot s to entry firstIndex + s.
		this.lineBuffer.setPhase(phaseY, phaseX);
		this.lineBuffer.setFrom(firstIndex);
		this.lineBuffer.setTo(lastIndex);

		try {
			this.lineBuffer.fillBuffer(entries);
		} catch (Exception e) {
			// A failed fill leaves this frame's buffer unusable, so no line is drawn and the error
			// is logged.
			Log.e("MaRenderer", "fillBuffer failed, moving average lines not drawn", e);
			return;
		}

		// 根据配置在这里转换点的类型
		trans.mapPointsForMode(this.lineBuffer.buffer, 401);

		// length counts visible entries; boundLength is the number of buffer floats they occupy,
		// e.g. 40 entries with stride 10 give 400.
		int length = lastIndex - firstIndex;
		// array size
		float boundLength = stride * length;

		// Animated bound passed to isInBounds: with length 40, firstIndex 100 and phaseY 0.5 it is
		// ceil(20 + 100) = 120.
		int lastVisibleIndex = (int) Math.ceil(length * phaseY + firstIndex);

		// the start point carries over to the next line when its own is out of the buffer
		float xIdx = 0;
		float yIdx = 0;
		for (int curLineIndex = 0; curLineIndex < lineCount; curLineIndex++) {
			// Both guards end the loop rather than skip one line, so every later line is left
			// undrawn as well.
			if (curLineIndex >= ChartDefaults.noIntValues.length) {
				break;
			}

			if (ChartDefaults.noIntValues[curLineIndex] >= ChartDefaults.tickBuffer.length) {
				break;
			}

			// tickVal is the number shown after "MA" in this line's label. Points for entries
			// before index tickVal are skipped below, so tickIndex is the slot of the first drawn
			// point relative to firstIndex.
			int tickVal = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[curLineIndex]];

			int tickIndex = tickVal - firstIndex;

			// The path starts one slot before tickIndex, clamped to 0. With tickVal 5 and
			// firstIndex 0 it moves to slot 4 and draws from slot 5. With firstIndex 10, tickIndex
			// is -5 and the path starts at slot 0.
			int indexPoint = tickIndex - 1;
			if (indexPoint <= 0) {
				indexPoint = 0;
			}

			boolean xIdxValid = true;
			// x is always read from the first pair of an entry's block, and y from this line's
			// pair at offset curLineIndex * 2 + 1.
			if (stride * indexPoint > this.lineBuffer.buffer.length - 1) {
				xIdxValid = false;
			} else {
				xIdx = this.lineBuffer.buffer[stride * indexPoint];
				yIdx = this.lineBuffer.buffer[indexPoint * stride + curLineIndex * 2 + 1];
			}

			this.linePaths.get(curLineIndex).moveTo(xIdx, yIdx);

			// Steps one entry block at a time. j > 0 leaves slot 0 to the moveTo. Entries before
			// tickVal are skipped only while the visible range starts before tickVal.
			for (int j = 0; j < boundLength; j += stride) {
				CandleEntry entry = entries.get(j / stride + firstIndex);
				if (isInBounds(entry.getXIndex(), firstVisible, lastVisibleIndex) && j > 0) {
					if (firstIndex < tickVal && j / stride < tickIndex) {
						continue;
					}
					float pointX = this.lineBuffer.buffer[j];
					float pointY = this.lineBuffer.buffer[j + curLineIndex * 2 + 1];
					this.linePaths.get(curLineIndex).lineTo(pointX, pointY);
				}
			}
			// The path is stroked and reset only when its start point was read from the buffer.
			if (xIdxValid) {
				this.linePaint.setColor(colors[ChartDefaults.noIntValues[curLineIndex]]);
				canvas.drawPath(this.linePaths.get(curLineIndex), this.linePaint);
				this.linePaths.get(curLineIndex).reset();
			}
		}
	}

	@Override
	public void drawExtras(Canvas canvas) {
	}

	@Override
	public void drawHighlighted(Canvas canvas, IndexedValue[] hArr) {

		// Each highlight redraws the "MA" title at the same spot. A return below exits the whole
		// method, so later highlights go unhandled once an entry lacks a MovingAverageIndicator.
		for (int i = 0; i < hArr.length; i++) {
			textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			// lineGap is half of the rounded-up text height plus 2, in whole pixels: descent - top
			// of 13.4 gives (14 + 2) / 2 = 8. basey adds half of that to half the data set's
			// barWidthRatio.
			int lineGap = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
			float basey = chart.getCandleData().getCandleDataSet().barWidthRatio / 2f + lineGap / 2f;
			float offsetY = ChartUtils.convertDpToPixel(2f);
			String prefix = "MA";
			float prefixWidth = textPaint.measureText(prefix);
			textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
			canvas.drawText(prefix, this.chart.getContentRect().left + padding, this.chart.getContentRect().top + basey,
					textPaint);
			int xIndex = hArr[i].getIndex();

			CandleDataSet set = chart.getCandleData().getCandleDataSet();
			if (set != null && set.isVisible()) {
				CandleEntry curentry = set.getEntryForXIndex(xIndex);
				// Labels are drawn only when the lookup returns the entry at exactly xIndex;
				// otherwise just the title appears.
				if (curentry != null && curentry.getXIndex() == xIndex) {
					textPaint.setColor(chart.getCandleData().getCandleDataSet().getTextColor());

					if (!(curentry.getLeftEntry() instanceof MovingAverageIndicator))
						return;
					MovingAverageIndicator entry = (MovingAverageIndicator) curentry.getLeftEntry();
					if (entry == null)
						return;

					float startX = this.chart.getContentRect().left + padding + prefixWidth + labelOffset;

					// Value j takes its label number and colour from ChartDefaults.noIntValues[j],
					// so getMaValues must be no longer than noIntValues.
					for (int j = 0; j < entry.getMaValues().length; j++) {
						float value = entry.getMaValues()[j];
						int param = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[j]];

						String text = "";
						// A value of exactly 0 keeps the text empty, and it goes to
						// ChartUtils.orDashIfEmpty in place of a number.
						if (value != 0) {
							// A highlightColor (the digits) of -1 means the formatter's digits plus one, so 2
							// gives 3.
							text = ChartUtils.formatFloatDigits(value, (chart.getCandleData().getCandleDataSet()
									.highlightColor) == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1
									: chart.getCandleData().getCandleDataSet().highlightColor);
						}
						textPaint.setColor(colors[ChartDefaults.noIntValues[j]]);

						String label = "MA" + param + ":" + ChartUtils.orDashIfEmpty(text);
						canvas.drawText(label, startX, this.chart.getContentRect().top + basey, textPaint);
						float width = textPaint.measureText(label);
						// Labels are laid end to end: each one starts after the previous label's
						// measured width plus labelOffset.
						startX += width + labelOffset;
					}

				}
			}
		}

	}

	@Override
	public void drawLabels(Canvas canvas) {
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int lineGap = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
		float basey = chart.getCandleData().getCandleDataSet().barWidthRatio / 2f + lineGap / 2f;
		float offsetY = ChartUtils.convertDpToPixel(2f);

		String prefix = "MA";
		float prefixWidth = textPaint.measureText(prefix);
		textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
		canvas.drawText(prefix, this.chart.getContentRect().left + padding, this.chart.getContentRect().top + basey,
				textPaint);
		// Shows the entry just before the highest visible x index. Unlike drawHighlighted, this
		// does not check whether the set is visible.
		int xIndex = chart.getHighestVisibleXIndex() - 1;

		CandleDataSet set = chart.getCandleData().getCandleDataSet();
		if (set == null) {
			return;
		}

		CandleEntry curentry = set.getEntryForXIndex(xIndex);
		if (curentry == null || curentry.getXIndex() != xIndex) {
			return;
		}

		textPaint.setColor(chart.getCandleData().getCandleDataSet().getTextColor());

		textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
		if (!(curentry.getLeftEntry() instanceof MovingAverageIndicator))
			return;
		MovingAverageIndicator entry = (MovingAverageIndicator) curentry.getLeftEntry();
		if (entry == null)
			return;

		float startX = this.chart.getContentRect().left + padding + prefixWidth + labelOffset;

		for (int j = 0; j < entry.getMaValues().length; j++) {
			float value = entry.getMaValues()[j];
			int param = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[j]];

			String text = "";
			if (value != 0) {
				text = ChartUtils.formatFloatDigits(value,
						(chart.getCandleData().getCandleDataSet().highlightColor) == -1
								? chart.getDefaultValueFormatter().getDecimals() + 1
								: chart.getCandleData().getCandleDataSet().highlightColor);
			}
			textPaint.setColor(colors[ChartDefaults.noIntValues[j]]);

			String label = "MA" + param + ":" + ChartUtils.orDashIfEmpty(text);
			canvas.drawText(label, startX, this.chart.getContentRect().top + basey, textPaint);

			float width = textPaint.measureText(label);
			startX += width + labelOffset;
		}
	}

}
