package com.alnobex.corechart.utils;

import android.graphics.Color;

/**
 * Default colours of the chart parts. Up is red and down is green, as in CandleDataSet's own
 * defaults; the day and night pairs are the text and grid colours of the two skins.
 */
public class ChartColors {

    /** neutral, rise, fall */
    public static int[] priceColors = {Color.parseColor("#999999"), Color.parseColor("#E95B42"), Color.parseColor("#16AB49")};

    /** first, second and third indicator line */
    public static int[] indicatorColors = {Color.parseColor("#F5A623"), Color.parseColor("#4A90E2"), Color.parseColor("#BD10E0")};

    public static int neutralShadowColor = Color.parseColor("#999999");
    public static int neutralBodyColor = Color.parseColor("#999999");
    public static int highlightColor = Color.parseColor("#4A4A4A");
    public static int bandLineColor = Color.parseColor("#7ED321");
    public static int markColor = Color.parseColor("#FF8C00");
    public static int auxTextColor = Color.parseColor("#666666");
    public static int auxLineColor = Color.parseColor("#CCCCCC");
    public static int textColor = Color.parseColor("#666666");
    public static int gridColor = Color.parseColor("#E5E5E5");
    public static int lineColor = Color.parseColor("#4A90E2");

    public static int dayTextColor = Color.parseColor("#666666");
    public static int dayGridColor = Color.parseColor("#E5E5E5");
    public static int nightTextColor = Color.parseColor("#9B9B9B");
    public static int nightGridColor = Color.parseColor("#2F3442");
}
