/*
 * Holds the entries of one chart series together with cached ranges and display settings that
 * renderers read. Both constructors replace a null list with an empty one and give the set one
 * default color. They then compute the y range, the extra-value range and the absolute sum across
 * the whole list, and recalculateMinMax repeats that over the stored bounds after entries change.
 * Lookups by xIndex use a binary search that assumes entries are sorted by ascending xIndex, while
 * addEntry widens the cached y range and sum one entry at a time without recounting.
 */
package com.alnobex.corechart.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.AxisFormatter;
import com.alnobex.corechart.utils.PrecisionFormatter;

public abstract class DataSet<T extends Entry> {
    public boolean drawValues;

    public float barSpace = 0.85f;
    /**
     * drawStart and drawEnd are only stored and returned here; nothing in this class reads them.
     */
    protected int drawStart;
    protected int drawEnd;

    public int getDrawStart() {
        return drawStart;
    }

    public void setDrawStart(int drawStart) {
        this.drawStart = drawStart;
    }

    public int getDrawEnd() {
        return drawEnd;
    }

    public void setDrawEnd(int drawEnd) {
        this.drawEnd = drawEnd;
    }

    protected float xMin;


    /**
     * 当前屏幕中最小extra值
     */
    protected float extraMin = 0f;
    /**
     * 当前屏幕中最大extra值
     */
    protected float extraMax = 0f;

    protected List<Integer> colors = null;
    protected List<T> entries = null;
    protected List<T> previousEntries = null;
    protected float yMax = 0f;
    protected float yMin = 0f;

    protected float xMax = 0;

    /**
     * 为true时计算extra值的最值
     */
    public boolean limitToVisible = true;

    /**
     * 计算最值的起始下标
     */
    protected int lowestIndex = 0;

    /**
     * 计算最值的结束下标，为0时取最后一个
     */
    protected int highestIndex = 0;

    /**
     * Sum of absolute values over all entries, rebuilt by calcAbsSum and raised by addEntry.
     */
    private float absSum = 0;

    private boolean autoScale = true;

    protected AxisFormatter valueFormatter;


    public DataSet(List<T> entries) {
        this.entries = entries;
        if (this.entries == null)
            this.entries = new ArrayList<T>();
        colors = new ArrayList<>();
        colors.add(Color.rgb(140, 234, 255));

        calcMinMax(lowestIndex, highestIndex);
        calcAbsSum();

    }

    /**
     * Same as the first constructor but also sets yScale, which the first one leaves at 0.
     */
    public DataSet(List<T> entries, float scale) {
        this.entries = entries;
        if (this.entries == null)
            this.entries = new ArrayList<T>();
        colors = new ArrayList<>();
        colors.add(Color.rgb(140, 234, 255));

        yScale = scale;
        calcMinMax(lowestIndex, highestIndex);
        calcAbsSum();

    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getExtraMin() {
        return extraMin;
    }

    public float getExtraMax() {
        return extraMax;
    }

    // 缩放系数
    public float getYScale() {
        return yScale;
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
    }

    private float yScale;

    /**
     * Recalculates the YMin and YMax value and the absolute y-sum of all entries.
     */
    public void recalculateMinMax() {
        // Reuses the bounds saved by the last calcMinMax; a toX of 0 was saved as the then-last
        // index, so entries added afterwards stay outside the range until calcMinMax is called
        // with new bounds.
        calcMinMax(lowestIndex, highestIndex);
        calcAbsSum();
    }

    /**
     * Calculates the minimum and maximum y-values of this Dataset considering the current X-bounds.
     *
     * @param fromX     the index from where to start calculating
     * @param toX       the index from where to stop calculating
     */
    protected void calcMinMax(int fromX, int toX) {

        // An empty list returns before touching any cached value, so earlier ranges and bounds are
        // kept.
        if (entries.size() == 0)
            return;

        if (toX == 0)
            toX = entries.size() - 1;

        // set values to the boundaries
        lowestIndex = fromX;
        highestIndex = toX;


        // When true the extra range is reset first and so covers only fromX..toX; when false
        // extraMin and extraMax are not reset, so each call can only widen the range they already
        // hold.
        if (limitToVisible) {
            extraMin = Float.MAX_VALUE;
            extraMax = -Float.MAX_VALUE;
            yMin = Float.MAX_VALUE;
            yMax = -Float.MAX_VALUE;
            // find minimum and maximum entries in bounds
            for (int i = fromX; i <= toX; i++) {
                Entry e = entries.get(i);

                if (e != null && !Float.isNaN(e.getVal())) {
                    // Values equal to Float.MAX_VALUE are skipped entirely, extras included, while
                    // NaN values stay out of the y range but their extras still count. Example:
                    // values 3, NaN, 7 and Float.MAX_VALUE give yMin 3 and yMax 7.
                    if (e.getVal() == Float.MAX_VALUE) {
                        continue;
                    }
                    if (e.getVal() < yMin)
                        yMin = e.getVal();
                    if (e.getVal() > yMax)
                        yMax = e.getVal();
                }

                if (e.getExtraValues() != null) {
                    for (float extraValue : e.getExtraValues()) {
                        if (extraValue < extraMin)
                            extraMin = extraValue;
                        if (extraValue > extraMax)
                            extraMax = extraValue;
                    }
                }

            }

            // No usable value left the sentinel in place, so the y range collapses to 0..0 instead
            // of staying inverted.
            if (yMin == Float.MAX_VALUE) {
                yMin = 0.f;
                yMax = 0.f;
            }
            if (extraMin == Float.MAX_VALUE) {
                extraMin = 0.f;
                extraMax = 0.f;
            }
        } else {
            yMin = Float.MAX_VALUE;
            yMax = -Float.MAX_VALUE;
            // find minimum and maximum entries in bounds
            for (int i = fromX; i <= toX; i++) {
                Entry e = entries.get(i);

                if (e != null && !Float.isNaN(e.getVal())) {
                    if (e.getVal() == Float.MAX_VALUE) {
                        continue;
                    }
                    if (e.getVal() < yMin) {
                        yMin = e.getVal();
                    }
                    if (e.getVal() > yMax) {
                        yMax = e.getVal();
                    }
                }

                if (e.getExtraValues() != null) {
                    for (float extraValue : e.getExtraValues()) {
                        if (extraValue < extraMin)
                            extraMin = extraValue;
                        if (extraValue > extraMax)
                            extraMax = extraValue;
                    }
                }
            }

            if (yMin == Float.MAX_VALUE) {
                yMin = 0.f;
                yMax = 0.f;
            }
            if (extraMin == Float.MAX_VALUE) {
                extraMin = 0.f;
                extraMax = 0.f;
            }
        }


    }

    /**
     * Calculates the sum of the absolute y-values in this DataSet.
     */
    private void calcAbsSum() {
        // Covers every entry regardless of lowestIndex and highestIndex.
        absSum = 0f;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e != null) {
                absSum += Math.abs(e.getVal());
            }

        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForXIndex(int xIndex) {
        // A miss still returns the last probed position, so this gives a neighbouring entry rather
        // than null; null comes only from an empty list.
        int index = getEntryIndexForXIndex(xIndex);
        if (index > -1)
            return entries.get(index);
        return null;
    }

    /**
     * 二分查找xIndex对应的下标，找不到时返回最后比较的下标，列表为空时返回-1
     */
    public int getEntryIndexForXIndex(int xIndex) {
        int index = -1;
        int low = 0, high = entries.size() - 1, m;

        while (low <= high) {
            // Example: for xIndexes 0, 2, 2, 5, a search for 2 lands on position 1, whose left
            // neighbour is 0, and returns 1; a search for 3 probes 1, 2 and 3 and returns 3, the
            // entry with xIndex 5.
            m = (high + low) / 2;
            index = m;

            if (xIndex == entries.get(m).getXIndex()) {
                // Steps left over equal xIndexes so a run of duplicates yields its first position.
                while (m > 0 && entries.get(m - 1).getXIndex() == xIndex)
                    m--;

                return m;
            }

            if (xIndex > entries.get(m).getXIndex())
                low = m + 1;
            else
                high = m - 1;
        }

        return index;
    }

    /**
     * The entry at a list index, held inside the list: past the end gives the last entry.
     */
    public T getEntryAt(int index) {
        if (entries.size() == 0)
            return null;
        // A negative index is clamped to 0 and so returns the first entry.
        return entries.get(Math.max(0, Math.min(index, entries.size() - 1)));
    }

    public List<T> getEntries() {
        return entries;
    }

    public List<T> getPreviousEntries() {
        return previousEntries;
    }

    public float getAbsSum() {
        return absSum;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public int getEntryCountTotal() {
        return entries.size();
    }

    public int getPreviousEntryCount() {
        if (previousEntries == null)
            return 0;
        return previousEntries.size();
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public void addEntry(Entry e) {

        if (e == null)
            return;

        float val = e.getVal();

        if (entries == null) {
            entries = new ArrayList<T>();
        }

        // The first entry fixes both ends of the range and later ones only widen it; NaN is not
        // filtered here as in calcMinMax, and the add goes through a raw List, so any Entry is
        // accepted even if it is not a T.
        if (entries.size() == 0) {
            yMax = val;
            yMin = val;
        } else {
            if (yMax < val)
                yMax = val;
            if (yMin > val)
                yMin = val;
        }

        absSum += Math.abs(val);

        ((List) entries).add(e);
    }


    public int getColor() {

        // Constructors put one color in the list, so this reads the first of them.
        return colors.get(0);
    }

    public String[] xLabels = new String[]{
            "00:00:00",
            "06:00:00",
            "12:00:00",
            "18:00:00",
            "24:00:00"};

    /**
     * Pairs of an x value and 0; the x values 0, 21600, 43200, 64800 and 86400 come from 60 *
     * hours * 60 and line up in order with the five xLabels.
     */
    public float[] dayBounds = new float[]{0, 0,
            60 * 6 * 60, 0,
            60 * 12 * 60.0f, 0,
            60 * 18 * 60.0f, 0,
            60 * 24 * 60.0f, 0};

    // 附图label
    public String[] extraLabels = new String[]{};
    public float[] extraFloats = new float[]{};


    protected boolean visible = true;
    public boolean enabled = true;
    /**
     * 动画效果持续时间
     */
    public int animationDuration = 1000;

    /**
     * 高亮显示的xIndex
     */
    public int highlightIndex = -1;

    /**
     * 是否可高亮
     */
    public boolean highlightable = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 是否可交互
     */
    public boolean interactive = true;

    public int getEntryIndex(Entry e) {

        for (int i = 0; i < entries.size(); i++) {
            // Linear scan by equalTo, returning the first match or -1.
            if (e.equalTo(entries.get(i)))
                return i;
        }

        return -1;
    }

    public void setValueFormatter(AxisFormatter f) {

        // A null formatter is ignored, so this cannot clear one already set.
        if (f == null)
            return;
        else
            valueFormatter = f;
    }

    public boolean isDefaultFormatter() {

        // Having no formatter and having a PrecisionFormatter both count as the default.
        if (valueFormatter == null)
            return true;
        else if (valueFormatter instanceof PrecisionFormatter)
            return true;
        else
            return false;
    }


    protected boolean drawIcons = true;

}
