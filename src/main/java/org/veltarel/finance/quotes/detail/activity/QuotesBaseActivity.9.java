package org.veltarel.finance.quotes.detail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.charts.PointView;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.TimeChartDataSet;
import com.alnobex.corechart.utils.ChartDefaults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.ellalix.arouter.login.LoginService;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.ToastUtils;
import org.ellalix.utils.thread.ThreadUtils;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.data.TradeStateMonitor;
import org.veltarel.finance.quotes.detail.module.CandleBean;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.presenter.QuotesDetailPresenter;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.quotes.indicator.IndicatorChartHelper;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;
import org.veltarel.finance.quotes.indicator.module.ResultData;
import org.veltarel.finance.util.AppUtils;
import com.veltarel.tcpservice.quotes.QuotesCallback;

public abstract class QuotesBaseActivity extends AbstractActivity implements QuotesDetailView, TradeStateMonitor.TradeStateListener {
    private final static int MESSAGE_DATA = 1722;
    private static final int MESSAGE_IDS = 1723;
    private final static int MESSAGE_SIMULATE = 1727;
    private final static int MESSAGE_HAS_DRAW = 1733;
    private static final int MESSAGE_TIMECHART = 3452;

    private static final int MSG_INDICATOR = 7011;

    protected QuotesBean bean;

    protected String qid = "";
    protected long enterTime;

    protected boolean isAlreadyReport;
    protected boolean isRespond;
    protected boolean isGetConfigSucess;
    protected boolean isTcp;
    protected boolean timeChartSuccess;
    private boolean detailLoaded;

    QuotesDetailPresenter dataManager;
    /* 正在请求*/
    protected boolean mIsGettingTimeChart = false;

    protected boolean isCH;
    protected int currentType = 101;

    ArrayList<CandleEntry> candleEntries;
    ArrayList<ChartDataSet> barEntries;
    ArrayList<CandleBean> candleBeans;
    List<TimeModule> timeModules;
    List<Double> closePrices;
    protected ArrayList<TimeModule> cacheTimeModuleList; //  时间列表
    float[] pendingValues;
    String[] labelArray;
    /**
     * Used in the bar-count threshold of PositionResolver.
     */
    protected int emptyRight = 1;

    protected Handler handler;

    CandleStickChart candleChart;
    PointView pointView;
    ConstraintLayout constraintLayout;

    // 5日分时图开盘价
    protected float mFiveOpen;
    /**
     * While true, tcp quotes go into mCacheQuotesBean instead of being applied.
     */
    public boolean mIsScrolling = false;
    protected boolean isUpdateQuoteFromTcp = false;

    protected boolean showVT;

    /**
     * Latest tcp quote received during scrolling; null when none is waiting.
     */
    protected QuotesBean mCacheQuotesBean = null;

    protected CustomQuotesData data;

    /**
     * Checks run in order: login, then bound phone, then nickname. Only the first failing check
     * shows its prompt before false is returned.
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
        // A nickname equal to the account name counts as not yet changed. TextUtils.equals treats
        // two nulls as equal, so both null also blocks.
        if (TextUtils.equals(UserData.getInstance(getApplicationContext()).getUserBean().nick,UserData.getInstance(getApplicationContext()).getUserBean().user)){
            checkNickName("修改昵称","您还未修改昵称，请修改后在进行操作，谢谢！");
            return false;
        }
        return true;
    }
    /**
     * Same as checkSuccess without the nickname step.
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
    protected abstract void QuotesDetailSuccess(QuotesBean bean);
    //提示弹窗
    AlertDialog alertDialog;
    /**
     * The title argument becomes the confirm button text; the dialog title comes from a resource.
     * Each call replaces alertDialog.
     */
    protected  void checkBlindPhone(String title,String message){
        alertDialog = DialogFactory.create2(this).showTitledConfirmDialog(getResources().getString(R.string.tr_bind_phone_title), message, title, getResources().getString(R.string.tr_bind_phone_btnno), new DialogFactory.OnDialogButtonClickListener() {
            @Override
            public void onButtonClick(View v, AlertDialog dialog) {
                alertDialog.dismiss();
                Class loginClass = LoginService.getLoginClass();
                // With no login class, the dialog just closes.
                if(loginClass != null) {
                    Intent intent = new Intent(QuotesBaseActivity.this, loginClass);
                    startActivity(intent);
                }
            }
        },null);
    }

    protected  void checkNickName(String title,String message){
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
        // Reloads the time chart days only on type 101 when trading has stopped; bean must be set
        // whenever dataManager is.
        if(dataManager != null) {
            if(currentType == 101 && !isTrading) {
                dataManager.loadTimeChartDays(bean.getQuoteType(),currentType,qid);
            }
        }
    }
    //得到指标名称列表
    protected String[] getIndicatorNameArray(List<IndicatorCacheBean> beans) {
        // Closed indicators are skipped, so positions in the result do not match positions in
        // beans. An empty input gives an empty array.
        List<String> list = new ArrayList<>();

        for (IndicatorCacheBean bean : beans) {
            if(bean.isClosed)
                continue;

            String name = IndicatorIdMapper.toIndicatorName(bean.type);

            list.add(name);
        }

        String[] stringArray = (String[]) list.toArray(new String[list.size()]);

        return stringArray;
    }

    /**
     * Returns the first matching position, or -1 when the name is absent.
     */
    protected int getIndicatorIndex(String[] nameArray, int type) {
        String name = IndicatorIdMapper.toIndicatorName(type);
        for (int i = 0; i < nameArray.length; i++) {
            if (TextUtils.equals(nameArray[i], name)) {
                return i;
            }
        }
        return -1;
    }

    IndicatorChartHelper indicatorManager;
    /**
     * Recomputes only over the last count candles instead of the whole history. Ids other than 9
     * to 12 return null. Needs candleBeans and indicatorManager set.
     */
    public HashMap<String, List<Double>> dealAddingIndicatorData(int indicator) {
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
        // For example, with 500 candles and count 60, subList(440, 500) is used. When count is at
        // least the size, all candles are passed.
        if(count >= candleBeans.size()) {
            newData = indicatorManager.calculateIndicator(indicator, candleBeans);
        } else {
            newData = indicatorManager.calculateIndicator(indicator, candleBeans.subList(candleBeans.size() - count, candleBeans.size()));
        }
        return newData;
    }
    /**
     * Only the newest point of each freshly computed series is merged into the full old series,
     * which is changed in place. With isLast true the point is appended, for a new candle;
     * otherwise it overwrites the old last point. Missing or empty series and unknown indicator
     * ids leave the old data unchanged.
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

    private class DelayedTimeSource implements TimeSupplier {
        private long baseTime;
        private int offset;
        public DelayedTimeSource(long baseTime, int offset) {
            this.baseTime = baseTime;
            this.offset = offset;
        }
        @Override
        public long get2() {
            // Before the config has loaded, the time is only aligned to the period, and the offset
            // is ignored.
            if (isGetConfigSucess)
                return computeSessionTime(baseTime, offset);
            else
                return alignToPeriod(baseTime);
        }
    }

    private class DayOffsetSupplier implements TimeSupplier {
        private long baseTime;
        private int dayOffset;
        public DayOffsetSupplier(long baseTime, int dayOffset) {
            this.baseTime = baseTime;
            this.dayOffset = dayOffset;
        }
        @Override
        public long get2() {
            if (isGetConfigSucess)
                return baseTime + dayOffset * 3600 * 24 * 1000L;
            else
                return alignToPeriod(baseTime);
        }
    }

    public static class ChartPoint {
        public int count;
        public long endTime;
        public long time;
        public float price;
        public boolean flag;
        public boolean flag2;
    }

    private class RawTime implements TimeSupplier {
        private long baseTime;
        public RawTime(long baseTime) {
            this.baseTime = baseTime;
        }
        @Override
        public long get2() {
            return alignToPeriod(baseTime);
        }
    }

    /**
     * Static, holding the activity weakly, so a registered callback does not keep a finished
     * activity alive. Quotes for another id, or null quotes, are dropped.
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
                    // Only the latest quote received while scrolling is kept; each new one
                    // replaces the last.
                    activity.mCacheQuotesBean = tcpQuote;
                } else {
                    LogUtils.debug("tcpReceiver", AppUtils.formatTime(tcpQuote.updatetime, "HH:mm:ss"));
                    // Hands the quote to the handler so the bean is changed on the handler's
                    // thread, not on the callback thread.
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
     * Created only through of(); code defaults to 0.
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

    public static class ChartRange {
        public long startTime;
        public int index;
        public long endTime;
    }

    /**
     * Static with a weak reference; any message arriving after the activity is gone or finishing
     * is ignored.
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
                case MESSAGE_DATA:
                    LogUtils.debug("scroll-quote::", "refresh quote bean");
                    if (activity.bean != null) {
                        // Copies the tcp fields into the existing bean. If no bean exists yet, the
                        // tcp quote is discarded.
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
                case MESSAGE_SIMULATE:
                    if (activity.currentType == 105) {
                        activity.isRespond = true;
                        activity.showChart();
                        activity.init5DayTimeData(new ArrayList<TimeModule>());
                        activity.candleChart.clearChart();
                        activity.candleChart.setVisibility(View.VISIBLE);
                        activity.candleChart.refreshChart();
                    }
                    break;
                case MESSAGE_HAS_DRAW:
                    if (activity == null || activity.isFinishing() || activity.candleChart == null) {
                        return;
                    }
                    // Draws the pending values first; everything after this needs a data set and
                    // returns early without one.
                    activity.commonTimeChart(activity.pendingValues, activity.labelArray, 211);

                    if (activity.candleChart.getCandleData() == null ||
                            activity.candleChart.getCandleData().getDataSet() == null) {
                        return;
                    }

                    ((TimeChartDataSet) (activity.candleChart.getCandleData()).getDataSet()).drawValues = activity.showVT;

                    // Zero means the five-day open is not known yet; it is then taken from the
                    // first candle and reused from then on. With no candles it stays 0.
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
                        ((TimeChartDataSet) (activity.candleChart.getCandleData()).getDataSet()).barSpace = 0.73f;
                        activity.OnRightIndexChange(8, false);
                    } else {
                        ((TimeChartDataSet) (activity.candleChart.getCandleData()).getDataSet()).barSpace = 0.95f;
                    }
                    // Must run after barSpace is chosen, since the layout uses that spacing.
                    activity.reLayoutFullScreen(((TimeChartDataSet) (activity.candleChart.getCandleData()).getDataSet()).barSpace);

                    activity.candleChart.postInvalidate();
                    activity.candleChart.notifyDataChanged();

                    // Both flags are cleared only when drawing got this far.
                    activity.timeChartSuccess=true;
                    activity.mIsGettingTimeChart = false;
                    break;
                case MESSAGE_TIMECHART:
                    // Cached before the staleness check, so a discarded response still replaces
                    // the cache.
                    activity.cacheTimeModuleList = (ArrayList<TimeModule>) msg.obj;
                    final int mkState = msg.arg1;
                    if(!activity.isAlreadyReport && activity.detailLoaded){
                        activity.isAlreadyReport = true;
                    }
                    activity.isRespond = true;
                    final List<TimeModule> timeList = (ArrayList<TimeModule>) msg.obj;


                    // Drops a stale response whose first module has another chart type, or a
                    // non-empty id that differs from the current bean's id. An empty list passes
                    // this check and ends in the no-data toast below.
                    if(timeList.size()>0 && (timeList.get(0).type != activity.currentType || (!TextUtils.isEmpty(timeList.get(0).id) && activity.bean!=null && !timeList.get(0).id.equals(activity.bean.id)))){
                        break;
                    }

                    // Type 101 draws from the first module on the handler thread. Type 105 and
                    // multi-day data are parsed in the background, and the multi-day path needs at
                    // least two modules.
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
                        // The runnable holds the activity strongly until init5DayTimeData returns.
                        ThreadUtils.getInstance().runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                activity.init5DayTimeData(timeList);
                            }
                        });
                    } else if (timeList.size() > 1) {
                        activity.candleChart.setVisibility(View.VISIBLE);
                        ThreadUtils.getInstance().runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                activity.initMultiTimeData(timeList, mkState);
                            }
                        });
                    } else {
                        ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.m_trade_k_chart_no_data));
                        activity.setLoading(true);
                    }
                    break;
                case MSG_INDICATOR:
                    // The indicator result is computed elsewhere; it is applied here and then the
                    // chart is redrawn.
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

    protected  abstract void refreshTradePrice(QuotesBean quotesBean);
    public abstract void setLeftOptionSelect(int position);
    public void refreshRecordLastClose(QuotesBean bean){}

    protected void handleAttachedQuoteInfo(GetQuotesDetailModule.AttachedQuoteInfo quoteInfo) {}

    public void resetEmptyOption() {}
    public abstract float getCalendarWidth();
    protected void handleDetailSuccess(GetQuotesDetailModule module) {}
    protected void handleDetailError() {}
    protected void addHistoryData(ArrayList<CandleBean> mDataList) {}

    /**
     * Result codes: 2 when the new time is on a later day, or on the same day with a larger
     * calendar field 3 than the last candle; 1 when both match; 0 when it is earlier or there is
     * no last candle. Without config it defers to checkRefreshOrAdd with the second argument.
     */
    private class TimeComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long newVal, long now) {
            if (!QuotesBaseActivity.this.isGetConfigSucess) {
                return QuotesBaseActivity.this.checkRefreshOrAdd(now);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }

            // The day is compared first, so a larger field on an earlier day still gives 0.
            if (getDayOfTime(newVal) > getDayOfTime(last)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(newVal) == getDayOfTime(last)) {
                if (DateUtils.getCalendarField(newVal, 3) > DateUtils.getCalendarField(last, 3)) {
                    return CompareResult.of(2);
                } else if (DateUtils.getCalendarField(newVal, 3) == DateUtils.getCalendarField(last, 3)) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(0);
                }
            }

            return CompareResult.of(0);
        }
    }

    /**
     * Same scheme as the comparator above, but within a day it compares minutes.
     */
    private class DayMinuteComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long newVal, long now) {
            if (!QuotesBaseActivity.this.isGetConfigSucess) {
                return QuotesBaseActivity.this.checkRefreshOrAdd(now);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }

            if (getDayOfTime(newVal) > getDayOfTime(last)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(newVal) == getDayOfTime(last)) {
                if (getMinuteOfTime(newVal) > getMinuteOfTime(last)) {
                    return CompareResult.of(2);
                } else if (getMinuteOfTime(newVal) == getMinuteOfTime(last)) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(0);
                }
            }

            return CompareResult.of(0);
        }
    }
    /**
     * Within the same day, any difference in the formatted string gives 2, even if the new time is
     * earlier.
     */
    private class DateStringComparator implements TimeComparator2 {
        @Override
        public CompareResult compare(long newVal, long now) {
            if (!QuotesBaseActivity.this.isGetConfigSucess) {
                return QuotesBaseActivity.this.checkRefreshOrAdd(now);
            }
            long last = getLastCandleTime();
            if (last == -1) {
                return CompareResult.of(0);
            }

            if (getDayOfTime(newVal) > getDayOfTime(last)) {
                return CompareResult.of(2);
            } else if (getDayOfTime(newVal) == getDayOfTime(last)) {
                if (longToStr_k(newVal, true).equals(longToStr_k(last, true))) {
                    return CompareResult.of(1);
                } else {
                    return CompareResult.of(2);
                }
            }

            return CompareResult.of(0);
        }
    }
    /**
     * With config, only a strictly later first argument gives 2. Equal or earlier gives 1, and no
     * last candle gives 0.
     */
    private class ConfiguredTimeResolver implements TimeComparator2 {
        @Override
        public CompareResult compare(long v2, long v3) {
            if (QuotesBaseActivity.this.isGetConfigSucess) {
                long v1 = QuotesBaseActivity.this.getLastCandleTime();
                if (v1 != -1) {
                    if (v2 > v1) {
                        return CompareResult.of(2);
                    } else
                        return CompareResult.of(1);
                } else
                    return CompareResult.of(0);
            } else {
                return QuotesBaseActivity.this.checkRefreshOrAdd(v3);
            }
        }
    }
    /**
     * Needs more than emptyRight + 2 bar entries, so at least 4 with emptyRight at 1, plus a last
     * candle. Unlike the others it passes the first argument to checkRefreshOrAdd.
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
    private interface TimeComparator2 {
        CompareResult compare(long x, long y);
    }

    private interface TimeSupplier {
        long get2();
    }
}
