/*
 * Response wrapper whose data field carries the list of OptionQuoteBean entries.
 */
package com.veltarel.data.model;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.List;

public class OptionQuotesModuleInfo extends BaseRespModel {

    public List<OptionQuoteBean> data;
}
