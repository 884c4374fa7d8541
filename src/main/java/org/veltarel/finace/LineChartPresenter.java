/*
 * Builds a multi-line chart with one data set per input list and hands it to the chart held by the
 * base class. Each list is read with the group display at the same position, from its last row to
 * its first, and skips the same rows as the column presenter. Each point carries a mark: in
 * multi-list mode the mark gathers every list's value at that row position; otherwise it gathers
 * the row's own indicator values. The installed listener colours the highlight text and passes the
 * highlighted index on to an optional IndexListener.
 */
package org.veltarel.finace;

import android.graphics.Paint;
import android.text.TextUtils;

import com.example.module_chart.R;
import com.alnobex.corechart.baseEntry.DataLineEntry;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.LineChartData;
import com.alnobex.corechart.data.LineChartDataSet;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.alnobex.corechart.utils.IndexedValue;

import java.util.ArrayList;
import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.MathUtil;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

/**
 * 说明：折线图管理类
 */
public class LineChartPresenter extends ColumnChartStyle {
    /**
     * Replaced with a new list for each input list, so after setLineData it holds only the labels
     * of the last list, and those become the shared x axis.
     */
    private ArrayList<ChartDataSet> xValues = new ArrayList();
    /**
     * setLineData overwrites this with the main text colour whenever it gets more than one list.
     * The change lasts for every later call.
     */
    private int blueColor = SkinManager.getInstance().getColor(R.color.public_blue_color);
    private int subTextColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
    private int textColor3 = SkinManager.getInstance().getColor(R.color.sk_main_text);
    public LineChartPresenter(GCommonChart chart) {
        super(chart);
        // Replaces any highlight listener set on the chart before, with text colours and index
        // forwarding.
        initColors2();
    }

    private void initColors2() {
        chart.setDrawHightListener(new BaseChartRenderer.HighlightListener() {
            @Override
            public void onDescPaint(int i, int j, Paint paint) {
                if (j == 0) {
                    paint.setColor(subTextColor);
                } else {
                    paint.setColor(textColor3);
                }
            }

            // Only column 0 is recoloured; the other value columns keep the paint's current
            // colour.
            @Override
            public void onValuePaint(int i, int j, Paint paint) {
                if (j == 0) {
                    paint.setColor(subTextColor);
                }
            }

            @Override
            public void onEntrySelected(GCommonEntry gCommonEntry, boolean b, int i) {

            }

            // Passes the highlight index on; when no listener has been set, the index is dropped.
            @Override
            public void onEntriesHighlighted(List<GCommonEntry> list, int i) {
                if (indexListener != null) {
                    indexListener.onIndexSelected(i);
                }
            }
        });
    }

    private IndexListener indexListener;

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Receives the index that the chart reports for the highlighted entries.
     */
    public interface IndexListener {
        void onIndexSelected(int index);
    }

    /**
     * List i becomes data set i and is keyed by group display i; indicator displays give the mark
     * columns and titles.
     */
    public void setLineData(List<List<DataLineModel>> baseDataLists,
                            List<DataDisplaysModel> groupDisplaysList,
                            List<DataDisplaysModel> indicatorDisplaysList) {

        if (baseDataLists == null || baseDataLists.size() == 0
                || groupDisplaysList == null || groupDisplaysList.size() == 0
                || indicatorDisplaysList == null || indicatorDisplaysList.size() == 0) {
            return;
        }

        ArrayList<LineChartDataSet> dataSetsList = new ArrayList<LineChartDataSet>();

        // Built as in the column presenter: slot 0 is the time heading and slot n+1 is indicator
        // n's value.
        String[] titles = new String[indicatorDisplaysList.size() + 1];
        titles[0] = "时间";
        for (int i = 0; i < indicatorDisplaysList.size(); i++) {
            if (indicatorDisplaysList.get(i) != null) {
                titles[i + 1] = indicatorDisplaysList.get(i).value;
            }
        }

        // Declared outside the loop, so when there are fewer group displays than lists, the later
        // lists reuse the last display found. With three lists and two group displays, the third
        // list is read with the second display.
        DataDisplaysModel dataDisplaysModel = null;

        if (baseDataLists.size() > 1) {
            // Every later call of this presenter keeps the overwritten colour.
            blueColor = textColor3;
        }

        for (int i = 0; i < baseDataLists.size(); i++) {

            xValues = new ArrayList<ChartDataSet>();
            if (i < groupDisplaysList.size()) {
                dataDisplaysModel = groupDisplaysList.get(i);
            }
            if (dataDisplaysModel == null) {
                dataDisplaysModel = new DataDisplaysModel();
            }

            ArrayList<GCommonEntry> yList = new ArrayList<GCommonEntry>();
            List<DataLineModel> dataCodeModels = baseDataLists.get(i);
            if (dataCodeModels != null) {
                // Walks backwards, so each list's last row is drawn at x index 0.
                for (int j = dataCodeModels.size() - 1; j >= 0; j--) {
                    String[] mark = new String[indicatorDisplaysList.size() + 1];

                    DataLineModel dataCodeModel = dataCodeModels.get(j);
                    if (dataCodeModel == null || dataCodeModel.columnChartEnetity == null) {
                        continue;
                    }
                    String s = dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name);
                    if (TextUtils.equals("未公布", s)) {
                        continue;
                    }
                    String xValue = dataCodeModel.x;

                    // A null or empty value becomes Float.MAX_VALUE rather than going through the
                    // parser, so it is kept apart from a real zero.
                    float value = TextUtils.isEmpty(dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name)) ? Float.MAX_VALUE : MathUtil.parseFloatOrZero(dataCodeModel.columnChartEnetity.get(dataDisplaysModel.name));
                    mark[0] = xValue;

                    // With several lists, mark column n+1 holds list n's value at the same j under
                    // indicator n's name. A list without a usable row at j, or without a matching
                    // indicator, leaves its column empty.
                    if (baseDataLists.size() > 1) {
                        // The loop stops at the shorter of the list count and the indicator count.
                        // With three lists and two indicators, mark column 3 stays null.
                        for (int n = 0; n < baseDataLists.size() && n < indicatorDisplaysList.size(); n++) {
                            List<DataLineModel> other = baseDataLists.get(n);
                            if (other == null || j >= other.size() || other.get(j) == null
                                    || other.get(j).columnChartEnetity == null || indicatorDisplaysList.get(n) == null) {
                                continue;
                            }
                            mark[n + 1] = other.get(j).columnChartEnetity.get(indicatorDisplaysList.get(n).name);
                        }
                    } else {
                        // With a single list, every indicator reads from the current row itself.
                        for (int n = 0; n < indicatorDisplaysList.size(); n++) {
                            if (indicatorDisplaysList.get(n) == null) {
                                continue;
                            }
                            mark[n + 1] = dataCodeModel.columnChartEnetity.get(indicatorDisplaysList.get(n).name);
                        }
                    }

                    // The x index counts the points accepted in this list only, so each line
                    // starts again at 0.
                    DataLineEntry yEntity = new DataLineEntry(value, yList.size());
                    // The entry keeps a reference to the whole row model.
                    yEntity.setData(dataCodeModel);
                    yEntity.setMark(mark, titles);
                    yList.add(yEntity);
                    xValues.add(new ChartDataSet(xValue, xValues.size(), 0));
                }
            }

            LineChartDataSet yData = new LineChartDataSet(yList);
            // The enabled flag and the highlight index are copied from the chart's own parameters
            // for each data set.
            yData.enabled = chart.getParameter().dashedGrid;
            yData.highlightIndex = chart.getParameter().selectedIndex;
            yData.setDrawStart(215);
            dataSetsList.add(yData);
        }

        if (dataSetsList.size() == 0) {
            return;
        }

        // Checks only the last list's labels. If that list yielded no rows, nothing is drawn, even
        // when earlier lists had points.
        if (xValues.size() == 0) {
            return;
        }

        LineChartData lineData = new LineChartData(xValues, dataSetsList);
        chart.setData(lineData);
        // Highlights the last x position of the axis taken from the last list.
        chart.setmIndicesToHightlight(new IndexedValue[]{new IndexedValue(xValues.size() - 1, 0)});
        refresh();
    }
}
