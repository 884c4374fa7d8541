/*
 * A CommonRcvAdapter base that starts with an empty data list, since passing null is replaced by a
 * new list. It also holds a list of HVAdapterItem cells and a list of scroll listeners. getCells
 * returns the live list, not a copy.
 */
package org.ellalix.widget.pulltorefreshrecycleview.adapter;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.HVHorizontalScrollView;

public abstract class HVRcvAdapter<T> extends CommonRcvAdapter<T> {

    /**
     * Cells列表
     **/
    private List<HVAdapterItem<T>> cells = new ArrayList<>();
    private int currentIndex;
    private List<HVHorizontalScrollView.ScrollListener> scrollListeners = new ArrayList<>();

    public int getCurrentIndex() {
        return currentIndex;
    }

    /***add scroll listener**/
    public void addScrollListener(HVHorizontalScrollView.ScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void clearCells() {
        cells.clear();
    }

    public List<HVAdapterItem<T>> getCells() {
        return cells;
    }

    protected HVRcvAdapter() {
        super(null);
    }
}
