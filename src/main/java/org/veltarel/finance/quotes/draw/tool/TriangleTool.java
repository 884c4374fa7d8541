/*
 * Draws triangles from three taps. addInitPoint appends each tap to the newest module, and
 * drawShapes joins the points in tap order into a closed path. hitTest tests each edge, including
 * the closing edge from the last point back to the first.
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
 * 三角形
 */
public class TriangleTool extends BaseDrawTool {

    /**
     * Shared by all modules and reset before each one; it is created in init.
     */
    private Path trianglePath;

    public TriangleTool(Context context) {
        super(context);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected int hitTest(MotionEvent event, int index) {
        // Point j is paired with j+1, and the last point wraps to point 0, so three points give
        // (0,1), (1,2) and (2,0). A touch within both the x and the y range of any pair is a hit.
        for (int j = 0; j < modules.get(index).points.size(); j++) {
            KPointModule p1;
            KPointModule p2;

            if (j == modules.get(index).points.size() - 1) {
                p1 = modules.get(index).points.get(j);
                p2 = modules.get(index).points.get(0);
            } else {
                p1 = modules.get(index).points.get(j);
                p2 = modules.get(index).points.get(j + 1);
            }
            if (isInXRange(p1, p2, event) && isInYRange(p1, p2, event)) {

                return index;
            }
        }


        return -1;
    }

    @Override
    public void init() {
        trianglePath = new Path();
    }

    @Override
    protected void addInitPoint(MotionEvent event) {

        getLastModule().points.add(createPoint(event));
        // At two points editStatus becomes 0 and the label reports step 1. Any other count sets
        // editStatus 1 and label step 2.
        if (getLastModule().points.size() == 2) {
            getLastModule().editStatus = 0;
            chartView.notifyLabelChanged(event, 1, getToolName(), getRequiredPointCount());
        } else {
            getLastModule().editStatus = 1;
            chartView.notifyLabelChanged(event, 2, getToolName(), getRequiredPointCount());
        }
        chartView.invalidate();
    }

    @Override
    protected void onPointDrag(int index, MotionEvent event) {

    }

    @Override
    public void drawShapes(Canvas canvas) {

        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus == 1) continue;
            trianglePath.reset();
            paint.setColor(modules.get(i).color);
            paint.setStrokeWidth(modules.get(i).strokeWidth);
            // Hidden modules and those canDraw rejects are skipped, and every remaining point gets
            // an anchor.
            if (!canDraw(modules.get(i))) continue;
            for (KPointModule p : modules.get(i).points) {
                drawPoint(paint, canvas, p.x, p.y);
            }

            trianglePath.reset();
            // The path starts at point 0, runs through each later point in tap order, and closes
            // at the last one. With only two points it is a single line out and back.
            for (int j = 0; j < modules.get(i).points.size(); j++) {
                //画线

                if (j == 0) {
                    trianglePath.moveTo(modules.get(i).points.get(j).x, modules.get(i).points.get(j).y);
                } else {
                    trianglePath.lineTo(modules.get(i).points.get(j).x, modules.get(i).points.get(j).y);
                    if (j == modules.get(i).points.size() - 1) {
                        trianglePath.close();
                    }
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(trianglePath, paint);
        }
    }

    @Override
    public int getRequiredPointCount() {
        return 3;
    }

    @Override
    public String getToolName() {
        return "三角形";
    }


    @Override
    public int getToolType() {
        return 8;
    }
}
