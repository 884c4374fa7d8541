/*
 * For each visible candle, appends the moving-average values of its BollingerIndicator left entry
 * as points, then the middle, upper and lower bands as three more points, all at the candle's x
 * index. The moving-average values are written as stored, while the bands are scaled by phaseY.
 * fillBuffer resets before the loop. addPoint and addShadowVertices share one index, so each
 * entry's floats lie next to each other.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.BollingerIndicator;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.utils.ChartDefaults;
import org.ellalix.log.LogUtils;

import java.util.List;

/**
 * Buffer class for drawing the shadows (high- and low-values) inside the CandleChart.
 */
public class CandleUpperBuffer extends ChartBuffer<CandleEntry> {

    public CandleUpperBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y) {

        buffer[index++] = x;
        buffer[index++] = y;

    }

    private void addShadowVertices(float x, float falseShadowHigh, float highX, float originalShadowHigh, float lowX, float shadowLow) {
        buffer[index++] = x;
        buffer[index++] = falseShadowHigh;

        buffer[index++] = highX;
        buffer[index++] = originalShadowHigh;

        buffer[index++] = lowX;
        buffer[index++] = shadowLow;
    }

    public void fillBuffer(List<CandleEntry> entries) {


        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {
            CandleEntry e = entries.get(i);
            // line position
            final BollingerIndicator mainEntry = (BollingerIndicator) e.getLeftEntry();
            // With three noIntValues this loop writes six floats, and the band points add six
            // more, so each entry takes twelve.
            for (int k = 0; k < ChartDefaults.noIntValues.length; k++) {
                addPoint(e.getXIndex(), mainEntry.getMaValues()[k]);
            }

            // shadow position
            addShadowVertices(e.getXIndex(),
                    mainEntry.getMiddleBand() * phaseY,
                    e.getXIndex(),
                    mainEntry.getUpperBand() * phaseY,
                    e.getXIndex(),
                    mainEntry.getLowerBand() * phaseY);
            LogUtils.error("traceUpper", Float.valueOf(mainEntry.getUpperBand()));
        }

    }

}
