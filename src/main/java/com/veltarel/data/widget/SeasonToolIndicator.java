/*
 * Draws a fixed legend strip of three red segments, a narrow gray band and three green segments, 6
 * dp tall, with round dots at both ends. The labels "20%", "10%", "0", "-10%" and "-20%" are drawn
 * below the boundaries. onSizeChanged derives the band widths from the view width. onDraw then
 * walks a running x offset from left to right, drawing each band and advancing by its width plus
 * one gap. Colors, sizes and paints are loaded once in the constructor from SkinManager and
 * DensityUtils.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.veltarel.data.R;

import org.ellalix.utils.DensityUtils;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * 季节性工具指示器
 */
public class SeasonToolIndicator extends View {

    private int width;
    private int height;
    private Paint paint;
    private TextPaint textPaint;
    /**
     * Application context, used only to convert dp values in initResources.
     */
    private Context context;

    /**
     * Diameter of the two end dots and also the height of every band.
     */
    private int circleSize;  // 圆的大小
    private int gap; // 小段之间的间隙
    private float segmentWidth; // 每小段的宽度
    private float grayWidth;  // 灰色条的宽度
    /**
     * Labels sit with their baseline 22 dp below the top, clear of the 6 dp bands.
     */
    private float textBaseline; // 文字基线位置


    private int colorRed3; // 红色系列
    private int colorRed2; // 红色系列
    private int colorRed1; // 红色系列
    private int colorGray; // 灰色系列
    private int colorGreen1; // 绿色系列
    private int colorGreen2; // 绿色系列
    private int colorGreen3; // 绿色系列


    public SeasonToolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors load colors, sizes and paints here.
        this.context = context.getApplicationContext();
        initResources();
    }

    public SeasonToolIndicator(Context context) {
        this(context, null);
    }

    /**
     * 初始化资源
     */
    private void initResources() {

        this.colorRed3 = SkinManager.getInstance().getColor(R.color.season_tool_red_color3);
        this.colorRed2 = SkinManager.getInstance().getColor(R.color.season_tool_red_color2);
        this.colorRed1 = SkinManager.getInstance().getColor(R.color.season_tool_red_color1);
        this.colorGray = SkinManager.getInstance().getColor(R.color.season_tool_gray_color);
        this.colorGreen1 = SkinManager.getInstance().getColor(R.color.season_tool_green_color1);
        this.colorGreen2 = SkinManager.getInstance().getColor(R.color.season_tool_green_color2);
        this.colorGreen3 = SkinManager.getInstance().getColor(R.color.season_tool_green_color3);

        // 圆的大小
        this.circleSize = DensityUtils.dp2px(this.context, 6f);
        // 每个间隙的距离
        this.gap = DensityUtils.dp2px(this.context, 2f);

        // 画色块的笔
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);

        // 画文字的笔
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(DensityUtils.dp2px(this.context, 12f));
        this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_main_text));

        this.textBaseline = DensityUtils.dp2px(this.context, 22f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The gray band takes 2.56% of the width, and the six colored segments share what remains
        // after six gaps. With w = 1000 px and gap = 6 px, grayWidth = 25.6 and segmentWidth =
        // (1000 - 25.6 - 36) / 6 = 156.4. Six segments, the gray band and six gaps then add up to
        // exactly 1000.
        this.grayWidth = (float) (w * 0.0256);
        this.segmentWidth = (w - this.grayWidth - this.gap * 6) / 6;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // deltaX is the left edge of the next band; each step adds that band's width and then one
        // gap.
        float deltaX = 0f;

        // 下面是红色的区域

        this.paint.setColor(this.colorRed3);
        // The first segment starts at the dot's center, so the dot rounds its left end. With an 18
        // px dot, the dot spans 0 to 18 px and the bar spans 9 to 156.4 px.
        canvas.drawCircle(this.circleSize / 2f, this.circleSize / 2f, this.circleSize / 2f, this.paint);

        canvas.drawRect(this.circleSize / 2f + deltaX, 0, this.segmentWidth, this.circleSize, this.paint);


        String text1 = "20%";
        deltaX += this.segmentWidth;
        deltaX += this.gap;
        // After moving past the gap, deltaX - gap / 2 is the middle of that gap: 162.4 - 3 = 159.4
        // in the example.
        canvas.drawText(text1, deltaX - this.gap / 2f,
                this.textBaseline, this.textPaint);


        // 第二段红色
        this.paint.setColor(this.colorRed2);
        canvas.drawRect(deltaX, 0, deltaX + this.segmentWidth, this.circleSize, this.paint);

        // 第二段和第三段之间的文字
        String text2 = "10%";
        deltaX += this.segmentWidth;
        deltaX += this.gap;
        canvas.drawText(text2, deltaX - this.gap / 2f,
                this.textBaseline, this.textPaint);


        // 第三段
        this.paint.setColor(this.colorRed1);
        canvas.drawRect(deltaX, 0, deltaX + this.segmentWidth, this.circleSize, this.paint);
        deltaX += this.segmentWidth;

        // 第三段和灰色之间的间隙
        deltaX += this.gap;


        // 灰色
        this.paint.setColor(this.colorGray);
        canvas.drawRect(deltaX, 0, deltaX + this.grayWidth, this.circleSize, this.paint);

        // 灰色和第三绿色之间的文字
        String text3 = "0";
        deltaX += this.grayWidth;
        deltaX += this.gap;
        // "0" is centered under the gray band rather than a gap: 518.8 - 6 - 12.8 = 500 in the
        // example, which is the band's midpoint.
        canvas.drawText(text3, deltaX - this.gap - this.grayWidth / 2f,
                this.textBaseline, this.textPaint);

        // 第三段绿色

        this.paint.setColor(this.colorGreen1);
        canvas.drawRect(deltaX, 0, deltaX + this.segmentWidth, this.circleSize, this.paint);
        deltaX += this.segmentWidth;


        // 绿色第三段到第二段之间的文字
        String text4 = "-10%";
        deltaX += this.gap;
        canvas.drawText(text4, deltaX - this.gap / 2f,
                this.textBaseline, this.textPaint);


        // 第二段绿色
        this.paint.setColor(this.colorGreen2);
        canvas.drawRect(deltaX, 0, deltaX + this.segmentWidth, this.circleSize, this.paint);
        deltaX += this.segmentWidth;


        // 绿色第二段到第一段之间的文字
        String text5 = "-20%";
        deltaX += this.gap;
        canvas.drawText(text5, deltaX - this.gap / 2f,
                this.textBaseline, this.textPaint);

        // 第一段绿色
        this.paint.setColor(this.colorGreen3);
        // The last segment is shortened by the dot's radius and ends at 843.6 + 156.4 - 9 = 991 in
        // the example. The right dot is placed from the view width instead of deltaX, so it spans
        // 982 to 1000 px and meets the segment exactly, because the widths sum to w.
        canvas.drawRect(deltaX, 0, deltaX + this.segmentWidth - this.circleSize / 2f,
                this.circleSize, this.paint);

        // 最后的圆点以控件宽度为基准定位

        // 最后一个darkGreen
        canvas.drawCircle(this.width - this.circleSize / 2f, this.circleSize / 2f, this.circleSize / 2f, this.paint);
    }
}
