/*
 * Runs a full-screen landscape candlestick chart for one quote on top of QuotesBaseActivity,
 * sharing that class's fields such as bean, qid, currentType and the indicator lists. init reads
 * the quote from the intent extras before initViews builds the header, the period tabs, the main
 * and deputy indicator selectors, and a KLRootView drawing layer over the chart. Every resume
 * reloads the indicator settings from SettingData and QuotePrefs, then reapplies skin colours, tab
 * contents and selector positions. Chart taps cycle indicators unless the drawing layer claims
 * them. Loaded candles and stored drawing lines for the current qid and period are handed to
 * KLRootView, and QuotesBean updates refresh the price header.
 */
package org.veltarel.finance.quotes.detail.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.listener.OnChartGestureCallback;
import com.veltarel.core.model.GlobalState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.util2.ChartPeriodUtils;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.config.activity.SettingGlodenSectionActivity;
import org.veltarel.finance.quotes.config.activity.SettingIndicatorActivity;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.CandleStickModuleInfo;
import org.veltarel.finance.quotes.detail.widget.VerticalScrollButton;
import org.veltarel.finance.quotes.draw.widget.KLRootView;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.ExchangeCodeMapper;

/**
 * 类描述：k线的详情页面
 */
public class QuotesKChartActivity extends QuotesBaseActivity implements View.OnClickListener {
    /**
     * The drawing layer: while it is visible, the chart tools are hidden, and its finish listener
     * restores them.
     */
    private KLRootView klRootView;
    /**
     * Vertical selectors for the main and deputy indicator names; their positions are kept in step
     * with curMainIndicatorType and curDeputyIndicatorType.
     */
    private VerticalScrollButton deputyOption, mainOption;
    /**
     * Both colours are recomputed on every header refresh from settingData.isColor.
     */
    private int upColor;
    private int downColor;

    private TextView timeView;
    private TextView priceView;
    private TextView marginView;
    private TextView lowView;
    private TextView highView;
    private TextView screenshotView;
    private RelativeLayout rootLayout, toolsLayout;
    private TextView nameView;
    private GKDTabLayout tabLayout;
    /**
     * From the isFromDraw extra; when true, the drawing layer is opened automatically after the
     * first layout.
     */
    private boolean fromDraw;
    private Barrier barrierTop, barrierBottom;
    /**
     * From the isRestTab extra; when set, the next clearPendingData jumps to tab 0 instead of the
     * saved period, then clears the flag.
     */
    private boolean restTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPortrait = false;
        GloableData.isLandscapeChart = true;
        setStatusBarColor(getResources().getColor(R.color.public_trans));
        setSwipeBackEnable(false);
        settingData = SettingData.getInstance(getApplicationContext());
        // The fullscreen flag is set before setContentView, so the first layout pass already uses
        // the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quotes_kchart);
        // init has to come before initViews, because initViews writes quoteName into nameView.
        init(getIntent(), false);
        currentType = settingData.getKtype();
        LogUtils.debug("labels::", currentType);
        showPriceType = SettingData.getInstance(this).getShowPriceType();
        initViews();
        notchScreenAdapt(this);
        // Waits for flChart to be measured, so showScreenshot can size the drawing layer from real
        // dimensions; the listener removes itself so this happens only once.
        flChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flChart != null) {
                    flChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (fromDraw) {
                        screenshotView.performClick();
                    }
                }
            }
        });
    }

    private void resetTimeChart() {
        // The barriers follow the name/time row and the price/margin row, so the layout moves with
        // whichever text in each row is larger.
        barrierTop.setReferencedIds(new int[]{nameView.getId(), timeView.getId()});
        barrierBottom.setReferencedIds(new int[]{priceView.getId(), marginView.getId()});
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so skin colours, tab labels and indicator lists picked up in
        // onResume are reapplied each time the screen returns.
        clearPendingData();
        // Posted to the tab layout's queue, so the header is filled after the pending layout; it
        // is skipped when no quotesBean extra was given.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    showQuoteHeader(bean);
                }
            }
        });
    }

    @Override
    protected void onPostExeCreate() {
        super.onPostExeCreate();
        setListener();
    }

    @Override
    protected void onResume() {
        // The indicator types and name lists are reloaded before super.onResume, so changes made
        // in the settings screens apply on return.
        setCharIndex();
        curDeputyIndicatorType = settingData.getKindex();
        curMainIndicatorType = settingData.getKleftindex();

        mainIndicatorContents = getIndicatorNameArray(QuotePrefs.getInstance(getApplicationContext()).getMainIndicatorsCache());
        deputyIndicatorContents = getIndicatorNameArray(QuotePrefs.getInstance(getApplicationContext()).getDeputyIndicatorsCache());
        updateIndicatorIndex();
        super.onResume();
    }

    @Override
    public void resetEmptyOption() {
        super.resetEmptyOption();
        if (mainOption != null) {
            mainOption.setPosition(-1);
        }
    }

    @Override
    public void setLeftOptionSelect(int curLeftType) {
        if (mainOption != null) {
            mainOption.setPosition(curLeftType);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the drawing layer finished whenever the screen pauses.
        klRootView.setFinishState(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // bean, page and open are reset before re-reading the new intent, so a new quote starts
        // from its first page with no stale header data.
        bean = null;
        page = 0;
        open = 0.0f;
        init(intent, true);
    }

    /**
     * If the intent has no extras, the first getExtras call throws; the exception is caught and
     * printed, and the fields keep their earlier values.
     */
    public void init(Intent intent, boolean flag) {
        try {
            qid = ExchangeCodeMapper.mapCode(intent.getExtras().getString("id"));
            titleIndex = intent.getExtras().getInt("index");
            beans = intent.getExtras().getParcelableArrayList("beans");
            quoteName = intent.getExtras().getString("quote_name");
            bean = intent.getExtras().getParcelable("quotesBean");
            mTradePosition = intent.getExtras().getInt("tradePosition");
            fromDraw = intent.getExtras().getBoolean("isFromDraw");
            restTab = intent.getExtras().getBoolean("isRestTab");
            LogUtils.debug("CheckQuote:::", getClass().getSimpleName() + "\t 初始化", "id:\t" + qid, "index:\t" + titleIndex, "quoteName:\t" + quoteName);
            // A quotesBean extra sets isTcp and takes digits from it; without one, isTcp is false
            // and digits keeps its previous value.
            if (bean != null) {
                digits = bean.digits;
                isTcp = true;
            } else {
                isTcp = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.segment_button);
        nameView = findViewById(R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        marginView = findViewById(R.id.tv_margin);
        highView = findViewById(R.id.tv_high);
        lowView = findViewById(R.id.tv_low);
        timeView = findViewById(R.id.tv_time);
        barrierTop = findViewById(R.id.barrier_1);
        barrierBottom = findViewById(R.id.barrier_2);
        iv_custom = findViewById(R.id.iv_custom);
        klRootView = findViewById(R.id.cons_kline);
        toolsLayout = findViewById(R.id.rl_chart_tools);
        nameView.setText(quoteName);
        deputyOption = findViewById(R.id.option);
        mainOption = findViewById(R.id.left_option);
        // A deputy selection maps the button text to an indicator id, saves it as kindex and
        // redraws the lower indicator.
        deputyOption.setOnCheckedChangeListener(new VerticalScrollButton.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(int position, Button button) {
                curDeputyIndicatorType = IndicatorIdMapper.toIndicatorId(button.getText().toString());
                settingData.setKindex(curDeputyIndicatorType);
                OnRightIndexChange(curDeputyIndicatorType);
            }
        });
        // A main selection is passed to changeLeftOption; unlike the deputy path, nothing is saved
        // here.
        mainOption.setOnCheckedChangeListener(new VerticalScrollButton.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(int position, Button button) {
                changeLeftOption(IndicatorIdMapper.toIndicatorId(button.getText().toString()));
            }
        });
        screenshotView = findViewById(R.id.iv_screenshot);
        rootLayout = findViewById(R.id.rl_root);
        screenshotView.setOnClickListener(this::showScreenshot);
        // This must run after barrierTop and barrierBottom have been found above.
        resetTimeChart();
        // When drawing ends, the tools come back and the drawing layer is hidden.
        klRootView.setFinishListen(new KLRootView.OnFinishListener() {
            @Override
            public void onFinish() {
                toolsLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(toolsLayout, View.VISIBLE);
                klRootView.setVisibleStatus(View.GONE);
            }
        });
        klRootView.setRootView(rootLayout);
        // The drawing layer is tied to candleChart and to the fl_sge_chart view, so drawn lines
        // share the chart's coordinates.
        klRootView.init(candleChart, findViewById(R.id.fl_sge_chart));
        candleChart.setOnChartGestureListener(new OnChartGestureCallback() {
            @Override
            public void onChartFling(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {
            }

            // A tap on the main area cycles the main indicator, below it the deputy indicator
            @Override
            public void onChartSingleTapped(MotionEvent mev) {
                // A tap that selects a drawn object on the drawing layer never changes indicators.
                if (!klRootView.selectAtEvent(mev)) {
                    // Cycling is also skipped while the chart is being dragged or has a
                    // highlighted entry.
                    if (candleChart.getData().getMainDataSet().getDrawStart() != 202) {
                        return;
                    }
                    if (candleChart.getViewPortHandler().isDragging()) {
                        return;
                    }
                    if (candleChart.getHighlighted() != null) {
                        return;
                    }
                    // barSpace is used as the main area's share of the chart height; with a height
                    // of 600 and a barSpace of 0.7, taps above y = 420 cycle the main indicator.
                    float mainHeight = candleChart.getHeight() * candleChart.getData().getMainDataSet().barSpace;
                    if (mev.getY() < (mainHeight)) {
                        if (mainIndicatorContents.length == 0) {
                            return;
                        }
                        // Moves to the next name and wraps; with three names and the current one
                        // at index 2, 2+1 = 3 is not below 3, so index 0 is chosen.
                        int curIndex = getIndicatorIndex(mainIndicatorContents, curMainIndicatorType) + 1;
                        curIndex = curIndex < mainIndicatorContents.length ? curIndex : 0;
                        changeLeftOption(IndicatorIdMapper.toIndicatorId(mainIndicatorContents[curIndex]));
                        mainOption.setPosition(curIndex);
                    } else {
                        if (deputyIndicatorContents.length == 0) {
                            return;
                        }
                        int curIndex = getIndicatorIndex(deputyIndicatorContents, curDeputyIndicatorType) + 1;
                        curIndex = curIndex < deputyIndicatorContents.length ? curIndex : 0;
                        // The deputy path updates the field, redraws the chart, saves kindex and
                        // moves the selector, in that order.
                        curDeputyIndicatorType = IndicatorIdMapper.toIndicatorId(deputyIndicatorContents[curIndex]);
                        OnRightIndexChange(curDeputyIndicatorType);
                        settingData.setKindex(curDeputyIndicatorType);
                        if (deputyOption != null) {
                            deputyOption.setPosition(curIndex);
                        }
                    }
                }
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onLongEdgeLeft(boolean isLongEdge) {
            }

            @Override
            public void onLongEdgeRight(boolean isLongEdge) {

            }

            @Override
            public void onOverscrollLeft(boolean isOverscroll) {

            }

            @Override
            public void onOverscrollRight(boolean isOverscroll) {
                // Scrolling past the right edge hides markView, but only while it is visible.
                if (isOverscroll && markView != null && markView.getVisibility() == View.VISIBLE) {
                    markView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(markView, View.GONE);
                }
            }

            @Override
            public void onEntrySelected(CandleEntry e, ChartDataSet set, float cha) {

            }

            @Override
            public void onGoldenSectionClick() {
                // Without a quote id, the golden section settings are not opened.
                if (TextUtils.isEmpty(qid)) {
                    return;
                }
                shouldChangeIndex = true;
                Intent intent = new Intent();
                intent.setClassName(QuotesKChartActivity.this, SettingGlodenSectionActivity.class.getName());
                // Max and min are sent as strings built from the base class's max and min fields,
                // with qid and portrait orientation.
                intent.putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
                intent.putExtra("qid", qid);
                intent.putExtra("max", "" + max);
                intent.putExtra("min", "" + min);
                startActivity(intent);
            }

            @Override
            public void onChartScale(MotionEvent me, float lastPerformedX, float lastPerformedY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float lastPerformedX, float lastPerformedY) {

            }
        });
    }

    private void showScreenshot(View view) {
        VdsAgent.lambdaOnClick(view);
        String fromPeriod = "";
        // For period types 101, 105, 102 and 103, a label is chosen. The label and a fixed suffix
        // are passed to AppUtils.saveToPreferences, and the drawing layer does not open.
        if (currentType == 101) {
            fromPeriod = "分时";
        } else if (currentType == 105) {
            fromPeriod = "五日";
        } else if (currentType == 102) {
            fromPeriod = "两日";
        } else if (currentType == 103) {
            fromPeriod = "三日";
        }
        if (!TextUtils.isEmpty(fromPeriod)) {
            AppUtils.saveToPreferences(getApplicationContext(), fromPeriod + "不支持画线");
            return;
        }
        // For any other period, the tools are hidden and the drawing layer is sized to flChart and
        // given the left axis matrices, transformer and digits, so drawn points map to the chart's
        // price and time scale.
        toolsLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toolsLayout, View.GONE);
        klRootView.updateLayout(flChart.getHeight(), flChart.getWidth());
        klRootView.setVisibleStatus(View.VISIBLE);
        klRootView.setMatrixs(candleChart.getTransformer(YAxis.AxisDependency.LEFT).getActiveMatrices());
        klRootView.setTransFormer(candleChart.getTransformer(YAxis.AxisDependency.LEFT));
        klRootView.setDigit(digits);
    }

    /**
     * Reapplies skin colours to both selectors and rebuilds tabs, the tab listener and the
     * selector contents; currentType is reloaded from settingData before the matching tab is
     * picked.
     */
    protected void clearPendingData() {
        deputyOption.setTextPressColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        deputyOption.setTextNormalColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        mainOption.setTextPressColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        mainOption.setTextNormalColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        refreshTab(tabLayout);
        refreshTimeChart2();
        currentType = settingData.getKtype();
        deputyOption.setContentStr(deputyIndicatorContents);
        mainOption.setContentStr(mainIndicatorContents);
        deputyOption.refreshButtons();
        mainOption.refreshButtons();
        if (!restTab) {
            // Selects the tab whose label matches the saved period, via
            // ChartPeriodUtils.indexOfPeriod.
            tabLayout.selectTab(ChartPeriodUtils.indexOfPeriod(currentType, strings));
        } else {
            showTimeMoreDetail(0);
            restTab = false;
        }
        // Selector positions are set 200 ms later, after refreshButtons. When mainIndicatorType is
        // 99, no main button stays selected.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (deputyOption != null) {
                    int curLeftType = getIndicatorIndex(mainIndicatorContents, curMainIndicatorType);
                    if (mainIndicatorType == 99) {
                        mainOption.setPosition(-1);
                    } else {
                        mainOption.setPosition(curLeftType);
                    }

                    deputyOption.setPosition(getIndicatorIndex(deputyIndicatorContents, curDeputyIndicatorType));
                }
            }
        }, 200);
    }

    /**
     * Re-registered on each resume, replacing any earlier tab listener.
     */
    private void refreshTimeChart2() {
        tabLayout.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                showTimeMoreDetail(position);
            }
        });
    }

    private void showTimeMoreDetail(int position) {
        // The tab label becomes a period type; picking the tab of the current period does nothing.
        int chartType = ChartPeriodUtils.labelToPeriod(strings[position]);
        if (currentType != chartType) {
            currentType = chartType;
            // An open drawing layer is marked finished before the period changes.
            if (klRootView.isVisibleStatus()) {
                klRootView.setFinishState(true);
                String fromPeriod = "";
                // A switch to 101, 105, 102 or 103 also calls clickFinish on the drawing layer.
                if (currentType == 101) {
                    fromPeriod = "分时";
                } else if (currentType == 105) {
                    fromPeriod = "五日";
                } else if (currentType == 102) {
                    fromPeriod = "两日";
                } else if (currentType == 103) {
                    fromPeriod = "三日";
                }
                if (!TextUtils.isEmpty(fromPeriod)){
                    klRootView.clickFinish();
                }
            }
            LogUtils.debug("labels::", currentType);
            // The chart is cleared, the new period is saved as ktype, and loading restarts from
            // page 0.
            candleChart.clear();
            settingData.setKtype(currentType);
            checkOption();
            page = 0;
            getChartData();
        }
    }

    @Override
    protected void initData(List<CandleBean> candleBeans, boolean history, boolean isMinute, boolean chartChange) {
        super.initData(candleBeans, history, isMinute, chartChange);
        // After the base class builds barEntries, the same entries go to the drawing layer, so
        // lines are placed against the current candles.
        klRootView.setKData(barEntries);
    }

    protected void refreshTab(GKDTabLayout klChartLayout) {
        klChartLayout.setContents(strings);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        int i = v.getId();
        // The delete view closes the screen. iv_setting opens indicator settings in landscape,
        // with hasPay true for showType 3 or 4, and no hasPay extra when bean is null.
        if (i == R.id.delete) {
            finish();
        } else if (i == R.id.iv_setting) {
            shouldChangeIndex = true;
            Intent intent = new Intent();
            intent.setClassName(QuotesKChartActivity.this, SettingIndicatorActivity.class.getName());
            intent.putExtra("orientation", Configuration.ORIENTATION_LANDSCAPE);
            if (bean != null) {
                intent.putExtra("hasPay", bean.showType == 4 || bean.showType == 3);
            }
            startActivity(intent);

        }
    }

    private void showQuoteHeader(QuotesBean bean) {
        String priceStr = SettingData.getPriceString(bean, SettingData.getInstance(getApplicationContext()).getShowPriceType());
        nameView.setText(bean.getName());
        // A price string of exactly "0" is shown as "--".
        if (TextUtils.equals("0", priceStr)){
            priceView.setText("--");
        }else {
            priceView.setText(priceStr);
        }
        String margin = "";
        // Positive margins get a leading "+", zero shows "0.00", and negative margins keep their
        // own sign; for example, 0.5 and "1.2" give "+0.50(+1.2%)" if getMarginString returns
        // "0.50".
        if (bean.getMarginDouble() > 0) {
            margin = "+" + bean.getMarginString();
        } else if (bean.getMarginDouble() == 0) {
            margin = "0.00";
        } else {
            margin = bean.getMarginString();
        }
        String marginPercent = "0.00";
        // The percent is re-parsed as a double, so it is printed in Java's double form, such as
        // 1.2, not as the original string.
        double p = AppUtils.parseDoubleSafe(bean.getMarginPercent());
        if (p > 0) {
            marginPercent = "+" + p;
        } else if (p != 0){
            marginPercent = p + "";
        }
        String markPer = margin + "(" + marginPercent+ "%)";
        marginView.setText(markPer);
        // A high or low of exactly 0.0 is shown as "--".
        String high = "高：" +(bean.getDoubleTop() == 0.0 ? "--" : bean.getTop());
        highView.setText(high);

        lowView.setText("低：" + (bean.getDoubleLow() == 0.0 ? "--" : bean.getLow()));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // updatetime is taken as epoch milliseconds and shown in the device's default locale as
        // hours:minutes:seconds.
        timeView.setText(format.format(new Date(bean.updatetime)));
        int trendColor;
        // isColor true means red for up and green for down; otherwise the two are swapped.
        if (settingData.isColor()) {
            upColor = getResources().getColor(R.color.public_red_color);
            downColor = getResources().getColor(R.color.public_green_color);
        } else {
            downColor = getResources().getColor(R.color.public_red_color);
            upColor = getResources().getColor(R.color.public_green_color);
        }
        if (bean.getMarginDouble() > 0) {
            trendColor = upColor;
        } else if (bean.getMarginDouble() < 0) {
            trendColor = downColor;
        } else {
            // An unchanged price uses the skin's main text colour, or white when an external skin
            // is loaded.
            if (!SkinManager.getInstance().isExternalSkin()) {
                trendColor = getResources().getColor(R.color.sk_main_text);
            } else {
                trendColor = Color.WHITE;
            }
        }
        priceView.setTextColor(trendColor);
        marginView.setTextColor(trendColor);
    }

    @Override
    public float getCalendarWidth() {
        // 30 percent of GlobalState.screenHeight; a height of 1080 gives 324.
        float bottomWidth = GlobalState.screenHeight * 0.3f;
        return bottomWidth;
    }

    @Override
    protected void QuotesDetailSuccess(QuotesBean quotesBean) {
        // Pushed quotes refresh the header; the refreshTradePrice override on this screen is
        // empty.
        showQuoteHeader(quotesBean);
        refreshTradePrice(quotesBean);
    }

    @Override
    protected void quotesDetailHttpSuccess(QuotesBean quotesBean) {
        super.quotesDetailHttpSuccess(quotesBean);
    }

    @Override
    public void kChartSuccess(CandleStickModule data, int stampFrom, int stampEnd) {
        super.kChartSuccess(data, stampFrom, stampEnd);
        // After the base class handles the candles, the saved drawing lines for this qid and the
        // period (as a string such as "101") are loaded, then the global show state is applied.
        klRootView.loadData(qid, "" + currentType, drawLineDataManager.getLineDataList());
        klRootView.setGlobalShow(drawLineDataManager.getLoadState());
    }

    public void kChartIndiSuccess(CandleStickModuleInfo data, int stampFrom) {

    }

    /**
     * Left empty, so the refreshTradePrice call in QuotesDetailSuccess changes nothing on this
     * screen.
     */
    @Override
    protected void refreshTradePrice(QuotesBean quotesBean) {

    }

}
