/*
 * Renders one quote's live price panel. setViewData takes a QuoteDetailData and fills in the
 * refresh time, the headline price with its change amount and percent, and the buy, sell, open,
 * spread, high and low cells. Colors come from riseColor, fallColor and flatColor, which
 * updateColors takes from SkinManager according to the SettingData color preference. While filling
 * the headline, it also rebuilds a subtitle string that getSubTitle returns, so the subtitle
 * always reflects the last setViewData call. reset grays every value and restores placeholder
 * text, and setRefreshTimeState sets the market state label apart from the data.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.DateUtils;
import org.ellalix.widget.pulltorefresh.HolidayUtils;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.module.QuoteDetailData;
import org.veltarel.finance.view.FloatTextView;
import com.veltarel.core.model.GlobalState;
import cn.feng.skin.manager.loader.SkinManager;

/**
 * 当前报价布局
 *
 */

public class CurQuoteLayout extends FrameLayout {

    TextView marginView;
    TextView marginPercentView;
    FloatTextView nowPriceView;
    private TextView buyValueView;
    private TextView sellValueView;
    private TextView openValueView;
    private TextView diffValueView;
    private TextView highValueView;
    private TextView lowValueView;
    private Context context;
    private TextView refreshTimeState;
    private TextView refreshTime;


    /**
     * Reused across updates: setMainPriceValue clears it and appends the new subtitle each time.
     */
    private StringBuilder subTitleBuilder;//副标题拼接
    /**
     * Cached color ints used by every setTextColor call here; they change only when updateColors
     * runs.
     */
    private int riseColor;
    private int fallColor;
    private int flatColor;


    private Typeface boldTypeface;

    public CurQuoteLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CurQuoteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CurQuoteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates view_cur_quote into this layout itself. bindViews must run before anything touches
     * the view fields, and colors are resolved next because updates read them.
     */
    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_cur_quote, this);
        bindViews(rootView);
        updateColors();
        subTitleBuilder = new StringBuilder();

        boldTypeface = Typeface.createFromAsset(context.getAssets(), "koudai_mid_bold.ttf");
        nowPriceView.setTypeface(boldTypeface);
        // The headline price gets a third of GlobalState.screenWidth, with its size bounds set to
        // 26dp and 20dp converted to pixels.
        nowPriceView.setAvaiableWidth(GlobalState.screenWidth / 3);
        nowPriceView.setIsNeedRefit(true);
        nowPriceView.setMAX_SIZE(DensityUtils.dpToPx(getContext(), 26.0F));
        nowPriceView.setMIN_SIZE(DensityUtils.dpToPx(getContext(), 20.0F));
    }

    private void bindViews(View v) {
        nowPriceView = (FloatTextView) v.findViewById(R.id.quotes_now_price);
        marginView = (TextView) v.findViewById(R.id.tv_margin);
        marginPercentView = (TextView) v.findViewById(R.id.tv_marginPercent);
        refreshTimeState = (TextView) v.findViewById(R.id.tv_refresh_time_state);
        refreshTime = (TextView) v.findViewById(R.id.tv_refresh_time);
        buyValueView = (TextView) v.findViewById(R.id.tv_buy_value);
        sellValueView = (TextView) v.findViewById(R.id.tv_sell_value);
        openValueView = (TextView) v.findViewById(R.id.tv_open_value);
        diffValueView = (TextView) v.findViewById(R.id.tv_diff_value);
        highValueView = (TextView) v.findViewById(R.id.tv_high_value);
        lowValueView = (TextView) v.findViewById(R.id.tv_low_value);
    }

    /**
     * 按设置更新涨跌颜色
     */
    private void updateColors() {
        flatColor = SkinManager.getInstance().getColor(R.color.quote_gray_color);
        // When isColor() is true, rise uses the red skin color and fall the green one; otherwise
        // the two are swapped. flatColor is gray either way.
        if (SettingData.getInstance(getContext()).isColor()) {
            riseColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            fallColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        } else {
            riseColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
            fallColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
        }
    }

    /**
     * 获取副标题
     */
    public String getSubTitle() {
        // Empty until the first setViewData with non-null data and bound views. After that it
        // holds text such as 3250.50 (+12.30 +0.38%).
        return subTitleBuilder.toString();
    }

    /**
     * 刷新颜色
     */
    public void refreshColors() {
        // Only the cached color fields change and a redraw is requested. Text colors already set
        // on the child views stay until the next setViewData or reset applies them.
        updateColors();
        invalidate();
    }


    /**
     * 填充数据
     */
    public void setViewData(QuoteDetailData quoteDetailData) {
        // Both checks return silently and leave the previous values on screen. nowPriceView stays
        // null when findViewById finds no quotes_now_price view.
        if (quoteDetailData == null) {
            return;
        }
        if (nowPriceView == null) {
            return;
        }
        // setMainPriceValue reads the price view's text right after setting it, so the subtitle
        // uses this update's price.
        setRefreshTime(quoteDetailData.updateTime);
        setMainPriceValue(quoteDetailData);
        setMsgPrice(quoteDetailData);

    }


    /**
     * 设置刷新时间的状态文字
     *
     * @param stateCode 1:开市2:休市3:集合竞价
     */
    public void setRefreshTimeState(int stateCode) {
        // Codes other than 1, 2 and 3 fall back to 最后更新, the same label reset shows. Code 1 does
        // not show 开市 directly: it asks getAreaOpenMarket, which may still answer 休市.
        String stateStr;
        switch (stateCode) {
            case 1:
                stateStr = getAreaOpenMarket();
                break;
            case 2:
                stateStr = "休市";
                break;
            case 3:
                stateStr = "集合竞价";
                break;
            default:
                stateStr = "最后更新";
                break;
        }
        refreshTimeState.setText(stateStr);
    }

    /**
     * 设置刷新时间
     */
    private void setRefreshTime(long updateTime) {
        // A zero or negative timestamp shows --; otherwise the time of day is shown, e.g.
        // 14:05:09.
        if (updateTime > 0) {
            refreshTime.setText(AppUtils.formatTime(updateTime, "HH:mm:ss"));
        } else {
            refreshTime.setText("--");
        }
    }

    /**
     * 发送时间匹配，返回休市
     */
    private String getAreaOpenMarket() {
        boolean isClosed = false;//在休市中
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); //获得当前日期是一个星期的第几天
        // Calendar counts Sunday as 1 and Saturday as 7. The market counts as closed all Sunday,
        // on Monday when DateUtils.isInTimeRange(0, 0, 6, 0) is true, and on Saturday when
        // isInTimeRange(0, 0, 5, 0) is false. Tuesday to Friday always pass this check.
        if (dayOfWeek == 1
                || (dayOfWeek == 2 && DateUtils.isInTimeRange(0, 0, 6, 0))
                || (dayOfWeek == 7 && !DateUtils.isInTimeRange(0, 0, 5, 0))
                ) {
            isClosed = true;
        } else {
            isClosed = false;
        }
        if (isClosed) {
            return "休市";
        }
        //如果是节假日也是休市
        String holiday = HolidayUtils.getHolidayText();
        // Any non-empty text from HolidayUtils counts as a holiday, whatever it says.
        if (!TextUtils.isEmpty(holiday)) {
            return "休市";
        } else {
            return "开市";
        }
    }


    /**
     * 设置主价格相关信息
     */
    private void setMainPriceValue(QuoteDetailData quoteEntity) {

        //最新价
        if (MathUtil.parseDoubleOrZero(quoteEntity.nowPrice) <= 0 && !QuoteUtils.isInWatchList(quoteEntity.quoteId)) {
            // Reached when nowPrice is not above zero by MathUtil.parseDoubleOrZero and
            // QuoteUtils.isInWatchList(quoteId) is false. A listed quote shows its value even at
            // zero.
            nowPriceView.setText("--");
        } else {
            nowPriceView.setValue(quoteEntity.nowPrice, false, quoteEntity.digits, true, quoteEntity.quoteId);
        }
        //涨跌额
        if (quoteEntity.getMarginDouble() > 0) {
            // statusText is written back onto the data object. A positive margin gains a plus
            // sign, so 12.30 becomes +12.30. A zero margin is forced to 0.00 whatever marginText
            // says, and a negative one keeps its own minus sign.
            quoteEntity.statusText = "+" + quoteEntity.marginText;
        } else if (quoteEntity.getMarginDouble() == 0) {
            quoteEntity.statusText = "0.00";
        } else {
            quoteEntity.statusText = quoteEntity.marginText;
        }
        //涨跌幅
        double marginPer = AppUtils.parseDoubleSafe(quoteEntity.marginPercent);
        if (marginPer > 0) {
            quoteEntity.marginPercent = "+" + quoteEntity.marginPercent + "%";
        } else if (marginPer == 0) {
            quoteEntity.marginPercent = "0.00%";
        } else {
            quoteEntity.marginPercent = quoteEntity.marginPercent + "%";
        }
        // Both headline texts and all three headline colors, including the price's, follow the
        // sign of getMarginDouble, not the parsed percent.
        this.marginView.setText(quoteEntity.statusText);
        this.marginPercentView.setText(quoteEntity.marginPercent);
        //设置颜色
        marginView.setTextColor(getChangeColor(quoteEntity));
        marginPercentView.setTextColor(getChangeColor(quoteEntity));
        nowPriceView.setTextColor(getChangeColor(quoteEntity));
        //生成副标题：价格 (涨跌额 涨跌幅)
        subTitleBuilder.delete(0, subTitleBuilder.length());
        // Built from the price view's current text, so a -- placeholder appears in the subtitle
        // too. The old content was cleared just above.
        subTitleBuilder.append(nowPriceView.getText().toString()).append(" (").append(quoteEntity.statusText).append(" ").append(quoteEntity.marginPercent).append(")");

    }


    /**
     * 设置次级信息
     */
    private void setMsgPrice(QuoteDetailData quoteDetailData) {
        // The spread is set without formatValue and is always drawn in flatColor. The other five
        // values go through formatValue and getPriceColor.
        this.buyValueView.setText(formatValue(quoteDetailData.buyPrice));
        this.sellValueView.setText(formatValue(quoteDetailData.sellPrice));
        this.openValueView.setText(formatValue(quoteDetailData.openPrice));
        this.diffValueView.setText(quoteDetailData.spread);
        this.highValueView.setText(formatValue(quoteDetailData.getHighPrice()));
        this.lowValueView.setText(formatValue(quoteDetailData.getLowPrice()));

        // Each price is colored against quoteDetailData.getChangeValue(); for example, a buy price
        // of 101.5 against 100 gives riseColor.
        this.buyValueView.setTextColor(getPriceColor(quoteDetailData.buyPrice, quoteDetailData.getChangeValue()));
        this.sellValueView.setTextColor(getPriceColor(quoteDetailData.sellPrice, quoteDetailData.getChangeValue()));
        this.openValueView.setTextColor(getPriceColor(quoteDetailData.openPrice, quoteDetailData.getChangeValue()));
        this.diffValueView.setTextColor(flatColor);
        this.highValueView.setTextColor(getPriceColor(quoteDetailData.getHighPrice(), quoteDetailData.getChangeValue()));
        this.lowValueView.setTextColor(getPriceColor(quoteDetailData.getLowPrice(), quoteDetailData.getChangeValue()));
    }

    /**
     * 原始价格为0，或者""显示--
     */
    private String formatValue(String rawPriceValue) {
        // Null or empty text and text that parses to zero show --. Other values are returned
        // unchanged, not reformatted.
        if (TextUtils.isEmpty(rawPriceValue) || MathUtil.parseDoubleOrZero(rawPriceValue) == 0) {
            return "--";
        } else {
            return rawPriceValue;
        }
    }


    /**
     * Returns the panel to its empty look without touching subTitleBuilder, so getSubTitle still
     * returns the last built subtitle.
     */
    public void reset() {
        //颜色置为灰
        grayOutColors();
        //数值进行还原默认显示
        setPlaceholderText();

    }

    private void grayOutColors() {
        this.buyValueView.setTextColor(flatColor);
        this.sellValueView.setTextColor(flatColor);
        this.openValueView.setTextColor(flatColor);
        this.diffValueView.setTextColor(flatColor);
        this.highValueView.setTextColor(flatColor);
        this.lowValueView.setTextColor(flatColor);
        this.nowPriceView.setTextColor(flatColor);
        this.marginView.setTextColor(flatColor);
        this.marginPercentView.setTextColor(flatColor);
    }

    /**
     * Prices get --, the change gets 0.00 and 0.00%, and the state label gets 最后更新, the same text
     * setRefreshTimeState uses for unknown codes.
     */
    private void setPlaceholderText() {
        this.buyValueView.setText("--");
        this.sellValueView.setText("--");
        this.openValueView.setText("--");
        this.diffValueView.setText("--");
        this.highValueView.setText("--");
        this.lowValueView.setText("--");
        this.nowPriceView.setText("--");
        this.marginView.setText("0.00");
        this.marginPercentView.setText("0.00%");
        this.refreshTimeState.setText("最后更新");
        this.refreshTime.setText("--");
    }

    /**
     * 获取涨跌颜色
     */
    public int getChangeColor(QuoteDetailData quoteDetailData) {
        // Only the sign of getMarginDouble decides: 12.3 gives riseColor, -0.5 gives fallColor,
        // and 0 gives flatColor.
        if (quoteDetailData.getMarginDouble() > 0) {
            return riseColor;
        } else if (quoteDetailData.getMarginDouble() < 0) {
            return fallColor;
        } else {
            return flatColor;
        }

    }



    /**
     * A compare value of zero is flat whatever baseVal is, matching formatValue, which shows such
     * values as --. Otherwise the result is fall below baseVal, rise above it and flat when equal;
     * for example, 99 against 100 gives fallColor.
     */
    private int getPriceColor(String compareVal, double baseVal) {
        if (MathUtil.parseDoubleOrZero(compareVal) == 0) {
            return flatColor;
        } else if (MathUtil.parseDoubleOrZero(compareVal) < baseVal) {
            return fallColor;
        } else if (MathUtil.parseDoubleOrZero(compareVal) > baseVal) {
            return riseColor;
        } else {
            return flatColor;
        }
    }


}
