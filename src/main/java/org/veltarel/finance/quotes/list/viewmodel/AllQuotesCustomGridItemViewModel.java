/*
 * Supplies data-binding values for one grid row of up to three quotes. Each @Bindable getter reads
 * firstQuote, secondQuote or thirdQuote and derives its text or color code from the sign of
 * getMarginDouble: positive picks upColor, negative picks downColor, and zero picks flatColor or,
 * in the flat-color getters, flatAltColor. The instance initializer runs initFields before the
 * constructor body, so the quotes and ObservableInt holders exist before the color codes are set.
 * The getters compute on every call and keep no cached result, so swapping a quote or flipping
 * showBuyPrice shows on the next read.
 */
package org.veltarel.finance.quotes.list.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

import java.util.HashMap;
import java.util.Map;

import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.QuotesBean;

public class AllQuotesCustomGridItemViewModel extends BaseObservable {

    /**
     * 首个qid商品数据
     */
    public QuotesBean firstQuote;
    /**
     * 第二个qid商品数据
     */
    public QuotesBean secondQuote;
    /**
     * 第三个qid商品数据
     */
    public QuotesBean thirdQuote;

    // 为true时显示买价，否则显示卖价
    public boolean showBuyPrice;

    /**
     * Color codes returned by the color getters. The constructor sets them to 1 through 4, and
     * because they are public they can be replaced before the getters are read.
     */
    public int upColor;
    public int downColor;
    public int flatColor;
    public int flatAltColor;

    public Map<String, Double> quoteValues = new HashMap<String, Double>();

    public ObservableInt firstMarginColor;

    public ObservableInt secondMarginColor;

    public ObservableInt thirdMarginColor;

    public ObservableInt firstMarginTextColor;

    public double firstMargin = 0.0;
    public double secondMargin = 0.0;
    public double thirdMargin = 0.0;

    public ObservableInt firstTrendColor;

    public ObservableInt secondTrendColor;

    public ObservableInt firstPriceColor;

    public ObservableInt secondPriceColor;

    public ObservableInt thirdPriceColor;

    public ObservableInt firstBuySellPrice;

    public ObservableInt secondBuySellPrice;

    public ObservableInt thirdBuySellPrice;

    /**
     * Visibility of each cell's parts, read by the grid binding. Left null, a part shows.
     */
    public ObservableInt firstRelativeLayoutVisibility, secondRelativeLayoutVisibility, thirdRelativeLayoutVisibility;
    public ObservableInt firstItemVisibility, secondItemVisibility, thirdItemVisibility;
    public ObservableInt firstIconVisibility, secondIconVisibility, thirdIconVisibility;
    public ObservableInt firstContentVisibility, secondContentVisibility, thirdContentVisibility;

    {
        // This has to run before any getter, because each getter dereferences one of the three
        // quotes; quoteValues has already been set by its own initializer at this point.
        initFields();
    }

    /**
     * Creates fresh holders and empty quotes. Calling it again later swaps in new objects, so
     * anything still holding the old ObservableInt or QuotesBean references keeps the old ones.
     */
    public void initFields() {
        firstPriceColor = new ObservableInt(0);
        secondPriceColor = new ObservableInt(0);
        thirdPriceColor = new ObservableInt(0);

        firstMarginColor = new ObservableInt(0);
        secondMarginColor = new ObservableInt(0);
        thirdMarginColor = new ObservableInt(0);
        firstTrendColor = new ObservableInt(0);
        firstBuySellPrice = new ObservableInt(0);
        secondBuySellPrice = new ObservableInt(0);
        thirdBuySellPrice = new ObservableInt(0);

        firstMarginTextColor = new ObservableInt(0);
        secondTrendColor = new ObservableInt(0);

        firstQuote = new QuotesBean();
        secondQuote = new QuotesBean();
        thirdQuote = new QuotesBean();
    }

    /**
     * This runs after initFields, so the quotes already exist. The four codes are distinct, so
     * each sign case can be told apart.
     */
    public AllQuotesCustomGridItemViewModel() {
        upColor = 1;
        downColor = 2;
        flatColor = 3;
        flatAltColor = 4;
    }

    @Bindable
    public String getFirstPrice() {
        // Shows the sell side unless showBuyPrice is true. Since showBuyPrice starts false, a
        // fresh view model shows getSell of an empty QuotesBean.
        if (showBuyPrice)
            return firstQuote.getBuy();
        else
            return firstQuote.getSell();
    }

    @Bindable
    public String getSecondPrice() {
        if (showBuyPrice)
            return secondQuote.getBuy();
        else
            return secondQuote.getSell();
    }

    @Bindable
    public String getThirdPrice() {
        if (showBuyPrice)
            return thirdQuote.getBuy();
        else
            return thirdQuote.getSell();
    }

    @Bindable
    public String getFirstName() {
        return firstQuote.name;
    }

    @Bindable
    public int getFirstMarginColor() {
        // Makes a three-way choice on the margin's sign, calling getMarginDouble up to twice. A
        // NaN margin fails both comparisons and falls to flatColor, the same as exactly zero.
        if (firstQuote.getMarginDouble() > 0)
            return upColor;
        else if (firstQuote.getMarginDouble() < 0)
            return downColor;

        return flatColor;
    }

    @Bindable
    public int getSecondMarginColor() {
        // Applies the same rule as getFirstMarginColor to secondQuote; getSecondPriceColor and
        // getSecondTrendColor return the same code for any quote.
        if (secondQuote.getMarginDouble() > 0)
            return upColor;
        else if (secondQuote.getMarginDouble() < 0)
            return downColor;

        return flatColor;
    }

    @Bindable
    public int getThirdMarginColor() {
        // Applies the same sign rule to thirdQuote; getThirdPriceColor and getThirdTrendColor
        // match it for any quote.
        if (thirdQuote.getMarginDouble() > 0)
            return upColor;
        else if (thirdQuote.getMarginDouble() < 0)
            return downColor;

        return flatColor;
    }

    /**
     * 第一项涨跌幅度文字
     */
    @Bindable
    public String getFirstMarginText()  {
        // Starting from the zero text means a flat or NaN margin shows "0.00" whatever
        // marginString holds. A positive margin gets a "+" in front, so marginString "1.25"
        // becomes "+1.25"; a negative one shows marginString as it is.
        String marginText = "0.00";
        if (firstQuote.getMarginDouble() > 0)
        {
            marginText = "+" + firstQuote.marginString;
        }
        else if (firstQuote.getMarginDouble() < 0)
        {
            marginText = firstQuote.marginString;
        }
        return marginText;
    }
    /**
     * 第二项涨跌幅度文字
     */
    @Bindable
    public String getSecondMarginText() {
        // Builds the text for secondQuote by the same steps as getFirstMarginText.
        String marginText = "0.00";
        if (secondQuote.getMarginDouble() > 0)
        {
            marginText = "+" + secondQuote.marginString;
        }
        else if (secondQuote.getMarginDouble() < 0)
        {
            marginText = secondQuote.marginString;
        }
        return marginText;
    }

    /**
     * 第三项涨跌幅度文字
     */
    @Bindable
    public String getThirdMarginText()  {
        // Builds the text for thirdQuote by the same steps as getFirstMarginText.
        String marginText = "0.00";
        if (thirdQuote.getMarginDouble() > 0)
        {
            marginText = "+" + thirdQuote.marginString;
        }
        else if (thirdQuote.getMarginDouble() < 0)
        {
            marginText = thirdQuote.marginString;
        }
        return marginText;
    }

    @Bindable
    public int getFirstTrendColor() {
        // Returns the same code as getFirstMarginColor for any quote, including flatColor for a
        // zero or NaN margin.
        if (firstQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (firstQuote.getMarginDouble() < 0) {
            return downColor;
        } else {
            return flatColor;
        }
    }

    @Bindable
    public String getSecondName()
    {
        return secondQuote.name;
    }

    @Bindable
    public String getThirdName()
    {
        return thirdQuote.name;
    }

    @Bindable
    public int getSecondPriceColor() {
        if (secondQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (secondQuote.getMarginDouble() < 0) {
            return downColor;
        } else {
            return flatColor;
        }
    }

    @Bindable
    public int getThirdPriceColor() {
        if (thirdQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (thirdQuote.getMarginDouble() < 0) {
            return downColor;
        } else {
            return flatColor;
        }
    }

    @Bindable
    public int getSecondTrendColor() {
        if (secondQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (secondQuote.getMarginDouble() < 0) {
            return downColor;
        } else {
            return flatColor;
        }
    }

    @Bindable
    public int getThirdTrendColor() {
        if (thirdQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (thirdQuote.getMarginDouble() < 0) {
            return downColor;
        } else {
            return flatColor;
        }
    }

    /**
     * 根据涨跌显示第一项的红盘绿盘
     */
    @Bindable
    public int getFirstFlatColor() {
        // Differs from getFirstMarginColor only when the margin is zero or NaN: it then returns
        // flatAltColor (4 by default) instead of flatColor (3).
        if (firstQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (firstQuote.getMarginDouble() < 0) {
            return downColor;
        }
        return flatAltColor;
    }

    /**
     * 根据涨跌显示第二项的红盘绿盘
     */
    @Bindable
    public int getSecondFlatColor() {
        if (secondQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (secondQuote.getMarginDouble() < 0) {
            return downColor;
        }
        return flatAltColor;
    }

    /**
     * 根据涨跌显示第三项的红盘绿盘
     */
    @Bindable
    public int getThirdFlatColor() {
        if (thirdQuote.getMarginDouble() > 0) {
            return upColor;
        } else if (thirdQuote.getMarginDouble() < 0) {
            return downColor;
        }
        return flatAltColor;
    }
    /**
     * 第一项的涨跌幅度
     */
    @Bindable
    public String getFirstPercentText() {
        // The sign comes from getMarginDouble, not from mp, and mp supplies only the digits. Its
        // "%" is stripped, roundString is asked for two places, and "%" is added back, with a "+"
        // in front when positive. A zero margin gives "0.00%" without reading mp.
        String percentText = "0.00%";

        if (firstQuote.getMarginDouble() > 0)
        {
            percentText = "+" + MathUtil.roundString(firstQuote.mp.replace("%", ""), 2) + "%";
        }
        else if (firstQuote.getMarginDouble() < 0)
        {
            // If rounding throws, pcValue keeps the stripped text, so the unrounded digits still
            // show followed by "%".
            String pcValue = firstQuote.mp.replace("%", "");
            try
            {
                pcValue = MathUtil.roundString(firstQuote.mp.replace("%", ""), 2);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            percentText = pcValue + "%";

        }
        return percentText;
    }

    /**
     * 第二项的涨跌幅度
     */
    @Bindable
    public String getSecondPercentText() {
        // Follows the same steps as getFirstPercentText, applied to secondQuote.
        String percentText = "0.00%";

        if (secondQuote.getMarginDouble() > 0)
        {
            percentText = "+" + MathUtil.roundString(secondQuote.mp.replace("%", ""), 2) + "%";
        }
        else if (secondQuote.getMarginDouble() < 0)
        {
            String pcValue = secondQuote.mp.replace("%", "");
            try {
                pcValue = MathUtil.roundString(secondQuote.mp.replace("%", ""), 2);
            } catch(Exception e) {
                e.printStackTrace();
            }
            percentText = pcValue + "%";
        }
        return percentText;
    }

    /**
     * 第三项的涨跌幅度
     */
    @Bindable
    public String getThirdPercentText(){
        // Follows the same steps as getFirstPercentText, applied to thirdQuote.
        String percentText = "0.00%";

        if (thirdQuote.getMarginDouble() > 0)
        {
            percentText = "+" + MathUtil.roundString(thirdQuote.mp.replace("%", ""), 2) + "%";
        }
        else if (thirdQuote.getMarginDouble() < 0)
        {
            String pcValue = thirdQuote.mp.replace("%", "");
            try {
                pcValue = MathUtil.roundString(thirdQuote.mp.replace("%", ""), 2);
            } catch(Exception e) {
                e.printStackTrace();
            }
            percentText = pcValue + "%";
        }
        return percentText;
    }



}
