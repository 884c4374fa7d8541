/*
 * Tracks three smoothed averages of the close for one candle and flags when the short and middle
 * averages cross. Each instance reads the previous candle's instance through getLeftEntry(), cast
 * to this class. Instances must therefore be calculated in order from index 0 upward, so each
 * predecessor's averages are already set.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.MovingAverageUtils;
import java.util.List;
import org.ellalix.log.LogUtils;

public class MovingAverageCrossData extends BaseIndicator {

    public float shortMa;
    public float midMa;
    public float longMa;

    public boolean rising;
    public boolean goldenCross; // 金叉
    public boolean deathCross; // 死叉

    /**
     * 轴值
     */
    public float pivot = -100000.0f;

    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String label5;
    public String label6;
    public String label7;
    public String label8;

    private final int windowSize = 55;
    public float peakHigh = -100000.0f;
    /** texts of the high and low peak marks (price, description, time) */
    public String highPriceText, highDescText, highTimeText, lowPriceText, lowDescText, lowTimeText;
    public float peakLow = -100000.0f;

    public MovingAverageCrossData(List<CandleEntry> data, int index) {
        super(data, index);
    }

    @Override
    public void calculate(List<CandleEntry> data) {
        if (data == null) return;

        int mWindowSize;
        // Clamps the window to the candles available: at index 3 it is 4, and from index 54 on it
        // is 55.
        if (currentIndex() < windowSize - 1) {
            mWindowSize = currentIndex() + 1;
        } else {
            mWindowSize = windowSize;
        }

        for (int j = 0; j < mWindowSize; j++) {
            CandleEntry dd = data.get(j);
            if (dd != null) {
                data.get(currentIndex() - (mWindowSize - 1) + j).getClose();
            }
        }

        CandleEntry dataEntry = data.get(currentIndex());
        // The first candle has no predecessor, so all three averages start at its close and the
        // cross and rising flags stay false.
        if (currentIndex() == 0) {
            shortMa = dataEntry.getClose();
            midMa = dataEntry.getClose();
            longMa = dataEntry.getClose();
        } else {
            MovingAverageCrossData preEntry = (MovingAverageCrossData) data.get(currentIndex() - 1).getLeftEntry();
            // Each average comes from the previous value, the new input and a period of 5 or 10.
            // longMa smooths midMa rather than the close, so it must be computed after midMa.
            shortMa = MovingAverageUtils.movingAverage(preEntry.shortMa, dataEntry.getClose(), 5);
            midMa = MovingAverageUtils.movingAverage(preEntry.midMa, dataEntry.getClose(), 10);
            longMa = MovingAverageUtils.movingAverage(preEntry.longMa, midMa, 10);

            // Both checks compare the previous instance with this one, so they run only after all
            // three averages are updated.
            goldenCross = isGoldenCross(preEntry, this);
            deathCross = isDeathCross(preEntry, this);

            // Only a strict increase counts as rising; an unchanged long average sets rising to
            // false.
            if (longMa > preEntry.longMa) {
                rising = true;
            } else {
                rising = false;
            }
        }


        LogUtils.error("chartDebug", pivot, longMa);
    }

    /**
     * 是否死叉
     */
    private boolean isDeathCross(MovingAverageCrossData pre, MovingAverageCrossData current) {
        // For example, a previous short of 11 over a middle of 10, then a short of 9.8 against a
        // middle of 10, gives true.
        return (pre.shortMa > pre.midMa && current.shortMa <= current.midMa);
    }

    /**
     * 是否金叉
     */
    private boolean isGoldenCross(MovingAverageCrossData pre, MovingAverageCrossData current) {
        // Needs the middle average strictly above the short one before, and the short one at or
        // above it now.
        return (pre.midMa > pre.shortMa && current.shortMa >= current.midMa);
    }
}
