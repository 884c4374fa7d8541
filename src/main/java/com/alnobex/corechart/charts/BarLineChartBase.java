package com.alnobex.corechart.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.components.YAxis.AxisDependency;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.ChartData;
import com.alnobex.corechart.data.DataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IChartBase;
import com.alnobex.corechart.listener.ChartTouchListener;
import com.alnobex.corechart.renderer.XAxisRenderer2;
import com.alnobex.corechart.renderer.YAxisRenderer2;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.MatrixTransformer;

import java.util.ArrayList;

/**
 * Chart with a left and a right y axis and an x axis. Each frame it scales the y axes to the
 * visible range of the data, maps values to pixels through one transformer per y axis and draws
 * grid, data, highlights, extras, axis labels and values, in that order.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T>
        implements IChartBase {

    protected YAxis axisLeft;
    protected YAxis axisRight;
    protected XAxis xAxis;

    public YAxisRenderer2 axisRendererLeft;
    public YAxisRenderer2 axisRendererRight;
    public XAxisRenderer2 xAxisRenderer;

    protected MatrixTransformer leftAxisTransformer;
    protected MatrixTransformer rightAxisTransformer;

    /** clips the data to the content rect while it is drawn */
    public boolean clipToContent = true;

    /** y range follows the visible x range */
    protected boolean autoScaleMinMax = true;

    protected boolean doubleTapToZoomEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        axisLeft = new YAxis(AxisDependency.LEFT);
        axisRight = new YAxis(AxisDependency.RIGHT);
        xAxis = new XAxis();

        leftAxisTransformer = new MatrixTransformer(viewPortHandler);
        rightAxisTransformer = new MatrixTransformer(viewPortHandler);

        axisRendererLeft = new YAxisRenderer2(viewPortHandler, axisLeft, leftAxisTransformer);
        axisRendererRight = new YAxisRenderer2(viewPortHandler, axisRight, rightAxisTransformer);
        xAxisRenderer = new XAxisRenderer2(viewPortHandler, xAxis, leftAxisTransformer);

        chartTouchListener = new ChartTouchListener(this);

        blinkStarViews = new StarView(getContext(), this);
        addView(blinkStarViews);
    }

    /**
     * Hands the x axis its points and lets the renderer size its buffers for new data.
     */
    @Override
    public void prepareContent() {
        if (data == null)
            return;
        xAxis.computeSize(data.getDataSets());
        if (renderer != null)
            renderer.prepareData();
        calcMinMax();
    }

    public void notifyDataSetChanged() {
        if (data != null)
            data.notifyDataChanged();
        prepareContent();
        invalidate();
    }

    /**
     * x runs over the indexes of the x axis points; y over the data of the visible range, the left
     * axis over the data set's values and the right axis over its extra values.
     */
    protected void calcMinMax() {
        if (data == null)
            return;

        if (autoScaleMinMax && viewPortHandler.getContentWidth() > 0 && getXValCount() > 0)
            data.calcMinMaxRange(getLowestVisibleXIndex(), getHighestVisibleXIndex());

        xChartMin = 0f;
        xChartMax = Math.max(getXValCount() - 1, 0);
        // a time chart spans its whole session, whatever part of it has points yet
        if (!kLineMode && timeAxisEnd > timeAxisStart) {
            xChartMin = timeAxisStart;
            xChartMax = timeAxisEnd;
        }
        scaleX = Math.max(Math.abs(xChartMax - xChartMin), 1f);

        setAxisRange(axisLeft, data.getYMin(AxisDependency.LEFT), data.getYMax(AxisDependency.LEFT));
        setAxisRange(axisRight, data.getYMin(AxisDependency.RIGHT), data.getYMax(AxisDependency.RIGHT));
    }

    private void setAxisRange(YAxis axis, float min, float max) {
        axis.axisMinimum = min;
        axis.axisMaximum = max;
        axis.axisRange = Math.abs(max - min);
    }

    /**
     * Left and right offsets leave room for labels drawn outside the content; labels inside it
     * take none.
     */
    @Override
    public void calcOffsets() {
        float offsetLeft = 0f, offsetRight = 0f;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabels()
                && axisLeft.getLabelPosition() == YAxis.LabelPosition.OUTSIDE_CHART)
            offsetLeft = axisLeft.getRequiredWidthSpace(axisRendererLeft.getLabelPaint());
        if (axisRight.isEnabled() && axisRight.isDrawLabels()
                && axisRight.getLabelPosition() == YAxis.LabelPosition.OUTSIDE_CHART)
            offsetRight = axisRight.getRequiredWidthSpace(axisRendererRight.getLabelPaint());
        float minOffset = ChartUtils.convertDpToPixel(1f);

        viewPortHandler.setContentRects(offsetLeft + minOffset, minOffset, offsetRight + minOffset, minOffset);

        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    protected void prepareOffsetMatrix() {
        leftAxisTransformer.updateOffsetMatrix(axisLeft.isInverted());
        rightAxisTransformer.updateOffsetMatrix(axisRight.isInverted());
    }

    /**
     * Half a bar is kept on each side, so that the first and last candles are drawn whole.
     */
    protected void prepareValuePxMatrix() {
        leftAxisTransformer.updateMatrices(xChartMin - 0.5f, scaleX + 1f, axisLeft.axisRange, axisLeft.axisMinimum,
                viewPortHandler.getContentWidth(), viewPortHandler.getContentHeight());
        rightAxisTransformer.updateMatrices(xChartMin - 0.5f, scaleX + 1f, axisRight.axisRange, axisRight.axisMinimum,
                viewPortHandler.getContentWidth(), viewPortHandler.getContentHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null || dataNeedsRefresh || drawPaused)
            return;

        calcMinMax();
        prepareValuePxMatrix();

        axisRendererLeft.computeAxisMinMax(axisLeft.axisMinimum, axisLeft.axisMaximum);
        axisRendererRight.computeAxisMinMax(axisRight.axisMinimum, axisRight.axisMaximum);
        xAxisRenderer.computeAxisSize(xAxis.getSpace(), data.getDataSets());
        calcModulus();
        xAxisRenderer.computeXRange(this, xAxis.labelStep);
        if (renderer != null)
            renderer.computeXRange(this, 1);

        if (drawGridBackground)
            canvas.drawColor(gridBackgroundColor);
        xAxisRenderer.renderGridLines(canvas);
        axisRendererLeft.drawGridLines(canvas);
        axisRendererRight.drawGridLines(canvas);

        if (renderer == null)
            return;
        renderer.drawGridLines(canvas);

        int clipRestoreCount = canvas.save();
        if (clipToContent)
            canvas.clipRect(viewPortHandler.getContentRect());
        renderer.drawData(canvas);
        if (hasHighlights())
            renderer.drawHighlights(canvas, highlighted);
        canvas.restoreToCount(clipRestoreCount);

        renderer.drawExtras(canvas);

        xAxisRenderer.renderAxisLine(canvas);
        axisRendererLeft.drawAxisLine(canvas);
        axisRendererRight.drawAxisLine(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        axisRendererLeft.drawAxisLabels(canvas);
        axisRendererRight.drawAxisLabels(canvas);

        renderer.drawValues(canvas);
        // the golden-section setting icon on a K-line; a tap on it opens the settings
        ((ChartTouchListener) chartTouchListener).dragBounds.setEmpty();
        if (dragIconBitmap != null && data instanceof CandleData
                && ((CandleData) data).getCandleDataSet().getChartType() == 202)
            renderer.drawLimitLines(canvas, new LabelValue("", 0f));
        if (onDrawListener != null)
            onDrawListener.onChartDraw();
        // the views laid over the chart map their points through its matrix: redraw them with it
        if (pointView != null)
            pointView.invalidate();
        if (starViews != null)
            starViews.invalidate();
    }

    /** Told after each draw, so that views over the chart follow its data and crosshair. */
    public interface OnDrawListener {
        void onChartDraw();
    }

    protected OnDrawListener onDrawListener;

    public void setOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    /**
     * Every labelStep-th x point gets a label, so that labels of the widest size keep apart at the
     * current zoom.
     */
    protected void calcModulus() {
        float scale = viewPortHandler.getScaleX();
        float width = viewPortHandler.getContentWidth() * (scale <= 0 ? 1 : scale);
        if (width <= 0 || getXValCount() == 0) {
            xAxis.labelStep = 1;
            return;
        }
        xAxis.labelStep = Math.max((int) Math.ceil(getXValCount() * xAxis.maxLabelWidth / width), 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (chartTouchListener == null || data == null || !touchEnabled)
            return false;
        return chartTouchListener.onTouch(this, event);
    }

    @Override
    public MatrixTransformer getTransformer(AxisDependency which) {
        if (which == AxisDependency.LEFT)
            return leftAxisTransformer;
        else
            return rightAxisTransformer;
    }

    /**
     * The first x point whose position is inside the content on the left.
     */
    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = new float[]{viewPortHandler.getContentLeft(), viewPortHandler.getContentBottom()};
        leftAxisTransformer.inversePoints(pts);
        int last = Math.max(getXValCount() - 1, 0);
        return (pts[0] <= 0) ? 0 : Math.min((int) Math.ceil(pts[0]), last);
    }

    /**
     * The last x point whose position is inside the content on the right.
     */
    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = new float[]{viewPortHandler.getContentRight(), viewPortHandler.getContentBottom()};
        leftAxisTransformer.inversePoints(pts);
        int last = Math.max(getXValCount() - 1, 0);
        return (pts[0] >= last) ? last : Math.max((int) Math.floor(pts[0]), 0);
    }

    @Override
    public float getYChartMin() {
        return axisLeft.axisMinimum;
    }

    @Override
    public float getYChartMax() {
        return axisLeft.axisMaximum;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    /** width of the view, for the renderers that place labels on the half away from a point */
    public int chartWidth;

    /** the line the time chart has selected through a tap on its legend */
    public final Selection selection = new Selection();

    /** the average line picked by a touch on the time chart */
    public final AverageHighlight averageHighlight = new AverageHighlight();

    /** colours of the last-value label and of the indicator label the time charts draw */
    public final LabelStyle lastValueLabel = new LabelStyle();
    public final LabelStyle indicatorStyle = new LabelStyle();

    /** scale of the y pixels for the views laid over the chart, such as PointView */
    public final ChartProperties chartProperties = new ChartProperties();

    /** icon drawn in the drag area of the K-line chart, when set */
    public Bitmap dragIconBitmap;

    protected ArrayList<CalendarLight> markers;

    public static class Selection {
        public boolean active;
        public int selectedIndex = -1;
    }

    public static class AverageHighlight {
        public boolean enabled;
        public int lineIndex = -1;
    }

    public static class ChartProperties {
        public float heightRatio = 1f;
    }

    public static class LabelStyle {
        public int color;
    }

    public void setMarkers(ArrayList<CalendarLight> markers) {
        this.markers = markers;
    }

    public void setSelectedIndex(int index) {
        selection.selectedIndex = index;
    }

    /**
     * Selects one line of the time chart; -1 selects none.
     */
    public void selectLine(int index) {
        selection.active = index >= 0;
        selection.selectedIndex = index;
        invalidate();
    }

    /**
     * The pixel position of an x point on the main chart.
     */
    public PointF getPosition(int index) {
        float x = index;
        if (data != null && index >= 0 && index < data.getDataSets().size())
            x = data.getDataSets().get(index).position;
        float[] pts = new float[]{x, 0f};
        leftAxisTransformer.mapPointsForMode(pts, 401);
        return new PointF(pts[0], pts[1]);
    }

    public PointF getBarPosition(int index) {
        return getPosition(index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        chartWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDragEnabled(boolean enabled) {
        viewPortHandler.setDragEnabled(enabled);
    }

    /** the last-price dot and the calendar dots that the page lays over the chart */
    public PointView pointView;
    public StarViews starViews;

    /** copy of the calendar dots whose level asks for blinking, made and blinked by the chart */
    public StarView blinkStarViews;
    private ValueAnimator blinkAnimator;

    /** K-line data: x runs over the bar indexes, not over a time range */
    public boolean kLineMode;
    public boolean kLineEnabled;

    /** x range of a time chart in its own x values (seconds of its sessions) */
    public long timeAxisStart;
    public long timeAxisEnd;

    /** set by the page once it has styled the chart, and half the content width it saw then */
    public boolean styleInitialized;
    public float halfContentWidth;

    protected boolean drawPaused;
    protected boolean drawGridBackground;
    protected int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean scaleXEnabled = true;
    protected boolean scaleYEnabled = true;
    public boolean pinchEnabled = true;

    /** lowest visible x index the y range was last scaled for; null asks for a new scaling */
    protected Integer autoScaleLastLowestVisibleXIndex;

    public void setmAutoScaleLastLowestVisibleXIndex(Integer index) {
        autoScaleLastLowestVisibleXIndex = index;
    }

    /** true while a long press highlights a point */
    public boolean isLongPressing() {
        return chartTouchListener instanceof ChartTouchListener
                && ((ChartTouchListener) chartTouchListener).isHighlighting();
    }

    /**
     * Drops the highlight and the zoom and scroll, as before other data is loaded.
     */
    public void resetChart() {
        highlightValue(null);
        viewPortHandler.refreshMatrix(new Matrix(), this, true);
    }

    /** no frame is drawn while paused, e.g. while the page scrolls or is hidden */
    public void setDrawPaused(boolean paused) {
        drawPaused = paused;
        if (!paused)
            invalidate();
    }

    /** the content has been dragged to its end: ask the load-more listener for more data */
    public void onDragLimitReached() {
        if (getLoadMoreListener() != null)
            getLoadMoreListener().onRangeChanged(viewPortHandler);
    }

    /** room the content may be dragged past its right end */
    public void setDragOffsetX(float offset) {
        viewPortHandler.setTransXLimit(offset);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled && pinchEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** blinks the copy of the calendar dots until the chart is cleared */
    public void startBlink() {
        if (blinkAnimator == null) {
            blinkAnimator = ValueAnimator.ofFloat(1f, 0f);
            blinkAnimator.setDuration(500);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    blinkStarViews.setAlpha((Float) animation.getAnimatedValue());
                }
            });
        }
        if (!blinkAnimator.isStarted())
            blinkAnimator.start();
    }

    /** shows the calendar views again after new calendar data */
    public void resetCalendarViews() {
        if (starViews != null)
            starViews.visible = true;
        blinkStarViews.visible = true;
        blinkStarViews.invalidate();
    }

    @Override
    public void clear() {
        super.clear();
        kLineMode = false;
        timeAxisStart = 0;
        timeAxisEnd = 0;
        if (blinkAnimator != null)
            blinkAnimator.cancel();
    }
}
