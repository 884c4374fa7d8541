package com.alnobex.corechart.utils;

/**
 * One market effect of an economic-calendar event, shown as a chip on its card: its text and its
 * direction (positive up, negative down, 0 none; a magnitude other than 1 is a strong effect).
 */
public class CalendarEffect {
    public int effect;
    public String desc;
}
