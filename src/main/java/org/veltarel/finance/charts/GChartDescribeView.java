/*
 * Draws a chart legend: a date entry, then labelled entries, each optionally preceded by a colored
 * square or by a line with a dot, wrapped into rows that fit the view width. setKind rebuilds the
 * entry list from a built-in label set or from the stored titles, then calls refresh. setData
 * stores titles, calls setKind with kind 5 and then fills the entries' keys. refresh runs
 * calculateRows, which stores each entry's x/y offsets and the content height, then requests
 * layout and a redraw. onMeasure reports that height plus 4dp, and onDraw paints every entry at
 * its stored offsets with one shared Paint. Base colors are read from the skin manager at
 * construction; per-entry colors are read when setKind runs.
 */
package org.veltarel.finance.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welnolin.middleware.R;
import com.veltarel.core.model.GlobalState;
import cn.feng.skin.manager.loader.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.netmodel.BaseModel;

/**
 * 图表的描述项视图
 */
public class GChartDescribeView extends View {

    /**
     * Stored by setKind. Kinds other than 1 to 4 take their labels from titles, and kinds 6 and 7
     * also change how markers are styled.
     */
    private int kind;// 1：总收益，2：手数，3：客户权益，4：账户净值
    /**
     * These arrays supply the built-in labels and are also compared by text in setKind, so any
     * title equal to one of these words gets the matching marker color whatever the kind.
     */
    private String[] totalProfitLabels = new String[]{"总收益", "盈利", "亏损"};
    private String[] orderLabels = new String[]{"总手数", "做多", "做空"};
    private String[] clientLabels = new String[]{"期末客户权益", "净入金"};
    private String[] balanceLabels = new String[]{"账户净值", "余额"};
    private Context context;
    private Paint paint;
    /**
     * itemHeight is half the text height plus one pixel (see getItemHeight). It serves as the row
     * pitch, and it also offsets the text baseline from the row top.
     */
    private float itemHeight, // 每個item的高度
            itemSpacing, // 每個Item的間距
            markWidth, // 顏色標識寬度
            markGap, // 標識與文字的間距
            rowSpacing, // 每行的間距
            topOffset, // 离顶部间距
            lineHeight, lineWidth; // 线形标识的高度与宽度
    private float outerRadius, innerRadius;
    /**
     * Starts as the screen width minus 16dp on each side and is replaced by the measured width in
     * onMeasure. calculateRows wraps against whichever value it holds when it is called.
     */
    private int viewWidth;

    /**
     * Content height computed by calculateRows; onMeasure adds 4dp to it.
     */
    private int viewHeight;

    /**
     * Reused for every marker drawn in onDraw, so drawing allocates no rectangles.
     */
    private RectF markRect = new RectF();
    /**
     * Null until the first setKind. Index 0 is the date entry, which calculateRows never
     * positions, so its offsets stay 0 and it is drawn on the top line.
     */
    private List<Item> items; // 需要繪製的集合

    /**
     * 字体大小
     */
    private float textSize;
    /**
     * Labels used when kind is outside 1 to 4. Set by setTitle or setData and read only on the
     * next setKind.
     */
    private String[] titles; // 标题栏
    private int subTextColor, // 副文本颜色
            mainTextColor, // 正文文本颜色
            cardColor, // 卡片颜色
            blueColor, // 蓝色 (期末客户权益 账户净值 用)
            yellowColor; // 黄色 (净入金 余额 用)

    public GChartDescribeView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GChartDescribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GChartDescribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * chart_textSize is read as a plain float in dp with a default of 12, and initDimens converts
     * it to pixels. The TypedArray is recycled before the value is used.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GChartDescribeView);
        textSize = typedArray.getFloat(R.styleable.GChartDescribeView_chart_textSize, 12);
        typedArray.recycle();
        initDimens(context);
        initColors();
    }

    /**
     * 定义尺寸
     *
     * @param context 上下文
     */
    private void initDimens(Context context) {
        // The text size must be set before getItemHeight reads the font metrics, because
        // itemHeight is derived from them.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(AppUtils.dpToPx(this.context, textSize));
        getItemHeight();
        itemSpacing = AppUtils.dpToPx(context, 12);
        markWidth = AppUtils.dpToPx(context, 6);
        markGap = AppUtils.dpToPx(context, 4);
        rowSpacing = AppUtils.dpToPx(context, 11);
        topOffset = AppUtils.dpToPx(context, 2);
        lineHeight = AppUtils.dpToPx(context, 2);
        lineWidth = AppUtils.dpToPx(context, 14);
        outerRadius = AppUtils.dpToPx(context, 4.5f);
        innerRadius = AppUtils.dpToPx(context, 3);
        viewWidth = GlobalState.screenWidth - AppUtils.dpToPx(context, 16) * 2;
    }

    private void initColors() {
        subTextColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        mainTextColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
        cardColor = SkinManager.getInstance().getColor(R.color.sk_card_color);
        blueColor = SkinManager.getInstance().getColor(R.color.public_chart_blue);
        yellowColor = SkinManager.getInstance().getColor(R.color.public_chart_yellow);
    }

    // 第一项固定为日期，kind 1-4 使用内置标题，其余使用setTitle/setData设置的标题
    public void setKind(int kind) {
        this.kind = kind;
        // Each call builds a fresh list, so keys or values set on the previous entries are lost.
        items = new ArrayList<>();
        Item itemTime = new Item();
        itemTime.title = "日期:";
        itemTime.titleColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        items.add(itemTime);
        // titles is the fallback and is replaced only for kinds 1 to 4. If it is null, only the
        // date entry exists and the method returns without calling refresh.
        String[] instances = titles;
        if (kind == 1) {
            instances = totalProfitLabels;
        } else if (kind == 2) {
            instances = orderLabels;
        } else if (kind == 3) {
            instances = clientLabels;
        } else if (kind == 4) {
            instances = balanceLabels;
        }
        if (instances == null) {
            return;
        }
        for (int i = 0; i < instances.length; i++) {
            String text = instances[i];
            // Empty labels are skipped, so positions in items no longer line up with indexes in
            // instances after a skip.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            Item item = new Item();
            item.type = kind;
            item.title = text + ":";
            item.titleColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
            // Marker colors are chosen by comparing the label text with the built-in arrays. For
            // example, a kind 5 title "做多" still gets a red square.
            if (TextUtils.equals(text, orderLabels[1])) {//做多
                item.hasMark = true;
                item.viewColor = SkinManager.getInstance().getColor(R.color.public_chart_red);
            } else if (TextUtils.equals(text, orderLabels[2])) {//做空
                item.hasMark = true;
                item.viewColor = SkinManager.getInstance().getColor(R.color.public_chart_green);
            } else if (TextUtils.equals(text, clientLabels[0])
                    || TextUtils.equals(text, balanceLabels[0])) {//期末客户权益 账户净值
                item.hasMark = true;
                item.viewColor = blueColor;
            } else if (TextUtils.equals(text, clientLabels[1])
                    || TextUtils.equals(text, balanceLabels[1])) {//净入金 余额
                item.hasMark = true;
                item.viewColor = yellowColor;
            }
            // items.size() counts the date entry, so size 1 means this is the first label added
            // and size 2 the second. Later labels lose any marker set above.
            if (kind == 6) { // 第一项蓝色标识，第二项红色线形标识
                if (items.size() == 1) {
                    item.viewColor = SkinManager.getInstance().getColor(R.color.public_chart_blue);
                    item.hasMark = true;
                    item.hasLine = false;
                } else if(items.size()==2){
                    item.viewColor = SkinManager.getInstance().getColor(R.color.public_chart_red);
                    item.hasMark = false;
                    item.hasLine = true;
                }else {
                    item.hasMark = false;
                    item.hasLine = false;
                }
            } else if (kind == 7) { // 第一项红色，其余绿色
                item.hasMark = true;
                if (i == 0) {
                    item.viewColor = SkinManager.getInstance().getColor(R.color.public_chart_red);
                } else {
                    item.viewColor = SkinManager.getInstance().getColor(R.color.public_green_color);
                }
            }
            items.add(item);
        }
        refresh();
    }

    /**
     * data needs at least items.size() elements: data[0] goes to the date entry and data[1] to the
     * first non-empty title. The data is stored in key, while onDraw paints value, which keeps its
     * default "--".
     */
    public void setData(String[] instances, String[] data) {
        titles = instances;
        setKind(5);
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            item.key = data[i];
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String[] Y) {
        // Takes effect only on the next setKind call; this does not rebuild the entries or redraw.
        this.titles = Y;
    }

    public List<Item> getAllDatas() {
        return items;
    }

    /**
     * 描述项
     */
    public static class Item extends BaseModel {

        /**
         * Written by calculateRows and read by onDraw: x is measured from the left edge and y is
         * the top of the entry's row.
         */
        public float startXOffset;
        public float startYOffset;

        public String title;
        public String key;
        /**
         * Measured during layout and painted after the title; an empty value adds no width and
         * draws nothing.
         */
        public String value = "--";
        public int type; // 即setKind的kind，日期项为0

        public int viewColor; // 圆点、标识颜色
        public boolean hasMark; // 是否有标识
        public boolean hasLine;  // 是否有线形标识

        /**
         * A value of 0 means unset: onDraw then uses subTextColor, and likewise mainTextColor for
         * valueColor.
         */
        public int titleColor; // 标题颜色
        public int valueColor; // 值颜色
    }


    private void getItemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Worked example: if descent minus top is 15.3px, ceil gives 16, adding 2 gives 18, and
        // halving gives an itemHeight of 9.
        itemHeight = (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // viewHeight comes from the last calculateRows, with 4dp added below the last row. The
        // width spec's size is taken whatever its mode and becomes the wrap width for the next
        // calculateRows.
        int height = viewHeight + AppUtils.dpToPx(context, 4);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, height);
    }

    /**
     * 刷新绘制
     */
    public void refresh() {
        calculateRows();
        invalidate();
    }

    private void calculateRows() {
        if (items == null) {
            return;
        }
        // row counts completed passes plus the date line, so it is 2 after one pass.
        // currentStartIndex begins at 1 because the date entry stays at the origin and is never
        // wrapped.
        int row = 1;
        float currentTotalWidth;
        int currentStartIndex = 1;
        float lineSpacing;

        do { // 逐行排列
            currentTotalWidth = 0;
            // Row r starts at r*(itemHeight+rowSpacing), so labels begin one row below the date.
            // With itemHeight 9 and rowSpacing 33, row 1 starts at 42.
            lineSpacing = itemHeight * row + rowSpacing * row; // 当前行的纵向偏移
            for (int i = currentStartIndex; i < items.size(); i++) {
                Item item = items.get(i);
                item.startXOffset = currentTotalWidth;
                item.startYOffset = lineSpacing;
                // Kinds 3, 4 and 7 with a mark take line width; other marks take square width;
                // line-only entries take line width. Each width includes the gap before the title.
                if ((item.type == 3 || item.type == 4 || item.type == 7) && item.hasMark) {
                    currentTotalWidth += lineWidth + markGap;
                } else if (item.hasMark) {
                    currentTotalWidth += markWidth + markGap;
                } else if (item.hasLine) {
                    currentTotalWidth += lineWidth + markGap;
                }
                currentTotalWidth += paint.measureText(item.title);
                if (!TextUtils.isEmpty(item.value)) {
                    currentTotalWidth += paint.measureText(item.value);
                }
                // Spacing follows every entry except the last in the list.
                if (i != items.size() - 1) {
                    currentTotalWidth += itemSpacing;
                }
                if (currentTotalWidth > viewWidth) {
                    // The overflowing item starts the next row, and its offsets are rewritten on
                    // the next pass, unless it is alone on this row, where it stays.
                    currentStartIndex = i == currentStartIndex ? i + 1 : i;
                    break;
                }
            }
            // The loop repeats only while the last pass overflowed and entries remain. A pass that
            // reaches the end within the width ends layout.
            row++;
        } while (!(currentTotalWidth <= viewWidth || currentStartIndex >= items.size()));
        // With only the date entry, the single pass still raised row to 2, so it is reset to give
        // one line.
        if (items.size() == 1) {
            row = 1;
        }
        // Example: the date plus one row of labels ends with row 2, so height = 2*itemHeight +
        // rowSpacing. requestLayout lets onMeasure report it.
        viewHeight = (int) (itemHeight * row + rowSpacing * (row - 1)); // 计算总高度
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) { // 循环列表
            Item item = items.get(i);
            float xOffset = item.startXOffset;
            if (item.hasMark) {
                paint.setColor(item.viewColor);
                float currentWidth;
                float currentMarkHeight;
                // Kinds 3, 4 and 7, and entries flagged hasLine, draw a thin line carrying a dot.
                // Other entries draw a square whose height equals markWidth.
                if (item.type == 3 || item.type == 4 || item.hasLine || item.type == 7) {
                    currentWidth = lineWidth;
                    currentMarkHeight = lineHeight;
                } else {
                    currentWidth = markWidth;
                    currentMarkHeight = currentWidth;
                }
                markRect.left = xOffset;
                // Centres the marker within the itemHeight band, shifted down by topOffset. The
                // text baseline sits at startYOffset + itemHeight + topOffset.
                markRect.top = item.startYOffset + (itemHeight - currentMarkHeight) / 2 + topOffset;
                markRect.right = markRect.left + currentWidth;
                markRect.bottom = markRect.top + currentMarkHeight;
                canvas.drawRect(markRect, paint); // 长方颜色标识
                xOffset += currentWidth + markGap;
                if (item.type == 3 || item.type == 4 || item.hasLine || item.type == 7) {
                    // A card-colored outer circle under a smaller circle in the entry color draws
                    // a ringed dot at the line's midpoint.
                    paint.setColor(cardColor);
                    canvas.drawCircle((markRect.right + markRect.left) / 2,
                            (markRect.top + markRect.bottom) / 2, outerRadius, paint);
                    paint.setColor(item.viewColor);
                    canvas.drawCircle((markRect.right + markRect.left) / 2,
                            (markRect.top + markRect.bottom) / 2, innerRadius, paint);

                }
            } else if (item.hasLine) {
                // Line-only entries (kind 6's second label) get the same line-and-dot marker
                // without hasMark.
                paint.setColor(item.viewColor);
                float currentWidth = lineWidth;
                float currentMarkHeight = lineHeight;

                markRect.left = xOffset;
                markRect.top = item.startYOffset + (itemHeight - currentMarkHeight) / 2 + topOffset;
                markRect.right = markRect.left + currentWidth;
                markRect.bottom = markRect.top + currentMarkHeight;
                canvas.drawRect(markRect, paint); // 长方颜色标识
                xOffset += currentWidth + markGap;
                paint.setColor(cardColor);
                canvas.drawCircle((markRect.right + markRect.left) / 2,
                        (markRect.top + markRect.bottom) / 2, outerRadius, paint);
                paint.setColor(item.viewColor);
                canvas.drawCircle((markRect.right + markRect.left) / 2,
                        (markRect.top + markRect.bottom) / 2, innerRadius, paint);
            }
            // 绘制title
            if (item.titleColor != 0) {
                paint.setColor(item.titleColor);
            } else {
                paint.setColor(subTextColor);
            }
            canvas.drawText(item.title, xOffset, item.startYOffset + itemHeight + topOffset, paint);

            // 绘制value
            xOffset += paint.measureText(item.title);
            if (item.valueColor != 0) {
                paint.setColor(item.valueColor);
            } else {
                paint.setColor(mainTextColor);
            }
            if (!TextUtils.isEmpty(item.value)) {
                canvas.drawText(item.value, xOffset, item.startYOffset + itemHeight + topOffset,
                        paint);
            }
        }
    }
}
