/*
 * Builds the chart entries for a candlestick chart from historical candles, then folds each live
 * quote into the last candle or appends a new candle. loadCandles rewrites each candle's timestamp
 * to the end of its bar, carrying bars across breaks between trading sessions. It fills
 * xAxisEntries and candleEntries in parallel. onQuoteUpdate filters quotes by the weekly session
 * table in kDataModule; sendQuote snaps the quote time to a bar with a TimeCalculator chosen by
 * periodType, a RefreshChecker classifies it, and updateLastCandle edits the chart and redraws it.
 * setTimeRegions and setXValueMap must be called before loadCandles to take effect, and live
 * quotes are dropped until at least three entries are loaded.
 */
package org.veltarel.finance.quotes.indicator;

import android.os.Message;

import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DateUtils;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.quotes.detail.activity.QuotesBaseActivity;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;

public class CandleDataProcessor {
    /**
     * Sentinel that findDayOffset returns when a time falls in no session; isValidDay rejects
     * quotes that carry it.
     */
    private static int invalidValue = -1000;

    private CandleStickChart candleChart;
    /**
     * Live list returned by getCandles and edited by addCandle and replaceCandle; those edits do
     * not reach candleEntries.
     */
    private List<CandleBean> candles;
    /**
     * Kept index-parallel with xAxisEntries: addCandleEntry appends one element to each with the
     * same x index.
     */
    private ArrayList<CandleEntry> candleEntries;
    /**
     * getLastTs reads the bar time of the last element here.
     */
    private ArrayList<ChartDataSet> xAxisEntries;
    /**
     * Session windows read by mapTimestamps; lastTimestamp becomes the display time of the newest
     * candle.
     */
    private List<TimeRegionModule> timeRegions;
    private long lastTimestamp;
    /**
     * cachedDate and timeFormat are reused by formatDate through getCachedDate and getFormat, so
     * each call overwrites the time and pattern left by the previous one.
     */
    private Date cachedDate = null;
    private SimpleDateFormat timeFormat = null;
    private String symbol;
    /**
     * Numeric period code set in loadCandles. It selects the bar length in getPeriodMillis, the
     * TimeCalculator in calcNextTime and the RefreshChecker in selectRefreshChecker.
     */
    private int periodType;

    /**
     * Maps an original candle ts to the display ts from mapTimestamps; updateXValue also rewrites
     * the newest candle's entry.
     */
    private HashMap<Long, Long> timestampMap = new HashMap<>();
    /**
     * x value per display timestamp; an entry whose time is absent gets -Float.MAX_VALUE.
     */
    private HashMap<Long, Integer> xValueMap = new HashMap<>();
    /**
     * Weekly session table. It starts non-null; once setKDataModule sets it to null, the checkers
     * and calculators fall back to comparing against the last bar time.
     */
    private KDataBeanModule kDataModule = new KDataBeanModule();
    /**
     * These two are reused across quotes: pendingQuote carries the raw quote, and lastQuote
     * carries the aligned result that goes to updateLastCandle.
     */
    private QuotesBaseActivity.ChartPoint pendingQuote;
    private QuotesBaseActivity.ChartPoint lastQuote;

    /**
     * Shared result of getTradeDayRange; its fields survive between calls, and startTime is
     * rewritten only when a session contains the time.
     */
    private QuotesBaseActivity.ChartRange tradeDayRange;

    /**
     * getDayTimes clears and refills this on every call, so a list returned earlier is emptied by
     * the next call.
     */
    private List<KDataBeanModule.TimeBean> dayTimeBeans = new ArrayList<>();
    /**
     * Scratch lists that getDayTimeBeans uses to order sessions by the sign of addOrSubtractDay.
     */
    private List<KDataBeanModule.TimeBean> negativeDayTimes, zeroDayTimes, positiveDayTimes, allDayTimes;

    /**
     * Classifies an aligned quote time. As sendQuote uses it, code 0 ignores the quote, 1 updates
     * the last candle's close and 2 appends a new candle.
     */
    private interface RefreshChecker {
        QuotesBaseActivity.CompareResult checkRefresh(long ts, long last);
    }

    /**
     * Produces the bar time that a live quote is folded into.
     */
    private interface TimeCalculator {
        long nextTime();
    }

    /**
     * Used for minute periods. With a session table, any time after the last bar opens a new bar.
     * Without one, the raw quote time is compared with the last bar plus one period interval.
     */
    private class SequentialChecker implements RefreshChecker {
        @Override
        public QuotesBaseActivity.CompareResult checkRefresh(long ts, long last) {
            if (kDataModule != null) {
                long lastTs = getLastTs();
                // -1 means fewer than three entries are loaded, so the quote is ignored.
                if (lastTs != -1) {
                    if (ts > lastTs) {
                        return QuotesBaseActivity.CompareResult.of(2);
                    } else {
                        return QuotesBaseActivity.CompareResult.of(1);
                    }
                } else {
                    return QuotesBaseActivity.CompareResult.of(0);
                }
            } else {
                return checkRefreshState(last);
            }
        }
    }

    /**
     * Daily period: a later year, or a different yyyy-MM-dd within the same year, gives 2; the
     * same day gives 1 and an earlier year gives 0.
     */
    private class DateChangeChecker implements RefreshChecker {
        @Override
        public QuotesBaseActivity.CompareResult checkRefresh(long ts, long last) {
            if (kDataModule != null) {
                long lastTs = getLastTs();
                if (lastTs == -1) {
                    return QuotesBaseActivity.CompareResult.of(0);
                }
                if (getYear(ts) > getYear(lastTs)) {
                    return QuotesBaseActivity.CompareResult.of(2);
                } else if (getYear(ts) == getYear(lastTs)) {
                    // Compares the formatted date strings, so two times on the same calendar day
                    // match whatever their hours.
                    if (!formatDate(ts, true).equals(formatDate(lastTs, true))) {
                        return QuotesBaseActivity.CompareResult.of(2);
                    } else {
                        return QuotesBaseActivity.CompareResult.of(1);
                    }
                } else {
                    return QuotesBaseActivity.CompareResult.of(0);
                }
            } else {
                return checkRefreshState(last);
            }
        }
    }

    /**
     * Monthly period: a later month or year gives 2, the same month 1, and an earlier month or
     * year 0. Calendar.MONTH is zero-based, which is harmless because only order is compared.
     */
    private class MonthChecker implements RefreshChecker {
        @Override
        public QuotesBaseActivity.CompareResult checkRefresh(long ts, long last) {
            if (kDataModule != null){
                long lastTs = getLastTs();
                if (lastTs == -1) {
                    return QuotesBaseActivity.CompareResult.of(0);
                }
                if (getYear(ts) > getYear(lastTs)) {
                    return QuotesBaseActivity.CompareResult.of(2);
                } else if (getYear(ts) == getYear(lastTs)) {
                    if (getMonth(ts) > getMonth(lastTs)) {
                        return QuotesBaseActivity.CompareResult.of(2);
                    } else if (getMonth(ts) == getMonth(lastTs)) {
                        return QuotesBaseActivity.CompareResult.of(1);
                    } else {
                        return QuotesBaseActivity.CompareResult.of(0);
                    }
                } else {
                    return QuotesBaseActivity.CompareResult.of(0);
                }
            } else {
                return checkRefreshState(last);
            }
        }
    }

    /**
     * Weekly period: a later year always gives 2. Within the same year, a later time in a
     * different WEEK_OF_YEAR gives 2 and the same week gives 1.
     */
    private class WeekChecker implements RefreshChecker {
        @Override
        public QuotesBaseActivity.CompareResult checkRefresh(long ts, long last) {
            if (kDataModule == null) {
                return checkRefreshState(last);
            }
            long lastTs = getLastTs();
            if (lastTs == -1) {
                return QuotesBaseActivity.CompareResult.of(0);
            }
            if (getYear(ts) > getYear(lastTs)) {
                return QuotesBaseActivity.CompareResult.of(2);
            } else if (getYear(ts) == getYear(lastTs)) {
                // The ts > lastTs guard keeps an earlier week of the same year out of code 2; such
                // a time falls to the final branch and returns 0.
                if (ts > lastTs && DateUtils.getCalendarField(ts, Calendar.WEEK_OF_YEAR) != DateUtils.getCalendarField(lastTs, Calendar.WEEK_OF_YEAR)) {
                    return QuotesBaseActivity.CompareResult.of(2);
                } else if (DateUtils.getCalendarField(ts, Calendar.WEEK_OF_YEAR) == DateUtils.getCalendarField(lastTs, Calendar.WEEK_OF_YEAR)) {
                    return QuotesBaseActivity.CompareResult.of(1);
                } else {
                    return QuotesBaseActivity.CompareResult.of(0);
                }
            } else {
                return QuotesBaseActivity.CompareResult.of(0);
            }
        }
    }

    /**
     * One-minute period. It needs more than two x-axis entries, and unlike the other checkers it
     * passes the aligned time ts, not the raw quote time, to checkRefreshState.
     */
    private class InitialChecker implements RefreshChecker {
        @Override
        public QuotesBaseActivity.CompareResult checkRefresh(long ts, long last) {
            if (xAxisEntries == null || xAxisEntries.size() <= 2 || getLastTs() == -1) {
                return QuotesBaseActivity.CompareResult.of(0);
            } else {
                return checkRefreshState(ts);
            }
        }
    }

    /**
     * Rounds the quote time down onto the grid of getPeriodInterval steps anchored at the last bar
     * time.
     */
    private class DefaultTimeCalculator implements TimeCalculator {
        private long startTime;

        public DefaultTimeCalculator(long t) {
            startTime = t;
        }

        @Override
        public long nextTime() {
            return alignToLastTs(startTime);
        }
    }

    /**
     * Minute-based bars: with a session table, the time is snapped by alignToPeriod to step-minute
     * buckets counted through the trading day.
     */
    private class MinuteOffsetCalculator implements TimeCalculator {
        private long startTime;
        private int minuteStep;

        public MinuteOffsetCalculator(long t, int minutes) {
            startTime = t;
            minuteStep = minutes;
        }

        @Override
        public long nextTime() {
            if (kDataModule != null) {
                return alignToPeriod(startTime, minuteStep);
            } else {
                return alignToLastTs(startTime);
            }
        }
    }

    /**
     * Day-based bars: shifts the quote time by dayOffset whole days, the addOrSubtractDay of the
     * session the quote fell into. For example, -1 moves it back 86,400,000 ms.
     */
    private class DayOffsetCalculator implements TimeCalculator {
        private long startTime;
        private int dayOffset;

        public DayOffsetCalculator(long t, int days) {
            startTime = t;
            dayOffset = days;
        }

        @Override
        public long nextTime() {
            if (kDataModule != null) {
                // dayOffset * 3600 * 24 is computed in int before the long multiply; 86,400 per
                // day stays inside int range for offsets below about 24,855 days.
                return startTime + dayOffset * 3600 * 24 * 1000L;
            } else {
                // Without a session table no session matches, so the count from onQuoteUpdate is
                // -1000. It is not used here; the last-bar grid applies instead.
                return alignToLastTs(startTime);
            }
        }
    }

    public CandleDataProcessor(CandleStickChart chart) {
        candleChart = chart;
    }

    /**
     * Replaces the working list with a fresh copy-on-write list of the given beans; chart entries
     * are not rebuilt.
     */
    public void setCandles(ArrayList<CandleBean> cds) {
        candles = new CopyOnWriteArrayList<>();
        candles.addAll(cds);
    }

    /**
     * 加载蜡烛图数据
     */
    public void loadCandles(CandleStickModule candleModel, String code, int type, int period) {
        symbol = code;
        periodType = period;
        candleEntries = new ArrayList<>();
        xAxisEntries = new ArrayList<>();

        // A fresh list on each load; the ts rewrite below changes each bean itself.
        candles = new CopyOnWriteArrayList<>();
        candles.addAll(candleModel.candle);
        // The map is built before invalid candles are removed, so the last-candle rule in
        // mapTimestamps applies to the last bean of the unfiltered list.
        timestampMap = mapTimestamps(candles, timeRegions);
        // Candles with any non-positive price are dropped only for codes outside the watch list.
        if (!QuoteUtils.isInWatchList(code)) {
            removeInvalidCandles(candles);
        }
        for (int i = 0; i < candles.size(); i++) {
            CandleBean candle = candles.get(i);
            // Candles the map does not cover (no regions, or before the first region) fall back to
            // ts plus getPeriodMillis. For example, a 15-minute bar at 10:00 becomes 10:14.
            candle.ts = timestampMap.get(candle.ts) == null ? candle.ts + getPeriodMillis() : timestampMap.get(candle.ts);
            addCandleEntry(candle.ts, candle.high, candle.low, candle.open, candle.close, candle.volume, candle.amount);
        }
    }

    /**
     * Must come before loadCandles, because mapTimestamps reads both values during the load.
     */
    public void setTimeRegions(List<TimeRegionModule> regions, long timeStamp) {
        this.timeRegions = regions;
        this.lastTimestamp = timeStamp;
    }

    /**
     * Replaces the map read by addCandleEntry; entries already built keep the value they got.
     */
    public void setXValueMap(HashMap<Long, Integer> valueMap) {
        xValueMap = valueMap;
    }

    /**
     * Ignored until setCandles or loadCandles has created the list; only the bean list grows, not
     * the chart.
     */
    public void addCandle(CandleBean candleBean) {
        if (candles == null) {
            return;
        }
        candles.add(candleBean);
    }

    public void replaceCandle(CandleBean candleBean, int position) {
        if (candles == null) {
            return;
        }
        // Positions out of range are ignored rather than thrown.
        if (position < candles.size() && position >= 0) {
            candles.set(position, candleBean);
        }
    }

    protected void addCandleEntry(long timeStamp, double high, double low, double open, double close, double volume, double amount) {
        // The x index is the current size taken before the add, so the ChartDataSet and
        // CandleEntry of one bar share an index and both lists grow together.
        xAxisEntries.add(new ChartDataSet("", candleEntries.size(), timeStamp));
        CandleEntry candleEntry = new CandleEntry(candleEntries.size(), (float) high, (float) low,
                (float) open, (float) close, (float) volume,amount, -1);
        candleEntry.setxValue(xValueMap.get(timeStamp) == null ? -Float.MAX_VALUE : xValueMap.get(timeStamp));
        candleEntries.add(candleEntry);
    }

    public List<CandleBean> getCandles() {
        return candles;
    }

    /**
     * For each candle, computes where its bar ends once trading breaks are skipped. The period
     * length is measured forward from the candle's ts inside the sessions, and a remainder that
     * does not fit in one session is carried to the next session's start. Regions are read in list
     * order. Example for period 2 (4 minutes here), with a session ending 11:30 and the next
     * starting 13:00: a candle at 11:28 has 2 minutes of room, so it maps to 13:02.
     */
    protected HashMap<Long, Long> mapTimestamps(List<CandleBean> candles, List<TimeRegionModule> timeRegions) {
        HashMap<Long, Long> timestampMap = new HashMap<>();

        // Without regions the map is empty, and loadCandles falls back to ts plus the period for
        // every candle.
        if (timeRegions == null || timeRegions.size() == 0) {
            return timestampMap;
        }

        for (int i = 0; i < candles.size(); i++) {
            if (candles.get(i) == null) {
                continue;
            }
            long timeStamp = candles.get(i).ts;
            // Candles before the first region's start get no entry, and the last-candle rule below
            // is skipped for them too.
            if (timeRegions.get(0) == null || timeStamp < timeRegions.get(0).start) {
                continue;
            }

            long pair_ts = 0;//时间戳对

            int tri = 0;
            for (int j = 0; j < timeRegions.size(); j++) {
                TimeRegionModule timeRegion = timeRegions.get(j);
                // A session that ends before the candle cannot hold its bar.
                if (timeRegion == null || timeStamp > timeRegion.end) {
                    continue;
                }
                long end_ts = timeRegion.end;
                // The session end is truncated to a whole minute before measuring the room left.
                end_ts = end_ts - end_ts % (60 * 1000L);
                // tri is 0 for the first session that can hold the candle; after that, pair_ts
                // holds the time still to place.
                if (tri == 0) {
                    long less_ts = end_ts - timeStamp;
                    //end - timestamp >= 周期 未跨分段
                    if (less_ts >= getPeriodMillis()) {
                        pair_ts = timeStamp + getPeriodMillis();
                        timestampMap.put(timeStamp, pair_ts);
                        break;
                    }
                    // Room ran out, so the unplaced remainder is kept: a 4-minute span with 2
                    // minutes left carries 2 minutes.
                    pair_ts = getPeriodMillis() - less_ts;
                    tri++;
                } else {
                    // The remainder fits in this session, so the bar ends that far past the
                    // session start.
                    if (timeRegion.start + pair_ts <= end_ts) {

                        timestampMap.put(timeStamp, +timeRegion.start + pair_ts);

                        break;
                    }
                    // Otherwise the whole session length (end minus start) is subtracted from the
                    // remainder, and the next session is tried.
                    pair_ts -= end_ts;
                    pair_ts += timeRegion.start;
                }
            }
            //最后一根线补最新一个点
            if (i == candles.size() - 1) {
                // The newest candle is overridden with lastTimestamp truncated to the minute,
                // whatever the session walk above found.
                long last_ts = lastTimestamp - lastTimestamp % (60 * 1000L);
                timestampMap.put(timeStamp, last_ts);
            }
        }
        return timestampMap;
    }


    /**
     * Records the x value for a display time, points the newest candle's original ts at that time,
     * then refreshes the last entry. Empty or unset lists throw inside the try, and the error is
     * only logged.
     */
    public void updateXValue(long timeStamp, int xValue) {
        try {
            xValueMap.put(timeStamp, xValue);
            CandleEntry candleEntry = candleEntries.get(candleEntries.size() - 1);
            if (candleEntry != null && candles != null) {
                timestampMap.put(candles.get(candles.size() - 1).ts, timeStamp);
                candleEntry.setxValue(xValueMap.get(timeStamp) == null ? -Float.MAX_VALUE : xValueMap.get(timeStamp));
            }
        } catch (Exception e) {
            LogUtils.error("kline_error", e.getMessage());
        }
    }

    protected void removeInvalidCandles(List<CandleBean> candles) {
        // Walks backwards so removals do not shift indexes still to be visited; remove(Object)
        // drops the first element equal to the bean.
        for (int i = candles.size() - 1; i >= 0; i--) {
            CandleBean candle = candles.get(i);
            if (candle.open <= 0 || candle.close <= 0 || candle.high <= 0 || candle.low <= 0) {
                candles.remove(candle);
            }
        }
    }

    //由于非交易时间的的数据不能显示，所以把这些数据去掉-start
    public void setKDataModule(KDataBeanModule kdata) {
        // Passing null turns off the session filter in isValidDay and makes every checker and
        // calculator fall back to the last-bar comparisons.
        this.kDataModule = kdata;
    }

    /**
     * A quote passes only if ChartPeriodUtils accepts it, it falls in a session of its weekday
     * (when a session table is set), history is loaded, and it is at most five minutes older than
     * the device clock. The reused pendingQuote then goes to sendQuote.
     */
    public void onQuoteUpdate(QuotesBean quotesBean) {

        if (ChartPeriodUtils.isInvalidQuote(symbol,quotesBean)) {
            return;
        }

        long timeStamp = quotesBean.updatetime;
        float value = (float) quotesBean.getDoubleNowPrice();
        int dayValue = DateUtils.getCalendarField(timeStamp, Calendar.DAY_OF_WEEK);
        // addOrSubtractDay of the matching session, or -1000 when none matches.
        int addOrSubtractDay = findDayOffset(getDayTimes(dayValue), timeStamp);

        if (!isValidDay(addOrSubtractDay)) {
            return;
        }

        if (getLastTs() == -1L) { // 历史蜡烛图未加载
            return;
        }


        long localTime = new Date().getTime();
        // Quotes older than 5 * 60 * 1000 = 300,000 ms relative to the local clock are dropped.
        if (timeStamp < (localTime - 5 * 60 * 1000L)) {

            return;
        }


        if (pendingQuote == null) {
            pendingQuote = new QuotesBaseActivity.ChartPoint();
        }
        // flag is true for periods 6, 7 and 8.
        pendingQuote.flag = isDayBasedPeriod(periodType);
        pendingQuote.price = value;
        pendingQuote.endTime = timeStamp;
        pendingQuote.time = timeStamp;
        pendingQuote.count = addOrSubtractDay;

        sendQuote(pendingQuote);

    }

    /**
     * Aligns the quote time to its bar with calcNextTime, lets the period's checker classify it,
     * and applies code 1 or 2 to the chart. Code 0 or an unknown period leaves the chart
     * untouched.
     */
    private void sendQuote(QuotesBaseActivity.ChartPoint handleQuote) {

        if (handleQuote == null) {
            return;
        }

        Message quoteMsg = Message.obtain();
        if (lastQuote == null) {
            lastQuote = new QuotesBaseActivity.ChartPoint();
        }
        lastQuote.flag = handleQuote.flag;
        lastQuote.price = handleQuote.price;
        lastQuote.endTime = calcNextTime(periodType, handleQuote.time, handleQuote.count);
        // The aligned time is passed first and the raw quote time second; the checkers receive
        // them as ts and last.
        QuotesBaseActivity.CompareResult refreshResult = selectRefreshChecker(lastQuote.endTime, handleQuote.time);
        if (refreshResult == null) {
            return;
        }
        if (refreshResult.code != 0) {
            lastQuote.flag2 = refreshResult.code == 2;
            // A new weekly bar is placed exactly seven days, 604,800,000 ms, after the last bar.
            if (lastQuote.flag2 && periodType == 7) {
                lastQuote.endTime = getLastTs() + 7 * 24 * 60 * 60 * 1000L;
            } else if (lastQuote.flag2 && periodType == 8) {
                long monthEndTime = getMonthEndTime(lastQuote.endTime);
                if (monthEndTime == -1L) {
                    return;
                }
                lastQuote.endTime = monthEndTime;
            }
            quoteMsg.obj = lastQuote;
            updateLastCandle(lastQuote.price, lastQuote.flag, lastQuote.endTime, lastQuote.flag2);
        }

    }

    /**
     * 更新最后一根线
     */
    protected void updateLastCandle(float value, boolean isDayChange, long time, boolean isNewCandle) {


        // Needs a chart holding candle data and at least two entries in each list.
        if (xAxisEntries == null || candleEntries == null || candleChart == null || candleChart.getCandleData() == null ||
                xAxisEntries.size() == 0 || xAxisEntries.size() == 1 || candleEntries.size() == 0 || candleEntries.size() == 1) {
            return;
        }

        int bottomIndex = xAxisEntries.size() - 1;
        int topIndex = xAxisEntries.size() - 2;
        if (bottomIndex < 0 || topIndex < 0) {
            return;
        }

        // A new bar opens flat at the quote price with zero volume and amount; it goes through
        // addCandleEntry so both lists stay parallel.
        if (isNewCandle) {
            addCandleEntry(time, value, value, value, value, 0, 0);

            CandleEntry candleEntry = candleEntries.get(candleEntries.size() - 1);
            candleEntry.setLeftType(99, candleEntries);
        } else {
            // Otherwise only the close of the last entry moves; open, high and low keep their
            // values.
            CandleEntry candleEntry = candleEntries.get(bottomIndex);
            if (candleEntry != null) {
                candleEntry.setClose(value);
            }
        }
        candleChart.notifyDataSetChanged();
        candleChart.invalidate();

    }

    /**
     * Formatting and then parsing at day precision drops the time of day; the result is then moved
     * to the month's last day. A time on day 14 of a 30-day month gives day 30 at 00:00 local
     * time. Returns -1 if parsing fails.
     */
    private long getMonthEndTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(sdf.format(time));
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
            return ca.getTime().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Period 1 uses InitialChecker, periods 2-5 and 9-14 use SequentialChecker, and 6, 7 and 8 use
     * the day, week and month checkers. Any other code returns null, which sendQuote treats as no
     * update.
     */
    private QuotesBaseActivity.CompareResult selectRefreshChecker(long lastTs, long ts) {
        RefreshChecker checker = null;

        switch (periodType) {
            case 1:
                checker = new InitialChecker();
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 9:
                checker = new SequentialChecker();
                break;

            case 6:
                checker = new DateChangeChecker();
                break;

            case 7:
                checker = new WeekChecker();
                break;

            case 8:
                checker = new MonthChecker();
                break;
        }

        return (checker != null) ? checker.checkRefresh(lastTs, ts) : null;
    }

    //历史数据最后一根线的时间
    private long getLastTs() {
        long ts = -1;
        // Returns -1 when data is missing or either list has fewer than two entries.
        if (xAxisEntries == null || candleEntries == null || candleChart == null || candleChart.getCandleData() == null ||
                xAxisEntries.size() == 0 || xAxisEntries.size() == 1 || candleEntries.size() == 0 || candleEntries.size() == 1) {
            return ts;
        }
        int topIndex;
        int bottomIndex = 0;
        bottomIndex = xAxisEntries.size() - 1;
        LogUtils.debug("getLastTS=" + bottomIndex);
        topIndex = xAxisEntries.size() - 2;
        // topIndex > 0 also requires three or more entries. With exactly two entries, topIndex is
        // 0 and -1 comes back.
        if (bottomIndex > 0 && topIndex > 0) {
            // 获取历史K线数据最后一根线的时间
            ChartDataSet chartDataSet = xAxisEntries.get(bottomIndex);
            ts = chartDataSet.time;
        }

        return ts;
    }

    //-------------------------------------------------

    private boolean isValidDay(int addOrSubtractDay) {
        // Without a session table, every day is accepted.
        if (kDataModule == null) {
            return true;
        }
        if (addOrSubtractDay == invalidValue) {//非交易日的数据不要
            return false;
        }
        return true;
    }

    /**
     * Returns the addOrSubtractDay of the first session whose window, on the same calendar date as
     * time, contains it. Null, empty or non-positive input gives the -1000 sentinel.
     */
    private int findDayOffset(List<KDataBeanModule.TimeBean> dayTimes, long time) {
        if (dayTimes == null || time <= 0 || dayTimes.size() <= 0) {
            return invalidValue;
        }

        int count = dayTimes.size();
        KDataBeanModule.TimeBean timeBean;
        for (int i = 0; i < count; i++) {
            timeBean = dayTimes.get(i);
            if (timeBean != null && DateUtils.isBetween(time,
                    parseTimeOfDay(time, timeBean.startTime, true),
                    parseTimeOfDay(time, timeBean.endTime, false))) {
                return timeBean.addOrSubtractDay;
            }
        }
        return invalidValue;
    }

    //开始时间取:00秒，结束时间取:59秒
    private long parseTimeOfDay(long time, String hhMM, boolean isStartTime) {
        // The window is built on the calendar date of time itself, through the shared formatter.
        String formatDate = formatDate(time, true);
        if (isStartTime) {
            return DateUtils.parseMillisOrZero(formatDate + " " + hhMM + ":00", "yyyy-MM-dd HH:mm:ss");
        } else {
            return DateUtils.parseMillisOrZero(formatDate + " " + hhMM + ":59", "yyyy-MM-dd HH:mm:ss");
        }
    }

    protected String formatDate(long t, boolean isDate) {
        // true gives yyyy-MM-dd and false gives MM-dd HH:mm; both go through one shared formatter
        // and Date.
        String pattern = isDate ? "yyyy-MM-dd" : "MM-dd HH:mm";
        return getFormat(pattern).format(getCachedDate(t));
    }

    private SimpleDateFormat getFormat(String pattern) {
        // The first pattern is set at construction with Locale.US; later calls switch the same
        // instance with applyLocalizedPattern.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(pattern, Locale.US);
        } else {
            timeFormat.applyLocalizedPattern(pattern);
        }
        return timeFormat;
    }

    /**
     * Returns the shared dayTimeBeans list refilled with the sessions for a Calendar.DAY_OF_WEEK
     * value. It is empty when no session table is set or the weekday has none.
     */
    private List<KDataBeanModule.TimeBean> getDayTimes(int dayValue) {
        if (dayTimeBeans != null) {
            dayTimeBeans.clear();

            if (kDataModule == null) {
                return dayTimeBeans;
            }

            List<KDataBeanModule.TimeBean> timeBeans = null;

            switch (dayValue) {
                case Calendar.SUNDAY:
                    timeBeans = kDataModule.sun;
                    break;
                case Calendar.SATURDAY:
                    timeBeans = kDataModule.sat;
                    break;
                case Calendar.MONDAY:
                    timeBeans = kDataModule.mon;
                    break;
                case Calendar.TUESDAY:
                    timeBeans = kDataModule.tue;
                    break;
                case Calendar.WEDNESDAY:
                    timeBeans = kDataModule.wed;
                    break;
                case Calendar.THURSDAY:
                    timeBeans = kDataModule.thu;
                    break;
                case Calendar.FRIDAY:
                    timeBeans = kDataModule.fri;
                    break;
            }

            if (timeBeans != null) {
                dayTimeBeans.addAll(timeBeans);
            }
        }
        return dayTimeBeans;
    }

    /**
     * Bar length minus one minute, in ms: the span from a bar's start to its last minute. For
     * example, 15 gives 14 * 60,000 = 840,000, and period 1 gives 0. Period 5 and any unlisted
     * code use 60.
     */
    private long getPeriodMillis() {
        int duration = 60;

        switch (periodType) {
            case 1:
                duration = 1;
                break;
            case 2:
                duration = 5;
                break;
            case 3:
                duration = 15;
                break;
            case 4:
                duration = 30;
                break;
            case 9:
                duration = 240;
                break;
            case 10:
                duration = 3;
                break;
            case 13:
                duration = 10;
                break;
            case 12:
                duration = 120;
                break;
            case 11:
                duration = 8;
                break;
            case 14:
                duration = 180;
                break;
            case 5:
            default:
                break;
        }

        // The int product peaks at 239 * 60,000 = 14,340,000 for 240 minutes, well inside int
        // range before widening.
        return (duration - 1) * 60 * 1000;
    }

    private int getYear(long time) {
        return DateUtils.getCalendarField(time, Calendar.YEAR);
    }

    private int getMonth(long time) {
        return DateUtils.getCalendarField(time, Calendar.MONTH);
    }

    /**
     * Walks the weekday's sessions in getDayTimeBeans order. Until it finds the session containing
     * time, it adds each session's minutes to index, counted inclusively as end minus start plus
     * one, and records that session's end at :59. On a match, startTime becomes the session start
     * at :00. With 09:30-11:30 then 13:00-15:00, a time of 13:20 gives index 121 and startTime
     * 13:00.
     */
    private QuotesBaseActivity.ChartRange getTradeDayRange(long time) {
        List<KDataBeanModule.TimeBean> timeBeans = getDayTimeBeans(time);
        if (tradeDayRange == null) {
            tradeDayRange = new QuotesBaseActivity.ChartRange();
        }
        int minuteIndex = 0;
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (KDataBeanModule.TimeBean timeBean : timeBeans) {
            if (DateUtils.isBetween(time,
                    parseTimeOfDay(time, timeBean.startTime, true),
                    parseTimeOfDay(time, timeBean.endTime, false))) {
                tradeDayRange.startTime = DateUtils.parseMillisOrZero(sdf.format(date) + " " + timeBean.startTime + ":00", "yyyy-MM-dd HH:mm:ss");
                break;
            }
            minuteIndex = minuteIndex + (timeToMinutes(timeBean.endTime) - timeToMinutes(timeBean.startTime)) + 1;
            tradeDayRange.endTime = DateUtils.parseMillisOrZero(sdf.format(date) + " " + timeBean.endTime + ":59", "yyyy-MM-dd HH:mm:ss");
        }
        tradeDayRange.index = minuteIndex;
        return tradeDayRange;
    }


    /**
     * Bar length from ChartPeriodUtils, separate from getPeriodMillis; it is the step used by
     * alignToLastTs and checkRefreshState.
     */
    long getPeriodInterval() {
        return ChartPeriodUtils.getPeriodMillis(periodType);
    }

    /**
     * @param period 周期类型
     * @param now_ts 交易时间
     * @param day    差几天的时间
     */
    private long calcNextTime(int period, long now_ts, int day) {

        TimeCalculator calculator = null;

        // Minute periods map to their bar length in minutes, and 6, 7 and 8 map to a day shift;
        // unknown codes give -1.
        switch (period) {
            case 1:
                calculator = new DefaultTimeCalculator(now_ts);
                break;
            case 2:
                calculator = new MinuteOffsetCalculator(now_ts, 5);
                break;
            case 3:
                calculator = new MinuteOffsetCalculator(now_ts, 15);
                break;
            case 4:
                calculator = new MinuteOffsetCalculator(now_ts, 30);
                break;
            case 9:
                calculator = new MinuteOffsetCalculator(now_ts, 240);
                break;
            case 10:
                calculator = new MinuteOffsetCalculator(now_ts, 3);
                break;
            case 13:
                calculator = new MinuteOffsetCalculator(now_ts, 10);
                break;
            case 12:
                calculator = new MinuteOffsetCalculator(now_ts, 120);
                break;
            case 11:
                calculator = new MinuteOffsetCalculator(now_ts, 8);
                break;
            case 14:
                calculator = new MinuteOffsetCalculator(now_ts, 180);
                break;
            case 5:
                calculator = new MinuteOffsetCalculator(now_ts, 60);
                break;
            case 6:
                calculator = new DayOffsetCalculator(now_ts, day);
                break;
            case 7:
            case 8:
                calculator = new DayOffsetCalculator(now_ts, day);
                break;

        }

        return (calculator != null) ? calculator.nextTime() : -1L;

    }

    /**
     * Snaps ts to the start of its step-minute bucket, with buckets counted from the start of the
     * trading day across sessions. i is the number of minutes into the current session before the
     * next bucket boundary. With step 60 and index 121, 121 % 60 = 1 and i = 59, so that session's
     * first boundary falls at its start plus 59 minutes.
     */
    private long alignToPeriod(long ts, int backStepMinute) {
        QuotesBaseActivity.ChartRange tradeDayRange = getTradeDayRange(ts);
        int i = tradeDayRange.index % backStepMinute;
        long newStartTime;
        i = (i > 0) ? backStepMinute - i : i;
        newStartTime = tradeDayRange.startTime + i * 60 * 1000L;
        long disValue = ts - newStartTime;
        // A time before the first boundary belongs to a bucket begun in the earlier session. With
        // the sessions above, 13:20 gives 11:30:59 minus 1 minute, which is 11:29:59.
        if (disValue < 0) {
            return tradeDayRange.endTime - (backStepMinute - i) * 60 * 1000L;
        }
        // Adds whole buckets past the boundary. With step 60, 10:47 in a session opening at 09:30
        // with index 0 gives 09:30 + 60 minutes = 10:30.
        return newStartTime + disValue / (backStepMinute * 60 * 1000L) * backStepMinute * 60L * 1000L;
    }





    /**
     * Minutes since midnight for an HH:mm string; 11:30 gives 690.
     */
    private int timeToMinutes(String hhMM) {
        return DateUtils.parseHour(hhMM) * 60 + DateUtils.parseMinute(hhMM);
    }

    /**
     * The weekday's sessions, reordered with positive addOrSubtractDay first, then zero, then
     * negative; this order decides how getTradeDayRange builds up index.
     */
    private List<KDataBeanModule.TimeBean> getDayTimeBeans(long time) {
        if (negativeDayTimes == null) {
            negativeDayTimes = new ArrayList<>();
        }
        if (zeroDayTimes == null) {
            zeroDayTimes = new ArrayList<>();
        }
        if (positiveDayTimes == null) {
            positiveDayTimes = new ArrayList<>();
        }
        if (allDayTimes == null) {
            allDayTimes = new ArrayList<>();
        }

        negativeDayTimes.clear();
        zeroDayTimes.clear();
        positiveDayTimes.clear();
        allDayTimes.clear();

        int day = DateUtils.getCalendarField(time, Calendar.DAY_OF_WEEK);
        List<KDataBeanModule.TimeBean> dayTimeBeans = getDayTimes(day);
        for (KDataBeanModule.TimeBean dayTimeBean : dayTimeBeans) {
            if (dayTimeBean.addOrSubtractDay < 0) {
                negativeDayTimes.add(dayTimeBean);
            } else if (dayTimeBean.addOrSubtractDay > 0) {
                positiveDayTimes.add(dayTimeBean);
            } else {
                zeroDayTimes.add(dayTimeBean);
            }
        }
        allDayTimes.addAll(positiveDayTimes);
        allDayTimes.addAll(zeroDayTimes);
        allDayTimes.addAll(negativeDayTimes);
        return allDayTimes;
    }

    /**
     * Reuses one Date, so each call moves the same instance to t.
     */
    private Date getCachedDate(long t) {
        if (cachedDate == null) {
            cachedDate = new Date(t);
        } else {
            cachedDate.setTime(t);
        }

        return cachedDate;
    }

    /**
     * Rounds onto a grid of getPeriodInterval steps anchored at the last bar. With a 5-minute
     * interval, a time 12 minutes after the last bar gives last + 10 minutes. Integer division
     * truncates toward zero, so a time before the last bar rounds toward it.
     */
    private long alignToLastTs(long ts) {
        //最后一个点的时间
        long last_ts = getLastTs();
        long new_ts = (ts - last_ts) / getPeriodInterval() * getPeriodInterval() + last_ts;
        return new_ts;
    }

    /**
     * Gives 0 for a time before the last bar, 2 once it is at least one interval past it, and 1 in
     * between.
     */
    private QuotesBaseActivity.CompareResult checkRefreshState(long ts) {
        long last_ts = getLastTs();
        if (ts < last_ts) {
            return QuotesBaseActivity.CompareResult.of(0);
        } else if (ts - last_ts >= getPeriodInterval()) {
            LogUtils.debug("CheckRefreshOrAddModel ts=" + ts + "last=" + last_ts + "ts-last=" + (ts - last_ts));
            return QuotesBaseActivity.CompareResult.of(2);
        } else {
            return QuotesBaseActivity.CompareResult.of(1);
        }

    }

    /**
     * True for the day, week and month period codes 6, 7 and 8, which use DayOffsetCalculator.
     */
    public boolean isDayBasedPeriod(int period) {
        boolean needFill = period == 6 || period == 7 ||
                period == 8;
        return needFill;
    }
}
