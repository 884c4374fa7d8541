/*
 * Formats floats with a fixed number of decimals. The constructor builds a grouped DecimalFormat
 * pattern once, and formatValue first rounds through ChartUtils.roundToDigits and then formats.
 */
package com.alnobex.corechart.utils;

import java.text.DecimalFormat;

/**
 * Used to format the floating point values according to set precision.
 */
public class PrecisionFormatter implements AxisFormatter {

    private DecimalFormat formatter;
    
    @Override
    public int getDecimals() {
        return decimalPlaces;
    }

    private int decimalPlaces;
    
    public PrecisionFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        // Example: 2 gives "###,###,###,##0.00", so 1234.5 prints as 1,234.50 under default-locale
        // symbols. A value of 0 or less adds no decimal point.
        StringBuffer buf = new StringBuffer();
        for(int i=0;i<decimalPlaces;i++){
            if(i==0){
                buf.append(".");
            }
            buf.append("0");
        }
        this.formatter = new DecimalFormat("###,###,###,##0"+buf.toString());
    }

    @Override
    public String formatValue(float value) {
        value = ChartUtils.roundToDigits(value,decimalPlaces);
        return formatter.format(value);
    }

}
