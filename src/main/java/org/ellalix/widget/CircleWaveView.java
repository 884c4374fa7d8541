/*
 * Plays a 500ms translucent black ring that opens from the center until it vanishes, once each
 * time the view is attached. WaveAnimation writes its linear time into progress and requests a
 * redraw, and onDraw turns progress into a ring whose outer edge stays at the corner distance
 * while the inner edge grows. The animation listener shows the view at the start and hides it at
 * the end.
 */
package org.ellalix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 扩散圆圈动画
 */
public class CircleWaveView extends View {
    private final Paint paint;
    private final Context context;
    private int imgWidth;
    private int imgHeight;
    private WaveAnimation waveAnimation;
    private int radius;
    private int strokeWidth;
    private float progress;
    private int minRadius;


    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.argb(128, 0, 0, 0));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        minRadius = dpToPx(context, 0);
        waveAnimation = new WaveAnimation();
        waveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CircleWaveView.this.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(CircleWaveView.this,View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CircleWaveView.this.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(CircleWaveView.this,View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size comes from onSizeChanged; before the first layout there is nothing to size the ring
        // by.
        if (imgWidth == 0) {
            return;
        }
        // Center-to-corner distance from integer halves, e.g. 200x200 gives sqrt(100*100 +
        // 100*100) = 141.
        int maxRadius = (int) Math.sqrt(imgWidth / 2 * (imgWidth / 2) + imgHeight / 2 * (imgHeight / 2));
        radius = (int) (minRadius + (maxRadius - minRadius) * progress);
        strokeWidth = maxRadius - radius;
        // A stroke is centered on its path, so shifting the radius by half the width puts the ring
        // between the interpolated radius and maxRadius: at progress 0 a full disc, at 0.5 radius
        // 70, width 71, drawn at 105.
        radius += strokeWidth / 2;
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(imgWidth / 2, imgHeight / 2, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wave runs once on each attach: its start shows the view, its end hides it again.
        startAnimation(waveAnimation);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.imgWidth = w;
        this.imgHeight = h;
    }


    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 3dp at density 2.75 gives 8.25 + 0.5, cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }


    class WaveAnimation extends Animation {
        public WaveAnimation() {
            setDuration(500);
            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            progress = interpolatedTime;
            postInvalidate();
        }
    }

}
