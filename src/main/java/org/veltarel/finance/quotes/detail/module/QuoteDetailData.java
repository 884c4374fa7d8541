/*
 * Keeps one quote's detail values as display strings, filled from a QuotesBean by fillFromBean and
 * read back through getters that parse some of them to doubles. Field initializers only apply
 * until the first fill. After that, most price fields hold either the bean's text or the "--"
 * placeholder. marginState is derived during the fill from the sign of the bean's margin, while
 * getChangeValue combines nowPrice, marginText, settlementPrice and lastClose each time it is
 * called.
 */
package org.veltarel.finance.quotes.detail.module;

import android.text.TextUtils;

import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.bean.QuotesBean;

public class QuoteDetailData {
    //自选多空需求
    public String marginPercent;// 保证金百分比，已去掉百分号
    public String statusText;// 多空text

    public String stockName = ""; // 名字
    public String remark = ""; // 备注
    public String shortName = "";// 简称
    public String market = "";// 市场
    public String marginText = "0";// 保证金
    public String lastClose = "0.00";// 昨收
    public String openPrice = "0.00";// 开盘价
    public String settlementPrice = "0.0";// 结算价
    public String holdNum = "0";// 持仓量
    public String buyPrice = "0.00"; //买入价
    public String sellPrice = "0.00"; //卖出价
    public String nowPrice = "0.00";// 最新价
    public String highPrice = "0.00"; // 最高价
    public String lowPrice = "0.00"; // 最低价
    public String limitUp = "0.00";// 涨停
    public String limitDown = "0.00";// 跌停
    /**
     * 价格的小数位数
     */
    public int digits = -1;
    public long updateTime = 0;
    public String max52WeekPrice = "0.00";// 52周最高
    public String min52WeekPrice = "0.00";// 52周最低
    public String upPrice = "0.00";// 上涨价格
    public String downPrice = "0.00";// 下跌价格
    public String dealVolume = "0.00";// 成交量
    public String dealAmount = "0.00";// 成交额
    public String maxHistoryPrice = "0.00";// 历史价格最高
    public String minHistoryPrice = "0.00";// 历史价格最低
    public String trueHoldNum = "";// 真实持仓量
    public String maxYearPrice = "0.00";// 年最高
    public String minYearPrice = "0.00"; // 年最低
    public String spread = "--"; // 点差
    public String incRange = ""; // 幅度
    public String dayIncrHoldNum = ""; // 增仓
    public String yearToday = "";
    public String monthToday = "";

    public String isCh = "";
    public int showType = 0;// 显示类型

    public int tradeType;// 交易类型
    public String quoteId;

    /**
     * Text that MathUtil.parseFloatOrZero turns into 0, such as "0.00", is shown as "--"; any
     * other text is returned unchanged.
     */
    public String getPrice() {
        if (MathUtil.parseFloatOrZero(price) == 0) {
            return "--";
        } else {
            return price;
        }
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    private String price;

    public double getMarginDouble() {
        return MathUtil.parseDoubleOrZero(marginText);
    }

    public double getSettlementDouble() {
        return StringNumberUtil.parseDoubleClean(settlementPrice);
    }

    public double getNowPriceDouble() {
        return StringNumberUtil.parseDoubleClean(nowPrice);
    }

    public double getLastCloseDouble() {
        return StringNumberUtil.parseDoubleClean(lastClose);
    }

    /**
     * Set only by fillFromBean: 1 when the bean's margin is above zero, 2 below zero, 3 when
     * exactly zero; 0 before any fill.
     */
    public int marginState; // 1多 2空 3平

    /**
     * Starts from nowPrice minus marginText, and falls back only when that difference is exactly
     * 0: first to settlementPrice, then to lastClose, taking the first one whose value is
     * non-zero. If both are zero, the result stays 0. Example: nowPrice 10.5 and marginText 10.5
     * give 0, so with settlementPrice 10.2 the method returns 10.2 rather than a difference.
     */
    public double getChangeValue() {
        double changeValue = getNowPriceDouble() - getMarginDouble();
        if (changeValue == 0) {
            if (getSettlementDouble() != 0) {
                changeValue = getSettlementDouble();
            } else if (getLastCloseDouble() != 0) {
                changeValue = getLastCloseDouble();
            }
        }
        return changeValue;
    }

    /**
     * Reads data's members directly, so data must not be null. Each guarded price below keeps the
     * bean's text only when it is non-empty and its numeric value is non-zero; otherwise it
     * becomes "--". Calling this again overwrites every field it sets.
     */
    public void fillFromBean(QuotesBean data) {
        this.stockName = data.getName();
        this.updateTime = data.updatetime;
        this.shortName = data.name_short;
        // Removes every percent sign, so "12.5%" is stored as "12.5"; getMarginPercent must not
        // return null here.
        this.marginPercent = data.getMarginPercent().replace("%", "");
        this.marginText = data.marginString;
        //昨收
        if (!TextUtils.isEmpty(data.getLastClose()) && data.getDoubleLastClose() != 0) {
            this.lastClose = data.getLastClose();
        } else {
            this.lastClose = "--";
        }
        // Open and low are zero-checked by parsing the text with
        // StringNumberUtil.parseDoubleClean, whereas the other prices use the bean's own double
        // getters.
        if (!TextUtils.isEmpty(data.getOpen()) && StringNumberUtil.parseDoubleClean(data.getOpen()) != 0) {
            this.openPrice = data.getOpen();
        } else {
            this.openPrice = "--";
        }
        if (!TextUtils.isEmpty(data.getBuy()) && data.getDoubleBuy() != 0) {
            this.buyPrice = data.getBuy();
        } else {
            this.buyPrice = "--";
        }
        if (!TextUtils.isEmpty(data.getSell()) && data.getDoubleSell() != 0) {
            this.sellPrice = data.getSell();
        } else {
            this.sellPrice = "--";
        }
        if (!TextUtils.isEmpty(data.getNowPrice()) && data.getDoubleNowPrice() != 0) {
            this.nowPrice = data.getNowPrice();
        } else {
            this.nowPrice = "--";
        }
        if (!TextUtils.isEmpty(data.getTop()) && data.getDoubleTop() != 0) {
            this.highPrice = data.getTop();
        } else {
            this.highPrice = "--";
        }
        if (!TextUtils.isEmpty(data.getLow()) && StringNumberUtil.parseDoubleClean(data.getLow()) != 0) {
            this.lowPrice = data.getLow();
        } else {
            this.lowPrice = "--";
        }
        this.market = data.market;
        this.tradeType = data.trade_type;
        // Limit prices skip the empty-or-zero check, so they never get the "--" placeholder.
        this.limitDown = data.limitDown;
        this.limitUp = data.limitUp;
        if (!TextUtils.isEmpty(data.holdNum) && MathUtil.parseDoubleOrZero(data.holdNum) != 0) {
            this.holdNum = data.holdNum;
        } else {
            this.holdNum = "--";
        }
        this.digits = data.digits;
        // Copied unchecked; getChangeValue uses it as a fallback only when its parsed value is
        // non-zero.
        this.settlementPrice = data.getSettlementPrice();
        if (data.getMarginDouble() > 0) {
            this.marginState = 1; // 多头
        } else if (data.getMarginDouble() < 0) {
            this.marginState = 2; // 空头
        } else {
            this.marginState = 3;
        }

        // The remaining fields are copied as the bean gives them, with no placeholder
        // substitution.
        this.max52WeekPrice = data.getMax52Price();
        this.min52WeekPrice = data.getMin52Price();
        this.upPrice = data.getUpPrice();
        this.downPrice = data.getDownPrice();
        this.downPrice = data.getDownPrice();
        this.dealAmount = data.getDealMoney();
        this.dealVolume = data.getDealVol();
        this.maxHistoryPrice = data.getMaxHistoryPrice();
        this.minHistoryPrice = data.getMinHistoryPrice();
        this.trueHoldNum = data.getTrueHoldNum();
        this.maxYearPrice = data.getMaxYearPrice();
        this.minYearPrice = data.getMinYearPrice();
        this.spread = data.getSpread();
        this.incRange = data.getIncRange();
        this.isCh = data.getIsCH();
        this.showType = data.showType;
        this.dayIncrHoldNum = data.getDayIncrHoldNum();
        this.quoteId = data.id;
        this.yearToday = data.yearToday;
        this.monthToday = data.monthToday;
    }
}
