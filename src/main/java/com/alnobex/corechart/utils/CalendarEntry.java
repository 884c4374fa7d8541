/*
 * Holds one calendar event's title lines, result, forecast, last value, time and level; every
 * field is public and filled by its callers.
 */
package com.alnobex.corechart.utils;

import java.util.ArrayList;

/**
 * One economic-calendar event of a CalendarLight.
 */
public class CalendarEntry {
    public String[] titleLines;
    public String result;
    public String forecast;
    public String lastValue;
    public int dataType;
    public String time;
    public int level;
    /**
     * Starts as an empty list, so effect chips can be added without a null check.
     */
    public ArrayList<CalendarEffect> influenceDesc = new ArrayList<>();
}
