package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

/**
 * des: 推荐品种
 */

public class VarieyCycleRecommenModel extends BaseModel {

    /**
     * Every field is a string, including the probability and the increase, so nothing here parses
     * numbers.
     */
    public String time; //数据周期
    public String upProbability; //上涨概率
    public String averageIncrease; //平均涨幅
    public String quoteContract; //主力连续行情
    public String direction;  //方向
    public String qid;  //商品ID
    public String recommendationReason; //推荐原因

}
