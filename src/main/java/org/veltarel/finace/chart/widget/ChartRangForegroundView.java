/*
 * Draws a draggable range selector over a chart and reports which `dataList` indexes the range
 * covers. The left and right edges sit on `ChartPoint.value` positions, which the code uses as
 * pixel x coordinates. Touches either drag one edge or shift the whole window; each move is
 * snapped to the nearest point by `findIndex`. `setData` picks the initial window. `onTouchEvent`
 * changes `startIndex`/`endIndex` and `leftX`/`rightX`, and `onDraw` and `drawLabels` paint from
 * those same fields. The listener hears about every new selection from `setData` and about gesture
 * results on finger release.
 */
package org.veltarel.finace.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.module_chart.R;

import java.util.List;

import org.veltarel.finance.util.AppUtils;

/**
 * 区间选择的 平移缩放
 */

public class ChartRangForegroundView extends View {
    private Context context;
    private OnItemChooseListener itemChooseListener;
    //宽高
    private int viewWidth;
    private int viewHeight;
    //画笔
    private Paint fillPaint;   //填充的画笔
    private Paint linePaint;   //线条的画笔
    private Paint textPaint;   //文字画笔
    //宽高
    private int handleWidth;        //拖拽部分的宽度
    private int handleHeight;       //拖拽部分的高度
    private int handleBarWidth;     //手柄中横线的长度
    private int handleBarStroke;     //手柄中横线的粗细
    private int handleBarTopGap;  //从手柄顶部开始的 间隔 距离
    private int handleBarGap;     //两根横线 之间的间隔 距离
    private int sideStrokeWidth;    //边线的宽度
    /**
     * Width of the touch zone centred on each edge line, so a touch counts within half of it
     * (10dp) on either side of the line.
     */
    public int chooseWidth;        //左右边界可触摸区域的宽度
    private int maxChooseWidth;
    //数据
    private List<org.veltarel.finace.module.ChartPoint> dataList;
    /**
     * Indexes into `dataList` of the chosen edge points. After every snap, `leftX` and `rightX`
     * equal the `value` of these points.
     */
    private int startIndex,endIndex;       //startX到endX 的index
    /**
     * Placeholder pixel positions that `setData` replaces with the values of the chosen points.
     */
    private float leftX = 100, rightX = 300;        //左侧和右侧的x 坐标
    /**
     * Reference point for incremental edge drags. After an edge move it is set to the snapped edge
     * rather than the finger, so the next delta is measured from where the edge landed.
     */
    private float lastTouchX = 0;       //上次触摸的x值
    /**
     * Snapshot taken at `ACTION_DOWN`. A middle drag offsets both edges from these values by the
     * total finger travel, so rounding from snapping does not build up.
     */
    private float startTouchX,startTouchLeftX,startTouchRightX;       //最初触摸的点的坐标，左右竖线的坐标
    private boolean touching;           //是否处于触摸状态
    /**
     * Indexes last reported to the listener. `ACTION_UP` compares against them so that a gesture
     * ending where it started fires no callback.
     */
    private int lastStartIndex,lastEndIndex;//上次的索引
    //文字
    private int textGap;            //文字靠近view边界时的额外间隔
    private int textPadding;        //文字与手柄的间隔
    //颜色
    private int chooseBgColor;
    private int sideColor;
    private int cardColor;        //手柄中横线的颜色
    /**
     * Number of trailing points `setData` selects at first.
     */
    private int defaultCount = 60;
    /**
     * 0：代表未触摸到
     * 1：代表触摸到leftX
     * 2：触摸到rightX
     * 3：触摸到中间
     */
    private int touchArea = 0;

    public ChartRangForegroundView(Context context) {
        super(context);
        init(context);
    }

    public ChartRangForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        //尺寸
        this.initDimens();
        //颜色
        this.initColors();
        //画笔
        this.initPaints();
    }

    private void initColors() {
        this.chooseBgColor = SkinManager.getInstance()
                .getColor(R.color.chart_rang_choose_bg);
        this.sideColor = SkinManager.getInstance()
                .getColor(R.color.chart_rang_choose_side_color);
        this.cardColor = SkinManager.getInstance()
                .getColor(R.color.sk_card_color);
    }

    private void initDimens() {
        this.handleWidth = AppUtils.dpToPx(context, 6f);
        sideStrokeWidth = AppUtils.dpToPx(context, 1f);
        this.handleHeight = AppUtils.dpToPx(context, 10f);
        handleBarStroke = AppUtils.dpToPx(context, 1f);
        this.handleBarWidth = AppUtils.dpToPx(context, 3f);
        this.handleBarTopGap = AppUtils.dpToPx(context, 3f);
        this.handleBarGap = AppUtils.dpToPx(context, 2f);
        this.chooseWidth = AppUtils.dpToPx(context, 20f);
        this.maxChooseWidth = AppUtils.dpToPx(context, 60f);
        this.textPadding = AppUtils.dpToPx(context, 4f);
        this.textGap = AppUtils.dpToPx(context, 4f);
    }

    private void initPaints() {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(chooseBgColor);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setColor(sideColor);
        this.linePaint.setStrokeWidth(sideStrokeWidth);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(SkinManager.getInstance()
                .getColor(R.color.sk_main_text));
        this.textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.public_sub_inferior_text));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Handles touches in three phases. `DOWN` decides which part was hit, `MOVE` moves edges and
     * snaps them, and `UP`/`CANCEL` reports the result. The parent is asked not to intercept on
     * every event, so a scrolling container cannot take over a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //禁止父view拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        float touchX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //触摸位置相关信息记录
            lastTouchX = touchX;
            startTouchX = touchX;
            startTouchLeftX = leftX;
            startTouchRightX = rightX;
            //获取触摸到的区域
            touchArea = dataList == null ? 0 : getTouchArea(touchX);
            if (touchArea == 0) {
                // Returning false on `DOWN` means this view gets none of the later events of this
                // gesture.
                return false;
            }
            touching = true;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
            //触摸后滑动
            int left = startIndex;
            int right = endIndex;
            //如果left和right都在一起，根据滑动方向变更touchArea
            if (left == right) {
                if (touchX > lastTouchX) touchArea = 2;
                else if (touchX < lastTouchX) touchArea = 1;
            }
            switch (touchArea) {
                case 0:
                    return false;
                case 1:
                    // With a non-empty range, the left edge moves unless it is already at index 0
                    // and being pushed further left. With both edges on one index, only a leftward
                    // drag moves it. Example: `startIndex` 0, finger moving left gives `flag1`
                    // false and the edge stays put.
                    boolean flag1 = left < right ? left > 0 || touchX > lastTouchX : touchX < lastTouchX;
                    if (flag1) {
                        leftX += touchX - lastTouchX;
                        startIndex = findIndex(leftX);
                        // The left edge may not pass the right edge. It is clamped to `endIndex`
                        // and then snapped to that point's position.
                        if (startIndex > endIndex) startIndex = endIndex;
                        leftX = dataList.get(startIndex).value;
                    }
                    lastTouchX = leftX;
                    break;
                case 2:
                    // Mirrors the left-edge rule: the right edge moves unless it is at the last
                    // index and being pushed further right.
                    boolean flag2 = left < right ? right < dataList.size() - 1 || touchX < lastTouchX : touchX > lastTouchX;
                    if (flag2) {
                        rightX += touchX - lastTouchX;
                        endIndex = findIndex(rightX);
                        if (endIndex < startIndex) {
                            endIndex = startIndex;
                        }
                        rightX = dataList.get(endIndex).value;
                    }
                    lastTouchX = rightX;
                    break;
                case 3:
                    //滑动中间，也有两个是否可滑动标志
                    boolean flag31 = left <= 0 && touchX - lastTouchX > 0;                          //左侧到头，向右滑动
                    boolean flag32 = right >= dataList.size() - 1 && touchX - lastTouchX < 0;        //右侧到头，向左滑动
                    boolean flag33 = left > 0 && right < dataList.size() - 1;  //中

                    //两侧都到头时不可滑动
                    boolean flag3 = (flag31 || flag32 || flag33) && (left != 0 || right != dataList.size() - 1);
                    if (flag3) {
                        // Each edge is snapped on its own. Near a list end, `findIndex` clamps one
                        // edge while the other still moves, so the window width in points can
                        // change.
                        leftX = startTouchLeftX + (touchX - startTouchX);
                        startIndex = findIndex(leftX);
                        leftX = dataList.get(startIndex).value;
                        rightX = startTouchRightX + (touchX - startTouchX);
                        endIndex = findIndex(rightX);
                        rightX = dataList.get(endIndex).value;
                        lastTouchX = touchX;
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The listener is told only about a real change, with `isTouch` true. The recorded
            // indexes are then updated, and the redraw hides the labels, which show only while
            // `touching`.
            if (lastStartIndex != startIndex || lastEndIndex != endIndex) {
                if (itemChooseListener != null)
                    itemChooseListener.onChooseChanged(startIndex, endIndex, true);
            }
            lastStartIndex = startIndex;
            lastEndIndex = endIndex;
            touching = false;
            invalidate();
        }
        // `DOWN` and `MOVE` return earlier, so only `UP`, `CANCEL` and other actions reach the
        // default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 获取触摸到的区域
     *
     * @param touchX 触摸到的x值
     * @return 0：代表未触摸到
     * 1：代表触摸到leftX
     * 2：触摸到rightX
     * 3：触摸到中间
     */
    private int getTouchArea(float touchX) {
        // The left zone is tested first, so when the edges overlap a touch near both picks the
        // left edge. A touch between the edges but outside both zones means a middle drag.
        if (touchX >= leftX - chooseWidth / 2 && touchX <= leftX + chooseWidth / 2)
            return 1;
        if (touchX >= rightX - chooseWidth / 2 && touchX <= rightX + chooseWidth / 2)
            return 2;
        if (touchX >= leftX && touchX <= rightX)
            return 3;
        return 0;
    }

    /**
     * Does the setup only when a listener is already set, so `setItemChooseListen` must be called
     * first. The list needs at least one point, because `get(endIndex)` is called on `size() - 1`.
     */
    public void setData(List<org.veltarel.finace.module.ChartPoint> chartData) {
        this.dataList = chartData;
        if (itemChooseListener != null) {
            endIndex = chartData.size() - 1;
            // Example: with 100 points the window is 40..99. With 30 points, 30 - 60 is -30, which
            // is clamped to 0, so the whole list is chosen.
            startIndex = dataList.size() - defaultCount;
            if (startIndex < 0) startIndex = 0;
            leftX = dataList.get(startIndex).value;
            rightX = dataList.get(endIndex).value;
            itemChooseListener.onChooseChanged(startIndex, endIndex, false);
            lastStartIndex = startIndex;
            lastEndIndex = endIndex;
            invalidate();
        }
    }

    public void setItemChooseListen(OnItemChooseListener itemChooseListener) {
        this.itemChooseListener = itemChooseListener;
    }

    /**
     * 在dataList中二分查找离x最近的索引
     *
     * @param x 输入x值
     * @return 返回相邻的left和right中，坐标离x更近一点的位置的索引。
     */
    private int findIndex(float x) {
        // Binary search that needs `dataList` sorted ascending by `value`. It always returns an
        // index within the list when the list is non-empty.
        int left = 0;
        int right = dataList.size() - 1;
        int targetIndex = -1;
        boolean fromLeft = false;
        while (left <= right) {
            targetIndex = (right + left) / 2;
            // On an exact match it walks left past equal values and returns the first of them.
            if (x == dataList.get(targetIndex).value) {
                //查找到左边相邻的第一个值
                while (targetIndex > 0) {
                    if (dataList.get(targetIndex - 1).value == x) {
                        targetIndex--;
                    } else {
                        return targetIndex;
                    }
                }
                return targetIndex;
            }
            if (x > dataList.get(targetIndex).value) {
                left = targetIndex + 1;
                fromLeft = false;
            } else {
                right = targetIndex - 1;
                fromLeft = true;
            }
        }
        //x未精确命中，在targetIndex与相邻点中取更近的一个
        float point1 = 0;
        if (targetIndex >= 0 && targetIndex < dataList.size()) {
            point1 = dataList.get(targetIndex).value;
        }
        // Example: values 0,50,100,150 and x = 120. The loop ends at index 3 with `fromLeft` true.
        // 120 - 100 = 20 is less than 150 - 120 = 30, so index 2 is returned. On a tie,
        // `targetIndex` wins.
        if (fromLeft) {
            if (targetIndex <= 0) {
                return targetIndex;
            } else if (x - dataList.get(targetIndex - 1).value < point1 - x) {
                return targetIndex - 1;
            } else {
                return targetIndex;
            }
        } else {
            if (targetIndex >= dataList.size() - 1) {
                return targetIndex;
            } else if (dataList.get(targetIndex + 1).value - x < x - point1) {
                return targetIndex + 1;
            } else {
                return targetIndex;
            }
        }
    }

    /**
     * 画左右两个文本，如果矩形向左，文本就向右；如果矩形向右，文本就向左
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        // Places the start label to the left of the left handle and the end label to the right of
        // the right handle. Near the view's borders each label flips its alignment or is pushed
        // back inside the view.
        float textWidth1 = textPaint.measureText(dataList.get(startIndex).label);
        float xPos, xPos2, yPos;

        int baseline = getTextBaseline(textPaint);
        xPos = (leftX - textPadding - handleWidth / 2);
        xPos2 = rightX + textPadding + handleWidth / 2;
        // Adding the baseline offset to the vertical centre centres the text on the handles.
        yPos = (float) (viewHeight / 2 + baseline);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // If a right-aligned start label would spill past the left border, it is drawn
        // left-aligned from just inside the border instead, ending up to the right of the edge.
        if (xPos <= textPadding + handleWidth + textWidth1) {
            xPos = textPadding + handleWidth;//最左侧不超出
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else if (xPos >= viewWidth - handleWidth - textPadding - textWidth1 - textGap) {
            xPos = viewWidth - handleWidth - textPadding - textWidth1 - textGap;
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }
        if (touching)
            canvas.drawText(dataList.get(startIndex).label, xPos, yPos, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // If the end label would run past the right border, it is right-aligned against the border
        // instead, which puts it on the left of the right edge.
        if (xPos2 > viewWidth - handleWidth - textPadding - textWidth1) {
            xPos2 = viewWidth - handleWidth - textPadding;//最右侧不超出
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else if (xPos2 < handleWidth + textPadding + textWidth1 + textGap) {
            xPos2 = handleWidth + textPadding + textWidth1 + textGap;
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
        if (touching)
            canvas.drawText(dataList.get(endIndex).label, xPos2, yPos, textPaint);
    }

    /**
     * Offset from the vertical centre to the baseline that centres the text box. Example: top -30
     * and bottom 8 give a height of 38, and 38 / 2 - 8 = 11.
     */
    private int getTextBaseline(Paint textPaint1) {
        Paint.FontMetrics metrics = textPaint1.getFontMetrics();
        float textH = metrics.bottom - metrics.top;
        return (int) ((textH / 2) - metrics.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the view is measured or before data arrives.
        if (viewHeight == 0 || dataList == null) return;
        // The colour is reset first because the previous `onDraw` ended with `linePaint` set to
        // `cardColor`.
        linePaint.setColor(sideColor);
        // Shaded band between the edges, with a full-height line on each edge.
        canvas.drawRect(leftX, 0, rightX, viewHeight, fillPaint);
        canvas.drawLine(leftX, 0, leftX, viewHeight, linePaint);
        canvas.drawLine(rightX, 0, rightX, viewHeight, linePaint);
        //手柄
        int startY = (viewHeight - handleHeight) / 2;
        //矩形
        canvas.drawRect(leftX - handleWidth / 2, startY,
                leftX + handleWidth / 2, startY + handleHeight, linePaint);
        //上1
        linePaint.setColor(cardColor);
        // Each handle is a `handleHeight` box centred vertically on its edge line. Inside it are
        // two short bars in `cardColor`: the first `handleBarTopGap` below the top, the second
        // `handleBarGap` below the first.
        canvas.drawRect(leftX - handleBarWidth / 2,
                startY + handleBarTopGap,
                leftX + handleBarWidth / 2,
                startY + handleBarTopGap + handleBarStroke, linePaint);
        //上2
        canvas.drawRect(leftX - handleBarWidth / 2,
                startY + handleBarTopGap + handleBarStroke + handleBarGap,
                leftX + handleBarWidth / 2,
                startY + handleBarTopGap + handleBarStroke * 2 + handleBarGap, linePaint);
        //右侧
        linePaint.setColor(sideColor);
        canvas.drawRect(rightX - handleWidth / 2,
                startY, rightX + handleWidth / 2,
                startY + handleHeight, linePaint);
        //上1
        linePaint.setColor(cardColor);
        canvas.drawRect(rightX - handleBarWidth / 2,
                startY + handleBarTopGap,
                rightX + handleBarWidth / 2,
                startY + handleBarTopGap + handleBarStroke, linePaint);
        //上2
        canvas.drawRect(rightX - handleBarWidth / 2,
                startY + handleBarTopGap + handleBarStroke + handleBarGap,
                rightX + handleBarWidth / 2,
                startY + handleBarTopGap + handleBarStroke * 2 + handleBarGap, linePaint);
        //左右两侧的文字
        drawLabels(canvas);
    }

    /**
     * `isTouch` is false for the initial selection from `setData` and true for one made by
     * dragging.
     */
    public interface OnItemChooseListener {
        void onChooseChanged(int startIndex,int endIndex,boolean isTouch);
    }
}
