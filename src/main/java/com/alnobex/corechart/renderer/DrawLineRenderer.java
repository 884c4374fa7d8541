/*
 * Draws the user-drawn chart objects in a list of KDrawLineData by sending each item to one of
 * eleven drawing renderers, all built for the same chart in the constructor. The list is set from
 * outside through setLineData and read on each drawLines call. Items marked as being edited or
 * hidden are skipped, and each of the rest is routed by its numeric type.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;

import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.drawing.ArrowRenderer;
import com.alnobex.corechart.drawing.BaseLineRenderer;
import com.alnobex.corechart.drawing.CircleRenderer;
import com.alnobex.corechart.drawing.GoldenRatioRenderer;
import com.alnobex.corechart.drawing.HorizontalLineRenderer;
import com.alnobex.corechart.drawing.LineDataRenderer;
import com.alnobex.corechart.drawing.OvalRenderer;
import com.alnobex.corechart.drawing.PolylineRenderer;
import com.alnobex.corechart.drawing.RayRenderer;
import com.alnobex.corechart.drawing.RectangleRenderer;
import com.alnobex.corechart.drawing.SegmentRenderer;
import com.alnobex.corechart.drawing.TextRenderer;
import com.alnobex.corechart.interfaces.IMainCandleChart;

import java.util.List;

public class DrawLineRenderer {

    private IMainCandleChart chart;
    private BaseLineRenderer rayDrawer;
    private BaseLineRenderer segmentDrawer;
    private BaseLineRenderer fibonacciDrawer;
    private BaseLineRenderer priceChannelDrawer;
    private BaseLineRenderer trendLineDrawer;
    private BaseLineRenderer parallelChannelDrawer;
    private BaseLineRenderer arrowDrawer;
    private BaseLineRenderer rectangleDrawer;
    private BaseLineRenderer textDrawer;
    private BaseLineRenderer circleDrawer;
    private BaseLineRenderer polygonDrawer;

    private List<KDrawLineData> lineData;

    /**
     * Each renderer is created once and reused for every item of its type; the field a renderer is
     * stored in decides which type number reaches it.
     */
    public DrawLineRenderer(IMainCandleChart chart) {
        this.chart = chart;
        rayDrawer = new HorizontalLineRenderer(chart);
        segmentDrawer = new SegmentRenderer(chart);
        fibonacciDrawer = new ArrowRenderer(chart);
        priceChannelDrawer = new RayRenderer(chart);
        trendLineDrawer = new PolylineRenderer(chart);
        parallelChannelDrawer = new RectangleRenderer(chart);
        arrowDrawer = new CircleRenderer(chart);
        rectangleDrawer = new OvalRenderer(chart);
        textDrawer = new LineDataRenderer(chart);
        circleDrawer = new GoldenRatioRenderer(chart);
        polygonDrawer = new TextRenderer(chart);
    }

    /**
     * Stores the caller's list reference; later changes to that list show up on the next draw.
     */
    public void setLineData(List<KDrawLineData> lineData) {
        this.lineData = lineData;
    }

    /**
     * With no list set, nothing is drawn.
     */
    public void drawLines(Canvas c) {
        if (null == lineData) {
            return;
        }
        for (KDrawLineData data : lineData) {
            // An edit or show status of 1 leaves the item out.
            if (data.editStatus == 1 || data.showStatus == 1) {
                continue;
            }
            // Types 0 to 10 map to the horizontal line, segment, ray, arrow, polyline, rectangle,
            // circle, oval, line data, golden ratio and text renderers, in that order; any other
            // type is ignored.
            switch (data.type) {
                case 0:
                    rayDrawer.draw(data, c);
                    break;
                case 1:
                    segmentDrawer.draw(data, c);
                    break;
                case 2:
                    priceChannelDrawer.draw(data, c);
                    break;
                case 3:
                    fibonacciDrawer.draw(data, c);
                    break;
                case 4:
                    trendLineDrawer.draw(data, c);
                    break;
                case 5:
                    parallelChannelDrawer.draw(data, c);
                    break;
                case 6:
                    arrowDrawer.draw(data, c);
                    break;
                case 7:
                    rectangleDrawer.draw(data, c);
                    break;
                case 8:
                    textDrawer.draw(data, c);
                    break;
                case 9:
                    circleDrawer.draw(data, c);
                    break;
                case 10:
                    polygonDrawer.draw(data, c);
                    break;
            }
        }
    }
}
