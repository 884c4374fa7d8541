/*
 * Computes a volume ratio over the last ChartDefaults.lineSpacing candles. It sets the volume of
 * up candles against that of down candles, and splits the volume of unchanged candles half to each
 * side. The value stays unchanged until a full window exists.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import java.util.List;

public class VolumeRatioData extends BaseIndicator {
    private float volumeRatio;

    public float getVolumeRatio() {
        return volumeRatio;
    }

    public VolumeRatioData(List<CandleEntry> data, int index) {
        super(data, index);
    }


    @Override
    public void calculate(List<CandleEntry> data) {
        if (currentIndex() < ChartDefaults.lineSpacing - 1) return;
        float upVolSum = 0.0f;
        float downVolSum = 0.0f;
        float equalVolSum = 0.0f;
        for (int i = 0; i < ChartDefaults.lineSpacing; i++) {
            CandleEntry quickEntries = data.get(currentIndex() - (ChartDefaults.lineSpacing - 1) + i);
            float close = quickEntries.getClose();
            float open =  quickEntries.getOpen();
            if (close > open) {
                upVolSum += quickEntries.getmVolume();
            } else if (close < open) {
                downVolSum += quickEntries.getmVolume();
            } else {
                equalVolSum += quickEntries.getmVolume();
            }
        }
        // For example, up 300, down 100 and unchanged 200 give (300 + 100) / (100 + 100) = 2; a
        // zero denominator yields 0 instead.
        float temp1 = downVolSum + equalVolSum * 0.5f;
        if (temp1 == 0)
            volumeRatio = 0;
        else
            volumeRatio = (upVolSum + equalVolSum * 0.5f) / (downVolSum + equalVolSum * 0.5f);
    }
}
