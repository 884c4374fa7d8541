/*
 * Packs four (x, y) points per visible candle from its MACD entry. The first two are corners of a
 * box that runs from the MACD value down to zero. The last two are the DIFF and DEA values at the
 * candle's x index. fillBuffer resets, then appends eight floats per entry in list order.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.MacdIndicator;

import java.util.List;

/**
 *
 * 保存, 一根线的顶底, 还有一个盒子
 */
public class CandleBoxBuffer extends ChartBuffer<CandleEntry> {

    /**
     * Inset applied inside each side of the ±0.3 half width, so the default of 0.15 leaves a box
     * 0.3 wide.
     */
    private float bodyWidth = 0.15f;

    public CandleBoxBuffer(int size) {
        super(size);

    }

    public void setBodyWidth(float bodyWidth) {
        this.bodyWidth = bodyWidth;
    }


    private void addBoxVertices(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {

        buffer[index++] = x1;
        buffer[index++] = y1;

        buffer[index++] = x2;
        buffer[index++] = y2;

        buffer[index++] = x3;
        buffer[index++] = y3;

        buffer[index++] = x4;
        buffer[index++] = y4;
    }


    public void fillBuffer(List<CandleEntry> entries) {

        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {

            CandleEntry e = entries.get(i);
            final MacdIndicator mainEntry = (MacdIndicator) e.getEntry();

           // Example: x index 5 with bodyWidth 0.15 puts the two corners at x 4.85 and x 5.15.
           addBoxVertices(e.getXIndex() - 0.3F + bodyWidth, mainEntry.getMacd() * phaseY,
                   e.getXIndex() + 0.3F - bodyWidth, 0f,
                   e.getXIndex(), mainEntry.getDiff(),
                   e.getXIndex(), mainEntry.getDea()
           );

        }
    }
}
