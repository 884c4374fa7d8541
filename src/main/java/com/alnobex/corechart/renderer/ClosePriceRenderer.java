/*
 * Draws the close-price series as one polyline across the visible range and marks each highlighted
 * entry with a small dot. initBuffers must run before drawData, because drawLine fills the
 * ClosePointBuffer with value coordinates from the entries and the x-value list. The right-axis
 * transformer then maps that buffer in place to pixels, and the path is built from it. Both
 * drawing methods share the inherited textPaint, so each sets its colour, style and sizes before
 * it draws.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.ClosePointBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class ClosePriceRenderer extends DataRenderer {
	
	protected IMainCandleChart chart;

	private ClosePointBuffer lineBuffer;
	
	public ClosePriceRenderer(IMainCandleChart chart , ChartAnimator animator,
			ViewPortHandler viewPortHandler,int id) {
		
		super(animator, viewPortHandler,id);	
		this.chart = chart;
	}
	
	@Override
	public void initBuffers() {
		CandleDataSet dataSet = chart.getCandleData().getDataSet();		
		// Room for an x,y pair for every entry, not only the visible ones; the drawing loop reads
		// the pairs two floats at a time.
		lineBuffer = new ClosePointBuffer(dataSet.getEntryCountTotal() * 2);
	}
	
	@Override
	public void drawData(Canvas c) {
		CandleData candleData = chart.getCandleData();
		drawLine(c, candleData.getDataSet(), candleData.getXValues());
	}

	private void drawLine(Canvas c, CandleDataSet dataSet, List<ChartDataSet>  dataSets) {
		MatrixTransformer trans = chart.getTransformer(AxisDependency.RIGHT);

		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();

		List<CandleEntry> entries = dataSet.getEntries();
		
		 // firstVisible and lastVisible are x indices, so they are resolved to entries and then to
		 // list positions, which minx and maxx need.
		 Entry entryFrom = dataSet.getEntryForXIndex(firstVisible);
		 Entry entryTo = dataSet.getEntryForXIndex(lastVisible);
		 
		 int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
		 int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());
		 
		// The clamps below keep the range within [1, size-1), so entry 0 and the last entry are
		// never drawn; e.g. 50 entries, all visible, give minx 1 and maxx 49, which is 48 points.
		if (maxx > entries.size() - 1) {
			maxx = entries.size() - 1;
		}
		
		if (minx < 1) {
			minx = 1;
		}

		lineBuffer.setPhase(phaseY, phaseX);
		lineBuffer.setFrom(minx);
		lineBuffer.setTo(maxx);

		// If the buffer cannot be built, nothing is drawn for this frame.
		try {
			lineBuffer.buildBuffer(entries,dataSets);
		} catch (Exception e) {
			return;
		}

		// Converts the buffer in place from values to screen pixels; mode 403 is also used for the
		// highlight dots so they land on the line.
		trans.mapPointsForMode(lineBuffer.buffer, 403);
		

		// Two floats per point between minx and maxx; in the example above that is 96 floats.
		int size = (maxx - minx) * 2;
		
		textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
		textPaint.setStyle(Style.FILL);
		textPaint.getFontMetrics();
		textPaint.setColor(chart.getCandleData().getDataSet().getLineColor());
		Path p = new Path();
		// The path starts at the first pair, and the loop skips idx 0 so that pair is not added
		// twice.
		p.moveTo(lineBuffer.buffer[0], lineBuffer.buffer[1]*1.0f);
		for (int idx = 0; idx < size; idx += 2) {

			if (idx > 0) {
				p.lineTo(lineBuffer.buffer[idx], lineBuffer.buffer[idx + 1]*1.0f);
			}
		}
		textPaint.setStyle(Style.STROKE);
		
		 // Stroke width depends on the total entry count, not the visible count: up to 31 entries
		 // gives 1.5dp, up to 92 gives 1.1dp, and more gives 0.7dp, so the 2dp set first is always
		 // replaced.
		 int count =  entries.size();	
		 textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(2));
		 if(count <= 31){		    	
		    	textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(1.5f)); 		    	
		    }else if(count <= 92){
		    	textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(1.1f)); 
		    }else{
		    	textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.7f)); 
		    }

		c.drawPath(p, textPaint);
	}
	

	@Override
	public void drawHighlighted(Canvas c, IndexedValue[] indices) {

		for (int i = 0; i < indices.length; i++) {
			int xIndex = indices[i].getIndex();			
			CandleDataSet set = chart.getCandleData().getDataSet();
			List<ChartDataSet> points = chart.getCandleData().getXValues();
			if (set != null && set.isHighlightEnabled()) {

				CandleEntry e = set.getEntryForXIndex(xIndex);
				// Skips an index with no entry, or where the lookup returned an entry with a
				// different x index.
				if (e == null || e.getXIndex() != xIndex)
					continue;
				float scaleY = animator.getScaleX();
				// The close value is scaled by the animator phase and placed at the x position
				// stored for that index before it is mapped like the line.
				float y = e.getClose() * scaleY;
				float[] pts = new float[] { points.get(xIndex).position, y };
				chart.getTransformer(AxisDependency.RIGHT).mapPointsForMode(pts, 403);
				textPaint.setColor(chart.getCandleData().getDataSet().getHighlightColor());
				textPaint.setStrokeWidth(1.0f);
				textPaint.setStyle(Style.FILL);
				textPaint.setTextSize(ChartUtils.convertDpToPixel(9));
				float circleRadius = ChartUtils.convertDpToPixel(2);
				// The dot is filled with the line colour, which replaces the highlight colour set
				// above.
				textPaint.setColor(chart.getCandleData().getDataSet().getLineColor());
				c.drawCircle(pts[0], pts[1], circleRadius, textPaint);
			}
		}
	}

	@Override
	public void drawExtras(Canvas c) {
	}

	@Override
	public void drawLabels(Canvas c) {

	}
}
