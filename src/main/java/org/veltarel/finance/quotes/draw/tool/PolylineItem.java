/*
 * Draws an open polyline, tool type 4, with any number of points; getRequiredPointCount returns -1
 * to say so. The first tap creates the module through the base class. Every later tap reaches
 * addInitPoint, which appends a point and keeps the module at status 0 so the next tap comes back
 * here. drawShapes draws each point marker and a segment between each consecutive pair, and
 * hitTest accepts a touch near any segment. The base class's notifyAllModules counts such a module
 * as valid once it has two points.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.veltarel.finance.quotes.draw.module.KPointModule;

/**
 * Description: 折线
 */

public class PolylineItem extends BaseDrawTool{
    public PolylineItem(Context context) {
        super(context);
    }

    @Override
    public int getToolType() {
        return 4;
    }

    @Override
    public void init() {

    }

    @Override
    protected int hitTest(MotionEvent event, int index) {
        // Walks consecutive pairs. With a single point there are none, and -1 is returned.
        for (int i = 0; i < modules.get(index).points.size() - 1; i++) {
            KPointModule p1 = modules.get(index).points.get(i);
            KPointModule p2 = modules.get(index).points.get(i + 1);
            if (isPointInSegmentBounds(p1, p2, event)) {
                // 在矩形范围内，再检查是否真的在线上
                if (isNearLine(p1, p2, event)) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    protected void addInitPoint(MotionEvent event) {
        modules.get(modules.size() - 1).points.add(createPoint(event));
        // Status 0 keeps findNewModuleIndex returning this module, so the shape grows on each tap
        // until its status is changed elsewhere.
        modules.get(modules.size() - 1).editStatus = 0;
        chartView.invalidate();

        // Passes the index of the point just added: 1 for the second point, 2 for the third.
        chartView.notifyLabelChanged(event, modules.get(modules.size() - 1).points.size() - 1, getToolName(), getRequiredPointCount());

    }

    @Override
    protected void onPointDrag(int selectedIndex, MotionEvent event) {

    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus == 1) {
                continue;
            }
            paint.setColor(modules.get(i).color);
            paint.setStrokeWidth(modules.get(i).strokeWidth);

            if (canDraw(modules.get(i))) {
                for (KPointModule point : modules.get(i).points) {
                    drawPoint(paint, canvas, point.x, point.y);
                }

                // drawPoint left the paint in FILL style, so STROKE is set again before the
                // segments are drawn.
                paint.setStyle(Paint.Style.STROKE);
                for (int j = 1; j < modules.get(i).points.size(); j++) {
                    currentPoint = modules.get(i).points.get(j);
                    canvas.drawLine(modules.get(i).points.get(j - 1).x, modules.get(i).points.get(j - 1).y, currentPoint.x, currentPoint.y, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    public String getToolName() {
        return "折线";
    }

    @Override
    public int getRequiredPointCount() {
        return -1;
    }
}
