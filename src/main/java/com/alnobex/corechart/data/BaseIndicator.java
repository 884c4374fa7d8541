package com.alnobex.corechart.data;

import java.util.List;

/**
 * An indicator value of one bar. It is computed at construction from the whole series; most
 * indicators read the previous bar's indicator through getEntry() or getLeftEntry(), so the bars
 * are built in index order.
 */
public abstract class BaseIndicator {

    private int index;

    /**
     * For indicators that take more arguments: they set the index and calculate themselves.
     */
    public BaseIndicator() {
    }

    public BaseIndicator(List<CandleEntry> values, int index) {
        this.index = index;
        calculate(values);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int currentIndex() {
        return index;
    }

    public abstract void calculate(List<CandleEntry> values);
}
