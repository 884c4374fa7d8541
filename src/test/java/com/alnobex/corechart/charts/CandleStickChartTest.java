/*
 * Builds a 41-bar candle series, 40 sine-shaped bars plus a blank bar that repeats bar 39's
 * prices, and computes MACD through setType(1) and moving averages through setLeftType(101) on
 * every entry. The tests compare the stored indicator values with hand computations, check which
 * renderer class each indicator type creates, and render the chart and a calendar star view to
 * look for drawn pixels. setUp sets the ChartDefaults statics before computing, since the
 * indicator values depend on them. Helpers draw a view into a white 800×600 bitmap and count
 * pixels by colour within a band of rows.
 */
package com.alnobex.corechart.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.MacdIndicator;
import com.alnobex.corechart.data.MovingAverageIndicator;
import com.alnobex.corechart.renderer.CandleRenderer2;
import com.alnobex.corechart.renderer.MacdRenderer;
import com.alnobex.corechart.renderer.MaRenderer;
import com.alnobex.corechart.utils.CalendarEntry;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.ChartDefaults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A K-line series set up the way QuotesBaseActivity.initData does it: candles with one blank bar
 * after the last, draw start 202, MACD in the sub chart and MA in the main chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class CandleStickChartTest {

    /**
     * Forty real bars; setUp adds a forty-first, blank bar.
     */
    private static final int BARS = 40;

    private CandleStickChart chart;
    /**
     * These are the entries as the chart holds them after setData, 41 bars.
     */
    private List<CandleEntry> entries;
    /**
     * Closes of the 40 real bars only, used by the hand computations.
     */
    private float[] closes;

    /**
     * JUnit runs this before each test, so statics that a test changes are restored to these
     * values for the next one.
     */
    @Before
    public void setUp() {
        // QuotesBaseActivity.setCharIndex: MACD 12/26/9, MA5 and MA10 checked
        ChartDefaults.smallTextSize = 12;
        ChartDefaults.largeTextSize = 26;
        ChartDefaults.labelGap = 9;
        // These two slots match the MA5 and MA10 periods that the test checks.
        ChartDefaults.tickBuffer[0] = 5;
        ChartDefaults.tickBuffer[1] = 10;
        ChartDefaults.noIntValues = new int[]{0, 1};

        chart = new CandleStickChart(RuntimeEnvironment.getApplication());
        ArrayList<CandleEntry> candles = new ArrayList<>();
        ArrayList<ChartDataSet> bars = new ArrayList<>();
        closes = new float[BARS];
        // The loop runs to i == BARS inclusive to add the blank bar.
        for (int i = 0; i <= BARS; i++) {
            // Clamping to k = 39 for i = 40 makes the blank bar repeat the last real bar's prices
            // and volume.
            int k = Math.min(i, BARS - 1);
            // Close rises 0.5 per bar over a sine wave of amplitude 10; for example, k = 0 gives
            // 100 and k = 4 gives 100 + 10·sin 1 + 2 ≈ 110.41.
            float close = 100f + 10f * (float) Math.sin(k / 4.0) + k * 0.5f;
            // (k % 3) - 1 cycles through -1, 0 and 1, so the open sits 1.5 below, at, or 1.5 above
            // the close, which gives rising, flat and falling candles.
            float open = close + ((k % 3) - 1) * 1.5f;
            // The wick reaches 1 above the body's top and 1 below its bottom.
            float high = Math.max(open, close) + 1f, low = Math.min(open, close) - 1f;
            if (i < BARS)
                closes[i] = close;
            // The blank bar gets an empty label and time 0; real bars get labels d0 to d39 and
            // times 1000 apart.
            bars.add(new ChartDataSet(i < BARS ? "d" + i : "", candles.size(), i < BARS ? 1000L * i : 0));
            // The index comes from candles.size(), so it equals i; volume runs 500, 510 and so on
            // up to 890.
            candles.add(new CandleEntry(candles.size(), high, low, open, close, 500 + 10 * k, 1.0, 202));
        }
        CandleDataSet set = new CandleDataSet(candles);
        set.setDrawStart(202);
        ((CandleRenderer2) chart.getRenderer()).createAuxRenderer(202);
        set.highlightable = false;
        set.lineStyle = 1;
        set.setDrawEnd(301);
        set.setHighlightEnabled(true);
        // applyIndicatorColors gives the MA lines their colours
        set.colorArray = new int[]{Color.GRAY, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.DKGRAY, Color.LTGRAY, Color.YELLOW, Color.BLACK};
        // The entries are read back from the chart afterwards, so the assertions work on the
        // instances the chart holds.
        chart.setData(new CandleData(bars, set));

        entries = chart.getCandleData().getDataSet().getEntries();
        HashMap<String, List<Double>> params = new HashMap<>();
        for (CandleEntry e : entries) {
            // Each entry is handed the whole list in index order, so a bar's values can build on
            // the bars before it.
            e.setType(1, entries);
            e.culcIndexWidthDigits(params, false);
        }
        CandleRenderer2 renderer = (CandleRenderer2) chart.getRenderer();
        // The assertion in the first test shows that type 1 yields a MacdRenderer here.
        renderer.createMainRenderer(1);
        renderer.getMainRenderer().setSeriesValues(params);
        for (int i = 0; i < entries.size(); i++)
            entries.get(i).setLeftType(101, entries);
        renderer.createSecondaryRenderer(101);
    }

    @Test
    public void drawsCandlesWithMaAndMacdMatchingAHandComputation() {
        // MACD by hand: EMAs seeded from the first close, DEA from 0 with weight 2/10
        double ema12 = closes[0], ema26 = closes[0], dea = 0;
        // The loop starts at bar 1, because bar 0 only seeds the EMAs and is not asserted.
        for (int i = 1; i < BARS; i++) {
            // The weights 11/13 and 2/13 give an EMA with period 12, since 2/(12+1) = 2/13;
            // likewise 25/27 and 2/27 give period 26.
            ema12 = ema12 * 11 / 13 + closes[i] * 2 / 13.0;
            ema26 = ema26 * 25 / 27 + closes[i] * 2 / 27.0;
            double diff = ema12 - ema26;
            // At bar 1, DEA starts from 0, so 0.8·0 + 0.2·diff reduces to 0.2·diff; later bars
            // smooth with 8/10 and 2/10, which is period 9.
            dea = i == 1 ? diff * 0.2 : dea * 8 / 10 + diff * 2 / 10;
            MacdIndicator macd = (MacdIndicator) entries.get(i).getEntry();
            // The 1e-3 tolerance absorbs the float-versus-double difference between the stored
            // values and this computation.
            assertEquals("DIFF " + i, diff, macd.getDiff(), 1e-3);
            assertEquals("DEA " + i, dea, macd.getDea(), 1e-3);
            // The MACD bar is twice the gap between DIFF and DEA.
            assertEquals("MACD " + i, 2 * (diff - dea), macd.getMacd(), 1e-3);
        }
        // MA5 and MA10 of the last bar by hand
        float[] ma = ((MovingAverageIndicator) entries.get(BARS - 1).getLeftEntry()).getMaValues();
        float sum5 = 0, sum10 = 0;
        // Bars 30 to 39 add up to MA10, and the last five, 35 to 39, also add up to MA5.
        for (int i = BARS - 10; i < BARS; i++) {
            sum10 += closes[i];
            if (i >= BARS - 5)
                sum5 += closes[i];
        }
        assertEquals(sum5 / 5, ma[0], 1e-3);
        assertEquals(sum10 / 10, ma[1], 1e-3);
        assertTrue(((CandleRenderer2) chart.getRenderer()).getMainRenderer() instanceof MacdRenderer);
        assertTrue(((CandleRenderer2) chart.getRenderer()).getSecondaryRenderer() instanceof MaRenderer);

        Bitmap bitmap = draw(chart, 800, 600);
        CandleDataSet set = chart.getCandleData().getCandleDataSet();
        // rising candles in the main area, MACD bars in the sub area
        assertTrue(countColor(bitmap, set.getRisingColor(), 0, 0.73f) > 0);
        // Falling candles come from k % 3 == 2, where the open sits 1.5 above the close.
        assertTrue(countColor(bitmap, set.getFallingColor(), 0, 0.73f) > 0);
        // The bottom fifth of the image only needs some non-white pixel, not a particular colour.
        assertTrue(countNotWhite(bitmap, 0.8f, 1f) > 0);
    }

    @Test
    public void macdUsesThePeriodsSetFromPreferences() {
        // This is bar 39's DIFF, computed with the 12/26 periods from setUp.
        float diffDefault = ((MacdIndicator) entries.get(BARS - 1).getEntry()).getDiff();
        ChartDefaults.smallTextSize = 5;
        ChartDefaults.largeTextSize = 10;
        // Calling setType again on every entry in order makes the values reflect the changed
        // statics.
        for (CandleEntry e : entries)
            e.setType(1, entries);
        // This only checks that DIFF moved by more than 1e-3, not what its new value is.
        assertNotEquals(diffDefault, ((MacdIndicator) entries.get(BARS - 1).getEntry()).getDiff(), 1e-3);
    }

    @Test
    public void theCalendarPopupOfALevelZeroLightDraws() {
        CalendarEntry day = new CalendarEntry();
        day.titleLines = new String[]{"CPI"};
        day.lastValue = "0.2";
        day.forecast = "0.3";
        day.result = "0.4";
        day.time = "20:30";
        CalendarLight light = new CalendarLight();
        // One light at x value 20 holding the single calendar day.
        light.xValue = 20;
        light.items.add(day);
        // The attribute set is null, and the view is then bound to the chart built in setUp.
        StarViews stars = new StarViews(RuntimeEnvironment.getApplication(), null);
        stars.setmChart(chart);
        stars.setCalendarLights(new ArrayList<>(Collections.singletonList(light)));
        // a tap on the dot shows its popup
        stars.showFront = true;
        // This counts non-white pixels over the whole height of the bitmap.
        assertTrue(countNotWhite(draw(stars, 800, 600), 0, 1f) > 0);
    }

    /**
     * Measuring with EXACTLY specs and laying out at the origin gives the view the requested size;
     * without layout its width and height stay 0 when it draws.
     */
    static Bitmap draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white background lets countNotWhite treat every other pixel as drawn.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * fromY and toY are fractions of the height; for example, 0 and 0.73 on a 600-pixel bitmap
     * scan rows 0 to 437. OR-ing 0xFF000000 into both sides makes alpha opaque, so only RGB is
     * compared.
     */
    static int countColor(Bitmap b, int color, float fromY, float toY) {
        int n = 0;
        for (int y = (int) (b.getHeight() * fromY); y < (int) (b.getHeight() * toY); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if ((b.getPixel(x, y) | 0xFF000000) == (color | 0xFF000000))
                    n++;
        return n;
    }

    /**
     * This uses the same row range as countColor; any pixel whose RGB is not pure white counts,
     * and alpha is ignored.
     */
    static int countNotWhite(Bitmap b, float fromY, float toY) {
        int n = 0;
        for (int y = (int) (b.getHeight() * fromY); y < (int) (b.getHeight() * toY); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if ((b.getPixel(x, y) | 0xFF000000) != Color.WHITE)
                    n++;
        return n;
    }
}
