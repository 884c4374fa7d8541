package com.alnobex.corechart.listener;

import com.alnobex.corechart.utils.ViewPortHandler;

/**
 * Receives the viewport handler each time the visible value range changes.
 */
public interface OnRangeChangedListener {

    /**
     * called when value range is changed
     */
    void onRangeChanged(ViewPortHandler handler);
}
