/*
 * Holds the state and logic shared by the chart drawing tools: the list of KLChartBaseModule
 * shapes, the selected index, style values, and the hit-test and coordinate helpers subclasses
 * build on. handleTouch routes a tap through three cases: create a module with addData, extend a
 * module still taking points with addInitPoint, or select an edited module and prepare a drag.
 * onDrag then moves one point or the whole shape. editStatus carries each module's state: 0 while
 * it still takes points, 1 while selected, 2 once deselected. setChartView and
 * setMatrixTransformer must be called before touches or style calls, because those paths
 * invalidate chartView and snap x through matrixTransformer.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.alnobex.corechart.utils.MatrixTransformer;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.finance.quotes.draw.widget.KLChartBaseModule;
import org.veltarel.finance.quotes.draw.widget.KLChartEditView;
import org.veltarel.finance.util.AppUtils;

public abstract class BaseDrawTool {

    // 核心数据
    protected List<KLChartBaseModule> modules = new ArrayList<>();
    protected List<KLGoldenValue> goldenValues;
    /**
     * Index into modules of the shape being edited. -1 means none, which onDrag checks before
     * reading the list.
     */
    protected int selectedIndex;

    /**
     * While true, a tap with no module in progress creates one. handleTouch sets it false once an
     * edited module is found, and reset sets it back to true.
     */
    public boolean allowCreate = true;

    public List<Matrix> matrices = new ArrayList<>();

    protected KLChartEditView chartView;

    protected Context context;
    protected MatrixTransformer matrixTransformer;
    public int viewMode;
    // 配置参数
    protected int innerRadius;
    protected int middleRadius;
    protected int outerRadius;
    /**
     * Pixel distances converted from dp in the constructor: lineTolerance is the nearness allowed
     * to a line, and pointHitRadius is the reach for grabbing a point.
     */
    public float lineTolerance;
    protected int pointHitRadius;

    // 状态变量
    protected KPointModule currentPoint;

    /**
     * Reused by isPointInSegmentBounds on each hit test rather than allocating a Rect per touch.
     */
    protected Rect bounds;
    protected Paint paint;
    /**
     * Shared with subclasses, which reset it before building each shape.
     */
    protected Path path;
    /**
     * Style values that addData copies into each new module and that the setters below push into
     * selected modules.
     */
    protected int color;
    protected float textSize;
    protected float strokeWidth;
    protected int fontType;
    protected int lineType;
    // 价格小数位，标签用
    protected int decimalDigits;
    // 新建模块后为true
    protected boolean isDrawing;

    public BaseDrawTool(Context context) {
        this.context = context;
        goldenValues = loadGoldenValues();
        innerRadius = AppUtils.dpToPx(context, 2.5f);
        middleRadius = AppUtils.dpToPx(context, 5.5f);
        outerRadius = AppUtils.dpToPx(context, 8.5f);
        lineTolerance = AppUtils.dpToPx(context, 10);
        pointHitRadius = AppUtils.dpToPx(context, 15);
        bounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public void setChartView(KLChartEditView chartView) {
        this.chartView = chartView;
    }

    public void setData(List<KLChartBaseModule> modules) {
        this.modules = modules;
        LogUtils.d("zhangsancharttt", "setData" + (modules.isEmpty() ? null : modules.get(0)));
    }

    public abstract int getToolType();

    // ==================== 触摸事件 ====================

    /**
     * 绘制模块
     */
    public abstract void drawShapes(Canvas canvas);

    public abstract boolean onTouch(MotionEvent event);

    /**
     * 为新建模块追加点
     */
    protected abstract void addInitPoint(MotionEvent event);

    public abstract void init();

    // ==================== 抽象方法 ====================

    /**
     * 点击事件位置判断
     */
    protected abstract int hitTest(MotionEvent event, int index);

    /**
     * 触摸拖拽时调用的方法
     */
    protected abstract void onPointDrag(int selectedIndex, MotionEvent event);

    public abstract String getToolName();

    public abstract int getRequiredPointCount();


    /**
     * Always invalidates the chart and returns false, whichever case ran. For the arrow: the first
     * tap finds no edited or new module, so addData creates one with a start point. The second tap
     * finds it at status 0, and addInitPoint adds the end and sets status 1. The third tap finds
     * it edited and runs the hit tests.
     */
    public boolean handleTouch(MotionEvent event) {

        // 1. 查找正在编辑的模块
        int editIndex = findEditingIndex();
        if (editIndex == -1) {
            //2. 查找新的模块，进行添加模块初始化
            int index = findNewModuleIndex();
            // With no module in progress, a tap creates one unless allowCreate is false; in that
            // case it deselects every module.
            if (index == -1) {
                if (allowCreate) {
                    //创建新的模块
                    addData(event);
                    // addData clears the list before adding, so this is always index 0.
                    selectedIndex = modules.size() - 1;
                } else {
                    //清空选中模块
                    updateSelection(-1);
                }
            } else {
                //为新建模块追加点
                addInitPoint(event);
            }
        } else {
            //3. 针对编辑中的模块进行判断
            allowCreate = false;
            selectedIndex = editIndex;

            //判断是否选中模块
            int hit = hitTest(event, editIndex);
            int nearestPoint = findNearestPoint(event);
            // A touch on the shape or on a point keeps it selected and records the point to drag;
            // dragPoint is -1 when only the shape was hit, so onDrag then moves every point. A
            // touch elsewhere reports the module and deselects all modules, since
            // updateSelection(-1) sets every status to 2.
            if (hit != -1 || nearestPoint != -1) {
                hit = selectedIndex;
                modules.get(editIndex).dragPoint = nearestPoint;
                onPointDrag(hit, event);
            } else {
                chartView.notifyModuleChanged(modules.get(selectedIndex), true, true);
            }

            updateSelection(hit);
        }
        chartView.invalidate();
        return false;


    }

    // ==================== 拖拽处理 ====================
    public boolean onDrag(MotionEvent e1, MotionEvent e2,
                          float distanceX, float distanceY) {
        // selectedIndex is -1 after a touch that missed, so later drags do nothing.
        if (selectedIndex == -1 || modules.size() == 0) {
            return false;
        }
        // Dragging one point snaps its x to the grid and follows the finger's y directly.
        if (modules.get(selectedIndex).dragPoint != -1) {
            modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).x = snapToGrid(e2.getX());
            modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).sourxX = snapToGrid(e2.getX());
            modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).y = e2.getY();
        } else {
            // 平移所有点
            for (KPointModule point : modules.get(selectedIndex).points) {
                point.sourxX -= distanceX;
                point.x = snapToGrid(point.sourxX);
                point.y -= distanceY;
            }
        }
        chartView.invalidate();

        chartView.onDrag(e2);
        return false;
    }

    // ==================== 辅助方法 ====================

    private void updateSelection(int newSelectedIndex) {
        // One module at most ends at status 1 and all others at 2. -1, or any index outside the
        // list, sets every module to 2.
        selectedIndex = newSelectedIndex;
        for (int i = 0; i < modules.size(); i++) {
            if (newSelectedIndex == i) {
                modules.get(i).editStatus = 1; // 选中
            } else {
                modules.get(i).editStatus = 2; // 取消选中
            }
        }
    }

    // 查找正在编辑的模块
    protected int findEditingIndex() {
        // Returns the first module at status 1, or -1 if there is none.
        for (int index = 0; index < modules.size(); index++) {
            if (modules.get(index).editStatus == 1) {
                return index;
            }
        }
        return -1;
    }

    // 查找最近的点
    protected int findNearestPoint(MotionEvent event) {
        // Compares squared distances, so no square root is needed. With pointHitRadius 45 px, a
        // touch 30 px right of and 30 px below a point gives 900 + 900 = 1800 ≤ 2025, so that
        // point is returned. The first point in range wins, not the closest, and a hidden module
        // (showStatus 1) never returns a point.
        if (selectedIndex != -1) {
            for (int i = 0; i < modules.get(selectedIndex).points.size(); i++) {
                if (modules.get(selectedIndex).showStatus == 1) {
                    continue;
                }
                KPointModule point = modules.get(selectedIndex).points.get(i);
                if (Math.pow(Math.abs(event.getX() - point.x), 2) +
                        Math.pow(Math.abs(event.getY() - point.y), 2)
                        <= Math.pow(pointHitRadius, 2)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 查找新建的模块
    private int findNewModuleIndex() {
        for (int index = 0; index < modules.size(); index++) {
            if (modules.get(index).editStatus == 0) {
                return index;
            }
        }
        return -1;
    }

    // 判断模块是否可被绘制
    protected boolean canDraw(KLChartBaseModule module) {
        // Modules at status 2 fail this check, so the tools' drawShapes skip them.
        return module.editStatus == 0 || module.editStatus == 1;
    }

    // 判断模块是否被选中
    protected boolean isSelected(KLChartBaseModule module) {
        return module.editStatus == 1;
    }

    // 获取最新添加的模块
    protected KLChartBaseModule getLastModule() {
        return modules.get(modules.size() - 1);
    }

    // 创建新点
    protected KPointModule createPoint(MotionEvent event) {
        KPointModule point = new KPointModule();
        // The snapped x is stored in both x and sourxX, while y stays as touched.
        point.x = snapToGrid(event.getX());
        point.sourxX = snapToGrid(event.getX());
        point.y = event.getY();
        return point;
    }


    public void clear() {
        // Empties the list given to setData, which is the caller's own list object.
        modules.clear();
        chartView.invalidate();
    }

    public void reset(int pos) {
        // Lets the next tap create a module again and deselects every module.
        allowCreate = true;
        isDrawing = false;
        updateSelection(-1);
        chartView.invalidate();
    }

    /**
     * 当前模块绘制完成，通知外部
     *
     * @param isConfirm 是否确定
     */
    public void notifyAllModules(boolean isConfirm) {
        // An empty list still sends one notice, with a null module and false.
        if (modules.size() == 0) {
            chartView.notifyModuleChanged(null, false, isConfirm);
        }
        for (int i = 0; i < modules.size(); i++) {
            // A selected module is deselected and reported as valid. A module still at status 0 is
            // valid only if it is a polyline (type 4) with at least two points; any other
            // unfinished shape is reported as not valid.
            if (modules.get(i).editStatus == 1) {
                modules.get(i).editStatus = 2;
                chartView.notifyModuleChanged(modules.get(i), true, isConfirm);

            } else if (modules.get(i).editStatus == 0) {
                //折线类型且已有多个点时视为有效
                if (modules.get(i).type == 4 &&
                        modules.get(i).points != null && modules.get(i).points.size() > 1) {
                    chartView.notifyModuleChanged(modules.get(i), true, isConfirm);
                } else {
                    chartView.notifyModuleChanged(modules.get(i), false, isConfirm);
                }

            }
        }
    }

    public void setShowStatus(int showStatus) {
        // Only selected modules change visibility.
        for (KLChartBaseModule module : modules) {
            if (module.editStatus != 1) {
                continue;
            }
            module.showStatus = showStatus;
        }
        chartView.invalidate();
    }

    public void setMatrices(List<Matrix> matrices) {
        this.matrices = matrices;
    }

    public void setGoldenValues(List<KLGoldenValue> goldenValues) {

    }

    public void setMatrixTransformer(MatrixTransformer matrixTransformer) {
        this.matrixTransformer = matrixTransformer;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setColor(int color) {
        this.color = color;
        for (KLChartBaseModule module : modules) {
            // Applies to selected modules and to ones still taking points. setTextStyle below
            // changes only selected modules.
            if (module.editStatus == 1 || module.editStatus == 0) {
                module.color = color;
            }
        }
        chartView.invalidate();

    }

    public void setTextStyle(int fontType, float textSize) {
        this.textSize = textSize;
        this.fontType = fontType;
        for (KLChartBaseModule module : modules) {
            if (module.editStatus == 1) {
                module.textSize = textSize;
                module.fontType = fontType;
            }
        }
        chartView.invalidate();

    }

    public void setStrokeStyle(int lineType, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.lineType = lineType;
        for (KLChartBaseModule module : modules) {
            if (module.editStatus == 1 || module.editStatus == 0) {
                module.strokeWidth = strokeWidth;
                module.lineType = lineType;
            }
        }
        chartView.invalidate();

    }

    // 更新编辑状态
    protected void setEditStatus(int index, int editStatus) {
        modules.get(index).editStatus = editStatus;
    }

    // 绘制点标记
    protected void drawPoint(Paint paint, Canvas canvas, float x, float y) {
        paint.setStyle(Paint.Style.FILL);

        // Three filled circles: the outer one at alpha 22, the middle one at 51 and the inner one
        // opaque. Setting alpha after setColor overrides the colour's own alpha, and the paint is
        // left FILL and opaque for the caller.
        paint.setAlpha(22);
        canvas.drawCircle(x, y, outerRadius, paint);

        paint.setAlpha(51);
        canvas.drawCircle(x, y, middleRadius, paint);

        paint.setAlpha(255);
        canvas.drawCircle(x, y, innerRadius, paint);
    }

    protected void addData(MotionEvent event) {
        KLChartBaseModule module = new KLChartBaseModule();
        module.points = new ArrayList<>();
        module.points.add(createPoint(event));
        module.color = color;
        module.textSize = textSize;
        module.strokeWidth = strokeWidth;
        module.goldenValue = goldenValues;
        module.fontType = fontType;
        module.lineType = lineType;
        module.type = getToolType();
        // Clearing first means the tool holds only the module now being drawn.
        modules.clear();
        modules.add(module);
        isDrawing = true;
        // Tool type 10 sends no label notice when it is created.
        if (module.type != 10) {
            chartView.notifyLabelChanged(event, 0, getToolName(), getRequiredPointCount());
        }
    }

    // 区域测试方法
    protected boolean isPointInSegmentBounds(KPointModule p1, KPointModule p2, MotionEvent event) {
        // A vertical segment has zero width, so only the y range is tested.
        if (p1.x == p2.x) {
            return isInYRange(p1, p2, event);
        }
        if (p1.x < p2.x) {
            bounds.left = (int) p1.x;
            bounds.right = (int) p2.x;
        } else {
            bounds.left = (int) p2.x;
            bounds.right = (int) p1.x;
        }

        if (p1.y < p2.y) {
            bounds.top = (int) p1.y;
            bounds.bottom = (int) p2.y;
        } else {
            bounds.top = (int) p2.y;
            bounds.bottom = (int) p1.y;
        }

        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    // 触点是否在两点的横向范围内
    protected boolean isInXRange(KPointModule p1, KPointModule p2, MotionEvent event) {
        return event.getX() >= Math.min(p1.x, p2.x) && event.getX() <= Math.max(p1.x, p2.x);
    }

    // 触点是否在两点的纵向范围内
    protected boolean isInYRange(KPointModule p1, KPointModule p2, MotionEvent event) {
        return event.getY() >= Math.min(p1.y, p2.y) && event.getY() <= Math.max(p1.y, p2.y);
    }

    public void setDigit(int digit) {
        this.decimalDigits = digit;
    }

    // 坐标转换方法
    protected int xToIndex(float x) {
        // Maps a screen x back to a fractional index through the transformer's inverse for mode
        // 401, then truncates toward zero, so 12.7 becomes 12.
        float[] pts = new float[]{x, 0};
        matrixTransformer.inversePointsForMode(pts, 401);
        return (int) pts[0];
    }

    protected float indexToX(int index) {
        float[] pts = new float[]{index, 0};
        matrixTransformer.mapPointsForMode(pts, 401);
        return pts[0];
    }

    protected float snapToGrid(float x) {
        // The round trip moves x to the screen position of the whole index it truncates to.
        return indexToX(xToIndex(x));
    }

    private List<KLGoldenValue> loadGoldenValues() {
        List<KLGoldenValue> goldenValues = QuotePrefs.getInstance(context).getGoldenValues();

        // Stored values are used when present. Otherwise five default levels from 0.809 down to
        // 0.191 are created, all checked.
        if (goldenValues == null || goldenValues.size() == 0) {
            goldenValues = new ArrayList<>();
            float[] levels = {0.809f, 0.618f, 0.5f, 0.382f, 0.191f};
            for (int i = 0; i < levels.length; i++) {
                KLGoldenValue klGoldenValue = new KLGoldenValue();
                klGoldenValue.checked = true;
                klGoldenValue.value = levels[i];
                goldenValues.add(klGoldenValue);
            }
        }
        return goldenValues;
    }

    /**
     * 计算线的斜率
     */
    private float slope(KPointModule p1, KPointModule p2) {
        // y is negated so the slope is in y-up terms. Equal x values would divide by zero, which
        // both callers rule out first.
        return ((-p2.y) - (-p1.y)) * 1f / (p2.x - p1.x);
    }

    /**
     * 计算y轴交点
     */
    private float yIntercept(KPointModule p, float slope) {
        return -p.y - slope * p.x;
    }

    protected boolean isNearLine(KPointModule p1, KPointModule p2, MotionEvent event) {
        if (p1.x == p2.x) {
            return Math.abs(event.getX() - p1.x) < lineTolerance;
        }
        // Distance to the line Y = aX + b in y-up terms is |a·x + y + b| / √(a²+1) with screen y.
        // For p1 (0,0) and p2 (10,-10): a = 1 and b = 0, so a touch at (5,-3) is |−5+3|/√2 ≈ 1.41
        // px away, within tolerance.
        float a = slope(p1, p2);
        float b = yIntercept(p1, a);
        float distance = (float) (Math.abs(-a * event.getX() - event.getY() - b) / Math.sqrt(a * a + 1));
        return distance < lineTolerance;
    }

    /**
     * 判断是否靠近平行线
     *
     * @param event 触点
     */
    protected boolean isNearParallel(KPointModule p1, KPointModule p2, KPointModule point, MotionEvent event) {
        // Same test as isNearLine, but the line takes p1–p2's slope and passes through point, so
        // it measures distance to the parallel line through that point.
        if (p1.x == p2.x) {
            return Math.abs(event.getX() - point.x) < lineTolerance;
        }
        float a = slope(p1, p2);
        float b = yIntercept(point, a);
        float distance = (float) (Math.abs(-a * event.getX() - event.getY() - b) / Math.sqrt(a * a + 1));
        return distance < lineTolerance;
    }
}
