/*
 * Response wrapper whose data field holds one SeasonToolModule.
 */
package com.veltarel.data.model;

import com.welnolin.finance.mvp.BaseRespModel;

public class SeasonToolModuleInfo extends BaseRespModel {

    public SeasonToolModule data;
}
