/*
 * Draws a fixed-size progress bar: a 54 dp by 3 dp rounded track in translucent blue, covered from
 * the left edge by a solid blue bar whose length comes from setValue. Sizes and both paints are
 * prepared once at construction. setValue stores the new length and requests a redraw, and onDraw
 * paints the track and then the bar.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltarel.data.R;

import org.ellalix.utils.DensityUtils;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * 季节性工具条目 进度条
 */
public class LineView extends View {
    private Paint backgroundPaint; // 背景画笔
    private Paint progressPaint; // 进度画笔
    /**
     * Stored in pixels from the left edge, not as a fraction.
     */
    private float progressWidth = 0; // 当前进度宽度
    private float totalWidth = 0;    //进度总宽度
    private float barHeight = 0;    //进度高度
    private int cornerRadius = 0; // 圆角半径

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {

        totalWidth = DensityUtils.dp2px(getContext(), 54f);
        barHeight = DensityUtils.dp2px(getContext(), 3f);
        cornerRadius = DensityUtils.dp2px(getContext(), 1.5f);


        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(SkinManager.getInstance().getColor(R.color.public_blue_color_add1_30));
        backgroundPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 10f));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.BLUE);
        progressPaint.setColor(SkinManager.getInstance().getColor(R.color.public_blue_color_add1));
        progressPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 10f));
    }

    /**
     * 暴露给外部的设置进度的方法
     *
     * @param value float，取值0-1
     */
    public void setValue(float value) {
        // The value is not clamped: 0.5 gives 27 dp, while 1.5 gives 81 dp and the bar runs past
        // the track.
        this.progressWidth = value * totalWidth;
        invalidate(); // 请求重绘
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        RectF backgroundRect = new RectF(0, 0, totalWidth, barHeight);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        // 绘制当前数据条
        RectF progressRect = new RectF(0, 0, progressWidth, barHeight);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);

    }
}
