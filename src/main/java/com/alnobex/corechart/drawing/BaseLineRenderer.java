/*
 * Base for drawing-object renderers. It holds the chart used for coordinate mapping, plus one
 * anti-aliased Paint and one Path that each subclass reuses and reconfigures on every draw call.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public abstract class BaseLineRenderer {

    protected Paint paint;

    protected Path path;

    protected IMainCandleChart chart;

    public BaseLineRenderer(IMainCandleChart chart) {
        this.chart = chart;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }


    /**
     * 画线
     */
    public abstract void draw(KDrawLineData drawLineData, Canvas c);
}
