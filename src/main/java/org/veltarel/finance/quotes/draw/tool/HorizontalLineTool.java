/*
 * Draws horizontal lines that span the chart's full width, each held in a module with a single
 * point. No extra point step is needed; onTouch sets the last module's editStatus to 1 when the
 * finger lifts or the gesture is cancelled while drawing. drawShapes draws the line only in that
 * state, and hitTest looks at the y distance alone.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.draw.module.KPointModule;

public class HorizontalLineTool extends BaseDrawTool {

    private KPointModule point; // 水平线只需要一个轴上的点
    private float dotRadius;

    public HorizontalLineTool(Context context) {
        super(context);
    }

    /**
     * 水平线只需要一个点
     */
    @Override
    public int getRequiredPointCount() {
        return 1;
    }

    @Override
    public String getToolName() {
        return "直线";
    }

    @Override
    protected void addInitPoint(MotionEvent event) {
        // 水平线只需要一个点，不需要额外的实现
    }

    @Override
    public void init() {
        dotRadius = AppUtils.dpToPx(context, 10);
    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus != 1) {

                paint.setColor(modules.get(i).color);
                paint.setStrokeWidth(modules.get(i).strokeWidth);
                // Every shown module must have at least one point, since point 0 is read
                // unconditionally.
                point = modules.get(i).points.get(0);

                // The point handle shows in editStatus 0 or 1, the line itself only in 1.
                if (modules.get(i).editStatus == 1 || modules.get(i).editStatus == 0) {
                    {
                        drawPoint(paint, canvas, point.x, point.y);
                    }
                }

                if (modules.get(i).editStatus == 1) {
                    path.reset();
                    path.moveTo(0, point.y); // 起点为图表左边缘
                    path.lineTo(chartView.getWidth(), point.y); // 终点为图表右边缘
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, paint);
                }
            }
        }
    }

    @Override
    protected int hitTest(MotionEvent event, int index) {

        // The hit test ignores x: any touch within lineTolerance (inclusive) of the line's y counts.
        if (Math.abs(event.getY() - modules.get(index).points.get(0).y) <= lineTolerance) {
            return index;
        }

        return -1;
    }

    @Override
    protected void onPointDrag(int i, MotionEvent e) {

    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Lifting or cancelling while drawing sets the newest module to editStatus 1, so the next
        // redraw shows its line across the chart.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (isDrawing) {
                setEditStatus(modules.size() - 1, 1);
                chartView.invalidate();
            }
        }
        return false;
    }


    @Override
    public int getToolType() {
        return 0;
    }
}
