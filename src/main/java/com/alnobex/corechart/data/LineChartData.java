package com.alnobex.corechart.data;

import java.util.List;

/**
 * The data of the data-page line chart: the x labels and one set a line. The first set is the
 * primary one; the y range covers all lines.
 */
public class LineChartData extends CombinedChartData {

    private List<? extends LineChartDataSet> lineDataSets;

    public LineChartData(List<ChartDataSet> xVals, List<? extends LineChartDataSet> lineDataSets) {
        super(xVals, lineDataSets.isEmpty() ? null : lineDataSets.get(0));
        this.lineDataSets = lineDataSets;
        calcMinMax();
    }

    @Override
    public void calcMinMaxRange(int left, int right) {
        super.calcMinMaxRange(left, right);
        if (lineDataSets == null || dataSet == null)
            return;
        for (LineChartDataSet set : lineDataSets) {
            if (set == dataSet || set.getEntryCount() == 0)
                continue;
            set.calcMinMax(Math.min(left, set.getEntryCount() - 1), Math.min(right, set.getEntryCount() - 1));
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        leftYMin = yMin;
        leftYMax = yMax;
    }

    @SuppressWarnings("unchecked")
    public List<LineChartDataSet> getLineDataSets() {
        return (List<LineChartDataSet>) lineDataSets;
    }

    public List<ChartDataSet> getChartDataSets() {
        return dataSets;
    }
}
