/*
 * Draws straight line segments between two taps. addInitPoint appends each tap to the newest
 * module and marks it editStatus 1. drawShapes strokes the inherited path from the first point to
 * the second, and hitTest accepts touches that pass both range checks against the endpoints.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * <p>
 * 线段
 */
public class SegmentTool extends BaseDrawTool {

    public SegmentTool(Context context) {
        super(context);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected int hitTest(MotionEvent event, int index) {
        // The touch must pass both the x and the y range check against points 0 and 1; otherwise
        // -1 reports no hit.
        if (!(isInXRange(modules.get(index).points.get(0), modules.get(index).points.get(1), event) && isInYRange(modules.get(index).points.get(0), modules.get(index).points.get(1), event))) {
            return -1;
        }

        return index;
    }

    @Override
    public void init() {

    }

    @Override
    protected void addInitPoint(MotionEvent event) {

        // Each tap is appended to the newest module, sets editStatus 1 and reports label step 1.
        modules.get(modules.size() - 1).points.add(createPoint(event));
        modules.get(modules.size() - 1).editStatus = 1;
        chartView.invalidate();
        chartView.notifyLabelChanged(event, 1, getToolName(), getRequiredPointCount());
    }

    @Override
    protected void onPointDrag(int index, MotionEvent event) {

    }

    @Override
    public void drawShapes(Canvas canvas) {

        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus == 1) continue;
            paint.setColor(modules.get(i).color);
            paint.setStrokeWidth(modules.get(i).strokeWidth);
            if (!canDraw(modules.get(i))) continue;

            // Point 0 is always anchored and starts the inherited path. The path is reset first so
            // segments from earlier modules are not redrawn.
            currentPoint = modules.get(i).points.get(0);
            drawPoint(paint, canvas, currentPoint.x, currentPoint.y);
            path.reset();
            path.moveTo(currentPoint.x, currentPoint.y);
            // The segment to point 1 is added only when editStatus is 1. Otherwise the path holds
            // just a move and no line is stroked.
            if (modules.get(i).editStatus == 1) {
                currentPoint = modules.get(i).points.get(1);
                drawPoint(paint, canvas, currentPoint.x, currentPoint.y);
                path.lineTo(currentPoint.x, currentPoint.y);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public int getRequiredPointCount() {
        return 2;
    }


    @Override
    public String getToolName() {
        return "线段";
    }

    @Override
    public int getToolType() {
        return 1;
    }
}
