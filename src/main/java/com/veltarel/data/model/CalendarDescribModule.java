/*
 * Response wrapper whose data list holds the indicator introductions as CalendarDescribBean
 * entries.
 */
package com.veltarel.data.model;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.List;

public class CalendarDescribModule extends BaseRespModel {

    public List<CalendarDescribBean> data;
}
