/*
 * Response wrapper whose data field holds one GetQuotesDetailModule.
 */
package org.veltarel.finance.bean;

import com.welnolin.finance.mvp.BaseRespModel;

public class GetQuotesDetailModuleInfo extends BaseRespModel {
    public GetQuotesDetailModule data;


}
