/*
 * Writes six floats per visible candle: the result at x index - 0.6 scaled by phaseY, a point at
 * the x index with y 0, and a third point with x 0 and the forecast scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class ForecastBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public ForecastBuffer(int size) {
        super(size);
    }

    public void setWidth(float width){
        this.width = width;
    }

    private void addSpan(float xUntransActual, float yUntranActual, float xUntransForecast, float yUntranForecast, float xTranForecast, float yTranForecast){
        buffer[index++] = xUntransActual;
        buffer[index++] = yUntranActual;
        buffer[index++] = xUntransForecast;
        buffer[index++] = yUntranForecast;
        buffer[index++] = xTranForecast;
        buffer[index++] = yTranForecast;
    }

    public void buildBuffer(List<CandleEntry> entries){
        int minx = from;
        // from 1, to 11 and phaseX 0.25 give maxx ceil(3.5) = 4, so entries 1 to 3 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // For x index 7 the first x is 6.4 and the second is 7.
            addSpan(e.getXIndex() - 0.6f, e.getResult() * phaseY, e.getXIndex(), 0 * phaseY, 0, e.getForecast() * phaseY);
        }
    }
}
