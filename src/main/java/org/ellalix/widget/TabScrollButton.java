/*
 * Shows a horizontally scrolling row of tab labels with an underline indicator, and can be driven
 * by a ViewPager. Labels come from a semicolon-separated XML attribute or from the setters.
 * buildTabs turns them into views inside one LinearLayout child: the views share the measured
 * width equally when an estimated total fits, and wrap their text otherwise. Taps (onClick) and
 * pager callbacks (TabPageListener) both feed moveToPosition, which recolours labels through
 * selectTab and scrolls the strip, while onDraw reads the shared position and positionOffset to
 * place the indicator. Tabs are first built during the first onMeasure, because equal shares need
 * the measured width; refresh or setViewPager rebuild them later.
 */
package org.ellalix.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour fields hold resource ids rather than colour values, and every use resolves them through
 * SkinManager.getInstance().getColor at that moment.
 */
public class TabScrollButton extends HorizontalScrollView implements View.OnClickListener {
    /**
     * The default listener does nothing, so onClick can call it directly; any replacement must
     * stay non-null because onClick calls it without a check.
     */
    public OnTabClickListener checkedListener = new OnTabClickListener() {
        @Override
        public void onTabClick(int tab, TabItem content) {
        }
    };

    private Context context;
    /**
     * Tab data in display order; index i here matches index i in tabViews once buildTabs has run
     * for this list.
     */
    private ArrayList<TabItem> contents;
    private Paint paint;
    /**
     * The single listener installed on the bound ViewPager; it updates position and positionOffset
     * and forwards each callback to pageChangeListener.
     */
    private final TabPageListener pageListener = new TabPageListener();
    /**
     * When false, onClick ignores taps: the selection does not change and the listener is not
     * called.
     */
    public boolean clickEnabled = true;

    private int textPressColor;
    private int textNormalColor;
    private int strokeColor;
    private int normalFillColor;
    private int pressFillColor;
    private int specialBgColor;
    /**
     * Indicator thickness in pixels, also used as its corner radius; 2dp by default.
     */
    private int strokeWidth;
    /**
     * From isNotAverage; when true, buildTabs never uses equal shares, so tabs are sized to their
     * text even when they would fit.
     */
    private boolean notAverage;
    private boolean drawIndicator = true;

    private int limitValue;// 每个Tab在总宽度估算中额外计入的宽度(dp)

    /**
     * Created lazily, so it binds to the looper of the thread that first selects or centres a tab;
     * it runs the 50 ms relayout retry.
     */
    private Handler handler;

    /**
     * Indicator length in pixels (12dp); the indicator is centred under a tab and has this length
     * while the pager is at rest.
     */
    private int tabPadding;
    /**
     * Equal-share tab width in pixels when tabs fill the view; zero means tabs wrap their text and
     * moveToPosition may scroll to reveal the selected one.
     */
    private float buttonWidth;
    /**
     * In dp; applied to each label at build time, and at construction to paint for the width
     * estimate.
     */
    private float textSize;

    private int position = 0;// 当前tab位置
    /**
     * Fraction toward position + 1 as reported by onPageScrolled; zero when the pager rests on a
     * page.
     */
    private float positionOffset = 0;// 偏移百分比

    private ViewPager viewPager;
    /**
     * Outside listener that receives every ViewPager callback after this view has handled it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Gap in pixels (5dp) between the indicator's bottom edge and the view's bottom.
     */
    private int indicatorOffset;
    /**
     * When true, selecting centres the chosen tab instead of scrolling just far enough to show it.
     */
    private boolean shouldCenter;
    /**
     * Set after the build in the first onMeasure, so later measure passes do not recreate the
     * tabs.
     */
    private boolean contentBuilt;
    /**
     * Result of the last width check in buildTabs; true means the tabs share measuredWidth
     * equally.
     */
    private boolean fitsWidth;

    /**
     * True while the tabs should follow pager scrolling; onClick and drags turn it off, and an
     * idle or settling state turns it back on.
     */
    private boolean syncWithPager = false;

    /**
     * Recomputed in each onDraw from the bounds of the current and next tabs.
     */
    private RectF indicatorRect;

    /**
     * Width from the latest onMeasure; it is zero before the first measure pass, so the buildTabs
     * width check fails for any positive estimate and centerTabWhenLaidOut returns at once.
     */
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Top-level view of each tab, in tab order; each carries its index as an Integer tag for
     * onClick.
     */
    private ArrayList<View> tabViews;

    /**
     * Constructor for code; with null attrs every attribute falls back to its default.
     */
    public TabScrollButton(Context context) {
        this(context, null);
    }

    public TabScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // In the layout editor the attributes and the paint are skipped, which leaves contents and
        // paint null; onDraw checks isInEditMode before using them.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tabScrollButtonStyle);
        // Colours are read as resource ids, 0 when absent, and resolved later through SkinManager.
        textPressColor = typedArray.getResourceId(R.styleable.tabScrollButtonStyle_textPressColor, 0);
        textNormalColor = typedArray.getResourceId(R.styleable.tabScrollButtonStyle_textNormalColor, 0);
        strokeColor = typedArray.getResourceId(R.styleable.tabScrollButtonStyle_allstrokeColor, 0);
        normalFillColor = typedArray.getResourceId(R.styleable.tabScrollButtonStyle_normalFillColor, 0);
        pressFillColor = typedArray.getResourceId(R.styleable.tabScrollButtonStyle_pressFillColor, 0);
        // The background falls back to R.color.sk_title_color when the attribute is missing.
        specialBgColor = typedArray.getResourceId(R.styleable.tabScrollButtonStyle_specialBgDrawable,
                R.color.sk_title_color);

        notAverage = typedArray.getBoolean(R.styleable.tabScrollButtonStyle_isNotAverage, false);
        // Defaults are 24dp of extra width per tab in the estimate and 14dp text.
        limitValue = typedArray.getInteger(R.styleable.tabScrollButtonStyle_limitValue, 24);
        textSize = typedArray.getFloat(R.styleable.tabScrollButtonStyle_textSize, 14);

        // dpToPx scales by screen density; at 480 dpi (3x) these give 6, 15 and 36 pixels.
        strokeWidth = (int) dpToPx(2);
        indicatorOffset = (int) dpToPx(5);
        tabPadding = (int) dpToPx(12);

        setHorizontalScrollBarEnabled(false);

        // Labels are separated by semicolons, so "A;B;C" gives three tabs; split drops trailing
        // empty pieces, so "A;B;" gives two.
        String buttonContentsStr = typedArray.getString(R.styleable.tabScrollButtonStyle_buttonContent);

        contents = new ArrayList<TabItem>();

        if (buttonContentsStr != null && !"".equals(buttonContentsStr)) {
            String[] buttonContentsData = buttonContentsStr.split(";");
            for (int i = 0; i < buttonContentsData.length; i++) {
                TabItem content = new TabItem();
                content.text = buttonContentsData[i];
                contents.add(content);
            }
        }
        // The TypedArray must be recycled after its last read, so this comes after buttonContent
        // has been parsed.
        typedArray.recycle();

        // Used only for the text-width estimate in buildTabs and for the indicator colour in
        // onDraw.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(textSize));
        paint.setStyle(Paint.Style.FILL);
    }

    public static interface OnTabClickListener {
        public void onTabClick(int index, TabItem item);
    }

    /**
     * Replaces the default no-op listener; onClick calls whatever is stored here.
     */
    public void setOnCheckedChangeListener(OnTabClickListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Read by buildTabs and moveToPosition; set it before tabs are built if the initial tab should
     * be centred.
     */
    public void setShouldCenter(boolean shouldCenter) {
        this.shouldCenter = shouldCenter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Keeps position and positionOffset in step with the pager, so onDraw can slide the indicator
     * between tabs.
     */
    private class TabPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            // pos is the left page of the visible pair; together with positionOffset it fixes
            // where onDraw puts the indicator.
            position = pos;
            TabScrollButton.this.positionOffset = positionOffset;
            drawIndicator = true;
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, TabScrollButton.this.positionOffset, positionOffsetPixels);
            }

            // While syncing, each scroll frame reselects the left page of the pair and scrolls the
            // strip toward it.
            if (syncWithPager) {
                LogUtils.debug("tabScrollButton-->执行了changeSegment");
                moveToPosition(pos, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The tabs follow the pager again once a drag ends. During a drag, syncing is off, so
            // the onPageScrolled calls on each frame do not move the selection.
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                // Selects the last position reported by onPageScrolled before syncing resumes.
                moveToPosition(position, true);
                syncWithPager = true;
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                syncWithPager = false;
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * 绑定ViewPager
     */
    public void setViewPager(ViewPager pager) {
        // Stored before the null check, so passing null unbinds, and moveToPosition then redraws
        // the indicator itself.
        viewPager = pager;
        if (pager == null) {
            return;
        }

        // An adapter is required; the pager stays stored even when this throws.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // The single-listener setter replaces any listener set on the pager the same way; outside
        // code gets the callbacks through setOnPageChangeListener on this view.
        viewPager.setOnPageChangeListener(pageListener);

        // Rebuilds the tabs from contents using the current measured width and reapplies the skin
        // background.
        refresh();
    }

    /**
     * 设置内容，数组类型
     */
    public void setContentStr(String[] str) {
        // Replaces the labels with plain tabs without rebuilding; call refresh or setViewPager to
        // show them.
        if (contents == null) {
            contents = new ArrayList<TabItem>();
        }
        contents.clear();
        for (int i = 0; i < str.length; i++) {
            TabItem item = new TabItem();
            item.text = str[i];
            contents.add(item);
        }
    }

    /**
     * Returns the live list, so changes made through it appear after the next rebuild.
     */
    public ArrayList<TabItem> getContensts() {
        return contents;
    }

    /**
     * 设置内容，List类型
     */
    public void setContentStr(List<String> strs) {
        // Works like the array form: contents becomes plain tabs, and a rebuild is needed to
        // display them.
        if (contents == null) {
            contents = new ArrayList<TabItem>();
        }
        contents.clear();
        for (int i = 0; i < strs.size(); i++) {
            TabItem item = new TabItem();
            item.text = strs.get(i);
            contents.add(item);
        }
    }

    /**
     * 设置内容，含有文字、图片等数据
     */
    public void setContentArray(ArrayList<TabItem> contents) {
        // Keeps the caller's list itself; each item's type and iconRes choose its tab kind at the
        // next build.
        this.contents = contents;
    }


    public void setPosition(int position) {
        // Setting position first means tabs built later start with this tab selected, even when no
        // tabs exist yet and moveToPosition returns early.
        this.position = position;
        moveToPosition(position, true);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        // Applies to tabs built afterwards; existing labels keep their size until a rebuild.
        this.textSize = textSize;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public void setTextPressColor(int textPressColor) {
        // Expects a colour resource id, resolved through SkinManager each time a label is
        // recoloured.
        this.textPressColor = textPressColor;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        // Colour resource id for the indicator, resolved in every onDraw.
        this.strokeColor = strokeColor;
    }

    public int getNormalFillColor() {
        return normalFillColor;
    }

    public void setNormalFillColor(int normalFillColor) {
        this.normalFillColor = normalFillColor;
    }

    public int getPressFillColor() {
        return pressFillColor;
    }

    public void setPressFillColor(int pressFillColor) {
        this.pressFillColor = pressFillColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        // Pixels; sets both the indicator thickness and its corner radius.
        this.strokeWidth = strokeWidth;
    }

    public float getButtonWidth() {
        return buttonWidth;
    }

    public void setButtonWidth(float buttonWidth) {
        // A non-zero value stops moveToPosition from scrolling; buildTabs overwrites it whenever
        // the tabs fill the width.
        this.buttonWidth = buttonWidth;
    }

    public void refresh() {
        // buildTabs returns early when contents is empty and leaves the old tabs in place, but the
        // background is still reapplied.
        buildTabs();

        int color = SkinManager.getInstance().getColor(specialBgColor);
        setBackgroundColor(color);
    }

    private float dpToPx(float dp) {
        Resources r = context.getResources();
        // densityDpi divided by 160 is the dp scale; 12dp at 320 dpi is 24 pixels.
        return dp * ((float) r.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    private void buildTabs() {

        // With no items the old views stay and tabViews is not touched.
        if (contents == null || contents.size() == 0) {
            return;
        }

        // One container for all tabs, since HorizontalScrollView holds a single direct child; the
        // previous container is removed below.
        LinearLayout parent = new LinearLayout(context);

        LayoutParams parentParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentParams);
        parent.setOrientation(LinearLayout.HORIZONTAL);

        removeAllViews();

        // Emptied so its indices are refilled in the new tab order.
        if (tabViews == null) {
            tabViews = new ArrayList<View>();
        } else {
            tabViews.clear();
        }

        int tabCount = contents.size();
        // Estimated strip width is each label's paint width plus limitValue dp. In a 1080-pixel
        // view at 3x, four 150-pixel labels need 4 × (150 + 72) = 888 and fit; five need 1110 and
        // do not.
        float allItemsWidth = 0;

        for (int i = 0; i < tabCount; i++) {
            TabItem item = contents.get(i);
            allItemsWidth += (paint.measureText(item.text) + (dpToPx(limitValue)));
        }

        // Reads the previous build's result: a strip that used to fill the width has its
        // equal-share buttonWidth cleared before the new check.
        if (fitsWidth) {
            buttonWidth = 0;
        }
        if (notAverage) {// 当强制不等分时
            fitsWidth = false;
        } else {
            // An estimate equal to the width still counts as fitting.
            if (allItemsWidth > measuredWidth) {
                fitsWidth = false;
            } else {
                fitsWidth = true;
            }
        }

        // type picks the kind of tab: 1 visible dot, 2 icon, 3 hidden dot, any other value plain;
        // fitsWidth is passed on as fillParent.
        for (int i = 0; i < tabCount; i++) {
            if (!fitsWidth) {

                if (contents.get(i).type == 1) {// 如果是带有小圆点的Item
                    createDotTab(i, parent, false);
                } else if (contents.get(i).type == 2) {// 如果是只有小图标类型的Item
                    createIconTab(i, parent, false);
                } else if (contents.get(i).type == 3) {
                    createHiddenDotTab(i, parent, false);
                } else {
                    createPlainTab(i, parent, false);
                }

            } else {

                if (contents.get(i).type == 1) {// 如果是带有小圆点的Item
                    createDotTab(i, parent, true);
                } else if (contents.get(i).type == 2) {
                    createIconTab(i, parent, true);
                } else if (contents.get(i).type == 3) {
                    createHiddenDotTab(i, parent, true);
                } else {
                    createPlainTab(i, parent, true);
                }
            }
        }

        // Added only after every tab is in the container.
        addView(parent);

        // Centres the current tab once it has a width; does nothing when the view is not measured.
        if (shouldCenter) {
            centerTabWhenLaidOut(position);
        }
    }

    /**
     * 右上角带有小圆点的Item
     */
    void createDotTab(int i, LinearLayout parent, boolean fillParent) {
        // The container lets the dot overlap the label's top-right corner; child 0 is the label
        // and child 1 the dot, which getTextView and getRedPointView rely on.
        RelativeLayout relativeLayout = new RelativeLayout(context);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setText(contents.get(i).text);
        // The selected state and press colour mark the current position at build time.
        if (i == position) {
            textView.setSelected(true);
            textView.setTextColor(SkinManager.getInstance().getColor(textPressColor));
        } else {
            textView.setSelected(false);
            textView.setTextColor(SkinManager.getInstance().getColor(textNormalColor));
        }

        int textWidth = measureTextWidth(textView.getText().toString(), textView);

        int item_childwidth = 0;
        int item_childwidth_params = 0;

        // Filling gives the container an equal share by integer division (1080 / 4 = 270) and the
        // label text width plus 16dp; wrapping gives the container text width plus 24dp.
        if (fillParent) {
            buttonWidth = measuredWidth / contents.size();
            item_childwidth = (int) buttonWidth;
            item_childwidth_params = (int) (textWidth + dpToPx(16));
        } else {
            item_childwidth = (int) (textWidth + dpToPx(24));
            item_childwidth_params = (int) (textWidth + dpToPx(16));
        }

        LinearLayout.LayoutParams rlparams = new LinearLayout.LayoutParams(item_childwidth, LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rlparams);

        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams textlparams = new RelativeLayout.LayoutParams(item_childwidth_params,
                LayoutParams.MATCH_PARENT);
        textlparams.addRule(RelativeLayout.CENTER_IN_PARENT);

        textView.setLayoutParams(textlparams);
        textView.setId(R.id.sbtn_item);
        relativeLayout.addView(textView);

        //距离边缘的间距
        int roundWidth = (int) dpToPx(7);
        int marginRight = (int) dpToPx(8);
        // Right margin that puts the dot's left edge at the label's right edge. Wrapped at 3x with
        // 90-pixel text: the container is 162 and the margin 36 - 21 = 15, so the dot spans
        // 126..147, and the text ends at (162 + 90) / 2 = 126.
        int margin = ((item_childwidth - textWidth) / 2 - roundWidth);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(roundWidth, roundWidth);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightParams.setMargins(0, marginRight, margin, 0);

        TextView tvPoint = new TextView(context);

        tvPoint.setLayoutParams(rightParams);
        tvPoint.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_point));
        tvPoint.setTextColor(context.getResources().getColor(R.color.public_white_color));
        tvPoint.setGravity(Gravity.LEFT);
        relativeLayout.addView(tvPoint);

        // Integer index tag read by onClick.
        relativeLayout.setTag(i);
        parent.addView(relativeLayout);
        relativeLayout.setOnClickListener(this);
        tabViews.add(relativeLayout);
    }

    /**
     * 右上角带有隐藏的小圆点的Item
     */
    void createHiddenDotTab(int i, LinearLayout parent, boolean fillParent) {
        // Same layout as createDotTab, but the dot wraps its content, uses 10sp text and stays
        // invisible until setRedPointVisibility shows it.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setText(contents.get(i).text);
        if (i == position) {
            textView.setSelected(true);
            textView.setTextColor(SkinManager.getInstance().getColor(textPressColor));
        } else {
            textView.setSelected(false);
            textView.setTextColor(SkinManager.getInstance().getColor(textNormalColor));
        }

        int textWidth = measureTextWidth(textView.getText().toString(), textView);

        int item_childwidth = 0;
        int item_childwidth_params = 0;

        if (fillParent) {
            buttonWidth = measuredWidth / contents.size();
            item_childwidth = (int) buttonWidth;
            item_childwidth_params = (int) (textWidth + dpToPx(16));
        } else {
            item_childwidth = (int) (textWidth + dpToPx(24));
            item_childwidth_params = (int) (textWidth + dpToPx(16));
        }

        LinearLayout.LayoutParams rlparams = new LinearLayout.LayoutParams(item_childwidth, LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rlparams);

        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams textlparams = new RelativeLayout.LayoutParams(item_childwidth_params,
                LayoutParams.MATCH_PARENT);
        textlparams.addRule(RelativeLayout.CENTER_IN_PARENT);

        textView.setLayoutParams(textlparams);
        textView.setId(R.id.sbtn_item);
        relativeLayout.addView(textView);

        int roundWidth = (int) dpToPx(2);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Top margin 2dp; the right margin is half the spare width less 10dp, which places the dot
        // near the label's right edge.
        rightParams.setMargins(0, roundWidth, ((item_childwidth - textWidth) / 2) - (int) dpToPx(10), 0);

        TextView tvPoint = new TextView(context);
        tvPoint.setLayoutParams(rightParams);
        tvPoint.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_point));
        tvPoint.setTextColor(context.getResources().getColor(R.color.public_white_color));
        tvPoint.setGravity(Gravity.CENTER);
        tvPoint.setTextSize(10);
        tvPoint.setVisibility(View.INVISIBLE);
        // Reports the visibility to VdsAgent as well as setting it on the view.
        VdsAgent.onSetViewVisibility((View) tvPoint, View.INVISIBLE);
        relativeLayout.addView(tvPoint);

        relativeLayout.setTag(i);
        parent.addView(relativeLayout);
        relativeLayout.setOnClickListener(this);
        tabViews.add(relativeLayout);
    }

    /**
     * 就是一些普通按钮
     */
    void createPlainTab(int i, LinearLayout parent, boolean fillParent) {
        // A plain tab is the TextView itself with no container; getTextView tells the two kinds
        // apart by type.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setText(contents.get(i).text);
        if (i == position) {
            textView.setSelected(true);
            textView.setTextColor(SkinManager.getInstance().getColor(textPressColor));
        } else {
            textView.setSelected(false);
            textView.setTextColor(SkinManager.getInstance().getColor(textNormalColor));
        }

        int textWidth = measureTextWidth(textView.getText().toString(), textView);

        float item_childwidth = 0;
        if (fillParent) {
            // Integer division happens before the float assignment: 1000 / 3 gives 333, and the
            // remainder goes unused.
            item_childwidth = measuredWidth / contents.size();
            buttonWidth = item_childwidth;
        } else {
            // The wrapped width is the tight text bounds plus 24dp; the 4dp side padding below
            // sits inside it.
            item_childwidth = textWidth + dpToPx(24);
        }

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((int) item_childwidth, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(lparams);

        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) dpToPx(4), 0, (int) dpToPx(4), 0);
        textView.setTag(i);
        parent.addView(textView);
        textView.setOnClickListener(this);
        tabViews.add(textView);
    }

    /**
     * 创建带图标的Item
     */
    void createIconTab(int i, LinearLayout parent, boolean fillParent) {
        // A label with a 15dp icon drawn at its left; the text is also kept in the label's tag for
        // measuring.
        RelativeLayout relativeLayout = new RelativeLayout(context);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTag(contents.get(i).text);
        textView.setText(contents.get(i).text);
        if (i == position) {
            textView.setSelected(true);
            textView.setTextColor(SkinManager.getInstance().getColor(textPressColor));
        } else {
            textView.setSelected(false);
            textView.setTextColor(SkinManager.getInstance().getColor(textNormalColor));
        }

        // iconRes must be a valid drawable id, since getDrawable throws a NotFoundException
        // otherwise.
        Drawable topDrawable = getResources().getDrawable(contents.get(i).iconRes);
        topDrawable.setBounds(0, 0, (int) dpToPx(15), (int) dpToPx(15));
        textView.setCompoundDrawables(topDrawable, null, null, null);

        // Negative padding pulls the icon 5dp into the text.
        textView.setCompoundDrawablePadding((int) dpToPx(-5));
        textView.setPadding((int) dpToPx(2), 0, (int) dpToPx(2), 0);

        // Measures the label with one extra leading character, so the width leaves room for the
        // icon.
        int textWidth = measureTextWidth("图" + textView.getTag(), textView);

        int item_childwidth = 0;
        int item_childwidth_params = 0;

        if (fillParent) {
            buttonWidth = measuredWidth / contents.size();
            item_childwidth = (int) buttonWidth;
            item_childwidth_params = (int) (textWidth + dpToPx(16));
        } else {
            item_childwidth = (int) (textWidth + dpToPx(24));
            item_childwidth_params = (int) (textWidth + dpToPx(16));
        }

        LinearLayout.LayoutParams rlparams = new LinearLayout.LayoutParams(item_childwidth, LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rlparams);

        textView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams textlparams = new RelativeLayout.LayoutParams(item_childwidth_params,
                LayoutParams.MATCH_PARENT);
        textlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textlparams);
        relativeLayout.addView(textView);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams((int) dpToPx(20),
                (int) dpToPx(20));
        rightParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightParams.setMargins(0, (int) dpToPx(3), 0, 0);

        TextView tvPoint = new TextView(context);
        tvPoint.setLayoutParams(rightParams);
        tvPoint.setBackgroundDrawable(context.getResources().getDrawable(contents.get(i).iconRes));
        tvPoint.setTextColor(context.getResources().getColor(R.color.public_white_color));
        tvPoint.setGravity(Gravity.CENTER);

        // The index tag sits on the container, which is the click target.
        relativeLayout.setTag(i);
        parent.addView(relativeLayout);
        relativeLayout.setOnClickListener(this);
        tabViews.add(relativeLayout);
    }

    /**
     * 得到带有小圆点的view的引用
     */
    public View getRedPointView() {
        // Second child of tab 1's container, which is the dot for dot and hidden-dot tabs. Tab 1
        // must exist and be a container; getChildAt gives null when the container has one child,
        // as icon tabs do.
        return ((RelativeLayout) getTabView(1)).getChildAt(1);
    }

    /**
     * 设置小圆点的显示
     */
    public void setRedPointVisibility(int visibility) {
        // The null check covers a tab 1 container without a dot; visibility takes View.VISIBLE,
        // INVISIBLE or GONE.
        if (getRedPointView() != null) {
            LogUtils.verbose("TestMsg", "==redpoint==" + visibility);
            View redPointView = getRedPointView();
            redPointView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(redPointView, visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || contents == null || contents.size() == 0) {
            return;
        }

        final int height = getHeight();

        paint.setColor(SkinManager.getInstance().getColor(strokeColor));

        // position can be past the built tabs, for example after setPosition with a larger index;
        // then nothing is drawn.
        if (position >= tabViews.size()) {
            return;
        }

        View currentTabView = tabViews.get(position);
        int currentTabWidth = currentTabView.getWidth();

        // 普通Tab在此会被取消选中状态
        getTextView(position);

        // Both ends are the tab centre minus or plus half of tabPadding, so a tab at 0..200 with
        // tabPadding 36 gives 82..118.
        float lineLeft = currentTabView.getLeft() + currentTabWidth / 2 - tabPadding / 2;
        float lineRight = currentTabView.getRight() - currentTabWidth / 2 + tabPadding / 2;

        // While the pager is between pages, the indicator stretches toward the next tab and then
        // shrinks onto it.
        if (positionOffset > 0f && position < contents.size() - 1) {

            View nextTabView = tabViews.get(position + 1);
            int nextTabWidth = nextTabView.getWidth();

            getTextView(position + 1);
            float nextLineLeft = nextTabView.getLeft() + nextTabWidth / 2 - tabPadding / 2;
            float nextLineRight = nextTabView.getRight() - nextTabWidth / 2 + tabPadding / 2;
            // In the first half the right end moves to the next tab's right end; with centres 100
            // and 300 and tabPadding 36, offset 0.25 gives 118 + 0.5 × 200 = 218. In the second
            // half the left end follows, so 0.75 gives 182..318, and both halves give 82..318 at
            // 0.5.
            if (positionOffset < 0.5) {
                float linelen = nextLineRight - lineRight;
                lineRight += positionOffset * 2 * linelen;
            } else {
                float linelen = nextLineLeft - lineLeft;
                lineLeft += (positionOffset - 0.5f) * 2 * linelen;
                lineRight = nextLineRight;
            }

        }

        // The bottom sits indicatorOffset above the view's bottom, and the line is strokeWidth
        // tall.
        indicatorRect = new RectF(lineLeft, height - strokeWidth - indicatorOffset, lineRight, height
                - indicatorOffset);

        if (drawIndicator) {
            // strokeWidth is also the corner radius, so the ends are fully rounded.
            canvas.drawRoundRect(indicatorRect, strokeWidth, strokeWidth, paint);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Tight glyph bounds from the label's own paint, so its text size is used; they can be
     * narrower than the advance width that measureText reports.
     */
    private int measureTextWidth(String text, TextView textView) {
        Rect bounds = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before any handling, even when clicks are disabled.
        VdsAgent.onClick(this, v);
        if (clickEnabled) {
            // Stops pager scroll frames from moving the selection until the pager next goes idle
            // or settles.
            syncWithPager = false;
            int pos = (Integer) v.getTag();
            moveToPosition(pos, true);
            // contents must still match the built tabs for pos to be a valid index.
            checkedListener.onTabClick(pos, contents.get(pos));
        }
    }

    public void setIsClick(boolean isClick) {
        this.clickEnabled = isClick;
    }

    /**
     * Walks contents rather than tabViews, so it needs tabs built from the current list; only a
     * matching index updates position, so an out-of-range pos leaves it unchanged.
     */
    private void selectTab(int pos) {
        for (int i = 0; i < contents.size(); i++) {
            TextView tab = getTextView(i);
            if (pos == i) {
                tab.setSelected(true);
                tab.setTextColor(SkinManager.getInstance().getColor(textPressColor));
                position = i;
            } else {
                tab.setSelected(false);
                tab.setTextColor(SkinManager.getInstance().getColor(textNormalColor));
            }
        }
    }

    private void moveToPosition(int pos, boolean animated) {
        if (tabViews == null || tabViews.size() == 0) {
            return;
        }

        // Same lazy creation as in centerTabWhenLaidOut.
        if (handler == null) {
            handler = new Handler();
        }

        selectTab(pos);

        // Scrolling happens only in wrapped mode; equal-share tabs all fit in the view.
        if (buttonWidth == 0) {
            if (shouldCenter) {
                scrollCenterTo(pos);
            } else {
                // Minimal scroll: when the tab's right edge is past the visible right edge, scroll
                // so the two align. Width 1000, scrollX 0, tab right 1200: scroll to 200.
                int tabRight = tabViews.get(pos).getRight();
                if (tabRight - getScrollX() > measuredWidth) {
                    scrollToX(tabRight - measuredWidth, animated);
                }
                int tabLeft = tabViews.get(pos).getLeft();
                // When the tab starts left of the visible area, the target works out to tabLeft.
                if (getScrollX() - tabLeft > 0) {
                    scrollToX(getScrollX() - (getScrollX() - tabLeft), animated);
                }
            }
        }

        // Without a pager nothing else redraws the indicator, so this forces onDraw at the new
        // position.
        if (viewPager == null) {
            drawIndicator = true;
            invalidate();
        }
    }

    /**
     * 只刷新选中状态，不滑动也不重绘indicator
     */
    private void selectWithoutScroll(int position) {
        if (tabViews == null || tabViews.size() == 0) {
            return;
        }

        if (handler == null) {
            handler = new Handler();
        }

        // Recolours the labels and sets their selected state only; there is no scroll and no
        // invalidate.
        selectTab(position);

    }

    /**
     * 修改position，并刷新选中状态
     */
    public void setPositionNoScroll(int position) {
        // Sets position even when no tabs are built, so the next build marks this tab as selected.
        this.position = position;
        selectWithoutScroll(position);
    }

    private void scrollCenterTo(int pos) {
        int tabRight = tabViews.get(pos).getRight();
        int tabWidth = tabViews.get(pos).getWidth();
        // The target is the tab centre minus half the view width: a tab at 800..1000 in a
        // 1000-wide view gives 1000 - 600 = 400, which puts its centre 900 at 400 + 500.
        int leftPadding = (measuredWidth + tabWidth) / 2;
        smoothScrollX(tabRight - leftPadding);
    }

    private void centerTabWhenLaidOut(final int pos) {
        // Not measured yet, so there is no width to centre in.
        if (measuredWidth == 0) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        int tableRight = tabViews.get(pos).getRight();
        int tabWidth = tabViews.get(pos).getWidth();
        // A width of zero means the new tabs are not laid out yet, so this retries every 50 ms
        // until they are.
        if (tabWidth == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    centerTabWhenLaidOut(pos);
                }
            }, 50);
        } else {
            int leftPadding = (measuredWidth + tabWidth) / 2;
            // Jumps without animation for the initial placement.
            scrollToX(tableRight - leftPadding, false);
        }
    }

    /**
     * 滑到指定位置x
     *
     * @param x
     * @param animate true为动画 false为瞬间滑到
     */
    @SuppressLint("NewApi")
    private void scrollToX(int x, boolean animate) {
        // ObjectAnimator exists from API 11; older versions use the scroll view's own smooth
        // scroll.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (animate)
                smoothScrollTo(x, 0);
            else
                scrollTo(x, 0);
        } else {
            if (animate) {
                // Animates the scrollX property over 300 ms.
                ObjectAnimator oa = ObjectAnimator.ofInt(this, "scrollX", x);
                oa.setDuration(300);
                oa.start();
            } else {
                scrollTo(x, 0);
            }
        }
    }

    private void smoothScrollX(int x) {
        scrollToX(x, true);
    }

    /**
     * 获取Item
     */
    public View getTabView(int position) {
        return tabViews.get(position);
    }

    /**
     * 获取Item中的TextView
     */
    TextView getTextView(int position) {
        // Containers hold the label as child 0.
        View tabview = tabViews.get(position);
        if (tabview instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) tabview;
            TextView textView = (TextView) layout.getChildAt(0);
            return textView;
        } else {
            // A plain tab is the label itself; this also clears its selected state, which
            // selectTab sets again right after the call.
            tabview.setSelected(false);
            return (TextView) tabview;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for buildTabs, the create methods and the scroll arithmetic.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // First pass only; later size changes keep the tabs until refresh or setViewPager rebuilds
        // them.
        if (!contentBuilt) {
            buildTabs();
            contentBuilt = true;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapplies the skin background on every attach.
        int color = SkinManager.getInstance().getColor(specialBgColor);
        setBackgroundColor(color);
    }
}
