/*
 * Option quote entry with an integer id and a name that defaults to empty.
 */
package com.veltarel.data.model;

import org.veltarel.netmodel.BaseModel;

public class OptionQuoteBean extends BaseModel {

    public int qid;//期权报价ID
    public String name = "";//期权报价名称
}
