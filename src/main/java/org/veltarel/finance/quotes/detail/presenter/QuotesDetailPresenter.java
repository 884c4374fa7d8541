/*
 * Loads quote detail data for a detail screen: quote details, time charts, candlestick charts,
 * candlestick configuration and calendar events. Each load method sends one network request and
 * forwards the outcome to the view as a success, no-data or error callback. For time charts and
 * the detail, onAsyncSuccess reshapes the response data: it fills ids, types and time bounds on
 * chart series, drops empty price points and formats the rest, or copies flags from the detail
 * wrapper into its QuotesBean. All the callbacks share the view field. detach cancels requests and
 * nulls that field, which the two time-chart loaders and the calendar callback check.
 */
package org.veltarel.finance.quotes.detail.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.android.volley.request.RequestParams;
import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.ellalix.utils.MathUtil;
import org.veltarel.finance.bean.GetQuotesDetailModule;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.api.ChartRequests;
import org.veltarel.finance.quotes.api.QuotesRequests;
import org.veltarel.finance.quotes.api.ResultCallback;
import org.veltarel.finance.quotes.cache.QuotePrefs;
import org.veltarel.finance.quotes.detail.module.CalendarEventInfo;
import org.veltarel.finance.quotes.detail.module.CandleStickModule;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;
import org.veltarel.finance.quotes.detail.module.TimeChartModule;
import org.veltarel.finance.quotes.detail.module.TimeModule;
import org.veltarel.finance.quotes.detail.module.TimeRegionModule;
import org.veltarel.finance.quotes.detail.view.QuotesDetailView;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.util2.ChartPeriodUtils;
import org.veltarel.netmodel.BaseObjectResponse;

/**
 * 详情界面
 */
public class QuotesDetailPresenter extends BasePresenter {
    /**
     * Used for the localized server error string in loadQuoteDetail and for the request headers in
     * loadCalendarEvents.
     */
    private Context context;
    /**
     * The receiver of every result callback; detach sets it to null.
     */
    private QuotesDetailView view;

    public QuotesDetailPresenter(Context mContext, QuotesDetailView mView) {
        super(mContext);
        this.context = mContext;
        view = new WeakReference<QuotesDetailView>(mView).get();//弱引用
    }

    /**
     * 加载分时图的方法
     *
     * @param type
     * @param qid
     * @param chartType
     */
    public void loadTimeChart(final QuotesBean.QuoteType type, final String qid, final int chartType) {
        // Returns before showing loading or sending a request if the presenter is already
        // detached.
        if (view == null) {
            return;
        }
        view.showLoading(chartType, false);
        addRequest(ChartRequests.getMultiDayChart(type, qid, new ResultCallback<BaseObjectResponse<TimeChartModule>>() {
            @Override
            public void onSuccess(BaseObjectResponse<TimeChartModule> response) {
                // A response without the wrapper or its series list is reported as an error for
                // the same chartType that loading was shown for.
                if (response.data == null || response.data.data == null) {
                    view.chartError(chartType);
                } else {//请求成功
                    view.timeChartSuccess(response.data.data, chartType, response.data.qid);
                    // Only a vt value equal to 1 passes true; any other value passes false.
                    view.showVT(response.data.vt == 1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure code 1010 goes to fiveDayEmpty, and every other code shows the chart
                // error for chartType.
                if (code == 1010) {
                    view.fiveDayEmpty();
                } else {
                    view.chartError(chartType);
                }
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<TimeChartModule> response) {
                // Series are prepared only when the status is 1000 and the series list exists, so
                // prepareTimeChart can index timeChart.data without a null check.
                if (response.status == 1000 && response.data != null && response.data.data != null) {
                    prepareTimeChart(response.data);
                }
            }
        }));
    }

    /**
     * 加载分时图的方法
     *
     * @param type
     * @param qid
     */
    public void loadTimeChartDays(final QuotesBean.QuoteType type, final int chartType, final String qid) {
        if (view == null) {
            return;
        }
        view.showLoading(chartType, false);
        // The request takes chartType minus 100 as text, so chartType 105 sends "5".
        // prepareTimeChart adds 100 back to the response type when it sets each series' type.
        addRequest(ChartRequests.getTimeChart(type, qid, chartType - 100 + "", new ResultCallback<BaseObjectResponse<TimeChartModule>>() {
            @Override
            public void onSuccess(BaseObjectResponse<TimeChartModule> response) {

                if (response.data != null && response.data.data != null) {
                    view.timeChartSuccess(response.data.data, chartType, response.data.qid);
                } else {
                    view.chartError(chartType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure here shows the chart error, whatever its code; 1010 gets no
                // special case as it does in loadTimeChart.
                view.chartError(chartType);
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<TimeChartModule> response) {
                if (response.status == 1000 && response.data != null && response.data.data != null) {
                    prepareTimeChart(response.data);
                    //处理数据
                    ChartPeriodUtils.alignTimeModules(response.data.data);
                }
            }
        }));
    }

    /**
     * 处理分时图数据
     *
     * @param timeChart
     */
    public void prepareTimeChart(TimeChartModule timeChart) {
        // Holds the price points whose c value parses to zero or less, keyed by a running index,
        // so they can be removed once the scan is done.
        SparseArray timeQuotes = new SparseArray<>();

        //全部异步处理
        for (int i = 0; i < timeChart.data.size(); i++) {
            final TimeModule timeModule = timeChart.data.get(i);
            // Every series gets the response's qid and the response type plus 100; a response type
            // of 5 gives 105, which matches the chartType offset used in loadTimeChartDays.
            timeModule.id = timeChart.qid;//赋值id
            timeModule.type = MathUtil.parseIntOrZero(timeChart.type) + 100;
            // starttime starts at Long.MAX_VALUE so that the first region's start always replaces
            // it. endtime is only ever raised: with regions 900–1130 and 1300–1500 and an endtime
            // below 1500, the result is starttime 900 and endtime 1500.
            timeModule.starttime = Long.MAX_VALUE;
            if (timeModule.region != null) {//时间段
                for (int j = 0; j < timeModule.region.size(); j++) {
                    TimeRegionModule region = timeModule.region.get(j);
                    if (region.start < timeModule.starttime) {
                        timeModule.starttime = region.start;
                    }
                    if (region.end > timeModule.endtime) {
                        timeModule.endtime = region.end;
                    }
                    if (region.quotes != null) {//空点处理
                        int size = region.quotes.size();
                        //收集空点
                        int idx = 0;
                        for (int k = 0; k < size; k++) {
                            // A point counts as empty when its c field parses to a value of zero
                            // or less.
                            if (MathUtil.parseDoubleOrZero(region.quotes.get(k).c) <= 0) {
                                timeQuotes.put(idx, region.quotes.get(k));
                                idx++;
                            }
                        }

                        //如果不是在自选列表中直接移除
                        if (!QuoteUtils.isInWatchList(timeChart.qid)) {
                            for (int k = 0; k < timeQuotes.size(); k++) {
                                // Removal is by object rather than by position, so earlier
                                // removals do not shift which entries the later ones hit.
                                region.quotes.remove(timeQuotes.get(k));
                            }
                        }
                        //格式化数据
                        int size_n = region.quotes.size();
                        for (int k = 0; k < size_n; k++) {
                            region.quotes.get(k).formateData();
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载详情数据
     *
     * @param code 商品的唯一标识
     */
    public void loadQuoteDetail(final String code) {
        // code is the request key and, on a successful response, the id that
        // QuotePrefs.addLatestId records.
        addRequest(QuotesRequests.getQuotesDetail(code, new ResultCallback<BaseObjectResponse<GetQuotesDetailModule>>() {
            @Override
            public void onSuccess(BaseObjectResponse<GetQuotesDetailModule> response) {
                if (response.data != null && response.data.quotes != null) {
                    QuotePrefs.addLatestId(code);
                    view.detailSuccess(response.data);
                } else {
                    // A missing body or missing quotes is reported with a fixed message rather
                    // than the localized server error.
                    view.detailError("数据异常");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Here code is the failure code parameter, which hides the method's quote code.
                // Code 1010 calls noQuotes, and every other code shows the server error string
                // from resources.
                if (code == 1010) {
                    //无数据处理
                    view.noQuotes();
                } else {
                    view.detailError(QuotesDetailPresenter.this.context.getResources().getString(R.string.tr_error_sever));
                }
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<GetQuotesDetailModule> response) {
                if (response.status == 1000 && response.data != null && response.data.quotes != null) {
                    QuotesBean quotes = response.data.quotes;
                    // Copies the flags the server sends alongside the quote into the QuotesBean
                    // itself, changing it in place, so the bean carries them wherever it is
                    // passed.
                    quotes.hasDefer = response.data.needDYFX;
                    quotes.hasBBR = response.data.needDKB;
                    quotes.goldTrade = response.data.goldTrade;
                    quotes.hasAnalysis = response.data.needZNFX;
                    quotes.hasTradeLayout = response.data.needWD;
                    quotes.showType = response.data.showType;
                    quotes.oneHandWeight = response.data.oneHandWeight;
                    quotes.gearDisplay = response.data.gearDisplay;
                    quotes.tradeNumber = response.data.tradeNumber;
                    quotes.minPrice = response.data.minPrice;
                    quotes.isRelevanceVariety = response.data.isRelevanceVariety;
                    quotes.needJJT = response.data.needJJT;
                    quotes.needFutureStock = response.data.needFutureStock;
                    quotes.stockOpen = response.data.stockOpen;
                    quotes.needLHB = response.data.needLHB;
                    quotes.exchangeId = response.data.exchangeId;
                    quotes.setStockType(response.data.stockType);
                    quotes.setShowCode(response.data.showCode);
                    quotes.setIsCH(response.data.isCH);
                    quotes.setIsBilateral(response.data.isBilateral);
                    // market and type are nested objects that may be absent; when one is absent,
                    // the bean keeps its existing values for those fields.
                    if (response.data.market != null) {
                        quotes.market = response.data.market.market;
                    }
                    if (response.data.type != null) {
                        // name_short sits one level deeper and is checked on its own; the other
                        // type fields are still copied when it is missing.
                        if (response.data.type.name_short != null) {
                            quotes.name_short = response.data.type.name_short.name_short;
                        }
                        quotes.tradeable = response.data.type.tradeable;
                        quotes.trade_type = response.data.type.trade_type;
                        quotes.exchangeCode = response.data.type.exchangeCode;
                        quotes.exchange_name = response.data.type.exchange_name;
                        quotes.typeName = response.data.type.typeName;
                        quotes.url = response.data.type.url;
                        quotes.type = response.data.type.type;
                        quotes.isLogin = response.data.type.isLogin;
                        quotes.isPhone = response.data.type.isPhone;
                        quotes.action = response.data.type.action;
                    }
                }

            }
        }));
    }

    /**
     * 加载财经日历事件
     **/
    public void loadCalendarEvents() {
        // This request is sent through the encrypted request manager rather than addRequest, and
        // the operation name is its only parameter.
        String operationId = "CalendarEvent";
        RequestParams request = new RequestParams(operationId);
        EncryptedRequestManager.ResponseCallback<CalendarEventInfo> callback = new EncryptedRequestManager.ResponseCallback<CalendarEventInfo>() {
            @Override
            public void onComplete(CalendarEventInfo response) {
                if (view == null)
                    return;

                // Only status 1000 reaches the view. A null response, any other status and any
                // error leave the view unchanged, because onError and onSuccess are empty.
                if (response != null && response.status == 1000) {
                    view.calendarSuccess(response.data);
                }
            }

            @Override
            public void onError(VolleyError arg0) {

            }

            @Override
            public void onSuccess(CalendarEventInfo response) {

            }
        };

        EncryptedRequestManager.getInstance().request(1, ApiUrls.FINANCE_BASE_API,
                AppUtils.buildRequestHeaders(context, request), request, CalendarEventInfo.class,
                callback);
    }

    /**
     * 加载K线图
     *
     * @param type
     * @param qid
     * @param len
     * @param active
     */
    public void loadKChart(final QuotesBean.QuoteType type, final String qid,
                           final int len, final long active, final int kLevel, final int scrollLen, String userId) {
        // An active value of 0 sends no active time (null instead of "0"); any other value is sent
        // as its decimal string, so 42 becomes "42".
        String newActiveTime = null;
        if (active != 0) {
            newActiveTime = "" + active;
        }
        // The loading indicator is keyed by len, and its second argument is true for any nonzero
        // kLevel.
        view.showLoading(len, kLevel != 0);
        addRequest(ChartRequests.getCandleStick(
                type, qid, len + "", newActiveTime, userId, new ResultCallback<BaseObjectResponse<CandleStickModule>>() {
                    @Override
                    public void onSuccess(BaseObjectResponse<CandleStickModule> response) {
                        // A missing body, a missing candle list or an empty list all go to
                        // kChartNodata, the same callback used for failure code 1010.
                        if (response.data == null || response.data.candle == null || response.data.candle.size() == 0) {
                            view.kChartNodata(kLevel, scrollLen);
                        } else {//请求成功
                            // info is optional; when it is missing, the flag is set to false
                            // instead of being left as it was.
                            if (response.data.info != null) {
                                view.showVT(response.data.info.vt == 1);
                            } else {
                                view.showVT(false);
                            }
                            view.kChartSuccess(response.data, kLevel, scrollLen);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 1010) {
                            view.kChartNodata(kLevel, scrollLen);
                        } else {
                            view.kChartError(kLevel, scrollLen);
                        }
                    }

                    @Override
                    public void onAsyncSuccess(BaseObjectResponse<CandleStickModule> response) {

                    }
                }));
    }


    /**
     * 加载当日K线数据
     *
     * @param type
     * @param qid
     * @param activeId
     * @param chartType
     * @param scrollLen
     */
    public void loadKChartDay(final QuotesBean.QuoteType type, final String qid, final String activeId, final int chartType, final int scrollLen) {
        // Passes scrollLen as the length, no active time, and activeId in the position where
        // loadKChart passes userId.
        addRequest(ChartRequests.getCandleStick(
                type, qid, "" + scrollLen, null, activeId, new ResultCallback<BaseObjectResponse<CandleStickModule>>() {
                    @Override
                    public void onSuccess(BaseObjectResponse<CandleStickModule> response) {
                        // A missing body or candle list is replaced with an empty one, so
                        // kChartDaySuccess always receives a module with a non-null list and an
                        // empty result still counts as success.
                        if (response.data == null) {
                            response.data = new CandleStickModule();
                            response.data.candle = new ArrayList<>();
                        } else {
                            if (response.data.candle == null) {
                                response.data.candle = new ArrayList<>();
                            }
                        }
                        view.kChartDaySuccess(response.data, chartType, scrollLen);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onAsyncSuccess(BaseObjectResponse<CandleStickModule> response) {

                    }
                }));
    }


    /**
     * 加载K线配置
     *
     * @param type
     * @param qid
     */
    public void loadKLineConfig(final QuotesBean.QuoteType type, final String qid) {

        addRequest(ChartRequests.getKData(type, qid, new ResultCallback<BaseObjectResponse<KDataBeanModule>>() {
                    @Override
                    public void onSuccess(BaseObjectResponse<KDataBeanModule> response) {
                        // response.data is passed on without a check, so kLineConfigSuccess
                        // receives whatever the body held, including null.
                        view.kLineConfigSuccess(response.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.kLineConfigError();
                    }

                    @Override
                    public void onAsyncSuccess(BaseObjectResponse<KDataBeanModule> response) {

                    }
                }
        ));
    }

    @Override
    public void detach() {
        // Cancels outstanding requests and then clears the view that the time-chart loaders and
        // the calendar callback check for null.
        cancelRequests();
        view = null;
    }

}
