/*
 * Writes one (x, y) point per dataset, taking x from the dataset's position and y from the
 * matching entry's volume, with no phase scaling and no from/to range.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.BubberEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class BubbleBuffer extends ChartBuffer<BubberEntry> {

    public BubbleBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<BubberEntry> entries, List<ChartDataSet> datasets) {
        reset();
        // The loop is bounded by the dataset count, so entries must hold at least that many items
        // and the array needs two floats per dataset.
        for (int i = 0; i < datasets.size(); i++){
            BubberEntry e = entries.get(i);
            ChartDataSet d = datasets.get(i);
            addPoint(d.position, e.getVol());
        }
    }
}
