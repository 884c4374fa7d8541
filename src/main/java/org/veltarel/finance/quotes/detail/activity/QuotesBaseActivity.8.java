package org.veltarel.finance.quotes.detail.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DateUtils;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.data.TradeStateListener;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;
import com.veltarel.account.AccountUtilsKt;

public abstract class QuotesBaseActivity extends AbstractActivity
        implements QuotesDetailView, TradeStateListener {

    public static class ChartPoint {
        public float price;
        public boolean flag;
        public boolean isNewCandle;
        public long time;
        public long endTime;
        public int count;
    }
    protected String qid = "";

    protected boolean mIsGettingTimeChart = false;
    /**
     * 101 is outside the types handled by shiftTimeByType and resolveRefreshType. Live quotes are
     * ignored until a chart type is set.
     */
    protected int currentType = 101;

    /**
     * Number of trailing placeholder bars that getLastCandleTime skips.
     */
    protected int emptyRight = 1;

    protected boolean showVT;
    protected boolean timeChartSuccess;

    private static int NO_DAY_INDEX = -1000;

    private int emptyFlag = 1;
    private SimpleDateFormat dateFormat = null;

    protected boolean isGetConfigSucess;
    protected boolean isRespond;
    protected Handler handler;
    CandleStickChart candleChart;
    QuotesDetailPresenter dataManager;
    ConstraintLayout chartLayout;
    protected QuotesBean bean;
    public int chartType;
    List<Double> closePrices;
    ArrayList<CandleEntry> candleEntries;
    ArrayList<ChartDataSet> barEntries;

    List<TimeModule> timeModules;

    ArrayList<CandleBean> candleBeans;

    protected KDataBeanModule configs = new KDataBeanModule();


    /**
     * Types without a case get only the text color. Types 3 and 9–12 share the two RSI colors.
     */
    private void applyIndicatorColors(int type) {
        candleChart.getCandleData().getIndicatorSet().setTextColor(
                cn.feng.skin.manager.d.b_2.b().a(R.color.sk_main_text));
        switch (type) {
            case 1: // MACD
                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_macd_macd));
                candleChart.getCandleData().getIndicatorSet()
                        .setSecondLineColor(getResources().getColor(R.color.qo_indi_macd_dif));
                candleChart.getCandleData().getIndicatorSet()
                        .setThirdLineColor(getResources().getColor(R.color.qo_indi_macd_dea));
                break;
            case 2: // KDJ
                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_kdj_k));
                candleChart.getCandleData().getIndicatorSet()
                        .setSecondLineColor(getResources().getColor(R.color.qo_indi_kdj_d));
                candleChart.getCandleData().getIndicatorSet()
                        .setThirdLineColor(getResources().getColor(R.color.qo_indi_kdj_j));
                break;
            case 3: // RSI
            case 9:
            case 10:
            case 11:
            case 12:
                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_rsi1));
                candleChart.getCandleData().getIndicatorSet()
                        .setSecondLineColor(getResources().getColor(R.color.qo_indi_rsi12));

                break;
            case 4: // WR

                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_wr));

                break;
            case 5: // VR
                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_vr));
                break;
            case 6: // CCI
                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_cci));
                break;
            case 7: // BIAS

                candleChart.getCandleData().getIndicatorSet()
                        .setFirstLineColor(getResources().getColor(R.color.qo_indi_bias1));
                candleChart.getCandleData().getIndicatorSet()
                        .setSecondLineColor(getResources().getColor(R.color.qo_indi_bias2));
                candleChart.getCandleData().getIndicatorSet()
                        .setThirdLineColor(getResources().getColor(R.color.qo_indi_bias3));
                break;
        }
    }

    /**
     * The bar is added before the candle, so both take the current candle count as their index. A
     * ts of 0 gives an empty label.
     */
    protected void adddata(long ts, double open, double close, double high, double low,
                           double amount, double vol) {
        if (ts == 0) {
            barEntries.add(new ChartDataSet("", this.candleEntries.size(), ts));
        } else {
            barEntries.add(new ChartDataSet(longToStr_k(ts, shouldShowSeconds()),
                    this.candleEntries.size(), ts));
        }
        this.candleEntries.add(new CandleEntry(
                candleEntries.size(),
                (float) open, (float) close, (float) high, (float) low, (float) amount,
                vol, chartType));
    }

    protected void addTimedata(ArrayList<CandleEntry> candleEntries,
                               ArrayList<ChartDataSet> barEntries, String label, int x,
                               long timeInMillis, double open, double close, double high,
                               double low, double amount, double vol) {
        // entries that would go before the last one are dropped
        if (barEntries.size() > 0 && x < barEntries.get(barEntries.size() - 1).xIndex) {
            return;
        }
        barEntries.add(new ChartDataSet(label, x, timeInMillis));
        candleEntries.add(
                new CandleEntry(
                        candleEntries.size(),
                        (float) open, (float) close, (float) high, (float) low, (float) amount,
                        emptyFlag, vol, chartType)
        );
    }

    /**
     * Unlike addTimedata, this does no ordering check. Every point is kept and tagged with the
     * index where its day starts.
     */
    protected void addFiveDayData(ArrayList<CandleEntry> candleEntries,
                                  ArrayList<ChartDataSet> barEntries, String label, int x,
                                  long timeInMillis, double open, double close, double high,
                                  double low, double amount, double vol, int startIndex) {
        barEntries.add(new ChartDataSet(label, x, timeInMillis));
        CandleEntry entry = new CandleEntry(
                candleEntries.size(),
                (float) open, (float) close, (float) high, (float) low, (float) amount,
                emptyFlag, vol, chartType);
        entry.setDayStartIndex(startIndex);
        candleEntries.add(entry);
    }

    /**
     * The flag is cleared before the request, so comparators and time suppliers use the
     * config-free paths until it is set again.
     */
    protected void getKLineConfig() {
        this.isGetConfigSucess = false;
        this.dataManager.loadKLineConfig(bean.getQuoteType(), this.qid);
    }

    /**
     * Turns a live quote into a cursor update. It drops the quote when no session holds it (once
     * the config is loaded), when the chart has no usable candles, or when the quote is over five
     * minutes old.
     */
    private void updateLatestQuote(QuotesBean quote, boolean drawState) {
        if (ChartPeriodUtils.isInvalidQuote(qid, quote)) {
            return;
        }
        long ts = quote.updatetime;
        float price = (float) quote.getDoubleNowPrice();
        List<KDataBeanModule.TimeBean> list = getTimeBeans(DateUtils.getCalendarField(ts,
                Calendar.DAY_OF_WEEK));
        int pos = findDayOffset(list, ts);

        if (!isValidDayIndex(pos)) {
            return;
        }


        if (getLastCandleTime() == -1) {
            return;
        }
        // quotes older than five minutes are ignored
        long current = new Date().getTime();
        if (ts < current - 5 * 60 * 1000) {
            return;
        }
        if (currentCursorState == null) {
            currentCursorState = new ChartPoint();
        }
        currentCursorState.flag = drawState;
        currentCursorState.price = price;
        currentCursorState.endTime = ts;
        currentCursorState.time = ts;
        // count carries the session's day offset, which DayOffsetSupplier uses for day, week and
        // month candles.
        currentCursorState.count = pos;
        dispatchQuoteState(currentCursorState);
    }

    /**
     * pendingState is reused between calls. endTime is the candle start from shiftTimeByType, and
     * it is compared against the raw quote time.
     */
    private void dispatchQuoteState(ChartPoint chartPoint) {
        if (chartPoint == null) {
            return;
        }
        Message msg = Message.obtain();
        if (pendingState == null) {
            pendingState = new ChartPoint();
        }
        pendingState.flag = chartPoint.flag;
        pendingState.price = chartPoint.price;
        pendingState.endTime = shiftTimeByType(currentType, chartPoint.time, chartPoint.count);
        // A null result means the current type has no comparator, and the quote is dropped like
        // code 0.
        CompareResult compareResult = resolveRefreshType(pendingState.endTime, chartPoint.time);
        // 0: ignore, 1: refresh the last candle, 2: append a new candle
        if (compareResult == null || compareResult.code == 0) {
            return;
        } else {
            pendingState.isNewCandle = compareResult.code == 2;
            if (pendingState.isNewCandle) {
                if (currentType == 7) {
                    // A new weekly candle is placed 7 days (604,800,000 ms) after the last candle
                    // time.
                    pendingState.endTime = getLastCandleTime() + 7 * 24 * 3600 * 1000;
                } else if (currentType == 8) {
                    // A new monthly candle is stamped with midnight of the month's last day. A
                    // failed parse drops the update.
                    long monthEnd = getMonthEnd(pendingState.endTime);
                    if (monthEnd == -1) {
                        return;
                    }
                    pendingState.endTime = monthEnd;
                }
            }
            msg.obj = pendingState;
            refreshKChart(pendingState.price, pendingState.flag,
                    pendingState.endTime, pendingState.isNewCandle);
        }
    }




    @Override
    public void timeChartSuccess(ArrayList<TimeModule> e, int type, String qid1) {
        // Drops responses for a chart type or quote that is no longer shown.
        if (currentType != type || !TextUtils.equals(qid1, qid)) {
            return;
        }
        QuotesBaseActivity.this.showChart();
        // The list goes to the handler as obj, with the chart type in arg1.
        Message msg = handler.obtainMessage();
        msg.obj = e;
        msg.arg1 = type;
        msg.what = 3452;
        handler.sendMessage(msg);
    }

    @Override
    public void showVT(boolean showVT) {
        this.showVT = showVT;
    }

    @Override
    public void chartError(int type) {
        // Only an error for the shown type hides the chart. Loading and request flags are reset
        // for any type.
        if (currentType == type) {
            candleChart.clear();
            candleChart.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(candleChart, View.GONE);
            showError();
        }
        setLoading(false);
        this.isRespond = true;
        mIsGettingTimeChart = false;
    }

    @Override
    public void fiveDayEmpty() {

        Message msg = handler.obtainMessage(
                1727,
                AppUtils.defaultErrorText()
        );

        msg.sendToTarget();
        mIsGettingTimeChart = false;
    }
    private List<KDataBeanModule.TimeBean> tempTimeBeans = new ArrayList<>();

    /**
     * Always returns the same tempTimeBeans instance, refilled with that weekday's sessions. A
     * list returned earlier changes on the next call. An unknown weekday or null configs leaves it
     * empty.
     */
    private List<KDataBeanModule.TimeBean> getTimeBeans(int dayOfWeek) {

        List<KDataBeanModule.TimeBean> result = tempTimeBeans;
        if (result != null) {
            result.clear();
            if (configs != null) {
                List<KDataBeanModule.TimeBean> dayBeans = null;
                switch (dayOfWeek) {
                    case Calendar.SUNDAY:
                        dayBeans = configs.sun;
                        break;
                    case Calendar.MONDAY:
                        dayBeans = configs.mon;
                        break;
                    case Calendar.TUESDAY:
                        dayBeans = configs.tue;
                        break;
                    case Calendar.WEDNESDAY:
                        dayBeans = configs.wed;
                        break;
                    case Calendar.THURSDAY:
                        dayBeans = configs.thu;
                        break;
                    case Calendar.FRIDAY:
                        dayBeans = configs.fri;
                        break;
                    case Calendar.SATURDAY:
                        dayBeans = configs.sat;
                        break;
                }
                if (dayBeans != null) {
                    tempTimeBeans.addAll(dayBeans);
                }
            }
        }

        return tempTimeBeans;
    }

    /**
     * Returns the day offset of the first session that holds ts. It returns NO_DAY_INDEX (-1000)
     * when ts ≤ 0, the list is null or empty, or no session matches.
     */
    private int findDayOffset(List<KDataBeanModule.TimeBean> list, long ts) {
        if (list != null) {
            if (ts > 0 && list.size() > 0) {
                int len = list.size();

                for (int i = 0; i < len; i++) {
                    KDataBeanModule.TimeBean bean = list.get(i);

                    if (bean != null) {
                        if(DateUtils.isBetween(ts,buildTimeOfDay(ts, bean.startTime,true),buildTimeOfDay(ts, bean.endTime,false))){
                            return bean.addOrSubtractDay;
                        }
                    }
                }
            }
        }
        return NO_DAY_INDEX;
    }

    /**
     * The start is padded with ":00" and the end with ":59", so the end minute counts in full.
     * "09:00"–"11:30" covers 09:00:00 to 11:30:59 on the date of `original`. The result is parsed
     * as yyyy-MM-dd HH:mm:ss.
     */
    private long buildTimeOfDay(long original, String time, boolean isStart) {
        String dateString = longToStr_k(original, true);
        if (isStart) {
            return DateUtils.parseMillisOrZero(dateString + " " + time + ":00", "yyyy-MM-dd HH:mm:ss");
        } else {
            return DateUtils.parseMillisOrZero(dateString + " " + time + ":59", "yyyy-MM-dd HH:mm:ss");
        }
    }
    private interface TimeSupplier {
        long get();
    }

    /*
     * Maps a chart type to the start time of its candle: types 2 to 5 and 9 to 14 use
     * periods in minutes, 6 to 8 (day, week, month) use the session's day offset.
     */
    private long shiftTimeByType(int type, long original, int count) {
        TimeSupplier timeSource = null;
        switch (type) {
            case 1:
                timeSource = new RawTime(original);
                break;
            case 2:
                timeSource = new DelayedTimeSource(original, 5);
                break;
            case 3:
                timeSource = new DelayedTimeSource(original, 15);
                break;
            case 4:
                timeSource = new DelayedTimeSource(original, 30);
                break;
            case 5:
                timeSource = new DelayedTimeSource(original, 60);
                break;
            case 6:

            case 7:

            case 8:
                timeSource = new DayOffsetSupplier(original, count);
                break;
            case 9:
                timeSource = new DelayedTimeSource(original, 240);
                break;
            case 10:
                timeSource = new DelayedTimeSource(original, 3);
                break;
            case 11:
                timeSource = new DelayedTimeSource(original, 8);
                break;
            case 12:
                timeSource = new DelayedTimeSource(original, 120);
                break;
            case 13:
                timeSource = new DelayedTimeSource(original, 10);
                break;
            case 14:
                timeSource = new DelayedTimeSource(original, 180);
                break;
            default:
                break;
        }

        if (timeSource != null) {
            return timeSource.get();
        }

        // Types outside 1–14 give -1, including the initial currentType of 101.
        return -1;
    }



    private ChartPoint pendingState;
    private ChartPoint currentCursorState;

    /**
     * Returns the time of the last real bar, skipping the emptyRight trailing placeholders. With
     * 10 bars and emptyRight 1, it reads bar 8. It returns -1 when data is missing, when there are
     * fewer than two bars or candles, or when the index or the one before it would be ≤ 0.
     */
    private long getLastCandleTime() {
        if (barEntries == null
                || candleEntries == null
                || candleChart == null
                || candleChart.getCandleData() == null
                || barEntries.size() == 0
                || barEntries.size() == 1
                || candleEntries.size() == 0
                || candleEntries.size() == 1
                || candleBeans == null) {
            return -1;
        }
        int lastValidIndex = barEntries.size() - 1 - emptyRight;

        LogUtils.debug("getLastTS=" + lastValidIndex);
        int secondLast = barEntries.size() - 2 - emptyRight;

        if (lastValidIndex <= 0 || secondLast <= 0) {
            return -1;
        } else {
            return barEntries.get(lastValidIndex).time;
        }
    }

    private interface TimeComparator2 {
        CompareResult compare(long value1,long value2);
    }

    public static class CompareResult {
        public int code = 0;

        private CompareResult(int code) {
            this.code = code;
        }

        public static CompareResult of(int code) {
            return new CompareResult(code);
        }
    }

    /**
     * Floors the distance from the last candle to whole periods. With last 10:00, a 5-minute
     * period and 10:12, it gives 10:10. Java division truncates toward zero, so 09:57 gives 10:00.
     */
    private long alignToPeriod(long original) {
        long last = getLastCandleTime();

        return last + (original - last) / getPeriodMillis() * getPeriodMillis();
    }

    /**
     * Returns null for chart types that have no comparator.
     */
    private CompareResult resolveRefreshType(long value1, long value2) {

        TimeComparator2 comparator = null;

        switch (currentType) {
            case 2:

            case 3:

            case 4:

            case 5:

            case 9:

            case 10:

            case 11:

            case 12:

            case 13:

            case 14:
                comparator = new ConfiguredTimeResolver();
                break;
            case 1:
                comparator = new PositionResolver();
                break;
            case 6:
                comparator = new DateStringComparator();
                break;
            case 7:
                comparator = new TimeComparator();
                break;
            case 8:
                comparator = new DayMinuteComparator();
                break;
        }

        if (comparator != null) {
            return comparator.compare(value1, value2);
        }

        return null;
    }

    private SimpleDateFormat getDateFormat(String format) {
        SimpleDateFormat df = this.dateFormat;
        if (df == null) {
            this.dateFormat = new SimpleDateFormat(format, Locale.US);
        } else {
            df.applyLocalizedPattern(format);
        }

        return this.dateFormat;
    }

    /**
     * Finds the start of the candle that baseTime falls in, for candles of `interval` minutes laid
     * over the day's trading sessions, so one candle can span a session break. It walks the
     * sessions from collectTimeBeans in order. If no session holds baseTime, it returns the last
     * candle start it worked out, or 0 when there are no sessions.
     */
    private long computeSessionTime(long baseTime, long interval) {
        List<KDataBeanModule.TimeBean> list = collectTimeBeans(baseTime);
        long intervalMillis = interval * 60 * 1000;
        if (chartBounds == null) {
            chartBounds = new ChartRange();
        }
        Date date = new Date(baseTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long mTimeInMillis = 0;
        int i = 0;
        // trading minutes counted so far across the earlier sessions
        long processTime = 0;
        for (KDataBeanModule.TimeBean timeBean : list) {

            long startTime = DateUtils.parseDateTime(timeBean.day + " " + timeBean.startTime);
            long endTime = DateUtils.parseDateTime(timeBean.day + " " + timeBean.endTime);
            if (i == 0) {
                mTimeInMillis = startTime;
            }
            if (DateUtils.isBetween(baseTime, buildTimeOfDay(baseTime, timeBean.startTime, true), buildTimeOfDay(baseTime, timeBean.endTime, false))) {
                // mod is how far into an unfinished candle the earlier sessions ended, so the
                // first boundary in this session is the rest of that candle. With 15-minute
                // candles, a 10-minute earlier session gives mod 10 min, and a session opening
                // 10:00 gives target 10:05.
                long mod = processTime % intervalMillis;
                long target = startTime + (mod > 0 ? intervalMillis - mod : mod);

                // Before the first boundary in this session, the quote still belongs to the candle
                // that opened in an earlier session. With the numbers above, 10:03 returns the
                // 09:00 start.
                if (baseTime < target) {
                    return mTimeInMillis;
                }

                // Whole intervals past the boundary, so 10:20 gives offset 1 and returns 10:20.
                int offset = (int) ((baseTime - target) / intervalMillis);

                return target + offset * intervalMillis;

            }

            // Session lengths count both end minutes, hence the extra minute. A 09:00–09:29
            // session adds 30 minutes.
            processTime = processTime + (endTime - startTime + 1 * 60 * 1000);
            if (processTime >= intervalMillis) {
                // Start of the candle still open when this session ends. For 09:00–09:29 with
                // 15-minute candles, mod2 = 29 % 15 = 14 min, giving 09:15.
                long mod2 = (processTime - (1 * 60 * 1000)) % intervalMillis;
                mTimeInMillis = endTime - mod2;

            }
            i++;
        }
        return mTimeInMillis;
    }

    private List<KDataBeanModule.TimeBean> firstTimeBeans;
    private List<KDataBeanModule.TimeBean> secondTimeBeans;
    private List<KDataBeanModule.TimeBean> nextDayTimes;
    private ChartRange chartBounds;

    /**
     * Builds, in time order, the sessions of the trading day that contains originTime. Day offsets
     * decide which earlier calendar days' sessions are put in front. It returns the shared
     * fourthTimeBeans list, which the next call clears.
     */
    private List<KDataBeanModule.TimeBean> collectTimeBeans(long originTime) {
        if (firstTimeBeans == null) {
            firstTimeBeans = new ArrayList<>();
        }
        if (secondTimeBeans == null) {
            secondTimeBeans = new ArrayList<>();
        }
        if (nextDayTimes == null) {
            nextDayTimes = new ArrayList<>();
        }
        if (fourthTimeBeans == null) {
            fourthTimeBeans = new ArrayList<>();
        }
        firstTimeBeans.clear();
        secondTimeBeans.clear();
        nextDayTimes.clear();
        fourthTimeBeans.clear();
        int day = DateUtils.getCalendarField(originTime, Calendar.DAY_OF_WEEK);
        String date = DateUtils.formatTime(originTime, "yyyy-MM-dd");

        // A copy is needed because getTimeBeans reuses one list and clears it on every call. The
        // calls further down would otherwise empty the list being iterated.
        List<KDataBeanModule.TimeBean> beans = new ArrayList<>();
        List<KDataBeanModule.TimeBean> resultTimeBeans = getTimeBeans(day);

        beans.addAll(resultTimeBeans);
        // split the day's sessions by their day offset: earlier day, same day, next day
        for (KDataBeanModule.TimeBean bean : beans) {
            if (bean.addOrSubtractDay < 0) {
                firstTimeBeans.add(bean);
            } else if (bean.addOrSubtractDay == 0) {
                secondTimeBeans.add(bean);
            } else {
                nextDayTimes.add(bean);
            }
            // This writes the calendar date into the config's own bean objects. computeSessionTime
            // later parses `day + startTime`, so this has to run before it.
            bean.day = date;
        }

        for (KDataBeanModule.TimeBean bean : beans) {
            if (DateUtils.isBetween(originTime, buildTimeOfDay(originTime,bean.startTime,true),buildTimeOfDay(originTime,bean.endTime,false))){
                // For a session belonging to an earlier day, the result starts with today's
                // negative-offset sessions. Sessions from the day the offset points to are then
                // put in front.
                if (bean.addOrSubtractDay < 0) {
                    fourthTimeBeans.addAll(firstTimeBeans);
                    long originTime1 = originTime + (bean.addOrSubtractDay * 24 * 3600 * 1000);
                    int day1 = DateUtils.getCalendarField(originTime1, Calendar.DAY_OF_WEEK);

                    date = DateUtils.formatTime(originTime1, "yyyy-MM-dd");
                    List<KDataBeanModule.TimeBean> beans1 = getTimeBeans(day1);
                    List<KDataBeanModule.TimeBean> firstTimeBeans1 = new ArrayList<>();

                    List<KDataBeanModule.TimeBean> secondTimeBeans1 = new ArrayList<>();

                    List<KDataBeanModule.TimeBean> nextDayTimes1 = new ArrayList<>();


                    for (KDataBeanModule.TimeBean bean1 : beans1) {

                        if (bean1.addOrSubtractDay < 0) {
                            firstTimeBeans1.add(bean1);
                        } else if (bean1.addOrSubtractDay == 0) {
                            secondTimeBeans1.add(bean1);
                        } else if (bean1.addOrSubtractDay > 0) {
                            nextDayTimes1.add(bean1);
                        }

                        bean1.day = date;
                    }
                    if (secondTimeBeans1.size() > 0) {
                        fourthTimeBeans.addAll(0, firstTimeBeans1);
                    }
                    // Each loop stops only at a day that has at least one same-day session, so the
                    // config must contain such a day.
                    if (firstTimeBeans1.size() == 0) {
                        // step back day by day, prepending next-day sessions, until a day with same-day sessions
                        do {
                            originTime1 -= 1 * 24 * 3600 * 1000L;
                            String date2 = DateUtils.formatTime(originTime1, "yyyy-MM-dd");
                            int day2 = DateUtils.getCalendarField(originTime1, Calendar.DAY_OF_WEEK);
                            beans1 = getTimeBeans(day2);


                            firstTimeBeans1 = new ArrayList<>();

                            secondTimeBeans1 = new ArrayList<>();

                            nextDayTimes1 = new ArrayList<>();


                            for (KDataBeanModule.TimeBean bean1 : beans1) {

                                if (bean1.addOrSubtractDay < 0) {
                                    firstTimeBeans1.add(bean1);
                                } else if (bean1.addOrSubtractDay == 0) {
                                    secondTimeBeans1.add(bean1);
                                } else if (bean1.addOrSubtractDay > 0) {
                                    nextDayTimes1.add(bean1);
                                }

                                bean1.day = date2;

                            }
                            if (nextDayTimes1.size() > 0) {
                                fourthTimeBeans.addAll(0, nextDayTimes1);

                            }

                        } while (secondTimeBeans1.size() == 0);
                    }


                } else if (bean.addOrSubtractDay == 0) {
                    // For a same-day session with no earlier-day sessions today, next-day sessions
                    // of preceding days are prepended until a day with same-day sessions is
                    // reached.
                    fourthTimeBeans.addAll(secondTimeBeans);
                    if (firstTimeBeans.size() == 0) {
                        long originTime2 = originTime;
                        List<KDataBeanModule.TimeBean> secondTimeBeans1;
                        // step back day by day, prepending next-day sessions, until a day with same-day sessions
                        do {
                            originTime2 -= 1 * 24 * 3600 * 1000L;

                            String date2 = DateUtils.formatTime(originTime2, "yyyy-MM-dd");
                            int day2 = DateUtils.getCalendarField(originTime2, Calendar.DAY_OF_WEEK);
                            List<KDataBeanModule.TimeBean> beans1 = getTimeBeans(day2);
                            List<KDataBeanModule.TimeBean> firstTimeBeans1 = new ArrayList<>();

                            secondTimeBeans1 = new ArrayList<>();

                            List<KDataBeanModule.TimeBean> nextDayTimes1 = new ArrayList<>();


                            for (KDataBeanModule.TimeBean bean1 : beans1) {

                                if (bean1.addOrSubtractDay < 0) {
                                    firstTimeBeans1.add(bean1);
                                } else if (bean1.addOrSubtractDay == 0) {
                                    secondTimeBeans1.add(bean1);
                                } else if (bean1.addOrSubtractDay > 0) {
                                    nextDayTimes1.add(bean1);
                                }

                                bean1.day = date2;

                            }
                            if (nextDayTimes1.size() > 0) {
                                fourthTimeBeans.addAll(0, nextDayTimes1);

                            }

                        } while (secondTimeBeans1.size() == 0);
                    }


                } else {
                    fourthTimeBeans.addAll(nextDayTimes);
                }


            }
        }
        return fourthTimeBeans;

    }




    private Date getDate(long time) {
        Date date = cachedDate;
        if (date == null) {
            cachedDate = new Date(time);
        } else {
            date.setTime(time);
        }

        return cachedDate;
    }

    private class TimeComparator implements TimeComparator2 {

        /**
         * Week candles: a later year or a later WEEK_OF_YEAR opens a new candle, and the same week
         * refreshes. Anything else, including a missing last candle, is ignored.
         */
        @Override
        public CompareResult compare(long value1, long value2) {

            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(value2);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }
            if (getYearOf(value1) > getYearOf(last)) {
                return CompareResult.of(2);
            } else if (getYearOf(value1) == getYearOf(last)) {
                if (DateUtils.getCalendarField(value1, Calendar.WEEK_OF_YEAR) > DateUtils.getCalendarField(last, Calendar.WEEK_OF_YEAR)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(value1, Calendar.WEEK_OF_YEAR) == DateUtils.getCalendarField(last, Calendar.WEEK_OF_YEAR)) {
                    return CompareResult.of(1);
                }

            }

            return CompareResult.of(0);
        }
    }


    private class DateStringComparator implements TimeComparator2 {

        @Override
        public CompareResult compare(long value1, long value2) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(value2);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }

            if (getYearOf(value1) > getYearOf(last)) {

                return CompareResult.of(2);

            } else if (getYearOf(value1) == getYearOf(last)) {
                String mstTime = longToStr_k(value1, true);
                String lastTime = longToStr_k(last, true);

                // Within the same year, any differing date string counts as a new candle, and an
                // equal one refreshes.
                if (!mstTime.equals(lastTime)) {
                    return CompareResult.of(2);
                }
                return CompareResult.of(1);
            }

            return CompareResult.of(0);
        }
    }

    private class DayMinuteComparator implements TimeComparator2 {

        @Override
        public CompareResult compare(long value1, long value2) {

            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(value2);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }

            if (getYearOf(value1) > getYearOf(last)) {

                return CompareResult.of(2);

            } else if (getYearOf(value1) == getYearOf(last)) {
                // Month candles: a later month in the same year, or a later year, opens a new
                // candle, and the same month refreshes.
                if (getMonthOf(value1) > getMonthOf(last)) {
                    return CompareResult.of(2);
                } else if (getMonthOf(value1) == getMonthOf(last)) {
                    return CompareResult.of(1);
                }
            }

            return CompareResult.of(0);
        }
    }

    private class DelayedTimeSource implements TimeSupplier {

        private long baseTime;
        private int offset;

        public DelayedTimeSource(long baseTime, int offset) {
            this.baseTime = baseTime;
            this.offset = offset;
        }

        /**
         * offset is the candle length in minutes. It is only used once the session config is
         * loaded.
         */
        @Override
        public long get() {
            if (isGetConfigSucess) {
                return computeSessionTime(baseTime, offset);
            } else {
                return alignToPeriod(baseTime);
            }
        }
    }

    private int getYearOf(long time) {
        return DateUtils.getCalendarField(time, Calendar.YEAR);
    }

    private int getMonthOf(long time) {
        return DateUtils.getCalendarField(time, Calendar.MONTH);
    }

    private class RawTime implements TimeSupplier {
        private long baseTime;

        public RawTime(long baseTime) {
            this.baseTime = baseTime;
        }

        @Override
        public long get() {
            return alignToPeriod(baseTime);
        }
    }

    /**
     * Without a loaded config: a time at least one period after the last candle starts a new one
     * (2), a later time within the period refreshes it (1), and an earlier time is ignored (0).
     * With 5-minute candles and last 10:00, 10:04 gives 1 and 10:05 gives 2.
     */
    private CompareResult checkRefreshOrAdd(long time) {
        long last = getLastCandleTime();
        if (time >= last) {
            long n = time - last;
            if (n >= getPeriodMillis()) {
                LogUtils.debug("CheckRefreshOrAddModel ts=" + time + "last=" + last + "ts-last=" + n);
                return CompareResult.of(2);
            }

            return CompareResult.of(1);
        }

        return CompareResult.of(0);
    }

    private class DayOffsetSupplier implements TimeSupplier {
        private long baseTime;
        private int dayOffset;

        public DayOffsetSupplier(long baseTime, int dayOffset) {
            this.baseTime = baseTime;
            this.dayOffset = dayOffset;
        }

        @Override
        public long get() {
            if (isGetConfigSucess) {
                // Shifts by whole days in long arithmetic. An offset of -1 moves back 86,400,000
                // ms.
                return baseTime + dayOffset * 3600 * 24 * 1000L;
            } else {
                return alignToPeriod(baseTime);
            }
        }
    }

    /**
     * Without a loaded config any index passes, because the time suppliers then ignore the offset
     * and use alignToPeriod.
     */
    private boolean isValidDayIndex(int dateValue) {
        return !isGetConfigSucess || dateValue != NO_DAY_INDEX;
    }

    /**
     * The format/parse round trip drops the time of day. A time on the 10th of a 30-day month
     * gives midnight of the 30th.
     */
    private long getMonthEnd(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = format.parse(format.format(time));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            return calendar.getTime().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    protected void checkLogin() {
        AccountUtilsKt.openPage(this, "", -1);
    }

    public static class ChartRange {
        public int index;
        public long startTime;
        public long endTime;
    }
}
