/*
 * Three public strings, each starting as an empty string rather than null.
 */
package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

public class HedgingDefaultSpread extends BaseModel {

    public String qidDatas = "";
    public String qid = "";
    public String name = "";

}
