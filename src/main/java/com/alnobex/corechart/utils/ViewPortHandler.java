/*
 * Keeps a chart's layout rectangles and its zoom-and-pan Matrix. setDimensions and setContentRects
 * derive the content, chart, offset, bottom and full rectangles from the view size and four edge
 * offsets, so the size fields have to be set before the rectangles are computed. Each method here
 * that changes the matrix ends by calling constrainMatrix, which caps the scales, keeps the
 * translation within the bounds plus the configured slack, and stores the resulting scales that
 * the getters and limit checks read. The remaining fields are settings and touch-state flags that
 * callers set and read.
 */
package com.alnobex.corechart.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler implements Cloneable {
    private boolean touched;
    /**
     * The live transform, handed out by getMatrix; getScaledMatrix works on a copy instead.
     */
    protected final Matrix matrix = new Matrix();
    /**
     * When set by setContentRects, its top sits one pixel below the given top offset.
     */
    protected RectF     contentRect = new RectF(); // chart area

    /**
     * A band from 77.6% of the content's bottom coordinate down to that bottom, e.g. a bottom of
     * 1000 gives a top of 776.
     */
    protected RectF     offsetRect = new RectF();
    /**
     * Same bounds as contentRect but without the one-pixel shift.
     */
    protected RectF     chartRect = new RectF();
    /**
     * Content shrunk by extraOffset on every side; only calcInsetRect refreshes it, so it stays
     * stale after contentRect or extraOffset change until that runs.
     */
    protected RectF     insetRect = new RectF();
    /**
     * Runs from the top offset down to 73% of the content's bottom edge.
     */
    protected RectF     bottomRect = new RectF();


    protected float     extraOffset = 0.f;
    protected RectF fullRect = new RectF();

    protected float viewWidth = 0.f;
    protected float viewHeight = 0.f;

    /**
     * Serves as the lower bound of scaleY in constrainMatrix.
     */
    private float maxScaleY = 1.0f;
    /**
     * Read only by isInScaleXLimits; constrainMatrix does not use it.
     */
    private float maxScaleX = 1.0f;
    /**
     * Upper bound of scaleX in constrainMatrix; unbounded by default.
     */
    private float maxScaleSpan = Float.MAX_VALUE;
    /**
     * Scales of the last matrix constrainMatrix processed, which may be a matrix passed to it
     * rather than this handler's own.
     */
    private float scaleX = 1.f;
    private float scaleY = 1.f;

    /**
     * Translation slack beyond the content edges; X is stored in the units given, while Y is
     * converted from dp by its setter.
     */
    private float transXLimit = 0.f;
    private float transYLimit = 0.f;

    private float dragTriggerDistance = 0.f;
    private boolean dragEnabled = true;

    public boolean allowDragY = true;

    /** true while the indicator legend over the chart is to stay hidden */
    private boolean indicatorHidden;

    public boolean isIndicatorHidden() {
        return indicatorHidden;
    }

    /** set by the touch listener while a finger drags or two fingers scale the content */
    private boolean dragging;
    private boolean scaling;

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isScaling() {
        return scaling;
    }

    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }

    /**
     * Sets the scale of the content to the given factors and its translation back to the start.
     */
    public void setZoom(float scaleX, float scaleY) {
        Matrix zoom = new Matrix();
        zoom.setScale(scaleX, scaleY);
        matrix.set(zoom);
        constrainMatrix(matrix, contentRect);
    }

    public void setDimensions(float newWidth, float newHeight) {

        // Offsets are read before the size changes, because right and bottom offsets are derived
        // from the old width and height. The content top carries setContentRects' one-pixel shift,
        // which is taken off again.
        float offsetLeft = getContentLeft(), offsetRight = getOffsetRight(), offsetTop = getContentTop() - 1, offsetBottom = getOffsetBottom();

        this.viewHeight = newHeight;
        this.viewWidth = newWidth;

        setContentRects(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public void setContentRects(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Right and bottom are measured from the view edges, so viewWidth and viewHeight must
        // already hold the new size.
        contentRect.set(offsetLeft, offsetTop + 1, viewWidth - offsetRight, viewHeight - offsetBottom);
        offsetRect.set(contentRect.left, contentRect.bottom * 0.776f, contentRect.right, contentRect.bottom);
        chartRect.set(offsetLeft, offsetTop, viewWidth - offsetRight, viewHeight - offsetBottom);
        fullRect.set(0, 0, viewWidth, viewHeight);
        bottomRect.set(offsetLeft, offsetTop, viewWidth - offsetRight, (viewHeight - offsetBottom) * 0.73f);
    }

    public void setContentRect(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Unlike setContentRects, this adds no one-pixel shift and leaves the other rectangles as
        // they were.
        contentRect.set(offsetLeft, offsetTop, viewWidth - offsetRight, viewHeight - offsetBottom);
    }

//  calc inset rect for draw clip
    public void calcInsetRect() {
        insetRect.set(contentRect.left + extraOffset, contentRect.top + extraOffset,
            contentRect.right - extraOffset, contentRect.bottom - extraOffset);
    }

    public void setExtraOffset(float offset) {
        extraOffset = offset;
    }

    public float getExtraOffset() {
        return extraOffset;
    }

    public float getContentLeft() { return contentRect.left; }
    public float getOffsetRight() { return viewWidth - contentRect.right; }
    public float getContentTop() { return contentRect.top; }
    public float getOffsetBottom() { return viewHeight - contentRect.bottom; }
    public float getTopBound() { return contentRect.top; }
    public float getLeftBound() { return contentRect.left;}
    public float getContentRight() { return contentRect.right; }
    public float getContentBottom() { return contentRect.bottom; }
    public float getFullBottom() { return fullRect.bottom; }
    public RectF getFullRect() { return fullRect; }
    public float getContentWidth() { return contentRect.width(); }
    public float getContentHeight() { return contentRect.height(); }
    public RectF getContentRect() { return contentRect; }
    public RectF getOffsetRect() { return offsetRect; }
    public RectF getBottomRect() { return bottomRect;}
    public RectF getChartRect() { return chartRect; }

    public float getViewHeight() { return viewHeight; }
    public float getViewWidth() { return viewWidth; }

    public Matrix getScaledMatrix(float sx, float sy, float cx, float cy) {
        Matrix matrix = new Matrix();
        // Works on a copy, so this.matrix is untouched; scaling about (cx, cy) keeps that point
        // fixed, and the result is not constrained.
        matrix.set(this.matrix);
        matrix.postScale(sx, sy, cx, cy);
        return matrix;
    }

    /**
     * Copies the given matrix into this handler, constrains it to the content
     * bounds and writes the result back into the given matrix.
     * @return
     */
//  refresh the matrix, call after transform matrix
//  eg. offset, scale
    public Matrix refreshMatrix(Matrix newMatrix, View chart, boolean invalidate) {
        this.matrix.set(newMatrix);

        // make sure scale and translation are within their bounds
        constrainMatrix(this.matrix, contentRect);
        // chart is only used when invalidate is true.
        if(invalidate) {
            chart.invalidate();
        }
        // The caller's matrix receives the constrained values, so afterwards it matches the
        // handler.
        newMatrix.set(this.matrix);
        return newMatrix;
    }

    public void constrainMatrix(Matrix matrix, RectF boundRect) {
        // Only the scale and translation entries are rewritten; skew and perspective stay as they
        // were.
        float[] matrixElements = new float[9];
        matrix.getValues(matrixElements);

        float currentTransX = matrixElements[Matrix.MTRANS_X];
        float currentScaleX = matrixElements[Matrix.MSCALE_X];

        float currentTransY = matrixElements[Matrix.MTRANS_Y];
        float currentScaleY = matrixElements[Matrix.MSCALE_Y];


        // scaleX has no lower bound here, and scaleY is raised to at least maxScaleY.
        scaleX = Math.min(currentScaleX, maxScaleSpan);
        scaleY = Math.max(maxScaleY, currentScaleY);
        float boundWidth = 0.f, boundHeight = 0.f;
        if(boundRect != null) {
          boundWidth = boundRect.width();
          boundHeight = boundRect.height();
        }
        // X translation lies between boundWidth*(1 - scaleX) - transXLimit and transXLimit, e.g. a
        // width of 1000, scale 2 and no slack allow -1000 to 0, keeping the scaled content over
        // the bounds; the min comes last, so when scaleX is below 1 the upper bound wins.
        currentTransX = Math.max(currentTransX, boundWidth * (1.f - scaleX) - transXLimit);
        currentTransX = Math.min(currentTransX, transXLimit);
      // Y uses the mirrored range from -transYLimit to boundHeight*(scaleY - 1) + transYLimit,
      // e.g. a height of 500, scale 1 and slack 20 allow -20 to 20.
      currentTransY = Math.min(currentTransY, boundHeight * (scaleY - 1.f) + transYLimit);
      currentTransY = Math.max(currentTransY, -transYLimit);

        matrixElements[Matrix.MTRANS_X] = currentTransX;
        matrixElements[Matrix.MSCALE_X] = scaleX;

        matrixElements[Matrix.MTRANS_Y] = currentTransY;
        matrixElements[Matrix.MSCALE_Y] = scaleY;

        matrix.setValues(matrixElements);
    }

    /**
     * Sets the maximum scale factor for the x-axis
     * @param xScale
     */
    public void setMaxScaleX(float xScale) {
        // Values below 1 are raised to 1; the constrainMatrix call then reapplies the current
        // limits to the matrix.
        if (xScale < 1.f)
            xScale = 1.f;

        maxScaleX = xScale;
        constrainMatrix(matrix, contentRect);
    }

    public void setMaxScaleSpan(float spanCount) {
      maxScaleSpan = spanCount;
      constrainMatrix(matrix, contentRect);
    }

    /**
     * Sets the maximum scale factor for the x-axis and the maximum scale span
     * @param xScale
     * @param yScale
     */
    public void setMaxScale(float xScale, float yScale) {
        if (xScale < 1.f)
            xScale = 1.f;

        maxScaleX = xScale;
        // yScale is stored as the cap on scaleX.
        maxScaleSpan = yScale;
        constrainMatrix(matrix, contentRect);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x;
    }

    public boolean isInBoundsRight(float x) {
        // x is truncated toward zero to two decimals before the comparison, so 500.004 against a
        // right edge of 500 counts as inside.
        x = (int)(x * 100) / 100f;
        return contentRect.right >= x;
    }

    ////////////////////////////////////////////////////////////////////////
    /////////////////////////  COMPLETE VIEWPORT //////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public boolean isInZoomLimits() {
        return isInScaleXLimits() && isInScaleYLimits();
    }

    public boolean isInScaleXLimits() {
        // True only when scaleX does not exceed maxScaleX and maxScaleX is at most 1; the setters
        // floor maxScaleX at 1, so this needs maxScaleX to equal 1.
        return !(scaleX > maxScaleX) && !(maxScaleX > 1.f);
    }

    public boolean isInScaleYLimits() {
        // Same test for Y; with maxScaleY at 1 and constrainMatrix keeping scaleY at least that,
        // it holds only when scaleY equals 1.
        return !(scaleY > maxScaleY) && !(maxScaleY > 1.f);
    }

    public float getTransXLimit() { return transXLimit;}

    public void setTransXLimit(float translateXLimit){
        transXLimit = translateXLimit;
    }

    public void setTransYLimit(float translateYLimit){
      // Stored in pixels, e.g. 10 dp at 480 dpi becomes 30; before ChartUtils.init the dp value is
      // stored unconverted.
      this.transYLimit = ChartUtils.convertDpToPixel(translateYLimit);
    }

    public void setDragTriggerDistance(float distance){
        dragTriggerDistance = distance;
    }

    public float getDragTriggerDistance(){
        return dragTriggerDistance;
    }

    public boolean hasNoTransLimits() {
      // True when neither direction allows slack beyond the content.
      return transXLimit <= 0.f && transYLimit <= 0.f;
    }

    /**
     * Enables or disables dragging. Default is enabled.
     *
     * @param enabled
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * Returns true if dragging is enabled, false if not.
     *
     * @return
     */
    public boolean isDragEnabled() {
        return this.dragEnabled;
    }

    public boolean canZoomIn() {
        // constrainMatrix caps scaleX at maxScaleSpan, so this turns false once the cap is
        // reached.
        return scaleX < maxScaleSpan;
    }

    public void setTouched(boolean t) {
        touched = t;
    }

    public boolean isTouched() {
      return touched;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same Matrix and RectF objects
     * with this handler.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
