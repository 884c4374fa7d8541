/*
 * Draws the VR indicator panel: a line through each entry's volume ratio, the right axis's max and
 * min values, and a "VR(n)" title followed by a value readout. Shared state and helpers are
 * inherited, such as candleChart, padding, labelOffset, the paints, the visible range and
 * isInBounds. initBuffers must run before drawData, which draws the base first, then the line and
 * then the axis labels. drawHighlighted reads the value from the highlighted entry; drawLabels
 * reads it from the entry one before the highest visible index. Both write on the same row beside
 * the title.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.VolumeRatioData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.PointBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class VolumeRatioRenderer extends HighlightRenderer {

	private PointBuffer vrBuffer;
	
	private Path path;
	
	public VolumeRatioRenderer(IMainCandleChart chart, ChartAnimator animator,
			ViewPortHandler viewPortHandler, int index) {
		super(chart, animator, viewPortHandler, index);
	}

	@Override
	public void initBuffers() {

		CandleDataSet dataSet = candleChart.getCandleData().getDataSet();

		// Two floats (x, y) per entry.
		vrBuffer = new PointBuffer(dataSet.getEntryCountTotal() * 2);
		
		// The path is created once and reused; drawVrLine resets it after each draw.
		if (path == null) {
			path = new Path();
		}
	}

	@Override
	public void drawData(Canvas c) {
		super.drawData(c);
		
		drawVrLine(c, candleChart.getCandleData().getDataSet());
		
		drawAxisLabels(c, true);
	}

	@Override
	public void drawHighlighted(Canvas c, IndexedValue[] indices) {
		
		for (int i = 0; i < indices.length; i++) {
			
			FontMetrics mFontMetrics = textPaint.getFontMetrics();
			// Half the rounded-up text height plus 2px, truncated; e.g. a height of 25.0 gives (25
			// + 2) / 2 = 13.5, which becomes 13.
			float baseline = (int) ((Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2) / 2);
			float lineSpacing =  ChartUtils.convertDpToPixel(2); 
			// The title uses ChartDefaults.lineSpacing, the same constant that picks where
			// drawVrLine starts the line.
			String volStr  = "VR("+ChartDefaults.lineSpacing+")";
			
			// Measured with the paint's current text size; the value text is placed this far to
			// the right of the title.
			float leftwidth =	textPaint.measureText(volStr);
			
			textPaint.setColor(candleChart.getCandleData().getDataSet().getHighlightColor());
			
			// The title colour replaces the highlight colour set just before.
			textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
			
			// Title row: the content bottom times (barSpace + 0.06), plus the baseline and
			// spacing. drawLabels and the upper axis label use the same row.
			c.drawText(volStr,candleChart.getContentRect().left + padding,candleChart.getContentRect().bottom*(candleChart.getCandleData().getDataSet().barSpace+0.06f) + baseline+lineSpacing,textPaint);

			
			int xIndex = indices[i].getIndex();

			CandleDataSet set = candleChart.getCandleData().getDataSet();
			
			if (set != null && set.isHighlightEnabled()) {

				CandleEntry entry = set.getEntryForXIndex(xIndex);
				
				if (entry == null || entry.getXIndex() != xIndex)
					continue;
				
				textPaint.setColor(candleChart.getCandleData().getDataSet().getHighlightColor());
				textPaint.setTextSize(ChartUtils.convertDpToPixel(10));				
							   String valueStr = null;
							   if(entry.getEntry() instanceof VolumeRatioData){
								   valueStr = formatVr(((VolumeRatioData)(entry.getEntry())).getVolumeRatio());
								    textPaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorColor());
								    
								    c.drawText(valueStr,candleChart.getContentRect().left + leftwidth + padding + labelOffset, candleChart.getContentRect().bottom*(candleChart.getCandleData().getDataSet().barSpace+0.06f) + baseline+lineSpacing,textPaint);
					
							   }else{
								   // without ratio data the base highlight is skipped too
								   return;
							   }
			}
		}
		
		// The base highlight is drawn after the readout, on the same canvas.
		super.drawHighlighted(c, indices);
	}

	@Override
	public void drawExtras(Canvas c) {
		  super.drawExtras(c);
		
		
	}
	

	/**
	 * Draws the highest and lowest values of the right axis.
	 * 
	 * @param c
	 * @param autoScale  nothing is drawn when false
	 */
	private void drawAxisLabels(Canvas c, boolean autoScale) {

		if (autoScale) {
			
			textPaint.setStyle(Style.FILL);
			textPaint.setColor(candleChart.getCandleData().getDataSet().getAxisLabelColor());
		   // Despite its name, minStr holds the formatted right-axis maximum, which is drawn as
		   // the upper label.
		   String minStr =	ChartUtils.formatNumber(candleChart.getCandleData().getYMax(AxisDependency.RIGHT), 2);
		    // With drawEnd 301, labels use a fixed 8dp size and sit inside the chart,
		    // right-aligned; otherwise the text is fitted to the left margin and the labels sit in
		    // it.
		    if(candleChart.getCandleData().getDataSet().getDrawEnd() == 301){
		    	textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
		    }else{
		    	fitTextSize(candleChart.getContentRect().left, minStr);
		    } 
			
			FontMetrics mFontMetrics = textPaint.getFontMetrics();
			 
			float baseline = (int) ((Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2) / 2);
			    
			 	// This local 6dp padding shadows the inherited padding inside this method.
			 	float padding = ChartUtils.convertDpToPixel(6);
			    float lineSpacing =  ChartUtils.convertDpToPixel(2);
			 // left width
			    float leftwidth =	textPaint.measureText(minStr);
			    
			    
			    if(candleChart.getCandleData().getDataSet().getDrawEnd() == 301){
			    	
			    	    //draw min max line 
			    	    textPaint.setTextAlign(Align.RIGHT);
			    	    // The max goes on the title row and the min just above the content bottom.
			    	    c.drawText(minStr,candleChart.getContentRect().right - padding,candleChart.getContentRect().bottom*(candleChart.getCandleData().getDataSet().barSpace+0.06f) + baseline+lineSpacing,textPaint);
			    	    c.drawText(ChartUtils.formatNumber(candleChart.getCandleData().getYMin(AxisDependency.RIGHT), 2),candleChart.getContentRect().right - padding, candleChart.getContentRect().bottom -lineSpacing, textPaint);
			    	    // Alignment is restored to LEFT because textPaint is shared with the other
			    	    // drawing methods.
			    	    textPaint.setTextAlign(Align.LEFT);
		    }else{
		    	    String volMinStr = ChartUtils.formatNumber(candleChart.getCandleData().getYMin(AxisDependency.RIGHT), 2);
		    	    // Each label is shifted left by its own measured width, so both end `padding`
		    	    // px before the content's left edge.
		    	    c.drawText(minStr,candleChart.getContentRect().left - leftwidth -padding,candleChart.getContentRect().bottom*(candleChart.getCandleData().getDataSet().barSpace+0.06f) + baseline+lineSpacing,textPaint);
		    	    float leftMinWidth =	textPaint.measureText(volMinStr);
		    	    c.drawText(volMinStr,candleChart.getContentRect().left - leftMinWidth -padding,candleChart.getContentRect().bottom-lineSpacing,textPaint);
		    }
				
		}

	}
	
	
	@Override
	public void drawLabels(Canvas c) {
		textPaint.setStyle(Style.FILL);
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		FontMetrics mFontMetrics = textPaint.getFontMetrics();
		float baseline = (int) ((Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2) / 2);
		float lineSpacing =  ChartUtils.convertDpToPixel(2);		
		String volStr  = "VR("+ChartDefaults.lineSpacing+")";
		float leftwidth =	textPaint.measureText(volStr);
		textPaint.setColor(candleChart.getCandleData().getDataSet().getHighlightColor());
		textPaint.setColor(candleChart.getCandleData().getDataSet().getTitleColor());
		c.drawText(volStr,candleChart.getContentRect().left + padding,candleChart.getContentRect().bottom*(candleChart.getCandleData().getDataSet().barSpace+0.06f) + baseline+lineSpacing,textPaint);	
		// With no highlight, the readout shows the entry one before the highest visible x index.
		int xIndex = candleChart.getHighestVisibleXIndex() - 1;	
		CandleDataSet set = candleChart.getCandleData().getDataSet();	
		if( set == null)
			return;		
		CandleEntry entry = set.getEntryForXIndex(xIndex);				
		if (entry == null || entry.getXIndex() != xIndex)
			return;	
		textPaint.setColor(candleChart.getCandleData().getDataSet().getHighlightColor());
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		String valueStr = null;
		if(entry.getEntry() instanceof VolumeRatioData){
			VolumeRatioData data = (VolumeRatioData)entry.getEntry(); 
			if(data == null)
				return;
			valueStr = formatVr(data.getVolumeRatio());
			textPaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorColor());					    
			c.drawText(valueStr,candleChart.getContentRect().left + leftwidth + padding+labelOffset, candleChart.getContentRect().bottom*(candleChart.getCandleData().getDataSet().barSpace+0.06f) + baseline+lineSpacing,textPaint);
	
		}
	}
	
	private void drawVrLine(Canvas c, CandleDataSet dataSet){
		MatrixTransformer trans = candleChart.getTransformer(AxisDependency.RIGHT);

		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();

		List<CandleEntry> entries = dataSet.getEntries();
		Entry entryFrom = dataSet.getEntryForXIndex(firstVisible);
		Entry entryTo = dataSet.getEntryForXIndex(lastVisible);
		int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
		int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());
		// maxx is capped at size - lineStyle; e.g. 200 entries with lineStyle 1 allow at most 199.
		if (maxx > entries.size() - dataSet.lineStyle) {
			maxx = entries.size() - dataSet.lineStyle;
		}
		vrBuffer.setPhase(phaseY, phaseX);
		vrBuffer.setFrom(minx);
		vrBuffer.setTo(maxx);
		try {
			vrBuffer.buildBuffer(entries);
		} catch (Exception e) {
			return;
		}

		// Maps the buffer in place to pixels with mode 402.
		trans.mapPointsForMode(vrBuffer.buffer, 402);
		int size = (maxx - minx) * 2;
		// Upper x index for isInBounds during the Y animation, computed as in the bar renderer.
		int max = (int) Math.ceil((maxx - minx) * phaseY + minx);
		
			// The float offset of the entry at list position lineSpacing - 1, or 0 once minx is
			// past it. E.g. if lineSpacing were 5 and minx 1, the offset is 2 * 3 = 6, which is
			// position 4.
			int startIndex = ChartDefaults.lineSpacing -1 - minx;  //画第ChartDefaults.lineSpacing天的数据 
			if(startIndex > 0){
				startIndex = 2 * startIndex;
			}else{
				startIndex = 0;
			}
			// If the start offset lies beyond the buffer, no line is drawn.
			if(startIndex> vrBuffer.buffer.length -1){
				return;
			}
			
			path.moveTo(vrBuffer.buffer[startIndex], vrBuffer.buffer[startIndex+1]);
		
		for (int j = 0; j < size; j = j + 2) {

			int xIndex = (j / 2);
			if (!isInBounds(entries.get(xIndex + minx).getXIndex(), this.firstVisible, max))
				continue;

			if (j > 0) {
				// Skips points before position lineSpacing; in the example above, xIndex below 4
				// is skipped, and position 4 is already the moveTo point.
				if(minx < ChartDefaults.lineSpacing && xIndex < (ChartDefaults.lineSpacing -minx))
					continue;
				float x1 = vrBuffer.buffer[j];
				float y1 = vrBuffer.buffer[j + 1];
				 
				path.lineTo(x1, y1);
			}
		}
	
		linePaint.setColor(candleChart.getCandleData().getDataSet().getIndicatorColor());
		c.drawPath(path, linePaint);
		// Cleared after drawing so the next frame starts with an empty path.
		path.reset();
	}
	
	private String formatVr(double value) {

		// Yields "VR:" followed by the value formatted by ChartUtils.formatNumber with 2 digits.
		StringBuffer sb = new StringBuffer("VR");
		sb.append(":");

		sb.append(ChartUtils.formatNumber(value, 2));
		return sb.toString();
	}
}
