/*
 * Holds chart-wide default sizes, counts and spacing as public static fields that are not final,
 * so any code can read them, and an assignment anywhere changes the value for every later reader
 * in the process.
 */
package com.alnobex.corechart.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults for Objects used in chart.
 */
public class ChartDefaults {
    public static int arrowSize = 6;
    public static int iconSize = 12;
    public static int tooltipPadding = 24;
    public static int gridTextSize = 12;
    public static int dashLength = 3;
    public static int gridLineWidth = 6;
    public static int selectionPadding = 24;
    public static int edgeWidth = 4;
    public static int smallTextSize = 12;
    public static int borderWidth = 2;
    public static int maxTickCount = 50;
    public static int axisPadding = 12;
    public static int labelTextSize = 20;
    public static int tickSpacing = 6;
    public static int cornerRadius= 14;
    public static int defaultScale = 1;
    public static int lineSpacing = 26;
    public static int pointRadius  = 12;
    public static int titleTextSize = 14;

    public static int legendTextSize = 12;
    public static int thinStrokeWidth = 7;
    public static int tickLength = 6;
    public static int largeTextSize = 26;
    public static int dotRadius = 8;
    public static int axisLabelSize = 14;
    public static int minDecimalDigits = 3;
    public static int maxDecimalDigits = 3;
    public static int labelGap = 9;
    public static int barGap = 9;
    public static int barWidth = 20;
    /**
     * Zero-length array: any index into it throws, so readers must check its length first.
     */
    public static int noIntValues[] = new int[]{};
    public static int marginTop = 10;
    public static int marginLeft = 20;
    public static int marginRight = 10;
    /**
     * A single list instance shared by every user of the class; additions anywhere are seen
     * everywhere, and nothing here ever clears it.
     */
    public static List<Integer> pendingIndexes = new ArrayList<Integer>();
    public static int subtitleTextSize = 14;
 
    /**
     * Eight slots created once and all zero until written; every caller reads and writes the same
     * slots.
     */
    public static int tickBuffer[]= new int[8];
}
