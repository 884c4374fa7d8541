package com.alnobex.corechart.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Economic-calendar events of one bar, drawn as a marker on the time chart: their x value, the
 * highest importance level (negative when the events are past), the marker type and, once drawn,
 * its pixel position.
 */
public class CalendarLight {
    public long xValue;
    public int level;
    public int type;
    public float[] position;
    public List<CalendarEntry> items = new ArrayList<>();
}
