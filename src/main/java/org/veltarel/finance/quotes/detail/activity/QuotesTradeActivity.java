/*
 * Shows one quote in portrait: a candlestick or time chart with period tabs (the first four labels
 * are tabs, the rest sit behind a "more" button and popup), main and deputy indicator tabs, a
 * collapsible app bar whose title gains a subtitle when collapsed, a bottom buy/sell view and a
 * pager of info tabs. handleIntent picks qid and bean. onResume restores period and indicators
 * from SettingData and subscribes to the quote, plus "bbr_"+qid when hasBbrData, through
 * MessageRouter. BbrCallback feeds TradeHandler, which turns bull and bear counts into bullRatio.
 * While the coordinator or swipe-back is moving, drawing is paused and incoming beans are cached;
 * refreshTimeChart2 replays them once movement is idle.
 */
package org.veltarel.finance.quotes.detail.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.listener.OnChartGestureCallback;
import com.veltarel.core.model.GlobalState;
import com.veltarel.core.model.NetworkEvent;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.ExchangeCodeMapper;
import org.veltarel.finance.util.MainTabNavigator;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.message.MessageProtos.Message2;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.config.activity.SettingGlodenSectionActivity;
import org.veltarel.finance.quotes.config.activity.SettingIndicatorActivity;
import org.veltarel.finance.quotes.detail.fragment.QuoteColorSettingFragment;
import org.veltarel.finance.quotes.detail.data.QuoteTabManager;
import org.veltarel.finance.quotes.detail.module.CandleStickModuleInfo;
import org.veltarel.finance.quotes.detail.module.QuoteDetailData;
import org.veltarel.finance.quotes.detail.widget.CurQuoteLayout;
import org.veltarel.finance.quotes.detail.widget.QuoteBottomView;
import org.veltarel.finance.quotes.detail.widget.QuotesCoordinatorLayout;
import org.veltarel.finance.quotes.detail.widget.QuotesTradeTouchListener;
import org.veltarel.finance.quotes.detail.widget.QuotesViewPager;
import org.veltarel.finance.quotes.detail.widget.TradeLabelPopup;
import org.veltarel.finance.quotes.model.QuoteIds;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;
import org.veltarel.finance.quotes.list.fragment.QuoteSearchVarietyFragment;
import org.veltarel.finance.network.RemindDialogManager;
import org.veltarel.finance.util2.ChartPeriodUtils;

public class QuotesTradeActivity extends QuotesBaseActivity implements AppBarLayout.OnOffsetChangedListener {
    public static final int DELAY = 981;
    /**
     * 买卖比例字符
     */
    private String bullRatio = "";


    /**
     * Copied from hasBBR == 1 on each HTTP detail result for the current qid. It gates the BBR
     * subscription in onResume and DelayedRefreshTask, makes TradeHandler drop BBR messages, and
     * is reset in onDestroy.
     */
    private boolean hasBbrData;
    @BindView(R.id.option)
    GKDTabLayout option;
    @BindView(R.id.leftOption)
    GKDTabLayout leftOption;
    @BindView(R.id.buy_sell_quotes)
    QuoteBottomView bottomView;
    @BindView(R.id.qutoes_viewpager)
    QuotesViewPager quotesViewPager;
    @BindView(R.id.scroll_button)
    GKDTabLayout scrollButton;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.md_cur_layout)
    CurQuoteLayout curQuoteLayout;
    @BindView(R.id.layout_titleBar)
    RelativeLayout layout_titleBar;
    @BindView(4279)
    GKDTabLayout tabMsg;
    @BindView(4149)
    TextView tv_titleTop;
    /**
     * Built in code by initTitleTransition rather than taken from the layout. It becomes the
     * second child of layout_title while the app bar is collapsed past 20dp, and bindQuoteHeader
     * sets its text and colour.
     */
    private TextView titleSubText;
    @BindView(R.id.v_line)
    View vLine;

    public boolean isClickBuyOrSell;

    private boolean isPaused;
    /**
     * Created in initBbrRequester. It is subscribed through dispatch code 67108866 with the ids
     * list and unsubscribed in onPause through 67108867.
     */
    private FloatQuotesTcpHelper<BBRBean> bbrRequester;
    /**
     * A TradeHandler created on the main thread in onCreate, so its messages are handled on the
     * main looper. BbrCallback, refreshTimeChart2 and several refresh paths post to it.
     */
    private Handler uiHandler;
    private QuotesTradeTouchListener touchListener;
    QuoteTabManager tabPagerHelper;
    Preferences preferences;

    /**
     * The qid the pager last got setQuote and setTags for. It keeps repeated HTTP successes for
     * the same quote from resetting the pager.
     */
    private String lastPagerQuoteId = "";
    /**
     * When false, the next onResume takes the light path: it only redraws the chart and sets this
     * back to true.
     */
    private boolean refreshOnResume = true;
    private int requestCode = 1000;
    private int resultCode = 1001;
    private boolean reservedFlag = false;
    private int reservedValue = 0;

    @Override
    protected void onPostExeCreate() {
        super.onPostExeCreate();
        setListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On API level 26 exactly, swipe-back is turned off; setLoading on that level disables it
        // whatever the argument.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setLoading(true);
        }

        isPortrait = true;

        initChannelType();
        uiHandler = new TradeHandler(this);

        touchListener = new QuotesTradeTouchListener(this);

        preferences = Preferences.getInstance(getApplicationContext());
        GloableData.h = false;
        settingData = SettingData.getInstance(this);
        // A "cycle" extra overrides the period. The result is stored as the K type, because
        // onResume reloads currentType from settings.
        if (getIntent().hasExtra("cycle"))
            currentType = ChartPeriodUtils.numberToPeriod(getIntent().getStringExtra("cycle"));
        settingData.setKtype(currentType);
        // Registers this activity with the router under code 822083619 before any view exists.
        MessageRouter.getInstance().dispatch(822083619, this);
        // Runs before the layout is set and the views are bound, so at this point it may only fill
        // qid, bean and the quote arrays, or open the chooser dialog.
        handleIntent(getIntent());
        showPriceType = settingData.getShowPriceType();
        setContentView_No_ActionBar(R.layout.activity_quotes_trend);
        hasContentPadding = false;

        // Sizes the spacer view to the status bar height so the content starts below the bar; the
        // cast needs a RelativeLayout parent.
        View v = findViewById(R.id.v_status_bar);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams)v.getLayoutParams();
        layoutParams.height = getStatusBarHeight(getApplicationContext());
        v.setLayoutParams((layoutParams));

        // Must follow setContentView. Every @BindView field is null until this call, and
        // initViews, initAppbar and initTitleTransition all depend on it.
        unbinder = ButterKnife.bind(this);

        // 初始化view
        initViews();

        tabPagerHelper = new QuoteTabManager();
        quotesViewPager.setFragmentManager(tabPagerHelper);

        initTabPopup();
        initBbrRequester();

        flChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flChart != null) {
                    flChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        initAppbar();

        LINEBTN_INDEX = -1;

        // Only the presence of "scrollTop" matters; its value is never read. It starts the screen
        // with the app bar collapsed.
        if (getIntent().hasExtra("scrollTop")) {
            collapseAppbar();
        }

        // Needs layout_title bound and creates titleSubText, so onOffsetChanged can add or remove
        // the subtitle only after this has run.
        initTitleTransition();
    }

    /**
     * Only toggles swipe-back. On API 26 it always disables it; elsewhere swipe-back is enabled
     * exactly when isLoading is true. Chart gesture callbacks use it to keep swipe-back from
     * fighting chart drags.
     */
    private void setLoading(boolean isLoading) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(isLoading);
        }
    }

    @Override
    protected void onPostExeResume() {
        super.onPostExeResume();

        if (scrollButton == null) {
            return;
        }

        clearPendingData();
        resetTimeChart();
    }

    /**
     * Selects the visible period tab whose label maps to currentType. If none does, the selection
     * is cleared 200ms later, but only if the activity is still alive and the tab bar still bound.
     * The more label is then bolded when selectedMoreTab maps to currentType. Finally the first
     * more-tab matching currentType becomes the chosen, saved and shown label. For example, with
     * six labels and currentType from the fifth, no visible tab matches, the visible selection
     * clears, and the fifth label becomes selectedMoreTab.
     */
    private void resetTimeChart() {
        // 设置顶部时间周期
        boolean finded = false;
        for (int i = 0, count = visibleTabs.length; i < count; i++) {
            if (currentType == ChartPeriodUtils.labelToPeriod(visibleTabs[i])) {
                scrollButton.selectTab(i);
                finded = true;
                break;
            }
        }

        if (!finded) {
            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && scrollButton != null) {
                            scrollButton.clearSelection();
                        }
                    }
                }, 200);
            }

        }

        if (!TextUtils.isEmpty(selectedMoreTab)
                && ChartPeriodUtils.labelToPeriod(selectedMoreTab) == currentType) {
            setMoreLabelSelected(true);
        } else {
            setMoreLabelSelected(false);
        }

        if (moreTabs != null && moreTabs.length > 0) {
            for (String tabName : moreTabs) {
                if (currentType == ChartPeriodUtils.labelToPeriod(tabName)) {
                    selectedMoreTab = tabName;
                    settingData.setLastLabel(tabName);
                    mTvMoreLabel.setText(tabName);
                    setMoreLabelSelected(true);
                    return;
                }
            }
        }
    }


    /**
     * Does nothing while visibleTabs is null, which is the case until splitTabNames has run with a
     * non-null strings array.
     */
    private void setTabContents(GKDTabLayout tabLayout) {
        if (visibleTabs != null) {
            tabLayout.setContents(visibleTabs);
        }
    }

    /**
     * Refills the period, deputy and main tab rows from the current arrays and re-selects
     * positions from the current indicator ids via getIndicatorIndex.
     */
    protected void clearPendingData() {
        setTabContents(scrollButton);

        // 设置副指标
        option.setContents(deputyIndicatorContents);
        // 设置主指标
        leftOption.setContents(mainIndicatorContents);

        int drawid = getIndicatorIndex(mainIndicatorContents, curMainIndicatorType);

        // The choice between clearing and selecting reads mainIndicatorType, while the tab index
        // comes from curMainIndicatorType.
        if (mainIndicatorType == 99) {
            //不选择的时候移除选择
            leftOption.clearSelection();
        } else {
            leftOption.selectTab(drawid);
        }

        int deputyIndex = getIndicatorIndex(deputyIndicatorContents, curDeputyIndicatorType);
        option.selectTab(deputyIndex);
    }

    /**
     * The subtitle slides up 25px into place over 200ms with no delay when added, and slides 75px
     * down over 200ms after a 200ms delay when removed. The animators have a null target because
     * LayoutTransition assigns each animated view.
     */
    private void initTitleTransition() {
        //对新增布局渐现的动画定义
        ObjectAnimator appearingAnim = ObjectAnimator.ofFloat(null, "translationY", 25f, 0f);
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        transition.setDuration(LayoutTransition.APPEARING, 200);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        ObjectAnimator disappearingAnim = ObjectAnimator.ofFloat(null, "translationY", 0f, 75f);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);
        transition.setDuration(LayoutTransition.DISAPPEARING, 200);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 200);
        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Re-opens addTitleView and removeTitleView, which ignore calls while a transition
                // runs.
                titleTransitionIdle = true;
            }
        });
        layout_title.setLayoutTransition(transition);
        // Centred white 10dp text. It is not attached to any parent until addTitleView runs.
        titleSubText = new TextView(this);
        titleSubText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleSubText.setTextColor(0xffffffff);
        titleSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    }


    @Override
    protected void setListener() {
        super.setListener();

        // Leaves every listener unset when binding failed or the activity is closing.
        if (scrollButton == null || isFinishing()) {
            return;
        }

        findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(this);

        scrollButton.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                // Tab positions line up with visibleTabs because setTabContents filled the tab row
                // from that same array.
                String label = visibleTabs[position];
                selectPeriod(label);
            }
        });

        cl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // When a more-tab was chosen earlier but another period is now shown, the first
                // tap returns to that more-tab and clears the visible-tab selection. Only when the
                // more-tab is already current, or none is chosen, does the tap open the popup with
                // all moreTabs.
                if (moreTabs != null && moreTabs.length >= 0
                        && !TextUtils.isEmpty(selectedMoreTab) && ChartPeriodUtils.labelToPeriod(selectedMoreTab) != currentType) {
                    selectPeriod(selectedMoreTab);
                    scrollButton.clearSelection();
                    return;
                }

                if (moreTabsPopup != null) {
                    moreTabsPopup.show(cl_more, moreTabs, currentType);
                }

            }
        });

        option.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                // The bounds check covers a tab row whose length no longer matches the array after
                // onResume reloads the indicator lists.
                if (deputyIndicatorContents != null && position < deputyIndicatorContents.length) {
                    curDeputyIndicatorType = IndicatorIdMapper.toIndicatorId(deputyIndicatorContents[position]);
                    settingData.setKindex(curDeputyIndicatorType);
                    OnRightIndexChange(curDeputyIndicatorType);
                }
            }
        });

        leftOption.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                if (mainIndicatorContents != null && position < mainIndicatorContents.length) {
                    changeLeftOption(IndicatorIdMapper.toIndicatorId(mainIndicatorContents[position]));
                }
            }
        });

        layout_titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Two taps on the title bar within 500ms expand the app bar. Because the time is
                // stored on every tap, three quick taps expand it twice.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTitleClickTime < 500) {
                    resetAppbarOffset();
                }
                lastTitleClickTime = currentTime;
            }
        });

        candleChart.setOnChartGestureListener(new OnChartGestureCallback() {

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // Tap cycling works only when the main data set's drawStart is 202 and the chart
                // is not scaling, and a tap while a highlight is shown changes nothing.
                if (candleChart.getData().getMainDataSet().getDrawStart() == 202
                        && !candleChart.getViewPortHandler().isScaling()) {
                    if (candleChart.getHighlighted() != null) { //有热亮时，不切换指标
                        return;
                    }

                    // Taps above this line cycle the main indicator; lower taps cycle the deputy.
                    // For example, height 600px with barSpace 0.7 gives 420px.
                    float barHeight = candleChart.getHeight() * candleChart.getData().getMainDataSet().barSpace;

                    if (me.getY() < barHeight) {
                        //主指标切换

                        if (mainIndicatorContents.length == 0) {
                            return;
                        }

                        // The next index wraps around. With three main indicators and the current
                        // one at index 2, next becomes 0.
                        int prev = getIndicatorIndex(mainIndicatorContents, curMainIndicatorType);
                        int next = prev + 1;
                        if (next >= mainIndicatorContents.length) {
                            next = 0;
                        }
                        changeLeftOption(IndicatorIdMapper.toIndicatorId(mainIndicatorContents[next]));

                        if (leftOption != null) {
                            // Keeps the tab row in step with the indicator chosen by tapping.
                            leftOption.selectTab(next);
                        }

                    } else {
                        //副指标切换

                        if (deputyIndicatorContents.length == 0) {
                            return;
                        }

                        int prev = getIndicatorIndex(deputyIndicatorContents, curDeputyIndicatorType);
                        int next = prev + 1;
                        if (next >= deputyIndicatorContents.length) {
                            next = 0;
                        }

                        // Unlike the tab listener, this path calls OnRightIndexChange before
                        // persisting the deputy id with setKindex.
                        curDeputyIndicatorType = IndicatorIdMapper.toIndicatorId(deputyIndicatorContents[next]);
                        OnRightIndexChange(curDeputyIndicatorType);
                        settingData.setKindex(curDeputyIndicatorType);
                        // 切换指标
                        if (option != null) {
                            option.selectTab(next);
                        }

                    }
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me, MotionEvent dx, float v, float dy) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartScale(MotionEvent me, float dx, float dy) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dx, float dy) {

            }

            @Override
            public void onSwipeEnableChanged(boolean animation) {
                // A drag-enabled chart passes its flag through. Otherwise swipe-back is requested
                // on, which API 26 still overrides to off.
                if (candleChart.getViewPortHandler().isDragEnabled()) {
                    setLoading(animation);
                } else {
                    setLoading(true);
                }
            }

            @Override
            public void onSwipeEnableRequested(boolean show) {
                setLoading(show);
            }

            @Override
            public void onRefreshableChanged(boolean enabled) {
                refreshable = enabled;
            }

            @Override
            public void onGoldenSectionClick() {
                // The golden-section screen needs a quote id. It receives max and min as strings
                // by concatenation, plus orientation 1.
                if (TextUtils.isEmpty(qid)) {
                    return;
                }
                // Set so a later resume path knows indicators may have changed on the settings
                // screen.
                shouldChangeIndex = true;
                Intent intent = new Intent();
                intent.setClassName(QuotesTradeActivity.this, SettingGlodenSectionActivity.class.getName());
                intent.putExtra("orientation", 1);
                intent.putExtra("qid", qid);
                intent.putExtra("max", max + "");
                intent.putExtra("min", min + "");
                startActivity(intent);
            }

            @Override
            public void onValueSelected(CandleEntry e, ChartDataSet h, float v) {

            }

            @Override
            public void onHideMarkView(boolean open) {
                // Hides the mark view only when asked and when it is currently visible.
                if (open && markView != null && markView.getVisibility() == View.VISIBLE) {
                    markView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(markView, View.GONE);
                }
            }
        });

        mCoordinator.setScrollListener(new QuotesCoordinatorLayout.ScrollListener() {
            @Override
            public void onScrollState(CoordinatorLayout coordinatorLayout, int state) {
                // Any state but idle counts as scrolling. Drawing stays paused and incoming data
                // is cached until the state is idle.
                mIsScrolling = state != ListView.OnScrollListener.SCROLL_STATE_IDLE;
                if (candleChart == null) {
                    return;
                }
                // Idle resumes drawing and replays any quote or BBR bean cached while scrolling;
                // every other state only pauses drawing.
                if (state == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    refreshTimeChart2();
                } else {

                    candleChart.setDrawPaused(true);
                }
            }
        });

        candleChart.setOnTouchListener(touchListener);

        bottomView.setFunctionClickListener(new QuoteBottomView.FunctionClickListener() {
            @Override
            public void onSettingClick() {
                // Colour settings open as a fragment screen through ActivityLauncher.
                ActivityLauncher.launchFragment(QuotesTradeActivity.this, QuoteColorSettingFragment.class.getName());
            }

            @Override
            public void onDrawClick() {
                doQuoteDraw();
            }
        });
    }

    /**
     * Drawing lines is refused for periods 101, 105, 102 and 103, each paired with its own label
     * in the message passed to AppUtils.saveToPreferences. Any other period opens the full-screen
     * chart in draw mode, provided both quoteName and qid are set.
     */
    protected void doQuoteDraw() {
        String tips = "";
        if (currentType == 101) {
            tips = "分时";
        } else if (currentType == 105) {
            tips = "五日";
        } else if (currentType == 102) {
            tips = "两日";
        } else if (currentType == 103) {
            tips = "三日";
        }

        if (!TextUtils.isEmpty(tips)) {
            AppUtils.saveToPreferences(getApplicationContext(), tips + "不支持画线");
            return;
        }

        if (!TextUtils.isEmpty(quoteName) && !TextUtils.isEmpty(qid)) {
            jumpFullScreen(true);
        }
    }

    /**
     * Time of the previous title-bar tap, used by the 500ms double-tap check.
     */
    private long lastTitleClickTime = 0;

    /**
     * 处理滚动停止之后,数据以及指标的刷新
     */

    private void refreshTimeChart2() {
        // Drawing is resumed before the replay, so the replayed values show at once.
        if (candleChart != null) {
            candleChart.setDrawPaused(false);
            candleChart.notifyDataSetChanged();
        }
        LogUtils.debug("scroll::", "scroll idle");
        // 刷新缓存数据
        if (handler != null && mCacheQuotesBean != null
                && TextUtils.equals(mCacheQuotesBean.getId(), qid)) {
            LogUtils.debug("scroll-quote::", "get data from cache!" + mCacheQuotesBean.getSell());
            handler.obtainMessage(1722, mCacheQuotesBean).sendToTarget();
            mCacheQuotesBean = null;
        }

        // 刷新缓存数据
        if (uiHandler != null && cachedBbrBean != null
                && TextUtils.equals(cachedBbrBean.qid, qid)) {
            LogUtils.debug("scroll-BBR::", "get data from cache!" + cachedBbrBean.bearNum);
            uiHandler.obtainMessage(982, cachedBbrBean).sendToTarget();
            cachedBbrBean = null;
        }

    }

    /**
     * Selecting the period already shown does nothing. Otherwise the more label is styled for the
     * new period, and currentType is changed and persisted. The chart is cleared and page is reset
     * to 0 so loading starts from the first page. Swipe-back is then enabled, except on API 26,
     * and getChartData fetches the new series.
     */
    private void selectPeriod(String numlabel) {
        int labeltype = ChartPeriodUtils.labelToPeriod(numlabel);
        if (currentType == labeltype) {
            return;
        }

        if (!TextUtils.isEmpty(selectedMoreTab)
                && ChartPeriodUtils.labelToPeriod(selectedMoreTab) == labeltype) {
            setMoreLabelSelected(true);
        } else {
            setMoreLabelSelected(false);
        }
        currentType = labeltype;
        LogUtils.debug("labels::", currentType);
        checkOption();
        candleChart.clear();
        settingData.setKtype(currentType);
        page = 0;
        setLoading(true);
        // 获取k线图数据
        getChartData();
    }

    @Override
    public void initViews() {
        super.initViews();
        iv_custom = (ImageView) findViewById(R.id.iv_custom);
        initTabMsgListener();

        // This activity handles app bar offsets through onOffsetChanged; onDestroy removes the
        // listener.
        mAppbarLayout.addOnOffsetChangedListener(this);
        refreshBottomView();
    }

    /**
     * When set, onResume handles it like a new intent, with the same resets, and then clears it.
     */
    Intent pendingIntent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mAppbarLayout != null) {
            mAppbarLayout.removeOnOffsetChangedListener(this);
        }

        isPaused = false;
        hasBbrData = false;
        hasTradeLayout = false;
    }

    private long lastNewIntentTime;

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        if (System.currentTimeMillis() - lastNewIntentTime < 500) { //两次点击不能少于500ms
            return;
        }
        lastNewIntentTime = System.currentTimeMillis();
        shouldChangeIndex = false;
        shouldClearBean = true;
        page = 0;
        open = 0;
        // Guarded because candleChart can be null.
        if (candleChart != null) {
            candleChart.clear();
        }

        if(null != intent){
            resetAppbarOffset();
        }

        if (intent != null && intent.hasExtra("cycle")) {
            currentType = ChartPeriodUtils.numberToPeriod(intent.getStringExtra("cycle"));
            settingData.setKtype(currentType);
        }
        // Calls the base implementation directly, so this class's override, which writes into
        // bean, does not run here.
        super.changeTabResetValue();
        handleIntent(intent);
        clearQuoteData();
    }

    private boolean needReloadData;


    /**
     * Reads the ids and names arrays, beans, index and name from the extras, then maps "id"
     * through ExchangeCodeMapper. If the mapped id equals the current qid, the method returns at
     * once, skipping both the bean update and the chooser and empty-id checks. With no extras,
     * only those final checks run.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            quoteIds = bundle.getStringArray("ids");
            quoteNames = bundle.getStringArray("names");
            beans = bundle.getParcelableArrayList("beans");
            titleIndex = bundle.getInt("index");

            quoteName = intent.getExtras().getString("quote_name");
            AppUtils.getStringExtraOrDefault(intent, "view", "unKnow");

            String quoteId = ExchangeCodeMapper.mapCode(bundle.getString("id"));

            if (TextUtils.equals(qid, quoteId)) {
                return;
            }

            qid = quoteId;
            LogUtils.debug("CheckQuote:::", this.getClass().getSimpleName() + "\t 初始化",
                    "id:\t" + qid, "index:\t" + titleIndex, "quoteName:\t" + quoteName);

            // shouldClearBean is set by onNewIntent and the pending-intent path of onResume.
            // Otherwise a parcelled bean supplies digits and marks the quote as TCP-fed.
            if (shouldClearBean) {
                bean = null;
            } else {
                bean = bundle.getParcelable("quotesBean");
                if (bean != null) {
                    digits = bean.digits;
                    isTcp = true;
                } else {
                    isTcp = false;
                }
            }

            // The result of replaceQuotesCach becomes the bean whatever the earlier branch
            // produced.
            bean = replaceQuotesCach(qid, bean);
        }

        // Both arrays present means the caller left the quote open, so the user picks one; an
        // empty qid instead sends message 3103.
        if (quoteIds != null && quoteNames != null) {
            showQuoteChooserDialog();
        } else if (TextUtils.isEmpty(qid)) {
            handler.sendEmptyMessage(3103);
        }
    }

    @Override
    protected void changeTabResetValue() {
        super.changeTabResetValue();

        page = 0;
        open = 0;

        bean.updatetime = -1L;
        mTradePosition = -1;

        bean.id = qid;
        QuotesBean quotesBean = getQuotesCach(qid);
        if (quotesBean != null) {
            bindQuoteHeader(quotesBean);
        } else {
            bean.setSell("0");
            bean.setBuy("0");
            bean.hasDefer = 0;
            bean.hasBBR = 0;
            bean.hasAnalysis = 0;
            bean.hasTradeLayout = 0;
            bean.showType = 0;
            hasTradeLayout = false;

        }
        // Clears the tick-by-tick state so volume deltas for the new quote start fresh.
        isFenbiGeted = false;
        lastVolum = 0;
        preVolum = -1;
        preFBTime = 0;
        isChangeTitle = true;
    }

    /**
     * Defers refreshBottomView to the handler so it runs after the current message.
     * refreshBottomView reads the bean field.
     */
    private void postBottomViewRefresh(QuotesBean quotesBean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshBottomView();
            }
        });
    }

    /**
     * 刷新底部买卖视图
     */
    private void refreshBottomView() {
        // Does nothing until both the view is bound and a bean exists.
        if (bottomView != null && bean != null) {
            bottomView.showQuote(bean, isMainContinuous());
        }
    }

    /**
     * 弹出行情选择对话框
     */
    private void showQuoteChooserDialog() {
        // Cancelling the dialog finishes the activity, because the screen has no quote to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请选择要显示的行情")
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setItems(quoteNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        qid = quoteIds[which];

                        // Chosen ids go through the same exchange-code mapping as ids from the
                        // intent.
                        qid = ExchangeCodeMapper.mapCode(qid);

                        if (!TextUtils.isEmpty(qid)) {
                            getQuotesDetail(qid);
                            // Reads bean's quote type, so bean must be non-null here.
                            dataManager.loadTimeChartDays(bean.getQuoteType(), currentType, qid);

                        } else {
                            handler.sendEmptyMessage(3103);
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    @Override
    protected void onPause() {
        // The BBR subscription is dropped before super.onPause; onResume sets it up again.
        if (bbrRequester != null) {
            MessageRouter.getInstance().dispatch(67108867, this, bbrRequester, Message2.MessageType.BBR);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        GloableData.h = false;
        isClicked = false;
        // Applies a stored intent like onNewIntent but without the 500ms guard. It stamps
        // lastNewIntentTime, so an onNewIntent within 500ms afterwards is ignored.
        if (pendingIntent != null) {
            lastNewIntentTime = System.currentTimeMillis();
            shouldChangeIndex = false;
            shouldClearBean = true;
            page = 0;
            open = 0;
            if (candleChart != null) {
                candleChart.clear();
            }
            handleIntent(pendingIntent);
            pendingIntent = null;
        }
        // Light path: no reload and no resubscription, only a redraw and re-arming the flag.
        if (!refreshOnResume) {
            refreshOnResume = true;

            if (candleChart != null) {
                candleChart.notifyDataSetChanged();
                candleChart.setDrawPaused(false);

            }
            super.onResume();

            return;
        }
        // Full path: period and both indicators come back from SettingData, so changes made on the
        // indicator or full-screen screens take effect here.
        currentType = settingData.getKtype();
        LogUtils.debug("labels::", currentType);

        curDeputyIndicatorType = settingData.getKindex();
        curMainIndicatorType = settingData.getKleftindex();

        //重新获取要显示的指标
        mainIndicatorContents = getIndicatorNameArray(QuotePrefs.getInstance(getApplicationContext()).getMainIndicatorsCache());
        deputyIndicatorContents = getIndicatorNameArray(QuotePrefs.getInstance(getApplicationContext()).getDeputyIndicatorsCache());

        // Must follow the array reload, since the indices are looked up in the new name arrays.
        updateIndicatorIndex();

        curQuoteLayout.refreshColors();

        this.mTimeMoreView.refresh();
        this.markView.refresh();

        // setCharIndex runs before notifyDataSetChanged so the redraw uses the restored
        // indicators.
        setCharIndex();
        candleChart.notifyDataSetChanged();
        // onPause paused drawing: shown again, the chart draws, as on the light path
        candleChart.setDrawPaused(false);
        if (bean != null) {
            // Marks the next refreshDetail as not coming from TCP.
            isUpdateQuoteFromTcp = false;
            refreshDetail(bean);
        }
        // The subscription list always starts with qid. When the quote has BBR, "bbr_"+qid is
        // added and the request goes through bbrRequester. Otherwise only the quote is requested
        // through quotesSubscriber. With networkState -1, nothing is requested and 983 is
        // posted.
        ids = new ArrayList<>();
        // ids is kept as a field and replaced with a fresh list on each full resume.
        ids.add(qid);
        if (GlobalState.networkState != -1) {
            if (hasBbrData && bbrRequester != null) {
                ids.add("bbr_" + qid);
                MessageRouter.getInstance().dispatch(67108866, this,
                        bbrRequester, ids, Message2.MessageType.BBR);
            } else {
                if (quotesSubscriber != null) {
                    MessageRouter.getInstance().dispatch(67108864, this,
                            quotesSubscriber, ids);
                }
            }
        } else if (uiHandler != null) {
            uiHandler.obtainMessage(983).sendToTarget();
        }

        super.onResume();
        //检查是否有弹窗显示
        Intent remindIntent = RemindDialogManager.getInstance().nextRemindIntent();
        // nextRemindIntent is called once per resume, so at most one remind screen starts.
        if (remindIntent != null) {
            startActivity(remindIntent);
        }
    }

    @Override
    public void resetEmptyOption() {
        super.resetEmptyOption();
        if (leftOption != null) {
            leftOption.clearSelection();
        }
    }

    @Override
    public void setLeftOptionSelect(int drawid) {
        if (leftOption != null) {
            leftOption.selectTab(drawid);
        }
    }

    @Override
    protected void onSwipeBackStateChange(int state) {
        switch (state) {
            case 1:
                onSwipeDragging();
                break;
            case 0:
                onSwipeIdle();
                break;
        }
    }

    private void onSwipeIdle() {
        LogUtils.debug("QuotesTradeActivity::", "onSwipeIDLE");
        mIsScrolling = false;
        refreshTimeChart2();
    }

    private void onSwipeDragging() {
        LogUtils.debug("QuotesTradeActivity::", "onSwipeDragging");
        mIsScrolling = true;
        if (candleChart != null) {
            candleChart.setDrawPaused(true);
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        int i = v.getId();

        if (i == R.id.ll_draw) {
            doQuoteDraw();

        } else if (i == R.id.tv_fullScreen) {
            // Full screen needs both a name and an id.
            if (TextUtils.isEmpty(quoteName) || TextUtils.isEmpty(qid)) {
                return;
            }
            jumpFullScreen(false);

        } else if (i == R.id.public_tb_tv_icon1_left) {
            finish();

        } else if (i == R.id.cons_order) {
            //下单
            MainTabNavigator.TradeLauncher.openOrder(this);

        } else if (i == R.id.iv_search) {
            //搜索
            ActivityLauncher.launchFragment(this, QuoteSearchVarietyFragment.class.getName());

        } else if (i == R.id.iv_setting) {
            //指标设置
            Intent settingIntent = new Intent(this, SettingIndicatorActivity.class);
            settingIntent.putExtra("orientation", 1);
            startActivity(settingIntent);
        }
    }


    /**
     * Passes the period as "time" and the deputy indicator as "type", but not the main indicator.
     * It also passes bean, beans and the trade position; isFromDraw tells the landscape screen
     * whether to open in drawing mode.
     */
    public void jumpFullScreen(boolean isFromDraw) {
        Intent intent = new Intent(this, QuotesKChartActivity.class);

        intent.putExtra("id", qid);
        intent.putExtra("quote_name", quoteName);
        intent.putExtra("time", currentType);
        intent.putExtra("type", curDeputyIndicatorType);
        intent.putExtra("quotesBean", bean);
        intent.putExtra("index", titleIndex);
        intent.putExtra("beans", beans);
        intent.putExtra("tradePosition", mTradePosition);
        intent.putExtra("isFromDraw", isFromDraw);

        LogUtils.debug("CheckQuote:::", this.getClass().getSimpleName() + "\t 跳转横屏",
                "id:\t" + qid, "index:\t" + titleIndex, "quoteName:\t" + quoteName);
        //调到横屏
        startActivity(intent);
    }

    /**
     * 刷新头部行情信息
     */
    private void bindQuoteHeader(QuotesBean quotesBean) {
        // Besides the views, this replaces quoteName with the bean's name, which later extras and
        // checks use.
        this.quoteName = quotesBean.getName();
        QuoteDetailData quoteDetailData = new QuoteDetailData();
        quoteDetailData.fillFromBean(quotesBean);
        curQuoteLayout.setViewData(quoteDetailData);
        tv_titleTop.setText(quoteDetailData.stockName);
        titleSubText.setText(curQuoteLayout.getSubTitle());
        // The subtitle takes the colour curQuoteLayout picks for this change.
        titleSubText.setTextColor(curQuoteLayout.getChangeColor(quoteDetailData));
    }

    /**
     * Pushes the bean into the tab manager, refreshes the pager and rebuilds the titles from the
     * manager's list.
     */
    private void refreshTabPages(QuotesBean bean) {
        tabPagerHelper.updateQuote(bean);
        quotesViewPager.refresh();
        tabMsg.setContents(tabPagerHelper.copyTitles());
    }

    public void onEvent(NetworkEvent event) {
        // When GloableData.f is set and the new state is not -1, a full refresh is scheduled 500ms
        // later; DelayedRefreshTask holds the activity weakly.
        if (GloableData.f && event.state != -1) {
            handler.postDelayed(new DelayedRefreshTask(this), 500);
        }
    }

    @Override
    public void tradeStateChange(int tradeState, boolean isContinuous) {
        super.tradeStateChange(tradeState, isContinuous);
        curQuoteLayout.setRefreshTimeState(tradeState);
    }

    private Unbinder unbinder;

    @BindView(R.id.layout_title)
    LinearLayout layout_title;


    /**
     * False from the start of an add or remove until the transition's endTransition fires; add and
     * remove calls in between are ignored and retried on the next offset change.
     */
    private boolean titleTransitionIdle = true;
    private boolean titleViewAdded = false;
    /**
     * Starts true because the subtitle is not attached at first, so a small offset removes
     * nothing.
     */
    private boolean titleViewRemoved = true;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int limit = DensityUtils.dp2px(this, 20);

        if (Math.abs(offset) > limit) {
            if (!titleViewAdded) {
                LogUtils.debug("QuotesTradeActivity::", "add view");
                addTitleView();
            }
        } else {
            if (!titleViewRemoved) {
                LogUtils.debug("QuotesTradeActivity::", "add remove");
                removeTitleView();
            }
        }
    }

    private void removeTitleView() {
        if (!titleTransitionIdle) {
            return;
        }
        titleTransitionIdle = false;
        titleViewAdded = false;
        titleViewRemoved = true;

        // Index 1 is the subtitle added by addTitleView, so only that child is removed.
        if (layout_title.getChildCount() > 1) {
            layout_title.removeViewAt(1);
        }
    }

    private void addTitleView() {
        if (!titleTransitionIdle) {
            return;
        }
        titleTransitionIdle = false;
        titleViewAdded = true;
        titleViewRemoved = false;

        // Appended after the existing title, which puts it at index 1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_title.addView(titleSubText, layoutParams);
    }

    /**
     * Holds the activity weakly so pending messages don't keep a closed screen alive, and drops
     * messages once the activity is finishing.
     */
    static class TradeHandler extends Handler {
        WeakReference<QuotesTradeActivity> activityRef;
        TradeHandler(QuotesTradeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuotesTradeActivity activity = activityRef.get();
            if(activity == null || activity.isFinishing()){
                return;
            }

            switch (msg.what) {
                case 982: {
                    LogUtils.debug("scroll-BBR::", "refresh BBR bean");
                    // BBR data is ignored unless the latest HTTP detail said the quote has BBR.
                    if(!activity.hasBbrData){
                        return;
                    }

                    BBRBean bbrBean = (BBRBean)msg.obj;
                    if(bbrBean == null){
                        return;
                    }

                    // Example: bullNum "30" and bearNum "10" give total 40 and a ratio of 0.75.
                    // When both parse to 0, the ratio stays 0.5 and there is no division by zero.
                    float total = MathUtil.parseFloatOrZero(bbrBean.bullNum) + MathUtil.parseFloatOrZero(bbrBean.bearNum);
                    float realRatio = 0.5f;

                    if(total != 0){
                        realRatio = MathUtil.parseFloatOrZero(bbrBean.bullNum) / total;
                    }

                    activity.bullRatio = "" + realRatio;
                    break;
                }

                // Same ratio computation as message 982, for BBR data delivered by the HTTP path.
                case 987: {
                    LogUtils.debug("scroll-BBR::", "http refresh BBR bean");
                    if(!activity.hasBbrData){
                        return;
                    }

                    BBRBean bbrBean = (BBRBean) msg.obj;
                    if (bbrBean == null) {
                        return;
                    }
                    float total = MathUtil.parseFloatOrZero(bbrBean.bullNum) + MathUtil.parseFloatOrZero(bbrBean.bearNum);
                    float realRatio = 0.5f;

                    if(total != 0){
                        realRatio = MathUtil.parseFloatOrZero(bbrBean.bullNum) / total;
                    }

                    activity.bullRatio = "" + realRatio;
                    break;
                }
            }
        }
    }

    /**
     * Weakly held. It re-requests the detail, posts 983 and resubscribes the quote; when
     * hasBbrData is set, it also subscribes the BBR requester with the list, which by then holds
     * both qid and "bbr_"+qid.
     */
    static class DelayedRefreshTask implements Runnable{
        WeakReference<QuotesTradeActivity> activityRef;
        DelayedRefreshTask(QuotesTradeActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            QuotesTradeActivity activity = activityRef.get();
            if(activity == null || activity.isFinishing()){
                return;
            }

            activity.getQuotesDetail(activity.qid);
            if (activity.uiHandler != null) {
                activity.uiHandler.obtainMessage(983).sendToTarget();
            }
            ArrayList<String> ids = new ArrayList<>();
            ids.add(activity.qid);
            if (activity.quotesSubscriber != null) {
                MessageRouter.getInstance().dispatch(67108864, activity, activity.quotesSubscriber, ids);
            }
            if (activity.hasBbrData && activity.bbrRequester != null) {
                ids.add("bbr_" + activity.qid);
                MessageRouter.getInstance().dispatch(67108866, activity, activity.bbrRequester, ids, Message2.MessageType.BBR);
            }
        }
    }

    /**
     * Receives BBR pushes for bbrRequester. currentActivity is read once from the weak reference
     * at construction and used for every later callback.
     */
    public static class BbrCallback implements QuotesCallback<BBRBean>{
        WeakReference<QuotesTradeActivity> activityRef;
        final QuotesTradeActivity currentActivity;

        BbrCallback(QuotesTradeActivity activity){
            activityRef = new WeakReference<>(activity);
            currentActivity = activityRef.get();
        }
        @Override
        public void onDataReceived(ArrayList<String> requestIds, BBRBean data) {
            if(currentActivity == null || currentActivity.isFinishing()){
                return;
            }

            // Drops empty data and data for a quote other than the current qid, which can arrive
            // after switching quotes.
            if (data == null || !TextUtils.equals(data.qid, currentActivity.qid)) {
                return;
            }

            // While scrolling, only the latest bean is kept; refreshTimeChart2 replays it at idle.
            if (currentActivity.mIsScrolling) {
                LogUtils.debug("scroll-BBR::", "need to cache!" + data.bearNum);
                currentActivity.cachedBbrBean = data;
            } else {
                LogUtils.debug("scroll-BBR::", "not cache, refresh UI now!");
                // Posted to uiHandler so TradeHandler applies it on the main looper.
                currentActivity.uiHandler.obtainMessage(982, data).sendToTarget();
            }
        }

        @Override
        public void onIdsChanged(ArrayList<String> requestIds) {
            if(currentActivity == null || currentActivity.isFinishing()){
                return;
            }

            if(currentActivity.uiHandler != null){
                // An id change is answered with message 983 to the UI handler.
                currentActivity.uiHandler.obtainMessage(983).sendToTarget();
            }
        }
    }

    /**
     * Holds at most one BBR bean, the newest; it is cleared after replay.
     */
    private BBRBean cachedBbrBean = null;

    private void initBbrRequester() {
        bbrRequester = FloatQuotesTcpHelper.create(getApplicationContext(), BBRBean.class);
        // autoRefreshTime is in seconds and read once here; for example 3 gives a 3000ms interval.
        bbrRequester.setRefreshInterval(autoRefreshTime * 1000);
        BbrCallback callback = new BbrCallback(this);

        bbrRequester.setListener(callback);
    }

    /**
     * 初始化 行情资讯渠道
     */
    public void initChannelType() {
        // channelType comes from a typed router dispatch under code 620757013, passing this
        // activity. It runs before the layout is set.
        channelType = MessageRouter.getInstance().dispatchForType(620757013, Integer.class, new Object[]{this});
    }

    public void initTabMsgListener() {
        // Links the info tab row to the pager; selecting a tab moves the pager and records the
        // current fragment.
        tabMsg.setViewPager(quotesViewPager);
        tabMsg.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                quotesViewPager.setCurrentItem(position);
                quotesViewPager.setmCurrentFragment(position);
            }
        });
    }

    /**
     * 允许拖动appbar
     */
    public void initAppbar() {
        // Posted so the layout params and behavior exist. The drag callback always returns true,
        // so the user can drag the app bar itself, not only through scrolling content.
        mAppbarLayout.post(new Runnable() {
            @Override
            public void run() {

                if (mAppbarLayout == null) {
                    return;
                }
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
                // Assumes the behavior is a non-null AppBarLayout.Behavior once the view has been
                // laid out.
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                //设置header是否可以拖动
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        //处理上下拖拽
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Set from the detail result: true when any indicator entry has isStandRemind == 1.
     */
    protected boolean isIndicatorRemindEnable = false;

    protected void handleRemindMore(boolean hasShow) {
        if(bottomView == null){
            return;
        }

    }

    /**
     * Blanks the header to "--" and stops the trading-state manager, so the old quote's data
     * doesn't linger during a switch.
     */
    private void clearQuoteData() {
        curQuoteLayout.reset();
        tradeStateManager.stop();
        tv_titleTop.setText("--");
        needReloadData = false;
    }

    @Override
    protected void handleDetailSuccess(GetQuotesDetailModule detailModule) {
        // Reminders are enabled when any indicator entry is flagged as a standing remind.
        if (hasStandRemind(detailModule.quoteIndexList)) {
            isIndicatorRemindEnable = true;
            handleRemindMore(true);
        } else {
            isIndicatorRemindEnable = false;
            handleRemindMore(false);
        }
    }

    @Override
    protected void handleDetailError() {
        isIndicatorRemindEnable = false;
        handleRemindMore(false);
        // Even on error, the tab pages are rebuilt from the current bean.
        refreshTabPages(bean);
    }

    private boolean hasStandRemind(List<GetQuotesDetailModule.QuoteIndexList> remindsList) {
        // Null or empty lists count as no reminder.
        if (remindsList == null || remindsList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < remindsList.size(); i++) {
            if (remindsList.get(i).isStandRemind == 1) {
                return true;
            }
        }
        return false;
    }


    private String[] quoteIds;
    private String[] quoteNames;

    /**
     * The first four period labels from strings; moreTabs holds the rest, or null when there are
     * four or fewer.
     */
    private String[] visibleTabs;
    private String[] moreTabs;

    /**
     * The more-tab label last chosen. It is restored from settings in onPostResume, and an empty
     * value means none is chosen.
     */
    private String selectedMoreTab = "";



    /**
     * Null or empty arrays return false; entries are compared with TextUtils.equals.
     */
    private boolean containsString(String[] strings, String target) {
        if (strings == null || strings.length <= 0) {
            return false;
        }
        for (String value : strings) {
            if (TextUtils.equals(value, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a new period label list. If the chosen more label is no longer among moreTabs, the
     * first more-tab replaces it. Tabs are then refilled and reselected. When currentType matches
     * no label in either list, the first tab is selected, 101 is stored as the K type and
     * refreshOnResume is set true, while currentType itself stays unchanged.
     */
    public void onEvent(QuoteIds event) {
        if (event == null || event.ids == null) {
            return;
        }
        strings = event.ids;
        splitTabNames();
        if (!TextUtils.isEmpty(selectedMoreTab)) {
            if (moreTabs != null && moreTabs.length > 0 && !containsString(moreTabs, selectedMoreTab)) {
                selectedMoreTab = moreTabs[0];
                mTvMoreLabel.setText(selectedMoreTab);
                settingData.setLastLabel(moreTabs[0]);
            }
        }
        setTabContents(scrollButton);

        boolean finded = false;
        if (visibleTabs != null) {
            for (int i = 0; i < visibleTabs.length; i++) {
                if (currentType == ChartPeriodUtils.labelToPeriod(visibleTabs[i])) {
                    scrollButton.selectTab(i);
                    finded = true;
                    break;
                }
            }
        }
        if (moreTabs != null) {
            for (int i = 0; i < moreTabs.length; i++) {
                if (currentType == ChartPeriodUtils.labelToPeriod(moreTabs[i])) {
                    finded = true;
                    break;
                }
            }
        }
        if (!finded) {
            scrollButton.selectTab(0);
            settingData.setKtype(101);
            LogUtils.info("devuser++++++++++currentType c ", currentType);
            refreshOnResume = true;
        }
    }


    @BindView(R.id.tv_more_label)
    TextView mTvMoreLabel;

    @BindView(R.id.mIvIndicator)
    ImageView mIvIndicator;

    @BindView(R.id.iv_more_bg)
    TextView mIvMoreBg;

    @BindView(R.id.cl_more)
    ConstraintLayout cl_more;

    /**
     * Chosen: bold text in the main text colour with the indicator image shown. Not chosen: normal
     * text in the 70% alpha colour with the indicator hidden. Colours come from SkinManager so
     * they follow the active skin.
     */
    private void setMoreLabelSelected(boolean selected) {
        if (selected) {
            mTvMoreLabel.setTypeface(null, Typeface.BOLD);
            mTvMoreLabel.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            mIvMoreBg.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            mIvIndicator.setVisibility(View.VISIBLE);
        } else {
            mTvMoreLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvMoreLabel.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text_70alph));
            mIvMoreBg.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text_70alph));
            mIvIndicator.setVisibility(View.GONE);
        }
    }


    @Override
    protected void refreshTradePrice(QuotesBean item) {

    }

    @Override
    protected void showError() {
        super.showError();
        if (quotesViewPager != null) {
            quotesViewPager.showErrorPage();
        }
    }

    @Override
    protected void QuotesDetailSuccess(QuotesBean bean) {
        this.bean = bean;
        bindQuoteHeader(bean);
        refreshTradePrice(bean);
    }


    @Override
    protected void quotesDetailHttpSuccess(QuotesBean item) {
        super.quotesDetailHttpSuccess(item);

        // Results that arrive after the user switched to another quote are ignored.
        if (item == null || !TextUtils.equals(item.getId(), qid)) {
            return;
        }

        refreshTabPages(item);

        // setQuote and setTags run once per qid; lastPagerQuoteId is only updated after setTags.
        if (quotesViewPager != null && !TextUtils.equals(lastPagerQuoteId, qid)) {
            quotesViewPager.setQuote(item);
        }

        if (quotesViewPager != null && !TextUtils.equals(lastPagerQuoteId, qid)) {
            quotesViewPager.setTags(mTags, item);
            lastPagerQuoteId = qid;
        }

        postBottomViewRefresh(item);

        ArrayList<String> list = new ArrayList<>();
        list.add(qid);
        // A quote with BBR is subscribed together with "bbr_"+qid. Without BBR but with hasDefer
        // == 1, message 983 is posted instead.
        if (item.hasBBR == 1) {
            list.add("bbr_" + qid);
            if (bbrRequester != null) {
                MessageRouter.getInstance().dispatch(67108866
                        , this, bbrRequester, list, Message2.MessageType.BBR);
            }
        } else if (item.hasDefer == 1 && uiHandler != null) {
            uiHandler.obtainMessage(983).sendToTarget();
        }

        // Updated after the subscription, so onResume and DelayedRefreshTask see the latest value.
        if (item.hasBBR == 1) {
            hasBbrData = true;
        } else {
            hasBbrData = false;
        }
    }

    @Override
    public float getCalendarWidth() {
        // The width is 43% of the screen width; for example, 1080px gives 464.4px.
        return GlobalState.screenWidth * 0.43f;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Restores the last chosen more label from settings and re-splits the labels each time the
        // activity resumes.
        selectedMoreTab = settingData.getLastLabel();
        mTvMoreLabel.setText(selectedMoreTab);
        splitTabNames();
    }

    private void splitTabNames() {
        // A null strings array keeps the previous split. For example, six labels give visibleTabs
        // of the first four and moreTabs of the last two.
        if (strings != null) {
            if (strings.length <= 4) {
                visibleTabs = strings;
                moreTabs = null;
            } else {
                visibleTabs = Arrays.copyOf(strings, 4);
                moreTabs = Arrays.copyOfRange(strings, 4, strings.length);
            }
        }
    }

    TradeLabelPopup moreTabsPopup;

    private void initTabPopup() {
        moreTabsPopup = new TradeLabelPopup(this);
        // selectPeriod runs first and does nothing if the label's period is already shown. The
        // label is always recorded as chosen and saved, and the visible tab selection is cleared.
        moreTabsPopup.setOnLabelClickListener(new TradeLabelPopup.OnLabelClickListener() {
            @Override
            public void onLabelClick(String label) {
                selectPeriod(label);
                scrollButton.clearSelection();
                selectedMoreTab = label;
                settingData.setLastLabel(selectedMoreTab);
                mTvMoreLabel.setText(label);
                setMoreLabelSelected(true);
                settingData.setLastLabel(label);
            }
        });
    }

    /**
     * Offset 0 means fully expanded. Nothing happens if the bar is already there or the behavior
     * is not an AppBarLayout.Behavior.
     */
    private void resetAppbarOffset(){
        if(mAppbarLayout == null){
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            int offset = appBarBehavior.getTopAndBottomOffset();
            if(offset != 0){
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * An offset of minus the bar height collapses it fully. Before layout the height is 0, so one
     * retry runs 300ms later and reads the height again then.
     */
    private void collapseAppbar() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior b = (AppBarLayout.Behavior) behavior;
            if(mAppbarLayout.getHeight() == 0){
                mAppbarLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(b != null){
                            b.setTopAndBottomOffset(-mAppbarLayout.getHeight());
                        }
                    }
                }, 300);
            } else {
                b.setTopAndBottomOffset(-mAppbarLayout.getHeight());
            }
        }
    }

    public void kChartIndiSuccess(CandleStickModuleInfo cmoduleInfo, int showtype) {
    }
}
