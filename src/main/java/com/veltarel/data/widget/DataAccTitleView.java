/*
 * Draws a legend of coloured squares and labels, one per DataAccItemModel, wrapped into centred
 * rows. setModels triggers a measure pass: onMeasure takes the width from the spec, getItemsPerRow
 * decides how many items fit on a row, and rowCount and the height follow from that. onDraw then
 * places each row using those fields, so it relies on onMeasure having run with the current
 * models. Square colours come from the day or night arrays given to setColors, and the label
 * colour is refreshed on skin-change events.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alnobex.corechart.data.DataAccItemModel;
import com.veltarel.data.R;

import de.greenrobot.event.EventBus;
import org.ellalix.router.event.SkinChangedEvent;

import java.util.List;

import org.veltarel.finance.util.AppUtils;

/**
 * 画出多少组数据与每组代表什么意思
 *
 */

public class DataAccTitleView extends View {
    private Context context;
    private Paint textPaint;
    private float viewWidth;

    private float itemGap; //item之间的间隔
    private float itemPadding; // square与label的间隔
    private int  itemsPerRow; // 每行有几个item
    private float rowGap; // 两行之间的间隔
    private float barSize; // bar的大小
    private float rowHeight; // 行高
    /**
     * Colour strings are picked by item position modulo the array length, so a short array repeats
     * its colours.
     */
    private String[] dayColors;
    private String[] nightColors;
    private int rowCount; // View一共有几行

    private int subTextColor;

    private RectF barRect;

    private List<DataAccItemModel> models;

    public DataAccTitleView(Context context) {
        super(context);
        init(context);
    }

    public DataAccTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataAccTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.context = context;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Right alignment lets onDraw place each label by its right edge while it walks the items
        // from right to left.
        textPaint.setTextAlign(Paint.Align.RIGHT);

        itemGap = AppUtils.dpToPx(context, 12);
        textPaint.setTextSize(AppUtils.dpToPx(context, 10));
        itemPadding = AppUtils.dpToPx(context, 4);
        rowGap = AppUtils.dpToPx(context, 9);
        barSize = AppUtils.dpToPx(context, 5);

        barRect = new RectF();

        subTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        getItemHeight();
    }

    /**
     * Does not redraw; the new colours are used on the next draw.
     */
    public void setColors(String[] dayColors, String[] nightColors) {
        this.dayColors = dayColors;
        this.nightColors = nightColors;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // a skin change made while detached was not received
            onEvent(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setModels(List<DataAccItemModel> models) {
        this.models = models;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // viewWidth is the spec size, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 每行有几个
        itemsPerRow = getItemsPerRow();

        if(models == null) return;

        // 一共几行
        if(itemsPerRow != 0) {
            // For example, 5 items with 2 per row give ceil(2.5) = 3 rows.
            rowCount = (int)Math.ceil(models.size() * 1.0/ itemsPerRow);
        } else {
            rowCount = 0;
        }

        // Height is the total row height plus a 4px margin; with no models, the size set by
        // super.onMeasure stays.
        setMeasuredDimension((int)viewWidth, (int)getRowsHeight() + 4);
    }

    /**
     * Adds item widths in order, the first without itemGap, and returns the index of the first
     * item whose running total exceeds viewWidth, which equals how many items fit. Only the
     * leading items are measured, and that count is then used for every row. For example, with
     * viewWidth 300, 100px items and a 12px gap, the totals are 100, 212, 324, so it returns 2. If
     * the first item alone is wider than the view it returns 0 and nothing is drawn. Null items
     * and empty labels add no width.
     */
    private int getItemsPerRow() {
        if(models == null) return 0;

        float width= 0;
        for (int i = 0; i < models.size(); i++) {
            DataAccItemModel itemModel = models.get(i);
            if(itemModel !=  null && !TextUtils.isEmpty(itemModel.sourceData)) {
                if(i == 0) {
                    width += (barSize + textPaint.measureText(itemModel.sourceData) + itemPadding);
                } else {
                    width += (barSize + textPaint.measureText(itemModel.sourceData) + itemGap + itemPadding);
                }

                if(width > viewWidth) {
                    return i;
                }
            }
        }
        return models.size();
    }

    /**
     * Total width of items start..end with one itemGap between neighbours; the compound assignment
     * truncates each addition to int.
     */
    private int measureRangeWidth(int start, int end) {
        int width = 0;
        for (int i = end; i >= start; i--) {
            DataAccItemModel model = models.get(i);
            width += (barSize + textPaint.measureText(model.sourceData) + itemPadding);
        }
        int count = end - start;
        width += itemGap * count ;
        return width;
    }

    private void getItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
        // Row height is half the rounded glyph height plus 2px, then 4px more.
        rowHeight = textHeight + 4;

    }

    private float getRowsHeight() {
        // For example, 3 rows of 13px with a 9px gap give 39 + 18 = 57.
        return rowCount == 0 ? 0 : rowHeight * rowCount + (rowCount - 1) * rowGap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(models == null || itemsPerRow == 0) {
            return;
        }
        boolean isNight = cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode();

        int firstIndex, lastIndex;
        float top = 0;
        for (int row = 1; row <= rowCount; row++) {

            // Full rows take consecutive blocks of itemsPerRow indexes, and the last row takes
            // what is left. With 5 items and 2 per row, the rows are 0-1, 2-3 and 4.
            if(row != rowCount) { // 不是最后一行
                lastIndex = itemsPerRow * row - 1;
                firstIndex = lastIndex - (itemsPerRow - 1);
            } else {
                lastIndex = models.size() - 1;
                int rowItemCount = models.size() - itemsPerRow * (row - 1);
                firstIndex = lastIndex - rowItemCount + 1;
            }
            // 当前行所有item的宽度
            int rangeWidth = measureRangeWidth(firstIndex, lastIndex);

            float gapCount = 0;
            for (int index = lastIndex; index >= firstIndex; index--) {
                DataAccItemModel model = models.get(index);

                if(TextUtils.isEmpty(model.sourceData)) {
                    continue;
                }

                textPaint.setColor(subTextColor);

                float textWidth = textPaint.measureText(model.sourceData);
                // The row's right edge when its total width is centred in the view; it is the same
                // for every item in the row.
                float left = (int) (viewWidth - (viewWidth - rangeWidth) / 2.0f);
                canvas.drawText(model.sourceData, left - gapCount, rowHeight + top, textPaint);
                try {
                    if (isNight) {
                        if (nightColors != null) {
                            textPaint.setColor(Color.parseColor(nightColors[index % nightColors.length]));
                        }
                    } else {
                        if (dayColors != null) {
                            textPaint.setColor(Color.parseColor(dayColors[index % dayColors.length]));
                        }
                    }
                } catch (Exception e){
                    // 颜色无法解析时沿用当前颜色
                }


                barRect.right = left - (textWidth + itemPadding) - gapCount;
                // This reduces to top + barSize / 2.
                barRect.top = (barSize + rowHeight) / 2f + top - rowHeight / 2f;
                barRect.left = barRect.right - barSize;
                barRect.bottom = barRect.top + barSize;
                canvas.drawRect(barRect, textPaint);

                // gapCount becomes the distance from the row's right edge to this square's left
                // edge, plus itemGap. The next, earlier item therefore ends just before this one,
                // so the row reads in index order from left to right.
                gapCount = left - barRect.left + itemGap;
            }
            top += rowHeight + rowGap;
        }
    }

    /**
     * Only the label colour is refreshed, and no redraw is requested; square colours come from
     * setColors.
     */
    public void onEvent(SkinChangedEvent event) {
        subTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
    }
}
