/*
 * Interface pairing a decimal-place count with turning a float value into text.
 */
package com.alnobex.corechart.utils;

public interface AxisFormatter {
    int getDecimals();
    String formatValue(float value);
}
