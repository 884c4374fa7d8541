/*
 * Draws a horizontal strength bar along the bottom of the view, split at a marker into a red left
 * part and a green right part in proportion to ratio, with a label above each end. Until setRatio
 * is first called, the view is in neutral mode: both parts use one grey paint at ratio 0.5, and
 * the labels show "--" placeholders. After setRatio, a ratio of exactly 0 or 1 draws one
 * full-width gradient bar, and any other ratio draws two gradient end caps joined by slanted
 * pieces that meet at the marker. Sizes are fixed in dp during construction; onMeasure records the
 * view size that onDraw needs.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.quotes.R;

public class VolPercentView extends View {
    //尺寸相关
    private int viewHeight, viewWidth;
    /**
     * Horizontal inset of the bar and the labels from each side, in px; 2dp by default, and
     * setPadding(float) replaces it.
     */
    private float edgePadding;
    /**
     * Bar thickness in px, derived from volHeight; it is also the width of each end cap and the
     * corner radius of the rounded bars.
     */
    private float barHeight;
    /**
     * Horizontal lean of each slanted edge at the marker: the edge's top and bottom differ by
     * twice this value.
     */
    private float markerWidth;
    /**
     * Half of the horizontal gap between the red and green pieces at the marker.
     */
    private float markerOffset;
    /**
     * Distance from the top of the bar up to the label line, before the text height is added back.
     */
    private float textOffset;
    private float gap;
    private boolean showText = true;
    // 0 ~ 1
    private float ratio = 0.5f;

    //红色多 绿色空
    private int redColor, greenColor;
    private Paint redPaint, greenPaint;
    private Paint leftTextPaint, rightTextPaint;
    private Paint neutralPaint;
    private Rect tmpRect;
    private RectF tmpRectF;
    private Path path;

    /**
     * Neutral-mode labels, switched by setVolType; after setRatio, onDraw uses leftDefaultLabel
     * and rightDefaultLabel instead.
     */
    private String leftLabel = "多头力量";
    private String rightLabel = "空头力量";

    private String leftDefaultLabel = "多头力量";
    private String rightDefaultLabel = "空头力量";
    private String volType ="";
    private float volHeight = 5f;//默认5dp
    private boolean volBig = false;

    /**
     * 中性模式，使用灰色绘制
     */
    private boolean neutralMode = true;

    /**
     * Round mode draws rounded bars inside the padding; square mode widens each bar by edgePadding
     * on both sides.
     */
    private boolean roundRect = true;

    public VolPercentView(Context context) {
        this(context, null);
    }

    public VolPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * volHeight must be read before initialize, because barHeight is converted from it there.
     */
    public VolPercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolPercentView);
        volHeight = a.getFloat(R.styleable.VolPercentView_volHeight, 5);
        volBig = a.getBoolean(R.styleable.VolPercentView_volBig,false);
        a.recycle();
        initialize(context);
    }

    /**
     * 圆角模式/直角模式
     *
     * @param roundRect 是否圆角
     */
    public void setRoundRect(boolean roundRect) {
        this.roundRect = roundRect;
    }

    /**
     * 是否绘制文字
     *
     * @param showText 是否绘制文字
     */
    public void setDrawText(boolean showText) {
        this.showText = showText;
    }

    /**
     * This is a separate method from View's four-int setPadding; it changes only edgePadding, in
     * px, and does not redraw the view.
     */
    public void setPadding(float px) {
        this.edgePadding = px;
    }

    private void initialize(Context context) {
        float textSize = DensityUtils.dp2px(context, 10f);
        this.edgePadding = DensityUtils.dp2px(context, 2f);
        this.barHeight = DensityUtils.dp2px(context, volHeight);
        this.markerWidth = DensityUtils.dp2px(context, 2f);
        this.markerOffset = DensityUtils.dp2px(context, 1f);
        this.gap = DensityUtils.dp2px(context, 2f);
        //控制左右 文字距条型view的距离
        this.textOffset = DensityUtils.dp2px(context, 13.5f);

        this.tmpRect = new Rect();
        this.tmpRectF = new RectF();
        this.path = new Path();

        this.redColor = getResources().getColor(R.color.quote_red_color);
        this.greenColor = getResources().getColor(R.color.quote_green_color);
        this.leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.leftTextPaint.setTextSize(textSize);
        this.leftTextPaint.setTextAlign(Paint.Align.LEFT);
        this.leftTextPaint.setColor(redColor);

        this.rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rightTextPaint.setTextSize(textSize);
        this.rightTextPaint.setTextAlign(Paint.Align.LEFT);
        this.rightTextPaint.setColor(greenColor);

        this.redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.neutralPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The neutral grey is chosen once, at construction, from the night-mode setting.
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            this.neutralPaint.setColor(Color.parseColor("#7C838A"));
        } else {
            this.neutralPaint.setColor(Color.parseColor("#ACB4BC"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before onMeasure has recorded a non-zero size.
        if (viewHeight == 0 || viewWidth == 0) {
            return;
        }
        if (neutralMode) {
            //初始化
            drawBars(canvas, neutralPaint, neutralPaint);
            if (showText) {
                final float baseX;
                final float baseLineY;
                baseX = this.edgePadding;

                // The label baseline is the bar top minus textOffset plus textHeight; for example,
                // with viewHeight 60, barHeight 15 and textOffset 40, the line sits at y = 5 +
                // textHeight.
                baseLineY = viewHeight - barHeight - textOffset;
                float textHeight = textHeight(leftTextPaint);
                leftTextPaint.setTextAlign(Paint.Align.LEFT);
                rightTextPaint.setTextAlign(Paint.Align.RIGHT);
                // For volType "1", the placeholder also shows a constant "(0)" after each label.
                if(TextUtils.equals(volType,"1")){

                    canvas.drawText(leftLabel+" -- "+"("+0+")", baseX, baseLineY + textHeight, leftTextPaint);
                    canvas.drawText(rightLabel+" -- "+"("+0+")", viewWidth - edgePadding, baseLineY + textHeight, rightTextPaint);
                }else{

                    canvas.drawText(leftLabel+" --", baseX, baseLineY + textHeight, leftTextPaint);
                    canvas.drawText(rightLabel+" --", viewWidth - edgePadding, baseLineY + textHeight, rightTextPaint);
                }

            }
        } else if (ratio == 0) {
            //green
            setGradientColor(false);
            // One bar spans from edgePadding to viewWidth - edgePadding along the bottom barHeight
            // of the view.
            drawBar(canvas, tmpRect, tmpRectF, greenPaint, barHeight, edgePadding, viewHeight - barHeight, viewWidth - edgePadding, viewHeight);
        } else if (ratio == 1) {
            //red
            setGradientColor(true);
            drawBar(canvas, tmpRect, tmpRectF, redPaint, barHeight, edgePadding, viewHeight - barHeight, viewWidth - edgePadding, viewHeight);
        } else {
            // Both shaders are rebuilt on each draw because they span the current viewWidth.
            setGradientColor(true);
            setGradientColor(false);
            drawBars(canvas, redPaint, greenPaint);
        }

        // Outside neutral mode, the text always uses the default labels, whatever volType was set.
        if (!neutralMode && showText) {
            final float baseX;
            final float baseLineY;
            baseX = this.edgePadding;
            baseLineY = viewHeight - barHeight - textOffset;
            float textHeight = textHeight(leftTextPaint);
            leftTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(leftDefaultLabel , baseX, baseLineY + textHeight, leftTextPaint);
            rightTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(rightDefaultLabel, viewWidth - edgePadding, baseLineY + textHeight, rightTextPaint);
        }

    }

    private void drawBars(Canvas canvas, Paint redPaint, Paint greenPaint) {
        // The red cap is a barHeight-wide block at the left end and the green cap is one at the
        // right end.
        drawBar(canvas, tmpRect, tmpRectF, redPaint, barHeight, edgePadding, viewHeight - barHeight, edgePadding + barHeight, viewHeight);
        drawBar(canvas, tmpRect, tmpRectF, greenPaint, barHeight, viewWidth - barHeight - edgePadding, viewHeight - barHeight, viewWidth - edgePadding, viewHeight);
        // Maps ratio onto the distance between the two cap centres. For example, with width 200,
        // edgePadding 6 and barHeight 15, the span is 173, so ratio 0.4 puts the marker at 69.2 +
        // 6 + 7.5 = 82.7.
        float markerX = (viewWidth - edgePadding * 2 - barHeight) * ratio + edgePadding + barHeight / 2f;
        // Clamps the marker so that each slanted piece still reaches past its cap. With
        // edgePadding 6, barHeight 15, markerOffset 3 and markerWidth 6, the marker stays between
        // 30 and 170 when the width is 200.
        if (markerX < edgePadding + barHeight + markerOffset + markerWidth) {
            markerX = edgePadding + barHeight + markerOffset + markerWidth;
        } else if (markerX > viewWidth - edgePadding - barHeight - markerOffset - markerWidth) {
            markerX = viewWidth - edgePadding - barHeight - markerOffset - markerWidth;
        }

        // Each piece starts at its cap's centre, so it overlaps the cap and the two join without a
        // seam.
        drawQuad(canvas, path, redPaint,
                //起始位置
                edgePadding + barHeight / 2, edgePadding + barHeight / 2,
                //中间部分
                markerX - markerOffset + markerWidth, markerX - markerOffset - markerWidth,
                //纵坐标
                viewHeight - barHeight, viewHeight, viewHeight - barHeight, viewHeight);
        drawQuad(canvas, path, greenPaint,
                markerX + markerOffset + markerWidth, markerX + markerOffset - markerWidth,
                //总页宽-页边间距-一半标志条长= 页边
                viewWidth - edgePadding - barHeight / 2, viewWidth - edgePadding - barHeight / 2,
                viewHeight - barHeight, viewHeight, viewHeight - barHeight, viewHeight);
    }

    /**
     * Vertices are visited in the order (x0,y0), (x1,y1), (x3,y3), (x2,y2), so callers pass the
     * top and bottom of one end first and then the top and bottom of the other; the outline goes
     * around the shape without crossing itself.
     */
    private void drawQuad(Canvas canvas, Path path, Paint paint,
                          float x0, float x1, float x2, float x3,
                          float y0, float y1, float y2, float y3) {
        // A single shared Path is reused, so it is reset before each shape.
        path.reset();
        path.moveTo(x0, y0);// 此点为多边形的起点
        path.lineTo(x1, y1);
        path.lineTo(x3, y3);
        path.lineTo(x2, y2);
        path.close(); // 使这些点构成封闭的多边形

        canvas.drawPath(path, paint);
    }

    private void drawBar(Canvas canvas, Rect rect, RectF rectF, Paint paint, float diameter, float left, float top, float right, float bottom) {
        // In both modes the edges are truncated to int through rect before drawing.
        if (roundRect) {
            rect.set((int) left, (int) top, (int) right, (int) bottom);
            rectF.set(rect);
            canvas.drawRoundRect(rectF, diameter, diameter, paint);
        } else {
            // Widening by edgePadding makes a cap or full bar placed at edgePadding reach x = 0
            // and x = viewWidth.
            rect.set((int) (left - edgePadding), (int) top, (int) (right + edgePadding), (int) bottom);
            rectF.set(rect);
            canvas.drawRect(rectF, paint);
        }
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half of the rounded-up distance from top to descent plus 2; for example, 37.3 becomes
        // 38, then 40, then 20.
        return (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are used as they are, so under an AT_MOST spec the view takes the full
        // available size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setGradientColor(boolean isRed) {
        if (isRed) {
            // The gradient runs horizontally across the whole bar at its vertical centre, so it
            // needs the measured width and height.
            LinearGradient gradient = new LinearGradient(
                    edgePadding, viewHeight - barHeight / 2, viewWidth - edgePadding, viewHeight - barHeight / 2,
                    getResources().getColor(R.color.red_gradient_start),
                    getResources().getColor(R.color.red_gradient_end),
                    Shader.TileMode.CLAMP);
            redPaint.setShader(gradient);
        } else {
            LinearGradient gradient = new LinearGradient(
                    edgePadding, viewHeight - barHeight / 2, viewWidth - edgePadding, viewHeight - barHeight / 2,
                    getResources().getColor(R.color.green_gradient_start),
                    getResources().getColor(R.color.green_gradient_end),
                    Shader.TileMode.CLAMP);
            greenPaint.setShader(gradient);
        }
    }

    /**
     * Sets the red share (0 ~ 1), leaves neutralMode and redraws.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // neutralMode is set false only here, so once a ratio is set the view never returns to
        // neutral mode.
        this.neutralMode = false;
        invalidate();
    }

    /**
     * volType "1" switches the neutral-mode labels; this method does not redraw the view.
     */
    public void setVolType(String volType) {
        this.volType = volType;
        if (TextUtils.equals(volType, "1")) {
            this.leftLabel = "内盘";
            this.rightLabel = "外盘";
        } else {
            this.leftLabel = "多头力量";
            this.rightLabel = "空头力量";
        }
    }
}
