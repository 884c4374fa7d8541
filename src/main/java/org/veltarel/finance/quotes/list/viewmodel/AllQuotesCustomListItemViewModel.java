/*
 * Supplies data-binding values for one list row that shows a single quote. The instance
 * initializer creates the ObservableInt holders, picks the fade-out animation and reads the
 * show-margin preference from QuotePrefs; the constructor then sets the color codes. Text getters
 * format the price through SettingData and the change as an absolute value plus a percent. Color
 * getters map the sign of getMarginDouble, and in getMarginLevelColor also the size of the
 * percent, to one of the codes.
 */
package org.veltarel.finance.quotes.list.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import java.util.HashMap;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;

public class AllQuotesCustomListItemViewModel extends BaseObservable {


    /**
     * Field initializers run in order before the instance initializer, so this context is already
     * set when initFields passes it to QuotePrefs, and later when getPriceText passes it to
     * SettingData.
     */
    private Context appContext = AppContextHolder.getAppContext();
    public String label = "";
    private QuotePrefs settings;
    private boolean showMargin = true;
    public ObservableInt openPrice;
    public ObservableInt highPrice;
    public ObservableInt lowPrice;
    public ObservableInt closePrice;
    public ObservableInt volume;
    public ObservableInt amount;
    public ObservableInt openInterest;

    public String value = "";

    /**
     * Set by initFields to the fade-out animation resource.
     */
    public int animRes;

    /**
     * Starts true, so a new row counts as selected until something sets it false.
     */
    public ObservableBoolean selected = new ObservableBoolean(true);

    private boolean showPrice = true;

    public QuotesBean quote = new QuotesBean();

    public Map<String, Double> quoteValues = new HashMap<String, Double>();

    public int upColor;
    public int downColor;
    public int flatColor;

    public int midUpColor;
    public int highUpColor;

    public int midDownColor;
    public int lowDownColor;


    {
        // This runs before the constructor body, after the field initializers above, so
        // settings and showMargin are read with the application context.
        initFields();
    }

    /**
     * Each call makes new holders and re-reads isShowMargin, so a second call picks up a changed
     * preference, while anything bound to the old ObservableInt objects keeps them.
     */
    public void initFields(){
        openPrice = new ObservableInt(0);
        highPrice = new ObservableInt(0);
        lowPrice = new ObservableInt(0);
        closePrice = new ObservableInt(0);

        volume = new ObservableInt(0);
        amount = new ObservableInt(0);
        openInterest = new ObservableInt(0);

        animRes = R.anim.alpha_fadeout;

        //获取settings实例
        settings = QuotePrefs.getInstance(appContext);
        showMargin = settings.isShowMargin();
    }

    /**
     * The seven codes are distinct, which lets getMarginLevelColor's buckets be told apart.
     */
    public AllQuotesCustomListItemViewModel () {
        this.upColor = 1;
        this.downColor = 2;
        this.flatColor = 3;

        this.midUpColor = 4;
        this.highUpColor = 5;

        this.midDownColor = 6;
        this.lowDownColor = 7;
    }

    @Bindable
    public String getLabel() {
        return label;
    }

    @Bindable
    public String getName() {
        return quote.name;
    }

    @Bindable
    public String getValue() {
        return value;
    }

    @Bindable
    public String getPriceText(){
        // The price-type setting is read on every call, so a changed setting shows on the next
        // read; buy and sell are also logged at debug level on each call.
        LogUtils.debug("getTv_price=========buy="+quote.getBuy()+"---sell="+quote.getSell());

        return SettingData.getPriceString(quote, SettingData.getInstance(appContext).getShowPriceType());
    }

    @Bindable
    public int getUpDownColor() {
        int settingColor = 0;
        if (quote.getMarginDouble() > 0)
            settingColor = upColor;
        else if (quote.getMarginDouble() < 0)
            settingColor = downColor;
        else
            settingColor = flatColor;

        return settingColor;
    }

    @Bindable
    public String getMarginText() {
        // A positive margin puts "+" before both parts. A negative one takes its sign from
        // marginString and the percent text. Zero returns a fixed string without reading the
        // quote's text. The percent loses its "%" before formatTwoDecimals and gets it back after.
        if (quote.getMarginDouble() > 0)
        {
            return "+" + quote.marginString + " (+" + MathUtil.formatTwoDecimals(quote.getMarginPercent().replace("%", "")) + "%)";
        }
        else if (quote.getMarginDouble() < 0)
        {
            return  quote.marginString + " (" + MathUtil.formatTwoDecimals(quote.getMarginPercent().replace("%", "")) + "%)";
        }
        else {
            return  "0.00 (0.00%)";
        }
    }

    @Bindable
    public int getMarginLevelColor() {
        // The branch is chosen by the margin's sign, then the bucket by the percent. If positive:
        // below 0.5 gives highUpColor, 0.5 up to 1 gives midUpColor, and 1 or more gives upColor,
        // so 0.8 gives midUpColor. If negative: above -0.5 gives lowDownColor, from -0.5 down to
        // just above -1 gives midDownColor, and -1 or less gives downColor. A NaN percent fits no
        // bucket and leaves 0.
        String strParamPercent = quote.getMarginPercent().replace("%", "");
        int settingColor = 0;

        if (quote.getMarginDouble() > 0)
        {
            try {
                if (MathUtil.parseDoubleOrZero(strParamPercent) < 0.5) {
                    settingColor = highUpColor;
                } else if (MathUtil.parseDoubleOrZero(strParamPercent) >= 0.5 && MathUtil.parseDoubleOrZero(strParamPercent) < 1) {
                    settingColor = midUpColor;
                } else if (MathUtil.parseDoubleOrZero(strParamPercent) >= 1) {
                    settingColor = upColor;
                }
            } catch(Exception excp){}
        }
        else if (quote.getMarginDouble() < 0)
        {
            if (MathUtil.parseDoubleOrZero(strParamPercent) > -0.5) {
                settingColor = lowDownColor;
            } else if (MathUtil.parseDoubleOrZero(strParamPercent) <= -0.5 && MathUtil.parseDoubleOrZero(strParamPercent) > -1) {
                settingColor = midDownColor;
            } else if (MathUtil.parseDoubleOrZero(strParamPercent) <= -1) {
                settingColor = downColor;
            }
        }
        else
        {
            settingColor = flatColor;
        }
        return settingColor;
    }

}
