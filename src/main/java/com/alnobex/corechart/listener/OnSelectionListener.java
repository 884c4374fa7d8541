/*
 * Reports a selection change: manual flag, selected index and its x value.
 */
package com.alnobex.corechart.listener;

public interface OnSelectionListener {
    void onSelectionChanged(boolean manualSelect, int selectIndex, float selectXval);
}
