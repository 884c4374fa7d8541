/*
 * Holds one instrument's quote (prices, ranges, volumes, stock figures and display and navigation
 * flags), mostly as strings, and merges fresher copies of itself into an existing instance.
 * cloneTcpBean and cloneBean drop a source whose updatetime is lower or whose id differs.
 * cloneFloatBean checks only updatetime and takes the source's id, and cloneOtherBean copies
 * metadata with no check at all. Each accepted merge runs cloneStock. Numbers are parsed from the
 * string fields on demand by the getDouble* accessors. A fixed subset of fields moves through an
 * Android Parcel, and the Parcel constructor, writeToParcel and readFromParcel must keep the same
 * field order.
 */
package org.veltarel.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.netmodel.BaseModel;

/**
 * 行情独立出来的数据结构
 * 主要包含Tcp推送的行情字段
 */
public class QuotesBean extends BaseModel implements Cloneable {
    public static final String SH_INDEX_QID = "27100";
    public static final int TYPE_DEALERSHIP = 1;
    public static final int TYPE_MATCHMAKING = 2;


    /**
     * super(in) consumes the BaseModel part first; the fields after it are read in exactly the
     * order writeToParcel writes them, so any change must be made at the same position in all
     * three parcel methods. Fields not parcelled, such as tname, code, sellPair, exchanges, time
     * and the trade-layout flags, keep their declared initial values, because Java runs field
     * initializers after super(in) returns and before this body.
     */
    protected QuotesBean(Parcel in) {
        super(in);
        updatetime = in.readLong();
        id = in.readString();
        name = in.readString();
        buy = in.readString();
        sell = in.readString();
        top = in.readString();
        low = in.readString();
        open = in.readString();
        marginString = in.readString();
        mp = in.readString();
        color = in.readString();
        flag = in.readInt();
        // Booleans travel as a byte written as 1 or 0 and are read back with a != 0 test.
        checked = in.readByte() != 0;
        last_close = in.readString();
        digits = in.readInt();
        settlementPrice = in.readString();
        holdNum = in.readString();
        max52Price = in.readString();
        min52Price = in.readString();
        maxYearPrice = in.readString();
        minYearPrice = in.readString();
        maxHistoryPrice = in.readString();
        minHistoryPrice = in.readString();
        incRange = in.readString();
        spread = in.readString();
        upPrice = in.readString();
        downPrice = in.readString();
        dealVol = in.readString();
        trueHoldNum = in.readString();
        dealMoney = in.readString();
        dayIncrHoldNum = in.readString();
        isCH = in.readString();
        nowPrice = in.readString();
        yearToday = in.readString();
        monthToday = in.readString();
        totalMarketValue = in.readString();
        totalEquity = in.readString();
        circulationValue = in.readString();
        circulationStockValue = in.readString();
        peRatioTTM = in.readString();
        peRatioStatic = in.readString();
        peRatioDynamic = in.readString();
        pbRatio = in.readString();
        turnoverRate = in.readString();
        quantityRelativeRatio = in.readString();
        theCommittee = in.readString();
        rose = in.readString();
        fall = in.readString();
        flat = in.readString();
        showCode = in.readString();
        stockOpen = in.readByte() != 0;
        isStock = in.readString();
        stockType = in.readInt();
        exchangeId = in.readString();
    }

    /**
     * Required by the Android Parcelable contract: the framework calls createFromParcel to restore
     * a bean and newArray to size arrays, whose slots start null.
     */
    public static final Parcelable.Creator<QuotesBean> CREATOR = new Parcelable.Creator<QuotesBean>() {
        @Override
        public QuotesBean createFromParcel(Parcel in) {
            return new QuotesBean(in);
        }

        @Override
        public QuotesBean[] newArray(int size) {
            return new QuotesBean[size];
        }
    };

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    /**
     * Only a value of exactly 1 counts as true; 0 and any other value read as false.
     */
    public boolean isSecondMain() {
        return secMain == 1;
    }

    /**
     * Same rule as isSecondMain: only isLogin equal to 1 returns true, and needPhone applies it to
     * isPhone.
     */
    public boolean needLogin() {
        return isLogin == 1;
    }

    public boolean needPhone() {
        return isPhone == 1;
    }

    /**
     * Exact, case-sensitive match on the literal; calling equals on the constant means a null
     * action yields false instead of throwing.
     */
    public boolean isJump2H5() {
        return "HTML5".equals(action);
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockType() {
        return stockType;
    }

    public String getIsStock() {
        return isStock;
    }

    /**
     * Starts from the declared defaults: prices "0.0", stock figures "--", many strings empty, and
     * some, such as minPrice, isStock and exchangeId, null.
     */
    public QuotesBean() {
        super();
    }

    /**
     * Every clone method assigns these lists by reference, so after a merge the source and target
     * beans share the same list objects.
     */
    public ArrayList<TradeTransactionModel.CurFloatPrice> sellPair;
    public ArrayList<TradeTransactionModel.CurFloatPrice> buyPair;

    public String id = "";
    public String name = "";
    public String tname = "";//期货tname,用于longhubang

    /**
     * Prices keep the text as received and are parsed only when a getDouble* accessor is called,
     * so the displayed text is never reformatted here.
     */
    private String nowPrice = "0.0";//现价
    private String buy = "0.0";//买入价
    private String sell = "0.0";//卖出价
    /**
     * Stays -1 until a parcel or one of cloneTcpBean, cloneBean or cloneFloatBean supplies a
     * value.
     */
    public int digits = -1; //点位精度
    public int priceFlag = 0; //增益减标识，0 不变，1递增，-1递减
    private String settlementPrice = "0.0";//期货结算
    /**
     * Filled as text by the merges or through setMarginString(double), and read as a number by
     * getMarginDouble; getDoubleLastCloseOrSettlementPrice subtracts it from nowPrice.
     */
    public String marginString = "0";//涨跌
    public String mp = "0";//涨跌百分比
    public String dealVolume = "";//成交量 手

    private String top = "0.0";//最高
    private String low = "0.0";//最低

    public double point = 0;// 当前点位,上证指数点位
    public String pointStr = "";// 用于时间的刷新
    public int compare = 0;//证券最新价格比收盘价,-2(持平叉X),-1(下跌↓),0(持平),1(上涨↑),1(停牌-)

    /**
     * average and closePrice are touched only by their own setters and by dump; neither is
     * parcelled or copied by any clone method.
     */
    private String average = "0.0";
    private String open = "0.0";//开盘

    private String closePrice = "0.0";//收盘

    public String color = "#000000";//现价涨跌额百分比的颜色
    public int sellOrBuy = 0;// 买入或者卖出的状态,0 ,买入,1卖出
    public String floatOffset;// 浮动盈亏显示
    private String last_close = "0.0";//昨收
    /**
     * Acts as the version stamp for merges: cloneTcpBean, cloneBean and cloneFloatBean reject a
     * source with a lower updatetime, and adopt the source's value whenever they accept it.
     */
    public long updatetime;//tcp用于排序
    public String priceBuyOne = "0";//查一的买价
    public String priceSellOne = "0";//查一的卖价
    public String code = "";//查价使用的查询code
    /**
     * holdNum is parcelled and copied by all four clone paths, whereas dealVolume is neither
     * parcelled nor cloned.
     */
    public String holdNum = "";//持仓量，仓量

    private String max52Price = "";//52周最高
    private String min52Price = "";//52周最低
    private String maxYearPrice = "";//近一年最高
    private String minYearPrice = "";//近一年最低
    private String maxHistoryPrice = "";//历史最高
    private String minHistoryPrice = "";//历史最低
    private String incRange = "";//涨跌幅
    private String spread = "--";//点差,--表示无值

    private String upPrice = "";//涨停价
    private String downPrice = "";//跌停价
    private String dealVol = "";//成交量
    private String trueHoldNum = "";//实际持仓量
    private String dealMoney = "";//成交额
    private String dayIncrHoldNum = "";//日增仓

    /**
     * cloneStock replaces these wholesale, so a source that never received them carries its "--"
     * defaults and copies those over the current values.
     */
    private String totalMarketValue = "--";//总市值
    private String totalEquity = "--";//总股本
    private String circulationValue = "--";//流通市值
    private String circulationStockValue = "--";//流通股
    private String peRatioTTM = "--";//市盈TTM
    private String peRatioStatic = "--";//市盈(静)
    private String peRatioDynamic = "--";//市盈(动)
    private String pbRatio = "--";//市净率
    private String turnoverRate = "--";//换手率
    private String quantityRelativeRatio = "--";//量比
    private String theCommittee = "--";
    private String rose = "--";//上涨家数
    private String fall = "--";//下跌家数
    private String flat = "--";//平盘家数

    private String showCode = "--";//显示Code

    /**
     * Parcelled as an int, but merged only on the non-float path of cloneStock.
     */
    private int stockType;//股票种类

    private String isCH = "";//ch
    public String isBilateral = "";//双边

    public String minPrice;//现价页面后退的ID
    public String yearToday = "";//来源大宗交易，今日
    public String monthToday = "";//来源大宗交易，月今日
    public int needJJT;//0:不需要; 1:需要
    public int needLHB;//0:不需要; 1:需要

    /**
     * Copied by reference in cloneBean and cloneOtherBean only; TCP and float merges keep the
     * current lists.
     */
    public List<GetQuotesDetailModule.Exchanges> exchanges;
    public List<GetQuotesDetailModule.QuoteIndexList> quoteIndexList;
    public List<GetQuotesDetailModule.ButtonInfoList> buttonInfoList;
    public boolean stockOpen = false;//股市开关
    public String isStock;//是否股
    public String exchangeId;//交易所id

    public boolean islost;//从股转跳行情列表，或者缓存里取值，未找到 是否使用两边默认弹框
    /**
     * These permission and layout flags come over in cloneBean and cloneOtherBean; cloneTcpBean
     * and cloneFloatBean leave them unchanged.
     */
    public int hasTradeLayout;
    public int showType;//展示类型 0-暂无权限类型展示，1-有权限未开通类展示，2-交易展示 3-三期
    public int hasAnalysis;
    public int hasBBR;
    public int hasDefer;
    public int goldTrade;

    //合约
    public int oneHandWeight = 1;// 一手多少克
    public int tradeNumber;//交易参数数量
    public String gearDisplay = "0";//档位
    public String exchangeCode = "";//交易所标识码
    public int trade_type; // 交易类型 0:市价
    /**
     * Not copied by any clone method and not parcelled, so it holds only what is assigned directly
     * on this instance.
     */
    public GetQuotesDetailModule.DominantContract dominantContract;//主力合约
    public String needFutureStock;//是否提交期货购股
    /**
     * Assigned by reference in all four clone paths, so the merged beans share one detail object.
     */
    public SeaonDetailModule seasonDetail;//冬储肉详情
    public int isRelevanceVariety;//是否有关联品种

    /**
     * Writes the superclass part first, then this class's fields in a fixed order mirrored by the
     * Parcel constructor and readFromParcel; a reader that skips or swaps one entry shifts every
     * later value into the wrong field. Only a subset is written, so the depth lists, navigation
     * fields and trade flags do not survive a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(updatetime);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(buy);
        dest.writeString(sell);
        dest.writeString(top);
        dest.writeString(low);
        dest.writeString(open);
        dest.writeString(marginString);
        dest.writeString(mp);
        dest.writeString(color);
        dest.writeInt(flag);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(last_close);
        dest.writeInt(digits);
        dest.writeString(settlementPrice);
        dest.writeString(holdNum);
        dest.writeString(max52Price);
        dest.writeString(min52Price);
        dest.writeString(maxYearPrice);
        dest.writeString(minYearPrice);
        dest.writeString(maxHistoryPrice);
        dest.writeString(minHistoryPrice);
        dest.writeString(incRange);
        dest.writeString(spread);
        dest.writeString(upPrice);
        dest.writeString(downPrice);
        dest.writeString(dealVol);
        dest.writeString(trueHoldNum);
        dest.writeString(dealMoney);
        dest.writeString(dayIncrHoldNum);
        dest.writeString(isCH);
        dest.writeString(nowPrice);
        dest.writeString(yearToday);
        dest.writeString(monthToday);
        dest.writeString(totalMarketValue);
        dest.writeString(totalEquity);
        dest.writeString(circulationValue);
        dest.writeString(circulationStockValue);
        dest.writeString(peRatioTTM);
        dest.writeString(peRatioStatic);
        dest.writeString(peRatioDynamic);
        dest.writeString(pbRatio);
        dest.writeString(turnoverRate);
        dest.writeString(quantityRelativeRatio);
        dest.writeString(theCommittee);
        dest.writeString(rose);
        dest.writeString(fall);
        dest.writeString(flat);
        dest.writeString(showCode);
        dest.writeByte((byte) (stockOpen ? 1 : 0));
        dest.writeString(isStock);
        dest.writeInt(stockType);
        dest.writeString(exchangeId);
    }

    public void setCompare(int compare) {
        this.compare = compare;
    }

    public int getCompare() {
        return compare;
    }

    public void setSellOrBuy(int sellOrBuy) {
        this.sellOrBuy = sellOrBuy;
    }

    public int getSellOrBuy() {
        return sellOrBuy;
    }

    public void setFloatOffset(String floatOffset) {
        this.floatOffset = floatOffset;
    }

    public String getFloatOffset() {
        return floatOffset;
    }

    /**
     * floatOffset has no initial value, so until setFloatOffset runs the text handed to the parser
     * is null.
     */
    public double getDoubleFloatOffset() {
        return StringNumberUtil.parseDoubleClean(floatOffset);
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public double getPoint() {
        return point;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    /**
     * Uses MathUtil.parseDoubleOrZero, not the StringNumberUtil parser the price accessors use.
     */
    public double getMarginDouble() {
        return MathUtil.parseDoubleOrZero(marginString);
    }

    /**
     * Stores Java's text form of the double: 2.5 becomes "2.5" and -3 becomes "-3.0", which
     * getMarginDouble parses back.
     */
    public void setMarginString(double marginString) {
        this.marginString = String.valueOf(marginString);
    }

    public String getMarginString() {
        return marginString;
    }

    public int getPriceFlag() {
        return priceFlag;
    }

    public void setPriceFlag(int priceFlag) {
        this.priceFlag = priceFlag;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public double getDoubleSettlementPrice(){
        return StringNumberUtil.parseDoubleClean(settlementPrice);
    }

    public String getBuy() {
        return buy;
    }

    /**
     * Each getDouble* accessor reparses its string on every call and caches nothing, so changes
     * made through setters or merges show up at once.
     */
    public double getDoubleBuy() {
        return StringNumberUtil.parseDoubleClean(buy);
    }

    public double getDoubleOpen() {
        return StringNumberUtil.parseDoubleClean(open);
    }

    public double getDoubleLow() {
        return StringNumberUtil.parseDoubleClean(low);
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getSell() {
        return sell;
    }

    public double getDoubleSell() {
        return StringNumberUtil.parseDoubleClean(sell);
    }

    public double getDoubleNowPrice(){
        return StringNumberUtil.parseDoubleClean(nowPrice);
    }

    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getTop() {
        return top;
    }

    public double getDoubleTop(){
        return StringNumberUtil.parseDoubleClean(top);
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setMarginPercent(String marginPercent) {
        this.mp = marginPercent;
    }

    public String getMarginPercent() {
        return mp;
    }

    /**
     * Strips every percent sign before parsing: "-1.25%" becomes "-1.25" and yields -1.25. mp must
     * not be null, since replace is called on it directly.
     */
    public double getMarginPercentDouble() {
        return MathUtil.parseDoubleOrZero(mp.replace("%",""));
    }

    public String getLastClose() {
        return last_close;
    }

    /**
     * Picks the field by instrument: when AppUtils.isSpecialType(id) reports true it returns the
     * settlement price string, otherwise the previous close. The value is returned as stored, with
     * no check for emptiness.
     */
    public String getLastCloseOrSettlementPrice() {
        if (AppUtils.isSpecialType(id)) {
            return getSettlementPrice();
        }
        return getLastClose();
    }

    /**
     * Derives the reference price as nowPrice minus marginString, e.g. 105.5 - 2.5 = 103.0. Only
     * when that difference is exactly 0.0 does it fall back, first to a non-zero settlementPrice
     * and then to a non-zero last_close; with nowPrice "0.0", margin "0" and settlement "98" the
     * result is 98. If both fallbacks are zero, 0.0 is returned. It does not consult
     * AppUtils.isSpecialType.
     */
    public double getDoubleLastCloseOrSettlementPrice() {
        double last_close = getDoubleNowPrice() -getMarginDouble();
        // Exact comparison: any non-zero remainder from the floating-point subtraction skips both
        // fallbacks.
        if(last_close == 0.0d){
            if(getDoubleSettlementPrice() != 0){
                last_close = getDoubleSettlementPrice();
            }else if(getDoubleLastClose() != 0) {
                //其他情况取getLastClose
                last_close = getDoubleLastClose();
            }
        }

        return last_close;
    }

    public void setLastClose(String last_close) {
        this.last_close = last_close;
    }

    public double getDoubleLastClose() {
        return StringNumberUtil.parseDoubleClean(last_close);
    }

    /**
     * Maps onto the time field, which is neither parcelled nor copied by any clone method.
     */
    public void setTimestamp(String time) {
        this.time = time;
    }

    public String getTimestamp() {
        return time;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public String getDealMoney() {
        return dealMoney;
    }

    public void setDayIncrHoldNum(String dayIncrHoldNum) {
        this.dayIncrHoldNum = dayIncrHoldNum;
    }

    public String getDayIncrHoldNum() {
        return dayIncrHoldNum;
    }

    public double getDoubleDealMoney(){
        return StringNumberUtil.parseDoubleClean(dealMoney);
    }

    public void setDealVolume(String dealVolume) {
        this.dealVolume = dealVolume;
    }

    public String getDealVolume() {
        return dealVolume;
    }

    public double getDoubleDealVolume(){
        return StringNumberUtil.parseDoubleClean(dealVol);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getIsCH() {
        return isCH;
    }

    public void setIsCH(String isCH) {
        this.isCH = isCH;
    }

    public void setIsBilateral(String isBilateral) {
        this.isBilateral = isBilateral;
    }

    public String getIsBilateral() {
        return isBilateral;
    }

    /**
     * @param quotesBean 被复制的对象
     *                   <p>
     *                   功能描述:QuotesBean 复制Tcp补充数据
     */
    public void cloneTcpBean(QuotesBean quotesBean) {
        //如果最新的时间戳是小的数据,抛弃
        if (quotesBean.updatetime < this.updatetime ||
                !TextUtils.equals(this.id, quotesBean.id)) {
            // The source is rejected when its updatetime is lower than ours or its id differs;
            // TextUtils.equals treats two nulls as equal. An equal stamp passes, so with current
            // 1000 an update at 999 is logged and dropped while one at 1000 is merged.
            LogUtils.debug("Tcp quotesBean updateTime error........" + quotesBean.updatetime,
                    "脏数据:" + this.updatetime);
            return;
        }

        this.code = quotesBean.code;
        this.name = quotesBean.name;

        this.buy = quotesBean.buy;
        this.sell = quotesBean.sell;
        this.nowPrice = quotesBean.nowPrice;

        this.top = quotesBean.top;
        this.low = quotesBean.low;

        this.open = quotesBean.open;
        this.marginString = quotesBean.marginString;
        this.mp = quotesBean.mp;

        this.color = quotesBean.color;
        // Taking the source's stamp here makes it the floor for the next merge check.
        this.updatetime = quotesBean.updatetime;
        this.flag = quotesBean.flag;
        this.last_close = quotesBean.last_close;

        //获取买卖五档
        this.sellPair = quotesBean.sellPair;
        this.buyPair = quotesBean.buyPair;


        this.digits = quotesBean.digits;
        this.settlementPrice = quotesBean.settlementPrice;
        this.holdNum = quotesBean.holdNum;
        this.code = quotesBean.code;
        this.max52Price = quotesBean.max52Price;
        this.min52Price = quotesBean.min52Price;
        this.maxYearPrice = quotesBean.maxYearPrice;
        this.minYearPrice = quotesBean.minYearPrice;
        this.maxHistoryPrice = quotesBean.maxHistoryPrice;
        this.minHistoryPrice = quotesBean.minHistoryPrice;
        this.incRange = quotesBean.incRange;
        this.spread = quotesBean.spread;
        this.upPrice = quotesBean.upPrice;
        this.downPrice = quotesBean.downPrice;
        this.dealVol = quotesBean.dealVol;
        this.trueHoldNum = quotesBean.trueHoldNum;
        this.dealMoney = quotesBean.dealMoney;
        this.dayIncrHoldNum = quotesBean.dayIncrHoldNum;

        this.nowPrice = quotesBean.nowPrice;
        // Keeps the current minPrice when the incoming one is null or empty, so a push without it
        // does not erase a value set by a fuller update.
        if(!TextUtils.isEmpty(quotesBean.minPrice)){
            this.minPrice = quotesBean.minPrice;
        }
        this.yearToday = quotesBean.yearToday;
        this.monthToday = quotesBean.monthToday;

        this.needJJT = quotesBean.needJJT;
        this.needLHB = quotesBean.needLHB;
        this.seasonDetail = quotesBean.seasonDetail;
        this.isRelevanceVariety = quotesBean.isRelevanceVariety;
        this.needFutureStock = quotesBean.needFutureStock;

        //股市
        cloneStock(quotesBean, true);
        // cloneStock ran just before in float mode, refreshing the stock figures and open but
        // keeping stockType, showCode and stockOpen; latestFiveDayMp is then taken from the source
        // unconditionally.
        this.latestFiveDayMp = quotesBean.latestFiveDayMp;
    }

    /**
     * 功能描述:QuotesBean 复制缓存数据
     *
     * @param quotesBean
     */
    public void cloneCachBean(QuotesBean quotesBean) {
        // id is copied before delegating, so the id comparison in cloneBean always matches and
        // only the updatetime test can reject the source. These four assignments run before that
        // test, so id, oneHandWeight, isCH and isBilateral change even when cloneBean drops the
        // rest as stale; cloneBean itself copies none of the last three.
        this.id = quotesBean.id;
        this.oneHandWeight = quotesBean.oneHandWeight;
        this.isCH = quotesBean.isCH;
        this.isBilateral = quotesBean.isBilateral;

        cloneBean(quotesBean);

    }

    /**
     * 功能描述:QuotesBean 复制请求返回全量数据
     *
     * @param quotesBean
     */
    public void cloneBean(QuotesBean quotesBean) {
        //如果最新的时间戳是小的数据,抛弃
        if (quotesBean.updatetime < this.updatetime ||
                !TextUtils.equals(this.id, quotesBean.id)) {
            // Same stamp and id guard as cloneTcpBean; when it fires, nothing below runs and only
            // a debug line is logged.
            LogUtils.debug("Tcp quotesBean updateTime error........" + quotesBean.updatetime,
                    "脏数据:" + this.updatetime);
            return;
        }

        this.code = quotesBean.code;
        this.name = quotesBean.name;

        this.buy = quotesBean.buy;
        this.sell = quotesBean.sell;
        this.nowPrice = quotesBean.nowPrice;

        this.top = quotesBean.top;
        this.low = quotesBean.low;

        this.open = quotesBean.open;
        this.marginString = quotesBean.marginString;
        this.mp = quotesBean.mp;

        this.color = quotesBean.color;
        this.updatetime = quotesBean.updatetime;
        this.flag = quotesBean.flag;
        this.last_close = quotesBean.last_close;

        //获取买卖五档
        this.sellPair = quotesBean.sellPair;
        this.buyPair = quotesBean.buyPair;

        this.digits = quotesBean.digits;
        this.settlementPrice = quotesBean.settlementPrice;
        this.holdNum = quotesBean.holdNum;
        // Unlike the TCP merge, this full copy also takes the permission and layout flags, the
        // contract fields and the exchange, index and button lists.
        this.hasTradeLayout = quotesBean.hasTradeLayout;
        this.showType = quotesBean.showType;
        this.hasAnalysis = quotesBean.hasAnalysis;
        this.hasBBR = quotesBean.hasBBR;
        this.goldTrade = quotesBean.goldTrade;
        this.hasDefer = quotesBean.hasDefer;

        //合约
        this.code = quotesBean.code;
        this.exchangeCode = quotesBean.exchangeCode;
        this.tradeNumber = quotesBean.tradeNumber;
        this.gearDisplay = quotesBean.gearDisplay;
        this.exchanges = quotesBean.exchanges;
        this.quoteIndexList = quotesBean.quoteIndexList;
        this.buttonInfoList = quotesBean.buttonInfoList;
        this.max52Price = quotesBean.max52Price;
        this.min52Price = quotesBean.min52Price;
        this.maxYearPrice = quotesBean.maxYearPrice;
        this.minYearPrice = quotesBean.minYearPrice;
        this.maxHistoryPrice = quotesBean.maxHistoryPrice;
        this.minHistoryPrice = quotesBean.minHistoryPrice;
        this.incRange = quotesBean.incRange;
        this.spread = quotesBean.spread;
        this.upPrice = quotesBean.upPrice;
        this.downPrice = quotesBean.downPrice;
        this.dealVol = quotesBean.dealVol;
        this.trueHoldNum = quotesBean.trueHoldNum;
        this.dealMoney = quotesBean.dealMoney;
        this.dayIncrHoldNum = quotesBean.dayIncrHoldNum;

        this.nowPrice = quotesBean.nowPrice;
        // minPrice is copied even when null or empty, unlike in cloneTcpBean.
        this.minPrice = quotesBean.minPrice;
        this.yearToday = quotesBean.yearToday;
        this.monthToday = quotesBean.monthToday;

        this.needLHB = quotesBean.needLHB;
        this.needJJT = quotesBean.needJJT;
        this.seasonDetail = quotesBean.seasonDetail;
        this.isRelevanceVariety = quotesBean.isRelevanceVariety;
        this.needFutureStock = quotesBean.needFutureStock;

        //股市
        cloneStock(quotesBean, false);
        // cloneStock ran in non-float mode just before, so stockType, showCode and stockOpen were
        // also taken from the source.
        this.latestFiveDayMp = quotesBean.latestFiveDayMp;
    }

    /**
     * @param quotesBean 被复制的对象
     *                   <p>
     *                   功能描述:QuotesBean 复制TCP float行情数据
     */
    public void cloneFloatBean(QuotesBean quotesBean) {
        //如果最新的时间戳是小的数据,抛弃
        if (quotesBean.updatetime < this.updatetime) {
            // Only a lower updatetime rejects the source here; an equal or newer stamp passes
            // whatever its id.
            LogUtils.debug("Tcp quotesBean updateTime error........" + quotesBean.updatetime,
                    "脏数据:" + this.updatetime);
            return;
        }

        // The id is adopted from the source, so after this call the bean stands for the source's
        // instrument even if it held another id before.
        this.id =quotesBean.id;
        this.code = quotesBean.code;
        this.name = quotesBean.name;

        this.buy = quotesBean.buy;
        this.sell = quotesBean.sell;
        this.nowPrice = quotesBean.nowPrice;

        this.top = quotesBean.top;
        this.low = quotesBean.low;

        this.open = quotesBean.open;
        this.marginString = quotesBean.marginString;
        this.mp = quotesBean.mp;

        this.color = quotesBean.color;
        this.updatetime = quotesBean.updatetime;
        this.flag = quotesBean.flag;
        this.last_close = quotesBean.last_close;

        //获取买卖五档
        this.sellPair = quotesBean.sellPair;
        this.buyPair = quotesBean.buyPair;

        this.digits = quotesBean.digits;
        this.settlementPrice = quotesBean.settlementPrice;
        this.holdNum = quotesBean.holdNum;
        this.code = quotesBean.code;
        this.needJJT = quotesBean.needJJT;
        this.needLHB = quotesBean.needLHB;
        this.needFutureStock = quotesBean.needFutureStock;

        this.max52Price = quotesBean.max52Price;
        this.min52Price = quotesBean.min52Price;
        this.maxYearPrice = quotesBean.maxYearPrice;
        this.minYearPrice = quotesBean.minYearPrice;
        this.maxHistoryPrice = quotesBean.maxHistoryPrice;
        this.minHistoryPrice = quotesBean.minHistoryPrice;
        this.incRange = quotesBean.incRange;
        this.spread = quotesBean.spread;
        this.upPrice = quotesBean.upPrice;
        this.downPrice = quotesBean.downPrice;

        // dealVol, yearToday, monthToday and latestFiveDayMp are not copied in this path and keep
        // their previous values.
        this.trueHoldNum = quotesBean.trueHoldNum;
        this.dealMoney = quotesBean.dealMoney;
        this.dayIncrHoldNum = quotesBean.dayIncrHoldNum;

        // isCH and isBilateral are taken here, fields that cloneTcpBean and cloneBean leave
        // unchanged.
        this.isCH = quotesBean.isCH;
        this.isBilateral = quotesBean.isBilateral;
        this.nowPrice = quotesBean.nowPrice;
        this.minPrice = quotesBean.minPrice;
        this.seasonDetail = quotesBean.seasonDetail;
        this.isRelevanceVariety = quotesBean.isRelevanceVariety;
        //股市
        cloneStock(quotesBean, true);
    }

    /**
     * 功能描述:QuotesBean 复制其他数据
     *
     * @param quotesBean
     */
    public void cloneOtherBean(QuotesBean quotesBean) {
        // Runs with no stamp or id check and leaves updatetime and the live prices (buy, sell,
        // nowPrice, top, low) alone. It copies market metadata, navigation fields, trade flags and
        // lists instead; the cloneStock call at the end still overwrites open and the stock
        // figures.
        this.market = quotesBean.market;
        this.limitDown = quotesBean.limitDown;
        this.limitUp = quotesBean.limitUp;
        this.name_short = quotesBean.name_short;
        this.tradeable = quotesBean.tradeable;
        this.trade_type = quotesBean.trade_type;
        this.exchangeCode = quotesBean.exchangeCode;
        this.exchange_name = quotesBean.exchange_name;
        this.typeName = quotesBean.typeName;
        this.type = quotesBean.type;
        this.isLogin = quotesBean.isLogin;
        this.isPhone = quotesBean.isPhone;
        this.action = quotesBean.action;
        this.url = quotesBean.url;

        //获取买卖五档
        this.sellPair = quotesBean.sellPair;
        this.buyPair = quotesBean.buyPair;

        this.holdNum = quotesBean.holdNum;

        this.hasTradeLayout = quotesBean.hasTradeLayout;
        this.showType = quotesBean.showType;
        this.hasAnalysis = quotesBean.hasAnalysis;
        this.hasBBR = quotesBean.hasBBR;
        this.goldTrade = quotesBean.goldTrade;
        this.hasDefer = quotesBean.hasDefer;
        //合约
        this.code = quotesBean.code;
        this.tradeNumber = quotesBean.tradeNumber;
        this.gearDisplay = quotesBean.gearDisplay;
        this.exchanges = quotesBean.exchanges;
        this.quoteIndexList = quotesBean.quoteIndexList;
        this.buttonInfoList = quotesBean.buttonInfoList;

        this.isCH = quotesBean.isCH;
        this.isBilateral = quotesBean.isBilateral;
        this.minPrice = quotesBean.minPrice;
        this.yearToday = quotesBean.yearToday;
        this.monthToday = quotesBean.monthToday;

        this.needLHB = quotesBean.needLHB;
        this.needJJT = quotesBean.needJJT;
        this.needFutureStock = quotesBean.needFutureStock;
        this.seasonDetail = quotesBean.seasonDetail;
        this.isRelevanceVariety = quotesBean.isRelevanceVariety;
        this.latestFiveDayMp = quotesBean.latestFiveDayMp;
        //股市
        cloneStock(quotesBean, false);
    }


    /**
     * @param quotesBean
     * @param isFloat    是否floatBean
     */
    private void cloneStock(QuotesBean quotesBean, boolean isFloat) {
        // Each stock figure is copied as is through the source's getters, so "--" or null in the
        // source replaces the current value.
        this.totalMarketValue = quotesBean.getTotalMarketValue();
        this.totalEquity = quotesBean.getTotalEquity();
        this.circulationValue = quotesBean.getCirculationValue();
        this.circulationStockValue = quotesBean.getCirculationStockValue();
        this.peRatioTTM = quotesBean.getPeRatioTTM();
        this.peRatioDynamic = quotesBean.getPeRatioDynamic();
        this.peRatioStatic = quotesBean.getPeRatioStatic();
        this.pbRatio = quotesBean.getPbRatio();
        this.turnoverRate = quotesBean.getTurnoverRate();
        this.quantityRelativeRatio = quotesBean.getQuantityRelativeRatio();
        this.theCommittee = quotesBean.getTheCommittee();
        this.rose = quotesBean.getRose();
        this.fall = quotesBean.getFall();
        this.flat = quotesBean.getFlat();
        // isFloat true, from cloneTcpBean and cloneFloatBean, keeps this bean's stockType,
        // showCode and stockOpen; false, from cloneBean and cloneOtherBean, takes them from the
        // source.
        if(!isFloat){
            this.stockType = quotesBean.getStockType();
            this.showCode = quotesBean.getShowCode();
            this.stockOpen = quotesBean.stockOpen;
        }
        // open is set here as well as in the callers that copy it, which is how cloneOtherBean
        // also refreshes the open price.
        this.open = quotesBean.getOpen();

        //有些字段可能是自定义的有特殊情况
        cloneStockCustom(quotesBean);
    }

    /**
     * @param quotesBean 有些字段可能是自定义的有特殊情况在这里处理
     */
    private void cloneStockCustom(QuotesBean quotesBean) {
        // TextUtils.isEmpty is true for both null and "", so a source lacking isStock or
        // exchangeId keeps this bean's current values; only setExchangeId or direct assignment can
        // clear them.
        if (!TextUtils.isEmpty(quotesBean.isStock)) {
            this.isStock = quotesBean.isStock;
        }
        if (!TextUtils.isEmpty(quotesBean.getExchangeId())) {
            this.exchangeId = quotesBean.getExchangeId();
        }
    }

    public String getMax52Price() {
        return max52Price;
    }

    public void setMax52Price(String max52Price) {
        this.max52Price = max52Price;
    }

    public String getMin52Price() {
        return min52Price;
    }

    public void setMin52Price(String min52Price) {
        this.min52Price = min52Price;
    }

    public String getMaxYearPrice() {
        return maxYearPrice;
    }

    public void setMaxYearPrice(String maxYearPrice) {
        this.maxYearPrice = maxYearPrice;
    }

    public String getMinYearPrice() {
        return minYearPrice;
    }

    public void setMinYearPrice(String minYearPrice) {
        this.minYearPrice = minYearPrice;
    }

    public String getMaxHistoryPrice() {
        return maxHistoryPrice;
    }

    public void setMaxHistoryPrice(String maxHistoryPrice) {
        this.maxHistoryPrice = maxHistoryPrice;
    }

    public String getMinHistoryPrice() {
        return minHistoryPrice;
    }

    public void setMinHistoryPrice(String minHistoryPrice) {
        this.minHistoryPrice = minHistoryPrice;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }

    public String getTotalEquity() {
        return totalEquity;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public String getCirculationValue() {
        return circulationValue;
    }

    public String getCirculationStockValue() {
        return circulationStockValue;
    }

    public String getPeRatioTTM() {
        return peRatioTTM;
    }

    public String getPeRatioDynamic() {
        return peRatioDynamic;
    }

    public String getPeRatioStatic() {
        return peRatioStatic;
    }

    public String getPbRatio() {
        return pbRatio;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public String getQuantityRelativeRatio() {
        return quantityRelativeRatio;
    }

    public String getTheCommittee() {
        return theCommittee;
    }

    public String getRose() {
        return rose;
    }

    public String getFall() {
        return fall;
    }

    public String getFlat() {
        return flat;
    }

    public String getIncRange() {
        return incRange;
    }

    public void setIncRange(String incRange) {
        this.incRange = incRange;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public void setDealVol(String dealVol) {
        this.dealVol = dealVol;
    }

    public String getDealVol() {
        return dealVol;
    }

    public String getTrueHoldNum() {
        return trueHoldNum;
    }

    public void setTrueHoldNum(String trueHoldNum) {
        this.trueHoldNum = trueHoldNum;
    }


    /**
     * 功能描述:打印全部日志
     */
    public void dump() {
        // The whole string is concatenated before LogUtils.verbose is called, so its cost is paid
        // on every call whatever the log level. The stock figures, isStock, exchangeId, stockType,
        // showCode and latestFiveDayMp are not part of the output.
        LogUtils.verbose("quotes_debug", "QuoteBean = " + "QuotesBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", tname='" + tname + '\'' +
                ", nowPrice='" + nowPrice + '\'' +
                ", buy='" + buy + '\'' +
                ", sell='" + sell + '\'' +
                ", settlementPrice='" + settlementPrice + '\'' +
                ", top='" + top + '\'' +
                ", low='" + low + '\'' +
                ", average='" + average + '\'' +
                ", open='" + open + '\'' +
                ", closePrice='" + closePrice + '\'' +
                ", last_close='" + last_close + '\'' +
                ", max52Price='" + max52Price + '\'' +
                ", min52Price='" + min52Price + '\'' +
                ", maxYearPrice='" + maxYearPrice + '\'' +
                ", minYearPrice='" + minYearPrice + '\'' +
                ", maxHistoryPrice='" + maxHistoryPrice + '\'' +
                ", minHistoryPrice='" + minHistoryPrice + '\'' +
                ", incRange='" + incRange + '\'' +
                ", spread='" + spread + '\'' +
                ", upPrice='" + upPrice + '\'' +
                ", downPrice='" + downPrice + '\'' +
                ", dealVol='" + dealVol + '\'' +
                ", trueHoldNum='" + trueHoldNum + '\'' +
                ", dealMoney='" + dealMoney + '\'' +
                ", dayIncrHoldNum='" + dayIncrHoldNum + '\'' +
                ", isCH='" + isCH + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", isBilateral='" + isBilateral + '\'' +
                ", needJJT=" + needJJT +
                ", needLHB=" + needLHB +
                ", exchanges=" + exchanges +
                ", quoteIndexList=" + quoteIndexList +
                ", buttonInfoList=" + buttonInfoList +
                ", islost=" + islost +
                ", digits=" + digits +
                ", priceFlag=" + priceFlag +
                ", marginString='" + marginString + '\'' +
                ", mp='" + mp + '\'' +
                ", dealVolume='" + dealVolume + '\'' +
                ", time='" + time + '\'' +
                ", point=" + point +
                ", compare=" + compare +
                ", color='" + color + '\'' +
                ", sellOrBuy=" + sellOrBuy +
                ", floatOffset=" + floatOffset +
                ", updatetime=" + updatetime +
                ", priceBuyOne='" + priceBuyOne + '\'' +
                ", priceSellOne='" + priceSellOne + '\'' +
                ", code='" + code + '\'' +
                ", holdNum='" + holdNum + '\'' +
                ", tradeable=" + tradeable +
                ", hasBBR=" + hasBBR +
                ", hasTradeLayout=" + hasTradeLayout +
                ", showType=" + showType +
                ", hasAnalysis=" + hasAnalysis +
                ", hasDefer=" + hasDefer +
                ", goldTrade=" + goldTrade +
                ", oneHandWeight=" + oneHandWeight +
                ", tradeNumber=" + tradeNumber +
                ", gearDisplay='" + gearDisplay + '\'' +
                ", trade_type=" + trade_type +
                ", exchangeCode='" + exchangeCode + '\'' +
                ", market='" + market + '\'' +
                ", name_short='" + name_short + '\'' +
                ", exchange_name='" + exchange_name + '\'' +
                ", typeName='" + typeName + '\'' +
                ", limitUp='" + limitUp + '\'' +
                ", limitDown='" + limitDown + '\'' +
                ", remark='" + remark + '\'' +
                ", isTop=" + isTop +
                ", action='" + action + '\'' +
                ", isLogin=" + isLogin +
                ", isPhone=" + isPhone +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", itemType=" + itemType +
                ", needToastTips=" + needToastTips +
                ", sellPair=" + sellPair +
                ", buyPair=" + buyPair +
                ", boa=" + boa +
                ", zdboa=" + zdboa +
                ", qid='" + qid + '\'' +
                ", seasonDetail=" + seasonDetail +
                ", isRelevanceVariety=" + isRelevanceVariety +
                ", checked=" + checked +
                ", pktype=" + pktype +
                ", isDominantContract=" + isDominantContract +
                ", remind_id='" + remind_id + '\'' +
                ", yearToday='" + yearToday + '\'' +
                ", monthToday='" + monthToday + '\'' +
                ", flag=" + flag +
                '}');
    }

    //-------------------------------实体类字段-----------------------------------------------
    public String market = "";
    /**
     * market, the limit prices, name_short, exchange_name, typeName and type are copied only by
     * cloneOtherBean and are not parcelled.
     */
    public String limitDown = "0";
    public String limitUp = "0";

    public String name_short = "";
    public String time;
    public String exchange_name = "";
    public String typeName = "";
    public int isDominantContract;
    public int isMainContinuous;
    public String remind_id = "";

    public int tradeable;//0 不可以交易 1可以交易
    public String remark = "";
    public boolean isTop;
    /**
     * isJump2H5 reads action; cloneOtherBean is the only clone path that copies action, url,
     * isLogin and isPhone.
     */
    public String action = ""; //type= H5 action 用于拼接url
    public String url = ""; //action=HTML5 用于拼接url
    public int isLogin; // 1  跳转要登录
    public int isPhone; // 1  要是手机号码
    /**
     * flag is parcelled and copied by cloneTcpBean, cloneBean and cloneFloatBean, whereas
     * priceFlag is touched by none of them.
     */
    public int flag; // 涨跌标识  0不变 1上涨 -1下跌
    public String type = "";// 品种类别

    public int itemType; // 单个的type ,展示直盘
    public String latestFiveDayMp = "";// 最新5天涨跌幅
    public boolean needToastTips;// 展示直盘使用,如果股票价格都是暂未开盘,要显示提示
    /**
     * boa and zdboa start as empty lists rather than null and are neither copied by a clone method
     * nor parcelled.
     */
    public ArrayList<TradeTransactionModel.CurFloatPrice> boa = new ArrayList<>();
    public ArrayList<TradeTransactionModel.CurFloatPrice> zdboa = new ArrayList<>();
    public String icon = "";

    public int pktype;
    /**
     * One of the two booleans carried through the Parcel, so selection state survives a round
     * trip.
     */
    public boolean checked; // 是否被选中  item使用  可能被滤掉  简化结构使用boolean
    public String secJumpId = "";
    public boolean isLastContent;//是否是最后一个模板（二级主营）
    public boolean isFromHttp;// 是否Http请求获取,手动加入的exchangeCode不包含在其中,需要特殊处理
    public String qid = "";//查找二级主营的id
    public int secMain;//是否存在二级主营标示

    /**
     * Two categories derived from stockType by getQuoteType; no QuoteType value is stored on the
     * bean.
     */
    public enum QuoteType {
        NORMAL,
        STOCK;
    }

    /**
     * stockType 1 maps to STOCK; 0 and any other value, such as 2 or -1, fall to NORMAL.
     */
    public QuoteType getQuoteType() {
        switch (stockType) {
            case 0:
                return QuoteType.NORMAL;
            case 1:
                return QuoteType.STOCK;
            default:
                return QuoteType.NORMAL;
        }
    }

    /**
     * Returning 0 declares that the parcelled data holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing bean, reading from updatetime onward in the order writeToParcel writes
     * this class's fields. A field added to writeToParcel must be added here and to the Parcel
     * constructor at the same position.
     */
    public void readFromParcel(Parcel in) {
        this.updatetime = in.readLong();
        this.id = in.readString();
        this.name = in.readString();
        this.buy = in.readString();
        this.sell = in.readString();
        this.top = in.readString();
        this.low = in.readString();
        this.open = in.readString();
        this.marginString = in.readString();
        this.mp = in.readString();
        this.color = in.readString();
        this.flag = in.readInt();
        this.checked = in.readByte() != 0;
        this.last_close = in.readString();
        this.digits = in.readInt();
        this.settlementPrice = in.readString();
        this.holdNum = in.readString();
        this.max52Price = in.readString();
        this.min52Price = in.readString();
        this.maxYearPrice = in.readString();
        this.minYearPrice = in.readString();
        this.maxHistoryPrice = in.readString();
        this.minHistoryPrice = in.readString();
        this.incRange = in.readString();
        this.spread = in.readString();
        this.upPrice = in.readString();
        this.downPrice = in.readString();
        this.dealVol = in.readString();
        this.trueHoldNum = in.readString();
        this.dealMoney = in.readString();
        this.dayIncrHoldNum = in.readString();
        this.isCH = in.readString();
        this.nowPrice = in.readString();
        this.yearToday = in.readString();
        this.monthToday = in.readString();

        this.totalMarketValue = in.readString();
        this.totalEquity = in.readString();
        this.circulationValue = in.readString();
        this.circulationStockValue = in.readString();
        this.peRatioTTM = in.readString();
        this.peRatioStatic = in.readString();
        this.peRatioDynamic = in.readString();
        this.pbRatio = in.readString();
        this.turnoverRate = in.readString();
        this.quantityRelativeRatio = in.readString();
        this.theCommittee = in.readString();
        this.rose = in.readString();
        this.fall = in.readString();
        this.flat = in.readString();
        this.showCode = in.readString();
        this.stockOpen = in.readBoolean();
        this.isStock = in.readString();
        this.stockType = in.readInt();
        this.exchangeId = in.readString();
    }

}
