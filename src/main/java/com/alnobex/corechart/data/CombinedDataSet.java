/*
 * Abstract chart data whose data sets extend LineDataSetBase; both constructors only pass their
 * arguments on to ChartData.
 */
package com.alnobex.corechart.data;

import java.util.List;

public abstract class CombinedDataSet<T extends LineDataSetBase<? extends Entry>>
        extends ChartData<T> {

    public CombinedDataSet() {
        super();
    }

    public CombinedDataSet(List<ChartDataSet> xVals, T dataSets) {
        super(xVals, dataSets);
    }

}
