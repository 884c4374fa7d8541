/*
 * Shows a detail panel of four text lines (time, price, average price, and volume with turnover)
 * inside an inflated layout whose root GradientLayout can carry a gradient background. Callers
 * chain the show* and updateBackground methods, each of which returns this. updateBackground picks
 * the rise, fall or neutral colour from a change value and stores it, and showNewPrice applies the
 * stored colour, so updateBackground must come first. The gradient is drawn only while
 * setTouch(true) is in effect; otherwise the background is cleared.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnobex.corechart.data.AveragePriceIndicator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.StringNumberUtil;
import org.ellalix.widget.GradientLayout;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.quotes.R;

public class TimeMoreDetailView extends FrameLayout {

    private TextView averagePriceView;
    private TextView volumeView;
    private TextView newPriceView;
    private TextView timeView;

    private int redColor;
    private int greenColor;
    private int neutralColor;

    /**
     * The gradients hold colour resource ids passed to GradientLayout, unlike the resolved colour
     * ints above.
     */
    private int[] redGradient;
    private int[] greenGradient;
    private int[] neutralGradient = {R.color.quote_time_more_bg_blue_start, R.color.quote_time_more_bg_blue_end};
    /**
     * Set by setTouch; updateBackground reads it to decide whether the gradient is shown.
     */
    private boolean touched;
    /**
     * When true, showAveragePrice prints a zero average instead of "--".
     */
    private boolean canZero;
    /**
     * Colour chosen by the latest updateBackground, applied to the price text by showNewPrice.
     */
    private int currentColor;
    private int[] currentGradient;

    private GradientLayout parentLayout;


    public TimeMoreDetailView(Context context) {
        this(context, null);
    }

    public TimeMoreDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeMoreDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    /**
     * The price font changes at once, but the background changes only on the next
     * updateBackground.
     */
    public void setTouch(boolean touch) {
        touched = touch;
        if (touch) {
            newPriceView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            newPriceView.setTypeface(Typeface.DEFAULT);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeMoreDetailView);
        typedArray.recycle();
        // Inflating with this as parent makes the layout's views children of this FrameLayout.
        View rootView = View.inflate(context, R.layout.view_time_more_detail, this);
        parentLayout = rootView.findViewById(R.id.cl_parent);
        averagePriceView = rootView.findViewById(R.id.tv_average_price);
        volumeView = rootView.findViewById(R.id.tv_conclude);
        newPriceView = rootView.findViewById(R.id.tv_new_price);
        timeView = rootView.findViewById(R.id.tv_time);
        updateColors();
    }


    /**
     * Re-reads the colours, but currentColor and currentGradient keep their old values until the
     * next updateBackground.
     */
    public void refresh() {
        updateColors();
        invalidate();
    }

    public void setCanZero(boolean canZero) {
        this.canZero = canZero;
    }

    /**
     * redColor and redGradient always mean a rise, and greenColor and greenGradient a fall; with
     * the red-up setting off, the rise slots hold the green hue and the fall slots the red.
     */
    private void updateColors() {
        //获取红绿颜色
        if (SettingData.getInstance(getContext()).isColor()) {
            redColor = getResources().getColor(R.color.quote_red_color);
            greenColor = getResources().getColor(R.color.quote_green_color);
            redGradient = new int[]{R.color.quote_time_more_bg_red_start, R.color.quote_time_more_bg_red_end};
            greenGradient = new int[]{R.color.quote_time_more_bg_green_start, R.color.quote_time_more_bg_green_end};

        } else {
            //上涨显示绿色
            greenColor = getResources().getColor(R.color.quote_red_color);
            redColor = getResources().getColor(R.color.quote_green_color);
            greenGradient = new int[]{R.color.quote_time_more_bg_red_start, R.color.quote_time_more_bg_red_end};
            redGradient = new int[]{R.color.quote_time_more_bg_green_start, R.color.quote_time_more_bg_green_end};

        }
        // The neutral colour comes from the current skin, while the rise and fall colours are read
        // straight from resources.
        neutralColor = SkinManager.getInstance().getColor(R.color.sk_main_text);
    }

    public TimeMoreDetailView showAveragePrice(AveragePriceIndicator averageData, int precision) {

        //开启负数开仓,需要显示均价为负数的情况
        if (canZero) {
            averagePriceView.setText(String.format("均价 %s ", StringNumberUtil.formatGrouped(averageData.getAvgPrice(), precision, false)));
        } else {
            // Without canZero, a zero average shows "--"; negative averages are still formatted.
            if (averageData.getAvgPrice() == 0) {
                averagePriceView.setText("均价 --");
            } else {
                averagePriceView.setText(String.format("均价 %s ", StringNumberUtil.formatGrouped(averageData.getAvgPrice(), precision, false)));
            }
        }
        return this;
    }


    /**
     * Puts "--" placeholders in all four lines; colours and background are left as they are.
     */
    public void resetText() {
        timeView.setText("时间 --");
        newPriceView.setText("价格 --");
        averagePriceView.setText("均价 --");
        volumeView.setText("成交量 --   成交额 --");
    }


    public TimeMoreDetailView showNewPrice(float currentTick, int precise) {

        newPriceView.setText("价格 " + StringNumberUtil.formatGrouped(currentTick, precise, false));
        applyNewPriceColor();
        return this;
    }

    public TimeMoreDetailView showTime(String currentTime) {

        timeView.setText(currentTime);
        return this;
    }

    public TimeMoreDetailView updateBackground(double change) {
        try {
            // Rounds to four decimals half-up so that float noise near zero counts as no change;
            // for example, -0.00003 becomes 0 and picks the neutral colour. new BigDecimal throws
            // for NaN or infinity, in which case change stays unrounded, and NaN then falls to the
            // neutral branch.
            BigDecimal bigDecimal = new BigDecimal(change);
            change = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {

        }
        if (change > 0) {
            currentColor = redColor;
            currentGradient = redGradient;
        } else if (change < 0) {
            currentColor = greenColor;
            currentGradient = greenGradient;

        } else {
            currentColor = neutralColor;
            currentGradient = neutralGradient;

        }
        // Without touch the background is removed entirely, not set to the neutral gradient.
        if (touched) {
            parentLayout.setGradientColors(currentGradient[0], currentGradient[1]);
            parentLayout.reapplyBackground();
        } else {
            parentLayout.setBackground(null);
        }


        return this;

    }

    /**
     * A zero volume or turnover shows "--", and visibility is changed only when it differs from
     * the wanted state.
     */
    public TimeMoreDetailView showVolume(boolean isVisible, float volume, double turnover) {
        if (isVisible) {
            volumeView.setText(String.format(
                    "成交量 %s   成交额 %s",
                    volume == 0 ? "--" : formatAmount("" + volume),
                    turnover == 0 ? "--" : formatAmount("" + turnover)
            ));
            if (volumeView.getVisibility() == GONE) {
                volumeView.setVisibility(VISIBLE);
            }
        } else {
            if (volumeView.getVisibility() == VISIBLE) {
                volumeView.setVisibility(GONE);
            }

        }
        return this;
    }


    /**
     * 格式化成交量 / 成交额
     *
     * @param amountStr
     */
    private String formatAmount(String amountStr) {
        // Values above 1e12, 1e8 and 10000 are divided by that power of ten and printed with two
        // decimals, half-up, followed by 万亿, 亿 or 万. The input is Java's string form of a float or
        // double, which may be in E notation, and both parsers accept it. For example, 2.56E8
        // gives "2.56亿", 15000.0 gives "1.50万", and exactly 10000 stays in the last branch.
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Text that cannot be parsed is returned as given.
        try {
            Double amount = Double.valueOf(amountStr);
            BigDecimal actualAmount = new BigDecimal(amountStr);
            if (amount > 1 * 1e12) {
                amountStr = df.format(actualAmount.divide(new BigDecimal("1000000000000"))) + "万亿";
            } else if (amount > 1 * 1e8) {
                amountStr = df.format(actualAmount.divide(new BigDecimal("1" + "00000000"))) + "亿";
            } else if (amount > 10000) {
                amountStr = df.format(actualAmount.divide(new BigDecimal("10000"))) + "万";
            } else {
                // Values up to 10000, and any negative value, print as whole numbers; this
                // DecimalFormat keeps its default half-even rounding, so 2.5 prints "2".
                BigDecimal amountBigDecimal = actualAmount.divide(new BigDecimal("1"));
                DecimalFormat formatter = new DecimalFormat("0");
                amountStr = formatter.format(amountBigDecimal);
            }
        } catch (Exception e) {
        }

        return amountStr;
    }

    private void applyNewPriceColor() {
        newPriceView.setTextColor(currentColor);
    }

    public void setViewVisible(boolean visible){
        if (parentLayout != null){
            // Alpha 0 hides the panel but keeps its layout space.
            parentLayout.setAlpha(visible ? 1f : 0);
        }
    }

}
