package com.alnobex.corechart.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.View;

import com.alnobex.corechart.charts.Chart;
import com.alnobex.corechart.utils.IndexedValue;

/**
 * Base for chart touch listeners that holds the shared drag, touch mode and selection state.
 */
public abstract class ChartGestureListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	/**
	 * the last touch mode the user is in
	 */
	protected int mTouchMode = 0;

	/**
	 * flag that indicates if a scroll action is underway
	 */
	protected boolean mIsDragging = false;

	/**
	 * the selected index of the chart
	 */
	protected int mSelectedIndex = -1;

	/**
	 * the gesturedetector
	 */
	protected GestureDetector mGestureDetector;

	/**
	 * the chart the listener represents
	 */
	protected T mChart;

	protected IndexedValue mViewPortHandler;

	public ChartGestureListener(T c) {
		this.mChart = c;
		// Gesture callbacks are posted through a main-looper handler, so they run on the main
		// thread whichever thread builds the listener.
		this.mGestureDetector = new GestureDetector(c.getContext(), this, new Handler(Looper.getMainLooper()));
	}

	/**
	 * Straight-line distance between two points, e.g. (0,0) to (3,4) gives 5. The arguments are
	 * ordered x, startX, y, startY.
	 */
	protected static float distance(float eventX, float startX, float eventY, float startY) {
		float dx = eventX - startX;
		float dy = eventY - startY;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
