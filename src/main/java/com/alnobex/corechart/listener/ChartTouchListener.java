/*
 * Turns raw touch events on a bar or line chart into panning, pinch scaling and long-press
 * highlighting. onTouch passes every event to the gesture detector first, so onLongPress,
 * onSingleTapUp and onDoubleTap fire from inside it, and then moves mTouchMode between none, drag,
 * zoom and highlight. Drag and zoom each copy the matrix saved at the last down event, apply the
 * gesture's total offset or ratio, and hand the result to the view port, so each move replaces the
 * last one rather than adding to it. On lift it may ask for older data, then resets the dragging,
 * scaling and parent-intercept state.
 */
package com.alnobex.corechart.listener;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.alnobex.corechart.charts.BarLineChartBase;
import com.alnobex.corechart.utils.IndexedValue;

/**
 * Touch handling of the bar and line charts: one finger drags the content along x, two fingers
 * scale it, a long press highlights the touched point and moves it while the finger moves, and
 * lifting the finger clears the highlight when the chart asks for it. Dragging past the left end
 * asks the load-more listener for older data.
 */
public class ChartTouchListener extends ChartGestureListener<BarLineChartBase<?>> {

    /**
     * The modes held in mTouchMode; HIGHLIGHT is entered only from onLongPress, and only when no
     * other mode is active.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, HIGHLIGHT = 3;

    /** area of the drag icon; a touch inside it starts a drag even while highlighting */
    public final Rect dragBounds = new Rect();

    /**
     * The matrix at the start of the current gesture; every move builds on a fresh copy of it, so
     * pan offsets are measured from startX and scale ratios from startDist.
     */
    private final Matrix savedMatrix = new Matrix();
    private float startX, startY, startDist;
    private boolean loadMoreDisabled = false;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
    }

    public void setLoadMoreDisabled(boolean disabled) {
        this.loadMoreDisabled = disabled;
    }

    public boolean isLoadMoreDisabled() {
        return loadMoreDisabled;
    }

    /** true while a long press highlights the point under the finger */
    public boolean isHighlighting() {
        return mTouchMode == HIGHLIGHT;
    }

    /**
     * Drags end where the finger stops; there is no fling to stop.
     */
    public void stopDeceleration() {
        mIsDragging = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(mChart.getViewPortHandler().getMatrix());
                startX = event.getX();
                startY = event.getY();
                // A down inside dragBounds starts a drag at once; anywhere else the mode stays
                // NONE until the finger moves past the trigger distance or a long press fires.
                mTouchMode = dragBounds.contains((int) startX, (int) startY) ? DRAG : NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mChart.getViewPortHandler().setScaling(true);
                    savedMatrix.set(mChart.getViewPortHandler().getMatrix());
                    // Only the horizontal finger gap counts, because scaling is on x alone;
                    // fingers 100 px apart that spread to 150 px give a factor of 1.5 about their
                    // midpoint.
                    startDist = Math.abs(event.getX(0) - event.getX(1));
                    mTouchMode = ZOOM;
                    mChart.disallowParentInterceptTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == HIGHLIGHT) {
                    highlightAt(event.getX());
                } else if (mTouchMode == ZOOM && event.getPointerCount() >= 2) {
                    float dist = Math.abs(event.getX(0) - event.getX(1));
                    // Gaps of 10 px or less are skipped, so fingers almost on top of each other
                    // can't produce a huge or near-zero ratio.
                    if (startDist > 10f && dist > 10f) {
                        Matrix m = new Matrix(savedMatrix);
                        m.postScale(dist / startDist, 1f, (event.getX(0) + event.getX(1)) / 2f, 0f);
                        mChart.getViewPortHandler().refreshMatrix(m, mChart, true);
                    }
                } else if (mChart.getViewPortHandler().isDragEnabled()
                        && (mTouchMode == DRAG || distance(event.getX(), startX, event.getY(), startY) > mChart.getViewPortHandler().getDragTriggerDistance() + 10f)) {
                    // An undecided touch becomes a drag only after moving more than the view
                    // port's trigger distance plus 10 px; once in DRAG, every move pans.
                    mTouchMode = DRAG;
                    mIsDragging = true;
                    mChart.getViewPortHandler().setDragging(true);
                    mChart.disallowParentInterceptTouch();
                    Matrix m = new Matrix(savedMatrix);
                    // Only x is translated, so vertical finger movement never shifts the content.
                    m.postTranslate(event.getX() - startX, 0f);
                    mChart.getViewPortHandler().refreshMatrix(m, mChart, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Older data is requested only when a drag ends with the first bar (index 0)
                // visible, a listener is set and loading isn't disabled.
                if (mTouchMode == DRAG && !loadMoreDisabled && mChart.getLoadMoreListener() != null
                        && mChart.getLowestVisibleXIndex() == 0) {
                    mChart.getLoadMoreListener().onRangeChanged(mChart.getViewPortHandler());
                }
                // A long-press highlight is cleared on lift only when the chart asks for it;
                // otherwise it stays until a single tap clears it.
                if (mTouchMode == HIGHLIGHT && mChart.isTouchUpClear()) {
                    mChart.highlightValue(null);
                }
                mTouchMode = NONE;
                mIsDragging = false;
                mChart.getViewPortHandler().setDragging(false);
                mChart.getViewPortHandler().setScaling(false);
                mChart.allowParentInterceptTouch();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = NONE;
                mChart.getViewPortHandler().setScaling(false);
                savedMatrix.set(mChart.getViewPortHandler().getMatrix());
                // The finger that stays down becomes the new drag origin: if pointer 0 was lifted,
                // pointer 1 is used, otherwise pointer 0, and the matrix is re-saved so the
                // content does not jump.
                startX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                startY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press during a drag or zoom is ignored.
        if (mTouchMode != NONE)
            return;
        mTouchMode = HIGHLIGHT;
        mChart.disallowParentInterceptTouch();
        highlightAt(e.getX());
        OnChartGestureCallback l = mChart.getOnChartGestureListener();
        if (l != null)
            l.onChartLongPressed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        OnChartGestureCallback l = mChart.getOnChartGestureListener();
        // A tap inside the drag icon area goes to onGoldenSectionClick and returns there, without
        // the tap callback or clearing highlights.
        if (l != null && dragBounds.contains((int) e.getX(), (int) e.getY())) {
            l.onGoldenSectionClick();
            return true;
        }
        if (l != null)
            l.onChartSingleTapped(e);
        if (mChart.hasHighlights())
            mChart.highlightValue(null);
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        OnChartGestureCallback l = mChart.getOnChartGestureListener();
        if (l != null)
            l.onChartDoubleTapped(e);
        return super.onDoubleTap(e);
    }

    /**
     * Highlights the x point under the finger, with the touched y as the value.
     */
    private void highlightAt(float x) {
        // Maps the pixel x back to an x value with the left-axis transformer, rounds it and clamps
        // it to the visible range; an x that maps to 12.6 gives index 13, kept between the lowest
        // and highest visible index.
        float[] pts = new float[]{x, 0f};
        mChart.getTransformer(com.alnobex.corechart.components.YAxis.AxisDependency.LEFT).inversePoints(pts);
        int index = Math.round(pts[0]);
        index = Math.max(mChart.getLowestVisibleXIndex(), Math.min(index, mChart.getHighestVisibleXIndex()));
        // Highlighting the same index again is skipped while a highlight exists, so small moves
        // within one bar don't re-highlight.
        if (index == mSelectedIndex && mChart.hasHighlights())
            return;
        mSelectedIndex = index;
        // The y passed is startY, taken at the last down or pointer-up, so it does not follow the
        // finger vertically.
        mChart.highlightValue(new IndexedValue(index, startY));
    }
}
