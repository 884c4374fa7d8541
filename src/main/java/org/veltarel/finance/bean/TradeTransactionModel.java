/*
 * Holds one trade snapshot. Prices are strings that default to "0", lot counts and money are
 * numbers, and there are open and close ranges plus order-book levels. Only boa starts as an empty
 * list; buyPair, sellPair and the four PriceRange fields start null.
 */
package org.veltarel.finance.bean;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class TradeTransactionModel extends BaseModel {
    public String mp = "";
    public int falg;
    public String buy = "0";
    public String last_close = "0";
    public String open = "0";
    public String sell = "0";
    public String nowPrice = "0";
    public String low = "0";
    public String top = "0";
    /**
     * Starts at -1 until set, which is distinct from any real digit count of 0 or more.
     */
    public int digits = -1;
    public String time = "";
    public String color = "";
    public long updatetime;     // 目前现存超过9位

    /**
     * 保证金计算所需要的费用
     */
    public int bqty; // 手数
    public int sqty; // 手数

    //需要变化
    public double tmp_rate;

    // 可用资金
    public double enable_money;
    //保证金
    public double margin;

    public String name = "";

    public String market = "";
    public String market_desc = "";
    public PriceRange dkrange;  //多开
    public PriceRange dprange;  //多平
    public PriceRange kprange;   //空平
    public PriceRange kkrange;   //空开

    public ArrayList<CurFloatPrice> boa = new ArrayList<>();
    public ArrayList<CurFloatPrice> buyPair;
    public ArrayList<CurFloatPrice> sellPair;


    public String priceBuyOne = "0";
    public String priceSellOne = "0";

    public String limitUp = "0";
    public String limitDown = "0";

    public double getMarginDouble() {
        return margin;
    }

    //行情买卖五档
    public static class CurFloatPrice {
        public String desc = "";//买,卖
        public String price = "0";//价格
        public int count; //数量
        public String type="";//0自用
        public int viewType;//0自用

        /**
         * Copies only price and count from source, so desc, type and viewType keep their current
         * values.
         */
        public void clone(CurFloatPrice source) {
            this.price = source.price;
            this.count = source.count;
        }
    }


    //可开可平范围
    public static class PriceRange {
        public String min = "0";
        public String max = "0";
    }

    public boolean needToastTips;//是否需要toast提示
}
