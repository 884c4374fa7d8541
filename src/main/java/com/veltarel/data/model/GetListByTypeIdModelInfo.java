/*
 * Response wrapper whose data carries one page of data news together with its tags.
 */
package com.veltarel.data.model;

import com.welnolin.finance.mvp.BaseRespModel;

public class GetListByTypeIdModelInfo extends BaseRespModel {

    public GetListByTypeIdModel data;
}
