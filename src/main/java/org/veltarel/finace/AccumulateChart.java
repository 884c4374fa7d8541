/*
 * Turns a list of DataAccModel into one stacked column per model. Each model's item values are
 * parsed and summed into allValue, which becomes the column height. The model with the most items
 * supplies the day and night color arrays. The columns are wrapped in an AccumulateRangeIndicator
 * and set on the chart with the last x position highlighted, and refresh then redraws it.
 */
package org.veltarel.finace;

import android.graphics.RectF;

import com.alnobex.corechart.baseEntry.DataAccumulateEntry;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.AccumulateConfig;
import com.alnobex.corechart.data.AccumulateRangeIndicator;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.DataAccItemModel;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.utils.IndexedValue;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.MathUtil;
import org.veltarel.finace.module.DataAccModel;

public class AccumulateChart extends BarChartStyle {

    private ArrayList<ChartDataSet> xEntries;
    private ArrayList<GCommonEntry> entries;
    private int maxIndex = 0;
    List<DataAccModel> dataList;


    public AccumulateChart(GCommonChart chart) {
        super(chart);
    }

    public void setDataList(List<DataAccModel> dataList) {
        this.dataList = dataList;
        // The list is stored even when null or empty, but in that case the entries, the colors and
        // the chart keep their previous state.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        entries = new ArrayList<>();
        xEntries = new ArrayList<>();
        float allValue;
        int len = 0;
        maxIndex = 0;

        // Walks the list backwards, so the last model gets x index 0: with [A, B, C], C sits at 0,
        // A at 2, and the highlight lands on A. Skipped null models take no x slot.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i) == null || dataList.get(i).yDatas == null) {
                continue;
            }
            // 找到描点个数最多的高度数据
            if (dataList.get(i).yDatas.size() > len) {
                // Strict > combined with the backward walk lets the later model win ties: sizes
                // [3, 3] keep maxIndex 1.
                len = dataList.get(i).yDatas.size();
                maxIndex = i;
            }
            allValue = 0;
            for (int j = 0; j < dataList.get(i).yDatas.size(); j++) {
                DataAccItemModel item = dataList.get(i).yDatas.get(j);
                item.yfloat = MathUtil.parseFloatOrZero(item.y);
                allValue += item.yfloat;
            }
            // Must be set before addEntry, which reads allValue as the column height.
            dataList.get(i).allValue = allValue;

            String time = dataList.get(i).x;
            addEntry(dataList.get(i), xEntries.size(), time, dataList.get(i).yDatas);
        }

        // If no model had items, maxIndex stays 0; the null checks cover that model being null or
        // lacking yDatas, and null items leave null color slots.
        List<DataAccItemModel> spItemEntry = dataList.get(maxIndex) == null ? null : dataList.get(maxIndex).yDatas;
        if (spItemEntry != null) {
            dayColors = new String[spItemEntry.size()];
            nightColors = new String[spItemEntry.size()];
            for (int i = 0; i < spItemEntry.size(); i++) {
                if (spItemEntry.get(i) != null) {
                    dayColors[i] = spItemEntry.get(i).dayTimeNotClickColor;
                    nightColors[i] = spItemEntry.get(i).nightTimeNotClickColor;
                }
            }
        }

        AccumulateConfig spConfig = new AccumulateConfig(entries);
        spConfig.setDrawStart(213);
        AccumulateRangeIndicator indicator = new AccumulateRangeIndicator(xEntries, spConfig);

        chart.setData(indicator);
        // When every model is skipped, xEntries is empty and this index is -1.
        chart.setmIndicesToHightlight(new IndexedValue[]{new IndexedValue(xEntries.size()-1, 0)});
        refresh();
    }

    String[] dayColors;
    String[] nightColors;

    public String[] getDayColors() {
        return dayColors;
    }

    public String[] getNightColors() {
        return nightColors;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    private void addEntry(DataAccModel model, float xIndex, String xValueString, List<DataAccItemModel> list) {
        xEntries.add(new ChartDataSet(xValueString, xIndex, model.time));
        // entries.size() equals the x index just added, so entry positions and x positions stay
        // aligned.
        DataAccumulateEntry entry = new DataAccumulateEntry(model.allValue, entries.size());
        entry.setData(model.yDatas);
        entry.setTime(xValueString);
        entry.setItemModel(list);
        entries.add(entry);
    }

    public RectF getContentRect(){
        return chart.getContentRect();
    }
}
