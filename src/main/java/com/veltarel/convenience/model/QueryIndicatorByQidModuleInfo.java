/*
 * Response wrapper whose data holds one QueryIndicatorByQidModel.
 */
package com.veltarel.convenience.model;

import com.welnolin.finance.mvp.BaseRespModel;

public class QueryIndicatorByQidModuleInfo extends BaseRespModel {
    public QueryIndicatorByQidModel data;
}
