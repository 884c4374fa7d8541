/*
 * Places, hit-tests, moves and draws circles on a chart, each stored as a module whose two points
 * share a height. addInitPoint takes the first point already in the last module and adds the
 * second at the touch x. hitTest and drawShapes both centre the circle midway between the two x
 * values on the first point's y, with a radius of half their gap, so the touch area matches the
 * outline. init must run before drawShapes, which reuses the path that init creates.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import org.veltarel.finance.quotes.draw.module.KPointModule;

public class CircleTool extends BaseDrawTool {

    private KPointModule startPoint; // 起始点
    private KPointModule endPoint; // 结束点

    private Path path;

    public CircleTool(Context context) {
        super(context);
    }

    @Override
    protected int hitTest(MotionEvent e, int i) {
        // With x 100 and 300 at y 50, the centre is (200, 50) and the radius 100; a touch at (250,
        // 120) gives 2500 + 4900 = 7400, which is at most 10000, so it hits.
        float x = (modules.get(i).points.get(0).x + modules.get(i).points.get(1).x) / 2;
        float radius = Math.abs(modules.get(i).points.get(1).x - modules.get(i).points.get(0).x) / 2;

        float y = modules.get(i).points.get(0).y;

        if (Math.pow(Math.abs(x - e.getX()), 2) + Math.pow(Math.abs(y - e.getY()), 2) <= radius * radius) {
            return i;
        }

        return -1;
    }

    @Override
    protected void onPointDrag(int i, MotionEvent e) {

    }

    @Override
    protected void addInitPoint(MotionEvent e) {
        // Expects the last module to hold its first point already; the new point becomes point 1
        // and the module's editStatus becomes 1 before the redraw and the label update.
        startPoint = modules.get(modules.size() - 1).points.get(0);
        KPointModule pointModule = createPoint(startPoint.y, e);
        modules.get(modules.size() - 1).points.add(pointModule);
        modules.get(modules.size() - 1).editStatus = 1;
        chartView.invalidate();
        chartView.notifyLabelChanged(e, 1, getToolName(), getRequiredPointCount());
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    private KPointModule createPoint(float y, MotionEvent e) {
        KPointModule point = new KPointModule();
        point.x = snapToGrid(e.getX());
        point.sourxX = snapToGrid(e.getX()); // 记录原始x
        // The cast truncates toward zero, so a start height of 120.7 gives 120 and the two points
        // can differ by under a pixel.
        point.y = (int) y; // 与起始点同高
        return point;
    }

    @Override
    public boolean onDrag(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (selectedIndex != -1) {
            int dragIndex = modules.get(selectedIndex).dragPoint;

            if (dragIndex != -1) {
                modules.get(selectedIndex).points.get(dragIndex).x = snapToGrid(e2.getX());
                modules.get(selectedIndex).points.get(dragIndex).sourxX = snapToGrid(e2.getX());

                // Besides moving the grabbed point's x, the whole shape shifts by dy only when
                // point 1 is not right of point 0 (dragging point 1), or when point 0 is left of
                // point 1 (dragging point 0).
                if (dragIndex == 1) {
                    if (!(modules.get(selectedIndex).points.get(1).x > modules.get(selectedIndex).points.get(0).x)) {
                        for (KPointModule pm : modules.get(selectedIndex).points) {
                            pm.y -= dy;
                        }
                    }
                } else {
                    if (modules.get(selectedIndex).points.get(0).x < modules.get(selectedIndex).points.get(1).x) {
                        for (KPointModule pm : modules.get(selectedIndex).points) {
                            pm.y -= dy;
                        }
                    }
                }
            } else {
                // With no handle grabbed the whole circle moves; each x is re-derived from the
                // running sourxX rather than from the previous snapped x.
                for (KPointModule pm : modules.get(selectedIndex).points) {
                    pm.sourxX -= dx;
                    pm.x = snapToGrid(pm.sourxX);
                    pm.y -= dy;
                }
            }
            chartView.invalidate();
            chartView.onDrag(e2);
        }

        return false;
    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus != 1) {
                // Reset for each shape, so one shared path never holds circles from earlier modules
                // or frames.
                path.reset();

                paint.setColor(modules.get(i).color);
                paint.setStrokeWidth(modules.get(i).strokeWidth);

                if (canDraw(modules.get(i))) {
                    for (KPointModule pm : modules.get(i).points) {
                        drawPoint(paint, canvas, pm.x, pm.y);
                    }
                }

                if (isSelected(modules.get(i))) {
                    startPoint = modules.get(i).points.get(0);
                    endPoint = modules.get(i).points.get(1);
                    path.addCircle((startPoint.x + endPoint.x) / 2, startPoint.y, 1 * Math.abs((startPoint.x - endPoint.x) / 2), Path.Direction.CCW);
                    path.close();
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, paint);
                }
            }
        }
    }

    @Override
    public void init() {
        path = new Path();
    }

    @Override
    public int getToolType() {
        return 6;
    }

    @Override
    public String getToolName() {
        return "圆";
    }

    @Override
    public int getRequiredPointCount() {
        return 2;
    }
}
