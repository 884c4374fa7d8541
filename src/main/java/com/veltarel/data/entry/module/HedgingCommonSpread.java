/*
 * One spread row: a display name, an isClick selection flag read by HedgingSpreadNameHolder, and a
 * list of HedgingQidDatas.
 */
package com.veltarel.data.entry.module;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class HedgingCommonSpread extends BaseModel {


    public boolean isClick = false;
    public String name;

    public List<HedgingQidDatas> qidDatas;

    public HedgingCommonSpread() {
    }

}
