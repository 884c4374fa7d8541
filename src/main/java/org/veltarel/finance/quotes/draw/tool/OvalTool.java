/*
 * Draws ovals on a chart from three points per module. Start and end share a height and give the
 * horizontal extent; the control point sits midway between them in x, and its y sets the vertical
 * half-height. addInitPoint adds the end point on the second tap and the control point on the
 * third. Until the control point exists, drawShapes previews the oval with one from
 * createMidPoint, offset from the end point by a dp amount that depends on width. onDrag keeps the
 * control point centred in x, and hitTest accepts touches in a band built from fixed-pixel
 * handles.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.draw.module.KPointModule;

public class OvalTool extends BaseDrawTool {

    private KPointModule startPoint; // 起始点
    private KPointModule endPoint; // 结束点
    private KPointModule controlPoint; // 控制点

    private Path ovalPath;
    private int largeOffset;
    private int smallOffset;
    private int widthThreshold; // 不超过此宽度的椭圆用大偏移
    /**
     * A pixel distance, not dp, that hitTest uses to place the four handles around the oval.
     */
    private int handleSpacing = 50;

    private KPointModule topHandle, bottomHandle, leftHandle, rightHandle;

    public OvalTool(Context context) {
        super(context);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected void onPointDrag(int i, MotionEvent e) {
    }

    @Override
    public String getToolName() {
        return "平行线";
    }

    @Override
    public int getRequiredPointCount() {
        return 3;
    }

    @Override
    protected void addInitPoint(MotionEvent e) {
        startPoint = getLastModule().points.get(0);
        if (getLastModule().points.size() == 1) {
            // Second tap: the end point takes the snapped touch x and the start point's height,
            // and editStatus is set to 0 until the control point is added.
            endPoint = createPoint(startPoint.y, e);
            getLastModule().points.add(endPoint);
            getLastModule().editStatus = 0;
            chartView.notifyLabelChanged(e, 1, getToolName(), getRequiredPointCount());
        } else {
            // Third tap: this reads the endPoint field rather than the module's point 1, so it
            // relies on that field still holding this module's end point; editStatus then becomes
            // 1.
            controlPoint = createPointAt((startPoint.x + endPoint.x) / 2, e);
            getLastModule().points.add(controlPoint);
            getLastModule().editStatus = 1;
            chartView.notifyLabelChanged(e, 2, getToolName(), getRequiredPointCount());
        }
        chartView.invalidate();
    }

    // 创建基础点
    private KPointModule createPoint(float y, MotionEvent e) {
        KPointModule point = new KPointModule();
        point.x = snapToGrid(e.getX());
        point.sourxX = point.x;
        point.y = y;
        return point;
    }

    // 在指定x处按触摸的y创建控制点
    private KPointModule createPointAt(float x, MotionEvent e) {
        KPointModule point = new KPointModule();
        point.x = x;
        point.sourxX = x;
        point.y = e.getY();
        return point;
    }

    @Override
    public boolean onDrag(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (selectedIndex != -1) {
            if (modules.get(selectedIndex).dragPoint == 0) { // 拖拽起始点
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).x = snapToGrid(e2.getX());
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).sourxX = snapToGrid(e2.getX());
                // Moving the start point also recentres the control point in x and shifts all
                // three points by dy, so the oval moves up or down with the drag.
                modules.get(selectedIndex).points.get(2).x = (modules.get(selectedIndex).points.get(0).x + modules.get(selectedIndex).points.get(1).x) / 2;
                // 同时上下移动
                for (KPointModule pm : modules.get(selectedIndex).points) {
                    pm.y -= dy;
                }
            } else if (modules.get(selectedIndex).dragPoint == 1) { // 拖拽结束点
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).x = snapToGrid(e2.getX());
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).sourxX = snapToGrid(e2.getX());
                // Moving the end point changes only its x and recentres the control point; heights
                // stay as they are.
                modules.get(selectedIndex).points.get(2).x = (modules.get(selectedIndex).points.get(1).x + modules.get(selectedIndex).points.get(0).x) / 2;
            } else if (modules.get(selectedIndex).dragPoint == 2) { // 拖拽控制点

                // The control point follows the touch height, truncated to a whole pixel, which
                // changes the oval's vertical size.
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).y = (int) e2.getY();

            } else { // 整体拖拽
                for (int k = 0; k < modules.get(selectedIndex).points.size(); k++) {
                    KPointModule pm = modules.get(selectedIndex).points.get(k);
                    // Whole-shape drag: each x is re-derived from the running sourxX rather than
                    // from the previous snapped x.
                    pm.sourxX -= dx;
                    LogUtils.error("drawtracesourx", pm.sourxX, dx);
                    pm.x = snapToGrid(pm.sourxX);
                    pm.y -= dy;
                }
                // Snapping each x on its own can leave the control point off centre, so it is set
                // back to the midpoint when present.
                if (modules.get(selectedIndex).points.size() == 3) {
                    modules.get(selectedIndex).points.get(2).x = (modules.get(selectedIndex).points.get(0).x + modules.get(selectedIndex).points.get(1).x) / 2;
                }
            }
            chartView.invalidate();
            chartView.onDrag(e2);
        }
        return false;
    }

    @Override
    protected int hitTest(MotionEvent e, int index) {
        // Expects three points. Handles sit handleSpacing px left and right of the smaller x on
        // the start height, and above and below the control point. A hit lies on or outside the
        // ellipse from the right and top handles (a, b) and on or inside the one from the left and
        // bottom handles (a2, b2), both centred at (control x, start y). With start (100, 300),
        // end (300, 300) and control (200, 220): a = 50, b = 30, a2 = 150, b2 = 130; a touch at
        // (200, 200) gives 11.1 and 0.59, so it hits.
        startPoint = modules.get(index).points.get(0);
        endPoint = modules.get(index).points.get(1);
        controlPoint = modules.get(index).points.get(2);

        LogUtils.error("drawtraceTouch", startPoint.x, e.getX());
        rightHandle = new KPointModule(Math.min(startPoint.x, endPoint.x) + handleSpacing, startPoint.y);
        topHandle = new KPointModule(controlPoint.x, startPoint.y < controlPoint.y ? controlPoint.y - handleSpacing : controlPoint.y + handleSpacing);
        leftHandle = new KPointModule(Math.min(startPoint.x, endPoint.x) - handleSpacing, startPoint.y);
        bottomHandle = new KPointModule(controlPoint.x, startPoint.y < controlPoint.y ? controlPoint.y + handleSpacing : controlPoint.y - handleSpacing);

        float ovalCenterX = controlPoint.x;
        float ovalCenterY = startPoint.y;

        if (Math.abs(startPoint.x - controlPoint.x) > Math.abs(startPoint.y - controlPoint.y)) {
            float a = Math.abs(rightHandle.x - topHandle.x);
            float b = Math.abs(rightHandle.y - topHandle.y);

            float a2 = Math.abs(leftHandle.x - bottomHandle.x);
            float b2 = Math.abs(leftHandle.y - bottomHandle.y);

            // 检查点是否落在两个椭圆之间
            if (Math.pow(e.getX() - ovalCenterX, 2) / Math.pow(a, 2) + Math.pow(e.getY() - ovalCenterY, 2) / Math.pow(b, 2) >= 1) {
                if (Math.pow(e.getX() - ovalCenterX, 2) / Math.pow(a2, 2) + Math.pow(e.getY() - ovalCenterY, 2) / Math.pow(b2, 2) <= 1) {
                    return index;
                }
            }

        } else {
            float a = Math.abs(rightHandle.x - topHandle.x);
            float b = Math.abs(rightHandle.y - topHandle.y);

            float a2 = Math.abs(leftHandle.x - bottomHandle.x);
            float b2 = Math.abs(leftHandle.y - bottomHandle.y);

            // 检查点是否落在两个椭圆之间
            if (Math.pow(e.getX() - ovalCenterX, 2) / Math.pow(a, 2) + Math.pow(e.getY() - ovalCenterY, 2) / Math.pow(b, 2) >= 1) {
                if (Math.pow(e.getX() - ovalCenterX, 2) / Math.pow(a2, 2) + Math.pow(e.getY() - ovalCenterY, 2) / Math.pow(b2, 2) <= 1) {
                    return index;
                }
            }
        }

        return -1;
    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus != 1) {
                ovalPath.reset();

                paint.setColor(modules.get(i).color);
                paint.setStrokeWidth(modules.get(i).strokeWidth);

                if (canDraw(modules.get(i))) {
                    for (KPointModule pm : modules.get(i).points) {
                        drawPoint(paint, canvas, pm.x, pm.y);
                    }
                }
                startPoint = modules.get(i).points.get(0);
                // A module with only two points is still being placed, so the preview is drawn
                // whether or not it is selected.
                if (modules.get(i).points.size() == 2) { // 控制点尚未确定
                    endPoint = modules.get(i).points.get(1);
                    controlPoint = createMidPoint(startPoint, endPoint);

                    if (controlPoint.y < startPoint.y) {
                        // The box spans start x to end x and mirrors the control height about the
                        // start height: start (100, 300), end (300, 300) and control (200, 220)
                        // give top 220 and bottom 2 * 300 - 220 = 380.
                        ovalPath.addOval(startPoint.x, controlPoint.y, endPoint.x, startPoint.y * 2 - controlPoint.y, Path.Direction.CCW);
                    } else {
                        ovalPath.addOval(startPoint.x, startPoint.y * 2 - controlPoint.y, endPoint.x, controlPoint.y, Path.Direction.CCW);
                    }

                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(ovalPath, paint);
                } else if (isSelected(modules.get(i))) { // 完成

                    endPoint = modules.get(i).points.get(1);
                    controlPoint = modules.get(i).points.get(2);

                    if (controlPoint.y < startPoint.y) {
                        ovalPath.addOval(startPoint.x, controlPoint.y, endPoint.x, startPoint.y * 2 - controlPoint.y, Path.Direction.CCW);
                    } else {
                        ovalPath.addOval(startPoint.x, startPoint.y * 2 - controlPoint.y, endPoint.x, controlPoint.y, Path.Direction.CCW);
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(ovalPath, paint);
                }
            }
        }
    }

    // 计算偏移后的y坐标，超出视图高度时改为向上偏移
    private float clampOffset(float baseY, boolean isLarge) {
        // Offsets below baseY, or above it when that passes the view height: with an offset of 150
        // px, baseY 300 gives 450, but in a view 400 px tall it gives 150.
        float finalOffset = baseY + (isLarge ? largeOffset : smallOffset);
        if (finalOffset > chartView.getHeight()) {
            finalOffset = baseY - (isLarge ? largeOffset : smallOffset);
        }
        return finalOffset;
    }

    // 创建中间点（控制点）
    private KPointModule createMidPoint(KPointModule start, KPointModule end) {
        KPointModule midPoint = new KPointModule();
        midPoint.x = (end.x + start.x) / 2;
        midPoint.sourxX = (end.x + start.x) / 2;
        // Narrow ovals, up to widthThreshold wide, get the large offset and wider ones the small
        // offset, both measured from the end point's height.
        if (Math.abs(end.x - start.x) <= widthThreshold) {
            midPoint.y = clampOffset(end.y, true);
        } else {
            midPoint.y = clampOffset(end.y, false);
        }
        return midPoint;
    }

    @Override
    public void init() {
        ovalPath = new Path();
        largeOffset = AppUtils.dpToPx(context, 50);
        smallOffset = AppUtils.dpToPx(context, 20);
        // The width threshold equals the large offset, which is 50 dp in pixels.
        widthThreshold = largeOffset;
    }

    @Override
    public int getToolType() {
        return 7;
    }
}
