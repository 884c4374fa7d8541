/*
 * Rounds a float to a given number of decimal places, reusing one StringBuilder and one
 * DecimalFormat per instance. If parsing throws NumberFormatException, the input is returned
 * unchanged.
 */
package com.alnobex.corechart.utils;

import java.text.DecimalFormat;

import org.ellalix.utils.StringNumberUtil;

public class ValueRounder {

    private static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1_000_000_000 };
    private StringBuilder builder = new StringBuilder();
    private DecimalFormat decimalFormat = new DecimalFormat();

    public float roundToDigits(float value, int decimalPlaces) {
        try {
            builder.delete(0, builder.length());
            // Math.round rounds half up: 2.5 becomes 3 and -2.5 becomes -2.
            if (decimalPlaces == 0) return Math.round(value);

            if (decimalPlaces > 0) {

                if (decimalPlaces > 9) decimalPlaces = 9;

                for (int i = 0; i < decimalPlaces; i++) {
                    if (i == 0) builder.append(".");
                    builder.append("0");
                }

                // Example: 3 places gives pattern "#.000", so 1.23456 formats to 1.235, and that
                // text is parsed back to a float.
                decimalFormat.applyPattern("#" + builder.toString());
                return StringNumberUtil.parseFloatClean(decimalFormat.format(value));

            } else {
                // The clamp keeps -decimalPlaces within the table's ten entries.
                if (decimalPlaces < -9) decimalPlaces = -9;
                // Adds 0.5, then floors. With -2, 1249 becomes 1200 and 1250 becomes 1300.
                return (int) Math.floor(value / powersOfTen[-decimalPlaces] + 0.5) * powersOfTen[-decimalPlaces];
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return value;
    }
}
