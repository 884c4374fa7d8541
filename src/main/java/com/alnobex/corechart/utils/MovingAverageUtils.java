package com.alnobex.corechart.utils;

/**
 * Running moving averages that need only the previous average.
 */
public class MovingAverageUtils {

    /**
     * The n-period average that takes one new value in: (previous * (n - 1) + value) / n. With
     * previous 10, value 20 and n 5 this is 12.
     */
    public static float movingAverage(float previous, float value, int n) {
        return (previous * (n - 1) + value) / n;
    }
}
