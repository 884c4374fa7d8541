/*
 * Paints a row of coloured calendar markers along a chart, one for each CalendarLight whose level
 * is negative. The chart is fixed at construction and setCalendarLights supplies the list. onDraw
 * maps each light's xValue through the chart's left-axis transformer and places every marker at
 * 0.73 of the content rect's bottom edge. hide stops all drawing until visible is set back to
 * true.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;

import java.util.ArrayList;

public class StarView extends View {
    protected BarLineChartBase chart;
    Paint paint;
    private float dotRadius;
    private float ringRadius;
    /**
     * Only read in drawStars; the list is held by reference, so later changes to it appear on the
     * next draw.
     */
    private ArrayList<CalendarLight> calendarLights;
    public boolean visible = true;

    public StarView(Context context, BarLineChartBase chart) {
        super(context);
        this.chart = chart;

        //先初始化资源
        dotRadius = ChartUtils.convertDpToPixel(3.5f);
        ringRadius = ChartUtils.convertDpToPixel(2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(ChartUtils.convertDpToPixel(14));

    }

    /**
     * 设置日历数据
     *
     * @param calendarLights
     */
    public void setCalendarLights(ArrayList<CalendarLight> calendarLights) {
        this.calendarLights = calendarLights;
    }

    public void hide() {
        visible = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStars(canvas);
    }

    /**
     * 画日历点
     */
    public void drawStars(Canvas canvas) {
        if (calendarLights == null | !visible) {
            return;
        }
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        // Interleaved x,y pairs; every y slot stays 0 because only the mapped x is used and the
        // height is fixed.
        float[] pos = new float[calendarLights.size() * 2];
        for (int i = 0; i < calendarLights.size(); i++) {
            pos[i * 2] = calendarLights.get(i).xValue;
        }
        trans.mapPointsBase(pos);
        for (int i = 0; i < calendarLights.size(); i++) {
            CalendarLight light = calendarLights.get(i);
            // Only negative levels are drawn here, and the level is negated to pick the colour,
            // e.g. level -4 gives type 4.
            if (light.level < 0) {
                drawDot(canvas, colorForType(-light.level), pos[i * 2], chart.getContentRect().bottom * 0.73f, dotRadius, ringRadius, paint);
            }
        }
    }

    /**
     * Maps a type to a marker colour: 3, 4 and 5 each get their own colour, and any other value,
     * including 1, 2 and 0, falls to the default.
     */
    int colorForType(int type) {
        int color;
        switch (type) {
            case 3:
                color = Color.rgb(71, 176, 24);
                break;
            case 4:
                color = Color.rgb(254, 173, 46);
                break;
            case 5:
                color = Color.rgb(243, 83, 46);
                break;
            default:
                color = Color.rgb(63, 151, 227);
                break;
        }
        return color;
    }

    private void drawDot(Canvas c, int color, float x, float y, float r1, float r2,
                         Paint paint) {
        // Draws a halo at alpha 76 of 255 with radius r1, then a smaller solid core of radius r2
        // on top.
        paint.setColor(Color.argb(76, Color.red(color),
                Color.green(color), Color.blue(color)));
        paint.setStyle(Paint.Style.FILL);
        c.drawCircle(x, y, r1, paint);
        paint.setColor(color);
        c.drawCircle(x, y, r2, paint);
    }
}
