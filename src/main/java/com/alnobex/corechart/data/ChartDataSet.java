package com.alnobex.corechart.data;

/**
 * One point of the x axis: its label, its x position in chart values and its time stamp
 * (0 for the blank bars on the right).
 */
public class ChartDataSet {

    public String label;

    public float position;

    public long time;

    public ChartDataSet(String label, float position, long time) {
        this.label = label;
        this.position = position;
        this.time = time;
    }

    @Override
    public String toString() {
        return "ChartDataSet, label: " + label + " position: " + position + " time: " + time;
    }
}
