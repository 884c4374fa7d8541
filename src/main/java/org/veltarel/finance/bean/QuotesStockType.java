package org.veltarel.finance.bean;

/**
 * 商品类型
 */
public class QuotesStockType {

    /**
     * The values run from 0 to 5 with no gaps, and each is distinct.
     */
    public static final int CH = 0;//CH商品类型
    public static final int SH = 1;//商品类型
    public static final int ZD = 2;//展示
    public static final int STOCK_SINGLE = 3;//个股
    public static final int STOCK_PLATE = 4;//版块
    public static final int STOCK_INDEX = 5;//指数


}
