/*
 * Holds one current data set T and a list of ChartDataSet objects, and turns the set's ranges into
 * overall, left-axis and right-axis bounds. calcMinMax runs its steps in a fixed order: range over
 * the stored window, absolute-sum offset, entry count, then mean label length. The two-argument
 * constructor and notifyDataChanged both call it, while the no-argument constructor leaves dataSet
 * null. calcMinMaxRange passes the window to the set's calcMinMax, then maps its yMin/yMax to the
 * left axis and its extraMin/extraMax to the right axis. The list only feeds the label lengths and
 * getEntryCount.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.IndexedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含列表_dataSet和相应设置参数.
 * 
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    /** 所有数据的最大值和最小值 */
    protected float yMax = 0.0f;
    protected float yMin = 0.0f;

    /** 左轴的最大值和最小值 */
    protected float leftYMax = 0.0f;
    protected float leftYMin = 0.0f;

    /** 右轴的最大值和最小值 */
    protected float rightYMax = 0.0f;
    protected float rightYMin = 0.0f;

    /** 数据集数值绝对值之和 */
    private float yOffset = 0.0f;

    /** 数据集的条目数 */
    private int xOffset = 0;

    /**
     * The window from the last calcMinMaxRange call, reused by notifyDataChanged. Both start at 0,
     * which CandleDataSet reads as running through the last entry.
     */
    protected int firstIndex = 0;
    protected int lastIndex = 0;

    /** 所有标签的平均长度*/
    private float averageLabelLength = 0.0f;

    protected boolean enabled;

    /**
     * DataSet
     */
    protected List<ChartDataSet> dataSets;
    protected T dataSet;

    /**
     * Leaves dataSet null and computes nothing, so every range getter returns 0 until calcMinMax
     * runs with a set in place.
     */
    public ChartData() {
        dataSets = new ArrayList<ChartDataSet>();
    }

    /**
     * Keeps the caller's list itself, not a copy, and computes every derived value at once over
     * the window 0..0.
     */
    public ChartData(List<ChartDataSet> dataSets, T _dataSet) {
        this.dataSets = dataSets;
        this.dataSet = _dataSet;

        calcMinMax();
    }

    /**
     * 返回是否启用此数据。
     *
     * @return
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置是否启用此数据.
     * 
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void calcMinMax() {
        checkDataSet();
        calcMinMaxRange(firstIndex, lastIndex);
        calcYOffset();
        calcXOffset();
        calcAverageLabelLength();
    }
    private void calcAverageLabelLength() {
        if(dataSets.size() <= 0) {
            averageLabelLength = 1;
            return;
        }

        // The result is total label length / count: labels of 3 and 5 characters give 4.
        // An empty list gives 1, and a null label throws NullPointerException.
        float longestLength = 0;

        for (int i = 0; i < dataSets.size(); i++) {
            ChartDataSet dataSet = dataSets.get(i);
            String val =dataSet.label;

            longestLength +=val.length();
        }

        averageLabelLength = longestLength / dataSets.size();
    }
    /**
     * 检查数据集
     */
    private void checkDataSet() {
        if(dataSet == null) {
        }
    }



    /**
     * 给定数据更改后调用。这将重新计算最小/最大界限、偏移量等的所有必要设置。
     */
    public void notifyDataChanged() {
        // Recomputes everything over the same firstIndex..lastIndex window.
        calcMinMax();
    }

    /**
     * 重新计算yMin、yMax、leftYMin、leftYMax、rightYMin和rightYMax。
     */
    public void calcMinMaxRange(int left, int right) {
        if (dataSet == null) {
            yMax = 0.0f;
            yMin = 0.0f;
        } else {
            this.firstIndex = left;
            this.lastIndex = right;

            // Starting from the extremes lets the set's values replace them. A minimum still equal
            // to Float.MAX_VALUE afterwards is treated as no data, and both bounds become 0.
            yMin = Float.MAX_VALUE;
            yMax = -Float.MAX_VALUE;

            dataSet.calcMinMax(firstIndex, lastIndex);

            if (dataSet.getYMin() < yMin)
                yMin = dataSet.getYMin();

            if (dataSet.getYMax() > yMax)
                yMax = dataSet.getYMax();

            if(yMin == Float.MAX_VALUE){
                yMin = 0.f;
                yMax = 0.f;
            }

            // 左边和右边的y值
            T leftDataSet = getLeftDataSet();
            // getLeftDataSet returns dataSet itself, so the left axis receives the set's
            // yMin/yMax, and the comparisons that follow measure the set against itself.
            if(leftDataSet != null) {
                leftYMax = leftDataSet.getYMax();
                leftYMin = leftDataSet.getYMin();

                if(dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                    if (dataSet.getYMin() < leftYMin) {
                        leftYMin = dataSet.getYMin();
                    }

                    if (dataSet.getYMax() > leftYMax) {
                        leftYMax = dataSet.getYMax();
                    }
                }
            }

            T rightDataSet = getRightDataSet();
            if(rightDataSet != null) {
                // The right axis uses the set's extra range instead, for example the
                // extraMin/extraMax that CandleDataSet gathers from its extra values.
                rightYMax = rightDataSet.getExtraMax();
                rightYMin = rightDataSet.getExtraMin();

                if (dataSet.getExtraMin() < rightYMin) {
                    rightYMin = dataSet.getExtraMin();
                }

                if (dataSet.getExtraMax() > rightYMax) {
                    rightYMax = dataSet.getExtraMax();
                }
            }

            // With both getters returning the same non-null set, neither branch applies here; it
            // copies one side to the other only when exactly one side is null.
            calcAxisMinMax(leftDataSet,rightDataSet);
        }
    }

    /**
     * 计算y值的偏移量
     */
    protected void calcYOffset() {
        yOffset = 0.f;
        if (dataSet == null)
            return;

        yOffset += Math.abs(dataSet.getAbsSum());
    }

    /**
     * 计算x值的偏移量
     */
    protected void calcXOffset() {
        xOffset = 0;
        if (dataSet == null)
            return;

        // The current set's entry count, unlike getEntryCount, which counts the list.
        xOffset += dataSet.getEntryCount();
    }

    public float getYMin(){
        return yMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT)
            return leftYMax;
        else
            return rightYMax;
    }

    public float getYMaxAll(){
        return yMax;
    }

    /**
     * 返回所有数据集标签的平均长度
     * @return
     */
    public float getAverageLabelLength() {
        return averageLabelLength;
    }

    /**
     * 返回y值的偏移量
     * @return
     */
    public float getYOffset() {
        return yOffset;
    }

    /**
     * 返回数据集的X偏移
     *
     * @return
     */
    public int getXOffset() {
        return xOffset;
    }

    /**
     * 返回包含的所有数据集
     *
     * @return
     */
    public List<ChartDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * 返回当前数据集
     *
     * @return
     */
    public T getDataSet() {
        return dataSet;
    }

    /**
     * 返回数据集的总数
     * @return
     */
    public int getEntryCount() {
        return dataSets.size();
    }



    public T getLeftDataSet() {
        if(dataSet!=null){
            return dataSet;
        }

        return null;
    }



    public T getRightDataSet() {
        if(dataSet!=null){
            return dataSet;
        }
        return null;
    }

    /**
     * 设置当前数据集的可见状态
     *
     * @param enabled
     */
    public void setHighlightEnabled(boolean enabled) {
             // Toggles the set's visibility, which CandleDataSet.isShowCandles reports; dataSet
             // must be non-null here.
             dataSet.setVisible(enabled);
    }

    /**
     * 返回当前数据集是否可见
     * @return
     */
    public boolean isHighlightEnabled() {
        return dataSet.isVisible();
    }

    /**
     * 添加一个数据集并更新标签平均长度
     * @param set
     */
    public void addEntry(ChartDataSet set) {
        // For example, an average of 4 over 2 sets plus a 7-character label gives (4*2+7)/3 = 5.
        // The ranges are not recomputed here.
        int length = set.label.length();
        // This keeps the mean label length over all sets, the new one included. The label must
        // not be null.
        this.averageLabelLength = (this.averageLabelLength * this.dataSets.size() + length)
                / (this.dataSets.size() + 1);
        this.dataSets.add(set);
    }



    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT)
            return leftYMin;
        else
            return rightYMin;
    }


    /**
     * Looks the entry up by the highlight's index in the current set only.
     */
    public Entry getEntryForHighlight(IndexedValue highlight) {
        return dataSet.getEntryForXIndex(highlight.getIndex());
    }

    /**
     * 一侧没有数据集时，使用另一侧的最值
     *
     * @param leftDataSet
     * @param rightDataSet
     */
    private void calcAxisMinMax(T leftDataSet,T rightDataSet) {
        if(leftDataSet == null){
            leftYMax = rightYMax;
            leftYMin = rightYMin;
        }else if(rightDataSet == null){
            rightYMax = leftYMax;
            rightYMin = leftYMin;
        }

    }

}
