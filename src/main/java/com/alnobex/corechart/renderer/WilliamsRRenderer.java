/*
 * Draws a Williams %R indicator panel from the shared candle data set: a polyline through each
 * entry's WilliamsRData value, horizontal reference lines at -20, -50 and -80 with axis labels,
 * and a title with the current value. initBuffers must run first to create the LineValueBuffer and
 * the reusable Path. drawData draws the line and then the reference labels. drawExtras draws the
 * reference lines themselves, through the same drawReferenceLines method with the flag set to
 * false. Value readouts come from drawHighlighted for highlighted x indices, or from drawLabels
 * for the entry before the highest visible index. Every method restyles the shared textPaint
 * before using it.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.WilliamsRData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.LineValueBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class WilliamsRRenderer extends HighlightRenderer {

	private Path path;
	/**
	 * Scratch (x, y) pairs in chart units, overwritten in place with screen coordinates by the
	 * transformer and replaced on each use.
	 */
	private float[] referenceValues;
	
	/**
	 * Two floats (x, y) per entry, sized in initBuffers from the total entry count.
	 */
	private LineValueBuffer buffer;
	public WilliamsRRenderer(IMainCandleChart chart, ChartAnimator animator,
                             ViewPortHandler viewPortHandler, int drawMode) {
		super(chart, animator, viewPortHandler, drawMode);
		
	}

	@Override
	public void initBuffers() {
		CandleDataSet set = candleChart.getCandleData().getDataSet();
		buffer = new LineValueBuffer(set.getEntryCountTotal()*2);
		// The Path is created once and reused across frames; drawWilliamsRLine resets it after
		// each draw.
		if (path == null) {
			path = new Path();
		}
	}

	@Override
	public void drawData(Canvas c) {
		super.drawData(c);
		drawWilliamsRLine(c, candleChart.getCandleData().getDataSet());
		
		// Draws labels only; the matching lines come from drawExtras.
		drawReferenceLines(c, true);
	}

	@Override
	public void drawHighlighted(Canvas c, IndexedValue[] indices) {

		for (int i = 0; i < indices.length; i++) {
			// The title is drawn on every pass before the data checks, so it still appears when
			// the highlighted entry is skipped.
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
			float ChartPadding = ChartUtils.convertDpToPixel(2f);
			// The title embeds ChartDefaults.titleTextSize, the same value drawWilliamsRLine uses
			// to choose where the line starts.
			String title = "WR(" +ChartDefaults.titleTextSize+")";
			float leftlen = textPaint.measureText(title);
			textPaint.setColor(candleChart.getCandleData().getDataSet().getLabelColor());
			textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
			c.drawText(title, candleChart.getContentRect().left + padding,
					candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+ChartPadding, textPaint);
			
			int xIndex = indices[i].getIndex(); // get the x-position

			CandleDataSet set = candleChart.getCandleData().getDataSet(); //get the indicatorDataSet

			if (set == null || !set.isVisible()) {
				continue;
			}

			CandleEntry e = set.getEntryForXIndex(xIndex);

			if (e == null || e.getXIndex() != xIndex) {
				continue;
			}
			textPaint.setColor(candleChart.getCandleData().getDataSet().getLabelColor());

			textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
			// Entries whose payload is not WilliamsRData get only the title, with no value.
			if(e.getEntry() instanceof WilliamsRData) {
				String str = formatValue(((WilliamsRData) e.getEntry()).getWilliamsR());
				textPaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorColor());

				// The value starts after the measured title plus padding and labelOffset, on the
				// title's baseline.
				c.drawText(str, candleChart.getContentRect().left + leftlen + padding+labelOffset,
						candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+ChartPadding, textPaint);
			}

		}
		// Base highlighting is drawn after the text, on top of it.
		super.drawHighlighted(c, indices);
	}
	
	
	
	@Override
	public void drawExtras(Canvas c) {
		super.drawExtras(c);
		// Passing false draws the horizontal lines instead of their labels.
		drawReferenceLines(c, false);
	}
	
	private void drawReferenceLines(Canvas c, boolean drawLabel) {
		
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.55f));
		MatrixTransformer trans = candleChart.getTransformer(AxisDependency.RIGHT);
		// Pairs of (x, y) with y at -50, -20 and -80. After mapping, only the y values at
		// positions 1, 3 and 5 are read.
		referenceValues = new float[] { 0, -50, 0, -20, 0, -80 };
		
		trans.mapPointsForMode(referenceValues, 402);
		
		textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
		// This local 6dp padding shadows the inherited padding that the title placement uses.
		float padding= ChartUtils.convertDpToPixel(6f);
		float y50 = referenceValues[1];		
		// Measured at the 8dp size just set. In the non-301 branch it places the left-side labels,
		// and it is re-measured for -20 and -80.
		float textWidth = 	textPaint.measureText("-50");
		if(candleChart.getCandleData().getDataSet().getDrawEnd()==301)
		{
			textPaint.setTextAlign(Paint.Align.RIGHT);
			// The -50 line and label are drawn only when the mapped y is greater than
			// contentRect.bottom times barSpace + 0.06, the title row. The -20 level has no such
			// check.
			if (y50 > candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)) {
				// 文字要能在视图内显示，下面不显示文字
				if (drawLabel) {
					textPaint.setStyle(Paint.Style.FILL);
					int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
					textPaint.setColor(height);
					// With RIGHT alignment the label ends padding short of the right edge, and it
					// is shifted down by half the text height toward the line.
					c.drawText("-50", candleChart.getContentRect().right  - padding, y50 + textHeight / 2, textPaint);
				} else {
					textPaint.setStyle(Paint.Style.STROKE);
					int height = candleChart.getCandleData().getDataSet().getReferenceLineColor();
					textPaint.setColor(height);
					c.drawLine(candleChart.getContentRect().left, y50, candleChart.getContentRect().right, y50, textPaint);
				}
			}

			float y20 = referenceValues[3];
			if(drawLabel)
			{
				int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
				textPaint.setColor(height);
				textPaint.setStyle(Paint.Style.FILL);
				c.drawText("-20",candleChart.getContentRect().right  - padding,y20+textHeight/2, textPaint);
				
			} else {
				int height = candleChart.getCandleData().getDataSet().getReferenceLineColor();
				textPaint.setColor(height);
				textPaint.setStyle(Paint.Style.STROKE);
				c.drawLine(candleChart.getContentRect().left, y20, candleChart.getContentRect().right, y20, textPaint);
			}
			

			float y80 = referenceValues[5];
			if (y80 >  candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)) {
				if(drawLabel)
				{
					int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
					textPaint.setColor(height);
					textPaint.setStyle(Paint.Style.FILL);
					c.drawText("-80",candleChart.getContentRect().right  - padding,y80+textHeight/2, textPaint);
				} else {
					int height = candleChart.getCandleData().getDataSet().getReferenceLineColor();
					textPaint.setColor(height);
					textPaint.setStyle(Paint.Style.STROKE);
					c.drawLine(candleChart.getContentRect().left, y80, candleChart.getContentRect().right, y80, textPaint);
				}
			}
			// Restores LEFT alignment for the title and value text drawn by other methods.
			textPaint.setTextAlign(Paint.Align.LEFT);
		}else {
			if (y50 > candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)) {
				// 文字要能在视图内显示，下面不显示文字
				if (drawLabel) {
					textPaint.setStyle(Paint.Style.FILL);
					int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
					textPaint.setColor(height);
					// Labels end padding before contentRect.left, so they sit outside the plot
					// area.
					c.drawText("-50", candleChart.getContentRect().left - textWidth - padding, y50 + textHeight / 2, textPaint);
				} else {
					textPaint.setStyle(Paint.Style.STROKE);
					int height = candleChart.getCandleData().getDataSet().getReferenceLineColor();
					textPaint.setColor(height);
					c.drawLine(candleChart.getContentRect().left, y50, candleChart.getContentRect().right, y50, textPaint);
				}
			}

			float y20 = referenceValues[3];
			textWidth = textPaint.measureText("-20");

			if(drawLabel)
			{
				int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
				textPaint.setColor(height);
				textPaint.setStyle(Paint.Style.FILL);
				c.drawText("-20", candleChart.getContentRect().left - textWidth-padding, y20+textHeight / 2, textPaint);
			} else {
				int height = candleChart.getCandleData().getDataSet().getReferenceLineColor();
				textPaint.setColor(height);
				textPaint.setStyle(Paint.Style.STROKE);
				c.drawLine(candleChart.getContentRect().left, y20, candleChart.getContentRect().right, y20, textPaint);
			}


			float y80 = referenceValues[5];
			// The same threshold as for -50 decides whether the -80 line or label is drawn.
			if (y80 >  candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f)) {
				textWidth = textPaint.measureText("-80");
				if(drawLabel)
				{
					int height = candleChart.getCandleData().getDataSet().getAxisTextColor();
					textPaint.setColor(height);
					textPaint.setStyle(Paint.Style.FILL);
					c.drawText("-80", candleChart.getContentRect().left - textWidth - padding, y80 + textHeight / 2, textPaint);
				} else {
					int height = candleChart.getCandleData().getDataSet().getReferenceLineColor();
					textPaint.setColor(height);
					textPaint.setStyle(Paint.Style.STROKE);
					c.drawLine(candleChart.getContentRect().left, y80, candleChart.getContentRect().right, y80, textPaint);
				}
			}
			// Leaves FILL so that later text draws are not stroked.
			textPaint.setStyle(Paint.Style.FILL);
		}
	}

	@Override
	public void drawLabels(Canvas canvas) {
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
		float ChartPadding = ChartUtils.convertDpToPixel(2f);
		String title = "WR(" +ChartDefaults.titleTextSize+")";
		float leftlen = textPaint.measureText(title);
		textPaint.setColor(candleChart.getCandleData().getDataSet().getLabelColor());
		textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
		canvas.drawText(title, candleChart.getContentRect().left + padding,
				candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+ChartPadding, textPaint);
		// Looks up the entry one before the highest visible x index. The title above is already
		// drawn if this lookup fails.
		int xIndex = candleChart.getHighestVisibleXIndex()-1;

		CandleDataSet set = candleChart.getCandleData().getDataSet();

		if (set == null) {
			return;
		}

		CandleEntry e = set.getEntryForXIndex(xIndex);

		if (e == null || e.getXIndex() != xIndex) {
			return;
		}
		textPaint.setColor(candleChart.getCandleData().getDataSet().getLabelColor());
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));

		WilliamsRData williamsRData = null;
		if(e.getEntry() instanceof WilliamsRData) {
			williamsRData = (WilliamsRData) e.getEntry();
		}

		// Entries without WilliamsRData end the readout after the title.
		if(williamsRData == null)
		{
			return;
		}

		String str = formatValue(williamsRData.getWilliamsR());
		textPaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorColor());

		canvas.drawText(str, candleChart.getContentRect().left + leftlen + padding+labelOffset,
				candleChart.getContentRect().bottom * (candleChart.getCandleData().getDataSet().barSpace + 0.06f) + textHeight+ChartPadding, textPaint);
	}

	private void drawWilliamsRLine(Canvas c, CandleDataSet dataSet) {

		MatrixTransformer trans = candleChart
				.getTransformer(AxisDependency.RIGHT);

		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();

		List<CandleEntry> entrys = dataSet.getEntries(); // indicator 数据的集合

		Entry firstentry = dataSet.getEntryForXIndex(firstVisible);
		Entry lastentry = dataSet.getEntryForXIndex(lastVisible);
		// Same visible-range clamping as the bar renderers: from is at least 0, and to is capped
		// at the list size minus lineStyle.
		int from = dataSet.getEntryIndex(firstentry);
		from = Math.max(from, 0);

		int to = dataSet.getEntryIndex(lastentry) + 1;
		to = Math.min(to, entrys.size());	
		
		// keep the trailing lineStyle entries out of the drawn range
		if(to>entrys.size()-dataSet.lineStyle){
			to= entrys.size()-dataSet.lineStyle;
		}

		
		referenceValues = new float[] { 0, -50, 0, 0, 0, -100};
		trans.mapPointsBase(referenceValues);
		
		// Phase and range are set before buildBuffer so that it builds the visible slice; a
		// failure skips the line for this frame.
		buffer.setPhase(phaseY, phaseX);
		buffer.setFrom(from);
		buffer.setTo(to);
		
		
		try {
		buffer.buildBuffer(entrys);
		} catch (Exception e) {
			return;
		}
		// 把指标缓存的坐标转换到屏幕坐标系
		trans.mapPointsForMode(buffer.buffer,402);

		int count = to - from;
		int bufferLength = count * 2;

		// For example, from 10, count 40 and phase 0.5 give a bound of 30 for isInBounds.
		float visibleX = phaseY * count + from;
		float boundedX =  (int)Math.ceil(visibleX);
		
		// the line starts at the first entry that has a full period behind it
		int j;
		
		// For example, with ChartDefaults.titleTextSize 14 and from 5, j is 8. Doubled to 16, it
		// makes moveTo start at relative entry 8 (absolute 13). Once from reaches 14, j is 0.
		if(ChartDefaults.titleTextSize-from-1>0){
			j = (ChartDefaults.titleTextSize-from-1);
		}else {
			j = 0;
		}
		j *= 2;

		// If the start slot lies past the buffer, nothing is drawn for this frame.
		if(j>buffer.buffer.length-1){
			return ;
		}
		path.moveTo(buffer.buffer[j], buffer.buffer[j + 1]);

		// 循环指标数据
		for (int i = 0; i < bufferLength; i+=2) {
			// 从capacity中取出蜡烛个体
			CandleEntry e = entrys.get((i/2) + from);					

			if (isInBounds(e.getXIndex(), firstVisible, boundedX)) {
				// lineTo begins one entry after the moveTo point. In the example above that is
				// relative 9 (absolute 14); when j is 0, it begins at i = 2.
				if (i > 0  && (from >= ChartDefaults.titleTextSize || (i/2) >= ChartDefaults.titleTextSize-from)) {
					path.lineTo(buffer.buffer[i], buffer.buffer[i + 1]);
				}
			}
		}
		linePaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorColor());
		c.drawPath(path, linePaint);
		// Cleared after drawing so the next frame starts with an empty path.
		path.reset();
	}
	private String formatValue( double v) {

		// Both readouts use this, so the highlight and the default label show identical "WR:" text
		// with two decimals.
		return "WR:"+ChartUtils.formatNumber(v, 2);
	}
}
