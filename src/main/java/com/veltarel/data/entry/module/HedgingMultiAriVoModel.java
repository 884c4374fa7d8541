/*
 * Groups a list of HedgingMultiAriVoDatas entries under one qid string.
 */
package com.veltarel.data.entry.module;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class HedgingMultiAriVoModel extends BaseModel {

    public String qid;
    public List<HedgingMultiAriVoDatas> datas;
}
