/*
 * Draws a horizontal step indicator: one circle per Step on a line near the top and each label
 * centered under its circle at the bottom. Steps up to lastFinish use finishedColor and the rest
 * use unfinishedColor. onDraw spaces the circles evenly between the first and last label centers
 * and stores stepSpacing and firstTextWidth, which getStepIndex later reads to map a tap to the
 * nearest step. When touchable, a press moves lastFinish there, notifies OnStepChangeListener and
 * redraws. The setters only store values; changes appear on the next draw.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class FirmStepView extends View {
    public int getLastFinish() {
        return lastFinish;
    }

    public void setLastFinish(int lastFinish) {
        this.lastFinish = lastFinish;
    }

    public ArrayList<Step> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<Step> stepList) {
        this.stepList = stepList;
    }

    /**
     * finished step color
     */
    private int finishedColor;
    /**
     * un finish step color
     */
    private int unfinishedColor;

    /** text color */
    private int textColor;

    /** last finished position */
    private int lastFinish;

    /** text size */
    private float textSize;

    /** circle radius */
    private float roundRadius;

    /** line width */
    private float strokeWidth;

    private float viewWidth;
    private float viewHeight;

    private ArrayList<Step> stepList;

    private Paint paint;
    private Context context;
    float stepSpacing;
    float firstTextWidth;
    float textHeight;
    private boolean touchable;
    private boolean measured;

    private OnStepChangeListener listener;

    public void setStrokeWidth(int dp) {
        this.strokeWidth = dp;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setOnStepChangeListener(OnStepChangeListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public FirmStepView(Context context) {
        super(context);
        this.context = context;
    }

    public FirmStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The colors default to green, gray and gray. The text size is read as a plain number and
        // treated as dp when it is applied to the paint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        finishedColor = typedArray.getColor(R.styleable.CustomView_tr_finishedColor, Color.GREEN);
        unfinishedColor = typedArray.getColor(R.styleable.CustomView_tr_unfinishedColor, Color.GRAY);
        textColor = typedArray.getColor(R.styleable.CustomView_tr_textColor, Color.GRAY);
        textSize = typedArray.getFloat(R.styleable.CustomView_tr_textSize, 12);
        roundRadius = typedArray.getDimension(R.styleable.CustomView_tr_roundRadius, dpToPx(3));
        strokeWidth = typedArray.getDimension(R.styleable.CustomView_tr_lineWidth, dpToPx(3f));
        setHorizontalScrollBarEnabled(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dpToPx(textSize));

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half the rounded height from the font's top to its descent, plus 2, truncated to whole
        // pixels.
        textHeight = (int)((Math.ceil(fm.descent - fm.top) + 2) / 2);
        typedArray.recycle();
    }

    private float dpToPx(float val) {
        // Scales by densityDpi / 160; at 320 dpi, 3 dp becomes 6 px.
        return val * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a size is known or while there are fewer than two steps, because
        // the spacing divides by the step count minus one.
        if (viewWidth == 0) {
            return;
        }

        if (stepList == null || stepList.size() < 2) {
            return;
        }

        float padding = dpToPx(2);
        firstTextWidth = paint.measureText(stepList.get(0).text);
        final float endTextWidth = paint.measureText(stepList.get(stepList.size() - 1).text);

        // Example with viewWidth 300, padding 4 px, first label 40 px, last label 60 px and 4
        // steps: (300 - 20 - 30 - 8) / 3 is about 80.67, so the circles sit at 24, 104.67, 185.33
        // and 266.
        stepSpacing = (viewWidth - firstTextWidth / 2 - endTextWidth / 2 - padding * 2)
                / (stepList.size() - 1);

        float startX = padding + firstTextWidth / 2;
        final float lineY = roundRadius + padding;

        // A negative lastFinish means nothing is finished, and the else branch draws everything in
        // the unfinished color.
        if (lastFinish >= 0) {
            float stopX = startX + stepSpacing * lastFinish;
            paint.setColor(finishedColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(startX, lineY, stopX, lineY, paint);

            for (int i = 0; i < lastFinish + 1; i++) {
                if (i > 0) {
                    startX += stepSpacing;
                }
                canvas.drawCircle(startX, lineY, roundRadius, paint);
            }

            if (lastFinish < stepList.size() - 1) {
                startX = viewWidth - endTextWidth / 2;
                paint.setColor(unfinishedColor);
                canvas.drawLine(stopX + roundRadius, lineY, startX, lineY, paint);//线

                // Starting at 1 moves stopX one spacing before each circle, so the circles drawn
                // are steps lastFinish + 1 up to the last one.
                for (int i = 1; i < stepList.size() - lastFinish; i++) {
                    if (i > 0) {
                        stopX += stepSpacing;
                    }
                    canvas.drawCircle(stopX, lineY, roundRadius, paint);
                }
            }
        } else {
            startX = padding + firstTextWidth / 2;
            float stopX = viewWidth - endTextWidth / 2;
            paint.setColor(unfinishedColor);
            canvas.drawLine(startX + roundRadius, lineY, stopX, lineY, paint);

            for (int i = 0; i < stepList.size(); i++) {
                if (i > 0) {
                    startX += stepSpacing;
                }
                canvas.drawCircle(startX, lineY, roundRadius, paint);
            }
        }

        //draw the text
        float textStartX = padding + firstTextWidth / 2;
        // Labels share one baseline at the bottom edge less the padding and are centered on the
        // same x positions as the circles.
        float baseLine = viewHeight - padding;
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < stepList.size(); i++) {
            if (i > 0) {
                textStartX += stepSpacing;
            }
            canvas.drawText(stepList.get(i).text, textStartX, baseLine, paint);
        }
    }

    private void invalidateView() {
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Only the first measure posts a redraw, which makes sure onDraw runs once a width is
        // known.
        if (!measured) {
            invalidateView();
            measured = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes outside 1 to 9999 are ignored and the previous viewWidth and viewHeight are kept.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            viewWidth = w;
            viewHeight = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-touchable view still consumes every event but changes nothing.
        if (!touchable) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press acts; returning false for other actions means this view receives no
                // further events of the gesture.
                int index = getStepIndex(event.getX());
                if (index != lastFinish) {
                    lastFinish = index;
                    if (listener != null) {
                        listener.onStepChanged(lastFinish);
                    }
                    invalidate();
                }
                return true;
            default:return false;
        }
    }

    private int getStepIndex(float x) {
        // Rounds to the nearest circle using the values stored by the last onDraw. With the
        // example spacing 80.67 and first label 40, x = 150 gives (150 - 20) / 80.67 + 0.5, about
        // 2.11, so step 2. Indices past the end clamp to the last step.
        int index = (int)((x - firstTextWidth / 2) / stepSpacing + 0.5);
        return index > stepList.size() - 1 ? stepList.size() - 1 : index;
    }

    public interface OnStepChangeListener {
        void onStepChanged(int to);
    }

    /** One step: the label drawn under its circle. */
    public static class Step {
        public String text;
    }
}
