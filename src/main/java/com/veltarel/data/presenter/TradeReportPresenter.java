/*
 * Turns a list of daily trade records into a chart series and a three-column table for a
 * TradeReportDailyView. loadTradeReport requests the records for a type id and, when the list is
 * non-empty, passes it through buildReportInfo. That method reverses the list, prepends an empty
 * header row and builds one line series of holdVolume values keyed by date. It also fills a table
 * whose first row holds column labels and whose other rows hold date, holdVolume and changeVolume.
 * Empty or null responses show a network error, and request errors call showLoading.
 */
package com.veltarel.data.presenter;

import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.data.api.DataRequests;
import com.veltarel.data.api.ResultListener;
import com.veltarel.data.contract.TradeReportDailyView;
import com.veltarel.data.model.TableOptionData;
import com.veltarel.data.model.TradeReportDailyModel;
import com.veltarel.data.model.TradeReportDailyModelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.ellalix.utils.DateUtils;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseModel;

public class TradeReportPresenter extends BasePresenter<TradeReportDailyView, BaseModel> {
    public TradeReportPresenter(Context context) {
        super(context);
    }

    public void loadTradeReport(String typeId) {
        // Returns early without a view; the callbacks below then call getView() without checking
        // it again.
        if (getView() == null) return;
        getView().showEmpty();
        addRequest(DataRequests.fetchQuoteDetail(typeId, new ResultListener<BaseListResponse<TradeReportDailyModel>>() {
            @Override
            public void onSuccess(BaseListResponse<TradeReportDailyModel> response) {
                // Only a non-null, non-empty list is built; a null or empty one falls through to
                // showNetworkError.
                if(response != null && response.data != null && response.data.size() != 0)
                    getView().showDailyReport(buildReportInfo(response.data));
                else
                    getView().showNetworkError();
            }

            @Override
            public void onAsyncSuccess(BaseListResponse<TradeReportDailyModel> response) {

            }

            @Override
            public void onError(int code, String reasonMessage) {
                getView().showLoading();
            }
        }));
    }

    private TradeReportDailyModelInfo buildReportInfo(List<TradeReportDailyModel> dailyModels){
        // Reverses the response list in place, so the caller's list is changed. An empty
        // TradeReportDailyModel is then put at index 0 as the table's header row. For three
        // records r1, r2, r3 the list becomes header, r3, r2, r1.
        Collections.reverse(dailyModels);
        TradeReportDailyModel headInfo = new TradeReportDailyModel();
        dailyModels.add(0,headInfo);

        TradeReportDailyModelInfo modelInfo = new TradeReportDailyModelInfo();
        List<DataLineModel> datas = new ArrayList<>();
        // Starts at 1 to skip the header row. The title is the first non-empty quoteName found in
        // the reversed order.
        for (int i = 1; i < dailyModels.size(); i++) {
            if(TextUtils.isEmpty(modelInfo.title)) modelInfo.title = dailyModels.get(i).quoteName;
            DataLineModel dataLineModel = new DataLineModel();
            dataLineModel.x = DateUtils.formatTime(dailyModels.get(i).date, "yyyy-MM-dd");
            dataLineModel.columnChartEnetity = new HashMap<>();
            // The key "value" matches the name of the display added below, which ties the series
            // to that display.
            dataLineModel.columnChartEnetity.put("value", "" + dailyModels.get(i).holdVolume);
            datas.add(dataLineModel);
        }

        modelInfo.multyModels.add(datas);
        DataDisplaysModel top = new DataDisplaysModel();
        top.name = "value";
        modelInfo.keyDisplays.add(top);
        // Both fields refer to the same list object, so a change to one shows in the other.
        modelInfo.valueDispalys = modelInfo.keyDisplays;
        // The stored list includes the empty header row at index 0.
        modelInfo.dailyModels = dailyModels;

        // Has one table row per list entry, header included, and three columns each; for three
        // records this is a 4 by 3 array.
        TableOptionData[][] mTabs = new TableOptionData[dailyModels.size()][3];
        modelInfo.tabs = mTabs;// 需要展现的数据

        for (int i = 0; i < modelInfo.tabs.length; i++) {
            for (int j = 0; j < modelInfo.tabs[i].length; j++) {
                TableOptionData data = new TableOptionData();

                // These are the defaults for every cell; the branches below override them per row
                // and column.
                String content = "";
                String barType = "content";
                String boldText = "1";//是否加粗
                String textColor = "#657281";
                String textContectColor = "#AAB0BB";
                String fontSize = "12";

                // Row 0 is the bold upper header, and every other row is plain content with
                // boldText cleared.
                if (i == 0) {
                    barType = "upperHeader";
                } else {
                    barType = "content";
                    boldText = "";
                }

                if (i == 0) {

                    if (j == 0) {
                        content = "日期";
                    } else if (j == 1) {
                        // The total-stock label carries the unit of the last entry, which was
                        // first in the response, whenever the list holds at least one record
                        // besides the header.
                        if (dailyModels.size() == 1 || dailyModels.size() == 0) {
                            content = "总库存";
                        } else {
                            content = "总库存(" + dailyModels.get(dailyModels.size() - 1).unit + ")";
                        }
                    } else if (j == 2) {
                        content = "增持/减持";
                    }
                } else {
                    TradeReportDailyModel data1 = dailyModels.get(i);
                    // Date and total-stock cells clear their colours and font size, while the
                    // change cell clears only the font size and keeps the default colours.
                    if (j == 0) {
                        content = DateUtils.formatTime(data1.date, "yyyy-MM-dd");
                        textColor = "";
                        textContectColor = "";
                        fontSize = "";
                    } else if (j == 1) {
                        content = "" + data1.holdVolume;
                        textColor = "";
                        textContectColor = "";
                        fontSize = "";
                    } else if (j == 2) {
                        content = "" + data1.changeVolume;
                        fontSize = "";
                    }
                }


                data.type = barType;
                data.data = content;
                data.dayTimeColor = textColor;
                data.fontSize = fontSize;
                data.textThick = boldText;
                data.nightColor = textContectColor;
                modelInfo.tabs[i][j] = data;
            }
        }

        return modelInfo;
    }
}
