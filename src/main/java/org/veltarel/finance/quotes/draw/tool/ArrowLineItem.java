/*
 * Draws a two-point arrow, tool type 3, on the chart edit view. The base class creates the module
 * with the first touch. The next touch reaches addInitPoint, which appends the end point, marks
 * the module as edited and updates the chart's label. drawShapes then draws both point markers,
 * the shaft and a filled triangular head built by drawArrowHead, sized in init. hitTest accepts a
 * touch only inside the segment's bounding box and within the line tolerance of the shaft.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;

import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.finance.util.AppUtils;

/**
 * Description: 箭头绘制
 */

public class ArrowLineItem extends BaseDrawTool {
    public ArrowLineItem(Context context) {
        super(context);
    }

    @Override
    public int getToolType() {
        return 3;
    }

    @Override
    protected int hitTest(MotionEvent event, int index) {
        // Both checks read points 0 and 1, so this relies on the module already having both ends.
        // The box test rejects touches beyond the ends, which isNearLine alone would accept
        // anywhere along the extended line.
        if (isPointInSegmentBounds(
                modules.get(index).points.get(0),
                modules.get(index).points.get(1), event)) {
            // 在矩形范围内，再检查是否真的在线上
            if (isNearLine(
                    modules.get(index).points.get(0),
                    modules.get(index).points.get(1),
                    event)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    protected void addInitPoint(MotionEvent event) {
        // With its second point added, status 1 makes canDraw and findEditingIndex treat the arrow
        // as complete and selected, and the label is told about point index 1.
        modules.get(modules.size() - 1).points.add(createPoint(event));
        modules.get(modules.size() - 1).editStatus = 1;
        chartView.invalidate();
        chartView.notifyLabelChanged(event, 1, getToolName(), getRequiredPointCount());

    }

    @Override
    protected void onPointDrag(int selectedIndex, MotionEvent event) {

    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            // showStatus 1 hides a module without removing it from the list.
            if (modules.get(i).showStatus == 1) {
                continue;
            }
            paint.setColor(modules.get(i).color);
            paint.setStrokeWidth(modules.get(i).strokeWidth);

            // Markers are drawn whenever canDraw passes, but the shaft and head only at status 1,
            // so an arrow with just its start point shows a single marker.
            if (canDraw(modules.get(i))) {
                for (KPointModule curPoint : modules.get(i).points) {
                    drawPoint(paint, canvas, curPoint.x, curPoint.y);
                }
                if (modules.get(i).editStatus == 1) {
                    currentPoint = modules.get(i).points.get(0);
                    // The shared path is reset so the head of another module is not drawn again.
                    // The moveTo and lineTo pair adds an open shaft segment with no area when
                    // filled.
                    path.reset();
                    path.moveTo(currentPoint.x, currentPoint.y);
                    currentPoint = modules.get(i).points.get(1);
                    path.lineTo(currentPoint.x, currentPoint.y);
                    canvas.drawLine(modules.get(i).points.get(0).x, modules.get(i).points.get(0).y, currentPoint.x, currentPoint.y, paint);

                    // 绘制实心箭头
                    drawArrowHead(
                            modules.get(i).points.get(0).x, modules.get(i).points.get(0).y,
                            currentPoint.x, currentPoint.y,
                            path
                    );

                    // drawPoint left the paint in FILL style at full alpha, so drawing the path
                    // fills the head triangle.
                    canvas.drawPath(path, paint);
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
        return "箭头";
    }

    @Override
    public int getRequiredPointCount() {
        return 2;
    }

    public int arrowSize;

    @Override
    public void init() {
        // 9 dp in pixels. drawArrowHead uses it both for how far the base sits behind the tip and
        // for the head's half-width.
        arrowSize = AppUtils.dpToPx(context, 9);
    }

    /**
     * 绘制实心箭头
     *
     * @param startX   起点横坐标
     * @param startY   起点纵坐标
     * @param endX     终点横坐标
     * @param endY     终点纵坐标
     * @param filePath 箭头路径
     */
    public void drawArrowHead(float startX, float startY, float endX, float endY, Path filePath) {
        // Ends within 10 px of each other on both axes get no head, so very short arrows are drawn
        // as a bare segment.
        if (Math.abs(startX - endX) < 10 && Math.abs(startY - endY) < 10) {
            return;
        }

        // 计算方向向量
        double dx = endX - startX;
        double dy = endY - startY;
        double length = Math.sqrt(dx * dx + dy * dy);

        if (length <= 1) {
            return;
        }
        // 单位向量
        double ux = dx / length;
        double uy = dy / length;

        // 计算箭头底部两个点
        float baseX1 = (float) (endX - arrowSize * ux - arrowSize * uy);
        float baseY1 = (float) (endY - arrowSize * uy + arrowSize * ux);

        float baseX2 = (float) (endX - arrowSize * ux + arrowSize * uy);
        float baseY2 = (float) (endY - arrowSize * uy - arrowSize * ux);

        // 绘制实心三角形
        filePath.moveTo(baseX1, baseY1);
        filePath.lineTo(endX, endY); // 箭头尖点
        filePath.lineTo(baseX2, baseY2);
        filePath.lineTo(baseX1, baseY1);
    }
}
