/*
 * Draws Bollinger-band lines for the candle data set of a main candle chart, and prints the band
 * values as a text row at the top of the content area. initBuffers must run before drawData,
 * because drawCandles fills point buffers sized from the data set's total entry count and reuses
 * three Path objects, which it resets after each draw. Only topBuffer's points feed the paths:
 * each entry takes six floats, with an x followed by the y values read at offsets 1, 3 and 5 for
 * the upper, middle and lower paths. drawLabels shows the values at the rightmost visible x index,
 * and drawHighlighted shows them for each highlighted index; both build their strings through
 * formatValue.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.BollingerBandData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.DualLineBuffer;
import com.alnobex.corechart.renderer2.HighLowBuffer;
import com.alnobex.corechart.renderer2.OpenCloseBarBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class BollRenderer2 extends DataRenderer {

	/**
	 * Supplies the data set, the left-axis transformer and the content rectangle that every draw
	 * method reads.
	 */
	protected IMainCandleChart chart;

	/**
	 * Holds six floats per entry once built; after mapping, these are the pixel points the three
	 * paths are traced from.
	 */
	private DualLineBuffer topBuffer;
	private OpenCloseBarBuffer middleBuffer;
	private HighLowBuffer bottomBuffer;
	/**
	 * Created once and reused across frames; drawCandles empties them after each draw.
	 */
	private Path upperPath;
	private Path middlePath;
	private Path lowerPath;

	public BollRenderer2(IMainCandleChart chart, ChartAnimator animator,
			ViewPortHandler viewPortHandler, int lineStyle) {
		super(animator, viewPortHandler, lineStyle);
		this.chart = chart;
	}

	@Override
	public void initBuffers() {
		CandleDataSet candleData = chart.getCandleData().getDataSet();
		// Rebuilt on every call at six floats per entry for the top buffer and four per entry for
		// the other two, so a data set that grew since the last call gets larger arrays.
		topBuffer = new DualLineBuffer(candleData.getEntryCountTotal() * 2 * 3);
		middleBuffer = new OpenCloseBarBuffer(candleData.getEntryCountTotal() * 2 * 2);
		bottomBuffer = new HighLowBuffer(candleData.getEntryCountTotal() * 2 * 2);
		// The paths are only allocated the first time; later calls keep the same objects.
		if (upperPath == null) {
			upperPath = new Path();
			middlePath = new Path();
			lowerPath = new Path();
		}
	}

	@Override
	public void drawData(Canvas c) {
		drawCandles(c, chart.getCandleData().getDataSet());
	}

	private void drawCandles(Canvas canvas, CandleDataSet dataSet) {

		MatrixTransformer trans = chart.getTransformer(AxisDependency.LEFT);
		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();
		List<CandleEntry> entries = dataSet.getEntries();

		// Turns the visible x range from DataRenderer into list positions, clamped to 0 and to the
		// list size.
		Entry firstEntry = dataSet.getEntryForXIndex(firstVisible);
		Entry lastEntry = dataSet.getEntryForXIndex(lastVisible);
		int valideFrom = dataSet.getEntryIndex(firstEntry);
		int from = Math.max(valideFrom, 0);
		int valideTo = dataSet.getEntryIndex(lastEntry) + 1;
		int to = Math.min(valideTo, entries.size());
		// Leaves the last dataSet.lineStyle entries out of the range, e.g. 100 entries with
		// lineStyle 2 cap to at 98.
		if (to > entries.size() - dataSet.lineStyle) {
			to = entries.size() - dataSet.lineStyle;
		}

		topBuffer.setWidth(dataSet.getBodySpace());
		topBuffer.setPhase(phaseY, phaseX);
		topBuffer.setFrom(from);
		topBuffer.setTo(to);
		// If building the top buffer throws, the stack trace is printed and nothing is drawn this
		// frame; the middle and bottom buffers are not built either.
		try {
			topBuffer.buildBuffer(entries);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Converts the buffer to pixel coordinates; the following code reads the mapped values
		// back from the same array.
		trans.mapPointsForMode(topBuffer.buffer, 401);

		middleBuffer.setWidth(dataSet.getBodySpace());
		middleBuffer.setPhase(phaseY, phaseX);
		middleBuffer.setFrom(from);
		middleBuffer.setTo(to);
		middleBuffer.buildBuffer(entries);
		trans.mapPointsForMode(middleBuffer.buffer, 401);

		bottomBuffer.setPhase(phaseY, phaseX);
		bottomBuffer.setFrom(from);
		bottomBuffer.setTo(to);
		bottomBuffer.buildBuffer(entries);
		trans.mapPointsForMode(bottomBuffer.buffer, 401);

		// Six floats per entry in range, e.g. from 10 and to 30 give 120 floats, so the loop below
		// runs 20 times.
		int bufferSize = (to - from) * 2 * 3 * 1;
		// Scales the range by the Y animation phase, e.g. from 10, to 30 and phase 0.5 give
		// ceil(20 * 0.5 + 10) = 20, so entries past x index 20 are skipped by isInBounds.
		int lastEntryIndex = (int) Math.ceil((to - from) * phaseY + from);

		int index = 0;

		// startPosition is the buffer index from which path drawing will begin
		int startPosition = (ChartDefaults.barWidth - from - 1 > 0 ? ChartDefaults.barWidth - from - 1
				: 0) * 2 * 3;
		// With barWidth 20 and from 0, startPosition is (20 - 0 - 1) * 6 = 114, the slot of entry
		// 19; with from 25 it is 0. A start past the buffer end draws nothing.
		if (startPosition > topBuffer.buffer.length - 1) {
			return;
		}
		float minx = topBuffer.buffer[startPosition];
		upperPath.moveTo(minx, topBuffer.buffer[startPosition + 1]);
		middlePath.moveTo(minx, topBuffer.buffer[startPosition + 3]);
		lowerPath.moveTo(minx, topBuffer.buffer[startPosition + 5]);
		// j advances six floats per entry while index counts entries from the start of the range.
		for (int j = 0; j < bufferSize; j += 1 * 3 * 2, index++) {
			if (isInBounds(entries.get(index + from).getXIndex(), firstVisible,
					lastEntryIndex)) {
				// The first slot is skipped because, when startPosition is 0, moveTo has already
				// placed that point.
				if (j <= 0)
					continue;
				// skip entries that lie before the first complete period
				if (from < ChartDefaults.barWidth
						&& index < ChartDefaults.barWidth - from) {
					continue;
				}
				upperPath.lineTo(topBuffer.buffer[j], topBuffer.buffer[j + 1]);
				middlePath.lineTo(topBuffer.buffer[j], topBuffer.buffer[j + 3]);
				lowerPath.lineTo(topBuffer.buffer[j], topBuffer.buffer[j + 5]);
			}
		}

		linePaint.setColor(chart.getCandleData().getDataSet().getMiddleLineColor());
		canvas.drawPath(upperPath, linePaint);
		linePaint.setColor(chart.getCandleData().getDataSet().getUpperLineColor());
		canvas.drawPath(middlePath, linePaint);
		linePaint.setColor(chart.getCandleData().getDataSet().getLowerLineColor());
		canvas.drawPath(lowerPath, linePaint);
		// Emptying the paths stops points from one frame piling onto the next.
		upperPath.reset();
		middlePath.reset();
		lowerPath.reset();
	}

	@Override
	public void drawExtras(Canvas c) {
	}

	/**
	 * For each highlighted index that has an entry with exactly that x index, draws the BOLL title
	 * and then the three band values for that entry.
	 */
	@Override
	public void drawHighlighted(Canvas c, IndexedValue[] indices) {

		for (int i = 0; i < indices.length; i++) {
			textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
			IndexedValue value = indices[i];
			int xIndex = value.getIndex();

			CandleDataSet set = chart.getCandleData().getDataSet();
			if(set==null||!set.isVisible())continue;
			CandleEntry e = set.getEntryForXIndex(xIndex);
			if(e==null||e.getXIndex()!=xIndex)continue;

			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			// Half the rounded text height, e.g. descent - top = 11.3 gives ceil 12, plus 2,
			// halved to 7, so marginPaddingUp is barWidthRatio / 2 + 3.5.
			float h = (int) ((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
			float marginPaddingUp = chart.getCandleData().getDataSet().barWidthRatio
					/ 2 + h / 2;
			float textWidth = this.labelOffset;

			// The title shows the period from ChartDefaults.barWidth, e.g. "BOLL(20)".
			String text = "BOLL" + "(" + ChartDefaults.barWidth + ")";
			float xPositionOfBOLLCircle = textPaint.measureText(text);

			textPaint.setColor(chart.getCandleData().getDataSet().getTitleColor());
			c.drawText(text, chart.getContentRect().left + padding,
					chart.getContentRect().top + marginPaddingUp, textPaint);

			textPaint.setColor(chart.getCandleData().getDataSet().getValueTextColor());
			// An entry that lacks band data is skipped, and later indices are still drawn.
			if(!(e.getLeftEntry() instanceof BollingerBandData)){
				continue;
			}
			BollingerBandData bopd = ((BollingerBandData)e.getLeftEntry());
			if(bopd==null){
				continue;
			}
			String topValue = formatValue(bopd.getUpper() * animator.getScaleX(), 0);
			float tw = textPaint.measureText(topValue );
			String midValue = formatValue(bopd.getMiddle() * animator.getScaleX(), 1);
			float mw = textPaint.measureText(midValue);
			String bottomValue = formatValue(bopd.getLower() * animator.getScaleX(), 2);
			textPaint.measureText(bottomValue);

			// The values start after the title width plus labelOffset; each later value shifts
			// right by the widths of the earlier ones plus another labelOffset.
			float valueX = chart.getContentRect().left + padding
					+ xPositionOfBOLLCircle + textWidth;
			float valueY = chart.getContentRect().top + marginPaddingUp;

			textPaint.setColor(chart.getCandleData().getDataSet().getUpperLineColor());
			c.drawText(topValue, valueX, valueY, textPaint);

			textPaint.setColor(chart.getCandleData().getDataSet().getMiddleLineColor());
			c.drawText(midValue, valueX + textWidth + tw, valueY, textPaint);
			textPaint.setColor(chart.getCandleData().getDataSet().getLowerLineColor());
			c.drawText(bottomValue, valueX + textWidth * 2 + tw + mw, valueY, textPaint);

		}
	}

	/**
	 * Draws the title, then the band values of the entry at getHighestVisibleXIndex() - 1, using
	 * the same layout as drawHighlighted.
	 */
	@Override
	public void drawLabels(Canvas c) {
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float h = (int) ((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
		float marginPaddingUp = chart.getCandleData().getDataSet().barWidthRatio
				/ 2 + h / 2;
		float textWidth = this.labelOffset;
		String text = "BOLL" + "(" + ChartDefaults.barWidth + ")";
		float xPositionOfBOLLCircle = textPaint.measureText(text);

		textPaint.setColor(chart.getCandleData().getDataSet().getTitleColor());
		c.drawText(text, chart.getContentRect().left + padding,
				chart.getContentRect().top + marginPaddingUp, textPaint);

		int visibleRight = chart.getHighestVisibleXIndex() - 1;
		CandleDataSet dataSet = chart.getCandleData().getDataSet();
		if(dataSet==null){
			return;
		}
		textPaint.setColor(chart.getCandleData().getDataSet().getValueTextColor());
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		CandleEntry e = dataSet.getEntryForXIndex(visibleRight);
		// Without an entry exactly at that x index, only the title stays on screen.
		if(e==null||e.getXIndex()!=visibleRight){
			return;
		}
		if(!(e.getLeftEntry() instanceof BollingerBandData)){
			return;
		}
		BollingerBandData bopd = ((BollingerBandData)e.getLeftEntry());
		if(bopd==null){
			return;
		}
		String topValue = formatValue(bopd.getUpper() * animator.getScaleX(), 0);
		float tw = textPaint.measureText(topValue );
		String midValue = formatValue(bopd.getMiddle() * animator.getScaleX(), 1);
		float mw = textPaint.measureText(midValue);
		String bottomValue = formatValue(bopd.getLower() * animator.getScaleX(), 2);
		textPaint.measureText(bottomValue);

		float valueX = chart.getContentRect().left + padding
				+ xPositionOfBOLLCircle + textWidth;
		float valueY = chart.getContentRect().top + marginPaddingUp;

		textPaint.setColor(chart.getCandleData().getDataSet().getUpperLineColor());
		c.drawText(topValue, valueX, valueY, textPaint);

		textPaint.setColor(chart.getCandleData().getDataSet().getMiddleLineColor());
		c.drawText(midValue, valueX + textWidth + tw, valueY, textPaint);
		textPaint.setColor(chart.getCandleData().getDataSet().getLowerLineColor());
		c.drawText(bottomValue, valueX + textWidth * 2 + tw + mw, valueY, textPaint);

	}

	/**
	 * 格式化 字符串
	 *
	 * @param type 0:上 1:中 2:下
	 */
	private String formatValue( float value, int type) {
		// Builds a labelled string, "UP:", "MID:" or "LOW:", with any type other than 0 or 1
		// treated as LOW.
		String temp = "--";
		// A value of exactly zero is shown as missing, e.g. "MID:--".
		if (value != 0) {
			if (type == 0) {
				// The digit count is the data set's highlightColor field, or the default
				// formatter's decimals plus one when that field is -1.
				temp = "UP:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value,chart.getCandleData().getDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1
						: chart.getCandleData().getDataSet().highlightColor ));
			} else if(type == 1){
				temp = "MID:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value,chart.getCandleData().getDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1
						: chart.getCandleData().getDataSet().highlightColor ));
			}else{
				temp = "LOW:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value,chart.getCandleData().getDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1
						: chart.getCandleData().getDataSet().highlightColor ));
			}

		}else{
			if(type==0)
				temp="UP:--";
			else if(type==1){
				temp="MID:--";
			}else{
				temp="LOW:--";
			}
		}
		return temp;
	}

}
