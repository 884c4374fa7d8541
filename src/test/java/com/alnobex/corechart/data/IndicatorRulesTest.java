package com.alnobex.corechart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnobex.corechart.utils.ChartDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The indicator rules, computed through CandleEntry.setType / setLeftType as the quote page does
 * it, bar by bar in index order, with short periods set in ChartDefaults and checked against hand
 * computations. Bars are high = close + 1 and low = close - 1 unless given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndicatorRulesTest {

    private static final float EPS = 1e-3f;

    private static List<CandleEntry> bars(float... closes) {
        List<CandleEntry> list = new ArrayList<>();
        for (int i = 0; i < closes.length; i++)
            list.add(new CandleEntry(i, closes[i] + 1, closes[i] - 1, closes[i], closes[i], 100, 1.0, 202));
        return list;
    }

    private static void sub(int type, List<CandleEntry> list) {
        for (CandleEntry e : list)
            e.setType(type, list);
    }

    private static void main(int leftType, List<CandleEntry> list) {
        for (CandleEntry e : list)
            e.setLeftType(leftType, list);
    }

    @Test
    public void oscillatorsSeedAtTheirFirstFullWindowThenSmooth() {
        ChartDefaults.barGap = 3;
        ChartDefaults.minDecimalDigits = 3;
        ChartDefaults.maxDecimalDigits = 3;
        ChartDefaults.titleTextSize = 3;
        ChartDefaults.thinStrokeWidth = 2;
        ChartDefaults.axisLabelSize = 3;
        List<CandleEntry> list = bars(10, 12, 11, 14);

        // KDJ: nothing before the window (the chart shows 50), then K and D smoothed from 46
        sub(2, list);
        assertArrayEquals(new float[]{50}, list.get(1).getExtraValues(), EPS);
        KdjIndicator kdj = (KdjIndicator) list.get(2).getEntry();
        // window 0..2: highest 13, lowest 9, close 11 -> RSV 50
        float k = 46f * 2 / 3 + 50f / 3, d = 46f * 2 / 3 + k / 3;
        assertEquals(k, kdj.getKValue(), EPS);
        assertEquals(d, kdj.getDValue(), EPS);
        assertEquals(3 * k - 2 * d, kdj.getJValue(), EPS);
        // window 1..3: highest 15, lowest 10, close 14 -> RSV 80, smoothed from the bar before
        kdj = (KdjIndicator) list.get(3).getEntry();
        float k3 = k * 2 / 3 + 80f / 3;
        assertEquals(k3, kdj.getKValue(), EPS);
        assertEquals(d * 2 / 3 + k3 / 3, kdj.getDValue(), EPS);

        // WR: -50 until the window is full, then the close's distance below the window's high
        sub(4, list);
        assertEquals(-50f, ((WilliamsRData) list.get(1).getEntry()).getWilliamsR(), EPS);
        assertEquals(-50f, ((WilliamsRData) list.get(2).getEntry()).getWilliamsR(), EPS);
        assertEquals(-20f, ((WilliamsRData) list.get(3).getEntry()).getWilliamsR(), EPS);

        // RSI: the first change alone, then gains and losses smoothed over 2 and 3 bars
        sub(3, list);
        RsiIndicator rsi = (RsiIndicator) list.get(1).getEntry();
        assertEquals(100f, rsi.getRsiShort(), EPS);
        rsi = (RsiIndicator) list.get(2).getEntry();
        assertEquals(100f * 1 / 1.5f, rsi.getRsiShort(), EPS);
        assertEquals(100f * (4f / 3) / (4f / 3 + 1f / 3), rsi.getRsiLong(), EPS);
    }

    @Test
    public void flatWindowsKeepTheOscillatorsAtTheirNeutralValues() {
        ChartDefaults.barGap = 3;
        ChartDefaults.minDecimalDigits = 3;
        ChartDefaults.maxDecimalDigits = 3;
        ChartDefaults.titleTextSize = 3;
        List<CandleEntry> list = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            list.add(new CandleEntry(i, 10, 10, 10, 10, 100, 1.0, 202));
        sub(2, list);
        assertEquals(46f, ((KdjIndicator) list.get(2).getEntry()).getKValue(), EPS);
        sub(4, list);
        assertEquals(-50f, ((WilliamsRData) list.get(2).getEntry()).getWilliamsR(), EPS);
    }

    @Test
    public void mainChartBandsAndAveragesCoverTheirWindow() {
        ChartDefaults.barWidth = 3;
        ChartDefaults.cornerRadius = 3;
        ChartDefaults.defaultScale = 2;
        ChartDefaults.dashLength = 2;
        ChartDefaults.gridLineWidth = 3;
        ChartDefaults.pointRadius = 3;
        ChartDefaults.selectionPadding = 4;
        List<CandleEntry> list = bars(10, 12, 11, 14);

        // BOLL: the mean of 3 closes +- 2 population deviations; before the window only high/low
        main(102, list);
        assertArrayEquals(new float[]{13, 11}, list.get(1).getExtraLeftValues(), EPS);
        BollingerBandData boll = (BollingerBandData) list.get(2).getLeftEntry();
        float std = (float) Math.sqrt(2f / 3);
        assertEquals(11f, boll.getMiddle(), EPS);
        assertEquals(11f + 2 * std, boll.getUpper(), EPS);
        assertEquals(11f - 2 * std, boll.getLower(), EPS);

        // ENV: the mean of 3 closes +- 2 percent
        main(104, list);
        MaCandleSet env = (MaCandleSet) list.get(2).getLeftEntry();
        assertEquals(11f * 1.02f, env.getUpperBand(), EPS);
        assertEquals(11f * 0.98f, env.getLowerBand(), EPS);

        // BBI: the mean of the 2-, 3-, 3- and 4-bar averages, once the longest fits
        main(106, list);
        assertEquals(0f, ((BullBearIndexData) list.get(2).getLeftEntry()).getBullBearIndex(), EPS);
        float bbi = ((11 + 14) / 2f + 2 * (12 + 11 + 14) / 3f + (10 + 12 + 11 + 14) / 4f) / 4;
        assertEquals(bbi, ((BullBearIndexData) list.get(3).getLeftEntry()).getBullBearIndex(), EPS);
        assertEquals(bbi, list.get(3).getExtraLeftValues()[0], EPS);
    }

    @Test
    public void sarStartsBelowARisingMarketAndFlipsWhenPriceCrossesIt() {
        ChartDefaults.edgeWidth = 2;
        ChartDefaults.borderWidth = 2;
        ChartDefaults.marginLeft = 20;
        float[][] ohlc = {{10, 11.5f, 9.5f, 11}, {11, 12.5f, 10.5f, 12}, {12, 13.5f, 11.5f, 13},
                {13, 14.5f, 12.5f, 14}, {14, 15.5f, 13.5f, 15}, {13, 13.5f, 10f, 10.5f}};
        List<CandleEntry> list = new ArrayList<>();
        for (int i = 0; i < ohlc.length; i++)
            list.add(new CandleEntry(i, ohlc[i][1], ohlc[i][2], ohlc[i][0], ohlc[i][3], 100, 1.0, 202));
        main(105, list);

        assertEquals(0, ((SarIndicator) list.get(1).getLeftEntry()).getSar(), EPS);
        // close of bar 1 above the first open: up, from the lowest low of the first two bars
        SarIndicator sar = (SarIndicator) list.get(2).getLeftEntry();
        assertTrue(sar.isUptrend());
        assertEquals(9.5, sar.getSar(), EPS);
        assertEquals(12.5, sar.getExtremePoint(), EPS);
        // the next bar moves a step towards the extreme point
        assertEquals(9.5 + 0.02 * (12.5 - 9.5), ((SarIndicator) list.get(3).getLeftEntry()).getSar(), EPS);
        for (int i = 3; i < 5; i++) {
            SarIndicator s = (SarIndicator) list.get(i).getLeftEntry();
            assertTrue(s.isUptrend());
            assertTrue("rises under the lows", s.getSar() > ((SarIndicator) list.get(i - 1).getLeftEntry()).getSar()
                    && s.getSar() < ohlc[i][2]);
        }
        // the low of bar 5 goes under it: down, from the highest high so far
        sar = (SarIndicator) list.get(5).getLeftEntry();
        assertFalse(sar.isUptrend());
        assertEquals(15.5, sar.getSar(), EPS);
        assertEquals(10.0, sar.getExtremePoint(), EPS);
        assertEquals(0.02, sar.getStep(), 1e-9);
    }

    @Test
    public void sarStepGrowsOnlyOnANewExtremePoint() {
        ChartDefaults.edgeWidth = 2;
        ChartDefaults.borderWidth = 2;
        ChartDefaults.marginLeft = 20;
        // up from bar 2 with extreme 12.5; bar 3 stays under it, bar 4 tops it; bar 5 turns down
        // with extreme 9; bar 6 stays over it, bar 7 goes under it
        float[][] ohlc = {{10, 11.5f, 9.5f, 11}, {11, 12.5f, 10.5f, 12}, {12, 12.5f, 11.5f, 12},
                {12, 12.4f, 11.6f, 12}, {12, 13.5f, 11.8f, 13}, {11, 11.5f, 9, 9.5f},
                {9.5f, 10, 9.2f, 9.6f}, {9.5f, 9.8f, 8.5f, 8.8f}};
        List<CandleEntry> list = new ArrayList<>();
        for (int i = 0; i < ohlc.length; i++)
            list.add(new CandleEntry(i, ohlc[i][1], ohlc[i][2], ohlc[i][0], ohlc[i][3], 100, 1.0, 202));
        main(105, list);

        boolean[] up = {true, true, false, false};
        double[] steps = {0.02, 0.04, 0.02, 0.04};
        int[] bars = {3, 4, 6, 7};
        for (int i = 0; i < bars.length; i++) {
            SarIndicator sar = (SarIndicator) list.get(bars[i]).getLeftEntry();
            assertEquals("bar " + bars[i], up[i], sar.isUptrend());
            assertEquals("bar " + bars[i], steps[i], sar.getStep(), 1e-9);
        }
    }

    @Test
    public void theFiveDayAverageLineIsTheMeanOfTheDaysClosesSoFar() {
        List<CandleEntry> list = new ArrayList<>();
        for (float close : new float[]{10, 12, 11})
            list.add(new CandleEntry(list.size(), close + 1, close - 1, close, close, 100, 1.0, 211));
        for (CandleEntry e : list)
            e.setMainType(211, list, false, 2);
        assertEquals(11f, ((AverageLineSet) list.get(2).getMainEntry()).getAverage(), EPS);
    }

    @Test
    public void volumeAndDeviationIndicatorsOverTheirWindow() {
        ChartDefaults.lineSpacing = 3;
        ChartDefaults.subtitleTextSize = 3;
        ChartDefaults.arrowSize = 2;
        ChartDefaults.iconSize = 3;
        ChartDefaults.tooltipPadding = 4;

        // VR: up volume over down volume, flat bars counting half to each side
        List<CandleEntry> vr = Arrays.asList(new CandleEntry(0, 12, 9, 10, 11, 300, 1.0, 202),
                new CandleEntry(1, 12, 9, 11, 10, 100, 1.0, 202), new CandleEntry(2, 12, 9, 10, 10, 200, 1.0, 202));
        sub(5, vr);
        assertEquals(0f, ((VolumeRatioData) vr.get(1).getEntry()).getVolumeRatio(), EPS);
        assertEquals(2f, ((VolumeRatioData) vr.get(2).getEntry()).getVolumeRatio(), EPS);

        // CCI: (TYP - MA) / MD / 0.015 over 3 typical prices
        List<CandleEntry> list = bars(10, 12, 11, 14);
        sub(6, list);
        assertEquals(0f, ((CommodityChannelIndexData) list.get(1).getEntry()).getCommodityChannelIndex(), EPS);
        float ma = (12 + 11 + 14) / 3f, md = (Math.abs(ma - 12) + Math.abs(ma - 11) + Math.abs(ma - 14)) / 3;
        assertEquals((14 - ma) / md / 0.015f, ((CommodityChannelIndexData) list.get(3).getEntry()).getCommodityChannelIndex(), 0.01f);

        // BIAS: the close's percent distance from its 2-, 3- and 4-bar averages
        sub(7, list);
        assertArrayEquals(new float[]{0}, list.get(0).getExtraValues(), EPS);
        BiasData bias = (BiasData) list.get(3).getEntry();
        assertEquals((14 - 12.5f) / 12.5f * 100, bias.getBias1(), EPS);
        assertEquals((14 - 37f / 3) / (37f / 3) * 100, bias.getBias2(), EPS);
        assertEquals((14 - 11.75f) / 11.75f * 100, bias.getBias3(), EPS);
    }

    @Test
    public void formulaSeriesAreReadAtTheBarOrTheLiveBar() {
        List<CandleEntry> list = bars(10, 12, 11);
        HashMap<String, List<Double>> dma = new HashMap<>();
        dma.put("DDD", Arrays.asList(-100000.0, 1.5, 2.5));
        dma.put("AMA", Arrays.asList(-100000.0, 0.5, 1.0));
        for (CandleEntry e : list) {
            e.setType(9, list);
            e.culcIndexWidthDigits(dma, false);
        }
        // the no-value marker is stored as 0
        assertArrayEquals(new float[]{0, 0}, list.get(0).getExtraValues(), EPS);
        assertArrayEquals(new float[]{1.5f, 0.5f}, list.get(1).getExtraValues(), EPS);
        // the live bar takes the newest value whatever its index
        list.get(0).culcIndexWidthDigits(dma, true);
        assertArrayEquals(new float[]{2.5f, 1.0f}, list.get(0).getExtraValues(), EPS);

        // no series (the formula engine gave none): DMA and MTM show 0, TRIX and PSY nothing
        HashMap<String, List<Double>> none = new HashMap<>();
        for (int type : new int[]{9, 10, 11, 12}) {
            list.get(1).setType(type, list);
            list.get(1).culcIndexWidthDigits(none, false);
            assertEquals("type " + type, type == 9 || type == 12 ? 1 : 0, list.get(1).getExtraValues().length);
        }
    }
}
