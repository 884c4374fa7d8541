/*
 * Writes one vertical segment per visible candle, from the PSY value to the PSYMA value at the
 * same list index, using the candle's x index for both x coordinates.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.HashMap;
import java.util.List;

public class PsyBuffer extends ChartBuffer<CandleEntry> {

    public PsyBuffer(int size) {
        super(size);
    }

    private void addSegment(float x1, float y1, float x2, float y2) {
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void fillBuffer(List<CandleEntry> entries, HashMap<String, List<Double>> valueMap) {
        // A null or empty map skips the whole fill, reset() included.
        if (valueMap == null || valueMap.size() == 0) {
            return;
        }
        int numEntries = (int) Math.ceil((to - from) * phaseX + from);
        reset();
        // A missing key gives null, and the loop then throws on get. Each list needs an item at
        // every index below the computed end.
        List<Double> psyValues = valueMap.get("PSY");
        List<Double> psyMas = valueMap.get("PSYMA");
        for (int i = from; i < numEntries; i++) {
            CandleEntry e = entries.get(i);
            addSegment(e.getXIndex(), psyValues.get(i).floatValue(),
                    e.getXIndex(), psyMas.get(i).floatValue());
        }
    }

}
