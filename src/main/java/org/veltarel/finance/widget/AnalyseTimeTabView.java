/*
 * Draws a horizontal strip of five period labels and hit-tests presses on it; it holds the
 * selection state that the tab view and indicator read. The first two items get fixed widths, each
 * fixedRatio of the view, and a small filled triangle after their text; the rest share the
 * remaining width equally. onSizeChanged computes every item's width and centerX. Both selectAt
 * and the indicator depend on those values, so neither works before the first layout. selectAt
 * flags the hit item as selected and calls the click callback, or the reselect callback if that
 * item was already selected.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import cn.feng.skin.manager.loader.SkinManager;

public class AnalyseTimeTabView extends View {
    private Context context;
    /**
     * Only seeds the items' text; drawing and hit-testing loop to labels.length, so labels and
     * items must stay the same length.
     */
    public String[] labels;
    private Paint paint;

    private int viewHeight, viewWidth;
    private int textBaseline;
    private int textSize, textPadding;
    /**
     * Counts the fixed-width items, the first two; onSizeChanged subtracts their share before
     * splitting the rest.
     */
    private int selectedCount;
    /**
     * Fraction of the view width given to each fixed-width item.
     */
    private float fixedRatio = 0.2f;

    private int normalTextColor;

    private Typeface typeface;
    private Path path;
    private CornerPathEffect cornerEffect;
    private int selectedTextColor;
    private float triangleHeight, triangleSide;
    /**
     * Item text can differ from labels after setItemText; drawing always uses the item's text.
     */
    public List<TabItem> items;
    private String moreText;

    private OnItemClickListener listener;
    /**
     * Starts at 0, matching item 0 being flagged selected in initItems.
     */
    public int selectedIndex;

    public AnalyseTimeTabView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AnalyseTimeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AnalyseTimeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        initItems();
        initPaints();
        typeface = Typeface.createFromAsset(context.getAssets(), "welnolin_kline.ttf");
        moreText = context.getResources().getString(R.string.ic_tab_more);
        // Rounds the triangle's corners by 1 dp.
        cornerEffect = new CornerPathEffect(DensityUtils.dpToPx(AppContextHolder.getAppContext(), 1));
    }


    private void initItems() {
        items = new ArrayList<>();
        labels = new String[]{
                "30分钟",
                "1小时",
                "日线",
                "周线",
                "月线"};
        for (int i = 0; i < labels.length; i++) {
            TabItem item = new TabItem();
            // Item 0 starts selected, and items 0 and 1 are the fixed-width tabs that carry a
            // triangle.
            if (i == 0) {
                item.selected = true;
                item.fixedWidth = true;
                selectedCount++;
            }

            if (i == 1) {
                item.fixedWidth = true;
                selectedCount++;
            }

            item.text = labels[i];
            items.add(item);
        }
    }

    private void initPaints() {
        textSize = (int) context.getResources().getDimension(R.dimen.public_sub_text);
        textPadding = AppUtils.dpToPx(context, 2);
        triangleSide = AppUtils.dpToPx(context, 6);
        // Height of an equilateral triangle with side triangleSide, less 3 px: a side of 18 px
        // gives sqrt(324 - 81) - 3, about 12.6.
        triangleHeight = (float) Math.sqrt(Math.pow(triangleSide, 2) - Math.pow(triangleSide / 2, 2)) - 3;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        path = new Path();
        selectedTextColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
        normalTextColor = SkinManager.getInstance().getColor(R.color.sk_main_text_70alph);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Centres the text vertically: with height 90, top -40 and bottom 10, the baseline is (90
        // - 10 - 40) / 2 + 40 = 60, so the text spans 20 to 70.
        textBaseline = (viewHeight - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;
        int count = items.size();
        float translate = 0;
        for (int i = 0; i < count; i++) {
            TabItem item = items.get(i);
            if (item.fixedWidth) {
                item.width = viewWidth * fixedRatio;
            } else {
                // With width 1000 and two fixed items, each fixed item gets 200 and the other
                // three get 600 / 3 = 200 each, giving centres 100, 300, 500, 700 and 900.
                item.width = viewWidth * (1 - selectedCount * fixedRatio) / (count - selectedCount);
            }
            // centerX is in this view's coordinates, which the indicator shares because both fill
            // the same parent.
            item.centerX = item.width / 2 + translate;
            translate += item.width;
        }
    }

    public TabItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the item's width; uses postInvalidate, so it may be called off the UI thread.
     */
    public void setItemText(int position, String text) {
        TabItem item = getItem(position);
        item.text = text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        float translate = 0;
        while (i < labels.length) {

            TabItem item = items.get(i);
            if (item.selected) {
                paint.setColor(selectedTextColor);
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                paint.setColor(normalTextColor);
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            float textWidth = paint.measureText(item.text);
            float left;
            if (item.fixedWidth) {
                // Centres text, padding and triangle as one group: width 200, text 60, padding 6
                // and triangle 18 give left (200 - 60 - 6 - 18) / 2 = 58.
                left = (item.width - textWidth - textPadding - triangleSide) / 2;
            } else {
                left = (item.width - textWidth) / 2;
            }
            // Clears the corner effect left on the shared paint by the previous item's triangle.
            paint.setPathEffect(null);

            // translate adds the widths of the earlier items, matching the running offset in
            // onSizeChanged.
            canvas.drawText(item.text, translate + left, textBaseline, paint);

            float separate = AppUtils.dpToPx(context, 3);
            float triangleBottom = AppUtils.dpToPx(context, 1);
            if (item.fixedWidth) {
                path.reset();
                // A right triangle with its right angle at bottom-right: both legs are
                // triangleHeight long, it sits 1 dp below the baseline, and it ends separate
                // pixels inside the group's right margin.
                path.moveTo(translate + item.width - left - triangleHeight - separate, textBaseline + triangleBottom);
                path.lineTo(translate + item.width - left - separate, textBaseline + triangleBottom);
                path.lineTo(translate + item.width - left - separate, textBaseline - triangleHeight + triangleBottom);
                path.close();
                paint.setPathEffect(cornerEffect);
                canvas.drawPath(path, paint);
            }
            translate += item.width;
            i++;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks are raised only from selectAt, during the press, before the hit item is marked
     * selected.
     */
    interface OnItemClickListener {
        void onItemClick(int position, TabItem tabItem);

        void onItemReselect(int position, TabItem tabItem);
    }


    /**
     * width and centerX are in pixels and stay 0 until onSizeChanged runs; selected is changed
     * only by initItems and selectAt.
     */
    class TabItem {
        public String text;
        public boolean selected;
        public float width;
        public float centerX;
        public boolean fixedWidth;
    }


    /**
     * Each item covers [start, start + width); the last also takes its right edge, so a press at
     * exactly the view width still hits it.
     */
    public int selectAt(float offsetX) {
        int i = 0;
        float moveX = 0;
        while (i < labels.length) {
            TabItem item = items.get(i);
            if ((offsetX < moveX + item.width || (i == labels.length - 1 && offsetX <= moveX + item.width))
                    && offsetX >= moveX) {
                if (listener != null) {
                    // The callback runs while selectedIndex still holds the previous choice and
                    // later items still carry their old flags.
                    if (!item.selected) {
                        listener.onItemClick(i, item);
                    } else {
                        listener.onItemReselect(i, item);
                    }
                }
                selectedIndex = i;
                item.selected = true;
            } else {
                item.selected = false;
            }

            moveX += item.width;

            i++;
        }

        return selectedIndex;
    }
}
