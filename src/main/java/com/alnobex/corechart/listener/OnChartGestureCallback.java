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
    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    /**
     * Callbacks when the chart is scaled / zoomed.
     *
     * @param scaleX scalefactor on the x-axis
     * @param scaleY scalefactor on the y-axis
     */
    default void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    /**
     * Callbacks when the chart is swiped by the user.
     */
    default void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Callbacks when the chart is reset.
     */
    default void onChartReset() {
    }

    /**
     * Called when highlighting is switched on or off.
     */
    default void onHighlightEnabledChanged(boolean enabled) {
    }

    /**
     * Called on selection with the entry, the data set it belongs to and the selected y value.
     */
    default void onValueSelected(CandleEntry e, ChartDataSet dataSet, float yValue) {
    }

    /**
     * Callbacks when the user enables / disables Longpress
     */
    default void onLongPressEnabledChanged(boolean enabled) {
    }

    /**
     * Callbacks when the user enables / disables Dragging
     */
    default void onDragEnabledChanged(boolean enabled) {
    }

    /**
     * Callbacks when the user enables / disables Scaling.
     */
    default void onScaleEnabledChanged(boolean enabled) {
    }

    // The callbacks the chart's hosts implement under their own names; all optional.

    default void onSwipeEnableChanged(boolean enabled) {
    }

    default void onSwipeEnableRequested(boolean enabled) {
    }

    default void onRefreshableChanged(boolean enabled) {
    }

    default void onGoldenSectionClick() {
    }

    default void onHideMarkView(boolean hide) {
    }

    default void onLongEdgeLeft(boolean isLongEdge) {
    }

    default void onLongEdgeRight(boolean isLongEdge) {
    }

    default void onOverscrollLeft(boolean isOverscroll) {
    }

    default void onOverscrollRight(boolean isOverscroll) {
    }

    default void onEntrySelected(CandleEntry e, ChartDataSet dataSet, float yValue) {
    }

    default void onCandleSelected(CandleEntry e, ChartDataSet dataSet, float yValue) {
    }

    default void onChartGestureEnd() {
    }

    default void onHighlightVisibleChanged(boolean visible) {
    }

    default void onCrossLineVisibleChanged(boolean visible) {
    }

    default void onScrollLockChanged(boolean locked) {
    }

    default void onScaleLockChanged(boolean locked) {
    }

}
