/*
 * Hosts one instance of each of eleven drawing tools and forwards touches, gestures, styling and
 * data to them. The constructor builds the tools in a fixed order, gives each this view and then
 * initialises it. selectItem sets selectedIndex, and touch, drag, drawing, data, show status,
 * golden values and finish calls reach only tools whose getToolType() equals it, while color,
 * range, offset, matrices, transformer, digit, clear and reset go to every tool.
 * notifyModuleChanged, notifyLabelChanged, onDrag and onCancel relay to the EditListener and do
 * nothing when none is set.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alnobex.corechart.utils.MatrixTransformer;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.draw.tool.ArrowLineItem;
import org.veltarel.finance.quotes.draw.tool.BaseDrawTool;
import org.veltarel.finance.quotes.draw.tool.CircleTool;
import org.veltarel.finance.quotes.draw.tool.GoldenRatioTool;
import org.veltarel.finance.quotes.draw.tool.HorizontalLineTool;
import org.veltarel.finance.quotes.draw.tool.OvalTool;
import org.veltarel.finance.quotes.draw.tool.ParallelLineTool;
import org.veltarel.finance.quotes.draw.tool.PolylineItem;
import org.veltarel.finance.quotes.draw.tool.RectangleTool;
import org.veltarel.finance.quotes.draw.tool.SegmentTool;
import org.veltarel.finance.quotes.draw.tool.TextTool;
import org.veltarel.finance.quotes.draw.tool.TriangleTool;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;

public class KLChartEditView extends View implements GestureDetector.OnGestureListener {

    private Context context;

    /**
     * Every broadcast below walks the tools in the order they are added in initItems.
     */
    private List<BaseDrawTool> items = new ArrayList<>();

    /**
     * Starts at -1 and changes only in selectItem; the routed calls compare it with each tool's
     * getToolType(), not with list positions.
     */
    private int selectedIndex = -1;
    private RectF clipRect;

    private GestureDetector gestureDetector;

    private EditListener editListener;


    public KLChartEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestureDetector();
        initItems();
        // Stays empty until onSizeChanged fills it, so any draw before the first layout clips
        // everything away.
        clipRect = new RectF();
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            // Each tool already holds this view when its init() runs.
            item.setChartView(this);
            item.init();
        }
    }


    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, this);
    }


    /**
     * Added in the same order as the type numbers 0 to 10 documented on KLChartBaseModule.type,
     * from horizontal line to text.
     */
    private void initItems() {
        HorizontalLineTool horizontalLineTool = new HorizontalLineTool(context);
        SegmentTool segmentTool = new SegmentTool(context);
        ParallelLineTool parallelLineTool = new ParallelLineTool(context);

        ArrowLineItem arrowLineItem = new ArrowLineItem(context);
        PolylineItem polyline = new PolylineItem(context);
        RectangleTool rectangleTool = new RectangleTool(context);
        CircleTool circleTool = new CircleTool(context);
        OvalTool ovalTool = new OvalTool(context);
        TriangleTool triangleTool = new TriangleTool(context);
        GoldenRatioTool goldenRatioTool = new GoldenRatioTool(context);
        TextTool textTool = new TextTool(context);
        items.add(horizontalLineTool);
        items.add(segmentTool);
        items.add(parallelLineTool);
        items.add(arrowLineItem);
        items.add(polyline);
        items.add(rectangleTool);
        items.add(circleTool);
        items.add(ovalTool);
        items.add(triangleTool);
        items.add(goldenRatioTool);
        items.add(textTool);


    }


    public void setColor(int color) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.setColor(color);
        }
    }

    /**
     * The pair goes to every tool's setTextStyle, and updateOffset below sends its pair to
     * setStrokeStyle; neither looks at the selection.
     */
    public void updateRange(int rangeTop, float rangeBottom) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.setTextStyle(rangeTop, rangeBottom);
        }
    }

    public void updateOffset(int offsetTop, float offsetBottom) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.setStrokeStyle(offsetTop, offsetBottom);
        }
    }

    /**
     * Each event feeds the gesture detector first, which may call onDown or onScroll below, then
     * UP or CANCEL notifies the listener's onTouchCancel, and last the selected tool gets the raw
     * event through onTouch. Returning true keeps the rest of the gesture coming to this view even
     * with no tool selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            onCancel(event);
        }
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.onTouch(event);
            }
        }
        return true;
    }

    /**
     * Hands the press to the selected tool's handleTouch; the false return has no effect because
     * onTouchEvent ignores the detector's result.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.handleTouch(e);
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The selected tool gets the first down event, the current event and the distance since the
     * previous scroll callback; GestureDetector reports distance as previous minus current, so
     * moving right by 10 px gives distanceX -10.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.onDrag(e1, e2, distanceX, distanceY);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }



    /**
     * Clears every tool, selected or not.
     */
    public void refreshAll() {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.clear();
        }
    }

    /**
     * Does the same as setDispalyStatus below: only the selected tool receives the status.
     */
    public void setShowStatus(int displayStatus) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.setShowStatus(displayStatus);
            }
        }
    }




    /**
     * The index is stored before the loop, and every tool, selected or not, is told the new index
     * through reset.
     */
    public void selectItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.reset(index);
        }
    }

    /**
     * Unlike the other setters here, this one invalidates the view after notifying the selected
     * tool.
     */
    public void setPosFinish(boolean isFinish) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.notifyAllModules(isFinish);
            }
        }
        this.invalidate();
    }

    public void setDispalyStatus(int displayStatus) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.setShowStatus(displayStatus);
            }
        }
    }

    /**
     * Only the selected tool receives the values, so selectItem must come first for them to reach
     * the intended tool.
     */
    public void setGoldenValue(List<KLGoldenValue> goldenValue) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.setGoldenValues(goldenValue);
            }
        }
    }

    /**
     * Matrices, like the transformer and digit below, are passed to every tool regardless of
     * selection.
     */
    public void setMatrix(List<Matrix> matrixs) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.setMatrices(matrixs);
        }
    }

    public void setTransformer(MatrixTransformer transformer) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.setMatrixTransformer(transformer);
        }
    }


    public void setDigit(int digit) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            item.setDigit(digit);
        }
    }

    /**
     * The clip spans the full height and runs from 4dp in from the left edge to the right edge, so
     * shapes are cut off inside that left strip.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipRect.left = AppUtils.dpToPx(context, 4.0F);
        clipRect.top = 0;
        clipRect.bottom = h;
        clipRect.right = w;
    }

    /**
     * Saving and restoring to the saved count keeps the clip from leaking into later drawing on
     * the same canvas; only the selected tool draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        canvas.clipRect(clipRect);
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.drawShapes(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    public void setDrawListener(EditListener listener) {
        editListener = listener;
    }

    /**
     * Only the tool matching selectedIndex receives the list, so selectItem must run before
     * setData for the shapes to reach the intended tool; with no match the data is dropped.
     */
    public void setData(List<KLChartBaseModule> datas) {
        for (int i = 0; i < items.size(); i++) {
            BaseDrawTool item = items.get(i);
            if (item.getToolType() == selectedIndex) {
                item.setData(datas);
            }
        }
    }

    /**
     * Both flags are passed to the listener unchanged.
     */
    public void notifyModuleChanged(KLChartBaseModule module, boolean ias, boolean bol) {
        if (editListener != null) {
            editListener.onModuleChanged(module, ias, bol);
        }
    }


    /**
     * Sends the label update and then onDrag with the same event; nothing happens without a
     * listener.
     */
    public void notifyLabelChanged(MotionEvent event, int realPos, String text, int type) {
        if (editListener != null) {
            editListener.onLabelChanged(realPos, text, type);
            editListener.onDrag(event);
        }
    }

    public void onDrag(MotionEvent event) {
        if (editListener != null) {
            editListener.onDrag(event);
        }
    }

    public void onCancel(MotionEvent event) {
        if (editListener != null) {
            editListener.onTouchCancel(event);
        }
    }

    public interface EditListener {
        void onLabelChanged(int realPos, String text, int type);

        void onModuleChanged(KLChartBaseModule module, boolean ias, boolean bol);

        void onDrag(MotionEvent event);

        void onTouchCancel(MotionEvent event);
    }
}
