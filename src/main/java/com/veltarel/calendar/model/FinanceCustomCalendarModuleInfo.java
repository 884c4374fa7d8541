/*
 * Response wrapper whose data field holds a FinanceCustomCalendarModule.
 */
package com.veltarel.calendar.model;

import com.welnolin.finance.mvp.BaseRespModel;

public class FinanceCustomCalendarModuleInfo extends BaseRespModel {

    public FinanceCustomCalendarModule data;
}
