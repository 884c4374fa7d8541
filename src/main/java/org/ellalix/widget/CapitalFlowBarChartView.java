/*
 * Draws one bar per list item in equal-width columns: a label along the bottom, a bar whose height
 * scales with the item's absolute value against a caller-given maximum, and a value text just
 * above the bar. setData supplies the list and maximum, while text, values and paint styling come
 * from a BarStyleDelegate, and onDraw draws nothing until both are set. Bar heights rely on
 * maxBarHeight, which onSizeChanged derives from the view height and the font metrics measured in
 * initPaints.
 */
package org.ellalix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;

/**
 * 主力资金流向图
 */
public class CapitalFlowBarChartView<T> extends View {
    /**
     * For each item the calls run styleLabel, getLabel, getValue, drawBar, styleValue,
     * getValueText; the paints passed in are shared, so a setting carries over to the next item
     * unless set again.
     */
    public interface BarStyleDelegate<T> {
        String getLabel(T data);
        void styleLabel(T data, int index, Paint paint);
        /**
         * Gets the bar bounds but no canvas; its effect here is through the paint, which the view
         * then uses to fill the rounded bar.
         */
        void drawBar(T data, int index, Paint paint, float left, float top, float right, float bottom);
        double getValue(T data);
        void styleValue(T data, int index, Paint paint);
        String getValueText(T data);
    }

    public CapitalFlowBarChartView(Context context) {
        super(context);
        initPaints();
    }

    public CapitalFlowBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private int width;
    private int height;
    private Paint barPaint;
    private TextPaint labelPaint;
    private TextPaint valuePaint;
    private int padding;
    private float maxBarHeight;
    private float minBarHeight;
    private int barWidth;
    private float labelTextHeight;
    private float valueTextHeight;
    private float labelDescent;
    private float valueDescent;
    private int cornerRadius;
    private Path path;

    private void initPaints() {
        path = new Path();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(DensityUtils.dip2px(getContext(), 10));
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(DensityUtils.dip2px(getContext(), 10));
        valuePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "koudai_mid_black.ttf"));
        padding = DensityUtils.dip2px(getContext(),4);
        cornerRadius = DensityUtils.dip2px(getContext(),2);
        barWidth = DensityUtils.dip2px(getContext(),18);
        minBarHeight = DensityUtils.dip2px(getContext(),3);
        labelTextHeight = labelPaint.getFontMetrics().bottom - labelPaint.getFontMetrics().top;
        valueTextHeight = valuePaint.getFontMetrics().bottom - valuePaint.getFontMetrics().top;
        labelDescent = labelPaint.getFontMetrics().descent;
        valueDescent = valuePaint.getFontMetrics().descent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Height left after the label row, value row, two paddings and one pixel, e.g. h 100, text
        // heights 14 and 14, padding 4: 100 - 14 - 14 - 8 - 1 = 63.
        maxBarHeight = h - labelTextHeight - valueTextHeight - padding * 2 - 1;
    }

    private BarStyleDelegate<T> styleDelegate;
    private List<T> data;

    /**
     * maximum absolute value of this data set
     */
    private double maxValue;

    public void setOnStyleDelegate(BarStyleDelegate<T> delegate) {
        styleDelegate = delegate;
    }

    public void setData(List<T> data, double maxValue) {
        this.data = data;
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.size() == 0) return;

        if (styleDelegate == null) return;

        int count = data.size();
        // Integer division: width 300 and 7 items give 42px columns and leave 6px unused at the
        // right; each bar is centered in its column.
        int sectionWidth = width / count;
        int labelOffset = sectionWidth / 2;
        int barOffset = (sectionWidth - barWidth) / 2;
        int currentX = 0;

        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);

            styleDelegate.styleLabel(item, i, labelPaint);
            float x = currentX + labelOffset;
            canvas.drawText(styleDelegate.getLabel(item), x, height - labelDescent, labelPaint);

            double value = styleDelegate.getValue(item);
            // Negative values use their magnitude, so every bar grows upward; the ratio stays
            // within 0..1 only when maxValue is at least each |value|.
            double adjustedBarHeight = (maxValue == 0) ? 0 : Math.abs(value) / maxValue * maxBarHeight;

            LogUtils.verbose("maxValue", "==maxValue:" + maxValue + "==value: " + Math.abs(value) + "==barHeight: " + adjustedBarHeight + "==maxHeight: " + maxBarHeight);
            // Zero values and a zero maximum still show a minBarHeight stub.
            if (adjustedBarHeight < minBarHeight) adjustedBarHeight = minBarHeight;

            float l = currentX + barOffset;
            float t = (float) (height - labelTextHeight - padding - adjustedBarHeight);
            float r = currentX + barOffset + barWidth;
            float b = height - labelTextHeight - padding;

            styleDelegate.drawBar(item, i, barPaint, l, t, r, b);

            if (adjustedBarHeight > 0) {
                path.reset();
                path.moveTo(l, b);
                // Each arcTo adds a quarter circle of cornerRadius in a top corner, joined by
                // straight lines, giving a rounded top and square bottom.
                path.arcTo(l, t, currentX + barOffset + cornerRadius * 2, t + cornerRadius * 2, -180 , 90, false);
                path.arcTo(currentX + barOffset + barWidth - cornerRadius * 2, t, currentX + barOffset + barWidth, t + cornerRadius * 2, -90 , 90, false);
                path.lineTo(currentX + barOffset + barWidth, b);
                path.close();

                canvas.save();
                // For stubs shorter than the corner diameter the arcs reach below the bar, and the
                // clip keeps the fill within the bar bounds.
                canvas.clipRect(l, t, currentX + barOffset + barWidth, b);
                canvas.drawPath(path, barPaint);
                canvas.restore();
            }

            styleDelegate.styleValue(item, i, valuePaint);
            // The value text's descent ends one padding above the bar top.
            canvas.drawText(styleDelegate.getValueText(item), x, t - padding - valueDescent, valuePaint);

            currentX += sectionWidth;
        }
    }

}
