/*
 * Text button that paints its own rounded background and centered text in one of three color
 * pairs, normal, pressed or disabled, read from attributes through the skin manager. The pressed
 * look is not the view's pressed state but whether the last touch point stored by onTouchEvent
 * lies inside the bounds, checked on each redraw. onMeasure copies the text size and typeface into
 * the private text paint, so that paint matches the TextView only after a measure pass.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import cn.feng.skin.manager.loader.SkinManager;

public class CustomButton extends AppCompatTextView {
    private Paint backgroundPaint;
    private Paint textPaint;
    private int normalBgColor;
    private int pressBgColor;
    private int pressTextColor;
    private int normalTextColor;
    private int disabledBgColor;
    private int disabledTextColor;
    private float cornerRadius;

    private RectF bounds;
    private Rect textHeightBounds;
    private Rect textWidthBounds;

    /**
     * -1 means no active touch; it lies outside the bounds, so the normal colors are used.
     */
    private int touchX = -1;
    private int touchY = -1;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        normalBgColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.CustomButton_bg_color_normal, R.color.public_green_color));
        // Without a pressed color the normal one is reused, so touching shows no change.
        if (typedArray.hasValue(R.styleable.CustomButton_bg_color_press)) {
            pressBgColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.CustomButton_bg_color_press, R.color.public_green_color));
        } else {
            pressBgColor = normalBgColor;
        }

        normalTextColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.CustomButton_text_color_normal, R.color.public_white_color));
        if (typedArray.hasValue(R.styleable.CustomButton_text_color_press)) {
            pressTextColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.CustomButton_text_color_press, R.color.public_white_color));
        } else {
            pressTextColor = normalTextColor;
        }

        disabledBgColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.CustomButton_bg_color_unable, R.color.custom_button_gray));
        disabledTextColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.CustomButton_text_color_unable, R.color.public_white_color));
        // The default 5 is in pixels, not dp.
        cornerRadius = typedArray.getDimension(R.styleable.CustomButton_button_radius, 5);

        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
        textHeightBounds = new Rect();
        textWidthBounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(getTypeface());
        // For AT_MOST specs the size becomes the text bounds plus 50px; EXACTLY and UNSPECIFIED
        // keep the spec size.
        if (MeasureSpec.AT_MOST == heightMode) {
            textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), textHeightBounds);
            heightSize = textHeightBounds.height() + 50;
        }

        if (MeasureSpec.AT_MOST == widthMode) {
            textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), textWidthBounds);
            widthSize = textWidthBounds.width() + 50;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline that centers the font's top-to-bottom box, e.g. height 100, top -20, bottom 6:
        // 50 + 13 - 6 = 57, a box from 37 to 63.
        float textY = getHeight() / 2f + ((fm.bottom - fm.top) / 2) - fm.bottom;

        if (isEnabled()) {
            if (bounds.contains(touchX, touchY)) {
                backgroundPaint.setColor(pressBgColor);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
                textPaint.setColor(pressTextColor);
            } else {
                backgroundPaint.setColor(normalBgColor);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
                textPaint.setColor(normalTextColor);
            }
            // Padding shifts the text by the full difference, e.g. paddingLeft 20 and paddingRight
            // 0 move it 20px right; super.onDraw is never called, so TextView's own text is not
            // drawn.
            canvas.drawText(getText().toString(), getWidth() / 2f + getPaddingLeft() - getPaddingRight(), textY + getPaddingTop() - getPaddingBottom(), textPaint);
        } else {
            backgroundPaint.setColor(disabledBgColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
            textPaint.setColor(disabledTextColor);
            canvas.drawText(getText().toString(), getWidth() / 2f + getPaddingLeft() - getPaddingRight(), textY + getPaddingTop() - getPaddingBottom(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // DOWN is consumed here without reaching the superclass; MOVE events update the point,
            // so the pressed look follows the finger in and out of the bounds.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                invalidate();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A click fires only when the finger lifts inside the bounds.
                if (bounds.contains(touchX, touchY)) {
                    performClick();
                }
                touchX = -1;
                touchY = -1;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchX = -1;
                touchY = -1;
            }
            invalidate();
        }
        return super.onTouchEvent(event);
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the normal background changes; the pressed color keeps its attribute value, and the
        // superclass background is left as it was.
        normalBgColor = color;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        // Also skips the superclass, so only this view's own drawing sees the new color.
        normalTextColor = color;
        invalidate();
    }
}
