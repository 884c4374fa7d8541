/*
 * Legend view that draws a coloured square and a name for each PieData item, wrapped into centred
 * rows. setModels stores the items and requests layout. onMeasure counts how many items fit in the
 * first row, uses that count for every row and sets the height from the row count, then onDraw
 * walks the rows by index ranges. The text colour comes from the skin manager and is refreshed
 * when a SkinChangedEvent arrives through EventBus. Registration follows attach and detach.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.alnobex.corechart.R;
import com.alnobex.corechart.utils.ChartUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.ellalix.router.event.SkinChangedEvent;

public class PieBottomView extends View {

    private RectF colorRect;
    private Context context;
    private Paint paint;
    private float itemSpacing;
    private float labelSpacing;
    private float rowSpacing;
    private float rowHeight;
    private float markerSize;
    private float viewWidth;
    /**
     * Items per row, taken from the first row; 0 means nothing fits and onDraw draws nothing.
     */
    private int itemsPerRow;
    /**
     * Updated only when itemsPerRow is non-zero, so it can keep the value from an earlier measure.
     */
    private int rowCount;
    private List<PieData> pieData;
    private int markerTopOffset;
    /**
     * init replaces this with the skin colour, so it is only the starting default.
     */
    private int textColor = Color.parseColor("#7C838A");

    public PieBottomView(Context context) {
        super(context);

        init(context);
    }

    public PieBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PieBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {

        this.context = context;
        // The check prevents registering the same subscriber twice, which EventBus rejects.
        // onAttachedToWindow registers again after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        itemSpacing = ChartUtils.convertDpToPixel(12f);

        paint.setTextSize(ChartUtils.convertDpToPixel(10f));

        labelSpacing = ChartUtils.convertDpToPixel(4f);

        rowSpacing = ChartUtils.convertDpToPixel(4f);

        markerSize = ChartUtils.convertDpToPixel(6f);
        markerTopOffset = (int) ChartUtils.convertDpToPixel(2f);

        // The current skin's sub-text colour replaces the field default.
        textColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);

        colorRect = new RectF();

        // Row height depends only on the text size set above, so it is computed once here.
        getItemHeight();

    }

    public void setModels(List<PieData> pieData) {
        this.pieData = pieData;

        // A new list can change the row count and so the height, which is why layout is requested
        // as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        itemsPerRow = countItemsPerRow();

        // Without items, the default measurement from super stands.
        if (pieData == null) {
            return;
        }

        if (itemsPerRow != 0) {
            // Rows round up: 5 items at 2 per row give ceil(2.5) = 3 rows.
            rowCount = (int) Math.ceil((pieData.size() * 1.0) / itemsPerRow);
        }

        // The height is the rows plus the gaps between them, plus 4dp.
        int measuredHeight = (int) ((int) calcContentHeight() + ChartUtils.convertDpToPixel(4f));

        setMeasuredDimension((int) viewWidth, measuredHeight);
    }


    /**
     * Adds item widths from the start of the list until the running sum passes the view width, and
     * returns the index of the item that overflowed, which is the count of items before it. If
     * everything fits, it returns the list size. Only the first item leaves out itemSpacing.
     * Example: a view width of 200 with item widths 80, 90 and 70 gives sums 80, 170 and 240, so
     * it returns 2. Items with no name add no width but still count in the index.
     */
    private int countItemsPerRow() {

        if (pieData == null) {
            return 0;
        }

        float sumWidth = 0;
        for (int i = 0; i < pieData.size(); i++) {
            PieData data = pieData.get(i);

            if (data == null || TextUtils.isEmpty(data.name)) {
                continue;
            }

            float width = 0f;
            if (i == 0) {
                width = paint.measureText(data.name) + markerSize + labelSpacing;
            } else {
                width = paint.measureText(data.name) + markerSize + itemSpacing + labelSpacing;
            }

            sumWidth += width;

            if (sumWidth > viewWidth) {
                return i;
            }
        }

        return pieData.size();
    }

    private void getItemHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // Half of the rounded-up font height plus 2: a height of 13.3px gives (14 + 2) / 2 = 8.
        rowHeight = (float) ((Math.ceil(fontMetrics.bottom - fontMetrics.top) + 2) / 2);
    }

    private float calcContentHeight() {
        // Rows times the row height, plus one gap fewer than there are rows.
        float rowHeightTotal = (rowCount * rowHeight);

        float rowSpacingTotal = (rowCount - 1) * rowSpacing;

        return rowHeightTotal + rowSpacingTotal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pieData == null) {
            return;
        }

        if (itemsPerRow == 0) {
            return;
        }

        float curYOffset = 0;

        int leftIndex, rightIndex;

        // Every row but the last spans itemsPerRow items, and the last takes what remains. With 5
        // items at 2 per row, the rows cover 0–1, 2–3 and 4–4.
        for (int row = 1; row <= rowCount; row++) {
            if (row != rowCount) {
                rightIndex = itemsPerRow * row - 1;
                leftIndex = rightIndex - (itemsPerRow - 1);
            } else {
                rightIndex = pieData.size() - 1;
                // The last row's start works out to itemsPerRow*(row-1). With 5 items at 2 per
                // row, row 3 gives 4 - (5 - 4) + 1 = 4.
                leftIndex = rightIndex - (pieData.size() - (itemsPerRow * (row - 1))) + 1;
            }

            float curItemWidth = 0;
            // calculate rendered width
            for (int idx = leftIndex; idx <= rightIndex; idx++) {
                PieData data = pieData.get(idx);
                if (TextUtils.isEmpty(data.name)) {
                    continue;
                }
                // This width is used only to centre the row. Only the row's first item has no
                // leading spacing.
                float spacing = idx == leftIndex ? 0f : itemSpacing;
                // Adds up the drawn width of the row so the row can be centred.
                curItemWidth += (markerSize + labelSpacing + paint.measureText(data.name) + spacing);
            }

            // draw the row's markers and labels centered horizontally
            float curXOffset = (viewWidth - curItemWidth) / 2f;
            // Each item advances by its full width plus itemSpacing. This matches the centring
            // width, which leaves out only the leading gap.
            for (int idx = leftIndex; idx <= rightIndex; idx++) {
                PieData data = pieData.get(idx);
                if (TextUtils.isEmpty(data.name)) {
                    continue;
                }
                paint.setColor(data.color);
                colorRect.left = curXOffset;
                // The marker is centred vertically in the row and moved down by markerTopOffset.
                colorRect.top = curYOffset + (rowHeight - markerSize) / 2 + markerTopOffset;
                colorRect.right = colorRect.left + markerSize;
                colorRect.bottom = colorRect.top + markerSize;
                canvas.drawRect(colorRect, paint);
                paint.setColor(textColor);
                // The text baseline sits at the row's bottom plus the same offset as the marker.
                canvas.drawText(data.name, colorRect.right + labelSpacing, curYOffset + rowHeight + markerTopOffset,
                        paint);

                curXOffset += (markerSize + labelSpacing + paint.measureText(data.name) + itemSpacing);
                paint.setColor(data.color);
            }
            // The next row starts one row height plus rowSpacing lower.
            curYOffset += (rowHeight + rowSpacing);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the event bus from keeping a reference to the view after
        // it leaves the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * on skin change received
     */
    public void onEvent(SkinChangedEvent event) {
        // Only the colour is updated; it shows on the next draw.
        this.textColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
    }

}
