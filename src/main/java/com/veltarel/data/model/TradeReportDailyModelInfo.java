/*
 * Holds everything one daily inventory report needs; TradeReportDailyFragment.showDailyReport
 * consumes it.
 */
package com.veltarel.data.model;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.netmodel.BaseModel;

public class TradeReportDailyModelInfo extends BaseModel {

    /**
     * One inner list per chart line, passed with keyDisplays and valueDispalys to
     * LineChartPresenter.setLineData.
     */
    public List<List<DataLineModel>> multyModels = new ArrayList<>();

    /**
     * Read by the chart highlight listener, which maps chart point index i to element size-1-i.
     */
    public List<TradeReportDailyModel> dailyModels = new ArrayList<>();

    public List<DataDisplaysModel> keyDisplays = new ArrayList<>();
    public List<DataDisplaysModel> valueDispalys = new ArrayList<>();

    /**
     * Grid handed to SmartTableView.setData; unlike the lists, it starts null.
     */
    public TableOptionData[][] tabs;


    public String title = "";

}
