package org.veltarel.finance.quotes.module;

import org.veltarel.netmodel.BaseModel;

/**
 * 处理相关的信息bean
 */

public class TypeQuotesModel extends BaseModel {
    /**
     * Both fields start empty. baseName holds one of the listed codes as a string.
     */
    public String qid = "";// id;

    /**
     * 1 期货
     * 2 外汇
     * 3 贵金属
     * 4 大宗
     * 5 全球
     * 6 炒黄金
     */
    public String baseName = "";

}
