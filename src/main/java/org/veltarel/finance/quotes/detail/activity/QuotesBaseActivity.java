/*
 * Runs the chart half of a quote detail screen. It loads one contract's detail through
 * QuotesDetailPresenter, then the K-line session config and the data of the chart selected by
 * currentType: above 100 for time charts (101 single day, 105 five days), 100 and below for candle
 * periods. It turns that data into candleEntries and barEntries on candleChart. Live quotes arrive
 * from FloatQuotesTcpHelper through TcpQuoteReceiver and ActivityHandler, and refreshDetail folds
 * each one into the last point or appends a new point.
 */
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
import android.app.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.listener.ChartTouchListener;
import com.alnobex.corechart.utils.PrecisionFormatter;
import java.math.BigDecimal;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.quotes.cache.QuotePrefs;
import org.veltarel.finance.util2.ChartPeriodUtils;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.AverageLineSet;
import com.alnobex.corechart.renderer.CandleHighlightRenderer;
import com.alnobex.corechart.renderer.CandleLineRenderer2;
import com.alnobex.corechart.renderer.CandleRenderer2;
import com.alnobex.corechart.renderer.DataRenderer;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ChartDefaults;
import java.text.ParseException;
import java.util.HashSet;
import org.veltarel.finance.quotes.detail.module.TimePointModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import android.graphics.Color;
import android.graphics.Paint;
import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.utils.ChartColors;
import org.ellalix.utils.StringUtil;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.renderer.MultiLineLegendRenderer;
import com.alnobex.corechart.data.MovingAverageCrossData;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.CalendarEntry;
import java.util.Arrays;
import java.util.Collections;
import org.veltarel.finance.quotes.detail.module.CalendarEventItemModel;
import cn.feng.skin.manager.loader.SkinManager;
import android.os.Message;
import java.util.Calendar;
import java.util.Locale;
import com.veltarel.account.AccountUtilsKt;
import android.content.Intent;
import java.lang.ref.WeakReference;
import org.ellalix.arouter.login.LoginService;
import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;
import org.veltarel.finance.quotes.indicator.module.ResultData;
import com.veltarel.tcpservice.quotes.QuotesCallback;

/**
 * Subclasses supply the layout, iv_custom, rl_real_trade_record and the abstract hooks. onResume,
 * onPause, checkOption and showLoading dereference candleChart, chartLayout, mTimeMoreView and
 * markView. So initViews has to run, after the content view is set, before the first resume, and
 * setListener has to run after initViews.
 */
public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {

    /**
     * Pending update for the last candle of a candle chart. time is the tick time, endTime the
     * candle start it maps to, and price the tick price. flag picks the date-only label used for
     * types 6 to 8, flag2 says a new candle is appended rather than the last one refreshed, and
     * count carries the session day offset from findDayOffset.
     */
    public static class ChartPoint {
        public long time;
        public float price;
        public boolean flag;
        public long endTime;
        public boolean flag2;
        public int count;
    }

    /**
     * Chosen by resolveRefreshType for currentType 7. value1 is the candle start computed by
     * shiftTimeByType and value2 the raw tick time; value2 is only used when the session config
     * failed to load.
     */
    private class TimeComparator implements TimeComparator2 {

        /**
         * Week candles: a later year or a later time in another WEEK_OF_YEAR opens a new candle,
         * and the same week refreshes. Anything else, including a missing last candle, is ignored.
         */
        @Override
        public CompareResult compare(long value1, long value2) {

            // Without config the week rule is skipped, and the raw tick is judged by elapsed time
            // from the last candle against one period length from ChartPeriodUtils.
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(value2);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }
            // Example: the last candle is in week 20 of a year. A later shifted time in week 21
            // gives 2, one in week 20 gives 1, and one from an earlier year falls to the final 0.
            // A later year gives 2 whatever the week numbers are.
            if (getYearOf(value1) > getYearOf(last)) {
                return CompareResult.of(2);
            } else if (getYearOf(value1) == getYearOf(last)) {
                if (value1 > last && DateUtils.getCalendarField(value1, Calendar.WEEK_OF_YEAR) != DateUtils.getCalendarField(last, Calendar.WEEK_OF_YEAR)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(value1, Calendar.WEEK_OF_YEAR) == DateUtils.getCalendarField(last, Calendar.WEEK_OF_YEAR)) {
                    return CompareResult.of(1);
                }

            }

            return CompareResult.of(0);
        }
    }

    /**
     * Chosen for currentType 6. Candles are matched by calendar day: the shifted tick time and the
     * last candle time are both printed as yyyy-MM-dd through longToStr_k and compared as strings.
     */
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
                // Each longToStr_k call returns a finished String before the shared formatter is
                // reused, so the two values stay independent. Example: a shifted time on the next
                // calendar day prints differently and appends (2); the same day refreshes (1).
                String mstTime = longToStr_k(value1, true);
                String lastTime = longToStr_k(last, true);

                if (!mstTime.equals(lastTime)) {
                    return CompareResult.of(2);
                }
                return CompareResult.of(1);
            }

            // A year earlier than the last candle's is ignored.
            return CompareResult.of(0);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //////////                        分时切片                               //////////
    /////////////////////////////////////////////////////////////////////////////////


    public static class ChartRange {
        public int index;

        public long startTime;
        public long endTime;
    }

    /**
     * 直接按时间先后比较的比较器
     */
    private class ConfiguredTimeResolver implements TimeComparator2 {
        /**
         * Used for the minute periods, types 2 to 5 and 9 to 14. With config loaded, base is the
         * session-aligned start from DelayedTimeSource. Any start later than the last candle's
         * time appends (2); an equal or earlier start refreshes the last candle (1). With no last
         * candle (-1) nothing happens. Without config the raw tick time goes through
         * checkRefreshOrAdd.
         */
        @Override
        public CompareResult compare(long base, long target) {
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

    /**
     * Outcome of a comparator, read only through code. of() builds a new instance on each call, so
     * results are compared by code and never by identity.
     */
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
     * value1 is the candle start produced by shiftTimeByType and value2 the raw tick time, in the
     * order dispatchQuoteState passes them.
     */
    private interface TimeComparator2 {
        CompareResult compare(long value1,long value2);
    }
    public static final int FIVE_DAY_CHART_INVALIDATA = 0x6C5;
    protected static final int HTTP_FRACTION_PRICE = 0x6BD;
    /**
     * Sentinel returned by findDayOffset when a tick falls in no configured session.
     * isValidDayIndex rejects it only once the config has loaded.
     */
    private static int NO_DAY_INDEX = -1000;
    /**
     * Static, so the value is shared by every instance of the activity; changeTabResetValue puts
     * it back to -1.
     */
    public static int LINEBTN_INDEX = -1;
    protected static final int TCP_FRACTION_PRICE = 0x6BC;
    public static final int TCP_REFRESH_LISTDATA = 0x6BA; // TCP刷新列表数据
    public static final int timeChartTypeAdd = 100;
    /**
     * Read from Preferences.getSupportIndicator on every onResume and passed to loadKChartDay when
     * main indicator 100 is chosen.
     */
    private int configIndex;
    /**
     * Reused holder for the update that dispatchQuoteState hands to refreshKChart; its fields are
     * overwritten on each tick.
     */
    private ChartPoint pendingState;
    private ChartPoint lastState;
    /**
     * Scratch lists for collectTimeBeans, cleared at the start of every call. fourthTimeBeans is
     * the list collectTimeBeans returns, so a caller has to finish with it before the next call.
     */
    private List<KDataBeanModule.TimeBean> firstTimeBeans;
    private List<KDataBeanModule.TimeBean> secondTimeBeans;
    private List<KDataBeanModule.TimeBean> nextDayTimes;
    private List<KDataBeanModule.TimeBean> fourthTimeBeans;
    private ChartRange chartBounds;
    private boolean hasPendingUpdate;
    QuotesDetailPresenter dataManager;
    /**
     * Per-tick increments added to the last point. vGap is taken from holdNum when the cumulative
     * deal volume rose. aGap is holdNum times the now price times emptyFlag when the cumulative
     * deal money rose. Both are 0 otherwise.
     */
    protected double vGap, aGap;//数量和金额差值
    protected int autoRefreshTime;
    /**
     * Chart points. For K, intraday and five-day charts, barEntries holds the matching X entries
     * at the same indexes. Both lists are replaced whenever a chart is rebuilt.
     */
    ArrayList<CandleEntry> candleEntries;
    protected QuotesBean bean;// 合约bean
    protected ArrayList<QuotesBean> beans;
    ArrayList<ChartDataSet> barEntries;
    protected ArrayList<TimeModule> cacheTimeModuleList; //  时间列表
    /***
     * k线日历数据
     */
    protected ArrayList<CalendarEventModel> calendarData;
    protected QuoteChartExtraView chartExtraView;
    public int chartType;
    /**
     * Raw candles behind the K chart, oldest first. Load-more pages are inserted at index 0, and
     * live ticks edit or append the last element. The indicator provider and OnRightIndexChange
     * compute from this list.
     */
    ArrayList<CandleBean> candleBeans;//实体集合
    protected CustomQuotesData data;
    protected String[] deputyIndicatorContents;
    protected LineDataHolder drawLineDataManager;
    /**
     * Snapshot of the viewport taken when the user drags to load older candles. initData reads it
     * together with chartMatrix to keep the view on the same candles after the page is prepended.
     * A null snapshot makes initData stop before applying drawn lines.
     */
    ViewPortHandler chartState;
    protected long enterTime;
    /**
     * 用于记录缩放时的各种状态
     */
    Matrix chartMatrix;
    // 开盘时间
    protected long firsttime = 0;
    protected RelativeLayout flChart;
    protected DecimalFormatter formatUtil;
    List<Double> closePrices;
    List<TimeModule> timeModules; //实体集合
    protected Handler handler;
    protected boolean hasTradeLayout;
    /**
     * X value of the last point placed by commonTimeData; init5DayTimeData uses it as the start of
     * the next day.
     */
    int lastXValue;
    protected ArrayList<String> ids;
    protected boolean isAlreadyReport;
    protected boolean isBilateral;// 是否双边持仓合约
    /**
     * When isCH differs from lastIsCH, refreshChart rebuilds the intraday renderers and entry
     * types. changeTabResetValue sets lastIsCH to !isCH to force that rebuild on the next refresh.
     */
    protected boolean isCH = false, lastIsCH = false;
    /**
     * Cleared by getKLineConfig before each config request and set by kLineConfigSuccess. The
     * comparators and time suppliers use session-based rules only while it is true, and fall back
     * to plain period arithmetic otherwise.
     */
    protected boolean isGetConfigSucess;// 是否获取配置成功
    protected boolean isRespond;// k线请求是否已响应
    protected boolean isTcp;// 是否TCP
    protected ImageView iv_custom;
    float[] pointValues;
    String[] labelArray;
    /**
     * K线图
     */
    CandleStickChart candleChart;
    /**
     * Holds the previous tick's cumulative deal money (getDoubleDealMoney), not a price. aGap is
     * non-zero only when the new cumulative value exceeds it.
     */
    protected double lastPrice;//同上
    /**
     * Previous tick's cumulative deal volume; vGap is non-zero only when the new value exceeds it.
     */
    protected double lastVolum;//临时储存旧数据，和新数据做对比
    //开关指标视图
    protected LinearLayout ll_option;
    PointView pointView;
    protected NetworkFailureLayout mChartError;
    protected LoadingLayout mChartLoading;
    public QuotesCoordinatorLayout mCoordinator;
    // 5日分时图开盘价
    protected float mFiveOpen;
    /**
     * 合约详情
     */
    protected GetQuotesDetailModule mGetQuotesDetailModule;
    protected FloatQuotesTcpHelper<QuotesBean> quotesSubscriber;
    /**
     * 标签
     */
    protected ArrayList<GroupTagModule> mTags;
    /**
     * 分时动态图
     */
    protected TimeMoreDetailView mTimeMoreView;
    protected String[] mainIndicatorContents;
    protected ChartMarkView markView;
    /**
     * Highest high and lowest low seen by initData. min starts at Float.MAX_VALUE and becomes 0
     * when no candle lowered it.
     */
    protected float max;
    protected float min;
    StarViews starView;
    protected AlertDialog noQuoteDialog;
    ConstraintLayout chartLayout;
    /**
     * Base price of the intraday chart, applied with setYScale. refreshDetail sets it from the
     * last close or settlement price, or from sell minus margin when that is missing or zero.
     */
    protected float open;//分时图开盘价
    /**
     * Count of candles held before the latest page was prepended; initData divides by it to
     * rescale the zoom after a load-more.
     */
    protected int originSize;
    //提示弹窗
    AlertDialog alertDialog;
    protected long preFBTime;
    IndicatorChartHelper indicatorManager;
    Preferences preferences;
    protected LinearLayout rl_real_trade_record;
    /**
     * Maps each intraday point's tick time to its X value; handed to the indicator provider in
     * initTimeData.
     */
    private HashMap<Long, Integer> timeIndexMap;
    protected SettingData settingData;
    protected boolean shouldClearBean;
    protected int showPriceType;
    protected boolean showVT;
    public String[] strings;
    /**
     * Base for getMutixvalue in the multi-day chart. commonDayData sets it to the earliest start
     * time, then to each region's start as it walks the regions.
     */
    private long baseTime;
    /**
     * 界面刷新时数据起始下标
     */
    protected int tempstart;
    protected boolean timeChartSuccess;// 分时图星的行情是否更新
    protected int titleIndex;
    protected TradeStateMonitor tradeStateManager;
    private boolean isRequestPending;
    /**
     * Start, end and X offset of each session of the current intraday chart, filled by
     * commonTimeData. getXvalueFromRanges and prepareCalendarData map times to X through them.
     * formateTime uses the first start and last end as the accepted window for ticks.
     */
    private long[] rangeStarts, rangeEnds;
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
    /* 正在请求*/
    protected boolean mIsGettingTimeChart = false;
    protected boolean mIsGettingKChart = false;// 正在获取k线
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
    // 5日的数据 和分时是一样的格式
    protected int fiveDaySize = 0;
    protected boolean shouldPostRefreshDetail = false;// 是否应该刷新明细
    protected boolean isClicked = false;
    /**
     * 主副指标的图是否要变换次序
     */
    protected boolean shouldChangeIndex = false;
    /**
     * Number of blank candles appended after the last real one. getLastCandleTime and
     * refreshKChart count back from the end by this amount to find the last real candle.
     */
    protected int emptyRight = 1;
    // 重试次数
    protected int retry = 0;
    protected boolean refreshable = true;
    protected boolean isChangeTitle = false;
    /**
     * -1 marks that no tick has been seen yet; isNewTick stores the first tick's volume and
     * reports that tick as not new.
     */
    protected double preVolum = -1.0;
    /**
     * Price decimals from the contract detail. -1 means unknown: the axis formatter is then left
     * alone, and the base-price rounding works out its own precision.
     */
    protected int digits = -1;
    protected int channelType = -1;
    protected boolean isFenbiGeted = false;
    protected int mTradePosition = -1;
    public boolean mIsScrolling = false;
    /**
     * The contract's one-hand weight. It multiplies the amount increment aGap and is stored on
     * each time-chart entry; commonTimeData lifts it to 1 when it is below 1.
     */
    private int emptyFlag = 1;
    /**
     * Last TCP quote received while the chart was scrolling; TcpQuoteReceiver stores it here
     * instead of posting it to the handler.
     */
    protected QuotesBean mCacheQuotesBean = null;
    protected boolean isPortrait = true;
    protected boolean isUpdateQuoteFromTcp = false;
    /**
     * Single formatter reused by every date helper; getDateFormat swaps its pattern on each call,
     * and getDate likewise reuses cachedDate.
     */
    private SimpleDateFormat dateFormat = null;
    private Date cachedDate = null;
    /**
     * Session configuration. It starts as an empty module and is replaced by kLineConfigSuccess;
     * getTimeBeans reads its per-weekday lists.
     */
    protected KDataBeanModule configs = new KDataBeanModule();//图表配置
    private List<KDataBeanModule.TimeBean> timeBeans = new ArrayList<>();
    public String tradingUnit = "";
    protected boolean needStock = false;

    /**
     * Creates the helpers every later call relies on. The assignment inside the expression stores
     * preferences before getIndicatorType is read; initViews later multiplies that result by 1000
     * for the TCP refresh interval in milliseconds. The handler is created here, bound to the
     * thread running onCreate, and carries both TCP updates and chart messages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingData = SettingData.getInstance(this);
        autoRefreshTime = (preferences = Preferences.getInstance(getApplicationContext())).getIndicatorType();
        enterTime = System.currentTimeMillis();
        handler = new ActivityHandler(this);
        dataManager = new QuotesDetailPresenter(getApplicationContext(), this);
        data = CustomQuotesData.getInstance(getApplicationContext()); // 自选功能
        drawLineDataManager = new LineDataHolder(getApplicationContext());
        formatUtil = new DecimalFormatter();
    }

    /**
     * True only for a non-null bean whose showType is 2.
     */
    protected boolean checkZDType(QuotesBean bean) {
        return bean != null && bean.showType == 2;
    }

    /**
     * Runs after every resume, so the label names and the favourite icon are re-read each time the
     * screen comes back.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        strings = CustomLableFragment.getLabelNames(this);
        refreshCustom();
    }

    /**
     * Does nothing until qid is set. iv_custom must already be bound by the subclass, since it is
     * used without a null check.
     */
    protected void refreshCustom() {
        if (data != null && !TextUtils.isEmpty(qid)) {
            if (data.containsQuote(qid)) {
                iv_custom.setBackground(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_tittle_addllike));
            } else {
                iv_custom.setBackground(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_tittle_cancellike));
            }
        }
    }

    /**
     * Toggles the current contract in the favourites. Removal is refused when it is the only
     * favourite, and adding is refused at 99 entries. Each accepted change is persisted, uploaded
     * and shown in the icon.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_custom) {
            if (bean == null) {
                return;
            }
            if (data.containsQuote(qid)) {
                if (data.getQuotes().size() == 1) {
                    DensityUtils.showToast(getApplicationContext(), "至少保留一个自选");
                    return;
                }
                data.removeQuote(bean);
                data.persistQuotes();
                OptionalQuotesSync.uploadCustomQuotes(getApplicationContext());
                DensityUtils.showToast(getApplicationContext(), bean.getName() + "已从自选删除");
                iv_custom.setBackground(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_tittle_cancellike));
            } else {
                if (CustomQuotesData.getInstance(getApplicationContext()).getQuotes().size() >= 99) {
                    DensityUtils.showToast(getApplicationContext(), "自选数量超限");
                    return;
                }
                // A new QuotesBean filled by cloneFloatBean is stored, so the favourites list does
                // not hold the live bean that ticks keep changing.
                QuotesBean quoteBean = new QuotesBean();
                quoteBean.cloneFloatBean(bean);
                data.addQuote(quoteBean);
                data.persistQuotes();
                OptionalQuotesSync.uploadCustomQuotes(getApplicationContext());
                DensityUtils.showToast(getApplicationContext(), bean.getName() + "已添加进自选");
                iv_custom.setBackground(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_tittle_addllike));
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
            public void onSelectionChanged(boolean selected, int index, float value) {
                // Both branches pass the index on unchanged; -1 marks a cleared selection, which
                // showTimeMoreDetail turns into the latest point.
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
        // Only the single-day intraday chart (101) has the floating detail panel.
        if (currentType != 101) {
            return;
        }

        if (candleChart == null || candleChart.getCandleData() == null || candleChart.getCandleData().getDataSet() == null) {
            return;
        }
        CandleDataSet mCandleDataSet = candleChart.getCandleData().getDataSet();
        // Trade state 3 from TradeStateMonitor blanks the panel instead of showing values.
        if (tradeStateManager.getTradeState() == 3) {
            mTimeMoreView.resetText();
            return;
        }

        // Outside a long press, or for a cleared selection, the panel follows the newest point:
        // the last index of the data set.
        if (candleChart.isLongPressing() && index != -1) {
            mTimeMoreView.setTouch(true);
        } else {
            mTimeMoreView.setTouch(false);
            index = mCandleDataSet.getEntryCountTotal() - 1;
        }

        CandleEntry mCandleEntry = mCandleDataSet.getEntryForXIndex(index);
        // The entry is used only when its X index equals the requested one. barEntries is then
        // read at the same index, which relies on barEntries and the data set being index-aligned.
        if (mCandleEntry != null && mCandleEntry.getXIndex() == index) {
            float newPrice = mCandleEntry.getClose();
            String time = barEntries.get(index).label;
            double percent = 0;
            if (bean != null) {
                // Change against the previous close or settlement. Example: last close 100 and new
                // price 102 give diff 2 and percent 2.0. A zero last close leaves percent at 0
                // instead of dividing by zero.
                double lastPrice = bean.getDoubleLastCloseOrSettlementPrice();
                double diffValue = newPrice - lastPrice;
                if (lastPrice != 0) {
                    percent = (diffValue / lastPrice) * 100;
                }
            }


            // The average price is shown only when the entry's main entry is an
            // AveragePriceIndicator.
            if (mCandleEntry.getMainEntry() instanceof AveragePriceIndicator) {
                AveragePriceIndicator indicatorEntry = (AveragePriceIndicator) mCandleEntry.getMainEntry();
                mTimeMoreView.showAveragePrice(indicatorEntry, mCandleDataSet.highlightColor);
            }
            // The data set's highlightColor field is passed as the second argument; setChartStyle
            // and refreshDetail store digits in it.
            mTimeMoreView.showTime(time)
                    .showNewPrice(newPrice, mCandleDataSet.highlightColor).updateBackground(percent)
                    .showVolume(isCH, mCandleEntry.getmVolume(), mCandleEntry.getAllPrice());

        }
    }

    @Override
    public void showLoading(int type, boolean isOnlyKchart) {
        // Ignored for a type other than the one shown and for K-only reloads. Otherwise the chart
        // is reset and shown behind the loading view, and the failure layout gets status 2.
        // cacheTimeModuleList is dropped so quotesDetailHttpSuccess does not redraw old time data.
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
                cacheTimeModuleList = null;
            }
        }
    }

    /**
     * The failure layout receives 3 here, 0 in showError, 1 in showEmpty and 2 in showLoading;
     * only showChart leaves the chart visible.
     */
    protected void showChart() {
        candleChart.setVisibility(View.VISIBLE);
        mChartLoading.setVisibility(View.GONE);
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
        // With no network (networkState -1), the retry only stores the server error text through
        // AppUtils.saveToPreferences. Otherwise it starts over from page 0 by reloading the
        // detail, whose success then reloads the config and chart data.
        mChartError.setErrorClick(new NetworkFailureLayout.ErrorClickListener() {
            @Override
            public void onClick(int mErrorType) {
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
        // The load-more listener is not attached when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        candleChart.setLoadMoreListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(ViewPortHandler matrix) {
                try {
                    // A clone of the viewport and a copy of its matrix are kept for initData,
                    // which restores the position after the older page arrives. If cloning fails,
                    // the previous snapshot stays and the request still goes out.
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
        // Binds the chart views and links them both ways: the chart to its point, star and mark
        // views, and back. Also creates the TCP subscriber, the indicator helper and the
        // trade-state monitor; several later callbacks use these without null checks.
        candleChart = (CandleStickChart) findViewById(R.id.stockChartView);//分时图
        mTimeMoreView = findViewById(R.id.time_more_detail);
        candleChart.dragIconBitmap = BitmapFactory.decodeResource(QuotesBaseActivity.this.getResources(), R.drawable.setting_golden_section);
        pointView = (PointView) findViewById(R.id.pointview);
        candleChart.pointView = pointView;
        pointView.setmChart(candleChart);
        starView = (StarViews) findViewById(R.id.star_view);
        starView.setmChart(candleChart);
        candleChart.starViews = starView;
        mChartError = (NetworkFailureLayout) findViewById(R.id.faillayout);// error显示
        mChartLoading = (LoadingLayout) findViewById(R.id.llyt_loading);
        chartLayout = findViewById(R.id.ll_chart);
        ll_option = findViewById(R.id.ll_option);
        flChart = findViewById(R.id.fl_chart);
        chartExtraView = findViewById(R.id.chart_extra_view);
        chartExtraView.setChart(candleChart);
        resetTimeChart();
        quotesSubscriber = FloatQuotesTcpHelper.create(getApplicationContext(), QuotesBean.class);
        quotesSubscriber.setRefreshInterval(autoRefreshTime * 1000);
        // The receiver holds the activity through a WeakReference, so the subscriber's reference
        // to it does not keep a finished activity reachable.
        TcpQuoteReceiver tcpReceiver = new TcpQuoteReceiver(this);
        quotesSubscriber.setListener(tcpReceiver);
        mCoordinator = (QuotesCoordinatorLayout) findViewById(R.id.coordinator_layout);
        markView = (ChartMarkView) findViewById(R.id.chart_mark);
        markView.setmChart(candleChart);
        indicatorManager = new IndicatorChartHelper(getApplicationContext(), candleChart);
        tradeStateManager = new TradeStateMonitor(this, this);
    }

    /**
     * 指标切换改变K线图数据
     */
    public void changeLeftOption(int newIndex) {
        // Stores the choice in both fields, applies it and persists it; -1 is saved as the K
        // indicator.
        curMainIndicatorType = newIndex;
        mainIndicatorType = curMainIndicatorType;
        OnLeftIndexChange(curMainIndicatorType);
        settingData.setKleftindex(curMainIndicatorType);
        settingData.setKIndicator(-1);
    }

    /**
     * Falls back to main type 101 and deputy type 1, and persists the fallback, when the current
     * type's name is missing from the enabled-name arrays. Both arrays must be non-null.
     */
    public void updateIndicatorIndex() {
        if (getIndicatorIndex(mainIndicatorContents, curMainIndicatorType) == -1) {
            curMainIndicatorType = 101;
            settingData.setKleftindex(101);

        }
        if (getIndicatorIndex(deputyIndicatorContents, curDeputyIndicatorType) == -1) {
            curDeputyIndicatorType = 1;
            settingData.setKindex(1);
        }
        mainIndicatorType = curMainIndicatorType;
    }

    @Override
    public void kChartDaySuccess(CandleStickModule module, int indicatorIndex, int startIndex) {
        // Applies only while the main indicator is 100, and only when the reply's startIndex still
        // matches the helper's index for the current type. A reply for a type the user has since
        // left is dropped.
        if (curMainIndicatorType == 100) {
            if (startIndex == indicatorManager.getIndicatorIndex(currentType)) {
                indicatorManager.getDataProvider().loadCandles(module, qid, indicatorIndex, startIndex);
                if (candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null) {
                    candleChart.getCandleData().getDataSet().yValueList = indicatorManager.getLatestValues(indicatorIndex);
                    candleChart.getCandleData().notifyDataChanged();
                }
                candleChart.invalidate();
            }
        }
    }

    @Override
    protected void onResume() {
        // Keeps the screen on while visible; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.isClicked = false;
        configIndex = preferences.getSupportIndicator();
        // With a contract: reload the detail, lay out the options, reset the chart and, with page
        // forced to 0, re-request the first candle page when a K type is shown. Without a
        // contract, only the error state is shown.
        if (!TextUtils.isEmpty(qid)) {
            getQuotesDetail(qid);
            checkOption();
            candleChart.resetChart();
            page = 0;
            reGetIfKChart();
            resetValue();
            if (isFirstResume) {
                mTradePosition = -1;
                isFirstResume = false;
            }
        } else {
            checkOption();
            chartError(currentType);
        }
        NetworkStateUtils.updateNetworkState(getApplicationContext());
        ids = new ArrayList<>();
        ids.add(qid);
        if (GlobalState.networkState != -1) {
            if (quotesSubscriber != null) {
                // Subscribes the TCP helper for ids through MessageRouter code 67108864; onPause
                // sends 67108865 with the same helper. The list is rebuilt on each resume and
                // holds qid even when qid is empty.
                MessageRouter.getInstance().dispatch(67108864, this, quotesSubscriber, ids);
            }
        }
        if (indicatorManager != null) {
            // Indicators are cleared before super.onResume, after the chart data requests above
            // were started.
            indicatorManager.clearIndicators();
        }
        super.onResume();

    }

    /**
     * Whether the detail panel may show zero values follows the watch-list check for qid.
     */
    protected void resetValue() {
        if (mTimeMoreView != null) {
            mTimeMoreView.setCanZero(QuoteUtils.isInWatchList(qid));
        }
    }

    protected void changeTabResetValue() {
        // lastIsCH is set to the opposite of isCH so the next refreshChart rebuilds the renderers.
        // The remaining fields go back to their initial values for a new tab.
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
        // An existing cache entry is reused and refreshed in place by cloneCachBean; only a
        // missing entry gets a new bean. getQuotesCach applies the id check, so an entry stored
        // under the key with a different id is replaced by a new bean.
        QuotesBean quotesBean;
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
        // An entry is returned only when its own id matches the key.
        QuotesBean bean = QuotesBeanCache.getCache().get(id);
        if (bean != null && TextUtils.equals(bean.id, id)) {
            return bean;
        }
        return null;
    }
    ArrayList<ChartDataSet> dataSets;

    protected QuotesBean replaceQuotesCach(String s, QuotesBean bean) {
        // With a cached bean for s, its weight, CH and bilateral flags become current and the
        // cached bean is returned. Otherwise the given bean comes back unchanged.
        QuotesBean b = getQuotesCach(s);
        if (b != null) {
            emptyFlag = b.oneHandWeight;
            isCH = "1".equals(b.getIsCH());
            isBilateral = "1".equals(b.getIsBilateral());
            bean = b;
        }
        return bean;
    }

    @Override
    protected void onPause() {
        // Drawing pauses while the screen is hidden; the TCP subscription is dropped through
        // MessageRouter code 67108865, mirroring onResume.
        candleChart.setDrawPaused(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // QuoteUtils.quoteEnabled is written to QuotePrefs on every pause.
        QuotePrefs.setCgState(QuoteUtils.quoteEnabled);

        if (quotesSubscriber != null) {
            MessageRouter.getInstance().dispatch(67108865, this, quotesSubscriber);
        }
        super.onPause();
    }

    /**
     * 合约详情请求成功后，若已有分时数据则刷新图表。
     *
     * @param quotesBean qid对应期货对象
     */
    protected void quotesDetailHttpSuccess(QuotesBean quotesBean) {
        if (quotesBean == null || !TextUtils.equals(quotesBean.getId(), qid)) {// 只处理当前合约
            return;
        }

        // While a time chart request is in flight, drawing waits for the chart data instead.
        if (mIsGettingTimeChart) {// 正在获取分时、五日时不绘图
            return;
        }
        // Redraws only when time data has already arrived; without it there is nothing to refresh.
        if (cacheTimeModuleList == null || cacheTimeModuleList.size() <= 0) {
            return;
        }

        refreshChart();
    }

    @Override
    protected void onDestroy() {
        // Releases the monitor, the subscriber and the presenter before super.onDestroy.
        if (tradeStateManager != null) {
            tradeStateManager.stop();
        }
        if (quotesSubscriber != null) {
            quotesSubscriber.stop();
        }
        if (dataManager != null) {
            dataManager.detach();
        }
        super.onDestroy();
    }

    /**
     * 是否为主力连续合约
     *
     * @return true:主力连续，false:普通合约或普通主力合约
     */
    public boolean isMainContinuous() {
        return mGetQuotesDetailModule != null && mGetQuotesDetailModule.isMainContinuous == 1;
    }
    private boolean detailLoaded;

    @Override
    public void detailSuccess(GetQuotesDetailModule data) {
        // data.quotes is read and written before any null check, so a detail has to arrive with
        // quotes.
        QuotesBean dataBean = data.quotes;
        dataBean.minPrice = data.minPrice;

        mGetQuotesDetailModule = data;

        // needStock follows the detail's needFutureStock flag, compared with the string "true".
        if (TextUtils.equals("true", mGetQuotesDetailModule.needFutureStock)) {
            needStock = true;
        } else {
            needStock = false;
        }

        // When both beans exist, a response whose id differs from the current bean's is dropped
        // here.
        if (dataBean != null && bean != null) {
            if (!TextUtils.equals(dataBean.id, bean.id)) {
                return;
            }
        }

        isUpdateQuoteFromTcp = false;
        detailLoaded = true;
        mIsGettingQuoteDetail = false;
        mTags = data.tags;
        if (data.quotes != null) {
            this.digits = data.quotes.digits;
        }

        isCH = "1".equals(dataBean.getIsCH());
        isBilateral = "1".equals(dataBean.getIsBilateral());
        // The weight is taken only when the detail belongs to qid; otherwise the previous
        // emptyFlag stays.
        if (TextUtils.equals(qid, data.quotes.id)) {
            emptyFlag = data.oneHandWeight;
        }
        // Merge rules: the first detail, or a title change, adopts the new bean. Otherwise, in TCP
        // mode cloneOtherBean copies from it, and a newer updatetime copies the whole bean. The
        // dominant and related-variety flags always follow the detail.
        if (bean == null) {
            bean = dataBean;
        } else {
            if (isChangeTitle) {
                bean = dataBean;
                isChangeTitle = false;
            } else {
                if (isTcp) {
                    bean.cloneOtherBean(dataBean);
                }
                if (bean.updatetime < dataBean.updatetime) {
                    bean.cloneBean(dataBean);
                }

                bean.isDominantContract = dataBean.isDominantContract;
                bean.isRelevanceVariety = dataBean.isRelevanceVariety;
            }
        }

        // These flags always come from the detail, whichever bean is kept; the weight comes from
        // emptyFlag.
        bean.needJJT = dataBean.needJJT;
        bean.needLHB = dataBean.needLHB;
        bean.stockOpen = dataBean.stockOpen;
        bean.setStockType(dataBean.getStockType());
        bean.needFutureStock = dataBean.needFutureStock;
        bean.setIsCH(dataBean.getIsCH());
        bean.setIsBilateral(dataBean.isBilateral);
        bean.oneHandWeight = emptyFlag;

        if (data.isMainContinuous == 1) {
            bean.isMainContinuous = data.isMainContinuous;
            bean.dominantContract = data.dominantContract;
        }

        // Each detail triggers a fresh config request and a reload of the current chart, then the
        // subclass hooks run.
        onDetailCallBackRequest();
        handleDetailSuccess(data);
        handleAttachedQuoteInfo(mGetQuotesDetailModule.getAttachedQuoteInfo());
        // The redraw and tick handling are wrapped so that an exception there is logged, and the
        // cache and trading unit below are still updated.
        try {
            quotesDetailHttpSuccess(bean);
            refreshDetail(bean);
        } catch (Exception e) {
            LogUtils.debug("xyz ---- exception: " + e.getMessage());
            e.printStackTrace();
        }

        // Only the current contract's bean is cached.
        if (TextUtils.equals(qid, bean.getId())) {
            addQuotesCach(qid, bean);
        }
        tradingUnit = data.tradingUnit;
    }

    @Override
    public void detailError(String errorMsg) {
        // Clears the in-flight flag, shows the error state and lets the subclass react.
        mIsGettingQuoteDetail = false;
        showError();
        handleDetailError();
    }

    @Override
    public void noQuotes() {
        // The dialog is built once and reused; confirming closes it and finishes the activity.
        if (noQuoteDialog == null) {
            noQuoteDialog = DialogFactory.create2(this).showSimpleDialog("提示", "该合约不存在", "确定", new DialogFactory.OnDialogButtonClickListener() {
                @Override
                public void onButtonClick(View view, AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    finish();
                }
            });
        }

        noQuoteDialog.show();
        // VdsAgent is told each time the dialog is shown.
        VdsAgent.showDialog((Dialog) noQuoteDialog);
    }

    @Override
    public void calendarSuccess(ArrayList<CalendarEventModel> calendarData) {
        // retry restarts at 0 before initCalendar applies the new events.
        this.calendarData = calendarData;
        retry = 0;
        initCalendar(true);
    }

    @Override
    public void kChartSuccess(CandleStickModule data, int usage, int type) {
        // Drawn lines are reloaded for the reply's type before the type check, so this step runs
        // even for a reply to a type no longer shown.
        drawLineDataManager.loadData(qid, type);

        isRespond = true;
        mIsGettingKChart = false;
        ArrayList<CandleBean> candle = data.candle;

        // Replies for a type no longer shown are otherwise ignored.
        if (type != currentType) {
            return;
        }

        showChart();
        if (candle.size() > 0) {
            // usage 0 is a first page and replaces candleBeans; any other usage is an older page
            // prepended at index 0. originSize is taken before the prepend so initData can scale
            // by new count over old count. Example: 200 candles plus a page of 100 gives
            // originSize 200.
            if (usage == 0) {
                candleBeans = candle;
                originSize = candleBeans.size();
                invidateData(candleBeans, false, false, true);
            } else {
                ((ChartTouchListener) candleChart.getTouchListener()).setLoadMoreDisabled(false);
                originSize = candleBeans.size();
                candleBeans.addAll(0, candle);
                invidateData(candleBeans, true, true, true);
            }
        } else if (usage > 0) {
            ((ChartTouchListener) candleChart.getTouchListener()).setLoadMoreDisabled(true);
            // An empty older page turns load-more off before the toast and relayout.
            DensityUtils.showToast(QuotesBaseActivity.this, "暂无更多数据");
            reLayoutFullScreen(candleChart.getCandleData().getDataSet().barSpace);
        }

        checkOption();
    }

    @Override
    public void kChartNodata(int usage, int type) {
        if (type != currentType) {
            return;
        }

        mIsGettingKChart = false;
        isRespond = true;

        // The chart is redrawn first. A first page with no data hides the options and shows the
        // empty state, an older page only toasts, and load-more is switched off in both cases.
        candleChart.invalidate();

        if (usage == 0) {
            ll_option.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) ll_option, View.GONE);
            showEmpty();
            DensityUtils.showToast(getApplication(), getString(R.string.m_trade_k_chart_no_data));
        } else {
            DensityUtils.showToast(getApplication(), "暂无更多数据");

            // 尚无图表数据时不重新布局
            if (candleChart.getCandleData() != null) {
                reLayoutFullScreen(candleChart.getCandleData().getDataSet().barSpace);
            }
        }
        ((ChartTouchListener) candleChart.getTouchListener()).setLoadMoreDisabled(true);
    }

    @Override
    public void kChartError(int usage, int type) {
        if (currentType != type) {
            return;
        }

        isRespond = true;
        mIsGettingKChart = false;

        // A failed first page hides the indicator options and shows the error state; a failed
        // older page only shows a toast. Either way, load-more is switched off.
        if (usage == 0) {
            ll_option.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) ll_option, View.GONE);
            showError();
        } else {
            DensityUtils.showToast(getApplication(), "加载数据失败");
            reLayoutFullScreen(candleChart.getCandleData().getDataSet().barSpace);
        }
        ((ChartTouchListener) candleChart.getTouchListener()).setLoadMoreDisabled(true);
    }

    @Override
    public void kLineConfigSuccess(KDataBeanModule data) {
        // The new config goes to the indicator provider and the trade monitor. start reads
        // tradeStatus from mGetQuotesDetailModule, so the detail must have loaded. In the flow
        // shown, config is requested only from onDetailCallBackRequest, after a detail arrived.
        configs = data;

        if (indicatorManager != null) {
            indicatorManager.getDataProvider().setKDataModule(configs);
        }

        if (tradeStateManager != null) {
            tradeStateManager.setDataModule(configs);
            tradeStateManager.start(configs, mGetQuotesDetailModule.tradeStatus);
        }
        // Set last, so the comparators switch to session rules only after the monitor and the
        // provider hold the config.
        isGetConfigSucess = true;
    }

    @Override
    public void kLineConfigError() {
        isGetConfigSucess = false;
    }

    protected void getKChartData(int type, boolean isLoadMore) {
        // Hides the mark view and the trade-record row before every request.
        markView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) markView, View.GONE);
        setLoading(false);

        // 0 asks for the latest page; a load-more instead passes the oldest held candle's ts as
        // the anchor.
        long lastFirstCandleTimeStamp = 0;// 非加载更多时传0

        final int t = currentType;
        mIsGettingKChart = true;

        // A load-more needs candleBeans to be non-null and non-empty; it advances page and anchors
        // on the oldest candle. Any other call empties the held candles.
        if (isLoadMore && candleBeans.size() > 0) {
            page++;
            lastFirstCandleTimeStamp = candleBeans.get(0).ts;
        } else {
            if (candleBeans != null) {
                candleBeans.clear();
            }
        }

        // bean supplies the quote type and code, so nothing is requested before the first detail.
        // t records currentType at request time, alongside the requested type.
        if (bean != null) {
            dataManager.loadKChart(bean.getQuoteType(), qid, type, lastFirstCandleTimeStamp, page, t, bean.code);
        }
    }

    /**
     * 获取当前图表数据
     */
    protected void getChartData() {
        // Types above 100 are time charts; 100 and below are K periods.
        if (currentType > 100) {
            refreshTimeChart2();
        } else {
            reGetIfKChart();
        }
    }

    /**
     * 当前为K线时重新获取K线数据
     */
    protected void reGetIfKChart() {
        if (currentType <= 100) {
            // A page above 0 makes the reload a load-more that keeps the held candles.
            getKChartData(currentType, page > 0);
        }
    }

    private void refreshTimeChart2() {
        if (currentType <= 100) {
            return;
        }
        // The in-flight flag makes quotesDetailHttpSuccess skip drawing until the reply arrives.
        mIsGettingTimeChart = true;
        if (bean == null) return;
        // Five-day goes through loadTimeChart (MultiDay); every other time type through
        // loadTimeChartDays.
        if (currentType == 105)
            dataManager.loadTimeChart(bean.getQuoteType(), qid, currentType);
        else
            dataManager.loadTimeChartDays(bean.getQuoteType(), currentType, qid);
    }

    protected void getQuotesDetail(String quotesId) {
        // Raises the detail flag and shows the loading state for the current type before asking
        // the presenter.
        mIsGettingQuoteDetail = true;
        showLoading(currentType, false);
        dataManager.loadQuoteDetail(quotesId);
    }

    /**
     * 明细刷新后调用，更新K线配置和图表数据
     */
    protected void onDetailCallBackRequest() {
        //每次刷新明细都会更新K线配置
        getKLineConfig();
        //重新获取当前图表数据
        getChartData();
    }

    private boolean isNewTick(QuotesBean tickField) {
        // Non-CH contracts treat every tick as new. For CH contracts a tick is new only when three
        // things hold: the cumulative volume rose, its updatetime is not before preFBTime, and the
        // contract is watch-listed or has a positive now price. Example: preVolum 1000 and a tick
        // with 1005 pass, and 1005 is stored.
        if (!isCH) {
            return true;
        }
        // The first tick only seeds preVolum and is never new.
        if (preVolum == -1) {
            preVolum = tickField.getDoubleDealVolume();
            return false;
        }
        // 双边持仓合约需有持仓量
        if (isBilateral
                && (TextUtils.isEmpty(tickField.getTrueHoldNum()) || MathUtil.parseIntOrZero(tickField.getTrueHoldNum()) <= 0)) {
            return false;
        }
        // preFBTime is taken from the timestamp string (0 when it cannot be parsed), while the
        // check compares it against updatetime.
        if (tickField.getDoubleDealVolume() - preVolum > 0 && tickField.updatetime - preFBTime >= 0 && (QuoteUtils.isInWatchList(qid) || tickField.getDoubleNowPrice() > 0)) {
            preVolum = tickField.getDoubleDealVolume();
            preFBTime = MathUtil.parseLongOrZero(tickField.getTimestamp());
            return true;
        }
        return false;
    }

    /**
     * Chosen for currentType 8. A later month or year appends, the same month refreshes, and an
     * earlier month is ignored. Without config it falls back to checkRefreshOrAdd on the raw tick.
     */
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
                // getMonthOf uses Calendar.MONTH, which counts from 0; only the ordering matters
                // here.
                if (getMonthOf(value1) > getMonthOf(last)) {
                    return CompareResult.of(2);
                } else if (getMonthOf(value1) == getMonthOf(last)) {
                    return CompareResult.of(1);
                }
            }

            return CompareResult.of(0);
        }
    }

    /**
     * Central handler for detail and TCP updates of the current contract. It gives the subclass
     * the bean first, advances the tick state and works out the base price. It then routes the
     * update by currentType: intraday and five-day charts edit their last point, and K periods go
     * through updateLatestQuote.
     */
    protected void refreshDetail(QuotesBean updateData) {
        if (updateData == null || !TextUtils.equals(updateData.getId(), qid)) {// 只处理当前合约
            return;
        }
        // QuotesDetailSuccess runs for every update of the current contract, before any filtering.
        // isNewTick is then evaluated for every update, which advances preVolum and preFBTime.
        QuotesDetailSuccess(updateData);
        //检查tick刷新的有效性
        if (!isNewTick(updateData)) {//是老的数据
            if (updateData.buyPair != null && updateData.buyPair.size() > 0) {
                MathUtil.parseDoubleOrZero(updateData.buyPair.get(0).price);
            }
            if (updateData.sellPair != null && updateData.sellPair.size() > 0) {
                MathUtil.parseDoubleOrZero(updateData.sellPair.get(0).price);
            }
        }

        refreshRecordLastClose(updateData);

        // Continues when the contract is watch-listed, sell or now price is above 0 (NaN also
        // passes these negated tests), or the quote type is not NORMAL.
        if (QuoteUtils.isInWatchList(qid) || !(updateData.getDoubleSell() <= 0) || !(updateData.getDoubleNowPrice() <= 0) ||
                updateData.getQuoteType() != QuotesBean.QuoteType.NORMAL) {
            // 设置基准价
            if (Double.isNaN(updateData.getDoubleLastCloseOrSettlementPrice()) || updateData.getDoubleLastCloseOrSettlementPrice() == 0) {
                // When the last close is missing or zero, the base becomes sell minus margin. It
                // is rounded to digits, or, when digits is unknown, to the larger precision
                // ChartPeriodUtils reports for the margin and sell strings, capped at 5. Example:
                // a precision of 8 rounds to 5 places. The result also becomes the bean's last
                // close.
                BigDecimal b1 = new BigDecimal(updateData.getDoubleSell());
                BigDecimal b2 = new BigDecimal(updateData.getMarginDouble());
                BigDecimal bigDecimal = b1.subtract(b2);
                int decimal = digits == -1 ? Math.max(ChartPeriodUtils.getPrecision(updateData.marginString), ChartPeriodUtils.getPrecision(updateData.getSell())) : digits;
                decimal = decimal > 5 ? 5 : decimal;
                String lastClose = formatUtil.formatFixed(bigDecimal.floatValue(), decimal, false);
                open = StringNumberUtil.parseFloatClean(lastClose);
                updateData.setLastClose(formatUtil.formatFixed(bigDecimal.floatValue(), decimal, false));
            } else {
                open = (float) updateData.getDoubleLastCloseOrSettlementPrice();
            }
            // 设置纵轴价格精度
            if (digits != -1) {
                // Axis labels use the contract's decimals, and the same number goes into the data
                // set's highlightColor field, which showTimeMoreDetail passes on.
                candleChart.getAxisLeft().setValueFormatter(new PrecisionFormatter(digits));
                if (candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null)
                    candleChart.getCandleData().getDataSet().highlightColor = digits;
            }
            //是否刷新明细
            if (shouldPostRefreshDetail && currentType == 101) {
                // Set by commonTimeData when the intraday reply had no points and open was 0. The
                // first update with a base then only fixes the Y scale and the placeholder's
                // close, and returns without the per-type refresh.
                shouldPostRefreshDetail = false;
                if (candleChart != null && candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null && candleChart.getCandleData().getDataSet().getEntries().size() > 0) {
                    candleChart.getCandleData().getDataSet().setYScale(open);
                    candleChart.getCandleData().getDataSet().getEntries().get(0).setClose(open);
                    candleChart.notifyDataSetChanged();
                    candleChart.invalidate();
                }
                return;
            }
            // 更新当前图表的时间数据
            switch (currentType) {
                // 分时
                case 101:
                    // Intraday: edit or append the last minute point, then give the quote to the
                    // indicator provider.
                    refreshTimeChart(updateData.updatetime, updateData);
                    //指标数据
                    indicatorManager.getDataProvider().onQuoteUpdate(updateData);
                    break;
                // 五日
                case 105:
                    // Five-day has no break, so after refresh5DayChart it also runs
                    // updateLatestQuote, as the minute periods do.
                    refresh5DayChart(updateData.updatetime, updateData);
                case 1:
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
                    updateLatestQuote(updateData, false);
                    break;
                // k线
                case 6:
                // Day, week and month (6 to 8) pass true, which refreshKChart turns into
                // yyyy-MM-dd labels.
                case 7:
                case 8:
                    updateLatestQuote(updateData, true);
                    break;
            }
        }
    }

    /**
     * Toggles rl_real_trade_record: true shows it, false hides it. VdsAgent is told only when the
     * visibility actually changes.
     */
    private void setLoading(boolean isLoading) {
        if (rl_real_trade_record == null) {
            return;
        }
        if (isLoading) {
            if (rl_real_trade_record.getVisibility() == View.GONE) {
                rl_real_trade_record.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rl_real_trade_record, View.VISIBLE);
            }
        } else {
            if (rl_real_trade_record.getVisibility() == View.VISIBLE) {
                rl_real_trade_record.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) rl_real_trade_record, View.GONE);
            }
        }
    }

    /**
     * Updates the five-day chart from one tick. It needs at least two points in both lists and a
     * non-zero price, and formatFiveTime drops ticks after the first module's last session end. A
     * tick more than five minutes past the last point's minute appends a point. One inside that
     * window updates the last point, and an older one only redraws.
     */
    protected void refresh5DayChart(long ts, QuotesBean bean) {
        final double lastPx = bean.getDoubleNowPrice();
        double lastSize = bean.getDoubleDealVolume();//总成交量
        double lastValue = bean.getDoubleDealMoney();//总成交金额
        if (barEntries != null && candleEntries != null &&
                candleChart != null && candleChart.getCandleData() != null
                && barEntries.size() != 0 && barEntries.size() != 1 &&
                candleEntries.size() != 0 && candleEntries.size() != 1 && lastPx != 0) {
            if (!formatFiveTime(ts)) return;
            CandleStickChart chart = candleChart;
            int currentAddIndex = barEntries.size() - 1;
            long lastIndexTimeStamp = barEntries.get(currentAddIndex).time;

            // Example: a last point at 10:03:27 gives lastIndexMin 10:03:00 and lastIndexMin5
            // 10:08:00. A tick at 10:08:01 appends; one at 10:05 updates.
            long lastIndexMin = (lastIndexTimeStamp / 60L / 1000L) * 60L * 1000L; // 对齐到整分钟
            long lastIndexMin5 = lastIndexMin + 60 * 1000 * 5;// 五分钟后的时点

            // mFiveOpen 0 means no base yet, and the Y scale is then left as it is.
            if (mFiveOpen != 0) {
                chart.getCandleData().getDataSet().setYScale(mFiveOpen);
            }

            // The increments compare against the previous tick's cumulative totals, which are
            // stored right after for the next tick.
            if (bean.getDoubleDealVolume() - lastVolum > 0)
                vGap = MathUtil.parseDoubleOrZero(bean.holdNum);
            else {
                vGap = 0;
            }

            if (bean.getDoubleDealMoney() - lastPrice > 0)
                aGap = MathUtil.parseDoubleOrZero(bean.holdNum) * bean.getDoubleNowPrice() * emptyFlag;
            else {
                aGap = 0;
            }

            lastVolum = bean.getDoubleDealVolume();
            lastPrice = bean.getDoubleDealMoney();

            CandleEntry currEntry = candleEntries.get(candleEntries.size() - 1); // 获取最后一个点
            // 空值判断
            if (currEntry == null) return;
            // Only entries whose main entry is an AverageLineSet are edited; anything else leaves
            // the chart unchanged.
            if (currEntry.getMainEntry() instanceof AverageLineSet) {

                if (ts > lastIndexMin5) { // 判断是否是新的实体
                    chart.getHighlighted();
                    CandleEntry entrys = new CandleEntry(currentAddIndex + 1, (float) lastPx, (float) lastPx, (float) lastPx, (float) lastPx,
                            (float) vGap, emptyFlag, aGap, chartType);
                    entrys.setCacuMA5_Type(currEntry.getCacuMA5type());
                    entrys.setDayStartIndex(currEntry.getDayStartIndex());

                    // The X value is the tick's seconds from firsttime plus tempstart, both left
                    // by the last layout or calendar pass.
                    int xValue = getxvalue(ts) + tempstart;
                    if (xValue == -1) {
                        return;
                    }

                    chart.pointView.setPoint(xValue, (float) lastPx);//当前点坐标更新
                    chart.getCandleData().addXValue(new ChartDataSet(pase5DayXAxis(lastIndexMin5), xValue, ts));
                    chart.getCandleData().getDataSet().addEntry(entrys);
                } else if (ts > lastIndexTimeStamp && ts <= lastIndexMin5) {

                    // 数据集长度不足时不更新
                    if (chart.getCandleData().getDataSet().getEntries().size() - 1 < currentAddIndex
                            ||
                            chart.getCandleData().getXValues().size() - 1 < currentAddIndex) {
                        return;
                    }
                    // The data set's entry at the last index is edited rather than the last
                    // element of candleEntries; the size guard above keeps the index valid.
                    currEntry = chart.getCandleData().getDataSet().getEntries().get(currentAddIndex); // 获取最后一个点

                    currEntry.setClose((float) lastPx);//Y值添加
                    currEntry.setAllPrice(currEntry.getAllPrice() + aGap);
                    currEntry.setmVolume(currEntry.getmVolume() + (float) vGap);
                    currEntry.setHigh((float) Math.max(currEntry.getHigh(), lastPx));
                    currEntry.setLow((float) Math.min(currEntry.getLow(), lastPx));

                    ChartDataSet barEntry = chart.getCandleData().getXValues().get(currentAddIndex); // 获取最后一个点

                    chart.pointView.setPoint(barEntry.position, (float) lastPx);//当前点坐标更新


                } else {
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                    return;
                }

                // 设置均价类型
                currEntry.setMainType(211, chart.getCandleData().getDataSet().getEntries(), isCH, digits);// entries重设
                // 更新均价线的总成交额和总成交量
                CandleEntry entry = candleEntries.get(candleEntries.size() - 1);
                AverageLineSet mainEntry = null;
                if (entry.getMainEntry() instanceof AverageLineSet)
                    mainEntry = (AverageLineSet) entry.getMainEntry();
                if (mainEntry == null)
                    return;
                // After setMainType(211) re-runs the five-day setup over all entries, the average
                // line takes the day's cumulative money and volume straight from the tick.
                mainEntry.setAmount(lastValue);
                mainEntry.setVolume(lastSize);
                CandleRenderer2 mtmpRenderer2 = (CandleRenderer2) chart.getRenderer();
                // Buffers are rebuilt after the data change so the renderers draw the new values.
                if (mtmpRenderer2.getAuxRenderer() instanceof CandleHighlightRenderer) {
                    ((CandleHighlightRenderer) mtmpRenderer2.getAuxRenderer()).setSingleLine(isCH);
                    mtmpRenderer2.getAuxRenderer().initBuffers();//初始化buffer
                }
                if (mtmpRenderer2.getMainRenderer() != null) {
                    mtmpRenderer2.getMainRenderer().initBuffers();
                }
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
        }
    }

    /**
     * Intraday tick update. The tick must fall between the first session start and the last
     * session end. Points are bucketed by minute: a tick in a later minute appends a point, and
     * one in the same minute updates the last point, which also moves to the tick's time and
     * label.
     */
    protected void refreshTimeChart(long ts, QuotesBean bean) {
        final double lastPx = bean.getDoubleNowPrice();
        double lastSize = bean.getDoubleDealVolume();//总成交量
        double lastValue = bean.getDoubleDealMoney();//总成交金额
        if (barEntries != null && candleEntries != null &&
                candleChart != null && candleChart.getCandleData() != null &&
                barEntries.size() != 0
                && candleEntries.size() != 0 && lastPx != 0) {
            if (!formateTime(ts)) return;
            CandleStickChart chart = candleChart;
            int currentAddIndex = barEntries.size() - 1;
            long lastIndexTimeStamp = barEntries.get(currentAddIndex).time;
            // Example: a last point at 10:03:27 and a tick at 10:04:05 give 10:03:00 and 10:04:00,
            // so a point is appended; a tick at 10:03:50 updates instead. A tick in an earlier
            // minute only redraws.
            long lastIndexMin = (lastIndexTimeStamp / 60L / 1000L) * 60L * 1000L; // 对齐到整分钟
            long lastIndexMin2 = (ts / 60L / 1000L) * 60L * 1000L;
            if (open != 0) {
                chart.getCandleData().getDataSet().setYScale(open);
            }

            if (bean.getDoubleDealVolume() - lastVolum > 0)
                vGap = MathUtil.parseDoubleOrZero(bean.holdNum);
            else {
                vGap = 0;
            }

            if (bean.getDoubleDealMoney() - lastPrice > 0)
                aGap = MathUtil.parseDoubleOrZero(bean.holdNum) * bean.getDoubleNowPrice() * emptyFlag;
            else {
                aGap = 0;
            }

            lastVolum = bean.getDoubleDealVolume();
            lastPrice = bean.getDoubleDealMoney();

            CandleEntry currEntry = candleEntries.get(candleEntries.size() - 1); // 获取最后一个点
            // 空值判断
            if (currEntry == null) return;
            // Only intraday entries carrying an AveragePriceIndicator are handled; the cast
            // further down reads the same last element and depends on this check.
            if (currEntry.getMainEntry() instanceof AveragePriceIndicator) {
                LogUtils.debug("tcpReceiverupdate",
                        AppUtils.formatTime(lastIndexMin2, "HH:mm:ss"),
                        AppUtils.formatTime(lastIndexMin, "HH:mm:ss"));
                if (lastIndexMin2 > lastIndexMin) { // 判断是否是新的实体
                    CandleEntry entrys = new CandleEntry(currentAddIndex + 1, (float) lastPx, (float) lastPx, (float) lastPx, (float) lastPx,
                            (float) vGap, emptyFlag, aGap, chartType);
                    entrys.setCacuMA5_Type(currEntry.getCacuMA5type());

                    // A tick between two sessions maps to -1 and is dropped without adding a
                    // point.
                    int xValue = getXvalueFromRanges(ts);
                    if (xValue == -1) {
                        return;
                    }
                    chart.pointView.setPoint(xValue, (float) lastPx);//当前点坐标更新
                    chart.getCandleData().addXValue(new ChartDataSet(longToStr(ts), xValue, ts));
                    // The indicator provider's time-to-X map also gets the new point, matching
                    // timeIndexMap from initTimeData.
                    indicatorManager.getDataProvider().updateXValue(ts, xValue);
                    chart.getCandleData().getDataSet().addEntry(entrys);

                } else if (lastIndexMin2 == lastIndexMin) {

                    // 数据集长度不足时不更新
                    if (chart.getCandleData().getDataSet().getEntries().size() - 1 < currentAddIndex
                            ||
                            chart.getCandleData().getXValues().size() - 1 < currentAddIndex) {
                        return;
                    }
                    currEntry = chart.getCandleData().getDataSet().getEntries().get(currentAddIndex); // 获取最后一个点

                    currEntry.setClose((float) lastPx);//Y值添加
                    currEntry.setAllPrice(currEntry.getAllPrice() + aGap);
                    currEntry.setmVolume(currEntry.getmVolume() + (float) vGap);
                    currEntry.setHigh((float) Math.max(currEntry.getHigh(), lastPx));
                    currEntry.setLow((float) Math.min(currEntry.getLow(), lastPx));

                    ChartDataSet barEntry = chart.getCandleData().getXValues().get(currentAddIndex); // 获取最后一个点
                    // 更新点上的时间和X值

                    barEntry.label = longToStr(ts);
                    // The last point's label is set first. A tick outside every session then stops
                    // here, so its X and time keep their old values.
                    int xValue = getXvalueFromRanges(ts);
                    if (xValue == -1) {
                        return;
                    }
                    barEntry.position = xValue;
                    barEntry.time = ts;
                    chart.pointView.setPoint(barEntry.position, (float) lastPx);//当前点坐标更新
                } else {
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                    return;
                }
                // 设置均价类型
                currEntry.setMainType(201, chart.getCandleData().getDataSet().getEntries(), isCH, digits);// entries重设

                // setType(8) re-applies the secondary type across all entries; it is the same 8
                // that OnRightIndexChange receives for CH contracts.
                currEntry.setType(8, chart.getCandleData().getDataSet().getEntries());
                // 更新均价线的总成交额和总成交量
                CandleEntry entry = candleEntries.get(candleEntries.size() - 1);
                AveragePriceIndicator mainEntry = (AveragePriceIndicator) entry.getMainEntry();
                mainEntry.setTotalAmount(lastValue);
                mainEntry.setTotalVolume(lastSize);
                CandleRenderer2 mtmpRenderer2 = (CandleRenderer2) chart.getRenderer();
                if (mtmpRenderer2.getAuxRenderer() != null) {
                    if (mtmpRenderer2.getAuxRenderer() instanceof CandleLineRenderer2) {
                        ((CandleLineRenderer2) mtmpRenderer2.getAuxRenderer()).setHideSubLine(isCH);
                    }
                    mtmpRenderer2.getAuxRenderer().initBuffers();//初始化buffer
                }
                if (mtmpRenderer2.getSecondaryRenderer() != null) {
                    mtmpRenderer2.getSecondaryRenderer().initBuffers();//初始化buffer
                }
                if (mtmpRenderer2.getMainRenderer() != null) {
                    mtmpRenderer2.getMainRenderer().initBuffers();
                }
                // The floating detail follows the newest point only while nothing is highlighted.
                if (!chart.hasHighlights()) {
                    showTimeMoreDetail(-1);
                }
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
        }
    }

    /**
     * Applies a tick to the K chart. lastPx is the price, isSecond picks date-only labels, ts is
     * the candle start, and needNewPointMDS chooses append over refresh. The last real candle sits
     * emptyRight places before the end: with 101 X entries and emptyRight 1 it is index 99,
     * curIndex is 98, and fewer than emptyRight + 2 entries stop here.
     */
    protected void refreshKChart(float lastPx, boolean isSecond, long ts, boolean needNewPointMDS) {
        if (barEntries != null && candleEntries != null &&
                candleChart != null && candleChart.getCandleData() != null
                && barEntries.size() != 0 && barEntries.size() != 1 &&
                candleEntries.size() != 0 && candleEntries.size() != 1 && candleBeans != null) {
            CandleStickChart chart = candleChart;

            int index = barEntries.size() - 1 - emptyRight;

            if (index < 0) {
                return;
            }

            int curIndex = barEntries.size() - 2 - emptyRight;

            if (curIndex < 0) {
                return;
            }

            // The method declares a local CandleBean named bean further down, so the quote reads
            // spell out this.bean.
            if (this.bean.getDoubleDealVolume() - lastVolum > 0)
                vGap = MathUtil.parseDoubleOrZero(this.bean.holdNum);
            else {
                vGap = 0;
            }

            if (this.bean.getDoubleDealMoney() - lastPrice > 0)
                aGap = MathUtil.parseDoubleOrZero(this.bean.holdNum) * this.bean.getDoubleNowPrice() * emptyFlag;
            else {
                aGap = 0;
            }

            HashMap<String, List<Double>> oldValues;
            HashMap<String, List<Double>> newValues;

            // The main renderer's current series are captured before the update, so
            // updateIndicatorData can append to or replace their last values.
            CandleRenderer2 mtmpRenderer2 = (CandleRenderer2) chart.getRenderer();
            DataRenderer seconDataRenderer = mtmpRenderer2.getMainRenderer();
            CandleBean bean = null;
            if (seconDataRenderer != null) {
                oldValues = mtmpRenderer2.getMainRenderer().getSeriesValues();
            } else {
                oldValues = null;
            }

            if (needNewPointMDS) {
                LogUtils.debug("CheckRefreshOrAddModel refreshKChart--ts=" + ts + "--ts-last=" + (ts - getLastCandleTime()));
                String nowTime = longToStr_k(ts, isSecond);
                // The first pass rewrites the entry after the last real candle, the blank slot,
                // with the new time, label and price. Each later pass appends a CandleBean to
                // candleBeans and to the indicator provider, plus a new entry and an X value
                // labelled with the same time.
                for (int i = 0; i < emptyRight + 1; i++) {
                    if (i == 0) {
                        CandleEntry entry = chart.getCandleData().getDataSet().getEntries().get(index + 1); // 获取最后一个点
                        ChartDataSet barEntry = chart.getEntryForIndex(index + 1); // 获取最后一个点

                        barEntry.label = nowTime;
                        barEntry.time = ts;

                        CandleBean newBean = new CandleBean();
                        newBean.ts = ts;
                        newBean.close = lastPx;
                        newBean.high = lastPx;
                        newBean.low = lastPx;
                        newBean.open = lastPx;
                        newBean.setHighTime(ts);
                        newBean.setLowTime(ts);
                        newBean.setOpenTime(ts);

                        entry.setClose(lastPx);
                        entry.setHigh(lastPx);
                        entry.setLow(lastPx);
                        entry.setOpen(lastPx);
                    } else {
                        CandleBean newBean = new CandleBean();
                        newBean.close = lastPx;
                        newBean.open = lastPx;
                        newBean.high = lastPx;
                        newBean.low = lastPx;
                        newBean.volume = vGap;
                        newBean.amount = aGap;
                        newBean.date = nowTime;
                        newBean.ts = ts;
                        newBean.setOpenTime(ts);
                        newBean.setHighTime(ts);
                        newBean.setLowTime(ts);

                        candleBeans.add(newBean);
                        indicatorManager.getDataProvider().addCandle(newBean);
                        originSize = candleBeans.size();

                        CandleEntry entry = new CandleEntry(index + 1 + i, lastPx, lastPx,
                                lastPx, lastPx, (float) vGap, aGap, chartType);
                        // 新增一个点下来
                        chart.getCandleData().addXValue(new ChartDataSet(nowTime, barEntries.size(), ts));
                        chart.getCandleData().getDataSet().addEntry(entry);

                        // 计算最后一个点的X轴的像素值，是否超出显示边界
                        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
                        ViewPortHandler port = chart.getViewPortHandler();
                        Matrix touchMatrix = port.getMatrix();
                        // Zoom limits follow the new count. The matrix is scaled by (n - 2) / (n -
                        // 3) for n X entries; for example, 102 gives 100/99.
                        port.setMaxScaleSpan(ChartPeriodUtils.getTickSpacing((float) barEntries.size()));
                        port.setMaxScaleX(ChartPeriodUtils.getSizeScale(barEntries.size()));
                        float lastSheetX = barEntries.size();// 增加点后的长度
                        touchMatrix.postScale((lastSheetX - 2) / (lastSheetX - 3), 1f);
                        // Maps one X unit to pixels to get one candle's width, cx, and transX is
                        // getTransXLimit minus cx. A positive transX shifts the content by +cx/2.
                        // Otherwise it shifts by -cx/2 while the highest visible index is below
                        // the entry count minus emptyRight. The drag offset stores transX floored
                        // at 0.
                        float[] pts = new float[]{0f, 1f, 1f, 1f};
                        trans.mapPointsForMode(pts, 401);
                        float cx = pts[2] - pts[0];
                        float transX = port.getTransXLimit() - cx;

                        // isRequestPending is cleared before onDragLimitReached, so the limit
                        // callback fires once per pending request.
                        if (transX <= 0 && isRequestPending) {
                            isRequestPending = false;
                            chart.onDragLimitReached();
                        }

                        if (transX > 0) {
                            touchMatrix.postTranslate(cx / 2f, 0);//图表后移
                        } else if (chart.getHighestVisibleXIndex() < barEntries.size() - emptyRight) {//makesure not in the lastpoint position
                            touchMatrix.postTranslate(-cx / 2f, 0);
                        }

                        chart.setDragOffsetX(transX < 0 ? 0 : transX);

                        // The new entry gets the deputy indicator type and then the latest
                        // indicator values. DMA, TRIX, PSY and MTM recompute only over a short
                        // tail of candles, and updateIndicatorData appends the newest value to the
                        // existing series.
                        entry.setType(curDeputyIndicatorType, chart.getCandleData().getDataSet().getEntries());// entries重设
                        newValues = dealAddingIndicatorData(curDeputyIndicatorType);// 返回最新的指标数据
                        entry.culcIndexWidthDigits(newValues, true);


                        // 重新获取指标绑定的数据源后，记得更新renderer的buffers
                        updateIndicatorData(curDeputyIndicatorType, oldValues, newValues, true);
                        // Main indicator 99 is not applied to stock quotes.
                        if (!(this.bean.getQuoteType() == QuotesBean.QuoteType.STOCK &&
                                mainIndicatorType == 99)) {
                            entry.setLeftType(mainIndicatorType, chart.getCandleData().getDataSet().getEntries());
                        }
                    }
                }

            } else { // 单点更新
                // Refresh path: skipped when the data set or the X values are shorter than the
                // last real index.
                if (chart.getCandleData().getDataSet().getEntries().size() - 1 < index
                        ||
                        chart.getCandleData().getXValues().size() - 1 < index) {
                    return;
                }

                /**
                 * K线等 OHLC<br/>
                 * 更新要点 重设点Y值<br/>
                 * 然后entry重新计算Y轴刻度<br/>
                 * invalidate<br/>
                 */
                CandleEntry entry = chart.getCandleData().getDataSet().getEntries().get(index); // 获取最后一个点

                // lastIndex is the newest real candle, since padding exists only as chart entries.
                // Close always takes the tick, and high and low widen to it. Volume and amount
                // grow by vGap and aGap, and the entry mirrors the bean.
                int lastIndex = candleBeans.size() - 1;
                if ((lastIndex < candleBeans.size()) && (lastIndex >= 0)) {
                    bean = candleBeans.get(lastIndex);
                    bean.close = lastPx;
                    if (lastPx > candleBeans.get(lastIndex).high) {
                        candleBeans.get(lastIndex).high = lastPx;
                    }

                    if (lastPx < candleBeans.get(lastIndex).low) {
                        candleBeans.get(lastIndex).low = lastPx;
                    }
                    bean = candleBeans.get(lastIndex);

                    entry.setClose((float) bean.close);
                    if ((float) bean.close > entry.getHigh()) {
                        entry.setHigh((float) bean.close);
                        bean.high = (float) bean.close;
                    }

                    if ((float) bean.close < entry.getLow()) {
                        entry.setLow((float) bean.close);
                        bean.low = (float) bean.close;
                    }

                    bean.volume = bean.volume + vGap;
                    entry.setmVolume((float) bean.volume);

                    bean.amount = bean.amount + aGap;
                    entry.setAllPrice(bean.amount);
                }

                entry.setType(curDeputyIndicatorType, chart.getCandleData().getDataSet().getEntries());// entries重设
                newValues = dealAddingIndicatorData(curDeputyIndicatorType);// 返回最新的指标数据
                entry.culcIndexWidthDigits(newValues, true);


                // 重新获取指标绑定的数据源后，记得更新renderer的buffers
                updateIndicatorData(curDeputyIndicatorType, oldValues, newValues, false);
                // Main indicator 99 is skipped for stock quotes here as well. Afterwards, the
                // edited bean is written back at lastIndex into the indicator provider; bean stays
                // null when candleBeans is empty.
                if (!(this.bean.getQuoteType() == QuotesBean.QuoteType.STOCK &&
                        mainIndicatorType == 99)) {
                    entry.setLeftType(mainIndicatorType, chart.getCandleData().getDataSet().getEntries());
                }

                // 更新一次last bean， 双向绑定
                indicatorManager.getDataProvider().replaceCandle(bean, lastIndex);
            }

            // update second part data values
            if (mtmpRenderer2.getSecondaryRenderer() != null) {
                // Secondary buffers are rebuilt on both paths before redrawing.
                mtmpRenderer2.getSecondaryRenderer().initBuffers();
            }

            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * Start of the minute candle that contains a tick, for types 2 to 5 and 9 to 14; offset is the
     * period in minutes. With config it counts through the configured sessions; without config it
     * steps from the last candle's time.
     */
    private class DelayedTimeSource implements TimeSupplier {

        private long baseTime;
        private int offset;

        public DelayedTimeSource(long baseTime, int offset) {
            this.baseTime = baseTime;
            this.offset = offset;
        }

        @Override
        public long get() {
            if (isGetConfigSucess) {
                return computeSessionTime(baseTime, offset);
            } else {
                return alignToPeriod(baseTime);
            }
        }
    }

    /**
     * True for types 6, 7 and 8, which use date-only labels in adddata.
     */
    boolean isShortPeriodType() {
        int currentType = this.currentType;
        return currentType == 6 || currentType == 8 || currentType == 7;
    }

    /**
     * Period length in milliseconds for the current type, from ChartPeriodUtils.
     */
    long getPeriodMillis() {
        return ChartPeriodUtils.getPeriodMillis(currentType);
    }

    protected void checkOption(){

        // In portrait, the chart height is the screen width divided by 1.09: a 1080-pixel-wide
        // screen gives 990.
        if (isPortrait){
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) chartLayout.getLayoutParams();
            lllp.height = (int) (GlobalState.screenWidth/1.09);
            chartLayout.setLayoutParams(lllp);
        }

        // Intraday shows the detail panel. 102, 103 and 105 show neither the panel nor the
        // indicator options, and drop any highlight. Every other type shows the indicator options.
        switch (currentType){
            case 101:
                // 分时显示详情
                mTimeMoreView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTimeMoreView, View.VISIBLE);
                ll_option.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_option, View.GONE);
                break;
            case 102:
            case 103:
            case 105:
                mTimeMoreView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTimeMoreView, View.GONE);
                candleChart.highlightValue(null);
                ll_option.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_option, View.GONE);
                break;
            default:
                mTimeMoreView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTimeMoreView, View.GONE);
                candleChart.highlightValue(null);
                // 显示指标开关
                ll_option.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_option, View.VISIBLE);
                break;
        }
    }

    protected String longToStr(long ts) {
        return longToStr(ts, false);
    }

    protected String longToStr(long ts, boolean includeDay) {
        // The pattern is HH:mm whatever includeDay is.
        return getDateFormat("HH:mm").format(getDate(ts));
    }

    protected String longToStr_k(long ts, boolean includeDay) {
        // includeDay true prints yyyy-MM-dd, used for day and longer candles and by the day
        // comparator; false prints MM-dd HH:mm.
        String pattern = "MM-dd HH:mm";
        if (includeDay) {
            pattern = "yyyy-MM-dd";
        }
        return getDateFormat(pattern).format(getDate(ts));
    }

    /**
     * 判断时间是否位于第一个时段开始与最后一个时段结束之间
     *
     * @param time
     * @return
     */
    protected boolean formateTime(long time) {
        // Missing or empty ranges reject every tick, so intraday ticks are dropped until
        // initTimeData has laid out the sessions. Both ends are inclusive.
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
        // Only the upper bound is checked, against the last session end of the first module in
        // timeModules. With no modules or regions, every tick is rejected.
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

    /**
     * yyyyMMdd -> MM/dd
     */

    protected String pase5DayDate(String date) {
        // Parses with yyyyMMdd, then switches the same shared formatter to MM/dd before
        // formatting. An unparsable date gives an empty label.
        SimpleDateFormat format1 = getDateFormat("yyyyMMdd");
        Date date1;
        try {
            date1 = format1.parse(date);
            SimpleDateFormat formatSee = getDateFormat("MM/dd");
            return formatSee.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 时间 -> MM/dd HH:mm
     */
    protected String pase5DayXAxis(long date) {
        try {
            // Any failure gives the placeholder "--".
            SimpleDateFormat formatSee = getDateFormat("MM/dd HH:mm");
            return formatSee.format(getDate(date));
        } catch (Exception e) {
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
        // Lines exist only when enabled for qid, with both ends non-zero and at least one rate
        // chosen. The arrays hold high, each rate's price, then low, with labels 1.000 and 0.000
        // at the ends. Example: high 110, low 100 and rates 0.382 and 0.618 give 103.82 and 106.18
        // in between, in HashSet order.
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

    float goldenValue(float high, float low, float value) {
        // Rounds low + (high - low) * value to the larger decimal count of high and low, after
        // trailing zeros are trimmed. Example: high 110.5, low 100.25 and value 0.5 give 105.375,
        // which formatFixed rounds to 2 places.
        String highStr = AppUtils.trimTrailingZeros(high + "");
        String lowStr = AppUtils.trimTrailingZeros(low + "");
        int highDigit = ChartPeriodUtils.getDecimalPlaces(highStr, false);
        int lowDigit = ChartPeriodUtils.getDecimalPlaces(lowStr, false);
        int maxDigitCount = Math.max(highDigit, lowDigit);
        String golden = formatUtil.formatFixed((low + (high - low) * value), maxDigitCount, false);
        return MathUtil.parseFloatOrZero(golden);
    }

    protected void formatData(List<CandleBean> candleBeans) {
        // Drops every candle with a non-positive open, close, high or low. It walks from the end
        // so that removals do not shift indexes still to be visited.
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

    protected void formatData(TimeModule timeModule) {
        // Per region, walking from the end: a non-positive price is dropped unless the contract is
        // watch-listed; a point outside the region's start and end is dropped; and a point whose
        // predecessor has a later time is dropped.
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

    /**
     * Hands the candles to the indicator provider first, then builds the chart. The arguments map
     * to initData as isBarData to need_move_b2show, scrollToLatestData to hasExt, and hasPreData
     * to need_show_b2show.
     */
    protected void invidateData(ArrayList<CandleBean> candleBeanList,
                                boolean isBarData, boolean scrollToLatestData, boolean hasPreData) {
        candleChart.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(candleChart, View.VISIBLE);
        indicatorManager.getDataProvider().setCandles(candleBeanList);

        initData(candleBeanList, isBarData, scrollToLatestData, hasPreData);
    }

    protected void setCharIndex() {
        // Copies indicator periods from preferences into static ChartDefaults fields, which
        // dealAddingIndicatorData reads; each field holds the period read on its line, whatever
        // its name. Being static, the values are shared by every chart in the process.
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
        // ChartDefaults.dotRadius is the number of SMA slots. Slot i reads setting i + 1, and
        // noIntValues lists the checked slots counted from 0. Example: settings 1 and 3 checked
        // give {0, 2}.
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
    QuotesDetailPresenter presenter;

    /**
     * Styles a data set and the chart axes for the current skin and colour setting. A day or night
     * palette is applied first. The skin colours after the branches, and then
     * applyIndicatorColors, overwrite several of those fields, so the later assignments win. Time
     * charts (101, 102, 103, 105) get no scaling and a 4dp shadow width; K charts get horizontal
     * scaling only.
     */
    protected void setChartStyle(CandleDataSet set) {

        set.setColorBa(SkinManager.getInstance().getColor(R.color.sk_card_color));

        set.fillColor = SkinManager.getInstance().getColor(R.color.sk_main_text);

        float axisWidth = DensityUtils.dip2pxFloat(this, 0.5f);
        candleChart.getAxisLeft().setAxisLineWidth(axisWidth);
        candleChart.getXAxis().setAxisLineWidth(axisWidth);

        candleChart.getAxisLeft().setGridLineWidth(axisWidth);
        candleChart.getXAxis().setGridLineWidth(axisWidth);


        // The first branch runs when SkinManager.getInstance().isNightMode() is false and the second when it is true. The two
        // branches hold separate palettes for the same set of fields.
        if (!SkinManager.getInstance().isNightMode()) {
            set.setColorAJ(Color.argb(230, 56, 78, 104));
            set.setColorAM(Color.WHITE);
            set.setColorAX(Color.parseColor("#f9f9f9"));
            set.setNeutralShadowColor(Color.argb(128, 0, 0, 0));
            set.setNeutralBodyColor(getResources().getColor(R.color.public_word_white));
            set.setColorAN(Color.argb(0, 0, 0, 0));
            set.setColorAL(Color.rgb(188, 131, 0));
            set.setRangeColorAe(Color.rgb(25, 163, 214));
            set.setRangeColorAf(Color.rgb(207, 125, 200));
            set.setRangeColorAg(Color.rgb(241, 134, 31));

            set.defaultColor = Color.rgb(174, 174, 174);

            set.colorList = new int[]{Color.argb(204, 0xe9, 0xf5, 0xff), Color.argb(204, 0xe9, 0xf5, 0xff), Color.argb(204, 0xee, 0xf6, 0xea), Color.argb(204, 0xff, 0xf9, 0xea), Color.argb(204, 0xff, 0xed, 0xe8)};
            //白天实线颜色设置为白色
            set.lineColor = Color.rgb(255, 255, 255);
            set.setColorAI(getResources().getColor(R.color.qo_k_muti_beforyestoday_color));
            set.setColorAH(getResources().getColor(R.color.qo_k_muti_yestoday_color));
            set.setColorAG(getResources().getColor(R.color.qo_k_muti_today_color));

            // isColor picks which of red and green marks a rise: true assigns the red resources to
            // the increasing and up colours, and false swaps them.
            if (settingData.isColor()) {
                set.valueColorAb = getResources().getColor(R.color.quote_red_color);
                set.valueColorAc = getResources().getColor(R.color.quote_green_color);
                set.setValueColor(getResources().getColor(R.color.quote_red_color));
                set.setNeutralColorAd(getResources().getColor(R.color.quote_green_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.quote_red_color));
                set.setShadowColorDown(getResources().getColor(R.color.quote_green_color));

                set.indexZ = SkinManager.getInstance().getColor(R.color.quote_green_color);
                set.indexY = SkinManager.getInstance().getColor(R.color.quote_red_color);
                set.indexH = SkinManager.getInstance().getColor(R.color.qo_cg_more_text);
                set.indexJ = SkinManager.getInstance().getColor(R.color.qo_cg_more_bg);
                set.indexI = SkinManager.getInstance().getColor(R.color.qo_cg_empty_text);
                set.indexK = SkinManager.getInstance().getColor(R.color.qo_cg_empty_bg);

            } else {
                set.valueColorAb = getResources().getColor(R.color.quote_green_color);
                set.valueColorAc = getResources().getColor(R.color.quote_red_color);
                set.setValueColor(getResources().getColor(R.color.quote_green_color));
                set.setNeutralColorAd(getResources().getColor(R.color.quote_red_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.quote_green_color));
                set.setShadowColorDown(getResources().getColor(R.color.quote_red_color));

                set.indexY = SkinManager.getInstance().getColor(R.color.quote_green_color);
                set.indexZ = SkinManager.getInstance().getColor(R.color.quote_red_color);
                set.indexI = SkinManager.getInstance().getColor(R.color.qo_cg_more_text);
                set.indexK = SkinManager.getInstance().getColor(R.color.qo_cg_more_bg);
                set.indexH = SkinManager.getInstance().getColor(R.color.qo_cg_empty_text);
                set.indexJ = SkinManager.getInstance().getColor(R.color.qo_cg_empty_bg);
            }

            set.setCrossLineBgColor(Color.argb(178, 0, 0, 0));

            set.textColor = ChartColors.dayTextColor;
            set.gridColor = ChartColors.dayGridColor;

            set.indexP = Color.parseColor("#C08800");
            set.indexQ = Color.parseColor("#B3FFF6E9");

            set.indexN = Color.parseColor("#C08800");
            set.indexO = Color.parseColor("#B3FFF6E9");

            set.indexE = Color.parseColor("#F2CEB8");
            set.indexG = Color.parseColor("#BEDFF0");
        } else {
            Color.rgb(40, 45, 59);
            set.setColorAJ(Color.argb(230, 145, 150, 155));
            set.setColorAM(getResources().getColor(R.color.th_bg_grey_night));
            set.setMaxValueColor(Color.parseColor("#51545C"));
            set.setNeutralShadowColor(Color.argb(128, 0, 0, 0));
            set.setNeutralBodyColor(getResources().getColor(R.color.tr_main_color_gray_light));
            set.lineColor = getResources().getColor(R.color.tr_main_color_gray_light);
            set.setColorAX(Color.parseColor("#242731"));
            set.setColorAN(Color.argb(0, 0, 0, 0));
            set.setColorAL(Color.rgb(188, 131, 0));

            set.defaultColor = Color.rgb(101, 108, 114);


            set.indexS = Color.parseColor("#00A196");
            set.indexT = Color.parseColor("#3A78C4");
            set.indexU = Color.parseColor("#D47D34");


            set.colorList = new int[]{Color.parseColor("#E6002544"), Color.parseColor("#E6002544"), Color.parseColor("#E60E2F00"), Color.parseColor("#E6372200"), Color.parseColor("#E6381300")};
            set.setRangeColorAe(Color.rgb(25, 163, 214));
            set.setRangeColorAf(Color.rgb(207, 125, 200));
            set.setRangeColorAg(Color.rgb(241, 134, 31));
            set.setColorAI(Color.rgb(244, 135, 30));
            set.setColorAH(Color.rgb(16, 146, 192));
            set.setColorAG(Color.rgb(203, 99, 194));
            if (settingData.isColor()) {
                set.valueColorAb = getResources().getColor(R.color.qo_k_red_color);
                set.valueColorAc = getResources().getColor(R.color.qo_k_green_color);
                set.setValueColor(SkinManager.getInstance().getColor(R.color.quote_red_color));
                set.setNeutralColorAd(SkinManager.getInstance().getColor(R.color.quote_green_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.public_volum_red_color));
                set.setShadowColorDown(getResources().getColor(R.color.public_volum_green_color));

                set.indexZ = SkinManager.getInstance().getColor(R.color.quote_green_color);
                set.indexY = SkinManager.getInstance().getColor(R.color.quote_red_color);
                set.indexH = SkinManager.getInstance().getColor(R.color.qo_cg_more_text);
                set.indexJ = SkinManager.getInstance().getColor(R.color.qo_cg_more_bg);
                set.indexI = SkinManager.getInstance().getColor(R.color.qo_cg_empty_text);
                set.indexK = SkinManager.getInstance().getColor(R.color.qo_cg_empty_bg);
            } else {
                set.valueColorAb = getResources().getColor(R.color.qo_k_green_color);
                set.valueColorAc = getResources().getColor(R.color.qo_k_red_color);
                set.setValueColor(SkinManager.getInstance().getColor(R.color.quote_green_color));
                set.setNeutralColorAd(SkinManager.getInstance().getColor(R.color.quote_red_color));
                set.setIncreasingColor(getResources().getColor(R.color.public_green_maxmin_price));
                set.setDecreasingColor(getResources().getColor(R.color.public_red_maxmin_price));
                set.setShadowColorUp(getResources().getColor(R.color.public_volum_green_color));
                set.setShadowColorDown(getResources().getColor(R.color.public_volum_red_color));

                set.indexY = SkinManager.getInstance().getColor(R.color.quote_green_color);
                set.indexZ = SkinManager.getInstance().getColor(R.color.quote_red_color);
                set.indexI = SkinManager.getInstance().getColor(R.color.qo_cg_more_text);
                set.indexK = SkinManager.getInstance().getColor(R.color.qo_cg_more_bg);
                set.indexH = SkinManager.getInstance().getColor(R.color.qo_cg_empty_text);
                set.indexJ = SkinManager.getInstance().getColor(R.color.qo_cg_empty_bg);

            }

            set.setCrossLineBgColor(Color.argb(178, 178, 178, 178));

            candleChart.getXAxis().setTextColor(Color.parseColor("#9BACC2"));
            candleChart.getXAxis().setAxisLineColor(Color.parseColor("#282d3B"));
            candleChart.getXAxis().setGridColor(Color.parseColor("#242731"));

            candleChart.getAxisLeft().setTextColor(Color.parseColor("#B59BACC2"));
            candleChart.getAxisLeft().setAxisLineColor(Color.parseColor("#282d3B"));
            candleChart.getAxisLeft().setGridColor(Color.parseColor("#242731"));

            set.textColor = ChartColors.nightTextColor;
            set.gridColor = ChartColors.nightGridColor;


            set.indexP = Color.parseColor("#FFBB00");
            set.indexQ = Color.parseColor("#B3402600");

            set.indexN = Color.parseColor("#FFBB00");
            set.indexO = Color.parseColor("#B3402600");

            set.indexE = Color.parseColor("#6D3C1D");
            set.indexG = Color.parseColor("#17455D");
        }

        // The statements from here on run for both palettes. They replace colorAJ, the cross-line
        // background, the axis text, line and grid colours, indexT and the max value colour set
        // above.
        set.barWidthRatio = AppUtils.dpToPx(getApplicationContext(), 20f);

        set.setColorAK(SkinManager.getInstance().getColor(R.color.qo_k_yAxis_color));


        set.setColorAZ(SkinManager.getInstance().getColor(R.color.sk_main_text));


        candleChart.getXAxis().setTextColor(SkinManager.getInstance().getColor(R.color.qo_k_yAxis_color));
        candleChart.getAxisLeft().setTextColor(SkinManager.getInstance().getColor(R.color.qo_k_yAxis_color));


        candleChart.getXAxis().setAxisLineColor(SkinManager.getInstance().getColor(R.color.sk_card_line));
        candleChart.getAxisLeft().setAxisLineColor(SkinManager.getInstance().getColor(R.color.sk_card_line));

        candleChart.getXAxis().setGridColor(SkinManager.getInstance().getColor(R.color.qo_chart_grid_color));
        candleChart.getAxisLeft().setGridColor(SkinManager.getInstance().getColor(R.color.qo_chart_grid_color));

        set.setColorAJ(SkinManager.getInstance().getColor(R.color.sk_main_text_85alph));
        set.setCrossLineBgColor(SkinManager.getInstance().getColor(R.color.sk_main_text_60alph));
        set.setShadowColorIncreasing(SkinManager.getInstance().getColor(R.color.sk_main_text));
        set.setShadowColorDecreasing(SkinManager.getInstance().getColor(R.color.sk_main_text));
        set.setMinBodyColor(SkinManager.getInstance().getColor(R.color.sk_secondary_text_color));

        set.setColorAP(getResources().getColor(R.color.qo_chart_time_stroke));
        set.setFillColorAV(getResources().getColor(R.color.qo_chart_time_full));
        set.setMaxBodyColor(getResources().getColor(R.color.qo_chart_time_full_end));


        set.valueIndexAq = SkinManager.getInstance().getColor(R.color.sk_card_infor_90);

        set.indexT = Color.parseColor("#3A78C4");

        set.setMaxValueColor(SkinManager.getInstance().getColor(R.color.sk_dim_text_color));

        set.indexA = SkinManager.getInstance().getColor(R.color.public_blue_color);
        set.indexB = SkinManager.getInstance().getColor(R.color.sk_main_text);
        set.indexF = SkinManager.getInstance().getColor(R.color.sk_main_text);

        set.indexL = SkinManager.getInstance().getColor(R.color.qo_cg_blue_text);
        set.indexM = SkinManager.getInstance().getColor(R.color.qo_cg_blue_bg);

        set.valueIndexAs = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);

        // Known decimals format the left axis and are stored in highlightColor, as refreshDetail
        // does.
        if (digits != -1) {
            candleChart.getAxisLeft().setValueFormatter(new PrecisionFormatter(digits));
            set.highlightColor = digits;
        }

        set.setColorBd(SkinManager.getInstance().getColor(R.color.sk_main_text));
        set.colorAU = getResources().getColor(R.color.qo_time_avg);
        // applyIndicatorColors overwrites indexA, indexS, indexT, indexU, indexY and indexZ
        // assigned earlier in this method.
        applyIndicatorColors(set);

        set.valueIndexAr = SkinManager.getInstance().getColor(R.color.sk_main_text);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.setIncreasingStyle(Paint.Style.FILL);
        set.setDecreasingStyle(Paint.Style.FILL);
        set.setBodyStyle(Paint.Style.STROKE);
        set.setBodyWidthRatio(DensityUtils.dip2px(getApplicationContext(), 1f));
        set.setShadowWidthPx(AppUtils.dpToPx(getApplicationContext(), 0f));

        set.setBodyWidthPx(StringUtil.dpToPx(this, 0));
        set.setDrawHighlight(true);

        candleChart.getAxisLeft().setDrawAxisLine(false);
        candleChart.getXAxis().setPosition(XAxis.LabelPosition.BOTTOM);

        candleChart.getAxisLeft().setDataSet(set);
        candleChart.getAxisRight().setDataSet(set);
        candleChart.getAxisLeft().setPosition(YAxis.LabelPosition.INSIDE_CHART);

        candleChart.getAxisRight().setDrawGridLines(false);
        candleChart.getAxisRight().setDrawAxisLine(true);
        // Types 101, 102, 103 and 105 disable scaling; the others allow X scaling only.
        if (currentType == 101 || currentType == 102
                || currentType == 103 || currentType == 105) {
            candleChart.setScaleEnabled(false);
            set.setShadowWidthPx(AppUtils.dpToPx(getApplicationContext(), 4f));
        } else {
            candleChart.setScaleEnabled(true);
            candleChart.setScaleYEnabled(false);//y轴不能拉动设置
            set.setShadowWidthPx(AppUtils.dpToPx(getApplicationContext(), 0f));
        }

        candleChart.setAutoScaleMinMaxEnabled(true);

        candleChart.setDrawGridBackground(false);
        candleChart.setmTouchUpClear(true);
        candleChart.styleInitialized = true;
        // Half the content width is taken from the viewport's current content rect.
        candleChart.halfContentWidth = candleChart.getViewPortHandler().getContentRect().width() * 0.5f;


        // Golden-section lines are recomputed last, from the preferences for qid.
        updateGoldenSection(set);

    }

    /**
     * Indicator colours for the set, including eight moving-average colours in colorArray.
     */
    private void applyIndicatorColors(CandleDataSet set) {
        set.indexT = getResources().getColor(R.color.qo_indi_support_core);
        set.indexU = getResources().getColor(R.color.qo_indi_support_pressure);
        set.indexS = getResources().getColor(R.color.qo_indi_support_support);
        set.indexY = getResources().getColor(R.color.qo_indi_cg_red);
        set.indexZ = getResources().getColor(R.color.qo_indi_cg_green);
        set.indexA = getResources().getColor(R.color.qo_indi_cg_line);
        set.indexD = getResources().getColor(R.color.qo_indi_bdsb_slive);
        set.indexC = getResources().getColor(R.color.qo_indi_bdsb_gold);
        int[] colors = new int[8];
        colors[0] = getResources().getColor(R.color.qo_indi_ma1);
        colors[1] = getResources().getColor(R.color.qo_indi_ma2);
        colors[2] = getResources().getColor(R.color.qo_indi_ma3);
        colors[3] = getResources().getColor(R.color.qo_indi_ma4);
        colors[4] = getResources().getColor(R.color.qo_indi_ma5);
        colors[5] = getResources().getColor(R.color.qo_indi_ma6);
        colors[6] = getResources().getColor(R.color.qo_indi_ma7);
        colors[7] = getResources().getColor(R.color.qo_indi_ma8);
        set.colorArray = colors;
        set.indexX = getResources().getColor(R.color.qo_indi_sar);
        set.indexLineColor = getResources().getColor(R.color.qo_indi_bbi);
    }

    protected long getEndTime(TimeModule timeRefresh) {
        // Seconds covered by the axis: the time before the first region, each region's length, and
        // the time after the last, leaving out gaps between regions. Example: starttime 09:00,
        // regions 09:00–11:30 and 13:30–15:00, and endtime 15:00 give 0 + 9000 + 5400 + 0 = 14400.
        int size = timeRefresh.region.size();
        long result = 0;
        for (int i = 0; i < size; i++) {
            TimeRegionModule region = timeRefresh.region.get(i);
            result += (region.end - region.start) / 1000;
            if (i == 0) {
                result += (region.start - timeRefresh.starttime) / 1000;
            }
            if (i == size - 1) {
                result += (timeRefresh.endtime - region.end) / 1000;
            }

        }
        return result;
    }

    /**
     * Builds the single-day intraday chart from one module. It switches the axes to time mode,
     * filters the points, and lays them out session by session with the gaps removed. It then sets
     * the average-price mode per entry and hands the lists to commonTimeChart.
     */
    protected void initTimeData(TimeModule timedata) {

        mTimeMoreView.setViewVisible(true);
        this.candleChart.setVisibility(View.VISIBLE);
        candleChart.xAxisRenderer.timeMode = true;
        candleChart.axisRendererLeft.isTimeChart = true;
        candleChart.axisRendererRight.isTimeChart = true;


        formatData(timedata);
        // A module without regions stops here, with the axes already switched to time mode.
        if (timedata.region.size() == 0) {
            return;
        }
        ArrayList<CandleEntry> candleEntrylist = new ArrayList<>();
        ArrayList<ChartDataSet> barEntrylist = new ArrayList<>();
        chartType = 201;
        candleChart.timeAxisStart = 0;
        candleChart.timeAxisEnd = getEndTime(timedata);

        // firsttime is set before addFullPoint because, when chartType is 201, the added leading
        // point takes this value as its time.
        firsttime = timedata.region.get(0).start;
        addFullPoint(timedata);

        //xVals指 折叠起来  (总刻度数 + 1)*2
        float[] xVals = new float[(timedata.region.size() + 1) * 2];
        String[] times = new String[timedata.region.size() + 1];


        // The per-session arrays and dayBounds are sized to the region count and filled by
        // commonTimeData.
        rangeStarts = new long[timedata.region.size()];
        rangeEnds = new long[timedata.region.size()];
        rangeOffsets = new long[timedata.region.size()];

        timeIndexMap = new HashMap<>();
        dayBounds = new long[timedata.region.size()];

        if (xVals.length > 0) {
            xVals[0] = 0f;
            xVals[1] = 0f;
            times[0] = longToStr(timedata.region.get(0).start, true);
            rangeOffsets[0] = 0;
        }


        // Layout starts at X 0 with no session offset.
        tempstart = 0;
        lastXValue = 0;
        commonTimeData(candleEntrylist, barEntrylist, timedata, xVals, times, 201, 0, 0);

        indicatorManager.getDataProvider().setXValueMap(timeIndexMap);
        // The last bar always exists here: there is at least one region, and commonTimeData adds a
        // placeholder when no point was laid out.
        indicatorManager.getDataProvider().setTimeRegions(timedata.region, (int) barEntrylist.get(barEntrylist.size() - 1).position);

        for (int i = 0; i < candleEntrylist.size(); i++) {
            CandleEntry candleEntry = candleEntrylist.get(i);

            // Stocks take the mode from showType. Others use mode 1 when the day has both volume
            // and amount, else 0.
            if (bean.getQuoteType() == QuotesBean.QuoteType.STOCK) {
                candleEntry.setCacuMA5_Type(getStockCacuMA5Type());
            } else if (timedata.totalAmount > 0 && timedata.totalVol > 0) {
                candleEntry.setCacuMA5_Type(1);
            } else {
                candleEntry.setCacuMA5_Type(0);

            }
        }

        candleEntries = new ArrayList<>();
        barEntries = new ArrayList<>();
        candleEntries.addAll(candleEntrylist);
        barEntries.addAll(barEntrylist);

        commonTimeChart(xVals, times, 201);

        candleChart.getXAxis().setLabelOffset(8.0f);
        candleChart.getAxisLeft().setLabelOffset(8.0f);
        if (candleChart.getCandleData() != null && candleChart.getCandleData().getMainDataSet() != null) {
            // CH contracts use narrower bars (0.73) and deputy indicator 8; others use 0.95.
            if (this.isCH) {
                candleChart.getCandleData().getMainDataSet().barSpace = 0.73f;
                OnRightIndexChange(8, false);

            } else {
                candleChart.getCandleData().getMainDataSet().barSpace = 0.95f;
            }
            candleChart.invalidate();
            candleChart.notifyDataSetChanged();
        }
        // getCandleData is non-null here because commonTimeChart has just set the data.
        float ratio = candleChart.getCandleData().getMainDataSet().barSpace;
        reLayoutFullScreen(ratio);

    }
    float[] pendingValues;
    private long[] dayBounds;

    /**
     * Only intraday (mainType 201) and five-day (211) are touched. A change of isCH since the last
     * call resets every entry's weight and main type and rebuilds the renderers, and bar spacing
     * then follows isCH. Other types only relayout.
     */
    protected void refreshChart() {
        if (currentType == 105 || currentType == 101) {
            int mainType;
            if (currentType == 101) {
                mainType = 201;
            } else {
                mainType = 211;
            }
            if (isCH != lastIsCH) {
                if (candleChart.getCandleData() == null) {
                    return;
                }
                List<CandleEntry> list = candleChart.getCandleData().getDataSet().getEntries();
                for (CandleEntry oneTimeCandle : list) {
                    oneTimeCandle.setOneHandWeight(emptyFlag);
                    oneTimeCandle.setMainType(mainType, list, isCH, digits);
                }
                CandleRenderer2 render = (CandleRenderer2) candleChart.getRenderer();
                render.createAuxRenderer(mainType);
                render.createMainRenderer(-1);
                render.createSecondaryRenderer(-1);
                if (render.getAuxRenderer() instanceof CandleLineRenderer2) {
                    ((CandleLineRenderer2) render.getAuxRenderer()).setHideSubLine(isCH);
                } else if (render.getAuxRenderer() instanceof CandleHighlightRenderer) {
                    ((CandleHighlightRenderer) render.getAuxRenderer()).setSingleLine(isCH);
                }
            }
            lastIsCH = isCH;
            if (candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null) {
                if (isCH) {
                    candleChart.getCandleData().getDataSet().barSpace = 0.73f;
                    OnRightIndexChange(8, false);
                } else {
                    candleChart.getCandleData().getDataSet().barSpace = 0.95f;
                }
                candleChart.invalidate();
                candleChart.notifyDataSetChanged();
            }
        }
        if (candleChart.getCandleData() != null)
            reLayoutFullScreen(candleChart.getCandleData().getDataSet().barSpace);
    }

    protected int getStockCacuMA5Type() {
        // showType 3 gives MA5 mode 2; anything else gives 0.
        return bean.showType != 3 ? 0 : 2;
    }

    /**
     * Lays out one module's points. For 201 (intraday), each session is placed right after the
     * previous one: tempstart sums earlier sessions' lengths in seconds, firsttime is the session
     * start, and X = seconds into the session + tempstart. For 211 (five-day), index is the day's
     * slot in dayLines and xAxis, and sizeOffset is the day's first entry. Volume and amount
     * totals are written back to the module.
     */
    protected void commonTimeData(ArrayList<CandleEntry> candleentries, ArrayList<ChartDataSet> barentries, TimeModule timedata,
                                  float[] dayLines, String[] xAxis, int maintype, int index, int sizeOffset) {
        int leng = timedata.region.size();
        double totalVol = 0, totalAmount = 0;
        TimeRegionModule region;
        TimePointModule timeParam;
        for (int i = 0; i < leng; i++) {
            region = timedata.region.get(i);
            if (maintype == 201) {
                if (i > 0) {
                    TimeRegionModule lastModule = timedata.region.get(i - 1);
                    // Example: sessions 09:00–10:15 (4500 s) and 10:30–11:30. A point at 10:31:00
                    // in the second session gets X 60 + 4500 = 4560.
                    tempstart = tempstart + (int) ((lastModule.end - lastModule.start) / 1000);
                }
                firsttime = region.start;
                if (i > 0) {
                    // Session i's X offset is recorded in rangeOffsets and dayBounds; session 0
                    // stays at 0.
                    dayBounds[i] = tempstart;
                    rangeOffsets[i] = tempstart;
                }
                if (rangeStarts != null && i < rangeStarts.length) {
                    rangeStarts[i] = region.start;
                }

                if (rangeEnds != null && i < rangeEnds.length) {
                    rangeEnds[i] = region.end;
                }

                // Labels go at each session start after the first, plus the final end; with one
                // session, label 1 is its end. index is 0 on this path, so index * leng adds
                // nothing.
                if (i > 0) {
                    xAxis[index * leng + i] = longToStr((region.start), true);
                    if (i == timedata.region.size() - 1) {
                        xAxis[index * leng + i + 1] = longToStr((region.end), true);
                    }
                }

                if (timedata.region.size() == 1) {
                    xAxis[1] = longToStr((region.end), true);
                }

                // Each session end gets a divider pair (X, 0). Here getxvalue(region.end) is the
                // session length, because firsttime is the session start.
                dayLines[index * leng + (i + 1) * 2] = getxvalue((region.end)) + tempstart;
                dayLines[index * leng + (i + 1) * 2 + 1] = 0;
            } else if (maintype == 211) {
                // Five-day: only sessions that have points advance tempstart and firsttime, and
                // the first session of a day marks the day's start in dayLines[index * 2].
                if (i > 0 && region.quotes.size() > 0) {
                    TimeRegionModule lastModule = timedata.region.get(i - 1);
                    tempstart = tempstart + (int) ((lastModule.end - lastModule.start) / 1000);
                }

                if (region.quotes.size() > 0) {
                    firsttime = region.start;
                }

                if (i == 0 && region.quotes.size() > 0) {
                    dayLines[index * 2] = getxvalue((region.start)) + tempstart;
                }
            }
            for (int ik = 0; ik < region.quotes.size(); ik++) {
                timeParam = region.quotes.get(ik);
                totalVol += MathUtil.parseDoubleOrZero(timeParam.v);
                totalAmount += MathUtil.parseDoubleOrZero(timeParam.a);
                lastXValue = getxvalue((timeParam.time)) + tempstart;
                double vol = StringNumberUtil.parseDoubleClean(timeParam.v);
                double inlow = MathUtil.parseDoubleOrZero(timeParam.l);
                double inhigh = MathUtil.parseDoubleOrZero(timeParam.h);
                // The weight is raised to at least 1 before points are added.
                if (emptyFlag < 1) {
                    emptyFlag = 1;
                }
                double amount = StringNumberUtil.parseDoubleClean(timeParam.a);
                double open = StringNumberUtil.parseDoubleClean(timeParam.o);
                double close = StringNumberUtil.parseDoubleClean(timeParam.c);
                if (maintype == 201) {
                    addTimedata(candleentries, barentries, longToStr((timeParam.time)), lastXValue,
                            (timeParam.time), inhigh, inlow, open, close, vol, amount);
                    timeIndexMap.put((timeParam.time), lastXValue);
                } else {
                    addFiveDayData(candleentries, barentries, pase5DayXAxis((timeParam.time)), lastXValue,
                            (timeParam.time), inhigh, inlow, open, close, vol, amount, sizeOffset);
                }
                // The point view ends on the last point of the last session that has points.
                if (ik == region.quotes.size() - 1) {
                    candleChart.pointView.setPoint(lastXValue, (float) timeParam.price);
                }
            }
            // Five-day: after a day with points, lastXValue moves to the session end. The next day
            // starts at lastXValue, so it begins after the full session even when trading stopped
            // early.
            if (maintype == 211 && region.quotes.size() > 0) {
                lastXValue = getxvalue(region.end) + tempstart;
            }
        }
        if (maintype == 201) {
            // No intraday points: one placeholder is added at the first session start with price
            // open. shouldPostRefreshDetail asks the next update to fix the base when open was
            // still 0.
            if (candleentries.size() == 0) {
                shouldPostRefreshDetail = (open == 0);
                double tempclose = open;
                if (rangeStarts != null && rangeStarts.length > 0) {
                    addTimedata(candleentries, barentries, longToStr((rangeStarts[0])), 0, (rangeStarts[0]),
                            tempclose, tempclose, tempclose, tempclose, 0, 0);
                }
            } else {
                shouldPostRefreshDetail = false;
            }
        }

        timedata.totalVol = totalVol;
        timedata.totalAmount = totalAmount;
    }

    /**
     * Builds the data set and chart data for the intraday and five-day layouts. The first close is
     * the baseline, replaced by open when known. Dragging and pinch are off and the zoom resets to
     * 1. Every entry gets drawType as its main type; only the aux renderer is created for it, and
     * the main and secondary renderers are cleared with -1.
     */
    protected void commonTimeChart(float[] lines, String[] xAxis, int drawType) {

        CandleDataSet set;
        if (candleEntries.size() > 0) {
            set = new CandleDataSet(candleEntries, candleEntries.get(0).getClose());
        } else {
            set = new CandleDataSet(candleEntries, 0);
        }
        setChartStyle(set);
        if (open != 0) {
            set.setYScale(open);
        }
        set.setDrawStart(drawType);
        set.highlightable = true;
        set.xLabels = xAxis;
        set.dayBounds = lines;
        set.setDrawEnd(301);
        set.setAutoScale(true);
        set.setBodyWidthPx(1.0f);

        candleChart.setDragEnabled(false);
        candleChart.pinchEnabled = false;
        // 创建数据源
        CandleData data = new CandleData(barEntries, set);
        data.setWatchList(QuoteUtils.isInWatchList(qid));
        candleChart.getViewPortHandler().setZoom(1f, 1f);
        candleChart.setData(data);

        List<CandleEntry> list = candleChart.getCandleData().getDataSet().getEntries();
        for (CandleEntry oneTimeCandle : list) {
            oneTimeCandle.setMainType(drawType, list, isCH, digits);
        }
        CandleRenderer2 render = (CandleRenderer2) candleChart.getRenderer();
        render.createAuxRenderer(drawType);
        render.createMainRenderer(-1);
        render.createSecondaryRenderer(-1);

        if (render.getAuxRenderer() instanceof CandleLineRenderer2) {
            candleChart.setmTouchUpClear(true);
            ((CandleLineRenderer2) render.getAuxRenderer()).setHideSubLine(isCH);
        } else if (render.getAuxRenderer() instanceof CandleHighlightRenderer) {
            candleChart.setmTouchUpClear(true);
            ((CandleHighlightRenderer) render.getAuxRenderer()).setSingleLine(isCH);
        }
        // Shows the newest point in the floating panel once the data is in place.
        showTimeMoreDetail(-1);

    }

    /**
     * Builds the multi-day chart from several modules. Empty input, or a zero earliest start,
     * shows a no-data toast and stops. Otherwise a break entry with volume -1 goes before each day
     * after the first, and the axis is laid out from the first day. Each point's X is the pre-open
     * gap, plus the earlier sessions' lengths, plus its seconds into the session.
     */
    protected void commonDayData(List<TimeModule> baseData, int type) {
        //错误数据过滤
        if (baseData == null || baseData.size() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DensityUtils.showToast(getApplicationContext(), getString(R.string.m_trade_k_chart_no_data));
                }
            });
            return;
        }
        for (TimeModule timeModule : baseData) {
            formatData(timeModule);
        }
        candleChart.timeAxisStart = 0;
        candleChart.timeAxisEnd = getEndTime(baseData.get(0));
        //计算最小值 取第一天开盘时间
        long min = baseData.get(0).starttime;
        // The earliest starttime becomes baseTime, which addFullPoint uses for its leading points.
        for (int i = baseData.size() - 1; i >= 0; i--) {
            if (baseData.get(i).starttime < min) {
                min = baseData.get(i).starttime;
            }
        }
        if (min == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DensityUtils.showToast(getApplicationContext(), getString(R.string.m_trade_k_chart_no_data));
                }
            });
            return;
        }
        List<CandleEntry> entries = new ArrayList<>();
        List<ChartDataSet> barEntries = new ArrayList<>();
        TimePointModule timeParam;
        TimeRegionModule region;
        TimeModule timeData;
        long totalTime = 0, offset = 0, len1 = 0;
        float[] dayLines;
        String[] xaxis;
        this.barEntries = new ArrayList<>();
        baseTime = min;
        for (TimeModule timedata : baseData) {
            addFullPoint(timedata);
        }
        int len = baseData.get(0).region.size();
        dayLines = new float[(len + 1) * 2];
        xaxis = new String[len + 1];
        for (int i = 0; i < baseData.size(); i++) {
            timeData = baseData.get(i);
            if (i != 0) {
                try {
                    //数据中断处理
                    if (entries.size() != 0) {
                        // The break entry repeats the previous close. When nothing was added yet,
                        // it uses this day's first price, or the third module's first price when
                        // this day has no sessions. Any failure here is only logged.
                        CandleEntry candleEntry = entries.get(entries.size() - 1);
                        float lastClose = candleEntry.getClose();
                        CandleEntry candle = new CandleEntry(entries.size(), lastClose, lastClose, lastClose, lastClose, -1, chartType);
                        entries.add(candle);
                    } else {
                        if (timeData.region.size() > 0) {
                            float price = (float) timeData.region.get(0).quotes.get(0).price;
                            CandleEntry candle = new CandleEntry(entries.size(), price, price, price, price, -1, chartType);
                            entries.add(candle);
                        } else if (baseData.size() > 2 && baseData.get(2).region.size() > 0) {
                            float price = (float) baseData.get(2).region.get(0).quotes.get(0).price;
                            CandleEntry candle = new CandleEntry(entries.size(), price, price, price, price, -1, chartType);
                            entries.add(candle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (i == 0 && dayLines.length > 0) {
                dayLines[0] = 0;
                dayLines[1] = 0;
                xaxis[0] = longToStr((timeData.starttime), true);
            }
            len = timeData.region.size();
            totalTime = 0;
            for (int j = 0; j < len; j++) {
                region = timeData.region.get(j);
                baseTime = region.start;
                // len1 is the gap before the first session and offset the gap after the last, both
                // in seconds.
                if (j == 0) {
                    len1 = (region.start - timeData.starttime) / 1000;
                }
                if (j == len - 1) {
                    offset = (timeData.endtime - region.end) / 1000;
                }

                if (j > 0) {
                    TimeRegionModule lastModule = timeData.region.get(j - 1);
                    // totalTime sums the lengths of the sessions before j.
                    totalTime = totalTime + (lastModule.end - lastModule.start) / 1000;
                    if (i == 0) {
                        xaxis[j] = longToStr((region.start), true);
                        if (j == timeData.region.size() - 1) {
                            xaxis[j + 1] = longToStr((timeData.endtime), true);
                        }
                    }
                }
                if (i == 0 && timeData.region.size() == 1) {
                    xaxis[1] = longToStr((timeData.endtime), true);
                }
                // Axis entries come from the first day only: 30-second steps before the first
                // session, 5-minute steps inside each session, and 30-second steps after the last
                // session until endtime.
                if (i == 0) {
                    if (j == 0) {
                        dayLines[(j + 1) * 2] = totalTime + len1 + getMutixvalue((region.end), true);
                        dayLines[(j + 1) * 2 + 1] = 0;

                        long time = timeData.starttime;
                        long valueOfX = 0;
                        int space = 30 * 1000;
                        while (time < region.start) {
                            time += space;
                            valueOfX = (time - timeData.starttime) / 1000;
                            barEntries.add(new ChartDataSet(longToStr(time), valueOfX, time));
                        }
                    }

                    dayLines[(j + 1) * 2] = totalTime + len1 + getMutixvalue((region.end), true);
                    dayLines[(j + 1) * 2 + 1] = 0;
                    long time = region.start;
                    long valueOfX = 0;
                    int space = 5 * 60 * 1000;
                    while (time < region.end) {
                        time += space;
                        valueOfX = getMutixvalue((time)) + totalTime + len1;
                        barEntries.add(new ChartDataSet(longToStr(time), valueOfX, time));
                    }

                    if (j == len - 1) {
                        dayLines[(j + 1) * 2] = totalTime + len1 + getMutixvalue((region.end), true) + offset;
                        dayLines[(j + 1) * 2 + 1] = 0;
                        time = region.end;
                        space = 30 * 1000;
                        while (time < timeData.endtime) {
                            time += space;
                            long tailX = (time - region.end) / 1000 + valueOfX;
                            barEntries.add(new ChartDataSet(longToStr(time), tailX, time));
                        }
                    }
                }

                for (int k = 0; k < region.quotes.size(); k++) {
                    timeParam = region.quotes.get(k);
                    // baseTime is the session start here, so getMutixvalue gives seconds into the
                    // session. Example: len1 0 and a first session of 9000 s; a point 5 minutes
                    // into the second session gets 300 + 9000 = 9300.
                    long xValue = getMutixvalue((timeParam.time)) + totalTime + len1;
                    float price = (float) timeParam.price;
                    CandleEntry candle = new CandleEntry(entries.size(), price, price, xValue, price, timeParam.time, chartType);
                    entries.add(candle);
                }
            }
        }

        // Nothing drawn: one placeholder at the first start with price open, and the axis cleared
        // to a single entry.
        if (entries.size() == 0) {
            float price = open;
            barEntries.clear();
            long minTime = baseData.get(0).starttime;
            barEntries.add(new ChartDataSet(longToStr(minTime), 0.0f, minTime));
            CandleEntry candle = new CandleEntry(entries.size(), price, price, (float) 0, price, minTime, chartType);
            entries.add(candle);
        }
        CandleDataSet set = new CandleDataSet(entries, 0);
        setChartStyle(set);
        set.highlightable = true;
        set.xLabels = xaxis;
        set.dayBounds = dayLines;
        set.setDrawStart(type);
        set.setDrawEnd(301);
        set.setAutoScale(true);


        candleChart.setDragEnabled(false);

        candleChart.pinchEnabled = false;
        //创建数据源
        CandleData data = new CandleData(barEntries, set);
        //把数据保存起来
        this.candleEntries = new ArrayList<>();
        // The new lists are also stored in the fields, where live updates and getLastCandleTime
        // read them.
        this.candleEntries.addAll(entries);
        this.barEntries = new ArrayList<>();
        this.barEntries.addAll(barEntries);

        candleChart.getViewPortHandler().setZoom(1f, 1f);
        candleChart.setData(data);
    }

    /**
     * Builds the five-day chart. Modules are laid out from the last to the first, so the last
     * module takes slot 0 on the left, and each day starts at the previous day's lastXValue.
     * mFiveOpen comes from the last module's sp. Drawing is left to MESSAGE_HAS_DRAW, which is
     * sent only for the current type and contract.
     */
    protected void init5DayTimeData(List<TimeModule> baseData) {
        this.timeModules = baseData;
        String id = "";
        if (baseData != null && baseData.size() >= 1) {
            id = baseData.get(0).id;
        }
        if (handler == null) {
            return;
        }
        chartType = 211;
        ArrayList<CandleEntry> entries = new ArrayList<>();
        ArrayList<ChartDataSet> valueBeans = new ArrayList<>();
        this.candleEntries = new ArrayList<>();
        this.barEntries = new ArrayList<>();
        long maxX = 0;
        // The X extent is the sum of getEndTime over all days.
        for (TimeModule data : baseData) {
            formatData(data);
            maxX = maxX + getEndTime(data);
        }

        candleChart.timeAxisStart = 0;
        candleChart.timeAxisEnd = maxX;
        candleChart.pointView.visible = true;
        // 分时图显示左右轴
        candleChart.getAxisLeft().enabled = true;
        candleChart.getAxisRight().enabled = true;

        // Two divider values and one date label per day, filled by commonTimeData as dayLines and
        // xAxis.
        pendingValues = new float[baseData.size() * 2];
        labelArray = new String[baseData.size()];
        tempstart = 0;
        lastXValue = 0;
        fiveDaySize = baseData.size();
        mFiveOpen = 0;
        closePrices = new ArrayList<>();
        int startIndex = 0;
        for (int i = fiveDaySize - 1; i >= 0; i--) {
            TimeModule data = baseData.get(i);
            labelArray[fiveDaySize - 1 - i] = pase5DayDate(baseData.get(i).date);

            //计算起始点
            if (i != (fiveDaySize - 1)) {
                tempstart = lastXValue;
            }

            if (i == (fiveDaySize - 1)) {
                mFiveOpen = MathUtil.parseFloatOrZero(baseData.get(i).sp);
            }

            commonTimeData(entries, valueBeans, data, pendingValues, labelArray, 211, fiveDaySize - 1 - i, startIndex);

            // startIndex walks only the entries this day added, giving them the day's MA5 mode; it
            // is also passed to commonTimeData as the day's first entry.
            for (; startIndex < entries.size(); startIndex++) {
                CandleEntry candleEntry = entries.get(startIndex);
                if (bean.getQuoteType() == QuotesBean.QuoteType.STOCK) {
                    candleEntry.setCacuMA5_Type(getStockCacuMA5Type());
                } else {
                    if (data.totalAmount > 0 && data.totalVol > 0) {
                        candleEntry.setCacuMA5_Type(1);
                    } else {
                        candleEntry.setCacuMA5_Type(0);
                    }
                }
            }
            startIndex = entries.size();
        }

        if (currentType == 105) {

            this.candleEntries = new ArrayList<>();
            this.barEntries = new ArrayList<>();

            this.candleEntries.addAll(entries);
            this.barEntries.addAll(valueBeans);

            // MESSAGE_HAS_DRAW is sent only when the data's id matches the current qid.
            if (TextUtils.equals(qid, id)) {
                handler.sendEmptyMessage(MESSAGE_HAS_DRAW);
            }

        }
    }

    /**
     * Multi-day chart: lays out a copy of the list through commonDayData. When dayType is still
     * shown, it switches to the secondary multi-line renderer, with a legend joining the modules'
     * date strings with a bar, such as a|b|c for three days.
     */
    protected void initMultiTimeData(List<TimeModule> list, int dayType) {
        if (handler == null) {
            return;
        }
        chartType = 203;
        List<TimeModule> timeModules = new ArrayList<>(list);
        commonDayData(timeModules, 203);
        String legend = "";
        for (int i = 0; i < timeModules.size(); i++) {
            if (i == 0) {
                legend = legend + timeModules.get(i).date;
            } else {
                legend = legend + "|" + timeModules.get(i).date;
            }
        }
        timeChartSuccess = true;
        mIsGettingTimeChart = false;
        if (dayType == currentType && candleChart.getCandleData() != null) {
            CandleRenderer2 render = (CandleRenderer2) candleChart.getRenderer();
            render.createSecondaryRenderer(203);
            render.createMainRenderer(-1);
            render.createAuxRenderer(-1);
            ((MultiLineLegendRenderer) render.getSecondaryRenderer()).setLegendText(legend);
            candleChart.getCandleData().getDataSet().barSpace = 0.95f;
            reLayoutFullScreen(candleChart.getCandleData().getDataSet().barSpace);
            candleChart.postInvalidate();
        }
    }

    /**
     * Builds the K chart from candles. It filters them, adds one entry and X value per candle plus
     * emptyRight blank entries after the last, and sets the indicators. It then positions the
     * viewport at the latest candles or, after a load-more, where the user was.
     */
    protected void initData(List<CandleBean> data, boolean need_move_b2show, boolean hasExt, boolean need_show_b2show) {

        //主数据列表先进行格式化
        if (!QuoteUtils.isInWatchList(qid) && bean.getQuoteType() == QuotesBean.QuoteType.NORMAL) {
            // Non-positive candles are removed only for NORMAL quotes outside the watch list.
            formatData(data);
        }
        //配置蜡烛图数据

        candleEntries = new ArrayList<CandleEntry>();

        barEntries = new ArrayList<ChartDataSet>();

        chartType = 202;
        max = 0;
        min = Float.MAX_VALUE;

        for (int i = 0; i < data.size(); i++) {
            CandleBean value = data.get(i);

            if (value.high > max) {
                max = (float) value.high;
            }

            if (value.low < min) {
                min = (float) value.low;
            }
            // adddata's parameters are named open, close, high, low, amount, vol; this call passes
            // high, low, open, close, volume, amount in those positions, and CandleEntry receives
            // them in the same order.
            adddata(value.ts, value.high, value.low, value.open, value.close, value.volume, value.amount);
            // Drawn lines are re-indexed to the bar just added.
            drawLineDataManager.applyIndexOffset(value.ts, barEntries.size() - 1);

            //最后一根蜡烛后面补上空白的蜡烛，时间为0
            if (i == data.size() - 1) {
                // Padding entries copy the last candle's values but carry ts 0, which gives them
                // an empty label.
                for (int j = 0; j < emptyRight; j++) {
                    adddata(0, value.high, value.low, value.open, value.close, value.volume, value.amount);
                }
            }

        }


        // With emptyRight 1, the second-to-last bar is the last real candle.
        if (barEntries.size() > 2) {
            drawLineDataManager.updateLastIndex(barEntries.get(barEntries.size() - 2).time, barEntries.size() - 2);
        }
        if (min == Float.MAX_VALUE) min = 0;

        //创建蜡烛图表对象
        CandleDataSet set = new CandleDataSet(candleEntries);
        //修改蜡烛图样式
        setChartStyle(set);

        // Without hasExt, the viewport's touched state is reset.
        if (!hasExt)
            candleChart.getViewPortHandler().setTouched(false);

        set.setDrawStart(202);
        ((CandleRenderer2) candleChart.getRenderer()).createAuxRenderer(202);
        set.highlightable = false;
        // lineStyle carries emptyRight to the data set.
        set.lineStyle = emptyRight;
        set.setDrawEnd(301);
        set.setHighlightEnabled(true);

        candleChart.kLineMode = true;
        candleChart.kLineEnabled = true;
        CandleData candleData = new CandleData(barEntries, set);
        candleChart.setData(candleData);

        //配置右侧指标
        OnRightIndexChange(curDeputyIndicatorType, true);
        //主图指标更换
        OnLeftIndexChange(mainIndicatorType, true);
        //x y轴的值偏移
        candleChart.getAxisRight().setLabelOffset(8);
        candleChart.getAxisLeft().setLabelOffset(8);
        candleChart.getXAxis().setLabelOffset(8);

        // drawValues follows the showVT flag from the presenter.
        candleChart.getCandleData().getDataSet().drawValues = showVT;
        candleChart.getCandleData().getDataSet().barSpace = 0.73f;

        reLayoutFullScreen(candleChart.getCandleData().getDataSet().barSpace);

        // After a load-more, the old zoom is scaled by new count / originSize and shifted past the
        // prepended candles. Otherwise the view is zoomed by getSpacingScale and shifted to the
        // right end.
        if (need_show_b2show) {
            if (need_move_b2show) {
                if (chartState == null) {
                    return;
                }
                float[] m = new float[9];
                chartMatrix.getValues(m);
                LogUtils.d("QuotesTrade::", "values:\t" + Arrays.toString(m));
                float scale = m[Matrix.MSCALE_X];

                //根据上次缩放比例显示出上次位置数据
                ViewPortHandler viewPortHandler = candleChart.getViewPortHandler();

                // Example: old scale 2, originSize 200, 301 bars and emptyRight 1 give scale 3.01
                // and valueTransX 100/301, about 0.332 of the scaled width, which skips the 100
                // prepended candles.
                scale = scale * barEntries.size() / originSize;
                viewPortHandler.setMaxScaleSpan(ChartPeriodUtils.getTickSpacing(barEntries.size()));
                viewPortHandler.setMaxScaleX(ChartPeriodUtils.getSizeScale(barEntries.size()));

                Matrix touchmatrix = viewPortHandler.getMatrix();
                touchmatrix.setScale(1, 1);
                touchmatrix.postScale(scale, 1);
                float valueTransX = (barEntries.size() - originSize - emptyRight) / (float) barEntries.size();
                touchmatrix.postTranslate(-((chartState.getContentRight() - chartState.getLeftBound()) * scale * valueTransX), 0);
            } else {
                ViewPortHandler viewPortHandler = candleChart.getViewPortHandler();
                viewPortHandler.setMaxScaleSpan(ChartPeriodUtils.getTickSpacing(barEntries.size()));
                viewPortHandler.setMaxScaleX(ChartPeriodUtils.getSizeScale(barEntries.size()));
                Matrix touchmatrix = viewPortHandler.getMatrix();
                float x = ChartPeriodUtils.getSpacingScale(barEntries.size());
                touchmatrix.setScale(1, 1);

                touchmatrix.postScale(x, 1);

                // Translating by width * (x - 1) shows the last 1/x of the content; x 4 shows the
                // last quarter.
                touchmatrix.postTranslate(-((viewPortHandler.getContentRight() - viewPortHandler.getLeftBound()) * (ChartPeriodUtils.getSpacingScale(barEntries.size()) - 1)), 0);

            }
        }

        //刷新k线的点位点
        candleChart.setKlineData(drawLineDataManager.getLineDataList());

        // Drawn lines are applied and saved after the viewport is set; the early return above for
        // a missing snapshot skips them.
        drawLineDataManager.save();

        candleChart.invalidate();
    }

    /**
     * When the first session with points starts before its first point, a copy of that point is
     * inserted at index 0 of the module's first region. The copy takes the session's opening time:
     * firsttime for intraday, baseTime otherwise. The first point's t string is parsed for the
     * comparison, and formateData runs on the copy after t is set.
     */
    protected TimeModule addFullPoint(TimeModule module) {
        //第一个有数据的时间段的起始时间早于其第一个点时，在前面补一个点
        if (module.region.size() == 0) {
            return module;
        } else {
            //第一个元素
            TimeRegionModule firstRegion = null;
            //找到第一个有交易数据的时间模块
            for (int i = 0; i < module.region.size(); i++) {
                TimeRegionModule obj = module.region.get(i);
                if (obj.quotes.size() > 0) {
                    firstRegion = obj;
                    break;
                }
            }
            if (null == firstRegion) {
                return module;
            }
            TimePointModule firstQuote = firstRegion.quotes.get(0);
            if (StringNumberUtil.parseLongClean(firstQuote.t) <= firstRegion.start) {
                return module;
            } else {
                // 新加一个点
                TimePointModule full = new TimePointModule();
                //当前价格
                full.c = firstQuote.c;
                //成交量
                full.v = firstQuote.v;
                full.o = firstQuote.o;
                //最低价
                full.l = firstQuote.l;
                //最高价
                full.h = firstQuote.h;

                full.a = firstQuote.a;
                if (chartType == 201) {
                    full.t = firsttime + "";
                } else {
                    full.t = baseTime + "";
                }
                full.formateData();

                module.region.get(0).quotes.add(0, full);
            }
        }

        return module;
    }

    public int getxvalue(long time) {
        // Whole seconds since firsttime, which commonTimeData sets per session and
        // prepareCalendarData may overwrite. Example: firsttime 09:00:00 and time 09:01:30.9 give
        // 90.
        int ix = (int) ((time - firsttime) / 1000);
        return ix;
    }

    int getXvalueFromRanges(long time) {
        // Empty range arrays fall back to getxvalue. Otherwise the first session whose inclusive
        // bounds hold the time gives offset + seconds into it; a time in a gap or outside gives
        // -1. Example: sessions 09:00–10:15 at offset 0 and 10:30–11:30 at offset 4500; 10:31
        // gives 4560 and 10:20 gives -1.
        if (rangeStarts.length == 0 || rangeEnds.length == 0 || rangeOffsets.length == 0)
            return getxvalue(time);
        for (int i = 0; i < rangeStarts.length; i++) {
            long rStart = rangeStarts[i];
            long rEnd = rangeEnds[i];
            long rOffset = rangeOffsets[i];
            if (time >= rStart && time <= rEnd) {
                return computeXvalue(time, rStart, rOffset);
            }

        }
        return -1;
    }

    /**
     * 计算x值
     *
     * @param time
     * @param rStart
     * @param rOffset
     * @return
     */
    private int computeXvalue(long time, long rStart, long rOffset) {
        // Seconds from the session start, truncated, plus the session's X offset.
        int ix = (int) ((time - rStart) / 1000 + rOffset);
        return ix;
    }

    public int getMutixvalue(long time) {
        return getMutixvalue(time, false);
    }

    public int getMutixvalue(long time, boolean isAbs) {

        // Seconds since baseTime within one day, since the difference is taken modulo 86,400,000
        // ms; with isAbs the modulo is skipped. Example: baseTime 09:00 and a time of 09:05 the
        // next day give 300, or 86700 with isAbs.
        int ix = (int) ((time - baseTime) % (1000 * 60 * 60 * 24) / 1000);
        if (isAbs)
            ix = (int) ((time - baseTime) / 1000);
        return ix;
    }

    /**
     * Applies calendar events to the intraday chart. It recreates the aux renderer and marks the
     * events on it and on the star views. It starts blinking when any event has a negative level
     * and tags entries near each event. needReinit also resets and redraws the calendar views.
     */
    public void initCalendar(final boolean needReinit) {
        final CandleStickChart chart = candleChart;
        try {
            if (currentType != 101) return;
        } catch (Exception e) {
            if (retry > 100) return;//最多重试100次
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retry++;
                    initCalendar(needReinit);
                }
            }, 500);
            return;
        }
        // Without chart data, nothing is marked.
        if (chart.getCandleData() == null) return;


        CandleRenderer2 renderer = (CandleRenderer2) chart.getRenderer();
        renderer.createAuxRenderer(201);



        if (renderer.getAuxRenderer() instanceof CandleLineRenderer2)
            ((CandleLineRenderer2) renderer.getAuxRenderer()).setHideSubLine(isCH);
        ArrayList<CalendarLight> calendar = prepareCalendarData();
        if (null != calendar) {
            // A negative level comes from prepareCalendarData for an event with a flagged item,
            // and turns on blinking.
            boolean hasYellow = false;
            for (int i = 0; i < calendar.size(); i++) {
                if (calendar.get(i).level < 0) {
                    hasYellow = true;
                }
            }
            ((CandleLineRenderer2) renderer.getAuxRenderer()).setMarkers(calendar);
            chart.starViews.setCalendarLights(calendar);
            if (hasYellow) {
                chart.blinkStarViews.setCalendarLights(calendar);
                chart.startBlink();
            }
            if (needReinit) {
                chart.resetCalendarViews();
                chart.invalidate();
                chart.starViews.setVisibility(View.VISIBLE);
                chart.starViews.invalidate();
            }
        }
        initCalendarIndex(calendar, chart);
    }

    /**
     * 生成CalendarLight对象
     */
    public ArrayList<CalendarLight> prepareCalendarData() {
        // Turns calendar events into markers. An event outside every session is skipped; one
        // inside gets X = session offset + seconds into the session. The match sets firsttime to
        // that session's start, and the last match stays after the loop. An event's level is its
        // highest item level, negated when any item's bulingbuling is "1": levels 1, 3 and 2 with
        // a flagged item give -3.
        if (null == calendarData || calendarData.size() == 0) return null;
        ArrayList<CalendarLight> calendars = new ArrayList<>();
        long ix = 0;
        for (int i = 0; i < calendarData.size(); i++) {
            CalendarEventModel obj = calendarData.get(i);
            CalendarLight light = new CalendarLight();
            long time = AppUtils.parseLongSafe(obj.time);
            //检查这条数据的x值是否在当前画布中
            boolean ok = false;
            if (null != rangeStarts) {
                for (int j = 0; j < rangeStarts.length; j++) {
                    if (time >= rangeStarts[j] && time <= rangeEnds[j]) {
                        ok = true;
                        ix = rangeOffsets[j];
                        firsttime = rangeStarts[j];
                        break;
                    }
                }
            }

            if (ok) {
                light.xValue = getxvalue(time) + ix;
                Collections.sort(obj.list);
                int max = 0;
                boolean bulingbuling = false;
                for (int j = 0; j < obj.list.size(); j++) {
                    CalendarEventItemModel sub = obj.list.get(j);
                    int level = MathUtil.parseIntOrZero(sub.level);
                    if (level > max) max = level;
                    if ("1".equals(sub.bulingbuling)) {
                        bulingbuling = true;
                    }
                    CalendarEntry item = new CalendarEntry();
                    // Titles are split into at most two lines that fit the calendar width at 11dp
                    // text.
                    item.titleLines = getStrs(sub.country + " " + sub.month + sub.event, 11);
                    item.result = sub.result;
                    item.forecast = sub.forecast;
                    item.lastValue = sub.lastValue;
                    item.dataType = sub.dataType;
                    Date date = new Date(AppUtils.parseLongSafe(sub.timestamp));
                    item.time = AppUtils.formatDate(date, "HH:mm:ss");

                    item.level = MathUtil.parseIntOrZero(sub.level);
                    item.influenceDesc = sub.influenceDesc;
                    light.items.add(item);
                }
                light.level = max;
                if (bulingbuling)
                    light.level = -max;
                calendars.add(light);
            }
        }
        return calendars;
    }

    /**
     * For each marker, finds the nearest X index and writes the marker's list position into
     * precision on the entries from three before it to one after it. Markers at the first or last
     * index are skipped.
     */
    public void initCalendarIndex(ArrayList<CalendarLight> calendars, CandleStickChart chart) {
        if (null == calendars || calendars.size() == 0 || chart.getCandleData() == null) return;
        for (int i = 0; i < calendars.size(); i++) {
            long x = calendars.get(i).xValue;
            int index = getXindexByXvalue(chart.getCandleData().getXVals(), x);
            if (index == chart.getCandleData().getXVals().size() - 1) continue;
            if (index <= 0) continue;
            for (int z = 0; z < 5; z++) {
                int ix = index + z - 3;

                if (ix < 0) continue;

                if (ix >= chart.getCandleData().getDataSet().getEntries().size())
                    continue;

                ((AveragePriceIndicator) chart.getCandleData().getDataSet().getEntries().get(ix).getMainEntry()).precision = i;

            }
        }
    }

    /**
     * 二分查找给定x值对应的下标，找不到时返回x值最接近的下标
     *
     * @param list
     * @param key
     * @return
     */
    public int getXindexByXvalue(List<ChartDataSet> list, long key) {
        // Needs a non-empty list sorted by position. An exact match returns the first of equal
        // positions; otherwise the closer neighbour of the last probe is returned. Example:
        // positions 0, 10, 20 and key 14 probe 10, then 20; 20 is 6 away and 10 is 4, so index 1
        // is returned.
        int size = list.size();
        int low = 0;
        int high = size - 1;
        boolean isLess = false;
        int mostLike = -1;
        while (low <= high) {
            int mid = (high + low) / 2;
            if (key == list.get(mid).position) {
                int i = mid;
                for (; i > 0 && list.get(i - 1).position == key; i--)
                    ;
                return i;
            } else if (key > list.get(mid).position) {

                isLess = true;
                low = mid + 1;

            } else {
                isLess = false;
                high = mid - 1;

            }
            mostLike = mid;
        }
        float far = list.get(mostLike).position;
        // Key above the last probe: the next position wins only if strictly closer.
        if (isLess) {
            if (mostLike < list.size() - 1) {
                float fc = key - far;

                float nxt = list.get(mostLike + 1).position;
                float nc = nxt - key;
                if (nc < fc) {
                    return mostLike + 1;
                } else {
                    return mostLike;
                }
            } else {
                return mostLike;
            }
        }
        // Key below the last probe: the probe wins ties against the previous position.
        if (mostLike > 0) {
            float fc = far - key;

            float nxt = list.get(mostLike - 1).position;
            float nc = key - nxt;
            if (fc <= nc) {
                return mostLike;
            } else {
                return mostLike - 1;
            }
        } else {
            return mostLike;
        }
    }

    public void reLayoutFullScreen(float barWidth) {
        // Passes the bar spacing to chartExtraView with the current type.
        chartExtraView.onChartScaled(currentType, barWidth);
    }

    public boolean isKType() {
        // 101, 102, 103 and 105 are time charts; every other type counts as K.
        int type = currentType;
        switch (type) {
            case 101:
            case 102:
            case 103:
            case 105:
                return false;
            default:
                return true;
        }
    }

    /**
     * Splits src into one or two lines that fit getCalendarWidth minus 3dp, and also stores that
     * width in barSpaceX. The first line is cut one character before the first prefix (from 5
     * characters) that reaches the width. A second line that still does not fit is cut two
     * characters earlier and ends with "...". Any exception, such as src ending before the width
     * is reached, returns src as a single line.
     */
    public String[] getStrs(String src, int size) {
        try {
            String[] strs = new String[2];
            String first = "";
            String second = "";
            Paint paint = new Paint();
            paint.setTextSize(DensityUtils.dip2px(QuotesBaseActivity.this, (float) size));
            candleChart.getCandleData().getDataSet().barSpaceX = getCalendarWidth();
            int real = (int) (candleChart.getCandleData().getDataSet().barSpaceX - DensityUtils.dip2px(QuotesBaseActivity.this, 3.0f));

            if (paint.measureText(src) < real) {
                strs = new String[1];
                strs[0] = src;
                return strs;
            }
            // 第一行截取的长度，找不到超宽位置时为0
            int split = 0;
            for (int i = 5; i < 100; i++) {
                first = src.substring(0, i);
                float width = paint.measureText(first);
                if (width >= real) {
                    split = i - 1;
                    first = src.substring(0, split);
                    break;
                }
            }

            String rest = src.substring(split);
            float width = paint.measureText(rest);
            if (width < real) {
                strs[0] = first;
                strs[1] = rest;
                return strs;
            }
            for (int i = 5; i < 100; i++) {
                second = rest.substring(0, i);
                float width2 = paint.measureText(second);
                if (width2 >= real) {
                    second = rest.substring(0, i - 2);
                    break;
                }
            }
            strs[0] = first;
            strs[1] = second + "...";
            return strs;
        } catch (Exception e) {

        }

        String[] strs = new String[1];
        strs[0] = src;
        return strs;
    }

    protected void OnRightIndexChange(int index) {
        OnRightIndexChange(index, false);
    }

    // 副图窗口显示指标更改
    protected void OnRightIndexChange(int index, boolean isFirst) {
        // Deputy indicator: index 0 hides the right axis labels. Values are computed from
        // candleBeans, set on every entry and handed to the main renderer, which this deputy path
        // creates. isFirst skips the notify and redraw for callers that redraw themselves. Any
        // failure, such as missing chart data, is only logged.
        candleChart.setmAutoScaleLastLowestVisibleXIndex(null);
        YAxis au = candleChart.getAxisRight();
        if (index == 0) {
            au.setHideLabels(true);
        } else {
            au.setHideLabels(false);
        }
        HashMap<String, List<Double>> parms = indicatorManager.calculateIndicator(index, candleBeans);

        try {
            List<CandleEntry> data = candleChart.getCandleData().getDataSet().getEntries();
            for (CandleEntry candleEntry : data) {
                candleEntry.setType(index, data);
                candleEntry.culcIndexWidthDigits(parms, false);
            }

            CandleRenderer2 renderer = (CandleRenderer2) candleChart.getRenderer();
            renderer.createMainRenderer(index);
            renderer.getMainRenderer().setSeriesValues(parms);

            applyIndicatorColors2(index);
            if (!isFirst) {
                candleChart.getCandleData().notifyDataChanged();
                candleChart.postInvalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // K图窗口显示指标更改
    protected void OnLeftIndexChange(int index) {
        OnLeftIndexChange(index, false);
    }

    // K图窗口显示指标更改
    protected void OnLeftIndexChange(int index, boolean isFirst) {

        // Main indicator: 99 is skipped for showType 3 and 4, and 100 also requests the day data
        // that arrives in kChartDaySuccess. Every entry gets the left type, and the secondary
        // renderer is created for it.
        if ((this.bean.showType == 3 || this.bean.showType == 4) && index == 99) {
            return;
        }

        candleChart.setmAutoScaleLastLowestVisibleXIndex(null);
        if (index == 100) {
            dataManager.loadKChartDay(bean.getQuoteType(), qid, bean.code, configIndex, indicatorManager.getIndicatorIndex(currentType));
        }

        candleChart.setKIndicatorDate(null);
        try {
            List<CandleEntry> data = candleChart.getCandleData().getDataSet().getEntries();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setLeftType(index, data);
            }

            CandleRenderer2 renderer = (CandleRenderer2) candleChart.getRenderer();
            renderer.createSecondaryRenderer(index);

            applyIndicatorColors(index);

            if (!isFirst) {
                candleChart.getCandleData().notifyDataChanged();
                candleChart.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearExtraData() {
        // Clears the moving-average cross peak markers and their texts on every entry, and removes
        // pending 7000 messages from the handler.
        if (null == candleChart.getCandleData()) return;
        if (null == candleChart.getCandleData().getDataSet()) return;
        candleChart.setKIndicatorDate(null);

        handler.removeMessages(7000);
        List<CandleEntry> data = candleChart.getCandleData().getDataSet().getEntries();

        for (int i = 0; i < data.size(); i++) {
            CandleEntry e = data.get(i);
            if (e.getLeftEntry() instanceof MovingAverageCrossData) {
                MovingAverageCrossData mac = (MovingAverageCrossData) e.getLeftEntry();
                mac.peakLow = -100000;
                mac.peakHigh = -100000;
                mac.highPriceText = "";
                mac.lowPriceText = "";
                mac.lowDescText = "";
                mac.lowTimeText = "";
                mac.highDescText = "";
                mac.highTimeText = "";
            }
        }
    }

    // 改变指标线的颜色
    private void applyIndicatorColors(int index) {
        // 设置默认颜色
        candleChart.getCandleData().getDataSet().setBaseLineColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        // Sets band colours for main indicators 102, 103 and 104 after resetting the base line
        // colour; other indexes keep only the base colour.
        switch (index) {
            case 102:
                //BOLL指标轨道线颜色
                candleChart.getCandleData().getDataSet().setUpperLineColor(getResources().getColor(R.color.qo_indi_boll_up));
                candleChart.getCandleData().getDataSet().setMiddleLineColor(getResources().getColor(R.color.qo_indi_boll_mid));
                candleChart.getCandleData().getDataSet().setLowerLineColor(getResources().getColor(R.color.qo_indi_boll_low));
                break;
            case 103:
                candleChart.getCandleData().getDataSet().setMiddleLineColor(getResources().getColor(R.color.setting_quota_ma5));
                candleChart.getCandleData().getDataSet().setUpperLineColor(getResources().getColor(R.color.setting_quota_dif));
                candleChart.getCandleData().getDataSet().setLowerLineColor(getResources().getColor(R.color.setting_quota_ma20));
                candleChart.getCandleData().getDataSet().setSecondUpperLineColor(getResources().getColor(R.color.qo_indi_boll_up));
                candleChart.getCandleData().getDataSet().setSecondMiddleLineColor(getResources().getColor(R.color.qo_indi_boll_mid));
                candleChart.getCandleData().getDataSet().setSecondLowerLineColor(getResources().getColor(R.color.qo_indi_boll_low));
                break;

            case 104:
                candleChart.getCandleData().getDataSet().setLowerLineColor(getResources().getColor(R.color.qo_indi_evn_down));
                candleChart.getCandleData().getDataSet().setUpperLineColor(getResources().getColor(R.color.qo_indi_evn_up));

                break;

        }
    }

    /**
     * Sets the deputy indicator line colours; types 3 and 9 to 12 share the two RSI colours.
     */
    private void applyIndicatorColors2(int type) {
        candleChart.getCandleData().getIndicatorSet().setTextColor(
                cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text));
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

    protected void adddata(long ts, double open, double close, double high, double low,
                           double amount, double vol) {
        // Padding candles (ts 0) get an empty label, and types 6 to 8 print dates only. X is the
        // entry count before the add, so bars and entries share indexes.
        if (ts == 0) {
            barEntries.add(new ChartDataSet("", this.candleEntries.size(), ts));
        } else {
            barEntries.add(new ChartDataSet(longToStr_k(ts, isShortPeriodType()),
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
        if (barEntries.size() > 0 && x < barEntries.get(barEntries.size() - 1).position) {
            return;
        }
        // Entries carry the one-hand weight emptyFlag.
        barEntries.add(new ChartDataSet(label, x, timeInMillis));
        candleEntries.add(
                new CandleEntry(
                        candleEntries.size(),
                        (float) open, (float) close, (float) high, (float) low, (float) amount,
                        emptyFlag, vol, chartType)
        );
    }

    /**
     * Unlike addTimedata, there is no ordering check; each entry records its day's first entry
     * index.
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

    protected void getKLineConfig() {
        // The flag drops before the request, so ticks use plain period arithmetic until the reply
        // arrives.
        this.isGetConfigSucess = false;
        this.dataManager.loadKLineConfig(bean.getQuoteType(), this.qid);
    }

    /**
     * Turns a tick into a pending K update. The tick is checked with
     * ChartPeriodUtils.isInvalidQuote and, once the config is loaded, must fall in a configured
     * session of its weekday. There must be a last real candle, and the tick must be no more than
     * five minutes older than the device clock. For example, a tick stamped 10:04 arriving at
     * 10:10 is dropped.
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
        // currentCursorState is reused; dispatchQuoteState copies what it needs into pendingState.
        if (currentCursorState == null) {
            currentCursorState = new ChartPoint();
        }
        currentCursorState.flag = drawState;
        currentCursorState.price = price;
        currentCursorState.endTime = ts;
        currentCursorState.time = ts;
        currentCursorState.count = pos;
        dispatchQuoteState(currentCursorState);
    }

    /**
     * Maps the tick to its candle start and asks the type's comparator whether to refresh or
     * append. On append, week candles snap to the last candle plus seven days, and month candles
     * to the start of the month's last day. It then calls refreshKChart.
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
        // count is the day offset from findDayOffset, used by the day, week and month suppliers.
        pendingState.endTime = shiftTimeByType(currentType, chartPoint.time, chartPoint.count);
        CompareResult compareResult = resolveRefreshType(pendingState.endTime, chartPoint.time);
        // 0: ignore, 1: refresh the last candle, 2: append a new candle
        if (compareResult == null || compareResult.code == 0) {
            return;
        } else {
            pendingState.flag2 = compareResult.code == 2;
            if (pendingState.flag2) {
                if (currentType == 7) {
                    // Example: a week append places the new candle 604,800,000 ms after the last
                    // one.
                    pendingState.endTime = getLastCandleTime() + 7 * 24 * 3600 * 1000;
                } else if (currentType == 8) {
                    long monthEnd = getMonthEnd(pendingState.endTime);
                    // A month end that cannot be computed drops the tick.
                    if (monthEnd == -1) {
                        return;
                    }
                    pendingState.endTime = monthEnd;
                }
            }
            msg.obj = pendingState;
            refreshKChart(pendingState.price, pendingState.flag,
                    pendingState.endTime, pendingState.flag2);
        }
    }

    @Override
    public void timeChartSuccess(ArrayList<TimeModule> e, int type, String qid1) {
        // Only replies for the shown type and contract are used; the data is parsed later through
        // MESSAGE_TIMECHART on the handler.
        if (currentType != type || !TextUtils.equals(qid1, qid)) {
            return;
        }
        QuotesBaseActivity.this.showChart();
        Message msg = handler.obtainMessage();
        msg.obj = e;
        msg.arg1 = type;
        msg.what = MESSAGE_TIMECHART;
        handler.sendMessage(msg);
    }

    @Override
    public void showVT(boolean showVT) {
        this.showVT = showVT;
    }

    @Override
    public void chartError(int type) {
        // The chart is cleared only when the failure is for the shown type; the flags reset either
        // way.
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

        // Posts MESSAGE_SIMULATE (1727) with the default error text; the handler then lays out an
        // empty five-day chart.
        Message msg = handler.obtainMessage(
                1727,
                AppUtils.defaultErrorText()
        );

        msg.sendToTarget();
        mIsGettingTimeChart = false;
    }
    private List<KDataBeanModule.TimeBean> tempTimeBeans = new ArrayList<>();

    /**
     * Returns the shared tempTimeBeans, cleared and refilled with the config's sessions for a
     * Calendar weekday. The previous result is replaced on each call, so a caller that needs it
     * later must copy it first. An unknown weekday or a missing config gives an empty list.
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
     * Returns the addOrSubtractDay of the first session whose span, from its start at second 0 to
     * its end at second 59 on the tick's calendar day, contains ts. Returns NO_DAY_INDEX when none
     * does, when ts is not positive, or when the list is empty.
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

    private long buildTimeOfDay(long original, String time, boolean isStart) {
        // Combines the date of original with the HH:mm time. Starts get second 00 and ends second
        // 59, so an end of 15:00 includes 15:00:59. A result that cannot be parsed is 0.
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
        // Minute periods become DelayedTimeSource with the period in minutes, type 1 aligns
        // directly to the period, and any other type gives -1.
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

        return -1;
    }
    private ChartPoint currentCursorState;

    /**
     * Time of the last real candle, skipping the emptyRight blanks, or -1 when it cannot be found.
     * Both index checks need values above 0: with emptyRight 1 that means at least four X entries,
     * and with 101 entries it returns entry 99.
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

    /**
     * Steps whole periods from the last candle: last 10:00, a 5-minute period and a tick at 10:12
     * give 10:10. Division truncates toward zero, so a tick at 09:57 gives 10:00.
     */
    private long alignToPeriod(long original) {
        long last = getLastCandleTime();

        return last + (original - last) / getPeriodMillis() * getPeriodMillis();
    }

    /**
     * Comparator per type: minute periods 2 to 5 and 9 to 14, type 1, day 6, week 7, month 8.
     * Other types give null, which dispatchQuoteState treats like 0.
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

    /**
     * Returns the one shared formatter with its pattern switched to format; each caller must
     * finish with it before the next getDateFormat call. It is created with Locale.US.
     */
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
     * Start of the interval-minute candle that holds baseTime, counting trading time across the
     * day's sessions from collectTimeBeans. processTime is the trading time of the earlier
     * sessions, each counted with one extra minute. In the session that holds baseTime, the first
     * boundary is its start plus what the running candle still needed. A tick before that boundary
     * belongs to the candle begun earlier, mTimeInMillis.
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
                // Example: 60 minutes, sessions 09:00–10:15 and 10:30–11:30. After the first
                // session, processTime is 76 min, mod is 16 and target is 11:14. A tick at 10:40
                // returns the earlier boundary, 10:15 - 15 min = 10:00; a tick at 11:20 returns
                // 11:14. In the first session, 09:30 gives 09:00.
                long mod = processTime % intervalMillis;
                long target = startTime + (mod > 0 ? intervalMillis - mod : mod);

                if (baseTime < target) {
                    return mTimeInMillis;
                }

                int offset = (int) ((baseTime - target) / intervalMillis);

                return target + offset * intervalMillis;

            }

            processTime = processTime + (endTime - startTime + 1 * 60 * 1000);
            if (processTime >= intervalMillis) {
                long mod2 = (processTime - (1 * 60 * 1000)) % intervalMillis;
                mTimeInMillis = endTime - mod2;

            }
            i++;
        }
        // When no session holds baseTime, the last recorded boundary or the first session's start
        // is returned; with no sessions the result is 0.
        return mTimeInMillis;
    }

    /**
     * Builds the ordered sessions of the trading day that includes originTime. Today's config
     * sessions are split by day offset and stamped with today's date. For the session holding
     * originTime, a negative offset also prepends sessions of the day it points to, offset 0 uses
     * today's same-day sessions, and a positive offset uses today's next-day list. With no
     * earlier-day session, it steps back a day at a time, prepending next-day sessions, until a
     * day with same-day sessions.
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

        List<KDataBeanModule.TimeBean> beans = new ArrayList<>();
        List<KDataBeanModule.TimeBean> resultTimeBeans = getTimeBeans(day);

        // beans is a copy because the getTimeBeans calls in the loop below clear and refill the
        // shared list.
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
            // day is written onto the config's own TimeBean objects, so they carry whichever date
            // was stamped on them last.
            bean.day = date;
        }

        for (KDataBeanModule.TimeBean bean : beans) {
            if (DateUtils.isBetween(originTime, buildTimeOfDay(originTime,bean.startTime,true),buildTimeOfDay(originTime,bean.endTime,false))){
                if (bean.addOrSubtractDay < 0) {
                    fourthTimeBeans.addAll(firstTimeBeans);
                    // originTime1 is originTime moved by the session's day offset, which is
                    // negative here.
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

    /**
     * Reuses cachedDate; callers format the result before the next getDate call.
     */
    private Date getDate(long time) {
        Date date = cachedDate;
        if (date == null) {
            cachedDate = new Date(time);
        } else {
            date.setTime(time);
        }

        return cachedDate;
    }

    private int getYearOf(long time) {
        return DateUtils.getCalendarField(time, Calendar.YEAR);
    }

    private int getMonthOf(long time) {
        return DateUtils.getCalendarField(time, Calendar.MONTH);
    }

    /**
     * Type 1 candles always use the period alignment from the last candle, with or without config.
     */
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
     * Compares a time with the last real candle. One period or more later appends, less than a
     * period refreshes, and earlier is ignored. Example: a one-minute period with the last candle
     * at 10:00:00; 10:00:45 refreshes and 10:01:00 appends.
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

    /**
     * Day, week and month candles. With config, the tick time moves by dayOffset whole days and
     * keeps its time of day, and the comparators then judge by date, week or month. Without config
     * it aligns by period.
     */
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
                return baseTime + dayOffset * 3600 * 24 * 1000L;
            } else {
                return alignToPeriod(baseTime);
            }
        }
    }

    /**
     * Before the config loads, every offset counts as valid.
     */
    private boolean isValidDayIndex(int dateValue) {
        return !isGetConfigSucess || dateValue != NO_DAY_INDEX;
    }

    /**
     * Midnight at the start of the last day of the month that holds time, in the default time
     * zone; -1 when parsing fails.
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
        // Opens the login page through AccountUtilsKt.
        AccountUtilsKt.openPage(this, "", -1);
    }
    /**
     * Handler message codes; fiveDayEmpty posts 1727 directly, which is MESSAGE_SIMULATE.
     */
    private final static int MESSAGE_DATA = 1722;
    private static final int MESSAGE_IDS = 1723;
    private final static int MESSAGE_SIMULATE = 1727;
    private final static int MESSAGE_HAS_DRAW = 1733;
    private static final int MESSAGE_TIMECHART = 3452;
    private static final int MSG_INDICATOR = 7011;
    ConstraintLayout constraintLayout;

    /**
     * Requires, in order, an access token, a verified phone, and a nickname that differs from the
     * user name. The first failing check shows its prompt and returns false.
     */
    protected  boolean checkSuccess(){
        if (TextUtils.isEmpty(UserData.getInstance(this).getUserBean().accessToken)) {
            checkLogin();
            return false;
        }
        if(!UserData.getInstance(getApplicationContext()).getUserBean().phoneValide){
            checkBlindPhone("绑定手机号","您还未绑定手机号，为了您的账户和交易安全，请先绑定手机号后再进行操作！");
            return false;
        }
        if (TextUtils.equals(UserData.getInstance(getApplicationContext()).getUserBean().nick,UserData.getInstance(getApplicationContext()).getUserBean().user)){
            checkNickName("修改昵称","您还未修改昵称，请修改后在进行操作，谢谢！");
            return false;
        }
        return true;
    }

    /**
     * The same checks without the nickname rule.
     */
    protected  boolean checkWithOutNick(){
        if (TextUtils.isEmpty(UserData.getInstance(this).getUserBean().accessToken)) {
            checkLogin();
            return false;
        }
        if(!UserData.getInstance(getApplicationContext()).getUserBean().phoneValide){
            checkBlindPhone("绑定手机号","您还未绑定手机号，为了您的账户和交易安全，请先绑定手机号后再进行操作！");
            return false;
        }
        return true;
    }

    /**
     * Called at the start of refreshDetail for every update of the current contract.
     */
    protected abstract void QuotesDetailSuccess(QuotesBean bean);

    protected  void checkBlindPhone(String title,String message){
        // The string resource is the dialog title, and the title argument goes where checkNickName
        // passes its confirm text. Confirming opens the login class when LoginService provides
        // one.
        alertDialog = DialogFactory.create2(this).showTitledConfirmDialog(getResources().getString(R.string.tr_bind_phone_title), message, title, getResources().getString(R.string.tr_bind_phone_btnno), new DialogFactory.OnDialogButtonClickListener() {
            @Override
            public void onButtonClick(View v, AlertDialog dialog) {
                alertDialog.dismiss();
                Class loginClass = LoginService.getLoginClass();
                if(loginClass != null) {
                    Intent intent = new Intent(QuotesBaseActivity.this, loginClass);
                    startActivity(intent);
                }
            }
        },null);
    }

    protected  void checkNickName(String title,String message){
        // Confirming dispatches route 922746887 through MessageRouter.
        alertDialog = DialogFactory.create2(this).showTitledConfirmDialog( title, message, "前往修改","残忍拒绝", new DialogFactory.OnDialogButtonClickListener() {
            @Override
            public void onButtonClick(View v, AlertDialog dialog) {
                alertDialog.dismiss();
                MessageRouter.getInstance().dispatch(922746887,QuotesBaseActivity.this);
            }
        },null);
    }

    @Override
    public void tradeStateChange(int tradeState,boolean isTrading) {
        // When intraday trading stops, the day's time chart is reloaded; bean must be set by then.
        if(dataManager != null) {
            if(currentType == 101 && !isTrading) {
                dataManager.loadTimeChartDays(bean.getQuoteType(),currentType,qid);
            }
        }
    }

    //得到指标名称列表
    protected String[] getIndicatorNameArray(List<IndicatorCacheBean> beans) {
        // Names of the indicators that are not closed, in list order.
        List<String> list = new ArrayList<>();

        for (IndicatorCacheBean bean : beans) {
            if(bean.isClosed)
                continue;

            String name = IndicatorIdMapper.toIndicatorName(bean.type);

            list.add(name);
        }

        String[] stringArray = list.toArray(new String[list.size()]);

        return stringArray;
    }

    protected int getIndicatorIndex(String[] nameArray, int type) {
        // Position of the type's name in nameArray, or -1.
        String name = IndicatorIdMapper.toIndicatorName(type);
        for (int i = 0; i < nameArray.length; i++) {
            if (TextUtils.equals(nameArray[i], name)) {
                return i;
            }
        }
        return -1;
    }

    public HashMap<String, List<Double>> dealAddingIndicatorData(int indicator) {
        // For DMA (9), TRIX (10), PSY (11) and MTM (12), only the tail of candles needed for the
        // latest value is recomputed. Other types return null, which makes updateIndicatorData
        // return. Example: DMA settings S 10, L 50, M 10 use max(10, 50) + 10 = 60 candles; fewer
        // held candles are used whole.
        int count = 0;
        switch (indicator) {
            case 9://DMA: //平行线差指标
                count = Math.max(ChartDefaults.marginTop, ChartDefaults.maxTickCount) + ChartDefaults.marginRight;
                break;
            case 10://TRIX: //三重指数平滑平均线
                count = Math.max(ChartDefaults.labelTextSize * 6, ChartDefaults.axisPadding);
                break;
            case 11://PSY: //心理线
                count = ChartDefaults.gridTextSize + ChartDefaults.tickLength + 1;
                break;
            case 12://MTM: //动量指标
                count = ChartDefaults.legendTextSize + ChartDefaults.tickSpacing;
                break;
            default:
                return null;
        }
        HashMap<String, List<Double>> newData = null;
        if(count >= candleBeans.size()) {
            newData = indicatorManager.calculateIndicator(indicator, candleBeans);
        } else {
            newData = indicatorManager.calculateIndicator(indicator, candleBeans.subList(candleBeans.size() - count, candleBeans.size()));
        }
        return newData;
    }

    /**
     * Copies the newest value of each series from newIndicatorData into the held series. isLast
     * appends it for a new candle; otherwise it replaces the last value. The held lists are edited
     * in place, and a missing or empty series on either side skips the update.
     */
    public void updateIndicatorData(int indicator, HashMap<String, List<Double>> oldIndicatorData, HashMap<String, List<Double>> newIndicatorData, boolean isLast) {
        if(oldIndicatorData==null || newIndicatorData == null || oldIndicatorData.size()==0 || newIndicatorData.size()==0) {
            return;
        }
        switch (indicator) {
            case 9://DMA: //平行线差指标    DDD -> DDD   AMA -> AMA
                List<Double> ddd1 = oldIndicatorData.get("DDD");
                List<Double> ama1 = oldIndicatorData.get("AMA");
                List<Double> ddd2 = newIndicatorData.get("DDD");
                List<Double> ama2 = newIndicatorData.get("AMA");
                if (ddd1 == null || ama1 == null || ddd2 == null || ama2 == null || ddd1.size()==0 ||
                        ama1.size()==0 || ddd2.size()==0 || ama2.size()==0) return;
                if (isLast) {
                    ddd1.add(ddd2.get(ddd2.size() - 1));
                    ama1.add(ama2.get(ama2.size() - 1));
                } else {
                    ddd1.set(ddd1.size() - 1, ddd2.get(ddd2.size() - 1));
                    ama1.set(ama1.size() - 1, ama2.get(ama2.size() - 1));
                }
                break;
            case 10://TRIX: //三重指数平滑平均线    TRIX -> TRIX   TRMA -> TRMA
                List<Double> trix1 = oldIndicatorData.get("TRIX");
                List<Double> trima1 = oldIndicatorData.get("TRMA");
                List<Double> trix2 = newIndicatorData.get("TRIX");
                List<Double> trima2 = newIndicatorData.get("TRMA");
                if (trix1 == null || trima1 == null || trix2 == null || trima2 == null || trix1.size()==0 ||
                        trima1.size()==0 || trix2.size()==0 || trima2.size()==0) return;
                if (isLast) {
                    trix1.add(trix2.get(trix2.size() - 1));
                    trima1.add(trima2.get(trima2.size() - 1));
                } else {
                    trix1.set(trix1.size() - 1, trix2.get(trix2.size() - 1));
                    trima1.set(trima1.size() - 1, trima2.get(trima2.size() - 1));
                }
                break;
            case 11://PSY: //心理线   PSY -> PSY   PSYMA -> PSYMA
                List<Double> psy1 = oldIndicatorData.get("PSY");
                List<Double> psyma1 = oldIndicatorData.get("PSYMA");
                List<Double> psy2 = newIndicatorData.get("PSY");
                List<Double> psyma2 = newIndicatorData.get("PSYMA");
                if (psy1 == null || psyma1 == null || psy2 == null || psyma2 == null || psy1.size()==0 ||
                        psyma1.size()==0 || psy2.size()==0 || psyma2.size()==0) return;
                if (isLast) {
                    psy1.add(psy2.get(psy2.size() - 1));
                    psyma1.add(psyma2.get(psyma2.size() - 1));
                } else {
                    psy1.set(psy1.size() - 1, psy2.get(psy2.size() - 1));
                    psyma1.set(psyma1.size() - 1, psyma2.get(psyma2.size() - 1));
                }
                break;
            case 12://MTM: //动量指标   MTM -> MTM   MTMMA -> MTMMA
                List<Double> mtm1 = oldIndicatorData.get("MTM");
                List<Double> mtmma1 = oldIndicatorData.get("MTMMA");
                List<Double> mtm2 = newIndicatorData.get("MTM");
                List<Double> mtmma2 = newIndicatorData.get("MTMMA");
                if (mtm1 == null || mtmma1 == null || mtm2 == null || mtmma2 == null || mtm1.size()==0 ||
                        mtmma1.size()==0 || mtm2.size()==0 || mtmma2.size()==0) return;
                if (isLast) {
                    mtm1.add(mtm2.get(mtm2.size() - 1));
                    mtmma1.add(mtmma2.get(mtmma2.size() - 1));
                } else {
                    mtm1.set(mtm1.size() - 1, mtm2.get(mtm2.size() - 1));
                    mtmma1.set(mtmma1.size() - 1, mtmma2.get(mtmma2.size() - 1));
                }
                break;
        }
    }

    private void doNothing() {}

    /**
     * TCP callback holding the activity through a WeakReference. Null quotes and quotes for
     * another contract are dropped. While the chart scrolls, the quote is parked in
     * mCacheQuotesBean; otherwise it is posted as MESSAGE_DATA, so refreshDetail runs on the
     * handler's thread.
     */
    public static class TcpQuoteReceiver implements QuotesCallback<QuotesBean> {
        WeakReference<QuotesBaseActivity> activityRef;

        TcpQuoteReceiver(QuotesBaseActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onDataReceived(ArrayList<String> ids, QuotesBean tcpQuote) {
            QuotesBaseActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                //tcp数据为空 直接返回
                if (tcpQuote == null) {
                    return;
                }
                //tcp和上层传的id 不一致 直接返回
                if (!TextUtils.equals(tcpQuote.getId(), activity.qid)) {
                    return;
                }
                //如果正在滑动
                if (activity.mIsScrolling) {
                    LogUtils.debug("scroll-quote::", "need to cache!" + tcpQuote.getSell());
                    activity.mCacheQuotesBean = tcpQuote;
                } else {
                    LogUtils.debug("tcpReceiver", AppUtils.formatTime(tcpQuote.updatetime, "HH:mm:ss"));
                    activity.handler.obtainMessage(MESSAGE_DATA, tcpQuote).sendToTarget();
                }
            }
        }

        @Override
        public void onIdsChanged(ArrayList<String> addIds) {
            QuotesBaseActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.handler.obtainMessage(MESSAGE_IDS).sendToTarget();
            }
        }
    }

    /**
     * Runs the activity's messages on the thread that created it in onCreate, and drops them once
     * the activity is gone or finishing.
     */
    static class ActivityHandler extends Handler {

        WeakReference<QuotesBaseActivity> activityRef;

        ActivityHandler(QuotesBaseActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final QuotesBaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // TCP quote: its values are copied into bean, marked as coming from TCP and
                // applied through refreshDetail; an exception is only logged.
                case MESSAGE_DATA:
                    LogUtils.debug("scroll-quote::", "refresh quote bean");
                    if (activity.bean != null) {
                        activity.bean.cloneTcpBean((QuotesBean) msg.obj);
                    }
                    try {
                        if (activity.bean != null) {
                            //设置是 tcp 报价进入的
                            activity.isUpdateQuoteFromTcp = true;
                            activity.refreshDetail(activity.bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_IDS:
                    if (!AppUtils.isAllowedToProceed(activity.getApplicationContext())) {
                        return;
                    }
                    if (activity.isTcp) {
                        long interval = System.currentTimeMillis() - activity.enterTime;
                        if (interval < 5000) {

                        } else if (interval == 5000) {

                        } else {

                        }
                    }
                    break;
                // Empty five-day reply: lays out an empty five-day chart and clears the view, only
                // if five-day is still shown.
                case MESSAGE_SIMULATE:
                    if (activity.currentType == 105) {
                        activity.isRespond = true;
                        activity.showChart();
                        activity.init5DayTimeData(new ArrayList<TimeModule>());
                        activity.candleChart.clear();
                        activity.candleChart.setVisibility(View.VISIBLE);
                        activity.candleChart.notifyDataSetChanged();
                    }
                    break;
                // Draws the five-day data prepared by init5DayTimeData. The Y baseline is
                // mFiveOpen, or the first entry's open when that is 0. CH contracts use bar
                // spacing 0.73 and deputy indicator 8. The in-flight flag clears at the end.
                case MESSAGE_HAS_DRAW:
                    if (activity == null || activity.isFinishing() || activity.candleChart == null) {
                        return;
                    }
                    activity.commonTimeChart(activity.pendingValues, activity.labelArray, 211);

                    if (activity.candleChart.getCandleData() == null ||
                            activity.candleChart.getCandleData().getDataSet() == null) {
                        return;
                    }

                    (activity.candleChart.getCandleData()).getDataSet().drawValues = activity.showVT;

                    if (activity.mFiveOpen != 0) {
                        activity.candleChart.getCandleData().getDataSet().setYScale(activity.mFiveOpen);
                    } else {
                        if (activity.candleEntries.size() > 0) {
                            activity.mFiveOpen = activity.candleEntries.get(0).getOpen();
                        }
                        activity.candleChart.getCandleData().getDataSet().setYScale(activity.mFiveOpen);
                    }

                    activity.candleChart.getXAxis().setSpace(8f);

                    activity.candleChart.getAxisLeft().setSpace(8f);

                    if (activity.isCH) {
                        (activity.candleChart.getCandleData()).getDataSet().barSpace = 0.73f;
                        activity.OnRightIndexChange(8, false);
                    } else {
                        (activity.candleChart.getCandleData()).getDataSet().barSpace = 0.95f;
                    }
                    activity.reLayoutFullScreen((activity.candleChart.getCandleData()).getDataSet().barSpace);

                    activity.candleChart.postInvalidate();
                    activity.candleChart.notifyDataSetChanged();

                    activity.timeChartSuccess=true;
                    activity.mIsGettingTimeChart = false;
                    break;
                case MESSAGE_TIMECHART:
                    // The raw list is kept for quotesDetailHttpSuccess before any filtering.
                    activity.cacheTimeModuleList = (ArrayList<TimeModule>) msg.obj;
                    final int mkState = msg.arg1;
                    // isAlreadyReport is set once a detail has loaded; nothing else happens here.
                    if(!activity.isAlreadyReport && activity.detailLoaded){
                        activity.isAlreadyReport = true;
                    }
                    activity.isRespond = true;
                    final List<TimeModule> timeList = (ArrayList<TimeModule>) msg.obj;


                    // A reply whose first module is for another type, or carries an id different
                    // from the bean's, is dropped.
                    if(timeList.size()>0 && (timeList.get(0).type != activity.currentType || (!TextUtils.isEmpty(timeList.get(0).id) && activity.bean!=null && !timeList.get(0).id.equals(activity.bean.id)))){
                        break;
                    }

                    // Type 101 draws from the first module on the handler thread. Type 105 and
                    // multi-day data are parsed in a task posted to the handler, and the multi-day
                    // path needs at least two modules.
                    if (activity.currentType == 101 && timeList.size() > 0) {
                        activity.setLoading(true);
                        LogUtils.error("dev －－－ｈｔｔｐ　ｔｉｍｅ　ｃｈａｒｔ　ｒｅｓｐ");
                        activity.initTimeData(timeList.get(0));
                        if(activity.dataManager != null && activity.bean != null && activity.bean.getQuoteType() == QuotesBean.QuoteType.NORMAL) {
                            activity.dataManager.loadCalendarEvents();
                        }
                        activity.mIsGettingTimeChart = false;
                    } else if (timeList.size() > 0 && activity.currentType == 105) {
                        activity.candleChart.setVisibility(View.VISIBLE);
                        activity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.init5DayTimeData(timeList);
                            }
                        });
                    } else if (timeList.size() > 1) {
                        activity.candleChart.setVisibility(View.VISIBLE);
                        activity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.initMultiTimeData(timeList, mkState);
                            }
                        });
                    } else {
                        DensityUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.m_trade_k_chart_no_data));
                        activity.setLoading(true);
                    }
                    break;
                // Indicator results are applied to the chart and redrawn.
                case MSG_INDICATOR:
                    if (activity == null || activity.isFinishing() || activity.indicatorManager == null) {
                        return;
                    }
                    ResultData resultData = (ResultData) msg.obj;
                    activity.indicatorManager.updateChart(resultData);
                    activity.candleChart.invalidate();
                    break;
            }
        }
    }

    /**
     * Subclass hooks. refreshRecordLastClose is called from refreshDetail, handleAttachedQuoteInfo
     * and handleDetailSuccess from detailSuccess, handleDetailError from detailError, and
     * getCalendarWidth from getStrs. The empty defaults do nothing.
     */
    protected  abstract void refreshTradePrice(QuotesBean quotesBean);

    public abstract void setLeftOptionSelect(int position);

    public void refreshRecordLastClose(QuotesBean bean){}

    protected void handleAttachedQuoteInfo(GetQuotesDetailModule.AttachedQuoteInfo quoteInfo) {}

    public void resetEmptyOption() {}

    public abstract float getCalendarWidth();

    protected abstract void clearPendingData();

    protected void handleDetailSuccess(GetQuotesDetailModule module) {}

    protected void handleDetailError() {}

    protected void addHistoryData(ArrayList<CandleBean> mDataList) {}

    /**
     * Type 1 needs more than emptyRight + 2 X entries and a last real candle. v2, the aligned
     * candle start, is then judged by its distance from the last candle.
     */
    private class PositionResolver implements TimeComparator2 {
        @Override
        public CompareResult compare(long v2, long v3) {
            if (QuotesBaseActivity.this.barEntries != null && QuotesBaseActivity.this.barEntries.size() > QuotesBaseActivity.this.emptyRight + 2 && QuotesBaseActivity.this.getLastCandleTime() != -1) {
                return QuotesBaseActivity.this.checkRefreshOrAdd(v2);
            } else {
                return CompareResult.of(0);
            }
        }
    }
}
