/*
 * Draws one fixed-size date cell: the day number near the bottom and a small label near the top,
 * each centred horizontally. A selected cell gets a rounded blue background with white text, and
 * today's cell gets bold blue text. Other cells take their colours from SkinManager and also show
 * "month/" on the first day of a month. TabCalendarButton sets the day, month, year, subText and
 * isToday fields and calls setSelected; onDraw reads them on each redraw.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.veltarel.calendar.R;

import org.ellalix.utils.DensityUtils;

/**
 * <p>
 * 自定义日期控件
 * <p>
 * 
 */
public class TabCalendarView extends View {

    /**
     * Gap in pixels between the bottom edge and the day number's vertical anchor.
     */
    private int bottomOffset; // 距底部的offset
    public int day; // 日期

    private int daySize;

    private Paint bgPaint;
    public boolean isToday;
    private int gap;

    public int month; // 月

    private int cornerRadius;
    private boolean selectedState;

    /**
     * Label drawn above the number; TabCalendarButton fills it with the weekday name.
     */
    public String subText = "";
    private Paint textPaint;

    private float topOffset;
    private int viewSize;
    private boolean measuredOnce;
    public int year;

    public TabCalendarView(Context context) {
        super(context);
        // Left non-clickable so touches reach TabCalendarButton, which decides which tab was hit.
        setClickable(false);
        initPaints();
    }

    public TabCalendarView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }

    @Override
    public boolean isSelected() {
        return selectedState;
    }

    @Override
    public void setSelected(boolean selectState) {
        selectedState = selectState;
        refresh();
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        // All sizes are converted from dp to pixels once, so drawing scales with screen density.
        topOffset = DensityUtils.dp2px(getContext(), 3);
        daySize = DensityUtils.dp2px(getContext(), 12);
        bottomOffset = DensityUtils.dp2px(getContext(), 6);
        gap = DensityUtils.dp2px(getContext(), 4);
        viewSize = DensityUtils.dp2px(getContext(), 44);
        cornerRadius = DensityUtils.dp2px(getContext(), 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Selected and today cells share this branch; the nested checks decide the background and
        // colours, and selection takes precedence over today.
        if (isToday || selectedState) {
            if (selectedState) {
                bgPaint.setColor(getContext().getResources().getColor(R.color.public_blue_color));
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, bgPaint);
                textPaint.setColor(getContext().getResources().getColor(
                        R.color.public_white_color));

            } else {
                textPaint.setColor(getContext().getResources().getColor(
                        R.color.public_blue_text_color));
            }
            if (isToday || selectedState) {

                textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
            }

            textPaint.setTextSize(DensityUtils.dp2px(getContext(), 16.0f));
            drawDay(canvas, textPaint, String.valueOf(day));
            // The typeface is reset so the bold used for the number does not carry over to the
            // smaller label.
            textPaint.setTypeface(Typeface.DEFAULT);

            int i = DensityUtils.dp2px(getContext(), 12);
            textPaint.setTextSize(i);
            if (selectedState) {
                textPaint.setColor(getContext().getResources().getColor(
                        R.color.public_white_color_60));
            } else {
                textPaint.setColor(getContext().getResources().getColor(
                        R.color.sk_main_text_60alph));
            }
            drawSubText(canvas, textPaint, subText);
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
            // Only unhighlighted cells mark the first day of a month, drawing "month/" at x 10
            // just above the day number's baseline.
            if (day == 1) {
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_main_text_80alph));
                textPaint.setTextSize(DensityUtils.dp2px(getContext(), 12));
                canvas.drawText(month + "/", 10, getHeight() - bottomOffset
                        - centerBaseline(textPaint) - 4, textPaint);
            }
            textPaint.setTextSize(DensityUtils.dp2px(getContext(), 16));
            textPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_main_text_80alph));
            drawDay(canvas, textPaint, String.valueOf(day));
            textPaint.setTypeface(Typeface.DEFAULT);

            int i = DensityUtils.dp2px(getContext(), 12);
            textPaint.setTextSize(i);
            textPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_main_text_60alph));
            drawSubText(canvas, textPaint, subText);
        }
    }

    private void drawDay(Canvas canvas, Paint paint, String text) {
        // Every call passes String.valueOf(day) as text, so this width matches the drawn string
        // and centres it.
        float textWidth = halfTextWidth(paint, String.valueOf(day));
        canvas.drawText(text, getWidth() / 2.0f - textWidth, getHeight() - bottomOffset
                - centerBaseline(paint), paint);
    }

    /**
     * 绘制小字<br>
     * 在数字上方绘制控件
     */
    private void drawSubText(Canvas canvas, Paint paint, String text) {
        float halfTextWidth = halfTextWidth(paint, subText);
        // The label's baseline sits one text height plus topOffset from the top. For example,
        // ascent -28 and descent 7 give 35 + topOffset.
        canvas.drawText(text, getWidth() / 2.0f - halfTextWidth, textHeight(paint) + topOffset, paint);
    }

    private float centerBaseline(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Gives the distance from the centre of the font box to the baseline. For example, top -40
        // and bottom 10 give 50 / 2 - 10 = 15, so the number's baseline is drawn 15 px above
        // height - bottomOffset.
        return (fm.bottom - fm.top) / 2 - fm.bottom;
    }

    private float textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float halfTextWidth(Paint p, String text) {
        float width = p.measureText(text);
        return width / 2;
    }

    private void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            invalidate();
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for one redraw after the first measure so the cell paints with its final size.
        if (!measuredOnce) {
            refresh();
            measuredOnce = true;
        }
        // Ignores the parent's measure specs and always reports 44 × 46 dp. TabCalendarButton's
        // tab width relies on this 44dp width.
        setMeasuredDimension(DensityUtils.dp2px(getContext(), 44),
                DensityUtils.dp2px(getContext(), 46));
    }

}
