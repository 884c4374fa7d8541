/*
 * Pairs a defaultSpread with a commonSpreadList of HedgingCommonSpread; both fields start as null.
 */
package com.veltarel.data.entry.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class HedgingDifferenceInfo extends BaseModel {

    public HedgingCommonSpread defaultSpread;

    public ArrayList<HedgingCommonSpread> commonSpreadList;
    public HedgingDifferenceInfo() {
    }

}
