/*
 * Drives an arc angle from a ValueAnimator whose updates call invalidate, and onDraw reads that
 * angle each frame. The animator lives only between start and stop: attaching or becoming visible
 * starts it, detaching or hiding stops it, and start refuses to run twice or while detached or
 * hidden.
 */
package org.ellalix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc shown while something loads. It turns only while attached and visible; 24dp when
 * its size is wrap_content.
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int defaultSize;
    private ValueAnimator animator;
    private float angle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels; e.g. density 3 gives 72.
        defaultSize = (int) (24 * density + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.rgb(0x3D, 0x7E, 0xFF));
    }

    /**
     * Starts the turn again from the top.
     */
    public void refresh() {
        stop();
        angle = 0;
        // When the view is not attached or not visible, start returns, leaving the arc drawn still
        // at angle 0 until start runs again.
        start();
    }

    private void start() {
        if (animator != null || !isAttachedToWindow() || getVisibility() != VISIBLE) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        // 0 to 360 degrees in 1000 ms, repeated with a linear interpolator: one even turn per
        // second.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so the view's own visibility is checked too.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The inset equals the full stroke width, so the stroke, centered on the arc, stays inside
        // the view.
        float inset = paint.getStrokeWidth();
        float left = (getWidth() - size) / 2f + inset;
        // The arc fits the centered square of the smaller side; e.g. 72x100 with stroke 6 gives
        // bounds 6,20 to 66,80.
        float top = (getHeight() - size) / 2f + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        // Subtracting 90 starts the sweep at the top when angle is 0; the 270-degree sweep leaves
        // a quarter gap.
        canvas.drawArc(arcBounds, angle - 90, 270, false, paint);
    }
}
