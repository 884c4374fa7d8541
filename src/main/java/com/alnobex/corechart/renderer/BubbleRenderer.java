/*
 * Draws one filled circle per bubble entry at points from a BubbleBuffer, coloured by the entry's
 * priceType. On a highlight it marks the touched entries, reports them to the chart's touch
 * listener and draws a vertical line through them. prepareData must run first: it sets the pixel
 * sizes, allocates the buffer and copies six colour values from data-set fields. drawHighlights
 * reads the pixel positions that the last drawBubbles call left in the buffer, so it relies on a
 * draw with the same entries. Entries grouped under one time by calcAverageLabelLength are
 * highlighted together in a single column.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.charts.BubbleChart;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.BubberEntry;
import com.alnobex.corechart.data.BubbleDataSet;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.CombinedIndexData;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.ILineDataChart;
import com.alnobex.corechart.renderer2.BubbleBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Renderer for the BubbleChart.
 *
 */
public class BubbleRenderer extends BaseChartRenderer {

	/**
	 * Cast to BubbleChart in drawData and drawHighlights, so at run time it must be a BubbleChart.
	 */
	protected ILineDataChart chart;
    public BubbleRenderer(ILineDataChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    private Paint paint;
    private Paint highlightPaint;
	private float radius;
	private float spacing;
	private float maxSize;
	private float highlightRadius;
	private float scaledRadius;
	/**
	 * Base colours picked by priceType 0, 1 and anything else; the highlightColor fields below are
	 * their highlight counterparts, both loaded in prepareData.
	 */
	private int colorTypeOne;
	private int colorTypeZero;
	private int colorTypeTwo;
	private int highlightColorOne;
	private int highlightColorZero;
	private int highlightColorTwo;
	private BubbleBuffer bubbleBuffer;
    private RectF bounds = new RectF();

    @Override
    public void prepareData() {
		BubbleDataSet currentData = chart.getCandleData().getDataSet();
		radius = ChartUtils.convertDpToPixel(3);
		spacing = ChartUtils.convertDpToPixel(4);
		maxSize = ChartUtils.convertDpToPixel(20);
		highlightRadius = ChartUtils.convertDpToPixel(1.5f);
		scaledRadius = ChartUtils.convertDpToPixel(8);
		// Two floats, x then y, per entry.
		bubbleBuffer = new BubbleBuffer(currentData.getEntryCountTotal() * 2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds.set(0, 0, 800, 600);
		colorTypeOne = chart.getCandleData().getDataSet().valueIndex;
		colorTypeZero = chart.getCandleData().getDataSet().sizeIndex;
		colorTypeTwo = chart.getCandleData().getDataSet().colorIndex;
		highlightColorOne = chart.getCandleData().getDataSet().labelIndex;
		highlightColorZero = chart.getCandleData().getDataSet().xIndex;
		highlightColorTwo = chart.getCandleData().getDataSet().yIndex;
    }

    @Override
	public void drawData(Canvas c) {
		CombinedIndexData bubbleData = chart.getCandleData();
		((BubbleChart)chart).setLayerType(View.LAYER_TYPE_HARDWARE, null);
		drawBubbles(c, bubbleData.getDataSet(),bubbleData.getDataSets());
    }

    private void drawBubbles(Canvas canvas, BubbleDataSet dataSet,List<ChartDataSet> bubberDataSets) {

		MatrixTransformer trans = chart.getTransformer(AxisDependency.LEFT);
		float phaseY = animator.getScaleY();
		float phaseX = animator.getScaleX();
		List<BubberEntry> entries = dataSet.getEntries();

		Entry firstEntry = dataSet.getEntryForXIndex(minXIndex);
		Entry lastEntry = dataSet.getEntryForXIndex(maxXIndex);
		int valideFrom = dataSet.getEntryIndex(firstEntry);
		int from = Math.max(valideFrom, 0);
		int valideTo = dataSet.getEntryIndex(lastEntry) + 1;
		int to = Math.min(valideTo, entries.size());
        // Clamps the range so that to is at most size - 1 and from is at least 1, e.g. 50 entries
        // visible from 0 to 49 give from 1 and to 49.
        if(to > entries.size() - 1){
            to = entries.size() - 1;
        }
		if(from < 1){
            from = 1;
        }

		bubbleBuffer.setPhase(phaseY, phaseX);
		bubbleBuffer.setFrom(from);
		bubbleBuffer.setTo(to);

		bubbleBuffer.buildBuffer(entries,bubberDataSets);
		// Maps the values to pixels in place; drawing and highlighting read pixel positions from
		// this array afterwards.
		trans.mapPointsBase(bubbleBuffer.buffer);
        // Entry i is drawn at buffer[i * 2], buffer[i * 2 + 1] with the fixed 3dp radius.
        for(int i = 0;i<entries.size();i+=1){
            paint.setColor(getColorFor(entries.get(i)));
            float internalradius = radius ;
            scaledRadius = radius * 0.4f;
            canvas.drawCircle(bubbleBuffer.buffer[i * 2],bubbleBuffer.buffer[i * 2 + 1],internalradius,paint);

        }

    }

	/**
	 * Chooses the base colour from priceType: 0 gives colorTypeZero, 1 gives colorTypeOne, and any
	 * other value gives colorTypeTwo.
	 */
	private int getColorFor(BubberEntry bubbleEntry){
		if(bubbleEntry.priceType == 0)
			return colorTypeZero;
		if (bubbleEntry.priceType == 1)
			return colorTypeOne;
		return colorTypeTwo;
	}

    @Override
	public void drawValues(Canvas c) {
	}

	@Override
	public void drawHighlights(Canvas canvas, IndexedValue[] indices) {
		CombinedIndexData bubbleData = chart.getCandleData();
		HashMap<Long,List<Integer> > map = bubbleData.calcAverageLabelLength();
		List<BubberEntry> entries = bubbleData.getDataSet().getEntries();

        // Only the first highlighted index is used; a negative index draws nothing and notifies no
        // listener.
        int highLightPosi = indices[0].getIndex();
        if(highLightPosi < 0){
            return;
        }

		long time = entries.get(highLightPosi).time;
		float highLightPosiX = bubbleBuffer.buffer[highLightPosi * 2];

		List<BubberEntry> highEntries = new ArrayList<>();
		// With no group for this time, only the touched entry is marked; otherwise every position
		// in the group is marked at the touched x and its own y.
		if(map==null||map.get(time)==null){
			highEntries.add(entries.get(highLightPosi));
			int color = getColorFor(entries.get(highLightPosi));
			// Matches the base colour to its highlight colour in the order One, Zero, then Two, so
			// if two base colours are equal the earlier match wins.
			int colorhigh = color == colorTypeOne ? highlightColorOne : (color == colorTypeZero ?highlightColorZero:highlightColorTwo);
			paint.setColor(colorhigh);
			canvas.drawCircle(highLightPosiX, bubbleBuffer.buffer[highLightPosi * 2 + 1], highlightRadius, paint);
		}else{
			List<Integer> averageposis =map.get(time);
			for(int i = 0;i<averageposis.size();i++){
				highEntries.add(entries.get(averageposis.get(i)));
				int tempi = averageposis.get(i);
				int color = getColorFor(entries.get(tempi));
				int colorhigh = color == colorTypeOne ? highlightColorOne : (color == colorTypeZero ?highlightColorZero:highlightColorTwo);
				paint.setColor(colorhigh);
				canvas.drawCircle(highLightPosiX, bubbleBuffer.buffer[tempi * 2 + 1], highlightRadius, paint);
			}

		}
		BubbleChart.OnBubberTouchListener bubberTouchListener = ((BubbleChart)chart).getOnBubberTouchListener();
		if(bubberTouchListener!=null){
			// The second argument is true when the touched position lies past the middle of the
			// list, e.g. with 100 entries, 60 gives true and 50 gives false.
			bubberTouchListener.onBubblesTouched(highEntries,highLightPosi > (entries.size()/2) ? true : false);
		}
		// Draws a 0.5dp vertical line at the touched x across the full content height.
		drawLine(canvas, chart.getCandleData().getDataSet().getColor(), highLightPosiX, chart.getContentRect().top, highLightPosiX,chart.getContentRect().bottom, ChartUtils.convertDpToPixel(0.5f));
	}

	@Override
	public void drawExtras(Canvas c) {

	}

	@Override
	public void drawLimitLines(Canvas c, LabelValue yAxis) {

	}

	@Override
	public void drawGridLines(Canvas canvas) {

	}

	@Override
	public void drawLimitLabels(Canvas canvas, LabelValue yAxis) {

	}
}
