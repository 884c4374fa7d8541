/*
 * Gson-mapped model of the quote-detail response. It holds market, type and exchange data, display
 * and feature flags, index and button lists, and tags. Nested static classes match nested JSON
 * objects, and @SerializedName maps JSON keys whose names differ from the field names.
 * Attached-quote data is kept private and is exposed only through getAttachedQuoteInfo, which
 * returns null when there is nothing to show.
 */
package org.veltarel.finance.quotes.detail.module;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.tag.GroupTagModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.netmodel.BaseModel;

public class GetQuotesDetailModule extends BaseModel {

    public MarketEntity market;
    public TypeEntity type;
    public List<Exchanges> exchanges;
    public String showCode;
    /**
     * The string flags use "0" as their default, and the string fields here default to "" rather
     * than null.
     */
    public String isCH = "0";
    public String isBilateral = "";
    public String gearDisplay = "0";
    public QuotesBean quotes;
    public String tradingUnit = "";
    public String minPrice;
    public int isForecastQuote = 0;
    public String exchangeId = "";
    public boolean stockOpen;
    public int stockType;
    public int goldTrade;
    public int isTrade;
    public int isMainContinuous;
    public int isUnitConversion;
    public int isRelevanceVariety;
    /**
     * Defaults to 1 when the JSON omits it.
     */
    public int oneHandWeight = 1;

    public StockDetailModel stockDetail;

    public static class StockDetailModel extends BaseModel {
        public String stockDetailId;
    }


    public static class MarketEntity extends BaseModel {
        public String market = "";
    }

    public static class TypeEntity extends BaseModel {
        /**
         * Gson reads JSON key "code" into exchangeCode; below, "android-url" is read into url and
         * "name" into typeName.
         */
        @SerializedName("code")
        public String exchangeCode = "";
        public String exchange_name = "";
        @SerializedName("android-url")
        public String url = "";
        public int tradeable;
        public int isLogin;
        public int isPhone;
        @SerializedName("name")
        public String typeName = "";
        /**
         * A nested object in the JSON: its name_short text lives inside NameShortEntity, not in
         * this class.
         */
        public NameShortEntity name_short;
        public String action = "";
        public String type = "";
        public int trade_type;

        public static class NameShortEntity extends BaseModel {
            public String name_short;
        }
    }


    /**
     * 附属行情
     */
    private String isAttachedQuote = "0";
    /**
     * Private, but still filled by Gson, which sets fields through reflection whatever their
     * access.
     */
    private List<String> attachedQuote;


    /**
     * 0 无附属行情
     **/
    public AttachedQuoteInfo getAttachedQuoteInfo() {
        // Returns null when the flag is empty or "0", or when the list is null or empty. For
        // example, flag "1" with ["x"] gives an info object, but flag "1" with an empty list gives
        // null.
        if (TextUtils.isEmpty(isAttachedQuote) || "0".equals(isAttachedQuote) || attachedQuote == null || attachedQuote
                .size() == 0) {
            return null;
        }

        // Passes the same list object, so later changes to the list show through both.
        return new AttachedQuoteInfo(isAttachedQuote, attachedQuote);
    }

    public static class AttachedQuoteInfo extends BaseModel {
        public String isAttachedQuote = "0";
        public List<String> attachedQuote;

        public AttachedQuoteInfo(String isAttachedQuote, List<String> attachedQuote) {
            this.isAttachedQuote = isAttachedQuote;
            this.attachedQuote = attachedQuote;
        }
    }


    public static class Exchanges extends BaseModel {
        public int qid;
        public String exchangeCode;
        public String exchangeName;
        public String buttonText;
    }

    public List<QuoteIndexList> quoteIndexList;

    public static class QuoteIndexList extends BaseModel {
        public String name;
        public String indexId;
        public int isStandRemind;
        public String reminderDefaultCycle;
        public String code;
        public String indicatorDefaultPeriod;
        /**
         * Integer cycle values for this index, kept as delivered in the JSON.
         */
        public List<Integer> kCycle;
        public String pictureUrl;
    }

    public int isHaveAdvertise;

    public String needFutureStock;

    public int needDKB;

    public int needJJT;

    public int needZNFX;

    public int needDYFX;

    public int needWD;

    public int topicNum;

    public int needLHB;

    public static class DominantContract extends BaseModel {
        public String id = "";
        public String name = "";
        public String code = "";
    }

    public DominantContract dominantContract;

    public int showType;
    public int tradeNumber;

    public int tradeStatus;

    public List<ButtonInfoList> buttonInfoList;

    public static class ButtonInfoList extends BaseModel {
        public String name;
        public String url;
    }

    /**
     * Declared as ArrayList, so Gson fills it with an ArrayList of GroupTagModule.
     */
    public ArrayList<GroupTagModule> tags;

}
