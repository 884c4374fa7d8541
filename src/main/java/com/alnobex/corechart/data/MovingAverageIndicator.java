/*
 * Computes several simple moving averages of close for one candle, one per entry of
 * ChartDefaults.noIntValues. Each uses a window whose length is looked up in tickBuffer and which
 * ends at this index.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import org.ellalix.log.LogUtils;

import java.util.List;

/**
 * Description: 均线数据类
 */
public class MovingAverageIndicator extends BaseIndicator {

    private float[] maValues;

    public MovingAverageIndicator(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public float[] getMaValues() {
        return maValues;
    }

    @Override
    public void calculate(List<CandleEntry> values) {
        if (maValues == null) {
            maValues = new float[ChartDefaults.noIntValues.length];
        }

        int x = getIndex();
        float closeSum = 0;
        for (int i = 0; i < ChartDefaults.noIntValues.length; i++) {
            closeSum = 0;
            int offset = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[i]] - 1;
            // Windows longer than the available history leave their slot at 0; e.g. a length of 5
            // first yields a value at index 4.
            if (x >= offset) {
                for (int j = 0; j < offset + 1; j++) {
                    closeSum += values.get(x - offset + j).getClose();
                }
                maValues[i] = closeSum / (offset + 1);
            }
        }
        LogUtils.error("devtesterma", "ma5:" + maValues[0]);
    }
}
