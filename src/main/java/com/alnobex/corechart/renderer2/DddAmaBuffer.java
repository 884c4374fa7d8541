/*
 * Writes one vertical segment per visible candle at its x index, from the DDD value to the AMA
 * value found at the same list index in the parameter map.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.HashMap;
import java.util.List;

public class DddAmaBuffer extends ChartBuffer<CandleEntry> {

    public DddAmaBuffer(int size) {
        super(size);
    }

    private void addLine(float x1, float y1, float x2, float y2){
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void buildBuffer(List<CandleEntry> entries, HashMap<String, List<Double>> dddammaParam){
        // A null or empty map returns before reset, so the array and index keep the previous
        // build.
        if(dddammaParam == null || dddammaParam.size() ==0){
            return;
        }
        int minx = from;
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        // A map without one of these keys gives null, and the loop then throws
        // NullPointerException.
        List<Double> DDD = dddammaParam.get("DDD");
        List<Double> AMA = dddammaParam.get("AMA");
        for (int i = minx; i < maxx; i++) {
            CandleEntry e = entries.get(i);
            // Both lists are read at the candle's list index i, so they must be at least maxx
            // long; values are not scaled by phaseY.
            addLine(e.getXIndex(), DDD.get(i).floatValue(), e.getXIndex(), AMA.get(i).floatValue());
        }
    }
}
