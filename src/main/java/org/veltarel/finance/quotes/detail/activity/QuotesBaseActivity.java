package org.veltarel.finance.quotes.detail.activity;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.charts.PointView;
import com.alnobex.corechart.charts.StarViews;
import com.alnobex.corechart.data.AveragePriceIndicator;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.listener.OnRangeChangedListener;
import com.alnobex.corechart.listener.OnSelectionListener;
import com.alnobex.corechart.utils.ViewPortHandler;
import com.veltarel.core.model.GlobalState;
import com.veltarel.core.util.NetworkStateUtils;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.DecimalFormatter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.ellalix.widget.tag.GroupTagModule;
import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.network.OptionalQuotesSync;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.customlable.CustomLableFragment;
import org.veltarel.finance.quotes.detail.data.LineDataHolder;
import org.veltarel.finance.quotes.detail.data.QuotesBeanCache;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.module.CalendarEventModel;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.detail.widget.ChartMarkView;
import org.veltarel.finance.quotes.detail.widget.QuoteChartExtraView;
import org.veltarel.finance.quotes.detail.widget.QuotesCoordinatorLayout;
import org.veltarel.finance.quotes.detail.widget.TimeMoreDetailView;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;

public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

    public static class ChartPoint {
        public long time;
        public float price;
        public boolean flag;
        public long endTime;
        public boolean flag2;
        public int count;
    }

    /**
     * 按“日期 + 时间字段”判断是否需要复用或新增K线点
     */
    private class TimeComparator implements TimeComparator2 {
        /**
         * Returns 0 when there is no last candle or base falls on an earlier day, 1 when base
         * shares both the day and DateUtils calendar field 3 with the last candle, and 2 when it
         * is on a later day or a later field value. The target argument is read only while the
         * config has not been fetched.
         */
        @Override
        public CompareResult compare(long base, long target) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(target);
            }
            long last = getLastCandleTime();
            if (last == -1L) return CompareResult.of(0);

            if (getDayOfTime(base) > getDayOfTime(last)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(base) == getDayOfTime(last)) {
                // Same day but a smaller field 3 value than the last candle gives 0, not 1.
                if (DateUtils.getCalendarField(base, 3) > DateUtils.getCalendarField(last, 3)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(base, 3) == DateUtils.getCalendarField(last, 3)) {
                    return CompareResult.of(1);
                }
                return CompareResult.of(0);
            }
            return CompareResult.of(0);
        }
    }

    /**
     * 按“日期字符串”分组的比较器
     */
    private class DateStringComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long base, long target) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(target);
            }
            long last = getLastCandleTime();
            if (last == -1L) return CompareResult.of(0);

            if (getDayOfTime(base) > getDayOfTime(last)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(base) == getDayOfTime(last)) {
                // On the same day, any difference in the formatted string gives 2, even when base
                // is earlier than the last candle; only an equal string gives 1.
                return longToStr_k(base, true).equals(longToStr_k(last, true))
                        ? CompareResult.of(1)
                        : CompareResult.of(2);
            }
            return CompareResult.of(0);
        }
    }

    public static class ChartRange {
        public int index;
        public long startTime;
        public long endTime;
    }

    /**
     * 直接按时间先后比较的比较器
     */
    private class ConfiguredTimeResolver implements TimeComparator2 {
        @Override
        public CompareResult compare(long base, long target) {
            // Every base at or before the last candle gives 1, never 0; 0 is returned only when
            // there is no last candle (-1).
            if (isGetConfigSucess) {
                long last = getLastCandleTime();
                if (last != -1L) {
                    if (base > last) {
                        return CompareResult.of(2);
                    }
                    return CompareResult.of(1);
                }
                return CompareResult.of(0);
            }
            return checkRefreshOrAdd(target);
        }
    }

    public static class CompareResult {
        public int code = 0;

        /**
         * Instances are built only through of(), and each call returns a new object, so results
         * must be compared by code, not by identity.
         */
        private CompareResult(int code) {
            this.code = code;
        }

        public static CompareResult of(int code) {
            return new CompareResult(code);
        }
    }

    private interface TimeComparator2 {
        CompareResult compare(long base, long target);
    }

    private class DayOffsetTimeProvider implements TimeProvider {
        private long startTime;
        private int offset;

        public DayOffsetTimeProvider(long startTime, int offset) {
            this.startTime = startTime;
            this.offset = offset;
        }

        @Override
        public long getTime() {
            // Each offset adds whole days in milliseconds, e.g. offset 2 adds 2 * 86,400,000 =
            // 172,800,000 ms to startTime. Without a fetched config the offset is ignored.
            return isGetConfigSucess ? startTime + offset * 3600 * 24 * 1000L : getFallbackTime(startTime);
        }
    }

    private class ConfigOffsetTimeProvider implements TimeProvider {
        private long startTime;
        private int offset;

        public ConfigOffsetTimeProvider(long startTime, int offset) {
            this.startTime = startTime;
            this.offset = offset;
        }

        @Override
        public long getTime() {
            // The offset is applied only once the config has been fetched; otherwise the fallback
            // time is derived from startTime alone.
            return isGetConfigSucess ? getOffsetTime(startTime, offset)
                    : getFallbackTime(startTime);
        }
    }

    public static final int FIVE_DAY_CHART_INVALIDATA = 0x6C5;
    protected static final int HTTP_FRACTION_PRICE = 0x6BD;
    private static int NO_DAY_INDEX = -1000;
    /**
     * Static, so every instance of every subclass shares this value; changeTabResetValue sets it
     * back to -1.
     */
    public static int LINEBTN_INDEX = -1;
    protected static final int TCP_FRACTION_PRICE = 0x6BC;
    public static final int TCP_REFRESH_LISTDATA = 0x6BA; // TCP刷新列表数据
    public static final int timeChartTypeAdd = 100;

    private int configIndex;
    private ChartPoint pendingState;
    private ChartPoint lastState;
    private List<KDataBeanModule.TimeBean> firstTimeBeans;
    private List<KDataBeanModule.TimeBean> secondTimeBeans;
    private List<KDataBeanModule.TimeBean> nextDayTimes;
    private List<KDataBeanModule.TimeBean> fourthTimeBeans;
    private ChartRange chartBounds;
    private boolean hasPendingUpdate;
    QuotesDetailPresenter dataManager;
    protected double aGap;
    protected int autoRefreshTime;
    ArrayList<CandleEntry> candleEntries;
    protected QuotesBean bean;
    protected ArrayList<QuotesBean> beans;
    ArrayList<ChartDataSet> barEntries;
    protected ArrayList<TimeModule> cacheTimeModuleList;
    protected ArrayList<CalendarEventModel> calendarData;
    protected QuoteChartExtraView chartExtraView;
    public int chartType;
    ArrayList<CandleBean> candleBeans;
    protected CustomQuotesData data;
    protected String[] deputyIndicatorContents;
    protected LineDataHolder drawLineDataManager;
    ViewPortHandler chartState;
    protected long enterTime;
    Matrix chartMatrix;
    protected long firsttime;
    protected RelativeLayout flChart;
    protected DecimalFormatter formatUtil;
    List<Double> closePrices;
    List<TimeModule> timeModules;
    protected Handler handler;
    protected boolean hasTradeLayout;
    int lastXValue;
    protected ArrayList<String> ids;
    protected boolean isAlreadyReport;
    protected boolean isBilateral;
    protected boolean isCH;
    protected boolean isGetConfigSucess;
    protected boolean isRespond;
    protected boolean isTcp;
    protected ImageView iv_custom;
    float[] pointValues;
    String[] labelArray;
    CandleStickChart candleChart;
    protected boolean lastIsCH;
    protected double lastPrice;
    protected double lastVolum;
    protected LinearLayout ll_option;
    PointView pointView;
    protected NetworkFailureLayout mChartError;
    protected LoadingLayout mChartLoading;
    public QuotesCoordinatorLayout mCoordinator;
    protected float mFiveOpen;
    protected GetQuotesDetailModule mGetQuotesDetailModule;
    protected FloatQuotesTcpHelper<QuotesBean> mQuotesDataBuilder;
    protected ArrayList<GroupTagModule> mTags;
    protected TimeMoreDetailView mTimeMoreView;
    protected String[] mainIndicatorContents;
    protected ChartMarkView markView;
    protected float max;
    protected float min;
    StarViews starView;
    protected AlertDialog noQuoteDialog;
    ConstraintLayout chartLayout;
    protected float open;
    protected int originSize;
    AlertDialog alertDialog;
    protected long preFBTime;
    IndicatorChartHelper indicatorManager;
    Preferences preferences;
    protected LinearLayout rl_real_trade_record;
    private HashMap<Long, Integer> timeIndexMap;
    protected SettingData settingData;
    protected boolean shouldClearBean;
    protected int showPriceType;
    protected boolean showVT;
    public String[] strings;
    private long baseTime;
    protected int tempstart;
    protected boolean timeChartSuccess;
    protected int titleIndex;
    protected TradeStateMonitor tradeStateManager;
    private boolean isRequestPending;
    private long[] rangeStarts;
    protected double vGap;
    private long[] rangeEnds;
    private long[] rangeOffsets;
    protected String quoteName = "";
    /**
     * 合约id
     */
    protected String qid = "";
    /**
     * 是否请求行情详情接口
     */
    protected boolean mIsGettingQuoteDetail = false;
    protected boolean mIsGettingTimeChart = false;
    protected boolean mIsGettingKChart = false;
    protected boolean isFirstResume = true;
    /**
     * 副指标
     */
    protected int curDeputyIndicatorType = 1;
    protected int curMainIndicatorType = 101;
    /**
     * 主指标
     */
    protected int mainIndicatorType = -1;
    protected int currentType = 101;
    /**
     * 目前的页数
     */
    protected int page = 0;
    protected int fiveDaySize = 0;
    protected boolean shouldPostRefreshDetail = false;
    protected boolean isClicked = false;
    /**
     * 主副指标的图是否要变换次序
     */
    protected boolean shouldChangeIndex = false;
    protected int emptyRight = 1;
    protected int retry = 0;
    protected boolean refreshable = true;
    protected boolean isChangeTitle = false;
    protected double preVolum = -1.0;
    protected int digits = -1;
    protected int channelType = -1;
    protected boolean isFenbiGeted = false;
    protected int mTradePosition = -1;
    public boolean mIsScrolling = false;
    private int emptyFlag = 1;
    protected QuotesBean mCacheQuotesBean = null;
    protected boolean isPortrait = true;
    protected boolean isUpdateQuoteFromTcp = false;
    private SimpleDateFormat dateFormat = null;
    private Date cachedDate = null;
    protected KDataBeanModule configs = new KDataBeanModule();
    private List<KDataBeanModule.TimeBean> timeBeans = new ArrayList<>();
    public String tradingUnit = "";
    protected boolean needStock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingData = SettingData.getInstance(this);
        // The stored value is used as seconds: initViews passes autoRefreshTime * 1000 as the TCP
        // refresh interval, e.g. 5 becomes 5000. This must run before initViews.
        autoRefreshTime = (preferences = Preferences.getInstance(getApplicationContext())).getIndicatorType();
        enterTime = System.currentTimeMillis();
        handler = new ActivityHandler(this);
        dataManager = new QuotesDetailPresenter(getApplicationContext(), this);
        data = CustomQuotesData.getInstance(getApplicationContext()); // 自选功能
        drawLineDataManager = new LineDataHolder(getApplicationContext());
        formatUtil = new DecimalFormatter();
    }

    protected boolean checkZDType(QuotesBean bean) {
        // Null-safe; true only for showType 2.
        return bean != null && bean.showType == 2;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        strings = CustomLableFragment.getLabelNames(this);
        refreshCustom();
    }

    protected void refreshCustom() {
        if (data != null && !TextUtils.isEmpty(qid)) {
            // The add-like drawable marks a quote already in the list. With no data or an empty
            // qid the icon is left unchanged.
            if (data.containsQuote(qid)) {
                iv_custom.setBackground(cn.feng.skin.manager.d.b_2.b().b(R.drawable.q_tittle_addllike));
            } else {
                iv_custom.setBackground(cn.feng.skin.manager.d.b_2.b().b(R.drawable.q_tittle_cancellike));
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_custom) {
            if (bean == null) {
                return;
            }
            if (data.containsQuote(qid)) {
                // The last remaining watch-list entry cannot be removed.
                if (data.getQuotes().size() == 1) {
                    DensityUtils.showToast(getApplicationContext(), "至少保留一个自选");
                    return;
                }
                data.removeQuote(bean);
                // The local list is written before the sync upload, for both removal and addition.
                data.persistQuotes();
                OptionalQuotesSync.uploadCustomQuotes(getApplicationContext());
                DensityUtils.showToast(getApplicationContext(), bean.getName() + "已从自选删除");
                iv_custom.setBackground(cn.feng.skin.manager.d.b_2.b().b(R.drawable.q_tittle_cancellike));
            } else {
                // Adding is refused once the list already holds 99 or more entries.
                if (CustomQuotesData.getInstance(getApplicationContext()).getQuotes().size() >= 99) {
                    DensityUtils.showToast(getApplicationContext(), "自选数量超限");
                    return;
                }
                // A new bean is filled from the current one and added, so the list does not hold
                // the bean this screen keeps updating.
                QuotesBean quoteBean = new QuotesBean();
                quoteBean.cloneFloatBean(bean);
                data.addQuote(quoteBean);
                data.persistQuotes();
                OptionalQuotesSync.uploadCustomQuotes(getApplicationContext());
                DensityUtils.showToast(getApplicationContext(), bean.getName() + "已添加进自选");
                iv_custom.setBackground(cn.feng.skin.manager.d.b_2.b().b(R.drawable.q_tittle_addllike));
            }
        }
    }

    /**
     * 设置分时图的回调方法
     */
    private void resetTimeChart() {
        if (candleChart == null) {
            return;
        }
        candleChart.setTimeMoreDetailListener(new OnSelectionListener() {
            @Override
            public void onSelected(boolean selected, int index, float value) {
                // -1 marks a cleared selection and is passed on unchanged.
                if (index == -1) {
                    showTimeMoreDetail(-1);
                } else {
                    showTimeMoreDetail(index);
                }
            }
        });
    }

    /**
     * 显示分时图拖动后的详情数据
     */
    private void showTimeMoreDetail(int index) {
        // The detail panel applies only to chart type 101.
        if (currentType != 101) {
            return;
        }

        if (candleChart == null || candleChart.getCandleData() == null || candleChart.getCandleData().getDataSet() == null) {
            return;
        }
        CandleDataSet mCandleDataSet = (CandleDataSet) candleChart.getCandleData().getDataSet();
        // In trade state 3 the panel text is reset and no point is shown.
        if (tradeStateManager.getTradeState() == 3) {
            mTimeMoreView.resetText();
            return;
        }

        if (candleChart.isLongPressing() && index != -1) {
            mTimeMoreView.setTouch(true);
        } else {
            mTimeMoreView.setTouch(false);
            // Without a long press, or when the selection is cleared (-1), the panel follows the
            // newest point, e.g. 240 entries show index 239.
            index = mCandleDataSet.getEntryCountTotal() - 1;
        }

        CandleEntry mCandleEntry = mCandleDataSet.getEntryForXIndex(index);
        // The entry returned for an index may carry a different x index; the panel is updated only
        // on an exact match.
        if (mCandleEntry != null && mCandleEntry.getXIndex() == index) {
            float newPrice = mCandleEntry.getClose();
            // Relies on barEntries being index-aligned with the candle entries, so both must be
            // replaced together.
            String time = barEntries.get(index).label;
            double percent = 0;
            if (bean != null) {
                double lastPrice = bean.getDoubleLastCloseOrSettlementPrice();
                double diffValue = newPrice - lastPrice;
                // Percent is relative to the last close or settlement price, e.g. 102 against 100
                // gives 2.0. A zero base leaves percent at 0 so no Infinity or NaN is shown.
                if (lastPrice != 0) {
                    percent = (diffValue / lastPrice) * 100;
                }
            }


            if (mCandleEntry.getMainEntry() instanceof AveragePriceIndicator) {
                AveragePriceIndicator indicatorEntry = (AveragePriceIndicator) mCandleEntry.getMainEntry();
                mTimeMoreView.showAveragePrice(indicatorEntry, mCandleDataSet.highlightColor);
            }
            mTimeMoreView.showTime(time)
                    .showNewPrice(newPrice, mCandleDataSet.highlightColor).updateBackground(percent)
                    .showVolume(isCH, mCandleEntry.getmVolume(), mCandleEntry.getAllPrice());

        }
    }

    @Override
    public void showLoading(int type, boolean isOnlyKchart) {
        // Only a request for the chart type now shown resets the views, and never for a
        // K-chart-only load.
        if (currentType == type) {
            if (!isOnlyKchart) {
                chartExtraView.hideIndicator();
                mChartLoading.setVisibility(View.VISIBLE);
                candleChart.resetChart();
                candleChart.setVisibility(View.VISIBLE);
                mChartError.setStatus(2);
                markView.setVisibility(View.GONE);
                mTimeMoreView.setViewVisible(false);
                setLoading(false);
                // Drops the cached time modules, so the next load starts without them.
                cacheTimeModuleList = null;
            }
        }
    }

    protected void showChart() {
        candleChart.setVisibility(View.VISIBLE);
        mChartLoading.setVisibility(View.GONE);
        // Status codes used here: 3 with the chart shown, 0 on error, 1 when empty, 2 while
        // loading.
        mChartError.setStatus(3);
    }

    protected void showError() {
        candleChart.setVisibility(View.GONE);
        mChartLoading.setVisibility(View.GONE);
        mChartError.setStatus(0);
    }

    protected void showEmpty() {
        candleChart.setVisibility(View.GONE);
        mChartLoading.setVisibility(View.GONE);
        mChartError.setStatus(1);
    }

    /**
     * 设置各种监听
     */
    protected void setListener() {
        mChartError.setErrorClick(new NetworkFailureLayout.ErrorClickListener() {
            @Override
            public void onClick(int mErrorType) {
                // With no network (-1) only an error message is saved; otherwise paging restarts
                // at 0 before the detail is reloaded.
                if (GlobalState.networkState == -1) {
                    AppUtils.saveToPreferences(QuotesBaseActivity.this, getResources()
                            .getString(R.string.tr_error_sever));
                } else {
                    if (!TextUtils.isEmpty(qid)) {
                        page = 0;
                        getQuotesDetail(qid);
                    }
                }
            }
        });
        // When the activity is finishing, the error retry is still attached but no load-more
        // listener is set.
        if (isFinishing()) {
            return;
        }
        candleChart.setLoadMoreListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(ViewPortHandler matrix) {
                try {
                    // The viewport is cloned and its matrix copied, so later scrolling does not
                    // change the saved state. If cloning fails, the previous saved state remains
                    // and the data request still goes out.
                    chartState = (ViewPortHandler) matrix.clone();
                    chartMatrix = new Matrix();
                    chartMatrix.set(chartState.getMatrix());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                getKChartData(currentType, true);
            }
        });

    }

    /**
     * 初始化布局文件
     */
    protected void initViews() {
        candleChart = (CandleStickChart) findViewById(R.id.stockChartView);//分时图
        mTimeMoreView = findViewById(R.id.time_more_detail);
        candleChart.goldenSectionImage = BitmapFactory.decodeResource(QuotesBaseActivity.this.getResources(), R.drawable.setting_golden_section);
        pointView = (PointView) findViewById(R.id.pointview);
        // Chart, point view and star view are linked both ways, so all of them must be found
        // before the chart is used.
        candleChart.pointView = pointView;
        pointView.setmChart(candleChart);
        starView = (StarViews) findViewById(R.id.star_view);
        starView.setmChart(candleChart);
        candleChart.starView = starView;
        mChartError = (NetworkFailureLayout) findViewById(R.id.faillayout);// error显示
        mChartLoading = (LoadingLayout) findViewById(R.id.llyt_loading);
        chartLayout = findViewById(R.id.ll_chart);
        ll_option = findViewById(R.id.ll_option);
        flChart = findViewById(R.id.fl_chart);
        chartExtraView = findViewById(R.id.chart_extra_view);
        chartExtraView.setChart(candleChart);
        // Needs candleChart already set; otherwise it returns without attaching the selection
        // listener.
        resetTimeChart();
        mQuotesDataBuilder = FloatQuotesTcpHelper.create(getApplicationContext(), QuotesBean.class);
        mQuotesDataBuilder.setRefreshInterval(autoRefreshTime * 1000);
        TcpQuoteReceiver tcpReceiver = new TcpQuoteReceiver(this);
        mQuotesDataBuilder.setListener(tcpReceiver);
        mCoordinator = (QuotesCoordinatorLayout) findViewById(R.id.coordinator_layout);
        markView = (ChartMarkView) findViewById(R.id.chart_mark);
        markView.setmChart(candleChart);
        indicatorManager = new IndicatorChartHelper(getApplicationContext(), candleChart);
        tradeStateManager = new TradeStateMonitor(this, this);
        clearPendingData();
    }

    /**
     * 指标切换改变K线图数据
     */
    public void changeLeftOption(int newIndex) {
        curMainIndicatorType = newIndex;
        mainIndicatorType = curMainIndicatorType;
        OnLeftIndexChange(curMainIndicatorType);
        settingData.setKleftindex(curMainIndicatorType);
        // Choosing a main indicator also stores -1 as the K indicator setting.
        settingData.setKIndicator(-1);
    }


    public void updateIndicatorIndex() {
        // A type missing from the available contents falls back to 101 for the main indicator and
        // 1 for the deputy one.
        if (getIndicatorIndex(mainIndicatorContents, curMainIndicatorType) == -1) {
            curMainIndicatorType = 101;
            settingData.setKleftindex(101);

        }
        if (getIndicatorIndex(deputyIndicatorContents, curDeputyIndicatorType) == -1) {
            curDeputyIndicatorType = 1;
            settingData.setKindex(curMainIndicatorType);
        }
        mainIndicatorType = curMainIndicatorType;
    }


    @Override
    public void kChartDaySuccess(CandleStickModule module, int indicatorIndex, int startIndex) {
        if (curMainIndicatorType == 100) {
            // Results whose start index no longer matches the current chart type's indicator are
            // dropped, and only while the main indicator type is 100.
            if (startIndex == indicatorManager.getIndicatorIndex(currentType)) {
                indicatorManager.getDataProvider().setDayData(module, qid, indicatorIndex, startIndex);
                if (candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null) {
                    ((CandleDataSet) candleChart.getCandleData().getDataSet()).yValueList = indicatorManager.getLatestValues(indicatorIndex);
                    candleChart.getCandleData().notifyDataChanged();
                }
                // Redraws even when there is no candle data to update.
                candleChart.invalidate();
            }
        }
    }

    @Override
    protected void onResume() {
        // Keeps the screen on while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.isClicked = false;
        configIndex = preferences.getSupportIndicator();
        if (!TextUtils.isEmpty(qid)) {
            getQuotesDetail(qid);
            checkOption();
            candleChart.resetChart();
            // Paging restarts from 0 after the chart reset on every resume with a qid.
            page = 0;
            reGetIfKChart();
            resetValue();
            // mTradePosition is reset only on the first resume of this instance.
            if (isFirstResume) {
                mTradePosition = -1;
                isFirstResume = false;
            }
        } else {
            checkOption();
            chartError(currentType);
        }
        NetworkStateUtils.updateNetworkState(getApplicationContext());
        // The list is rebuilt on every resume and holds qid even when it is empty.
        ids = new ArrayList<>();
        ids.add(qid);
        if (GlobalState.networkState != -1) {
            if (mQuotesDataBuilder != null) {
                MessageRouter.getInstance().dispatch(67108864, this, mQuotesDataBuilder, ids);
            }
        }
        if (indicatorManager != null) {
            indicatorManager.clearIndicators();
        }
        // The base class resume runs only after the chart state and TCP subscription are set up.
        super.onResume();

    }

    protected void resetValue() {
        if (mTimeMoreView != null) {
            mTimeMoreView.setCanZero(QuoteUtils.isInWatchList(qid));
        }
    }

    protected void changeTabResetValue() {
        // lastIsCH is set to the opposite of isCH, so the two differ until lastIsCH is next
        // assigned.
        lastIsCH = !isCH;
        mTradePosition = -1;
        shouldPostRefreshDetail = false;
        timeChartSuccess = false;
        mIsGettingTimeChart = false;
        LINEBTN_INDEX = -1;
    }

    /**
     * 添加行情缓存
     *
     * @param id    合约id
     * @param bean  数据bean
     */
    protected void addQuotesCach(String id, QuotesBean bean) {
        QuotesBean quotesBean;
        // An existing cached bean is updated in place and put back; a new one is created only on a
        // cache miss.
        if (getQuotesCach(id) == null) {
            quotesBean = new QuotesBean();
        } else {
            quotesBean = getQuotesCach(id);
        }
        quotesBean.cloneCachBean(bean);
        QuotesBeanCache.getCache().put(id, quotesBean);
    }

    /**
     * 根据合约id得到缓存的行情数据
     *
     * @param id 合约id
     * @return 合约对应的数据bean
     */
    protected QuotesBean getQuotesCach(String id) {
        QuotesBean bean = (QuotesBean) QuotesBeanCache.getCache().get(id);
        // A cached bean whose id differs from the key counts as a miss.
        if (bean != null && TextUtils.equals(bean.id, id)) {
            return bean;
        }
        return null;
    }
}
