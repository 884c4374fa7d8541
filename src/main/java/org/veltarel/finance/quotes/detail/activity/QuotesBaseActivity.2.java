package org.veltarel.finance.quotes.detail.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.listener.ChartTouchListener;
import com.alnobex.corechart.utils.PrecisionFormatter;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import java.math.BigDecimal;
import java.util.ArrayList;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.DecimalFormatter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.ellalix.widget.DialogFactory;
import org.ellalix.widget.tag.GroupTagModule;
import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.cache.QuotePrefs;
import org.veltarel.finance.quotes.detail.data.LineDataHolder;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.module.CalendarEventModel;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.detail.widget.ChartMarkView;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;

/**
 * Base screen for one contract's detail charts. A currentType above 100 selects a time chart (101
 * intraday, 105 five-day), and 100 or below selects a K-line period. Chart responses whose type
 * differs from currentType are treated as stale.
 */
public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {
    ArrayList<CandleBean> candleBeans;
    protected int originSize;
    CandleStickChart candleChart;
    ArrayList<ChartDataSet> dataSets;
    protected String qid = "";
    protected int currentType = 101;
    protected int page = 0;
    protected QuotesBean bean;// 合约bean
    protected boolean isCH;
    protected boolean isBilateral;// 是否双边持仓合约
    protected boolean shouldPostRefreshDetail = false;// 是否应该刷新明细
    protected boolean isChangeTitle = false;
    protected KDataBeanModule configs = new KDataBeanModule();//图表配置
    protected TradeStateMonitor tradeStateManager;
    public String tradingUnit = "";

    /**
     * Prefers the cached bean for key s. When one exists, its one-hand weight and its CH and
     * bilateral flags ("1" means set) replace the current ones. With no cache entry the passed
     * bean is returned and no field is touched.
     */
    protected QuotesBean replaceQuotesCach(String s, QuotesBean bean) {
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
        // Drawing pauses and keep-screen-on is dropped while the screen is hidden. The
        // quote-enabled state is saved so it outlives the pause.
        candleChart.setDrawPaused(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        QuotePrefs.setCgState(QuoteUtils.quoteEnabled);

        if (mQuotesDataBuilder != null) {
            // This is only dispatched when a TCP quote helper exists. Message 67108865 is routed
            // with this activity and the helper.
            MessageRouter.getInstance().dispatch(67108865, this, mQuotesDataBuilder);
        }
        super.onPause();
    }

    IndicatorChartHelper indicatorManager;

    /**
     * 合约详情请求成功后，若已有分时数据则刷新图表。
     *
     * @param quotesBean qid对应期货对象
     */
    protected void quotesDetailHttpSuccess(QuotesBean quotesBean) {
        if (quotesBean == null || !TextUtils.equals(quotesBean.getId(), qid)) {// 只处理当前合约
            return;
        }

        // Drawing is deferred while an intraday or five-day request is in flight. It is also
        // skipped while no time data is cached.
        if (mIsGettingTimeChart) {// 正在获取分时、五日时不绘图
            return;
        }
        if (cacheTimeModuleList == null || cacheTimeModuleList.size() <= 0) {
            return;
        }

        refreshChart();
    }

    protected DecimalFormatter formatUtil;

    @Override
    protected void onDestroy() {
        if (tradeStateManager != null) {
            tradeStateManager.stop();
        }
        if (mQuotesDataBuilder != null) {
            mQuotesDataBuilder.stop();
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
        QuotesBean dataBean = data.quotes;
        dataBean.minPrice = data.minPrice;

        // The module and needStock are stored before the contract check below, so a reply for
        // another contract still updates them.
        mGetQuotesDetailModule = data;

        if (TextUtils.equals("true", mGetQuotesDetailModule.needFutureStock)) {
            needStock = true;
        } else {
            needStock = false;
        }

        // A reply for a different contract than the current bean is dropped from here on. When
        // either bean is null the check is skipped.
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
        // The one-hand weight is taken only from a reply for the current qid. Otherwise the
        // earlier value is kept and written back below.
        if (TextUtils.equals(qid, data.quotes.id)) {
            emptyFlag = data.oneHandWeight;
        }
        if (bean == null) {
            bean = dataBean;
        } else {
            // After a title change the reply replaces the bean outright. Otherwise the existing
            // bean is kept, and TCP-specific fields are merged when on TCP. The quote body is
            // overwritten only when the reply has a newer updatetime, so a slower HTTP reply
            // cannot roll back a fresher tick.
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

        // These fields are copied whichever branch above ran.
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

        // Every detail refresh reloads the K-line config and the current chart.
        onDetailCallBackRequest();
        handleDetailSuccess(data);
        handleAttachedQuoteInfo(mGetQuotesDetailModule.getAttachedQuoteInfo());
        // Chart refresh failures are only logged, so the cache update and tradingUnit below still
        // run.
        try {
            quotesDetailHttpSuccess(bean);
            refreshDetail(bean);
        } catch (Exception e) {
            LogUtils.debug("xyz ---- exception: " + e.getMessage());
            e.printStackTrace();
        }

        // Only the current contract is cached.
        if (TextUtils.equals(qid, bean.getId())) {
            addQuotesCach(qid, bean);
        }
        tradingUnit = data.tradingUnit;
    }

    @Override
    public void detailError(String errorMsg) {
        mIsGettingQuoteDetail = false;
        showError();
        handleDetailError();
    }

    protected AlertDialog noQuoteDialog;

    @Override
    public void noQuotes() {
        // The dialog is built once and reused. Confirming it closes this activity.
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
        VdsAgent.showDialog((Dialog) noQuoteDialog);
    }

    protected ArrayList<CalendarEventModel> calendarData;

    @Override
    public void calendarSuccess(ArrayList<CalendarEventModel> calendarData) {
        this.calendarData = calendarData;
        // A successful calendar load resets the retry counter.
        retry = 0;
        initCalendar(true);
    }

    @Override
    public void kChartSuccess(CandleStickModule data, int usage, int type) {
        // Drawn-line data is loaded, and isRespond and mIsGettingKChart are cleared, before the
        // type check. This happens even for a stale reply.
        drawLineDataManager.loadData(qid, type);

        isRespond = true;
        mIsGettingKChart = false;
        ArrayList<CandleBean> candle = data.candle;

        if (type != currentType) {
            return;
        }

        showChart();
        if (candle.size() > 0) {
            // usage 0 is a first load and replaces the list. Any other usage is a load-more: older
            // candles go in at index 0, and originSize keeps the count from before. For example,
            // 300 shown plus 200 loaded gives originSize 300 and 500 candles.
            if (usage == 0) {
                candleBeans = candle;
                originSize = candleBeans.size();
                invidateData(candleBeans, false, false, true);
            } else {
                ((ChartTouchListener) candleChart.getChartTouchListener()).setLoadMoreDisabled(false);
                originSize = candleBeans.size();
                candleBeans.addAll(0, candle);
                invidateData(candleBeans, true, true, true);
            }
        } else if (usage > 0) {
            ((ChartTouchListener) candleChart.getChartTouchListener()).setLoadMoreDisabled(true);
            DensityUtils.showToast(QuotesBaseActivity.this, "暂无更多数据");
            reLayoutFullScreen(((CandleDataSet) candleChart.getCandleData().getDataSet()).divide);
        }

        checkOption();
    }

    @Override
    public void kChartNodata(int usage, int type) {
        // Unlike kChartSuccess, a stale type returns before the request flags are cleared.
        if (type != currentType) {
            return;
        }

        mIsGettingKChart = false;
        isRespond = true;

        candleChart.invalidate();

        // With usage 0 the option bar is hidden and the empty state is shown. A load-more only
        // shows a toast. Load-more is disabled either way.
        if (usage == 0) {
            ll_option.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) ll_option, View.GONE);
            showEmpty();
            DensityUtils.showToast(getApplication(), getString(R.string.m_trade_k_chart_no_data));
        } else {
            DensityUtils.showToast(getApplication(), "暂无更多数据");

            // 尚无图表数据时不重新布局
            if (candleChart.getCandleData() != null) {
                reLayoutFullScreen(((CandleDataSet) candleChart.getCandleData().getDataSet()).divide);
            }
        }
        ((ChartTouchListener) candleChart.getChartTouchListener()).setLoadMoreDisabled(true);
    }

    @Override
    public void kChartError(int usage, int type) {
        if (currentType != type) {
            return;
        }

        isRespond = true;
        mIsGettingKChart = false;

        // A failed first load shows the error view. A failed load-more keeps the chart and lays it
        // out again.
        if (usage == 0) {
            ll_option.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) ll_option, View.GONE);
            showError();
        } else {
            DensityUtils.showToast(getApplication(), "加载数据失败");
            reLayoutFullScreen(((CandleDataSet) candleChart.getCandleData().getDataSet()).divide);
        }
        ((ChartTouchListener) candleChart.getChartTouchListener()).setLoadMoreDisabled(true);
    }

    @Override
    public void kLineConfigSuccess(KDataBeanModule data) {
        // The new config goes to the indicator helper and restarts the trade-state monitor with
        // the detail's trade status. Setting isGetConfigSucess switches the candle comparators
        // from checkRefreshOrAdd to calendar comparison.
        configs = data;

        if (indicatorManager != null) {
            indicatorManager.getDataHelper().setConfig(configs);
        }

        if (tradeStateManager != null) {
            tradeStateManager.setDataModule(configs);
            tradeStateManager.start(configs, mGetQuotesDetailModule.tradeStatus);
        }
        isGetConfigSucess = true;
    }


    @Override
    public void kLineConfigError() {
        isGetConfigSucess = false;
    }

    protected void getKChartData(int type, boolean isLoadMore) {
        markView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) markView, View.GONE);
        setLoading(false);

        long lastFirstCandleTimeStamp = 0;// 非加载更多时传0

        // The type at request time is sent along so that the reply can be matched against
        // currentType.
        final int t = currentType;
        mIsGettingKChart = true;

        // Load-more pages backwards from the earliest loaded candle, which sits at index 0 because
        // older candles are prepended. A fresh load sends 0 and clears the list, and page is not
        // reset here.
        if (isLoadMore && candleBeans.size() > 0) {
            page++;
            lastFirstCandleTimeStamp = candleBeans.get(0).ts;
        } else {
            if (candleBeans != null) {
                candleBeans.clear();
            }
        }

        if (bean != null) {
            dataManager.loadKChart(bean.getQuoteType(), qid, type, lastFirstCandleTimeStamp, page, t, bean.code);
        }
    }


    /**
     * 获取当前图表数据
     */
    protected void getChartData() {
        // Values above 100 are time charts; the rest are K-lines.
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
            getKChartData(currentType, page > 0);
        }
    }

    private void refreshTimeChart2() {
        if (currentType <= 100) {
            return;
        }
        mIsGettingTimeChart = true;
        if (bean == null) return;
        // Five-day has its own loader. Every other time type goes through loadTimeChart.
        if (currentType == 105)
            dataManager.loadTimeChartDays(bean.getQuoteType(), qid, currentType);
        else
            dataManager.loadTimeChart(bean.getQuoteType(), currentType, qid);
    }

    protected boolean mIsGettingQuoteDetail = false;

    protected void getQuotesDetail(String quotesId) {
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

    protected int digits = -1;
    private int emptyFlag = 1;
    protected boolean isUpdateQuoteFromTcp = false;

    /**
     * Decides whether a tick moved the market. Non-CH contracts always count. The first call only
     * seeds preVolum and returns false. After that, cumulative volume must rise and updatetime
     * must not be behind preFBTime. The contract must also be on the watch list or have a positive
     * price. Bilateral contracts also need a positive hold count.
     */
    private boolean isNewTick(QuotesBean tickField) {
        if (!isCH) {
            return true;
        }
        if (preVolum == -1) {
            preVolum = tickField.getDoubleDealVolume();
            return false;
        }
        // 双边持仓合约需有持仓量
        if (isBilateral
                && (TextUtils.isEmpty(tickField.getTrueHoldNum()) || MathUtil.parseIntOrZero(tickField.getTrueHoldNum()) <= 0)) {
            return false;
        }
        if (tickField.getDoubleDealVolume() - preVolum > 0 && tickField.updatetime - preFBTime >= 0 && (QuoteUtils.isInWatchList(qid) || tickField.getDoubleNowPrice() > 0)) {
            preVolum = tickField.getDoubleDealVolume();
            preFBTime = MathUtil.parseLongOrZero(tickField.getTimestamp());
            return true;
        }
        return false;
    }

    public static class CompareResult {
        public int code = 0;   //1: 覆盖  2:添加新值   0: 不操作

        private CompareResult(int code) {
            this.code = code;
        }

        public static CompareResult of(int code) {
            return new CompareResult(code);
        }
    }

    /**
     * The comparators decide whether a tick updates the last candle (1), starts a new one (2) or
     * is ignored (0). A later day always starts a new candle. Within the same day, calendar field
     * 3 decides. Without config the choice falls to checkRefreshOrAdd. With no last candle (-1)
     * nothing happens.
     */
    private class TimeComparator implements TimeComparator2 {

        @Override
        public CompareResult compare(long candleBeanTime, long lastTime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(lastTime);
            }
            long originTime = getLastCandleTime();
            if (originTime == -1) {
                return CompareResult.of(0);
            }

            if (getDayOfTime(candleBeanTime) > getDayOfTime(originTime)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(candleBeanTime) == getDayOfTime(originTime)) {
                if (DateUtils.getCalendarField(candleBeanTime, 3) > DateUtils.getCalendarField(originTime, 3)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(candleBeanTime, 3) == DateUtils.getCalendarField(originTime, 3)) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(0);
                }
            } else {
                return CompareResult.of(0);
            }
        }
    }

    /**
     * Same rule as above, except that within a day the minute decides.
     */
    private class DayMinuteComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long candleBeanTime, long lastTime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(lastTime);
            }

            long originTime = getLastCandleTime();

            if (originTime == -1) {
                return CompareResult.of(0);
            }

            if (getDayOfTime(candleBeanTime) > getDayOfTime(originTime)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(candleBeanTime) == getDayOfTime(originTime)) {
                if (getMinuteOfTime(candleBeanTime) > getMinuteOfTime(originTime)) {
                    return CompareResult.of(2);
                } else if (getMinuteOfTime(candleBeanTime) == getMinuteOfTime(originTime)) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(0);
                }
            } else {
                return CompareResult.of(0);
            }
        }
    }

    /**
     * Same rule as above, except that within a day the candle is new whenever the formatted K-line
     * time strings differ; otherwise it is updated.
     */
    private class DateStringComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long candleBeanTime, long lastTime) {
            if (!isGetConfigSucess) {
                return checkRefreshOrAdd(lastTime);
            }
            long originTime = getLastCandleTime();

            if (originTime == -1) {
                return CompareResult.of(0);
            }

            if (getDayOfTime(candleBeanTime) > getDayOfTime(originTime)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(candleBeanTime) == getDayOfTime(originTime)) {
                if (!longToStr_k(candleBeanTime, true).equals(longToStr_k(originTime, true))) {
                    return CompareResult.of(2);
                } else {
                    return CompareResult.of(1);
                }
            } else {
                return CompareResult.of(0);
            }
        }
    }


    protected double preVolum = -1;
    protected long preFBTime;

    protected void refreshDetail(QuotesBean updateData) {
        if (updateData == null || !TextUtils.equals(updateData.getId(), qid)) {// 只处理当前合约
            return;
        }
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

        // Because the checks are written as !(x <= 0), a NaN sell or now price also passes. A
        // normal-type contract with no positive sell or now price, and not on the watch list, is
        // ignored.
        if (QuoteUtils.isInWatchList(qid) || !(updateData.getDoubleSell() <= 0) || !(updateData.getDoubleNowPrice() <= 0) ||
                updateData.getQuoteType() != QuotesBean.QuoteType.NORMAL) {
            // 设置基准价
            if (Double.isNaN(updateData.getDoubleLastCloseOrSettlementPrice()) || updateData.getDoubleLastCloseOrSettlementPrice() == 0) {
                // With no last close or settlement price, the base price is sell minus margin.
                // Precision is digits when known; otherwise it is the larger precision of the two
                // strings, capped at 5. For example, sell "3500.5" and margin "12.25" give 2
                // decimals and "3488.25".
                BigDecimal b1 = new BigDecimal(updateData.getDoubleSell());
                BigDecimal b2 = new BigDecimal(((QuotesBean) updateData).getMarginDouble());
                BigDecimal bigDecimal = b1.subtract(b2);
                int decimal = digits == -1 ? Math.max(ChartPeriodUtils.getPrecision(((QuotesBean) updateData).marginString), ChartPeriodUtils.getPrecision(updateData.getSell())) : digits;
                decimal = decimal > 5 ? 5 : decimal;
                String lastClose = formatUtil.formatFixed(bigDecimal.floatValue(), decimal, false);
                open = StringNumberUtil.parseFloatClean(lastClose);
                updateData.setLastClose(formatUtil.formatFixed(bigDecimal.floatValue(), decimal, false));
            } else {
                open = (float) updateData.getDoubleLastCloseOrSettlementPrice();
            }
            // 设置纵轴价格精度
            if (digits != -1) {
                candleChart.getAxisLeft().setValueFormatter(new PrecisionFormatter(digits));
                if (candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null)
                    ((CandleDataSet) candleChart.getCandleData().getDataSet()).digits = digits;
            }
            //是否刷新明细
            if (shouldPostRefreshDetail && currentType == 101) {
                shouldPostRefreshDetail = false;
                if (candleChart != null && candleChart.getCandleData() != null && candleChart.getCandleData().getDataSet() != null && ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries().size() > 0) {
                    candleChart.getCandleData().getDataSet().setYScale(open);
                    ((CandleEntry) ((CandleDataSet) candleChart.getCandleData().getDataSet()).getEntries().get(0)).setClose(open);
                    candleChart.notifyDataSetChanged();
                    candleChart.invalidate();
                }
                return;
            }
            // 更新当前图表的时间数据
            switch (currentType) {
                // 分时
                case 101:
                    refreshTimeChart(updateData.updatetime, updateData);
                    //指标数据
                    indicatorManager.getDataHelper().updateQuote(updateData);
                    break;
                // 五日
                case 105:
                    // There is no break here, so five-day also runs updateLatestQuote with false.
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
                case 7:
                case 8:
                    // Only K-line types 6, 7 and 8 pass true.
                    updateLatestQuote(updateData, true);
                    break;
            }
        }
    }

    QuotesDetailPresenter dataManager;
    protected boolean isRespond;// k线请求是否已响应
    protected boolean mIsGettingTimeChart = false;// 正在获取分时、五日
    protected boolean mIsGettingKChart = false;// 正在获取k线
    protected ArrayList<TimeModule> cacheTimeModuleList;
    protected int retry = 0;


    /**
     * 合约详情
     */
    protected GetQuotesDetailModule mGetQuotesDetailModule;
    /**
     * 标签
     */
    protected ArrayList<GroupTagModule> mTags;

    /**
     * Toggles between VISIBLE and GONE, and reports to VdsAgent only when visibility actually
     * changes. It is called with false before each K-line request.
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

    protected LinearLayout rl_real_trade_record;
    protected LinearLayout ll_option;

    protected boolean isGetConfigSucess;// 是否获取配置成功
    protected float open;
    protected LineDataHolder drawLineDataManager;
    protected FloatQuotesTcpHelper<QuotesBean> mQuotesDataBuilder;

    protected boolean isTcp;// 是否TCP
    protected ChartMarkView markView;


    public static class ChartRange {
        public int index;
        public long startTime;
        public long endTime;
    }

    protected boolean needStock = false;
}
