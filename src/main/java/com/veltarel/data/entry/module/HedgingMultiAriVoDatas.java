/*
 * Holds two public strings, number and tradeDate, both null until set.
 */
package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

public class HedgingMultiAriVoDatas extends BaseModel {

    public String number;
    public String tradeDate;
}
