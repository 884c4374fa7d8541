/*
 * Abstract chart view that holds the data, the viewport handler, the renderer, the animator, the
 * value formatter, the highlight state and the callbacks set on it. setData stores the data,
 * derives a decimal-precision formatter from its y range and calls the subclass's prepareContent.
 * The first onDraw after that calls the subclass's calcOffsets once, because drawnOnce stays set
 * until the next setData. Size changes update the viewport dimensions and call prepareContent
 * again. Highlights are checked against the data before they are stored, and clear() resets the
 * data, the highlight and the viewport matrix.
 */
package com.alnobex.corechart.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.data.ChartData;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.DataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IChartDimensions;
import com.alnobex.corechart.listener.ChartTouchListener;
import com.alnobex.corechart.listener.ChartGestureListener;
import com.alnobex.corechart.listener.OnCandleSelectListener;
import com.alnobex.corechart.listener.OnChartGestureCallback;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.alnobex.corechart.utils.AxisFormatter;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.PrecisionFormatter;
import com.alnobex.corechart.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup implements IChartDimensions {
    /**
     * Null until setData gets non-null data, and null again after clear(). Many getters
     * dereference it without a check, so they need data to be set.
     */
    protected T data = null;
    private boolean dragDecelerationEnabled = true;
    protected BaseChartRenderer renderer;

    private float dragDecelerationFrictionCoef = 0.9f;
    protected ChartAnimator animator;
    /**
     * True until data is set; while it is true, onDraw skips the offset calculation.
     */
    protected boolean dataNeedsRefresh = true;
    protected ViewPortHandler viewPortHandler;
    protected AxisFormatter defaultValueFormatter;
    protected float scaleX = 1f;
    protected float xChartMin = 0f;
    protected float xChartMax = 0f;
    protected boolean touchEnabled = true;
    /**
     * onDraw sets this after calcOffsets runs and setData resets it, so offsets are computed once
     * per data set.
     */
    private boolean drawnOnce = false;
    /**
     * Empty until a highlight is set. clear() and a null highlight set it to null, so readers must
     * allow both.
     */
    protected IndexedValue[] highlighted = new IndexedValue[0];
    protected int lastHighlightIndex = -1;
    protected boolean touchUpClear = true; //up 恢复
    protected boolean singleTabClear = true;
    protected ChartGestureListener chartTouchListener;
    private OnChartGestureCallback gestureListener;
    public LabelValue valueSelectedListener;
    public LabelValue valueNothingSelectedListener;
    private com.alnobex.corechart.listener.OnRangeChangedListener loadMoreListener;
    private com.alnobex.corechart.listener.OnSelectionListener timeMoreDetailListener;
    private OnCandleSelectListener kHighListener;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ChartGestureListener getmChartTouchListener() {
        return chartTouchListener;
    }

    public void stopDeceleration() {
        ((ChartTouchListener) this.chartTouchListener).stopDeceleration();
    }

    public void setmViewPortHandler(ViewPortHandler mViewPortHandler) {
        this.viewPortHandler = mViewPortHandler;
    }

    /**
     * Called from each constructor, so an override runs before the subclass's own field
     * initializers and constructor body.
     */
    protected void init() {
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.animator = new ChartAnimator();
        } else {
            // On API levels that have ValueAnimator, each animation frame posts an invalidate.
            // postInvalidate may be called off the UI thread.
            this.animator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Chart.this.postInvalidate();
                }
            });
        }

        ChartUtils.init(getContext());


        // A one-decimal formatter is used until setData replaces it with one fitted to the data's
        // range.
        defaultValueFormatter = new PrecisionFormatter(1);

        viewPortHandler = new ViewPortHandler();
    }

    public void setData(T data) {
        // Null data is ignored and the previous data stays; clear() is what removes it.
        if (data == null) {
            return;
        }
        this.dataNeedsRefresh = false;
        this.drawnOnce = false;
        // The data must be stored before calculateFormatter runs, because that method reads the
        // draw type from this.data.
        this.data = data;

        // calculate how many digits are needed
        calculateFormatter(data.getYMin(), data.getYMaxAll());

        if (data.getDataSet().isDefaultFormatter()) {
            // Only a data set still on its default formatter gets the new one, so a formatter set
            // by the caller is kept.
            data.getDataSet().setValueFormatter(defaultValueFormatter);
        }

        prepareContent();
    }

    public void clear() {
        data = null;
        dataNeedsRefresh = true;
        // The viewport goes back to the identity matrix, and vertical dragging is allowed again.
        viewPortHandler.refreshMatrix(new Matrix(), this, true);
        viewPortHandler.allowDragY = true;
        highlighted = null;
        lastHighlightIndex = -1;
        invalidate();
    }

    protected abstract void calcOffsets();

    /**
     * Precision is derived from a fifth of the range with a 10% margin. For min 10 and max 20 the
     * range is 10, so countDecimalPlaces gets 10 / 5 × 1.1 = 2.2. A zero range, as when every
     * value is equal, is treated as 2, so the count never gets zero.
     */
    protected void calculateFormatter(float min, float max) {
        float range = Math.abs(max - min);
        if (range == 0f) {
            range = 2f;
        }

        int decimals;

        decimals = ChartUtils.countDecimalPlaces(range / 5f * 1.1f);
        // draw types 202, 203 and 206 use one digit less
        if (data.getDataSet().getDrawStart() == 202 ||
                data.getDataSet().getDrawStart() == 203 ||
                data.getDataSet().getDrawStart() == 206
                ) {
            decimals = decimals - 1;
        }
        this.defaultValueFormatter = new PrecisionFormatter(decimals);
    }

    public abstract void prepareContent();

    @Override
    protected void onDraw(Canvas canvas) {
        // Offsets are computed only when data is present, has a positive XOffset and has not been
        // laid out since the last setData.
        if (dataNeedsRefresh || data == null || data.getXOffset() <= 0 || drawnOnce) {
            return;
        }
        calcOffsets();
        drawnOnce = true;
    }


    public void setmIndicesToHightlight(IndexedValue[] highlighted) {
        this.highlighted = highlighted;
    }

    public IndexedValue[] getHighlighted() {
        return highlighted;
    }

    public boolean hasHighlights() {
        // Handles null (after clear or a cleared highlight), an empty array and a null first slot.
        return (highlighted != null && highlighted.length > 0 && highlighted[0] != null) ? true : false;
    }


    public void setValueSelectedListener(LabelValue valueselectedlistener) {
        this.valueSelectedListener = valueselectedlistener;
    }

    public void setValueNothingSelectedListener(LabelValue listener) {
        this.valueNothingSelectedListener = listener;
    }

    /**
     * A null highlight clears the selection. Otherwise data must already be set. Draw type 203
     * takes the highlight without a lookup. Every other type keeps it only if the data has an
     * entry for it whose x index equals the highlight's index, and clears the selection if not.
     */
    public void highlightValue(IndexedValue highlight) {

        if (highlight == null) {
            highlighted = null;
        } else {

            if (data.getDataSet().getDrawStart() == 203) {
                highlighted = new IndexedValue[]{highlight};
                invalidate();
                return;
            } else {
                Entry entry = data.getEntryForHighlight(highlight);
                if (entry == null || entry.getXIndex() != highlight.getIndex())
                    highlighted = null;
                else {
                    highlighted = new IndexedValue[]{highlight};
                }
            }

        }

        invalidate();
    }

    public void setHighlightIndex(int lastHighlightIndex) {
        this.lastHighlightIndex = lastHighlightIndex;
        invalidate();
    }

    public void setOnTouchListener(ChartGestureListener l) {
        this.chartTouchListener = l;
    }

    public boolean isTouchUpClear() {
        return touchUpClear;
    }

    public void setmTouchUpClear(boolean touchUpClear) {
        this.touchUpClear = touchUpClear;
    }
    public void setSingleTabclear(boolean clear){
        this.singleTabClear = clear;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /**
     * The value is clamped to [0, 0.999]: -0.2 becomes 0 and 1.5 becomes 0.999, so it always stays
     * below 1.
     */
    public void setDragDecelerationFrictionCoef(float newValue) {
        if (newValue < 0.f) {
            newValue = 0.f;
        }
        if (newValue >= 1f) {
            newValue = 0.999f;
        }
        this.dragDecelerationFrictionCoef = newValue;
    }

    @Override
    public AxisFormatter getDefaultValueFormatter() {
        return defaultValueFormatter;
    }

    public void setOnChartGestureListener(OnChartGestureCallback listener) {
        this.gestureListener = listener;
    }

    public OnChartGestureCallback getOnChartGestureListener() {
        return gestureListener;
    }

    public com.alnobex.corechart.listener.OnRangeChangedListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(com.alnobex.corechart.listener.OnRangeChangedListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public com.alnobex.corechart.listener.OnSelectionListener getTimeMoreDetailListener() {
        return timeMoreDetailListener;
    }

    public void setTimeMoreDetailListener(com.alnobex.corechart.listener.OnSelectionListener timeMoreDetailListener) {
        this.timeMoreDetailListener = timeMoreDetailListener;
    }

    public OnCandleSelectListener getmKHighListener() {
        return kHighListener;
    }

    public void setmKHighListener(OnCandleSelectListener mKHighListener) {
        this.kHighListener = mKHighListener;
    }

    public void setHighlightEnabled(boolean enabled) {
        if (data != null) {
            data.setHighlightEnabled(enabled);
        }
    }

    public boolean isDataEmpty() {
        if (data == null) {
            return true;
        } else {
            return data.isHighlightEnabled();
        }
    }


    public float getYValueSum() {
        return data.getYOffset();
    }

    public float getYMax() {
        return data.getYMaxAll();
    }

    public float getYMin() {
        return data.getYMin();
    }

    @Override
    public float getXChartMax() {
        return xChartMax;
    }

    @Override
    public float getXChartMin() {
        return xChartMin;
    }

    public int getXValCount() {
        return data.getEntryCount();
    }

    /**
     * Divides the data's YOffset by its XOffset. The int is widened to float, so an XOffset of 0
     * gives infinity or NaN instead of an exception.
     */
    public float getAverage() {

        return getYValueSum() / data.getXOffset();
    }


    public int getValueCount() {
        return data.getXOffset();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean getTouchEnabled() {
        return touchEnabled;
    }


    @Override
    public RectF getContentRect() {
        return viewPortHandler.getContentRect();
    }

    @Override
    public RectF getRightRect() {
        return viewPortHandler.getOffsetRect();
    }

    @Override
    public RectF getMainChartRect() {
        return viewPortHandler.getBottomRect();
    }

    public RectF getBubberContentRect() {
        return viewPortHandler.getFullRect();
    }


    /**
     * Asks the parent not to intercept touch events, so a scrolling container does not take over a
     * drag on the chart. allowParentInterceptTouch undoes this.
     */
    public void disallowParentInterceptTouch() {
        ViewParent parent = this.getParent();
        if (parent != null) {

            parent.requestDisallowInterceptTouchEvent(true);
        }

    }

    public void allowParentInterceptTouch() {
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    public ChartDataSet getEntryForIndex(int index) {
        if (data == null || data.getEntryCount() <= index)
            return null;
        return data.getDataSets().get(index);
    }

    public T getData() {
        return data;
    }


    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }


    public BaseChartRenderer getRenderer() {
        return renderer;
    }


    public void setRenderer(BaseChartRenderer mRenderer) {
        if (mRenderer != null) {
            this.renderer = mRenderer;
        }
    }



    /**
     * RGB_565 has no alpha channel, so the background drawable is painted first under the chart,
     * or white when there is none.
     */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = this.getBackground();
        if (bg != null)
            bg.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);

        this.draw(canvas);

        return bitmap;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Every child gets the same bounds that were passed to this view.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).layout(l, t, r, b);
    }


    /**
     * resolveSize gives 50dp when the spec is unspecified, the exact size when it is exact, and at
     * most the spec's limit otherwise. The result is never below the view's suggested minimum.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /* 将计算出的base size的最小值定为50 dp */
        int minWidth = (int) ChartUtils.convertDpToPixel(50f);
        int minHeight = (int) ChartUtils.convertDpToPixel(50f);

        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(minWidth, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(minHeight, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // The viewport receives the size only when both sides are positive and below 10000px;
        // otherwise it keeps its previous dimensions. prepareContent runs either way.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            viewPortHandler.setDimensions(w, h);
        }

        prepareContent();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        // Layer types do not exist below Honeycomb, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            if (enabled)
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
