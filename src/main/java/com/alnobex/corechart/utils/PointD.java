package com.alnobex.corechart.utils;

/**
 * A point in chart values, as MatrixTransformer.pixelToValue returns it.
 */
public class PointD {

    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointD, x: " + x + ", y: " + y;
    }
}
