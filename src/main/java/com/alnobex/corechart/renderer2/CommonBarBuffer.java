/*
 * Writes one bar segment per dataset, four floats each, from the entry's value down to 0, ignoring
 * the from/to range and phase scaling.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class CommonBarBuffer extends ChartBuffer<CandleEntry> {

    public CommonBarBuffer(int size) {
        super(size);
    }

    private void addLine(float x1, float y1, float x2, float y2){
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void buildBuffer(List<GCommonEntry> entries, List<ChartDataSet> datasets) {
        reset();
        // With a single dataset the bar is placed at a fixed x of 1 to 1.6, whatever the entry's x
        // index.
        if(datasets.size() == 1) {
            GCommonEntry e = entries.get(0);
            addLine(1, e.getVal(), 1.6f, 0f);
        }else {
            for (int i = 0; i < datasets.size(); i++){
                GCommonEntry e = entries.get(i);
                // Each bar is 0.6 wide to the right of its x index: x index 4 spans 4 to 4.6.
                addLine(e.getXIndex(), e.getVal(), e.getXIndex() + 0.6f, 0);
            }
        }
    }
}
