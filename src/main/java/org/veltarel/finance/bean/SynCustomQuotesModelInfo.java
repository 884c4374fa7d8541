/*
 * Response wrapper whose data field holds one SynCustomQuotesModel.
 */
package org.veltarel.finance.bean;

import com.welnolin.finance.mvp.BaseRespModel;

//同步自选股的结果
public class SynCustomQuotesModelInfo extends BaseRespModel {

    public SynCustomQuotesModel data;


}
