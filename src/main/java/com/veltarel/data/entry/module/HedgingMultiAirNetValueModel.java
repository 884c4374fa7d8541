/*
 * Four public strings, each starting as "--" so that a field never filled in holds that text
 * rather than null.
 */
package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

public class HedgingMultiAirNetValueModel extends BaseModel {
    //期货名称
    public String futureName = "--";
    //前空收益
    public String prefixValue = "--";
    //波动收益
    public String lastValue = "--";
    //净空金额
    public String airNetValue = "--";
}
