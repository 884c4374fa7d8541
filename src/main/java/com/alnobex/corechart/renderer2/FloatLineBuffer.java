/*
 * Appends one point per float, with x 0 and the float as y.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class FloatLineBuffer extends ChartBuffer<CandleEntry> {

    public FloatLineBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<Float> floats) {
        // No reset here: each call continues at the current index, so call reset() first to start
        // over.
        for (int i = 0; i < floats.size(); i++) {
            addPoint(0, floats.get(i));
        }
    }
}
