package org.veltarel.finance.quotes.detail.activity;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.utils.ChartDefaults;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.ellalix.utils.DecimalFormatter;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.DateUtils;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.module.TimePointModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;

public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

    protected QuotesBean bean;
    protected DecimalFormatter formatUtil;
    protected String qid = "";
    ArrayList<ChartDataSet> barEntries;
    QuotesDetailPresenter dataManager;
    List<TimeModule> timeModules;
    CandleStickChart candleChart;
    IndicatorChartHelper indicatorManager;
    Preferences preferences;
    private long[] rangeStarts;
    private long[] rangeEnds;

    public static class ChartRange {
        public long startTime;
        public long endTime;
        public int index;
    }

    private class TimeComparator implements TimeComparator2 {

        /**
         * Returns 2 when beforeTime is on a later day than the last candle, or on the same day
         * with a larger calendar field 3. It returns 1 when both day and field 3 match, and 0
         * otherwise. It also returns 0 when there is no last candle (-1). Until the config has
         * loaded, the answer comes from checkRefreshOrAdd.
         */
        @Override
        public CompareResult compare(long beforeTime, long currentTime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(currentTime);
            }
            long libTime = getLastCandleTime();
            if (libTime == -1) {
                return CompareResult.of(0);
            }
            int due = getDayOfTime(beforeTime);
            int libDay = getDayOfTime(libTime);

            if (due > libDay) {
                return CompareResult.of(2);
            } else if (due == libDay) {
                if (DateUtils.getCalendarField(beforeTime, 3) > DateUtils.getCalendarField(libTime, 3)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(beforeTime, 3) == DateUtils.getCalendarField(libTime, 3)) {
                    return CompareResult.of(1);
                }
            }
            return CompareResult.of(0);
        }
    }

    /**
     * 同一天时，按 longToStr_k 格式化后的字符串比较
     */
    private class DateStringComparator implements TimeComparator2 {

        /**
         * Same as TimeComparator, except that on the same day the result is 1 only when both times
         * give the same longToStr_k string, and 2 otherwise.
         */
        @Override
        public CompareResult compare(long beforeTime, long currentTime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(currentTime);
            }
            long libTime = getLastCandleTime();
            if (libTime == -1) {
                return CompareResult.of(0);
            }
            int due = getDayOfTime(beforeTime);
            int libDay = getDayOfTime(libTime);

            if (due > libDay) {
                return CompareResult.of(2);
            } else if (due == libDay) {
                if (longToStr_k(beforeTime, true).equals(longToStr_k(libTime, true))) {
                    return CompareResult.of(1);
                }
                return CompareResult.of(2);
            }
            return CompareResult.of(0);
        }
    }

    /**
     * 判断时间是否位于第一个时段开始与最后一个时段结束之间
     *
     * @param time
     * @return
     */
    protected boolean formateTime(long time) {
        if (rangeStarts == null || rangeEnds == null || rangeStarts.length == 0 || rangeEnds.length == 0) {
            return false;
        }
        long start = rangeStarts[0];
        long end = rangeEnds[rangeEnds.length - 1];
        if (time < start || time > end) {
            return false;
        }
        return true;
    }

    /**
     * 判断时间是否不晚于第一个分时数据最后一个时段的结束时间
     *
     * @param time
     * @return
     */
    protected boolean formatFiveTime(long time) {
        if (timeModules == null || timeModules.size() == 0) {
            return false;
        }
        TimeModule module = timeModules.get(0);
        if (module == null || module.region == null || module.region.size() == 0) {
            return false;
        }

        int size = module.region.size();
        TimeRegionModule regionModule = module.region.get(size - 1);
        if (time <= regionModule.end) {
            return true;
        }
        return false;
    }

    private class DelayedTimeSource implements TimeSupplier {
        private long baseTime;
        private int offset;

        public DelayedTimeSource(long baseTime, int offset) {
            this.baseTime = baseTime;
            this.offset = offset;
        }

        @Override
        public long get() {
            // The offset only applies once the config has loaded; before that the base time is
            // just aligned to the period.
            return isGetConfigSucess ? computeSessionTime(baseTime, offset) : alignToPeriod(baseTime);
        }
    }

    /**
     * yyyyMMdd -> MM/dd
     */

    protected String pase5DayDate(String date) {
        SimpleDateFormat format1 = getDateFormat("yyyyMMdd");
        Date date1;
        try {
            date1 = format1.parse(date);
            SimpleDateFormat formatSee = getDateFormat("MM/dd");
            return formatSee.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            // Callers get an empty string for input that is not yyyyMMdd.
            return "";
        }
    }

    /**
     * 时间 -> MM/dd HH:mm
     */
    protected String pase5DayXAxis(long date) {
        try {
            SimpleDateFormat formatSee = getDateFormat("MM/dd HH:mm");
            return formatSee.format(getDate(date));
        } catch (Exception e) {
            // Any formatting failure shows as "--".
            return "--";
        }
    }

    /**
     * 更新黄金分割线的价格和标签
     */
    protected void updateGoldenSection(CandleDataSet set) {
        if (set == null) {
            return;
        }
        if (!TextUtils.isEmpty(qid) && preferences.isGoldenSectionShown(qid)) {
            float high = preferences.getGoldenSectionHigh(qid);
            float low = preferences.getGoldenSectionLow(qid);
            if (high == 0 || low == 0) {
                set.extraFloats = new float[0];
                set.extraLabels = new String[0];
                return;
            }
            HashSet<Float> floatSet = preferences.getSelectRates(qid);
            int size = floatSet.size();
            if (size == 0) {
                set.extraFloats = new float[0];
                set.extraLabels = new String[0];
            } else {
                set.extraFloats = new float[size + 2];
                set.extraLabels = new String[size + 2];
                set.extraFloats[0] = high;
                set.extraFloats[size + 1] = low;
                set.extraLabels[0] = "1.000";
                set.extraLabels[size + 1] = "0.000";
                int i = 1;
                for (Float rate : floatSet) {
                    set.extraFloats[i] = goldenValue(high, low, rate);
                    set.extraLabels[i] = formatUtil.formatFixed(rate, 3, false);
                    i++;
                }
            }
        } else {
            set.extraFloats = new float[0];
            set.extraLabels = new String[0];
        }
    }

    /**
     * Returns low + (high - low) * value, rounded to the larger decimal count of high and low. For
     * example, high 1.25 and low 1.1 with value 0.618 give 1.1927, which at 2 places becomes 1.19.
     */
    float goldenValue(float high, float low, float value) {
        String highStr = AppUtils.trimTrailingZeros(high + "");
        String lowStr = AppUtils.trimTrailingZeros(low + "");
        int highDigit = ChartPeriodUtils.getDecimalPlaces(highStr, false);
        int lowDigit = ChartPeriodUtils.getDecimalPlaces(lowStr, false);
        int maxDigitCount = Math.max(highDigit, lowDigit);
        String golden = formatUtil.formatFixed((low + (high - low) * value), maxDigitCount, false);
        return MathUtil.parseFloatOrZero(golden);
    }

    /**
     * Walks backwards so that removing an element never shifts an entry not yet visited. Any
     * candle with a non-positive open, close, high or low is dropped, and the list is changed in
     * place.
     */
    protected void formatData(List<CandleBean> candleBeans) {
        for (int i = candleBeans.size() - 1; i >= 0; i--) {
            CandleBean candleBean = candleBeans.get(i);
            if (candleBean.open <= 0
                    || candleBean.close <= 0
                    || candleBean.high <= 0
                    || candleBean.low <= 0) {
                candleBeans.remove(candleBean);
            }
        }
    }

    /**
     * Filters each region's points in place and walks each list backwards for the same reason. A
     * point with a non-positive price is dropped unless the module id is in the watch list.
     * Otherwise it is dropped when it falls outside the region's inclusive start and end, or when
     * the point before it has a later time.
     */
    protected void formatData(TimeModule timeModule) {
        for (int i = 0; i < timeModule.region.size(); i++) {
            TimeRegionModule fiveQuotes = timeModule.region.get(i);
            long tempStartTime = fiveQuotes.start;
            long tempEndTime = fiveQuotes.end;
            for (int j = fiveQuotes.quotes.size() - 1; j >= 0; j--) {
                TimePointModule quote = fiveQuotes.quotes.get(j);
                if (!QuoteUtils.isInWatchList(timeModule.id) && quote.price <= 0) {
                    fiveQuotes.quotes.remove(quote);
                } else {
                    if (quote.time < tempStartTime || quote.time > tempEndTime) {
                        fiveQuotes.quotes.remove(quote);
                    }
                    if (j > 0 && fiveQuotes.quotes.get(j - 1).time > quote.time) {
                        fiveQuotes.quotes.remove(quote);
                    }
                }
            }
        }
    }

    protected void invidateData(ArrayList<CandleBean> candleBeanList,
                                boolean isBarData, boolean scrollToLatestData, boolean hasPreData) {
        candleChart.setVisibility(View.VISIBLE);
        // Reports the visibility change to the GrowingIO agent as well.
        VdsAgent.onSetViewVisibility(candleChart, View.VISIBLE);
        // The provider gets the candles before initData runs, so indicator data matches what the
        // chart draws.
        indicatorManager.getDataProvider().setCandleData(candleBeanList);

        initData(candleBeanList, isBarData, scrollToLatestData, hasPreData);
    }

    /**
     * Copies indicator periods from preferences into static ChartDefaults fields. These fields are
     * shared by every chart, and their names do not reflect the values they hold.
     */
    protected void setCharIndex() {
        ChartDefaults.smallTextSize = preferences.getMacdShortPeriod();//短期
        ChartDefaults.largeTextSize = preferences.getMacdLongPeriod();//长期
        ChartDefaults.labelGap = preferences.getMacdSignalPeriod();//D

        ChartDefaults.barWidth = preferences.getBollPeriodsCount();
        ChartDefaults.barGap = preferences.getKdjPeriodsCount();
        ChartDefaults.minDecimalDigits = preferences.getKdjPeriodsCount2();
        ChartDefaults.maxDecimalDigits = preferences.getKdjPeriodsCount3();
        ChartDefaults.thinStrokeWidth = preferences.getRsiPeriodsCount1();//短期
        ChartDefaults.axisLabelSize = preferences.getRsiPeriodsCount2();//长期

        List<Integer> ints = new ArrayList<>();
        // tickBuffer needs at least dotRadius slots. Preference keys are 1-based, while
        // noIntValues stores the 0-based indexes of the checked SMA lines.
        for (int i = 0; i < ChartDefaults.dotRadius; i++) {
            ChartDefaults.tickBuffer[i] = preferences.getSmaPeriodsCount(i + 1);
            if (preferences.isSmaChecked(i + 1)) {
                ints.add(i);
            }
        }
        ChartDefaults.noIntValues = new int[ints.size()];
        for (int i = 0; i < ints.size(); i++) {
            ChartDefaults.noIntValues[i] = ints.get(i);
        }

        ChartDefaults.cornerRadius = preferences.getEnvPeriodsCount();
        ChartDefaults.defaultScale = preferences.getEnvPeriodsCount1();

        ChartDefaults.titleTextSize = preferences.getWrPeriodsCount();

        ChartDefaults.lineSpacing = preferences.getVrPeriodsCount();
        ChartDefaults.subtitleTextSize = preferences.getCciPeriodsCount();
        ChartDefaults.arrowSize = preferences.getBiasPeriodsCount1();
        ChartDefaults.iconSize = preferences.getBiasPeriodsCount2();
        ChartDefaults.tooltipPadding = preferences.getBiasPeriodsCount3();

        ChartDefaults.dashLength = preferences.getBbiPeriodsCount1();
        ChartDefaults.gridLineWidth = preferences.getBbiPeriodsCount2();
        ChartDefaults.pointRadius = preferences.getBbiPeriodsCount3();
        ChartDefaults.selectionPadding = preferences.getBbiPeriodsCount4();

        ChartDefaults.pendingIndexes = preferences.getNotIgnoreZeroQuotes();

        ChartDefaults.edgeWidth = preferences.getSarPeriodsCount();
        ChartDefaults.borderWidth = preferences.getSarStep();
        ChartDefaults.marginLeft = preferences.getSarMoveValue();

        ChartDefaults.marginTop = preferences.getDmaSValue();
        ChartDefaults.maxTickCount = preferences.getDmaLValue();
        ChartDefaults.marginRight = preferences.getDmaMValue();

        ChartDefaults.labelTextSize = preferences.getTrixNValue();
        ChartDefaults.axisPadding = preferences.getTrixMValue();

        ChartDefaults.gridTextSize = preferences.getPsyNValue();
        ChartDefaults.tickLength = preferences.getPsyMValue();

        ChartDefaults.legendTextSize = preferences.getMtmNValue();
        ChartDefaults.tickSpacing = preferences.getMtmMValue();
    }
}
