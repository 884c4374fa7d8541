/*
 * Turns lists of row models into column-chart data and hands it to the chart held by the base
 * class. Both setters read each row's bar height from its value map, using the name of the first
 * group display as the key. Each bar gets a mark made of the row's x label and one value per
 * indicator, plus a shared title row. The x labels go into the shared xValues list, kept
 * index-aligned with the bars, and the last bar ends up highlighted. The constructor installs a
 * listener that colours the highlight text by column.
 */
package org.veltarel.finace;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.example.module_chart.R;
import com.alnobex.corechart.baseEntry.DataColumEntry;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.CombinedChartData;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.CommonDataSet;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.alnobex.corechart.utils.IndexedValue;

import java.util.ArrayList;
import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.MathUtil;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

/**
 * 说明：柱状图管理类
 */
public class ColumnChartPresenter extends LineChartStyle {
    /**
     * Cleared at the start of each setter and filled alongside the entries, so bar k and label k
     * always come from the same accepted row.
     */
    private ArrayList<ChartDataSet> xValues = new ArrayList();
    /**
     * This colour and the two below are read once, when the presenter is created; nothing here
     * reads them again.
     */
    private int blueColor = SkinManager.getInstance().getColor(R.color.public_blue_color);
    private int subTextColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
    private int textColor2 = SkinManager.getInstance().getColor(R.color.sk_main_text);
    /**
     * Copied into the data set's enabled flag by both setters, so a change only shows on the next
     * setter call.
     */
    private boolean fillEnabled = false;
    public ColumnChartPresenter(GCommonChart chart) {
        super(chart);
        // Installed in the constructor so that the colour rules already apply when the first data
        // arrives.
        initHighlightListener();
    }

    public void setFillEnabled(boolean fillEnabled){
        this.fillEnabled = fillEnabled;
    }
    /**
     * Walks the rows in list order and, unlike setColumnData, also attaches baseEntries to the
     * data set.
     */
    public void setColumnDataWithMarks(List<DataLineModel> baseDataList,
                                       List<DataDisplaysModel> groupDisplaysList,
                                       List<DataDisplaysModel> indicatorDisplaysList,
                                       List<GCommonEntry> baseEntries) {

        // A null or empty list of any of the three kinds returns before the chart is touched, so
        // the earlier data and visibility stay as they were.
        if (baseDataList == null || baseDataList.size() == 0
                || groupDisplaysList == null || groupDisplaysList.size() == 0
                || indicatorDisplaysList == null || indicatorDisplaysList.size() == 0) {
            return;
        }

        // The titles are one longer than the indicators: slot 0 holds the time heading and slot
        // i+1 holds indicator i's value. With two indicators there are three titles, and a null
        // indicator leaves its slot null.
        String[] title = new String[indicatorDisplaysList.size() + 1];
        title[0] = "时间";
        for (int i = 0; i < indicatorDisplaysList.size(); i++) {
            if (indicatorDisplaysList.get(i) != null) {
                title[i + 1] = indicatorDisplaysList.get(i).value;
            }
        }

        chart.setVisibility(View.VISIBLE);

        if (baseDataList.size() == 0) {
            return;
        }
        xValues.clear();
        //Y值集合
        ArrayList<GCommonEntry> mEntries = new ArrayList<GCommonEntry>();
        for (int i = 0; i < baseDataList.size(); i++) {
            String[] mark = new String[indicatorDisplaysList.size() + 1];
            // Only the first group display chooses the bar value for every row. A null display is
            // replaced by an empty model, whose name is then used as the lookup key.
            DataDisplaysModel dataDisplaysModel = groupDisplaysList.get(0);
            if (dataDisplaysModel == null) {
                dataDisplaysModel = new DataDisplaysModel();
            }

            DataLineModel dataCodeModel = baseDataList.get(i);
            // A null row, or a row without a value map, adds neither a bar nor a label.
            if (dataCodeModel != null && dataCodeModel.columnChartEnetity != null) {
                String s = dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name);
                // A row whose bar value equals the marker string is dropped completely. The rows
                // after it move one place left, so no gap is left on the axis.
                if (TextUtils.equals("未公布", s)) {
                    continue;
                }
                mark[0] = dataCodeModel.x;
                for (int n = 0; n < indicatorDisplaysList.size(); n++) {
                    // Mark column n+1 holds the row's value under indicator n's name, or null when
                    // indicator n is null.
                    mark[n + 1] = indicatorDisplaysList.get(n) == null ? null : dataCodeModel.columnChartEnetity.get(indicatorDisplaysList.get(n).name);
                }
                double value = MathUtil.parseDoubleOrZero(dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name));
                // The x index is the count of bars accepted so far. With rows A, B and C where B
                // is dropped, A gets 0 and C gets 1, which matches the label index added just
                // below.
                DataColumEntry baseEntry = new DataColumEntry((float) value, mEntries.size());
                baseEntry.setMark(mark, title);
                mEntries.add(baseEntry);
                xValues.add(new ChartDataSet(dataCodeModel.x, xValues.size(), 0));
            }
        }

        //Y线集
        CommonDataSet dataSet = new CommonDataSet(mEntries);
        dataSet.setDrawStart(214);
        // Only this variant attaches the caller's extra entries to the data set.
        dataSet.commonEntries = baseEntries;
        dataSet.enabled = fillEnabled;
        CombinedChartData combinedData = new CombinedChartData(xValues, dataSet);

        chart.setData(combinedData);
        // Highlights the last label. If every row was dropped, xValues is empty and the index
        // passed is -1.
        chart.setmIndicesToHightlight(new IndexedValue[]{new IndexedValue(xValues.size() - 1, 0)});
        chart.invalidate();
    }


    /**
     * Same steps as setColumnDataWithMarks, except that rows are walked from last to first and no
     * extra entries are attached.
     */
    public void setColumnData(List<DataLineModel> baseDataList,
                              List<DataDisplaysModel> groupDisplaysList,
                              List<DataDisplaysModel> indicatorDisplaysList) {

        if (baseDataList == null || baseDataList.size() == 0
                || groupDisplaysList == null || groupDisplaysList.size() == 0
                || indicatorDisplaysList == null || indicatorDisplaysList.size() == 0) {
            return;
        }

        String[] title = new String[indicatorDisplaysList.size() + 1];
        title[0] = "时间";
        for (int i = 0; i < indicatorDisplaysList.size(); i++) {
            if (indicatorDisplaysList.get(i) != null) {
                title[i + 1] = indicatorDisplaysList.get(i).value;
            }
        }

        chart.setVisibility(View.VISIBLE);

        if (baseDataList.size() == 0) {
            return;
        }
        xValues.clear();
        //Y值集合
        ArrayList<GCommonEntry> mEntries = new ArrayList<GCommonEntry>();
        // The walk runs backwards, so the list's last row becomes bar 0. Rows A, B and C are drawn
        // as C, B, A, and the highlight at the end falls on A.
        for (int i = baseDataList.size() - 1; i >= 0; i--) {
            String[] mark = new String[indicatorDisplaysList.size() + 1];
            DataDisplaysModel dataDisplaysModel = groupDisplaysList.get(0);
            if (dataDisplaysModel == null) {
                dataDisplaysModel = new DataDisplaysModel();
            }

            DataLineModel dataCodeModel = baseDataList.get(i);
            if (dataCodeModel != null && dataCodeModel.columnChartEnetity != null) {
                String s = dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name);
                if (TextUtils.equals("未公布", s)) {
                    continue;
                }
                mark[0] = dataCodeModel.x;
                for (int n = 0; n < indicatorDisplaysList.size(); n++) {
                    mark[n + 1] = indicatorDisplaysList.get(n) == null ? null : dataCodeModel.columnChartEnetity.get(indicatorDisplaysList.get(n).name);
                }
                double value = MathUtil.parseDoubleOrZero(dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name));
                DataColumEntry baseEntry = new DataColumEntry((float) value, mEntries.size());
                baseEntry.setMark(mark, title);
                mEntries.add(baseEntry);
                xValues.add(new ChartDataSet(dataCodeModel.x, xValues.size(), 0));
            }
        }

        //Y线集
        CommonDataSet dataSet = new CommonDataSet(mEntries);
        dataSet.setDrawStart(214);
        dataSet.enabled = fillEnabled;
        CombinedChartData combinedData = new CombinedChartData(xValues, dataSet);
        chart.setData(combinedData);
        chart.setmIndicesToHightlight(new IndexedValue[]{new IndexedValue(xValues.size() - 1, 0)});
        chart.invalidate();
    }

    /**
     * The j argument is used as a column index. In descriptions, column 0 gets the sub-text colour
     * and every other column gets textColor2. In values, column 0 gets the sub-text colour, column
     * 1 gets blue, and the other columns keep the paint's current colour.
     */
    private void initHighlightListener() {
        chart.setDrawHightListener(new BaseChartRenderer.HighlightListener() {
            @Override
            public void onDescPaint(int i, int j, Paint paint) {
                if (j == 0) {
                    paint.setColor(subTextColor);
                } else {
                    paint.setColor(textColor2);
                }
            }

            @Override
            public void onValuePaint(int i, int j, Paint paint) {
                if (j == 0) {
                    paint.setColor(subTextColor);
                } else if (j == 1) {
                    paint.setColor(blueColor);
                }
            }

            // The selection and highlight callbacks are left empty, so highlighting here only
            // changes colours.
            @Override
            public void onEntrySelected(GCommonEntry gCommonEntry, boolean b, int i) {

            }

            @Override
            public void onEntriesHighlighted(List<GCommonEntry> list, int i) {

            }
        });
    }
}
