/*
 * Draws a legend of colored dots and names, filled column by column with three rows per column.
 * setmData measures the columns to set totalWidth and requests layout. onMeasure reports that
 * width with a fixed three-row height, and onDraw repeats the same column walk to place each dot
 * and name. Dot colors come from the view's own palette by position, in the same order as
 * PineOnlyView's defaults, not from each entry's color field.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.alnobex.corechart.R;
import com.alnobex.corechart.utils.ChartUtils;

import java.util.List;

public class PineDescSideView extends View {

    private List<PieData> datas;

    private Paint dotPaint;
    private Paint labelPaint;

    private float dotTextGap;
    private float rowSpacing;

    private float groupSpacing;

    private float dotRadius;

    private float rowHeight; // 高度和行距控制在4+17=21

    private int totalWidth;  // 总宽度由计算得来，所以用View的onMeasure来测量自己

    private float textBaseline;

    private int[] colors = new int[]{
            Color.parseColor("#6177E3"),//紫色
            Color.parseColor("#52BAC0"),//青色吧
            Color.parseColor("#F7B500"),//黄色
            Color.parseColor("#F48559"),//橙色
            Color.parseColor("#58B0F0"),//蓝色
            Color.parseColor("#AC6FCD"),//紫色
    };

    public PineDescSideView(Context context) {
        super(context);
        init();
    }

    public PineDescSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setmData(List<PieData> datas) {
        this.datas = datas;

        float tempWidth = 0;
        float groupMaxWidth = 0;
        // Each group of three adds the dot diameter, the gap and its widest name. Every group after
        // the first also adds one groupSpacing. Example: 7 entries close
        // groups at i = 2, 5, 6, adding 0, 1 and 1 spacings.
        for (int i = 0; i < datas.size(); i++) {
            if (i % 3 == 0) {
                groupMaxWidth = labelPaint.measureText(datas.get(i).name);
            } else {
                if (groupMaxWidth < labelPaint.measureText(datas.get(i).name)) {
                    groupMaxWidth = labelPaint.measureText(datas.get(i).name);
                }
            }
            if (i % 3 == 2 || i == datas.size() - 1) {
                tempWidth += (dotRadius * 2 + dotTextGap + groupMaxWidth);
                tempWidth += (i >= 3 ? groupSpacing : 0);
            }
        }

        // The width is truncated to whole pixels, and onMeasure uses it regardless of the parent's
        // width spec.
        totalWidth = (int) tempWidth;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed for three rows even with fewer entries. Example at 1 px per dp: 17*3
        // + 4*2 = 59.
        setMeasuredDimension(totalWidth, (int) (rowHeight * 3 + rowSpacing * 2));
    }

    private void init() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(ChartUtils.convertDpToPixel(12));
        labelPaint.setColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        rowSpacing = ChartUtils.convertDpToPixel(4);
        groupSpacing = ChartUtils.convertDpToPixel(16);
        dotTextGap = ChartUtils.convertDpToPixel(6);
        dotRadius = ChartUtils.convertDpToPixel(3);
        rowHeight = ChartUtils.convertDpToPixel(17);
        textBaseline = computeBaseline(labelPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas == null) {
            return;
        }
        float currentY = 0;
        float currentX = 0;
        float maxWidth = 0;
        // Entry i lands in column i/3, row i%3.
        for (int i = 0; i < datas.size(); i++) {
            if (i != 0) {
                if (i % 3 == 0) { // 分组
                    // A new column starts after the previous column's widest name plus
                    // groupSpacing, matching the widths summed in setmData. Example at 1 px per
                    // dp: a first column whose widest name is 40 puts the second column at
                    // 6+6+40+16 = 68.
                    currentX += (dotRadius * 2 + dotTextGap + maxWidth + groupSpacing);
                    currentY = 0;
                    maxWidth = labelPaint.measureText(datas.get(i).name);
                } else { // 同组的标签
                    currentY += (rowHeight + rowSpacing);
                    if (maxWidth < labelPaint.measureText(datas.get(i).name)) {
                        maxWidth = labelPaint.measureText(datas.get(i).name);
                    }
                }
            } else {
                maxWidth = labelPaint.measureText(datas.get(i).name);
            }

            // Colors wrap after six entries, so entries 0 and 6 share a dot color.
            dotPaint.setColor(colors[i % colors.length]);
            float centerX = currentX + dotRadius;
            float centerY = currentY + rowHeight / 2;
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);

            float labelStartX = currentX + dotRadius * 2 + dotTextGap;
            // textBaseline shifts the baseline so the text's vertical extent is centered on the
            // row, level with the dot center.
            float labelBaseY = textBaseline + currentY + rowHeight / 2;
            canvas.drawText(datas.get(i).name, labelStartX, labelBaseY, labelPaint);

        }
    }

    /**
     * Returns the distance from the middle of the font's top-to-bottom extent down to the
     * baseline: half the height minus the descent. Example: top -14 and bottom 4 give 9 - 4 = 5.
     */
    private int computeBaseline(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        return (int) (-bottom + (bottom - top) / 2);//baseline在文字中间的偏移量
    }
}
