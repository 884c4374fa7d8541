/*
 * Draws a three-line menu icon that morphs into an X and back, with the Animatable methods driving
 * the morph. start() animates transformationValue over 0→1 or 1→2 in turn through the Property
 * wrapper, each set invalidates, and onDraw folds the value into progress (0 = lines, 1 = X)
 * before drawing the bars. The bars must be drawn top, middle, bottom because their canvas save
 * and restore calls are split across the three methods.
 */
package org.ellalix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.feng.skin.manager.loader.SkinManager;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import org.ellalix.utils.DensityUtils;

public class BurgerXView extends View implements Animatable {
    /**
     * Layout uses a fixed 36dp square at the view's top-left, not the measured size.
     */
    private int width;
    private int height;
    private Paint paint;
    private int lineWidth;
    private int horizontalInset;
    private int verticalOffset;
    private int lineLength;
    private int lineGap;
    private ObjectAnimator animator;
    private boolean running;
    private boolean forward = true;
    /**
     * Runs 0..2; 0 and 2 both show the three lines, 1 shows the X.
     */
    private float transformationValue = 0f;
    float progress;

    public BurgerXView(Context context) {
        this(context, null);
    }

    public BurgerXView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BurgerXView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions(context);
    }

    private void initDimensions(Context context) {
        lineWidth = DensityUtils.dip2px(context,2);
        lineLength = DensityUtils.dip2px(context, 12);
        lineGap = DensityUtils.dip2px(context, 3);
        width = DensityUtils.dip2px(context, 36);
        height = DensityUtils.dip2px(context, 36);

        // With the default sizes the inset is (36 - 12) / 2 = 12dp and the offset (36 - 6 - 6) / 2
        // = 12dp, so the bar centers sit at about 13, 18 and 23dp.
        horizontalInset = (width - lineLength) / 2;
        verticalOffset = (height - (lineWidth * 3) - (lineGap * 2)) / 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);
        startTransformAnimation(500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float t = transformationValue;
        // Folds 0..2 into a triangle, e.g. 1.5 gives 0.5, so the run 1→2 undoes the X without
        // animating backwards.
        progress = (t <= 1f) ? t : 2f - t;
        drawTopBar(canvas);
        drawMiddleBar(canvas);
        drawBottomBar(canvas);
    }

    private void startTransformAnimation(int duration) {
        animator = ObjectAnimator.ofFloat(this, transformationProperty, new float[]{0f});

        animator.setInterpolator(new DecelerateInterpolator(3f));
        animator.setDuration((long) duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                running = false;
            }
        });
    }

    private Property<BurgerXView, Float> transformationProperty = new Property<BurgerXView, Float>(
            Float.class, "transformation") {
        @Override
        public Float get(BurgerXView object) {
            return object.getTransformationValue();
        }

        @Override
        public void set(BurgerXView object, Float value) {
            object.setTransformationValue(value);
        }
    };

    public Float getTransformationValue() {
        return transformationValue;
    }

    public void setTransformationValue(Float transformationValue) {
        this.transformationValue = transformationValue;
        invalidate();
    }

    private void drawTopBar(Canvas canvas) {
        // drawMiddleBar's restore undoes this save, so the top bar's translate and rotate do not
        // carry into the other bars.
        canvas.save();

        int startX = horizontalInset;
        int endX = width - horizontalInset;
        int startY = verticalOffset + (lineWidth / 2);
        int endY = verticalOffset + (lineWidth / 2);

        // At progress 1 the shift is one gap plus one line width (5dp by default), moving the
        // bar's center from 13 to 18dp, the middle line, where it turns 135 degrees about its own
        // center.
        float deltaY = (lineGap + lineWidth) * progress;

        float pivotX = width / 2;
        float pivotY = verticalOffset + (lineWidth / 2);

        float rotation = 135 * progress;

        canvas.translate(0, 0 + deltaY);
        canvas.rotate(rotation, pivotX, pivotY);

        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private void drawBottomBar(Canvas canvas) {
        canvas.restore();
        canvas.save();

        int startX = horizontalInset;
        int endX = width - horizontalInset;
        int startY = height - verticalOffset - (lineWidth / 2);
        int endY = height - verticalOffset - (lineWidth / 2);

        float deltaY = (lineGap + lineWidth) * progress;

        float pivotX = width / 2;
        float pivotY = height - verticalOffset - (lineWidth / 2);

        float rotation = -135 * progress;

        // Mirror of the top bar: it moves up by the same amount and turns the other way, so both
        // cross at the center.
        canvas.translate(0, 0 - deltaY);
        canvas.rotate(rotation, pivotX, pivotY);

        canvas.drawLine(startX, startY, endX, endY, paint);
        canvas.restore();
    }

    private void drawMiddleBar(Canvas canvas) {
        canvas.restore();
        canvas.save();

        int startX = horizontalInset;
        int endX = width - horizontalInset;
        int startY = height / 2;
        int endY = height / 2;

        // The middle bar fades as the others meet, e.g. progress 0.5 gives alpha 128; alpha is
        // reset afterwards because the paint is shared.
        int alpha = 255 - (int) (progress * 255);

        paint.setAlpha(alpha);

        canvas.drawLine(startX, startY, endX, endY, paint);

        paint.setAlpha(255);
    }

    @Override
    public void start() {
        running = true;
        // The range depends on the direction flag, flipped after each call, so calls alternate
        // between forming and undoing the X; the next run then jumps from 2 to 0, which looks the
        // same.
        animator.setFloatValues(new float[]{forward ? 0f : 1f, forward ? 1f : 2f});
        animator.start();
        forward = !forward;
        invalidate();
    }

    @Override
    public void stop() {}

    @Override
    public boolean isRunning() {
        return running;
    }

}
