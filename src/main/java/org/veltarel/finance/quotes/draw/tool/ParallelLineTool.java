/*
 * Draws a pair of parallel lines on the chart from three taps: the first two points fix a slope,
 * and the third sets where the second line crosses. addInitPoint appends each tap to the newest
 * module and stores slope a and intercepts b1 and b2. drawShapes recomputes the slope from the
 * points each frame and extends each line to the view edges. Screen y grows downward, so slope and
 * yIntercept work in a flipped frame where math y is -screenY, and solveX and negate turn results
 * back into screen coordinates.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.finance.quotes.draw.widget.KLChartBaseModule;

/**
 * <p>
 * 平行线
 */
public class ParallelLineTool extends BaseDrawTool {
    public ParallelLineTool(Context context) {
        super(context);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    /**
     * Returns index on a hit, else -1. The first test uses only the y span of points 0 and 1 as
     * judged by isInYRange. The second asks isNearParallel about the line through point 2, so it
     * reads that point as well.
     */
    @Override
    protected int hitTest(MotionEvent event, int index) {
        if (isInYRange(modules.get(index).points.get(0), modules.get(index).points.get(1), event)) {
            return index;
        }
        if (isNearParallel(modules.get(index).points.get(0), modules.get(index).points.get(1), modules.get(index).points.get(2), event)) {
            return index;
        }
        return -1;
    }

    @Override
    public void init() {

    }

    @Override
    protected void addInitPoint(MotionEvent event) {

        // Taps are appended to the newest module. At two points the first line is fixed:
        // editStatus becomes 0 and the label reports step 1.
        KLChartBaseModule lastToolData = modules.get(modules.size() - 1);
        lastToolData.points.add(createPoint(event));
        if (lastToolData.points.size() == 2) {//第二个点 记录斜率
            lastToolData.editStatus = 0;
            lastToolData.a = slope(lastToolData.points.get(0), lastToolData.points.get(1));        //计算出斜率
            lastToolData.b1 = yIntercept(lastToolData.points.get(0), lastToolData.a);        //计算出第一条线时的y轴截距
            chartView.notifyLabelChanged(event, 1, getToolName(), getRequiredPointCount());
        } else {
            // Otherwise the point at index 2 gives the second line's intercept from the same slope
            // a, so both lines share it. editStatus then becomes 1 and the label reports step 2.
            lastToolData.b2 = yIntercept(lastToolData.points.get(2), lastToolData.a);        //计算出第二条线的y轴截距
            lastToolData.editStatus = 1;
            chartView.notifyLabelChanged(event, 2, getToolName(), getRequiredPointCount());
        }
        chartView.invalidate();
    }

    @Override
    protected void onPointDrag(int index, MotionEvent event) {

    }

    @Override
    public void drawShapes(Canvas canvas) {
        // Hidden modules (showStatus 1) and those canDraw rejects are skipped before anything is
        // drawn. Each module first sets its own color and stroke width on the shared paint.
        for (int i = 0; i < modules.size(); i++) {
            float k;
            float b;

            if (modules.get(i).showStatus == 1) continue;
            paint.setColor(modules.get(i).color);
            paint.setStrokeWidth(modules.get(i).strokeWidth);
            if (!canDraw(modules.get(i))) continue;
            for (int j = 0; j < modules.get(i).points.size(); j++) {
                currentPoint = modules.get(i).points.get(j);
                drawPoint(paint, canvas, currentPoint.x, currentPoint.y);
            }
            // Lines need at least two points; with only one, just its anchor is drawn.
            if (modules.get(i).points.size() > 1) {

                //画平行线
                if (modules.get(i).points.get(1).x == modules.get(i).points.get(0).x) { //判断斜率无穷的情况
                    // Equal x values would divide by zero in slope, so both lines are drawn as
                    // full-height verticals, at the x of point 1 and of point 2.
                    canvas.drawLine(modules.get(i).points.get(1).x, 0, modules.get(i).points.get(1).x, chartView.getHeight(), paint);
                    if (modules.get(i).points.size() == 3) {
                        canvas.drawLine(modules.get(i).points.get(2).x, 0, modules.get(i).points.get(2).x, chartView.getHeight(), paint);
                    }
                } else {
                    // The slope is recomputed from points 0 and 1 rather than read from a.
                    // Example: p1 (0,100) and p2 (100,0) give k = (100 - 0) / 100 = 1 and b = -100
                    // - 1*0 = -100.
                    k = slope(modules.get(i).points.get(0)/*p1*/, modules.get(i).points.get(1) /*p2*/);//计算点与点的斜率
                    b = yIntercept(modules.get(i).points.get(0), k);    //计算出点与点的y轴截距

                    // A rising slope runs from the top edge to the left edge. With k 1 and b -100,
                    // solveX gives x 100 at screen y 0, and negate gives screen y 100 at x 0.
                    if (k > 0) {
                        canvas.drawLine(solveX(k, b), 0, 0, negate(b), paint);

                    } else if (k == 0) {
                        // A flat line spans the full view width at screen y -b.
                        canvas.drawLine(0, negate(b), chartView.getWidth(), negate(b), paint);
                    } else {
                        // For a falling slope the line runs to the right edge: -y =
                        // k*width + b gives y = -b - k*width.
                        canvas.drawLine(solveX(k, b), 0, chartView.getWidth(), 0 - b - k * chartView.getWidth(), paint);//起始点的X Y  结束点的X Y
                    }
                    // With a third point the second line keeps k, and only its intercept changes,
                    // taken from point 2. It is then drawn with the same three slope cases.
                    if (modules.get(i).points.size() == 3) {
                        b = yIntercept(modules.get(i).points.get(2), k);//点与点的斜率 放入第三个点  计算出第二条直线的Y轴截距

                        //根据斜率正负划线
                        if (k > 0) {

                            canvas.drawLine(solveX(k, b), 0, 0, negate(b), paint);

                        } else if (k == 0) {
                            canvas.drawLine(0, negate(b), chartView.getWidth(), negate(b), paint);
                        } else {
                            canvas.drawLine(solveX(k, b), 0, chartView.getWidth(), 0 - b - k * chartView.getWidth(), paint);//起始点的X Y  结束点的X Y
                        }
                    }
                }
            }
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public int getRequiredPointCount() {
        // Three taps: two fix the slope and one places the second line.
        return 3;
    }

    private float slope(KPointModule p1, KPointModule p2) {

        // Negating both y values flips screen y into upward math y, giving (p1.y - p2.y) / (p2.x -
        // p1.x). drawShapes checks for equal x before calling this.
        return (1.0f * (0 - p2.y - (0 - p1.y))) / (p2.x - p1.x);
    }

    /**
     * 通过 y=kx+b得来
     */
    private float yIntercept(KPointModule p, float k) {

        // Solves -y = kx + b for b, using the point's flipped y.
        return 0 - p.y - k * p.x;
    }

    //通过y=kx+b(y=0)来求出x
    private float solveX(float k, float b) {

        // Gives the x where the line meets screen y 0, the top edge. k must not be zero, and
        // drawShapes handles that as its own case.
        return (0 - b) / k;
    }

    private float negate(float b) {

        return 0 - b;
    }

    @Override
    public String getToolName() {
        return "平行线";
    }

    @Override
    public int getToolType() {
        return 2;
    }
}
