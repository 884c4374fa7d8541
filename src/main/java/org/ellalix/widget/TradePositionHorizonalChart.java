/*
 * Draws a small rounded bar with a downward arrow under it, filled with one of four two-color
 * gradients chosen from a 0–1 value and labelled with that value as a percentage. setValues clamps
 * the value, picks a level (the gradient) and an arrow slot (left, center or right), shifts the
 * view inside its ConstraintLayout parent so the arrow tracks the value, and requests a redraw.
 * Sizes, rectangles and gradients are built once in the constructor, so onDraw only rebuilds the
 * clip path and draws the fill and text. The gradients are fixed to the bar's own coordinates, not
 * the view's measured size.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.ellalix.utils.StringNumberUtil;

public class TradePositionHorizonalChart extends View {
    private float barHeight;
    private float barWidth;
    private float arrowHeight;
    private float arrowWidth;
    private float arrowMargin;
    /**
     * Arrow slot read by onDraw: 0 puts the tip near the left end, 1 at the bar center, anything
     * else near the right end.
     */
    private float arrowPosition;
    private Paint gradientPaint;
    private RectF gradientRect;
    private LinearGradient blueGradient;
    private LinearGradient greenGradient;
    private LinearGradient yellowGradient;
    private LinearGradient redGradient;
    /**
     * Gradient picked by updateGradient from level; onDraw draws nothing while it is null.
     */
    private LinearGradient currentGradient;
    private float value;
    private int textColor;
    private String valueText;
    private float cornerRadius;
    private Context context;
    private Paint textPaint;
    private Path arrowPath;
    private RectF barRect;
    /**
     * Color band set by setValues: below 0.255 is 0, below 0.505 is 1, below 0.755 is 2, otherwise
     * 3.
     */
    private int level;

    /**
     * Two-entry color arrays filled from resources in initSizes; index 0 sits at the top-left of
     * gradientRect and index 1 at its bottom-right.
     */
    int[] blueColors = new int[2];
    int[] greenColors = new int[2];
    int[] yellowColors = new int[2];
    int[] redColors = new int[2];


    public TradePositionHorizonalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Order matters: initSizes fills gradientRect and the color arrays that initGradients
        // reads, and updateGradient needs the gradients to exist; level starts at 0, so the first
        // gradient is blue.
        initSizes();
        initTextPaint();
        initGradients();
        updateGradient();
    }

    private void initSizes() {
        barRect = new RectF();
        // These sizes come from the static dpToPx, which truncates to whole pixels; at densityDpi
        // 480 the bar is 60 by 240 px.
        barHeight = dpToPx(context, 20);
        barWidth = dpToPx(context, 80);
        arrowHeight = dpToPx(context, 4);
        arrowMargin = dpToPx(context, 3);
        arrowWidth = dpToPx(context, 6);

        barRect.left = 0;
        barRect.right = barRect.left + barWidth;
        barRect.top = 0;
        barRect.bottom = barRect.top + barHeight;
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientRect = new RectF();
        arrowPath = new Path();
        gradientRect.left = barRect.left;
        gradientRect.right = barRect.right;
        gradientRect.top = barRect.top;
        cornerRadius = dpToPx(context, 1);
        // The gradient area reaches arrowHeight below the bar so the arrow, drawn under the bar,
        // is covered by the same fill.
        gradientRect.bottom = barRect.bottom + arrowHeight;
        blueColors[0] = getResources().getColor(R.color.bra_blue_gradient_end);
        blueColors[1] = getResources().getColor(R.color.bra_blue_gradient_start);

        greenColors[0] = getResources().getColor(R.color.bra_green_gradient_end);
        greenColors[1] = getResources().getColor(R.color.bra_green_gradient_start);

        yellowColors[0] = getResources().getColor(R.color.bra_yellow_gradient_end);
        yellowColors[1] = getResources().getColor(R.color.bra_yellow_gradient_start);

        redColors[0] = getResources().getColor(R.color.bra_red_gradient_end);
        redColors[1] = getResources().getColor(R.color.bra_red_gradient_start);
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the float dpToPx based on system density, which adds 0.5 without truncating: at
        // density 3 the text size is 36.5 px.
        textPaint.setTextSize(dpToPx(12));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initGradients() {
        // Each gradient runs diagonally from the top-left to the bottom-right of gradientRect and
        // mirrors outside it.
        blueGradient = new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                blueColors
                , null, LinearGradient.TileMode.MIRROR);
        greenGradient = new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                greenColors
                , null, LinearGradient.TileMode.MIRROR);
        yellowGradient = new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                yellowColors
                , null, LinearGradient.TileMode.MIRROR);
        redGradient = new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                redColors
                , null, LinearGradient.TileMode.MIRROR);


        redGradient = new LinearGradient(gradientRect.left, gradientRect.top, gradientRect.right, gradientRect.bottom,
                redColors
                , null, LinearGradient.TileMode.MIRROR);
    }

    public void setValues(float value) {
        // Out-of-range input is clamped to 0..1, so -0.2 shows as 0% and 1.4 as 100%.
        if (value < 0) {
            value = 0;
        } else if (value > 1) {
            value = 1;
        }
        this.value = value;
        // The label is the clamped value times 100, formatted by StringNumberUtil with a percent
        // sign appended.
        valueText = StringNumberUtil.formatGroupedDefault(this.value * 100, 0) + "%";
        // The arrow stays centered unless the value is near an end: at most 0.125 moves it left,
        // at least 0.8 moves it right, so 0.77 is level 3 with a centered arrow.
        arrowPosition = 1;
        if (value < 0.255) {
            if (value <= 0.125) {
                arrowPosition = 0;
            }
            this.level = 0;
        } else if (value < 0.505) {
            this.level = 1;
        } else if (value < 0.755) {
            this.level = 2;
        } else {
            if (value >= 0.8) {
                arrowPosition = 2;
            }
            this.level = 3;
        }
        // Gradient, position and redraw all follow the new level and value; updateLayoutParams
        // needs layout params from a ConstraintLayout parent to be present already.
        updateGradient();
        updateLayoutParams();
        invalidate();
    }

    // Positions the chart horizontally so its arrow follows the current value
    private void updateLayoutParams() {
        // viewWidth is the track the value maps onto: half the screen width less 16dp, minus 3dp
        // and both paddings; at 1080 px wide and densityDpi 480 that is (1080-48)/2-9-36-36 = 435
        // px.
        float l = dpToPx(context, 6);
        float r = dpToPx(context, 6);
        float leftPadding = dpToPx(context, 12);
        float rightPadding = dpToPx(context, 12);
        float viewWidth = (((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - dpToPx(context, 16)) / 2.0F - dpToPx(context, 3) - leftPadding - rightPadding;
        // The parent must be a ConstraintLayout, and the view must already have params.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // Near the ends the bar is pinned to that side; otherwise the bar's center sits at
        // leftPadding plus value times viewWidth, e.g. 0.5 gives 36 + 217.5 - 120 = 133 px of left
        // margin.
        if (this.value <= 0.125) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftMargin = (int) (l + viewWidth * this.value);
        } else if (this.value >= 0.8) {
            // Anchoring to the parent's right with no left margin keeps the bar inside the right
            // edge; 0.9 gives 18 + 43.5 = 61 px of right margin.
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = (int) (r + viewWidth * (1 - this.value));
        } else {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftMargin = (int) (leftPadding + (viewWidth * this.value - barWidth / 2));
        }
        // Setting the params back is what makes the parent lay the view out again with the new
        // margins.
        setLayoutParams(layoutParams);
    }

    public void updateGradient() {
        textColor = Color.parseColor("#ffffff");
        // A level outside 0..3 leaves the previous gradient in place.
        switch (level) {
            case 0:
                currentGradient = blueGradient;
                break;
            case 1:
                currentGradient = greenGradient;
                break;
            case 2:
                currentGradient = yellowGradient;
                break;
            case 3:
                currentGradient = redGradient;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn if the bar has no width (dpToPx returns 0 for a null context) or no
        // gradient has been chosen.
        if (barWidth == 0)
            return;
        if (currentGradient == null)
            return;
        gradientPaint.setShader(currentGradient);

        arrowPath.reset();
        // The clip shape is the rounded bar plus a downward triangle under it, so one gradient
        // fill paints both.
        arrowPath.addRoundRect(barRect, cornerRadius, cornerRadius, Path.Direction.CW);
        float arrowX;
        if (arrowPosition == 0) {
            // Side slots keep the arrow arrowMargin in from the bar's end; at densityDpi 480 the
            // tip is 9 + 9 = 18 px from the left.
            arrowX = arrowMargin + arrowWidth / 2;
        } else if (arrowPosition == 1) {
            arrowX = (barRect.right + barRect.left) / 2;
        } else {
            arrowX = barRect.right - arrowMargin - arrowWidth / 2;
        }
        arrowPath.moveTo(arrowX - arrowWidth / 2, barRect.bottom);
        arrowPath.lineTo(arrowX, barRect.bottom + arrowHeight);
        arrowPath.lineTo(arrowX + arrowWidth / 2, barRect.bottom);
        arrowPath.close();

        // Clipping before filling gives the bar its rounded corners and the arrow its shape;
        // gradientRect itself covers both as one rounded rectangle.
        canvas.clipPath(arrowPath);

        canvas.drawRoundRect(gradientRect, cornerRadius, cornerRadius, gradientPaint);
        textPaint.setColor(textColor);
        float top = textPaint.getFontMetrics().top;//为基线到字体上边框的距离
        float bottom = textPaint.getFontMetrics().bottom;//为基线到字体下边框的距离
        textPaint.setTextAlign(Paint.Align.CENTER);
        // top is negative and bottom positive, so subtracting their average centers the glyphs
        // vertically: with top -30 and bottom 8 the baseline lies 11 px below the bar's center.
        int baseLineY = (int) (barRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        // The label is a fixed prefix followed by the percentage, centered horizontally on the
        // bar.
        canvas.drawText("仓位：" + valueText, barRect.centerX(), baseLineY, textPaint);
    }

    protected float dpToPx(float dpValue) {
        // Density comes from the system resources, not from this view's context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        // densityDpi over 160 is the dp scale; the product is truncated, so 6 dp at densityDpi 440
        // gives 16 px, and a null context gives 0.
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / 160));
    }

}
