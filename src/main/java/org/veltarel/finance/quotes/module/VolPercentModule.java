/*
 * Holds the position split for one series: a type code, bull and bear share strings, a name, a
 * series id and an isKoudai flag.
 */
package org.veltarel.finance.quotes.module;

import org.veltarel.netmodel.BaseModel;

/**
 * 类描述：配资持仓
 */

public class VolPercentModule extends BaseModel {

    /**
     * 配资类型 0空单，1多单，2合计
     */
    public int type = 0;

    /**
     * 看涨人数比例
     */
    public String bullNum = "";

    /**
     * 看跌人数比例
     */
    public String bearNum = "";

    /**
     * 名字
     */
    public String name = "";

    /**
     * 系列ID
     */
    public int seria = 0;

    public boolean isKoudai;
}
