package com.alnobex.corechart.data;

import java.util.List;

/**
 * The data of a candle chart: the x axis points and the one candle data set that carries the
 * bars and their indicators.
 */
public class CandleData extends ChartData<CandleDataSet> {

    public CandleDataSet candleDataSet;
    public CandleDataSet candleSet;

    /** time chart drawn as a plain line, and with a single series */
    public boolean lineMode;
    public boolean singleMode;

    public CandleData(List<ChartDataSet> xVals, CandleDataSet dataSet) {
        super(xVals, dataSet);
        this.candleDataSet = dataSet;
        this.candleSet = dataSet;
    }

    public CandleDataSet getCandleDataSet() {
        return dataSet;
    }

    public CandleDataSet getMainDataSet() {
        return dataSet;
    }

    public CandleDataSet getIndicatorSet() {
        return dataSet;
    }

    public CandleDataSet getPrimaryDataSet() {
        return dataSet;
    }

    public List<ChartDataSet> getXValues() {
        return dataSets;
    }

    public List<ChartDataSet> getXVals() {
        return dataSets;
    }

    public List<ChartDataSet> getChartDataSets() {
        return dataSets;
    }

    public List<ChartDataSet> getTimeEntries() {
        return dataSets;
    }

    public List<ChartDataSet> getMarkLineDataSets() {
        return dataSets;
    }

    public int getTimeEntryCount() {
        return dataSets.size();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getEntryCountTotal() {
        return dataSet == null ? 0 : dataSet.getEntryCount();
    }

    /**
     * Appends one x axis point, for a live bar past the last one.
     */
    public void addXValue(ChartDataSet value) {
        dataSets.add(value);
    }

    public boolean isLineMode() {
        return lineMode;
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    /** the quote is on the watch list: its zero values are real values, shown as numbers */
    public boolean watchList;

    public void setWatchList(boolean watchList) {
        this.watchList = watchList;
    }

    public boolean isWatchList() {
        return watchList;
    }
}
