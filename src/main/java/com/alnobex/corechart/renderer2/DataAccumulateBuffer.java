/*
 * Writes one (x, y) point per dataset from entries read as DataLineEntry, without phase scaling or
 * the from/to range.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.baseEntry.DataAccumulateEntry;
import com.alnobex.corechart.baseEntry.DataLineEntry;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class DataAccumulateBuffer extends ChartBuffer<DataAccumulateEntry> {

    public DataAccumulateBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<GCommonEntry> entries, List<ChartDataSet> datasets) {
        reset();
        // A single dataset places its point at the fixed x 1; otherwise x comes from each
        // dataset's position.
        if(datasets.size() == 1) {
            DataLineEntry e = (DataLineEntry)entries.get(0);
            addPoint(1, e.getVal());
        }else {
            for (int i = 0; i < datasets.size(); i++){
                // Every entry must be a DataLineEntry, or the cast throws ClassCastException;
                // entries must hold at least as many items as datasets.
                DataLineEntry e = (DataLineEntry) entries.get(i);
                ChartDataSet d = datasets.get(i);
                addPoint(d.position, e.getVal());
            }
        }
    }
}
