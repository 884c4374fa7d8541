/*
 * Draws a centred, single-row legend for a line chart. Each line gets a short coloured bar with a
 * ring-and-dot marker centred on it, followed by its display value text. onDraw first adds up the
 * widths of all items to find the left padding that centres the row, then draws the items from
 * left to right. Colours come from setColor or from the skin defaults, and the height is fixed in
 * initView from font metrics. The text colour follows skin changes through EventBus while the view
 * is attached.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltarel.data.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.router.event.SkinChangedEvent;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.finance.util.AppUtils;

public class DataLineChartTitle extends View {

    private Context context;
    private Paint paint;
    private List<List<DataLineModel>> data;
    private List<DataDisplaysModel> displays;
    /**
     * Line colours, indexed by line number modulo the array length, so extra lines reuse colours
     * from the start.
     */
    private int[] colors;

    float textGap;
    float itemSpacing;
    private int textColor;

    private int circleBgColor;


    RectF markRect;

    /**
     * Width and height of the coloured bar in each legend item.
     */
    private float markWidth;
    private float markHeight;

    /**
     * Dot radius. The outer radius is 1.5 dp larger and is painted in the card colour to form a
     * ring around the dot.
     */
    private int innerRadius;
    private int outerRadius;
    float viewWidth;
    /**
     * Half the text height plus 1 px, rounded up. onMeasure makes the view this tall plus 4 dp,
     * and onDraw places the marker and text from it.
     */
    float itemHeight;

    public DataLineChartTitle(Context context) {
        super(context);
        initView(context);
    }

    public DataLineChartTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataLineChartTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        int blue = SkinManager.getInstance().getColor(R.color.public_chart_blue);
        int yellow = SkinManager.getInstance().getColor(R.color.public_chart_yellow);
        int red = SkinManager.getInstance().getColor(R.color.public_chart_red_add1);
        textGap = AppUtils.dpToPx(context, 4.0F);
        itemSpacing = AppUtils.dpToPx(context, 12.0F);

        markWidth = AppUtils.dpToPx(context, 14.0F);
        markHeight = AppUtils.dpToPx(context, 2.0F);

        colors = new int[]{blue, yellow, red};

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markRect = new RectF();
        textColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        circleBgColor = SkinManager.getInstance().getColor(R.color.sk_card_color);
        paint.setTextSize(AppUtils.dpToPx(context, 10.0F));
        innerRadius = AppUtils.dpToPx(context, 3.0F);
        outerRadius = innerRadius + AppUtils.dpToPx(context, 1.5F);
        // Must come after setTextSize so the metrics reflect the 10 dp text.
        getItemHeight();
    }

    /**
     * 设置数据
     */
    public void setData(List<List<DataLineModel>> data, List<DataDisplaysModel> displays) {
        this.data = data;
        this.displays = displays;
        requestLayout();
        invalidate();
    }

    /**
     * 设置颜色
     */
    public void setColor(int[] colors) {
        // Stored as given. onDraw indexes it modulo its length, so it needs at least one colour.
        this.colors = colors;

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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores the height spec and depends only on the text metrics.
        setMeasuredDimension((int) viewWidth, (int) itemHeight + AppUtils.dpToPx(context, 4.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        if (displays == null || data == null) {
            return;
        }
        // Each line needs a display entry; with fewer entries than lines nothing is drawn.
        if (displays.size() < data.size()) {
            return;
        }
        float totalWidth = 0;
        float tempWidth = 0;
        // Each item is bar width + text gap + text width, with itemSpacing before every item but
        // the first. For example, texts of 40 and 60 px with a 42 px bar, 12 px gap and 36 px
        // spacing give 94 + 150 = 244; in a 600 px view the padding is 178.
        for (int i = 0; i < data.size(); i++) {
            tempWidth = i == 0 ? 0 : itemSpacing;
            tempWidth += markWidth + textGap + paint.measureText(displays.get(i).value);
            totalWidth += tempWidth;
        }
        float padding = (viewWidth - totalWidth) / 2;
        for (int i = 0; i < data.size(); i++) {
            List<DataLineModel> line = data.get(i);
            if (line == null || line.size() == 0) {
                continue;
            }
            if (line.get(0) == null) {
                continue;
            }
            if (line.get(0).columnChartEnetity == null) {
                continue;
            }
            if(i >= displays.size()) {
                continue;
            }

            markRect.left = padding;
            markRect.right = markRect.left + markWidth;
            // Puts the bar's top at (4 + itemHeight + markHeight) / 2, which centres the marker in
            // the measured height.
            markRect.top = (4 + itemHeight + markHeight) / 2;
            markRect.bottom = markRect.top + markHeight;

            // The bar is drawn first, then a card-coloured circle over it, then a smaller dot in
            // the line colour, which leaves a ring gap around the dot.
            paint.setColor(colors[i % colors.length]);
            canvas.drawRect(markRect, paint);
            paint.setColor(circleBgColor);
            canvas.drawCircle(markRect.left + markWidth / 2, markRect.top + markHeight / 2, outerRadius, paint);
            paint.setColor(colors[i % colors.length]);
            canvas.drawCircle(markRect.left + markWidth / 2, markRect.top + markHeight / 2, innerRadius, paint);
            String text = displays.get(i).value;
            paint.setColor(textColor);
            float measure = paint.measureText(text);
            // The text baseline is fixed at itemHeight + 6 px for every item.
            canvas.drawText(text, markRect.right + textGap, itemHeight + 6, paint);

            // Moves x past this item and the spacing; lines skipped above do not move it.
            padding += markWidth + textGap + measure + itemSpacing;
        }

    }

    /**
     * 计算高度
     */
    private void getItemHeight() {
        Paint.FontMetrics font = paint.getFontMetrics();
        itemHeight = (float) ((Math.ceil(font.descent - font.top) + 2) / 2);
    }

    /**
     * 皮肤更换
     */
    public void onEvent(SkinChangedEvent event) {
        // Only textColor is re-read and no invalidate is issued, so the new colour shows on the
        // next redraw.
        textColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
    }
}
