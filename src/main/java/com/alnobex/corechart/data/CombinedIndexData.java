/*
 * Combined chart data over BubbleDataSet, holding a map from long keys to integer lists that
 * calcAverageLabelLength returns as the field itself.
 */
package com.alnobex.corechart.data;

import java.util.HashMap;
import java.util.List;

public class CombinedIndexData extends CombinedDataSet<BubbleDataSet> {

    private HashMap<Long, List<Integer>> timeIndexMap;

    public HashMap<Long, List<Integer>> calcAverageLabelLength() {
        return timeIndexMap;
    }


}
