/*
 * Renders the MACD indicator panel below the candles: DIF and DEA lines, histogram bars around a
 * zero line, axis values on the right-axis scale, and a title followed by one entry's MACD, DIF
 * and DEA values. initBuffers must run first. It sizes a box buffer of eight floats per entry and
 * creates four paths once; every draw reuses them and resets them afterwards. drawData chains the
 * base-class drawing, drawCandles and drawAxisLabels. The panel's top edge is contentRect.bottom *
 * (barSpace + 0.06), and every drawing method here places its content relative to that edge.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.MacdIndicator;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.CandleBoxBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class MacdRenderer extends HighlightRenderer {

	/**
	 * After mapping, each entry has an eight-float block. Offset 0 holds the bar's left x, 1 the
	 * bar's value y, 2 its right x, 4 the line x, 5 the DIF y and 7 the DEA y.
	 */
	private CandleBoxBuffer candleBuffer;
	private float[] matrixValues = new float[9];
	private float strokeWidth;

	/**
	 * Built up during one drawCandles call and reset at its end. All negative bars share one path
	 * and all positive or zero bars share another, so each kind is filled by a single drawPath.
	 */
	private Path difPath;
	private Path deaPath;
	private Path positiveBars;
	private Path negativeBars;

	public MacdRenderer(IMainCandleChart chart, ChartAnimator animator,
			ViewPortHandler viewPortHandler, int position) {
		super(chart, animator, viewPortHandler, position);
	}

	@Override
	public void initBuffers() {
		CandleDataSet dataSet = candleChart.getCandleData().getCandleDataSet();
		this.strokeWidth = ChartUtils.convertDpToPixel(2f);
		this.candleBuffer = new CandleBoxBuffer(
				dataSet.getEntryCountTotal() * 4 * 2);
		// The paths are created only on the first call; later calls resize the buffer but keep the
		// same Path objects.
		if (difPath == null) {
			this.difPath = new Path();
			this.deaPath = new Path();
			this.positiveBars = new Path();
			this.negativeBars = new Path();
		}
	}

	@Override
	public void drawData(Canvas canvas) {
		// Base drawing runs first, so the MACD content and axis labels paint over it.
		super.drawData(canvas);

		drawCandles(canvas, candleChart.getCandleData().getCandleDataSet());

		drawAxisLabels(canvas, true);
	}

	private void drawCandles(Canvas canvas, CandleDataSet dataSet) {
		MatrixTransformer trans = candleChart
				.getTransformer(YAxis.AxisDependency.RIGHT);
		float phaseY = this.animator.getScaleY();
		float phaseX = this.animator.getScaleX();
		List<CandleEntry> entries = dataSet.getEntries();

		Entry entryStart = dataSet.getEntryForXIndex(firstVisible);
		Entry entryEnd = dataSet.getEntryForXIndex(lastVisible);

		// Visible slice of the entry list: firstIndex is at least 0, and lastIndex is exclusive
		// and at most the list size.
		int firstIndex = Math.max(dataSet.getEntryIndex(entryStart), 0);
		int lastIndex = Math.min(dataSet.getEntryIndex(entryEnd) + 1,
				entries.size());

		// 为了保证最后一个绘制的点有越界的图形上的点的判断
		if (lastIndex > entries.size() - dataSet.lineStyle) {
			lastIndex = entries.size() - dataSet.lineStyle;
		}
		int length = lastIndex - firstIndex;
		// linesCount is the number of buffer floats for the visible entries: 8 per entry, so 30
		// entries give 240.
		int linesCount = length * 4 * 2;
		// Animated bound passed to isInBounds: firstIndex plus length scaled by phaseY, rounded
		// up, e.g. firstIndex 10, length 30 and phase 0.5 give 25.
		int lastVisibleIndex = (int) Math.ceil(length * phaseY + firstIndex);

		textPaint.setStrokeWidth(dataSet.getBodyWidthRatio());

		candleBuffer.setBodyWidth(dataSet.getBodySpace());
		candleBuffer.setPhase(phaseY, phaseX);
		// The buffer is filled from firstIndex, so block 0 belongs to entry firstIndex and block s
		// to entry firstIndex + s.
		candleBuffer.setFrom(firstIndex);
		candleBuffer.setTo(lastIndex);

		try {
			candleBuffer.fillBuffer(entries);
		} catch (Exception e) {
			return;
		}

		// 根据配置在这里转换点的类型
		trans.mapPointsForMode(candleBuffer.buffer, 402);
		// DIF and DEA both start at block 0's line point, whether or not that entry passes
		// isInBounds; later points are added with lineTo.
		float firstXIdx = candleBuffer.buffer[4];
		float firstYIdx = candleBuffer.buffer[5];
		difPath.moveTo(firstXIdx, firstYIdx);
		firstYIdx = candleBuffer.buffer[7];
		deaPath.moveTo(firstXIdx, firstYIdx);
		// y of the zero line, halfway down the indicator area
		float rectHeight = this.candleChart.getContentRect().bottom
				* (candleChart.getCandleData()
						.getCandleDataSet().barSpace
						+ 0.06f
						+ (1f - candleChart.getCandleData()
								.getCandleDataSet().barSpace - (0.06f)) / 2);
		// Zero-line example: barSpace 0.7 and bottom 1000 give 1000 * (0.76 + 0.12) = 880. Each
		// visible entry's indicator is cast to MacdIndicator, so every entry in range must carry
		// one.
		for (int j = 0; j < linesCount; j += 8) {
			CandleEntry entry = entries.get(j / 8 + firstIndex);
			if (isInBounds(entry.getXIndex(), firstVisible, lastVisibleIndex)) {
				float xIdx = candleBuffer.buffer[j];
				float xRight = candleBuffer.buffer[j + 2];
				if (((MacdIndicator) entry.getEntry()).getMacd() < 0) {
					// 颜色配置
					textPaint.setColor(dataSet.getNeutralColor());
					float yIdx = candleBuffer.buffer[j + 1];
					// A negative bar always reaches at least 1 px below the zero line. With the
					// line at 880, a mapped y of 880.4 becomes 881, so tiny values stay visible.
					yIdx = (yIdx - rectHeight) < 1 ? rectHeight + 1 : yIdx;
					negativeBars.moveTo(xIdx, rectHeight);
					negativeBars.lineTo(xRight, rectHeight);
					negativeBars.lineTo(xRight, yIdx);
					negativeBars.lineTo(xIdx, yIdx);

				} else if (((MacdIndicator) entry.getEntry()).getMacd() > 0) {
					textPaint.setColor(dataSet.getValueColor());
					float yIdx = candleBuffer.buffer[j + 1];
					// Positive bars mirror this and always end at least 1 px above the zero line.
					yIdx = (rectHeight - yIdx) < 1 ? rectHeight - 1 : yIdx;
					positiveBars.moveTo(xIdx, yIdx);
					positiveBars.lineTo(xRight, yIdx);
					positiveBars.lineTo(xRight, rectHeight);
					positiveBars.lineTo(xIdx, rectHeight);
				} else {
					textPaint.setColor(dataSet.getValueColor());
					// A value of exactly zero still adds a 1 px bar just below the zero line, in
					// the positive-bar path.
					float yIdx = rectHeight + 1;
					positiveBars.moveTo(xIdx, yIdx);
					positiveBars.lineTo(xRight, yIdx);
					positiveBars.lineTo(xRight, rectHeight);
					positiveBars.lineTo(xIdx, rectHeight);
				}

				// Block 0 already holds the moveTo, so the lines extend from the second block on.
				if (j > 0) {
					xIdx = candleBuffer.buffer[j + 4];
					float yIdx = candleBuffer.buffer[j + 5];
					difPath.lineTo(xIdx, yIdx);
					yIdx = candleBuffer.buffer[j + 7];
					deaPath.lineTo(xIdx, yIdx);
				}
			}
		}

		// Lines are stroked before the bars are filled, so bars paint over the DIF and DEA lines
		// where they overlap.
		linePaint.setColor(candleChart.getCandleData().getCandleDataSet().getDifColor());
		canvas.drawPath(difPath, linePaint);
		linePaint.setColor(candleChart.getCandleData().getCandleDataSet().getDeaColor());
		canvas.drawPath(deaPath, linePaint);

		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(dataSet.negativeBarColor);
		canvas.drawPath(negativeBars, textPaint);
		// Every path is reset after drawing, so the next frame does not append to this one's
		// geometry.
		negativeBars.reset();
		textPaint.setColor(dataSet.positiveBarColor);
		canvas.drawPath(positiveBars, textPaint);
		positiveBars.reset();

		difPath.reset();
		deaPath.reset();
	}

	@Override
	public void drawHighlighted(Canvas canvas, IndexedValue[] hArr) {
		super.drawHighlighted(canvas, hArr);

		// Each highlight redraws the title at the panel's top-left. A return for an entry without
		// a MacdIndicator exits the method and drops any remaining highlights.
		for (int i = 0; i < hArr.length; i++) {
			textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			int lineGap = (int) ((Math.ceil(fontMetrics.descent
					- fontMetrics.top) + 2) / 2);
			// The baseline is lineGap plus 2 dp below the panel top. lineGap is (ceil(descent -
			// top) + 2) / 2 in whole pixels, so 13.4 gives 8.
			float labelBaseLine = lineGap
					+ ChartUtils.convertDpToPixel(2f);
			String prefix = "MACD(";
			String text = prefix + ChartDefaults.smallTextSize + ","
					+ ChartDefaults.largeTextSize + ","
					+ ChartDefaults.labelGap + ")";
			// The whole title, numbers included, is measured so the values start right after it.
			float prefixWidth = textPaint.measureText(text);
			textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTextColor());
			textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTitleColor());
			canvas.drawText(text, this.candleChart.getContentRect().left
					+ padding, this.candleChart.getContentRect().bottom
					* (candleChart
							.getCandleData().getCandleDataSet().barSpace + 0.06f)
					+ labelBaseLine, textPaint);
			int xIndex = hArr[i].getIndex();

			CandleDataSet set = candleChart.getCandleData().getCandleDataSet();
			if (set != null && set.isVisible()) {
				CandleEntry curentry = set.getEntryForXIndex(xIndex);
				if (curentry != null && curentry.getXIndex() == xIndex) {
					textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
							.getTextColor());

					if (!(curentry.getEntry() instanceof MacdIndicator))
						return;
					MacdIndicator entry = (MacdIndicator) curentry
							.getEntry();
					if (entry == null)
						return;

					// Values are multiplied by the animator's x phase, so they grow with the
					// animation. Types 0, 1 and 2 choose the DIF, DEA and MACD prefixes.
					String textDif = formatValue(entry.getDiff()
							* animator.getScaleX(), 0);
					float offsetDif = textPaint.measureText(textDif);

					String textDea = formatValue(entry.getDea()
							* animator.getScaleX(), 1);
					float offsetDea = textPaint.measureText(textDea);

					String textMacd = formatValue(entry.getMacd()
							* animator.getScaleX(), 2);
					float offsetMacd = textPaint.measureText(textMacd);

					// Order is MACD, then DIF, then DEA, each one labelOffset past the end of the
					// one before. DIF starts at startX + 2 * labelOffset + the MACD text's width.
					float startX = this.candleChart.getContentRect().left
							+ prefixWidth + padding;

					float startY = this.candleChart.getContentRect().bottom
							* (candleChart
									.getCandleData().getCandleDataSet().barSpace + 0.06f)
							+ labelBaseLine;


					textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
							.getMacdColor());
					canvas.drawText(textMacd, startX + labelOffset, startY,
							textPaint);

					textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
							.getDifColor());
					canvas.drawText(textDif, startX + labelOffset * 2
							+ offsetMacd, startY, textPaint);

					textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
							.getDeaColor());
					canvas.drawText(textDea, startX + labelOffset * 3
							+ offsetMacd + offsetDif, startY, textPaint);

				}
			}
		}

	}

	@Override
	public void drawExtras(Canvas canvas) {
		super.drawExtras(canvas);
	}

	/**
	 * 绘制坐标轴上的文字
	 * 
	 * @param isRight
	 *            是否是右侧的坐标轴
	 */
	private void drawAxisLabels(Canvas canvas, boolean isRight) {
		// Only right-hand axis labels are drawn; a call with false returns at once.
		if (!isRight)
			return;
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getAxisTextColor());
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int lineGap = (int) ((Math
				.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
		float rowLabelLeftOffset = ChartUtils.convertDpToPixel(6f);
		float yOffset = ChartUtils.convertDpToPixel(2f);

		double max = candleChart.getCandleData()
				.getYMax(YAxis.AxisDependency.RIGHT);
		// Decimals are the formatter's plus one but never below 0: 2 gives 3, and -1 or less gives
		// 0.
		String maxText = ChartUtils.formatNumber(max,
				candleChart.getDefaultValueFormatter().getDecimals() + 1 >= 0 ? candleChart
						.getDefaultValueFormatter().getDecimals() + 1 : 0);
		// Draw-end mode 301 uses a fixed 8 dp size and draws inside the content's right edge. Any
		// other mode sizes the text with fitTextSize against contentRect.left, using the text with
		// a leading minus.
		if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
			textPaint.setTextSize(ChartUtils.convertDpToPixel(8f));
		} else {
			fitTextSize(candleChart.getContentRect().left, "-" + maxText);
		}
		float maxTextWidth = textPaint.measureText(maxText);
		if (candleChart.getCandleData().getCandleDataSet().getDrawEnd() == 301) {
			// Right alignment puts each label's right end at the given x. The paint goes back to
			// left alignment afterwards because the same paint draws the other labels.
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(
					maxText,
					candleChart.getContentRect().right - rowLabelLeftOffset,
					candleChart.getContentRect().bottom
							* (candleChart
									.getCandleData().getCandleDataSet().barSpace + 0.06f)
							+ lineGap + yOffset, textPaint);
			// The right-axis minimum sits at the panel bottom, 2 dp above contentRect.bottom.
			canvas.drawText(
					ChartUtils.formatNumber((double) candleChart
							.getCandleData().getYMin(YAxis.AxisDependency.RIGHT),
							(candleChart.getDefaultValueFormatter().getDecimals() + 1) >= 0 ? candleChart
									.getDefaultValueFormatter().getDecimals() + 1
									: 0), candleChart.getContentRect().right
							- rowLabelLeftOffset,
					candleChart.getContentRect().bottom - yOffset, textPaint);
			textPaint.setTextAlign(Paint.Align.LEFT);
		} else {
			// Left-side labels are shifted left by their own measured width plus 6 dp, so they end
			// just before the content.
			canvas.drawText(
					maxText,
					candleChart.getContentRect().left - maxTextWidth
							- rowLabelLeftOffset,
					candleChart.getContentRect().bottom
							* (candleChart
									.getCandleData().getCandleDataSet().barSpace + 0.06f)
							+ lineGap + yOffset, textPaint);
			String zeroText = ChartUtils.formatNumber((double) candleChart
					.getCandleData().getYMin(YAxis.AxisDependency.RIGHT), candleChart
					.getDefaultValueFormatter().getDecimals() + 1 >= 0 ? candleChart
					.getDefaultValueFormatter().getDecimals() + 1 : 0);
			float zeroTextWidth = textPaint.measureText(zeroText);
			canvas.drawText(zeroText, candleChart.getContentRect().left
					- zeroTextWidth - rowLabelLeftOffset,
					candleChart.getContentRect().bottom - yOffset, textPaint);
			// A fixed "0.00" marks the zero line, at the same y as the zero line in drawCandles
			// plus half of lineGap.
			zeroText = "0.00";
			zeroTextWidth = textPaint.measureText(zeroText);
			canvas.drawText(zeroText, candleChart.getContentRect().left
					- zeroTextWidth - rowLabelLeftOffset, (float) (candleChart
					.getContentRect().bottom
					* (candleChart.getCandleData()
							.getCandleDataSet().barSpace + (0.06f)
							+ (1f - candleChart
									.getCandleData().getCandleDataSet().barSpace - 0.06) / 2.0))
					+ lineGap / 2f, textPaint);
		}
	}
	
	@Override
	public void drawLabels(Canvas canvas) {
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int lineGap = (int) ((Math
				.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
		float yOffset = ChartUtils.convertDpToPixel(2f);
		String prefix = "MACD(";
		String text = prefix + ChartDefaults.smallTextSize + ","
				+ ChartDefaults.largeTextSize + ","
				+ ChartDefaults.labelGap + ")";
		float prefixWidth = textPaint.measureText(text);
		textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTextColor());
		textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getTitleColor());
		canvas.drawText(text,
				this.candleChart.getContentRect().left + padding,
				this.candleChart.getContentRect().bottom
						* (candleChart
								.getCandleData().getCandleDataSet().barSpace + 0.06f) + lineGap
						+ yOffset, textPaint);

		// Shows the entry just before the highest visible x index. Nothing beyond the title is
		// drawn if that entry is missing or its x index differs.
		int xIndex = candleChart.getHighestVisibleXIndex() - 1;

		CandleDataSet set = candleChart.getCandleData().getCandleDataSet();
		if (set == null) {
			return;
		}

		CandleEntry curentry = set.getEntryForXIndex(xIndex);
		if (curentry == null || curentry.getXIndex() != xIndex) {
			return;
		}

		textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
				.getTextColor());
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
		if (!(curentry.getEntry() instanceof MacdIndicator))
			return;
		MacdIndicator entry = (MacdIndicator) curentry
				.getEntry();
		if (entry == null)
			return;

		String textDif = formatValue(
				entry.getDiff() * animator.getScaleX(), 0);
		float offsetDif = textPaint.measureText(textDif);

		String textDea = formatValue(
				entry.getDea() * animator.getScaleX(), 1);
		float offsetDea = textPaint.measureText(textDea);

		String textMacd = formatValue(entry.getMacd()
				* animator.getScaleX(), 2);
		float offsetMacd = textPaint.measureText(textMacd);

		float startX = this.candleChart.getContentRect().left
				+ prefixWidth + padding;

		// Same baseline as in drawHighlighted: panel top plus lineGap plus 2 dp.
		float startY = this.candleChart.getContentRect().bottom
				* (candleChart
						.getCandleData().getCandleDataSet().barSpace + 0.06f)
				+ lineGap + yOffset;

		textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
				.getMacdColor());
		canvas.drawText(textMacd, startX + labelOffset, startY,
				textPaint);

		textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
				.getDifColor());
		canvas.drawText(textDif, startX + labelOffset * 2 + offsetMacd,
				startY, textPaint);

		textPaint.setColor(candleChart.getCandleData().getCandleDataSet()
				.getDeaColor());
		canvas.drawText(textDea, startX + labelOffset * 3 + offsetMacd
				+ offsetDif, startY, textPaint);
	}

	// type 0 is DIF, 1 is DEA, anything else MACD; a zero value shows only the label
	private String formatValue(double value, int type) {
		// Digits are the formatter's decimals plus two, or 2 when the decimals are negative: 2
		// gives 4, 0 gives 2, -1 gives 2.
		int digit = candleChart.getDefaultValueFormatter().getDecimals() >= 0 ? candleChart
				.getDefaultValueFormatter().getDecimals() + 2 : 2;
		String str = "DEA:";
		if (value == 0)
			str = type == 0 ? "DIF:" : type == 1 ? "DEA:" : "MACD:";
		else {
			str = type == 0 ? "DIF:" + ChartUtils.formatNumber(value, digit)
					: type == 1 ? "DEA:" + ChartUtils.formatNumber(value, digit)
							: "MACD:" + ChartUtils.formatNumber(value, digit);
		}
		return str;
	}
}
