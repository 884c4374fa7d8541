/*
 * Draws a volume sub-chart from the shared candle data set: one rectangle per visible entry, a
 * label for the right-axis maximum, and a volume readout for a highlighted entry or for the entry
 * just before the highest visible x index. initBuffers must run before drawing, because
 * drawCandles fills the AmountBarBuffer it creates. drawData lets the base renderer draw, builds
 * that buffer, maps it to screen space through the right-axis transformer, paints the bars and
 * then draws the axis label. The label methods all use formatVolume to split a value into number
 * and unit, and they share the inherited textPaint, resetting its style, color and size before
 * each use.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.AmountBarBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.util.List;

public class VolumeRenderer2 extends HighlightRenderer {

	/**
	 * Holds four floats per entry (left, top, right, bottom); the drawing loop reads count * 4 of
	 * them for the visible slice.
	 */
	private AmountBarBuffer buffer;
	/**
	 * Right inset for the axis label in draw-end mode 301, converted from 4dp once when the
	 * renderer is built.
	 */
	private float labelPadding=ChartUtils.convertDpToPixel(4f);
	public VolumeRenderer2(IMainCandleChart chart, ChartAnimator animator,
                           ViewPortHandler viewPortHandler, int drawMode){
		super(chart, animator, viewPortHandler,drawMode);
	}

	@Override
	public void initBuffers() {
		CandleDataSet indicatorset = candleChart.getCandleData().getDataSet();
		// Sized from the total entry count, so it has to be rebuilt through initBuffers when the
		// data set grows.
		buffer = new AmountBarBuffer(indicatorset.getEntryCountTotal() * 4);
	
	}

	@Override
	public void drawData(Canvas c) {
		super.drawData(c);
		// The bars are drawn before the axis label, so the label text lands on top of them.
		drawCandles(c, candleChart.getCandleData().getDataSet());
		
		drawAxisLabels(c, true);
		
	}

	
	private void drawCandles(Canvas c, CandleDataSet dataSet) {

		MatrixTransformer trans = candleChart.getTransformer(AxisDependency.RIGHT);

		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();

		List<CandleEntry> entrys = dataSet.getEntries(); 

		Entry firstentry = dataSet.getEntryForXIndex(firstVisible);
		Entry lastentry = dataSet.getEntryForXIndex(lastVisible);
		// Turns the visible x indices into list positions. A negative position from getEntryIndex
		// becomes 0, and to is capped at the list size.
		int from = dataSet.getEntryIndex(firstentry);
		from = Math.max(from, 0);
		int to = dataSet.getEntryIndex(lastentry) + 1;
		to = Math.min(to, entrys.size());	
		
		// keep the trailing lineStyle entries out of the drawn range
		if(to>entrys.size()-dataSet.lineStyle){
			// For example, with 100 entries and lineStyle 3, a to of 100 becomes 97.
			to= entrys.size()-dataSet.lineStyle;
		}
		// Width, phases and range are set before buildBuffer so that it builds the from..to slice.
		buffer.setWidth( dataSet.getBodySpace() );
		buffer.setPhase(phaseY, phaseX);
		buffer.setFrom(from);
		buffer.setTo(to);
		
		try {
		buffer.buildBuffer(entrys);
		} catch (Exception e) {
			return;
		}


		// 把成交量缓存的坐标转换到屏幕坐标系
		trans.mapPointsForMode(buffer.buffer,402);

		int count = to - from;
		int bufferLength = count * 4;

		// The range length is scaled by the Y animation phase. For example, from 10, count 40 and
		// phase 0.5 give 30, which becomes the bound passed to isInBounds.
		float visibleX = phaseY * count + from;

		float boundedX = (int) Math.ceil(visibleX);

		// The bar outline width comes from the body width ratio, which takes effect when a STROKE
		// style is picked below.
		textPaint.setStrokeWidth(dataSet.getBodyWidthRatio());
		// 循环指标数据
		for (int j = 0, i = 0; j < bufferLength; j += 4, i++) {
			// 从capacity中取出蜡烛个体
			CandleEntry candleEntry = entrys.get(i + from);

			if (isInBounds(candleEntry.getXIndex(), firstVisible, boundedX)) {
        
				float left1 = buffer.buffer[j];
				float top1 =  buffer.buffer[j + 1];
				float right1= buffer.buffer[j + 2];
				float bottom1= buffer.buffer[j + 3];
				// A flat entry, where close equals open, counts as increasing and takes the
				// increasing color and style.
				if (candleEntry.getClose() - candleEntry.getOpen() >= 0) {
					textPaint.setColor(candleChart.getCandleData().getDataSet().increasingColor);
					textPaint.setStyle(candleChart.getCandleData().getDataSet().getIncreasingStyle());
				} else if (candleEntry.getClose() - candleEntry.getOpen() < 0) {
					textPaint.setColor(candleChart.getCandleData().getDataSet().decreasingColor);
					textPaint.setStyle(candleChart.getCandleData().getDataSet().getDecreasingStyle());
				}

				c.drawRect(left1, top1,
				 right1,
				 bottom1, textPaint);

			}

		}
		// Restores FILL because the text drawing that follows uses the same textPaint.
		textPaint.setStyle(Paint.Style.FILL);
	}
	
	
	@Override
	public void drawHighlighted(Canvas c, IndexedValue[] indices) {
		for (int i = 0; i < indices.length; i++) {

			int xIndex = indices[i].getIndex(); // get the x-position

			CandleDataSet set = candleChart.getCandleData().getDataSet(); //get the indicatorDataSet

			if (set == null || !set.isVisible()) {
				continue;
			}

			CandleEntry e = set.getEntryForXIndex(xIndex);

			// The exact x index check means that a highlight with no entry at that index shows no
			// readout.
			if (e == null || e.getXIndex() != xIndex) {
				continue;
			}

			textPaint.setColor(candleChart.getCandleData().getDataSet().getLabelColor());

			textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Half the rounded text height plus one pixel. For example, descent - top = 13.2 gives
			// ceil 14, then (14 + 2) / 2 = 8.
			float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
			float leftpadding = padding;
			// Scaling by the X animation phase makes the readout grow during the animation; at
			// phase 1 it is the raw volume.
			float vol = e.getmVolume() * animator.getScaleX();
			float ChartPadding= ChartUtils.convertDpToPixel(2f);
			String [] vols = formatVolume(vol);
			float leftLeg = textPaint.measureText(vols[0]+vols[1]);
			textPaint.setColor(Color.TRANSPARENT);
			// Covers from the content left edge to 3 * ChartPadding past the measured text, one
			// text height tall, using the transparent color set just above.
			c.drawRect(
					candleChart.getContentRect().left,
					candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)+ ChartPadding,
					candleChart.getContentRect().left + 3*ChartPadding + leftLeg,
					candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)+ 2*ChartPadding+textHeight,textPaint);

			textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
			// The baseline is contentRect.bottom scaled by barSpace + 0.06, plus textHeight and
			// 2dp. drawLabels and drawAxisLabels use the same y.
			c.drawText("成交量:"+vols[0]+vols[1], candleChart.getContentRect().left + leftpadding,
					candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+ChartPadding, textPaint);
		}
		// Base highlighting is drawn after the readouts, on top of them.
		super.drawHighlighted(c, indices);
	}

	@Override
	public void drawExtras(Canvas c) {
		super.drawExtras(c);
	}

	private void drawAxisLabels(Canvas c, boolean shouldDraw) {

		if (shouldDraw) {
			textPaint.setStyle(Paint.Style.FILL);
			int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
			textPaint.setColor(height);

			// The axis label shows the right-axis maximum of the data, not a per-bar value.
			float maxY = candleChart.getCandleData().getYMax(AxisDependency.RIGHT);
			float padding= ChartUtils.convertDpToPixel(6f);
			float  paddingtopandbottom = ChartUtils.convertDpToPixel(2f);
			String[] vols = formatVolume(maxY);

			// Draw-end mode 301 uses a fixed 8dp size. Other modes size the number with
			// fitTextSize against contentRect.left.
			if(candleChart.getCandleData().getDataSet().getDrawEnd()==301)
			{
					textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
			}
			else {
				fitTextSize(candleChart.getContentRect().left, vols[0]);
			}
			float textWidth = textPaint.measureText(vols[0]);// 文字宽
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
			if(candleChart.getCandleData().getDataSet().getDrawEnd()== 301) {
				// With RIGHT alignment the x is where the text ends. Alignment goes back to LEFT
				// afterwards because the other draws position their text from its start.
				textPaint.setTextAlign(Paint.Align.RIGHT);
				c.drawText(vols[0]+vols[1], candleChart.getContentRect().right - labelPadding, candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+paddingtopandbottom, textPaint);
				textPaint.setTextAlign(Paint.Align.LEFT);
			}else{
				// The number sits left of the content area on the label row, and the unit is drawn
				// separately just above the bottom edge. Each is shifted left by its own measured
				// width.
				c.drawText(vols[0], candleChart.getContentRect().left - textWidth - padding, candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+paddingtopandbottom, textPaint);
				float textUnitWidth=textPaint.measureText(vols[1]);
				c.drawText(vols[1],candleChart.getContentRect().left - textUnitWidth - padding,candleChart.getContentRect().bottom-paddingtopandbottom,textPaint);
			}
		}
	}

	@Override
	public void drawLabels(Canvas canvas) {
		// Without a highlight, the readout shows the entry one before the highest visible x index.
		// It returns silently when that index has no exact entry.
		int xIndex = candleChart.getHighestVisibleXIndex()-1;

		CandleDataSet set = candleChart.getCandleData().getDataSet();//get the indicatorDataSet

		if (set == null) {
			return;
		}

		CandleEntry e = set.getEntryForXIndex(xIndex);

		if (e == null || e.getXIndex() != xIndex) {
			return;
		}

		textPaint.setColor(candleChart.getCandleData().getDataSet().getLabelColor());

		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
		float leftpadding = padding;
		float vol = e.getmVolume() * animator.getScaleX();
		float ChartPadding = ChartUtils.convertDpToPixel(2f);
		String[] vols = formatVolume(vol);
		float leftLeg = textPaint.measureText(vols[0]+vols[1]);
		textPaint.setColor(Color.TRANSPARENT);
		canvas.drawRect(
				candleChart.getContentRect().left,
				candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)+ ChartPadding,
				candleChart.getContentRect().left + 3*ChartPadding + leftLeg,
				candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)+ 2*ChartPadding+textHeight,textPaint);

		textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
		canvas.drawText("成交量:"+vols[0]+vols[1], candleChart.getContentRect().left + leftpadding,
				candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+ChartPadding, textPaint);
	}

	
	
	/**
	 * Splits a volume into a two-decimal number and a unit. For example, 123456789 gives "1.23"
	 * with the hundred-million suffix, 56789 gives "5.68" with the ten-thousand suffix, and 9999.7
	 * gives "9999". The comparisons are strict, so exactly 100000000 becomes 10000.0 in the
	 * ten-thousand unit.
	 */
	private String[] formatVolume(float vol)
	{
		String[] values = new String[2];
		if( vol > 100000000 ) //1亿以上
		{
			values[0] = "" + formatTwoDecimals(vol/100000000 );
			values[1] = "亿手";
		}
		else if( vol > 10000 ) //1万以上
		{
			values[0] = "" + formatTwoDecimals(vol/10000 );
			values[1] = "万手";
		}
		else
		{
			values[0] = "" + (int)vol;
			values[1] = "手";
		}
		return values;
	}

	private Float formatTwoDecimals(float number){
		// Builds the BigDecimal from the float's exact binary value, then rounds HALF_UP at scale
		// 2, so 5.6789 becomes 5.68, returned as a Float.
		return new BigDecimal(number).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
	}


}
