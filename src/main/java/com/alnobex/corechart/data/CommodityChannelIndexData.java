/*
 * Computes the commodity channel index for one candle over a window of
 * ChartDefaults.subtitleTextSize candles. It combines the current candle's typical price, the mean
 * typical price over the window ending there and the mean absolute deviation of those prices from
 * that mean. The value is 0 before a full window exists.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import java.util.List;
import org.ellalix.log.LogUtils;

public class CommodityChannelIndexData extends BaseIndicator {

    private float commodityChannelIndex;

    public float getCommodityChannelIndex() {
        return commodityChannelIndex;
    }

    public CommodityChannelIndexData(List<CandleEntry> data, int index) {
        super(data, index);
    }

    @Override
    public void calculate(List<CandleEntry> data) {
        if (currentIndex() < ChartDefaults.subtitleTextSize - 1) {
            commodityChannelIndex = 0.0f;
            return;
        }
        float TYP = typicalPrice(data, currentIndex());
        float MA = averageTypicalPrice(data, currentIndex());
        float MD = meanDeviation(data, currentIndex(), MA);
        //公式: CCI=(TYP-MA)/MD/0.015
        if (MD == 0.0f) {
            commodityChannelIndex = 0.0f;
            return;
        }
        LogUtils.debug("CulcValue==TYP=" + TYP
                + "--MA=" + MA
                + "--MD=" + MD);
        // For example, TYP 12, MA 10 and MD 2 give (12 - 10) / 2 / 0.015, about 66.67.
        commodityChannelIndex = ((TYP - MA) / MD) / 0.015f;
    }

    /**
     * N日平均类型价格TYP（TYP=（最高价+最低价+收盘价）÷3）的平均值MA
     */
    private float averageTypicalPrice(List<CandleEntry> entries, int index) {
        // calculate calls this only once index >= subtitleTextSize - 1, so it uses the full-window
        // branch. The other branch averages candles 0 to index - 1, and index 0 returns early
        // because it would give a count of 0.
        if (index == 0) return 0.0f;
        float value = 0.0f;
        float count = 0.0f;
        if (index >= ChartDefaults.subtitleTextSize - 1) {
            for (int i = 0; i < ChartDefaults.subtitleTextSize; i++) {
                value += typicalPrice(entries, index - i);
            }
            count = ChartDefaults.subtitleTextSize;
        } else {
            for (int i = 0; i < index; i++) {
                value += typicalPrice(entries, i);
            }
            count = index;
        }
        return value / count;
    }

    /**
     * N日CCI计算公式的平均类型价格TYP（TYP=（最高价+最低价+收盘价）÷3），
     */
    private float typicalPrice(List<CandleEntry> entries, int index) {
        // For example, high 12, close 10 and low 8 give (12 + 10 + 8) / 3 = 10.
        CandleEntry en = entries.get(index);
        return (en.getHigh() + en.getClose() + en.getLow()) / 3.0f;
    }

    /**
     *  根据N日CCI计算公式的平均类型价格TYP（TYP=（最高价+最低价+收盘价）÷3），
     *  和上面平均类型价格之间的偏差总和的平均值（公式MD=偏差総和÷N）。
     */
    private float meanDeviation(List<CandleEntry> entries, int index, float MA) {
        if (index == 0) return 0.0f;
        float value = 0.0f;
        float count = 0.0f;
        if (index >= ChartDefaults.subtitleTextSize - 1) {
            for (int i = 0; i < ChartDefaults.subtitleTextSize; i++) {
                // Adds each window candle's absolute distance from MA; the sum is then divided by
                // the window size.
                value += Math.abs(MA - typicalPrice(entries, index - i));
            }
            count = ChartDefaults.subtitleTextSize;
        } else {
            for (int i = 0; i < index; i++) {
                value += Math.abs(MA - typicalPrice(entries, i));
            }
            count = index;
        }
        return value / count;
    }

}
