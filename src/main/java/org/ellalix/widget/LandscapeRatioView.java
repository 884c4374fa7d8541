/*
 * Draws a bar split into left, middle and right blocks whose widths are leftRatio, middleRatio and
 * rightRatio of the view width, with slanted gaps between neighbouring blocks. readStyle takes the
 * colours, the gap and the gradient mode from styled attributes. onSizeChanged stores the size,
 * derives the slant and clears the cached gradients, which applyLeftFill and applyRightFill
 * rebuild on the next draw. onDraw rebuilds the three paths on each call, and a block that stands
 * alone fills the whole rectangle through setOnlyOnePath.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import org.ellalix.utils.DensityUtils;

/**
 * 横向展示涨跌平三部分比例的View
 */

public class LandscapeRatioView extends View {

    /**
     * The paths are kept as fields and reset at the start of every onDraw instead of being created
     * per frame.
     */
    private final Path leftPath = new Path();
    private final Path rightPath = new Path();
    private final Path middlePath = new Path();
    /**
     * 颜色块画笔
     */
    private Paint fillPaint;
    /**
     * The left and right blocks share fillPaint, so each calls its apply method just before
     * drawing; the middle uses its own paint with a flat colour.
     */
    private Paint middlePaint;


    /**
     * 左中右颜色数值
     */
    private int leftColor;
    private int middleColor;
    private int rightColor;

    /**
     * Gradient endpoints for the left and right blocks, used only when gradientEnabled is true;
     * otherwise leftColor and rightColor are used.
     */
    private int leftStartColor,leftEndColor,rightStartColor,rightEndColor;

    private boolean gradientEnabled;
    /**
     * 颜色块之间的间隔
     */
    private float halfGap;

    /**
     * 父容器控件大小
     */
    private float viewWidth;
    private float viewHeight;

    /**
     * 左右的斜率宽度
     */
    private float slantWidth;

    /**
     * 左中右占比：0-1
     */
    private float leftRatio;
    private float middleRatio;
    private float rightRatio;
    private LinearGradient leftGradient;

    /**
     * 是否已交换左右两侧颜色，通过setReverseQuoteRedGreen设置
     */
    private boolean isReversed = false;
    private LinearGradient rightGradient;

    /**
     * This constructor skips readStyle, so the colours stay 0, halfGap stays 0 and gradientEnabled
     * stays false.
     */
    public LandscapeRatioView(Context context) {
        super(context);
        initPaints();
    }

    public LandscapeRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        readStyle(context,attrs);
    }

    public LandscapeRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        readStyle(context,attrs);
    }

    private void readStyle(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LandscapeRatioViewStyle);
        int defaultLeftColorStart = Color.parseColor("#FF6A48");
        int defaultLeftColorEnd = Color.parseColor("#FF3B30");
        int defaultNormalColor = Color.parseColor("#AFB5BD");
        int defaultRightColor = Color.parseColor("#1DA864");
        int defaultLightRightColor = Color.parseColor("#16C375");
        leftColor = typedArray.getColor(R.styleable.LandscapeRatioViewStyle_leftColor, defaultLeftColorStart);
        rightColor = typedArray.getColor(R.styleable.LandscapeRatioViewStyle_rightColor, defaultRightColor);
        middleColor = typedArray.getColor(R.styleable.LandscapeRatioViewStyle_middleColor, defaultNormalColor);
        leftStartColor=typedArray.getColor(R.styleable.LandscapeRatioViewStyle_leftStartColor, defaultLeftColorStart);
        leftEndColor=typedArray.getColor(R.styleable.LandscapeRatioViewStyle_leftEndColor, defaultLeftColorEnd);
        rightStartColor=typedArray.getColor(R.styleable.LandscapeRatioViewStyle_rightStartColor, defaultRightColor);
        rightEndColor=typedArray.getColor(R.styleable.LandscapeRatioViewStyle_rightEndColor, defaultLightRightColor);
        int spaceDefault = DensityUtils.dp(getContext(), 2.0F);
        halfGap = typedArray.getDimension(R.styleable.LandscapeRatioViewStyle_space, spaceDefault);
        // The space attribute is the full gap between blocks; halving it gives the inset taken
        // from each side of a boundary, so the 2dp default leaves 1dp on each side.
        halfGap /= 2;
        // Gradients are on unless the attribute sets them to false.
        gradientEnabled = typedArray.getBoolean(R.styleable.LandscapeRatioViewStyle_isGradient,true);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setDither(true);
        middlePaint.setStyle(Paint.Style.FILL);

        // 默认右侧占比100%
        leftRatio = 0;
        middleRatio = 0;
        rightRatio = 1;
    }

    private void applyLeftFill() {
        if (gradientEnabled){
            if(leftGradient==null){
                // Built once across the full width, so a point's colour depends on its x within
                // the whole view, not within the block. It is recreated after
                // setReverseQuoteRedGreen or a size change clears it.
                leftGradient = new LinearGradient(0, 0, viewWidth, 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
            }
            fillPaint.setShader(leftGradient);
        }else {
            fillPaint.setColor(leftColor);
        }
    }


    private void applyRightFill() {
        if (gradientEnabled){
            if(rightGradient==null){
                rightGradient = new LinearGradient(0, 0, viewWidth, 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
            }
            fillPaint.setShader(rightGradient);
        }else {
            fillPaint.setColor(rightColor);
        }
    }

    private void applyMiddleFill() {
        middlePaint.setColor(middleColor);
    }

    /**
     * 交换左右两侧的红绿颜色
     */
    public void setReverseQuoteRedGreen(boolean isReversed) {
        if(this.isReversed == isReversed){
            // 没变化 不需要走后续流程 节约点资源
            return;
        }
        this.isReversed = isReversed;
        //清空渐变对象，以便按新颜色重新创建
        leftGradient = null;
        rightGradient = null;
        // Both branches do the same three swaps: leftColor with rightColor, leftStartColor with
        // rightEndColor, and rightStartColor with leftEndColor. Each call with a changed flag
        // therefore exchanges the sides, and a later opposite call restores the original colours.
        // Each gradient ends up with the other side's colours in reverse order.
        if (isReversed){
            int tempColor = rightColor;
            rightColor = leftColor;
            leftColor = tempColor;
            int tempHGColor=leftStartColor;
            leftStartColor=rightEndColor;
            rightEndColor=tempHGColor;
            int tempDGColor=rightStartColor;
            rightStartColor=leftEndColor;
            leftEndColor=tempDGColor;
        }else{
            int tempColor = leftColor;
            leftColor = rightColor;
            rightColor = tempColor;
            int tempHGColor=rightEndColor;
            rightEndColor=leftStartColor;
            leftStartColor=tempHGColor;
            int tempDGColor=leftEndColor;
            leftEndColor=rightStartColor;
            rightStartColor=tempDGColor;
        }
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The gradients span viewWidth, so they are cleared here and rebuilt lazily at the next
        // draw.
        viewWidth = w;
        viewHeight = h;
        leftGradient = null;
        rightGradient = null;
        float sqrt = (float) Math.sqrt(3) / 2;
        // slantWidth is the horizontal run of each slanted edge: h / (√3/2) / 2 = h/√3, which is
        // an edge at 30° from vertical. A 30px tall view gives about 17.32px.
        slantWidth = (viewHeight / sqrt / 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //重置路径，避免叠加上次的绘制
        leftPath.reset();
        middlePath.reset();
        rightPath.reset();

        // Example with width 300, height 30, halfGap 1 and ratios 0.5, 0.2, 0.3: the blocks are
        // 150, 60 and 90px wide. The left block's top edge ends at 149 and its bottom at about
        // 131.68. The middle spans 151..209 on top and about 133.68..191.68 at the bottom. The
        // right block starts at 211 on top and at about 193.68 at the bottom.
        float leftBlock = viewWidth * leftRatio;
        float middleBlock = viewWidth * middleRatio;
        float rightBlock = viewWidth * rightRatio;

        //绘制左
        if (leftBlock > 0) {
            applyLeftFill();

            // 只有左占比为1时
            if (middleBlock == 0 && rightBlock == 0) {
                setOnlyOnePath(leftPath);
            } else {
                // The left block's right edge starts halfGap short of the boundary at the top and
                // runs slantWidth further left at the bottom; its left edge is the view edge.
                leftPath.moveTo(0, 0);
                float startX = leftBlock - halfGap;
                leftPath.lineTo(startX, 0);

                startX -= slantWidth;
                leftPath.lineTo(startX, viewHeight);
                leftPath.lineTo(0, viewHeight);
            }
            leftPath.close();
            canvas.drawPath(leftPath, fillPaint);
        }


        //绘制中
        if (middleBlock > 0) {
            applyMiddleFill();

            // 只有中间占比为1
            if (leftBlock == 0 && rightBlock == 0) {
                setOnlyOnePath(middlePath);
            } else {
                float startX = 0;
                // With no left block, the middle starts at x 0 with a vertical left edge.
                // Otherwise it starts halfGap after the boundary, and its bottom-left corner is
                // pulled back by slantWidth so the edge parallels the left block's edge.
                float midBlockStart = leftBlock > 0 ? leftBlock + halfGap : 0;

                middlePath.moveTo(midBlockStart, 0);

                if (rightBlock > 0) {
                    startX = leftBlock + middleBlock - halfGap;
                    middlePath.lineTo(startX, 0);

                    startX -= slantWidth;
                    middlePath.lineTo(startX, viewHeight);
                } else {
                    // With no right block, the middle reaches the boundary at leftBlock +
                    // middleBlock with a vertical edge and no gap.
                    startX = leftBlock + middleBlock;
                    middlePath.lineTo(startX, 0);

                    middlePath.lineTo(startX, viewHeight);
                }
                if (midBlockStart > 0) {
                    startX = midBlockStart - slantWidth;
                    middlePath.lineTo(startX, viewHeight);
                } else {
                    middlePath.lineTo(0, viewHeight);
                }
            }
            middlePath.close();
            canvas.drawPath(middlePath, middlePaint);
        }


        //绘制右
        if (rightBlock > 0) {
            applyRightFill();
            // 只有右占比为1
            if (leftBlock == 0 && middleBlock == 0) {
                setOnlyOnePath(rightPath);
            } else {
                // The right block starts halfGap after the end of the middle block, or after the
                // end of the left block when the middle is 0. Its left edge slants left by
                // slantWidth, matching the edge of the block before it.
                float startX = leftBlock + middleBlock + halfGap;
                rightPath.moveTo(startX, 0);
                rightPath.lineTo(viewWidth, 0);
                rightPath.lineTo(viewWidth, viewHeight);
                startX -= slantWidth;
                rightPath.lineTo(startX, viewHeight);
            }
            rightPath.close();
            canvas.drawPath(rightPath, fillPaint);
        }
    }

    /**
     * Used when one block takes the whole bar: a plain rectangle over the full view with no gap or
     * slant. The caller closes the path.
     */
    private void setOnlyOnePath(Path leftPath) {
        leftPath.moveTo(0, 0);
        leftPath.lineTo(viewWidth, 0);
        leftPath.lineTo(viewWidth, viewHeight);
        leftPath.lineTo(0, viewHeight);
    }
}
