/*
 * Computes the y-axis range for stacked bars on top of the combined chart range. calcMinMaxRange
 * runs the parent calculation first and, while accumulateEnabled is true, replaces yMin and yMax
 * with the stacked totals from calcAccumulateRange. Those totals are also copied into leftYMax and
 * leftYMin.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.baseEntry.DataAccumulateEntry;

import java.util.List;

public class AccumulateRangeIndicator extends CombinedChartData {

    /**
     * Checked by calcMinMaxRange; when false, the parent's range is kept unchanged.
     */
    private boolean accumulateEnabled = true;

    public AccumulateRangeIndicator(List<ChartDataSet> dataSets, AccumulateConfig config) {
        super(dataSets, config);
        // the parent's constructor computed the range before accumulateEnabled was set
        calcMinMax();
    }

    @Override
    public void calcMinMaxRange(int startIndex, int endIndex) {
        super.calcMinMaxRange(startIndex, endIndex);
        if(accumulateEnabled)
            calcAccumulateRange(startIndex, endIndex);
    }

    public AccumulateConfig getConfig() {
        return (AccumulateConfig) dataSet;
    }

    public List<ChartDataSet> getXLabels() {
        return dataSets;
    }

    /**
     * Scans every entry of dataSet whatever the indices are; the indices are only stored in
     * firstIndex and lastIndex. With no dataSet the range collapses to 0..0.
     */
    public void calcAccumulateRange(int startIndex, int endIndex) {
        if (dataSet == null) {
            yMax = 0f;
            yMin = 0f;
        } else {
            this.firstIndex = startIndex;
            this.lastIndex = endIndex;
            yMin = Float.MAX_VALUE;
            yMax = -Float.MIN_VALUE;
            List<GCommonEntry> CommonEntries = dataSet.getEntries();
            float temY1;
            float temY2;
            // Both limits start at 0, so the range always includes 0, and an empty entry list also
            // yields 0..0.
            float finalmax = 0,finalmin = 0;
            for(int i = 0; i < CommonEntries.size(); i++) {
                // Per bar the limits also start at 0 and the items stack: items 3 and 5 give 0..8,
                // and items -2 and 4 give -2..4.
                temY1 = 0;
                temY2 = 0;
                // Every entry must be a DataAccumulateEntry; any other type throws
                // ClassCastException here.
                DataAccumulateEntry dataAccumulateEntry = (DataAccumulateEntry)CommonEntries.get(i);
                List<DataAccItemModel> dataAccItemModels = dataAccumulateEntry.getItemData();
                for (DataAccItemModel dataAccItemModel : dataAccItemModels) {
                    if(dataAccItemModel.yfloat < 0)
                        temY1 += dataAccItemModel.yfloat;
                    else
                        temY2 += dataAccItemModel.yfloat;
                }
                if(temY1 < finalmin)
                    finalmin = temY1;
                if(temY2 > finalmax)
                    finalmax = temY2;
            }
            yMax = finalmax;
            yMin = finalmin;
            leftYMax = yMax;
            leftYMin = yMin;
        }
    }
}
