/*
 * Draws axis-aligned rectangles from two taps taken as opposite corners. addInitPoint appends each
 * tap to the newest module, and hitTest accepts touches near the edges. drawShapes builds each
 * outline in one shared Path that is reset for every module.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import org.veltarel.finance.quotes.draw.module.KPointModule;

/**
 * <p>
 * 矩形
 */
public class RectangleTool extends BaseDrawTool {
    /**
     * Reused for every module and reset before each one, so no outline carries over. It is created
     * in init, which must run before drawShapes.
     */
    private Path rectPath;
    /**
     * Scratch references to the two corners of the module being drawn, refreshed on each pass.
     */
    private KPointModule startPoint;
    private KPointModule endPoint;

    public RectangleTool(Context context) {
        super(context);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected int hitTest(MotionEvent event, int index) {
        if (isInXRange(modules.get(index).points.get(0), modules.get(index).points.get(1), event)) {
            // A touch counts when it is in the x range of the two corners and within lineTolerance
            // of any edge's x or y.
            if (Math.abs(event.getY() - modules.get(index).points.get(0).y) < lineTolerance || Math.abs(event.getY() - modules.get(index).points.get(1).y) < lineTolerance ||
                    Math.abs(event.getX() - modules.get(index).points.get(0).x) < lineTolerance || Math.abs(event.getX() - modules.get(index).points.get(1).x) < lineTolerance) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public void init() {
        rectPath = new Path();

    }

    @Override
    protected void addInitPoint(MotionEvent event) {
        // Every tap sets editStatus 1 and reports label step 1, whether it is the first corner or
        // the second.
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
            rectPath.reset();
            paint.setColor(modules.get(i).color);
            paint.setStrokeWidth(modules.get(i).strokeWidth);
            // Anchors are drawn only when canDraw allows, but a false result here does not skip
            // the outline below.
            if (canDraw(modules.get(i))) {
                for (KPointModule p : modules.get(i).points) {
                    drawPoint(paint, canvas, p.x, p.y);
                }
            }
            // The outline is stroked only when isSelected reports true for the module.
            if (isSelected(modules.get(i))) {
                startPoint = modules.get(i).points.get(0);
                endPoint = modules.get(i).points.get(1);
                //画线
                rectPath.moveTo(startPoint.x, startPoint.y);
                // From the start corner the path visits (start.x, end.y), then end, then (end.x,
                // start.y), and closes. For example, start (10,20) and end (50,80) trace (10,20),
                // (10,80), (50,80), (50,20).
                rectPath.lineTo(startPoint.x, endPoint.y);
                rectPath.lineTo(endPoint.x, endPoint.y);
                rectPath.lineTo(endPoint.x, startPoint.y);
                rectPath.close();
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(rectPath, paint);
            }
        }
    }

    @Override
    public int getRequiredPointCount() {
        return 2;
    }

    @Override
    public String getToolName() {
        return "矩形";
    }

    @Override
    public int getToolType() {
        return 5;
    }
}
