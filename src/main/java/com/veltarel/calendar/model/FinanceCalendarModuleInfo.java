/*
 * Response wrapper whose data field holds one day's grouped finance calendar data.
 */
package com.veltarel.calendar.model;

import com.welnolin.finance.mvp.BaseRespModel;

public class FinanceCalendarModuleInfo extends BaseRespModel {

    public FinanceDataModule data;
}
