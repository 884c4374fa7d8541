/*
 * Draws a chart marker box listing a time and, for each DataAccItemModel of a DataAccumulateEntry,
 * a coloured square, a label and a value. setData stores the entry and requests layout. onMeasure
 * then sizes the view to the content, and onDraw uses the contentWidth computed there to
 * right-align values, so drawing depends on a measure pass having run after setData. Text colours
 * are cached and refreshed through EventBus skin-change events while the view is registered.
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

import com.alnobex.corechart.baseEntry.DataAccumulateEntry;
import com.alnobex.corechart.data.DataAccItemModel;
import com.alnobex.corechart.utils.ChartUtils;
import com.veltarel.data.R;

import de.greenrobot.event.EventBus;
import org.ellalix.router.event.SkinChangedEvent;

import java.util.List;

public class DataAccMarkView extends View {
    private DataAccumulateEntry entry;
    String time; // x轴坐标

    private float padding; // 内容距离边框的padding
    private float squareSize; // 第一列小方块的尺寸
    private float gap; // 小方块与文字的间隙
    private float rowSpacing; // 行间距

    private float contentWidth; // 内容宽度
    /**
     * Half of the rounded glyph height plus 2px, used both as the baseline offset and as the
     * height of each row.
     */
    private float textHeight; // 字的高度

    Paint textPaint;
    RectF barRect;

    private int subTextColor;
    private int mainTextColor;

    public DataAccMarkView(Context context) {
        super(context);
        init();
    }

    public DataAccMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataAccMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        subTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        mainTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text);

        padding = ChartUtils.convertDpToPixel(6);
        squareSize = ChartUtils.convertDpToPixel(5);
        gap = ChartUtils.convertDpToPixel(4);
        rowSpacing = ChartUtils.convertDpToPixel(10);

        barRect = new RectF();
        initPaint();
        getItemHeight();
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
    }

    private void getItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, descent 3 and top -11 give (ceil(14) + 2) / 2 = 8.
        textHeight = (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
    }

    /**
     * Returns 0 when there is no entry or no items, and onMeasure then keeps the default size.
     * With 2 items, 18px padding, 8px text height and 30px spacing, the result is 36 + 8 + 16 + 60
     * = 120.
     */
    public float getContentHeight() {
        if (entry == null) {
            return 0;
        }

        List<DataAccItemModel> models = (List<DataAccItemModel>) entry.getData();
        if (models == null || models.size() == 0) {
            return 0;
        }
        // contentHeight = padding*2 + 时间行高度 + 每一行的高度 + 行间距 * 行数
        return padding * 2 + textHeight + textHeight * models.size() + rowSpacing * models.size();
    }

    /**
     * A null entry is ignored, keeping whatever was shown before.
     */
    public void setData(DataAccumulateEntry entry) {
        if (entry == null) return;

        this.time = entry.getTime();
        this.entry = entry;

        requestLayout();
        invalidate();
    }

    /**
     * Width is the widest label column plus the widest value column, with padding on both sides
     * and no gap between the two columns.
     */
    public float getContentWidth(List<DataAccItemModel> models) {
        float contentWidth = getMaxLabelWidth(models) + getMaxValueWidth(models);
        return padding * 2 + contentWidth;
    }

    /**
     * 获取左侧标签列的最大宽度
     */
    private float getMaxLabelWidth(List<DataAccItemModel> models) {
        // Starts from the "时间：" label width so the time row fits even when every item label is
        // shorter; item labels count the square and gap drawn in front of them.
        float maxLabelWidth = textPaint.measureText("时间：");
        for (int i = 0; i < models.size(); i++) {
            float width = squareSize + gap + textPaint.measureText(models.get(i).sourceData + "：");
            if (width > maxLabelWidth) {
                maxLabelWidth = width;
            }
        }
        return maxLabelWidth;
    }

    /**
     * 获取时间和value值最大宽度
     */
    private float getMaxValueWidth(List<DataAccItemModel> models) {
        // An empty time and empty values add nothing; if all are empty this returns 0.
        float maxValueWidth = 0;
        if (!TextUtils.isEmpty(time)) {
            maxValueWidth = textPaint.measureText(time);
        }
        for (int i = 0; i < models.size(); i++) {
            if (!TextUtils.isEmpty(models.get(i).y)) {
                float width = textPaint.measureText(models.get(i).y);
                if (width > maxValueWidth) {
                    maxValueWidth = width;
                }

            }
        }
        return maxValueWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // contentWidth keeps its previous value when there is no entry or data.
        if(entry != null && entry.getData() != null) {
            contentWidth = getContentWidth((List<DataAccItemModel>) entry.getData());
        }
        float contentHeight  = getContentHeight();
        // If either dimension is 0, the size chosen by super.onMeasure stays in place.
        if(contentWidth == 0 || contentHeight == 0) {
            return;
        }
        setMeasuredDimension((int) contentWidth, (int) contentHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entry == null) {
            return;
        }

        List<DataAccItemModel> models = (List<DataAccItemModel>) entry.getData();
        if (models == null || models.size() == 0) {
            return;
        }

        boolean isNight = cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode();

        textPaint.setColor(subTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("时间：", padding,  padding + textHeight, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Values are right-aligned at contentWidth minus padding, so they share one right edge.
        canvas.drawText(time, contentWidth - padding, padding + textHeight, textPaint);

        // The first item row starts one text height plus row spacing below the time row, and each
        // later row moves down by the same step.
        float top = padding + textHeight + rowSpacing;
        for (int i = 0; i < models.size(); i++) {
            DataAccItemModel itemModel = models.get(i);
            // A null item ends drawing there, so the items after it are not shown.
            if (itemModel == null) {
                return;
            }

            if (!isNight) {
                // Color.parseColor throws IllegalArgumentException for an unparseable string, so
                // these item colour fields must hold valid colour strings.
                textPaint.setColor(Color.parseColor(itemModel.daytimeClickColor));
            } else {
                textPaint.setColor(Color.parseColor(itemModel.nightTimeClickColor));
            }

            // Centres the square vertically within the row's text height.
            barRect.top = top + (textHeight - squareSize) / 2;
            barRect.left = padding;
            barRect.bottom = barRect.top + squareSize;
            barRect.right = barRect.left + squareSize;
            canvas.drawRect(barRect, textPaint);

            textPaint.setColor(mainTextColor);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(itemModel.sourceData + "：", barRect.right + gap, textHeight + top, textPaint);

            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(itemModel.y, contentWidth - padding, textHeight + top, textPaint);

            top += textHeight + rowSpacing;
        }
    }

    /**
     * Only re-reads the cached colours and ignores the event, so it can be called with null. It
     * does not invalidate; the new colours appear on the next draw.
     */
    public void onEvent(SkinChangedEvent event) {
        subTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        mainTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text);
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
        // Pairs with the registration made in init and onAttachedToWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
