/*
 * Response holding the joined entries, one created entry and the final list rows. Both lists start
 * empty, while create may stay null.
 */
package org.veltarel.finance.bean;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

/**
 * 牛部
 */

public class CattleModuleInfo extends BaseRespModel {

    public ArrayList<CattleModule> join = new ArrayList<>();//参与牛基
    public ArrayList<CattleModule> sourceData = new ArrayList<>();//最终的列表数据
    public CattleModule create;//创建牛基



}
