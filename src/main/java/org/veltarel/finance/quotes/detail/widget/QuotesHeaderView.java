/*
 * Draws a two-row, three-column quote header straight onto the canvas: each cell is a label
 * left-aligned at its column's start and a price right-aligned at that column's end. The
 * constructor loads colours, builds the two paints, measures the text height and fixes the column
 * x-positions from the screen width. setData then swaps in a QuoteDetailData, fills a missing
 * spread and redraws. Each value's colour comes from comparing the price with the data's change
 * value, using rise and fall colours chosen by the red-up setting. While attached, the view is
 * registered with SkinManager, and a theme update reloads colours and paints without moving the
 * columns.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.listener.ISkinUpdate;
import cn.feng.skin.manager.loader.SkinManager;
import com.veltarel.core.model.GlobalState;
import org.ellalix.utils.DecimalFormatter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.module.QuoteDetailData;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;

/**
 * 详情页头部view
 * 第一行: 买入价  今开	最高
 * 第二行: 卖出价  点差	最低
 */

public class QuotesHeaderView extends View implements ISkinUpdate {
    /**
     * The six x-coordinates are fixed in initPositions: each *StartX is where a left-aligned label
     * begins, and each *TextEndX is the anchor where a right-aligned value ends.
     */
    private float middleTextEndX;
    private float rightTextEndX;
    private float rightStartX;
    private float middleStartX;
    private float leftTextEndX;
    /**
     * Full font extent (bottom minus top) of textPaint; both row baselines and the unspecified
     * measured height are derived from it.
     */
    private  float textHeight;
    private Paint valuePaint;
    private int mainTextColor;
    private int upColor;
    private int downColor;
    /**
     * Set by updatePriceColor from marginState and returned by getPriceColor.
     */
    private int priceColor;
    private int secondaryColor;
    private int subTextColor;
    private DecimalFormatter helper;
    private Paint textPaint;
    // 当前盘口的详细信息
    private QuoteDetailData data;
    private boolean expanded;
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;
    private String fourthLabel;
    private String fifthLabel;
    private String sixthLabel;

    //column widths
    private float columnWidth;
    private float gapWidth;
    private float leftStartX;
    /**
     * Multiplier on textHeight that places each row's baseline; onMeasure uses the same product,
     * so changing it moves the text and the view height together.
     */
    float scale = 0.79580575f;
    float animatedWidth;
    private Typeface numberTypeface;
    //处理宽高不定值的情况
    private int width;
    private Context context;
    private int gapSmall;
    private int gapTiny;
    private int margin;


    public QuotesHeaderView(Context context) {
        this(context, null);
    }

    public QuotesHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    /**
     * Order matters here: initPaints needs the colours from initColors, textHeight measures the
     * finished textPaint, and initPositions needs the widths from initSizes. initEmptyData gives
     * onDraw placeholder text to draw before any setData call.
     */
    private void initResources(Context context) {
        this.context = context;
        helper = new DecimalFormatter();
        numberTypeface = Typeface.createFromAsset(context.getAssets(), "koudai_normal.ttf");
        firstLabel = "买入";
        secondLabel = "卖出";
        thirdLabel = "最高";
        fourthLabel = "最低";
        fifthLabel = "今开";
        sixthLabel = "点差";
        initColors();
        initPaints();
        textHeight = measureTextHeight(textPaint);
        gapSmall = DensityUtils.dpToPx(context, 5.0f);
        gapTiny = DensityUtils.dpToPx(context, 4.0f);
        margin =  DensityUtils.dpToPx(context, 16.0f);
        initEmptyData();
        initSizes();
        initPositions();
    }

    /**
     * 初始化价格信息的画笔
     */
    private void initPaints() {
        // Values get a separate font loaded from assets and right alignment, so drawText's x is
        // where the number ends; labels stay left-aligned.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf"));
        textPaint.setColor(secondaryColor);
        valuePaint.setColor(mainTextColor);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.public_sub_text));
        valuePaint.setTextSize(context.getResources().getDimension(R.dimen.public_sub_text));
        textPaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Splits the screen width, minus both margins, into three equal columns and two gaps, each gap
     * being 4.66% of the inner width. Example with a 1080 px screen and a 48 px margin: the inner
     * width is 984, the gap is 45.85, and each column is (1080 − 91.71 − 96) / 3 = 297.43.
     */
    private void initSizes() {
        gapWidth = (GlobalState.screenWidth - margin * 2) * 0.0466f;
        columnWidth = (GlobalState.screenWidth - gapWidth * 2 - margin * 2) / 3f;
    }

    /**
     * Fields start at 0, so the first call fills every position, and a value that is already
     * non-zero is kept. Continuing the 1080 px example: left 48–345.43, middle 391.28–688.72,
     * right 734.57–1032, so the right column ends exactly one margin from the screen edge.
     */
    private void initPositions() {
        if (leftStartX == 0) {
            //第一列开始的位置
            leftStartX = QuotesHeaderView.this.margin;
        }
        if (leftTextEndX == 0) {
            leftTextEndX = margin + columnWidth;
        }
        if (middleStartX == 0) {
            middleStartX = leftTextEndX + gapWidth;
        }
        if (middleTextEndX == 0) {
            middleTextEndX = middleStartX + columnWidth;
        }
        if (rightStartX == 0) {
            rightStartX = middleTextEndX + gapWidth;
        }
        if (rightTextEndX == 0) {
            rightTextEndX = rightStartX + columnWidth;
        }
    }

    /**
     * 数据为空时显示 --
     */
    private void initEmptyData() {
        // Every price field gets the null_data string so that each cell has text; updatePriceColor
        // then reads the marginState this new object starts with.
        data = new QuoteDetailData();
        String empty = getContext().getString(R.string.null_data);
        data.lastClose = empty;
        data.openPrice = empty;
        data.buyPrice = empty;
        data.sellPrice = empty;
        data.nowPrice = empty;
        data.highPrice = empty;
        data.lowPrice = empty;
        data.limitUp = empty;
        data.limitDown = empty;
        data.settlementPrice = empty;
        data.holdNum = empty;
        updatePriceColor(data);
    }

    /**
     * 初始化所有的标签前缀的颜色
     */
    private void initColors() {
        mainTextColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
        secondaryColor = SkinManager.getInstance().getColor(R.color.sk_secondary_text_color);

        // With the red-up setting on, rises are red and falls are green; otherwise the two hues
        // are swapped. upColor and downColor always name the direction, not the hue.
        boolean redUpColor = SettingData.getInstance(getContext()).isColor();
        if (redUpColor) {
            upColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            downColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        } else {
            upColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
            downColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
        }
        subTextColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
    }

    /**
     * Uses top and bottom rather than ascent and descent, so the height covers the font's full
     * extent.
     */
    private float measureTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * 设置当前盘口的详细信息
     *
     * @param data
     */
    public void setData(QuoteDetailData data) {
        // invalidate repaints with the new values; requestLayout reruns onMeasure, although the
        // size it returns does not depend on the data.
        this.data = data;
        prepareData(data);
        updatePriceColor(data);
        invalidate();
        requestLayout();
    }

    /**
     * An empty or null spread becomes "--" so the spread cell always has text; this changes the
     * caller's object.
     */
    private void prepareData(QuoteDetailData data) {
        QuoteUtils.isInWatchList(data.quoteId);
        if (data != null && TextUtils.isEmpty(data.spread)) {
            data.spread = "--";
        }
    }

    /**
     * 根据涨跌状态确定价格的显示颜色
     *
     * @param data
     */
    void updatePriceColor(QuoteDetailData data) {
        // Reads marginState from the data field, which setData or initEmptyData has just stored: 1
        // gives the rise colour, 2 the fall colour, and any other value the sub-text colour.
        if (this.data.marginState == 1) {
            priceColor = upColor;
        } else if (this.data.marginState == 2) {
            priceColor = downColor;
        } else {
            priceColor = subTextColor;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // width stays 0 until onSizeChanged runs after the first layout, so nothing is drawn
        // before then.
        if (width == 0) {
            //绘制之前,视图还没有被测量,宽度是unspecified, 数据没有可绘制的必要
            return;
        }
        if (data == null) {
            return;
        }
        // Baseline of the first row; drawColumns derives the second row from it.
        animatedWidth = textHeight * scale;
        drawColumns(animatedWidth, canvas);
    }

    private void drawColumns(float height, Canvas canvas) {
        // Each price is coloured against getChangeValue(). The high and low text come from
        // getHighPrice and getLowPrice, while their colour is tested on the raw highPrice and
        // lowPrice fields.
        drawLeftItem(canvas, "买入", data.buyPrice, height, getChangeColor(true, data.buyPrice, data.getChangeValue()));
        drawMiddleItem(canvas, "今开", data.openPrice, height,  getChangeColor(true, data.openPrice, data.getChangeValue()));
        drawRightItem(canvas, "最高", data.getHighPrice(), height,  getChangeColor(true, data.highPrice, data.getChangeValue()));
        // The second baseline sits one more row height plus the 5 dp gap below the first.
        float dy = height + (gapSmall + textHeight * scale);
        drawLeftItem(canvas, "卖出", data.sellPrice, dy,  getChangeColor(true, data.sellPrice, data.getChangeValue()));
        drawMiddleItem(canvas, "点差", data.spread, dy, mainTextColor);
        drawRightItem(canvas, "最低", data.getLowPrice(), dy,  getChangeColor(true, data.lowPrice, data.getChangeValue()));

    }

    /**
     * valuePaint is shared by all cells, so its colour is set before every value is drawn; labels
     * always use textPaint's secondary colour.
     */
    private void drawLeftItem(Canvas canvas, String name, final String value, float height, int soure) {
        canvas.drawText(name, getLeftStartX(), height, textPaint);
        valuePaint.setColor(soure);
        canvas.drawText(value, getLeftTextEndx(), height, valuePaint);
    }


    private void drawMiddleItem(Canvas canvas, String name, String value, float height, int soure) {
        canvas.drawText(name, getMiddleStartX(), height, textPaint);
        valuePaint.setColor(soure);
        canvas.drawText(value, getMiddleTextEndx(), height, valuePaint);
    }

    private void drawRightItem(Canvas canvas, String name, String value,float height, int soure) {
        canvas.drawText(name, getRightStartX(), height, textPaint);
        valuePaint.setColor(soure);
        canvas.drawText(value, getRightTextEndx(), height, valuePaint);

    }

    private float getRightStartX() {
        return rightStartX;
    }


    private float getRightTextEndx() {
        return rightTextEndX;
    }

    private float getMiddleTextEndx() {
        return middleTextEndX;
    }

    private float getMiddleStartX() {
        return middleStartX;
    }


    private float getLeftStartX() {
        return leftStartX;
    }

    private float getLeftTextEndx() {
        return leftTextEndX;
    }


    private int getShowType() {
        if (data == null) {
            return 0;
        }
        return data.showType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An AT_MOST width becomes the full screen width, while EXACTLY and UNSPECIFIED take the
        // spec size as given. An UNSPECIFIED height becomes two rows plus gapSmall plus 4 dp,
        // which leaves 4 dp below the second baseline; other height modes take the spec size.
        int targetWidth = modeWidth == MeasureSpec.AT_MOST ? GlobalState.screenWidth : width;
        int heightModeUnspecifiedHeight = AppUtils.dpToPx(context, 4.0f) + (int) (textHeight * scale * 2.0f + gapSmall);
        int targetHeight = modeHeight == MeasureSpec.UNSPECIFIED ? heightModeUnspecifiedHeight : heightSize;

        setMeasuredDimension(targetWidth, targetHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored so that onDraw can tell whether the view has been laid out yet.
        width = w;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public int getPriceColor() {
        return priceColor;
    }


    /**
     * A value parsing to zero keeps the main colour. Otherwise the value is compared with compare:
     * above gives upColor, below gives downColor, equal gives the main colour. For example, "3.25"
     * against 3.20 gives upColor.
     */
    private int getChangeColor(boolean affectedByColorMode, String textValue, double compare) {
        if (MathUtil.parseDoubleOrZero(textValue) == 0) {
            return mainTextColor;
        }
        if (!affectedByColorMode) {
            return mainTextColor;
        }

        if (MathUtil.parseDoubleOrZero(textValue) < compare) {
            return downColor;
        }
        if (MathUtil.parseDoubleOrZero(textValue) > compare) {
            return upColor;
        }
        return mainTextColor;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered with SkinManager only between attach and detach.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().detach(this);
    }

    @Override
    public void onThemeUpdate() {
        // initPaints builds new Paint objects, so text sizes and the value font are reloaded too;
        // column positions are kept.
        initColors();
        initPaints();
        invalidate();
        requestLayout();
    }
}
