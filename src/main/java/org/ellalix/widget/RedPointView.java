/*
 * Draws a red badge in one of two modes chosen by XML attributes at construction: a plain dot, or
 * a pill holding a count. initPaints fixes the paints and pixel sizes for the chosen type,
 * onMeasure reports those sizes, and onDraw paints with them. setNum updates the shown text and
 * width, asks for a new layout only when the width changes, and hides the view for counts of zero
 * or less.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cn.feng.skin.manager.loader.SkinManager;

import org.ellalix.utils.DensityUtils;

/**
 * 分为 数字红点1 和 数字红点2 两种
 * 类型1: 无边框
 * 类型2: 红点外带有一圈卡片背景色的边框
 */
public class RedPointView extends View {
    private Paint fillPaint;

    /** 红色背景框的边框色 */
    private Paint borderPaint;

    /** 边框宽度 */
    private int borderWidth;

    /** 当显示数字时需要用到的 */
    private TextPaint textPaint;

    private int multiDigitWidth;
    private int singleDigitWidth;
    /**
     * 1 selects the borderless sizes; any other value selects the larger bordered style.
     */
    private int type;

    private boolean showNumber;

    private String text;

    /**
     * Current pixel size in number mode; setNum switches width between singleDigitWidth and
     * multiDigitWidth.
     */
    private int width;
    private int height;

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPointView);
        type = typedArray.getInt(R.styleable.RedPointView_type, 1);
        showNumber = typedArray.getBoolean(R.styleable.RedPointView_isNumber, false);
        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.public_red_color));

        // The border paint, text paint and sizes are set only in number mode; in dot mode they
        // stay null or 0, and onDraw never touches them there.
        if (showNumber) {
            borderWidth = DensityUtils.dip2px(getContext(), 1.5f);

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.FILL);

            borderPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_card_color));

            textPaint = new TextPaint();
            textPaint.setColor(getResources().getColor(R.color.public_white_color));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);

            // Type 1 is 16dp high, 16dp wide for one digit and 21dp for two; the other type is
            // 22dp high, 22dp and 27dp wide, with larger text.
            if (type == 1) {
                singleDigitWidth = DensityUtils.dip2px(getContext(), 16f);
                multiDigitWidth = DensityUtils.dip2px(getContext(), 21f);
                width = singleDigitWidth;
                height = DensityUtils.dip2px(getContext(), 16f);

                textPaint.setTextSize(DensityUtils.dip2px(getContext(), 10f));
            } else {
                singleDigitWidth = DensityUtils.dip2px(getContext(), 22f);
                multiDigitWidth = DensityUtils.dip2px(getContext(), 27f);
                width = singleDigitWidth;
                height = DensityUtils.dip2px(getContext(), 22f);

                textPaint.setTextSize(DensityUtils.dip2px(getContext(), 12f));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (showNumber) {
            // Ignores the parent's constraints and reports the size last chosen by setNum.
            setMeasuredDimension(width, height);
        } else {
            int hModel = MeasureSpec.getMode(heightMeasureSpec);
            int wModel = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int defaultSize = DensityUtils.dip2px(getContext(), 7F);

            // Under AT_MOST, such as wrap_content, the dot falls back to 7dp; otherwise the spec
            // size is used, and the smaller side makes it square. Example: EXACTLY 20px wide with
            // an AT_MOST height gives the smaller of 20px and 7dp in pixels.
            heightSize = MeasureSpec.AT_MOST == hModel ? defaultSize : heightSize;
            widthSize = MeasureSpec.AT_MOST == wModel ? defaultSize : widthSize;
            int finalSize = Math.min(heightSize, widthSize);
            setMeasuredDimension(finalSize, finalSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showNumber) {
            if (type == 1) {
                canvas.drawRoundRect(0, 0, width, height, height, height, fillPaint);
            } else {
                // The border paint fills the whole pill, then the red fill is drawn inset by
                // borderWidth on every side, leaving a ring of card color around it.
                canvas.drawRoundRect(0, 0, width, height, height / 2f, height / 2f, borderPaint);
                canvas.drawRoundRect(borderWidth, borderWidth, width - borderWidth, height - borderWidth, height, height, fillPaint);
            }

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Puts the text's vertical center on the view's center: with height 16, top -10 and
            // bottom 3, the baseline is 8 + 6.5 - 3 = 11.5.
            float baseY = height / 2f + (fm.bottom - fm.top) / 2 - fm.bottom;

            if (!TextUtils.isEmpty(text)) {
                canvas.drawText(text, width / 2f, baseY, textPaint);
            }
        } else {
            // Uses the width for both center coordinates and the radius; onMeasure keeps the dot
            // square.
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, getWidth() / 2f, fillPaint);
        }
    }

    public void setNum(int num) {
        if (num > 0) {
            // Counts of 10 and up use the wider pill width.
            if (num > 9) {
                int newWidth;

                // 最多显示99
                if (num > 99) {
                    num = 99;
                    newWidth = multiDigitWidth;
                } else {
                    newWidth = multiDigitWidth;
                }

                // A width change needs requestLayout so onMeasure reports the new width; with the
                // same width a redraw via invalidate is enough.
                if (width != newWidth) {
                    this.text = String.valueOf(num);
                    width = newWidth;
                    requestLayout();
                } else {
                    this.text = String.valueOf(num);
                    invalidate();
                }
            } else {
                int newWidth = singleDigitWidth;

                if (width != newWidth) {
                    this.text = String.valueOf(num);
                    width = newWidth;
                    requestLayout();
                } else {
                    this.text = String.valueOf(num);
                    invalidate();
                }
            }

            // VdsAgent is notified after each visibility change made here.
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility((View) this, VISIBLE);
            }
        } else {
            // Zero or negative counts hide the view entirely and leave the last text unchanged.
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) this, GONE);
        }
    }
}
