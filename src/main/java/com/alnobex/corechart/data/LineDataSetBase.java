/*
 * Base for line data sets that holds drawing and highlight flags plus a line width, and passes the
 * entry list on to DataSet. Both constructors replace the field's initial 0.5 with 0.5 converted
 * by ChartUtils.convertDpToPixel. Only the highlight index and the highlight-enabled flag have
 * setters here; the other flags keep their initial values unless a subclass changes them.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartUtils;
import java.util.List;

public abstract class LineDataSetBase<T extends Entry> extends DataSet<T> {

    /**
     * Starts at -1 and changes only through setHighlightIndex.
     */
    protected int highlightIndex2 = -1;

    protected boolean drawCircles = true;

    protected boolean highlightEnabled = false;

    protected boolean drawValues2 = true;

    private boolean drawIcons2 = true;

    private boolean dirty = false;

    protected boolean drawFilled = false;

    protected boolean drawHighlight = false;


    protected boolean enabled2 = true;

    /**
     * line width of the chart
     */
    protected float lineWidth = 0.5f;


    public LineDataSetBase(List<T> calcPoints) {
        super(calcPoints);
        lineWidth = ChartUtils.convertDpToPixel(0.5f);
    }

    public LineDataSetBase(List<T> calcPoints, float mLineThick) {
        // mLineThick goes only to DataSet; lineWidth is still set from the fixed 0.5 value.
        super(calcPoints, mLineThick);
        lineWidth = ChartUtils.convertDpToPixel(0.5f);
    }

    /**
     * Returns enabled2, which starts true and has no setter in this class.
     */
    public boolean calcAbsSum() {
        return enabled2;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public boolean isDrawHighlight() {
        return drawHighlight;
    }

    public boolean isDrawValues() {
        return drawValues2;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isDrawIcons() {
        return drawIcons2;
    }


    public void setHighlightIndex(int mHighlightIndex) {
        this.highlightIndex2 = mHighlightIndex;
    }

    public int getHighlightIndex() {
        return highlightIndex2;
    }


    public void setHighlightEnabled(boolean enable) {
        this.highlightEnabled = enable;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public float getLineWidth() {
        return lineWidth;
    }

}
