/*
 * Draws a rounded bar with a gradient-filled rounded block inside it; the block's width is a
 * fraction of the bar, and its position tracks an outside scroll. setProgressRatio sets the
 * block's width fraction and the outside scroll range. onDraw derives maxOffset and scrollRatio
 * from them, and setOuterScrollX maps each scroll delta onto the block offset. Since those two
 * values are computed only in onDraw, a scroll before the first draw is clamped to offset 0.
 */
package org.ellalix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.ellalix.utils.DensityUtils;

/**
 * 圆角滚动进度指示器
 *
 */

public class IndicatorConnerProcessView extends View {
    /**
     * 进度区画笔
     */
    private Paint progressPaint;

    /**
     * 进度背景画笔
     */
    private Paint backgroundPaint;

    /**
     * Spans the current view width and is rebuilt whenever the width changes.
     */
    private LinearGradient progressGradient;

    /**
     * 矩形圆角：px
     */
    private int cornerRadius;

    /**
     * 进度块的偏移量和宽度占比
     */
    private float progressOffset = 0;
    private float progressRatio = 0;
    private int backgroundColor;
    /**
     * This is the outside scroll distance that carries the block from one end to the other; a
     * value of 0 leaves scrollRatio unchanged. maxOffset is the largest offset at which the block
     * still fits, and onDraw sets it.
     */
    private float totalScrollRange = 0;
    private float maxOffset = 0;
    private float scrollRatio = 0;

    public IndicatorConnerProcessView(Context context) {
        super(context);
        initPaints();
    }

    public IndicatorConnerProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IndicatorConnerProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int colorStart = ContextCompat.getColor(getContext(), R.color.blue_gradient_start);
        int colorEnd = ContextCompat.getColor(getContext(), R.color.blue_gradient_end);

        // 初始化 LinearGradient
        if (progressGradient == null || w != oldw) {
            // The gradient spans the whole width, so the block's colours depend on where it sits
            // in the bar rather than on its own width.
            progressGradient = new LinearGradient(
                    0, 0, w, 0,
                    colorStart, colorEnd,
                    Shader.TileMode.CLAMP
            );
        }
        progressPaint.setShader(progressGradient);

        progressPaint.setStrokeWidth(DensityUtils.dp(getContext(), 4.0F));
        // The radius is half the height, which makes both ends of the bar and of the block
        // semicircular.
        cornerRadius = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float progressPixelWidth = progressRatio * getWidth();
        maxOffset = getWidth() - progressPixelWidth;

        if (totalScrollRange > 0) {
            // Example: width 100 and ratio 0.4 give a 40px block and maxOffset 60; with
            // totalScrollRange 600, scrollRatio is 0.1.
            scrollRatio = maxOffset / totalScrollRange;
        }

        backgroundPaint.setColor(backgroundColor);
        // 背景
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, backgroundPaint);

        if (progressRatio > 0) {
            float progressWidth = progressRatio * getWidth();
            canvas.drawRoundRect(progressOffset, 0, progressOffset + progressWidth, getHeight(), cornerRadius, cornerRadius, progressPaint);
        }
    }

    public void setProcessBackgroundColor(int color) {
        // The colour is only stored here and takes effect at the next draw.
        backgroundColor = color;
    }

    // 设置进度块宽度占比及外部可滚动的总距离
    public void setProgressRatio(float ratio, float scrollRange) {
        progressRatio = ratio;
        totalScrollRange = scrollRange;
        invalidate();
    }

    // 根据外部滚动距离移动进度块
    public void setOuterScrollX(float moveX) {
        // The offset is built up from deltas rather than set absolutely: with scrollRatio 0.1, a
        // moveX of 30 shifts the block 3px, and the result is then clamped to 0..maxOffset.
        float offsetDelta = moveX * scrollRatio;
        progressOffset += offsetDelta;

        if (progressOffset < 0) progressOffset = 0;
        if (progressOffset > maxOffset) progressOffset = maxOffset;

        invalidate();
    }
}
