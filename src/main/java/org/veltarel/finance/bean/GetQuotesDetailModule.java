/*
 * Holds a quote's detail data in nested entity classes for market, type, indices, buttons,
 * exchanges and the dominant contract, plus many int and string flags. Gson's SerializedName maps
 * JSON keys onto differently named fields in TypeEntity. The attached-quote data is private and
 * reaches callers only through getAttachedQuoteInfo.
 */
package org.veltarel.finance.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.tag.GroupTagModule;
import org.veltarel.netmodel.BaseModel;

public class GetQuotesDetailModule extends BaseModel {
    public DominantContract dominantContract;

    public StockDetailModel stockDetail;//美股用 

    public MarketEntity market;

    public TypeEntity type;

    public String minPrice;

    public List<QuoteIndexList> quoteIndexList;

    public List<ButtonInfoList> buttonInfoList;

    public QuotesBean quotes;

    public List<Exchanges> exchanges;

    public int isHaveAdvertise;
    //是否有主力连续
    public int isMainContinuous;


    public int tradeStatus;

    public int isTrade;

//    需要期货指数成份股
    public String needFutureStock;

    public int stockType;

    public ArrayList<GroupTagModule> tags;

    public int oneHandWeight = 1;

    public boolean stockOpen;

    /**
     * 首页按钮信息 0 默认 1 行情 2 交易 3研报
     */
    public int showType;

    public int tradeNumber;

    //1 需要 0 不需要
    //判断是详情还是列表 0 列表展示新品种 1详情展示单位
    public int isUnitConversion;

    public int needJJT;
    //是否显示龙虎榜
    public int needLHB;

    /**
     * isCH and gearDisplay are string flags that default to "0", so compare them with strings, not
     * ints.
     */
    public String isCH = "0";
    //是否是主连品种，有二级定价

    public String isBilateral = "";

    //是否要实时刷新持仓
    public int goldTrade;

    public int topicNum;

    public String showCode;

    public int isRelevanceVariety;

    public int isForecastQuote = 0;

//    增加五档/十档持仓展示
    public String gearDisplay ="0";
    //  默认 0  不展示 1 展示十档
    public int needDKB;
    //表示打开订阅指标弹框的权限
    public int needDYFX;
    //表示是否展示智能分析
    public int needZNFX;
    //表示询价网跳转字段
    public int needWD;

    public String tradingUnit ="";

    public String exchangeId ="";


    /**
     * The default "0" is the value that getAttachedQuoteInfo treats as having no attached quote.
     */
    private String isAttachedQuote = "0";

    private List<String> attachedQuote;

    /**
     * Returns a new wrapper only when isAttachedQuote is non-empty and not "0" and attachedQuote
     * has at least one entry; otherwise it returns null. Example: "1" with an empty list gives
     * null, while "1" with one code gives a wrapper holding that same list.
     */
    public AttachedQuoteInfo getAttachedQuoteInfo() {
        if (!TextUtils.isEmpty(isAttachedQuote)) {
            if (!"0".equals(isAttachedQuote) && attachedQuote != null && attachedQuote.size() != 0) {
                return new AttachedQuoteInfo(isAttachedQuote, attachedQuote);
            }
        }
        return null;
    }


    public static class StockDetailModel extends BaseModel{
        public String stockDetailId; // 美股成份股跳转用
    }

    public static class MarketEntity extends BaseModel {

        public String market = "";
    }

    public static class TypeEntity extends BaseModel {
        /**
         * Gson reads the JSON key code into exchangeCode. In the same way, name maps to typeName
         * and android-url maps to url.
         */
        @SerializedName("code")
        public String exchangeCode = "";

        public String exchange_name = "";

        @SerializedName("android-url")
        public String url = "";

        @SerializedName("name")
        public String typeName = "";

        public String action = "";

        public String type = "";

        public int tradeable;

        public int isPhone;

        public int isLogin;

        public int trade_type;

        public NameShortEntity name_short;

        public static class NameShortEntity extends BaseModel {
            public String name_short;
        }
    }

    public static class QuoteIndexList extends BaseModel {
        public String indexId;
        public String name;
        public List<Integer> kCycle;
        public String code;
        public String pictureUrl;
        public String indicatorDefaultPeriod;
        public String reminderDefaultCycle;
        public int isStandRemind;

    }

    public static class ButtonInfoList extends BaseModel {
        public String name;
        public String url;
    }

    public static class Exchanges extends BaseModel {
        public String exchangeCode;

        public String exchangeName;

        /**
         * Here qid is an int, while BBRBean holds qid as a string.
         */
        public int qid;

        public String buttonText;
    }

    public static class DominantContract extends BaseModel {
        public String id = "";
        public String name = "";
        public String code = "";
    }

    /**
     * Built by getAttachedQuoteInfo, and keeps the list reference it is given rather than making a
     * copy.
     */
    public static class AttachedQuoteInfo extends BaseModel {
        public String isAttachedQuote = "0";
        public List<String> attachedQuote;

        public AttachedQuoteInfo(String isAttachedQuote, List<String> attachedQuote) {
            this.isAttachedQuote = isAttachedQuote;
            this.attachedQuote = attachedQuote;
        }
    }
}
