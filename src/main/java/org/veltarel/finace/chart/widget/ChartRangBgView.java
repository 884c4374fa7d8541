/*
 * A custom View that draws a line through given points, fills the area beneath it with a single
 * colour, and frames it with a border. setData stores the points and value range and asks for a
 * redraw. onSizeChanged sets the drawable width and builds the fill shader. onDraw maps each
 * point's amount to a y pixel, stores it in the point's ratio field, then draws the line, the fill
 * and the border. Until both a size and data exist, nothing is drawn.
 */
package org.veltarel.finace.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.module_chart.R;

import java.util.List;

import org.veltarel.finace.module.ChartPoint;
import org.veltarel.finance.util.AppUtils;

/**
 * 说明：带边框和填充阴影的折线背景
 */
public class ChartRangBgView extends View {

    private Context context;
    private int weakLineColor;//阴影的颜色
    private int lineColor;//实线的颜色
    /**
     * The space kept above the highest value.
     */
    private int topPadding;
    /**
     * The inset on the left and right for the fill edges and the border.
     */
    private int sidePadding;
    /**
     * Zero until the first size change, which keeps onDraw from drawing.
     */
    private int chartWidth;
    private int chartHeight;
    private float maxValue;
    private float minValue;
    private List<ChartPoint> rangePoints;
    /**
     * Reused on every frame and reset at the end of onDraw.
     */
    private Path linePath;
    private Path fillPath;
    private Paint linePaint;
    private Paint borderPaint;
    /**
     * Built in onSizeChanged with the same colour at both ends, so the fill comes out as one flat
     * colour.
     */
    private Shader gradientShader;

    public ChartRangBgView(Context context) {
        super(context);
        initialize(context);
    }

    public ChartRangBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    /**
     * Stores the context first because the paint and spacing setup convert dp to pixels with it.
     */
    private void initialize(Context paramContext) {
        this.context = paramContext;
        initPaints();//初始化画笔
        initColors();//初始化颜色
        initDimensions();//初始化间距
    }

    private void initPaints() {
        linePath = new Path();
        fillPath = new Path();

        // This paint draws both the outline and the fill, and onDraw switches its style and shader
        // between the two.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(AppUtils.dpToPx(context, 1));
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_card_line));
        borderPaint.setStyle(Paint.Style.STROKE);

        linePaint.setStrokeWidth(AppUtils.dpToPx(context, 1));
    }

    private void initColors() {
        lineColor = SkinManager.getInstance().getColor(R.color.sk_card_line);
        weakLineColor = SkinManager.getInstance().getColor(R.color.sk_weak_line);
    }

    private void initDimensions() {
        topPadding = AppUtils.dpToPx(context, 6);
        sidePadding = AppUtils.dpToPx(context, 3);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sides are taken off the width: a 300 px view with 9 px side padding leaves
        // chartWidth 282.
        chartWidth = w - 2 * sidePadding;  //减去两个单位的padding值
        chartHeight = h;

        gradientShader = new LinearGradient(0, 0, 0, chartHeight, weakLineColor,
                weakLineColor, Shader.TileMode.REPEAT);
    }

    /**
     * Returns the width without side padding, to help callers work out the x pixels they pass as
     * point values.
     */
    public float getMWidth() {
        return chartWidth;
    }

    /**
     * Each point's value is its x pixel and its amount is scaled between minValue and maxValue.
     */
    public void setData(List<ChartPoint> chartData, float maxValue, float minValue) {
        // The list is kept by reference, and onDraw writes each point's y pixel into its ratio
        // field.
        this.rangePoints = chartData;
        this.maxValue = maxValue;
        this.minValue = minValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int offsetY = topPadding;
        if (chartWidth == 0 || rangePoints == null) {
            return;
        }

        float rangeValue = maxValue - minValue;
        // Pixels per value unit below the top padding. For example, a height of 200, padding of 18
        // and range of 10 give 18.2.
        float ratioY = (chartHeight - offsetY) / rangeValue;

        for (int i = 0; i < rangePoints.size(); i++) {
            ChartPoint point = rangePoints.get(i);
            // maxValue maps to the top padding and minValue maps to the bottom edge. Continuing
            // the example with max 10, an amount of 5 gives 18 + 18.2 × 5 = 109.
            point.ratio = offsetY + ratioY * (maxValue - point.amount);

            if (i == 0) {
                // A point's value is used as its x pixel directly, without adding the side
                // padding.
                linePath.moveTo(point.value, point.ratio);
                fillPath.moveTo(point.value, point.ratio);
            } else {
                linePath.lineTo(point.value, point.ratio);
                fillPath.lineTo(point.value, point.ratio);
            }
        }

        // The shader is cleared and the style reset on every frame because the fill pass below
        // leaves this paint with a shader in FILL style.
        linePaint.setShader(null);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);

        //实线
        canvas.drawPath(linePath, linePaint);

        // Closes the fill down to the bottom edge, from the right inner edge to the left inner
        // edge.
        fillPath.lineTo(sidePadding + chartWidth, chartHeight);
        fillPath.lineTo(sidePadding, chartHeight);
        fillPath.close();

        linePaint.setShader(gradientShader);
        linePaint.setStyle(Paint.Style.FILL);

        //阴影
        canvas.drawPath(fillPath, linePaint);

        // Resets the paths so that the next frame starts empty; otherwise each redraw would add to
        // the old outline.
        linePath.reset();
        fillPath.reset();
        // Moves the border in by half the stroke width on each side, so the whole stroke stays
        // inside the padded area.
        canvas.drawRect(sidePadding + borderPaint.getStrokeWidth() / 2, borderPaint.getStrokeWidth() / 2,
                sidePadding + chartWidth - borderPaint.getStrokeWidth() / 2, chartHeight - borderPaint.getStrokeWidth() / 2, borderPaint);
    }

}
