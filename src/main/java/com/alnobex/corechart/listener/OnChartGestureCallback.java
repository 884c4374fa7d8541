package com.alnobex.corechart.listener;

import android.view.MotionEvent;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

/**
 * Receives gesture events from the chart and changes to its interaction switches.
 */
public interface OnChartGestureCallback {
    /**
     * Callbacks when the chart is longpressed.
     */
    void onChartLongPressed(MotionEvent me);

    /**
     * Callbacks when the chart is double-tapped.
     */
    void onChartDoubleTapped(MotionEvent me);

    /**
     * Callbacks when the chart is single-tapped.
     */
    void onChartSingleTapped(MotionEvent me);

    /**
     * Callbacks then a fling gesture is made on the chart.
     */
    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /**
     * Callbacks when the chart is scaled / zoomed.
     *
     * @param scaleX scalefactor on the x-axis
     * @param scaleY scalefactor on the y-axis
     */
    void onChartScaled(MotionEvent me, float scaleX, float scaleY);

    /**
     * Callbacks when the chart is swiped by the user.
     */
    void onChartDragged(MotionEvent me, float dX, float dY);

    /**
     * Callbacks when the chart is reset.
     */
    void onChartReset();

    /**
     * Called when highlighting is switched on or off.
     */
    void onHighlightEnabledChanged(boolean enabled);

    /**
     * Called on selection with the entry, the data set it belongs to and the selected y value.
     */
    void onValueSelected(CandleEntry e, ChartDataSet dataSet, float yValue);

    /**
     * Callbacks when the user enables / disables Longpress
     */
    void onLongPressEnabledChanged(boolean enabled);

    /**
     * Callbacks when the user enables / disables Dragging
     */
    void onDragEnabledChanged(boolean enabled);

    /**
     * Callbacks when the user enables / disables Scaling.
     */
    void onScaleEnabledChanged(boolean enabled);
}
