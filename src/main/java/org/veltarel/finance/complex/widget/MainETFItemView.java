/*
 * Shows one ETF holdings series as a column chart under a header of four text values, with the
 * layout chosen by etfType. getETFData sends a GetETFList request through EncryptedRequestManager.
 * The callback turns the bean list into chart rows with buildChartData, and handleData then fills
 * the header from the first bean and passes those rows to ColumnChartPresenter. Messages 1 to 3 go
 * to StateHandler on the main looper, which switches between the error, loading and empty views;
 * state records which view is shown and stops repeat requests. Both chart selection listeners
 * rewrite the header from the selected bean.
 */
package org.veltarel.finance.complex.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.request.RequestParams;
import com.android.volley.VolleyError;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.listener.OnSelectionListener;
import com.alnobex.corechart.renderer.BaseChartRenderer;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ellalix.utils.StringNumberUtil;
import org.ellalix.widget.LoadingView;
import org.veltarel.finace.ColumnChartPresenter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.module.ETFBean;
import org.veltarel.finance.complex.module.ETFModelInfo;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

public class MainETFItemView extends FrameLayout {


    /**
     * getETFData reads this value: 0 and 2 block a new request, while -1, 1 and 3 let one through.
     * Only resetState puts it back to -1.
     */
    private int state = -1;//-1还未进入请求,0正常,1网络异常，2加载中，3暂无数据
    private Context context;
    private LoadingView loadingView;//加载中
    private RelativeLayout loadingLayout;//loading父控件
    private TextView networkFailureText;//网络失败提示
    public GCommonChart chart;//图表
    private ConstraintLayout chartLayout;
    private TextView inventoryView;//库存量
    private TextView holdView;//涨跌
    private TextView moneyView;//持仓市值
    private TextView timeView;//时间
    private StateHandler stateHandler;
    /**
     * Built lazily in refreshChart from candleEntries, which starts as an empty list.
     */
    CandleDataSet candleData;
    private String etfType = "";
    private LinearLayout noComexLayout;//非COMEX,黄金/白银
    private LinearLayout comexLayout;//COMEX,白银
    public ArrayList<ETFBean> etfList;
    ArrayList<CandleEntry> candleEntries = new ArrayList<>();
    ArrayList<ChartDataSet> barEntries = new ArrayList<>();

    private ColumnChartPresenter chartHelper;


    public MainETFItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainETFItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public MainETFItemView(Context context, String etfType) {
        super(context);
        // A null or empty type falls back to "gold". The XML constructors keep the "" default, so
        // none of the layout branches in initViews match for them.
        this.etfType = TextUtils.isEmpty(etfType) ? "gold" : etfType;
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        stateHandler = new StateHandler(this);
        // The layout is inflated without a parent and added afterwards, so its root layout
        // attributes are not applied and FrameLayout's default params are used instead.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_main_etf_item, null);
        noComexLayout = (LinearLayout) view.findViewById(R.id.cons_no_comex);
        comexLayout = (LinearLayout) view.findViewById(R.id.ll_comex_ag);
        chartLayout = (ConstraintLayout) view.findViewById(R.id.cos_chart);
        chart = (GCommonChart) view.findViewById(R.id.stockChartView);
        chartHelper = new ColumnChartPresenter(chart);
        chartHelper.setFillEnabled(false);
        chart.setTouchEnabled(false);
        networkFailureText = (TextView) view.findViewById(R.id.tv_network_failure);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
        loadingView = (LoadingView) view.findViewById(R.id.llyt_loading);
        inventoryView = (TextView) view.findViewById(R.id.tv_inventory_value);
        holdView = (TextView) view.findViewById(R.id.tv_hold_value);
        moneyView = (TextView) view.findViewById(R.id.tv_money_value);
        timeView = (TextView) view.findViewById(R.id.tv_eft_time);
        // "gold" and "silver" both use the non-COMEX block. Any other value except "cSilver"
        // leaves both blocks with their inflated visibility.
        if ("gold".equals(etfType)) {
            noComexLayout.setVisibility(VISIBLE);
            comexLayout.setVisibility(GONE);
        } else if (TextUtils.equals(etfType, "silver")) {
            noComexLayout.setVisibility(VISIBLE);
            comexLayout.setVisibility(GONE);
        }else if(TextUtils.equals(etfType,"cSilver")){
            noComexLayout.setVisibility(GONE);
            comexLayout.setVisibility(VISIBLE);
            // The inventory and hold fields are repointed to the COMEX block, so every later
            // setText writes into the visible layout. moneyView and timeView stay shared between
            // the two blocks.
            inventoryView = (TextView) view.findViewById(R.id.tv_comex_inventory_value);
            holdView = (TextView) view.findViewById(R.id.tv_comex_hold_value);
        }
        addView(view);

        //绑定事件
        bindListeners();
    }

    private void bindListeners() {
        networkFailureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the retry path. showNetworkError makes the text clickable and showEmpty
                // turns clicking off, so only the error message triggers a new request.
                getETFData();
            }
        });

        chart.setDrawHightListener(new BaseChartRenderer.HighlightListener() {
            @Override
            public void onDescPaint(int i, int i1, Paint paint) {

            }

            @Override
            public void onValuePaint(int i, int i1, Paint paint) {

            }

            @Override
            public void onEntrySelected(GCommonEntry e, boolean isShow, int selectedIndex) {
                if (etfList == null) {
                    return;
                }
                // Selection indexes count from the opposite end of etfList. With 10 beans,
                // selectedIndex 0 reads bean 9 and selectedIndex 9 reads bean 0.
                int index = etfList.size() - 1 - selectedIndex;
                // A negative index already covers selectedIndex >= size; either check ends the
                // callback without touching the header.
                if (index < 0 || selectedIndex >= etfList.size()) return;
                ETFBean bean = etfList.get(index);
                if (bean == null) return;
                inventoryView.setText(bean.d);
                // Only positive changes get an explicit "+", because negative numbers carry their
                // own sign and zero gets none.
                String holdStr = bean.ud > 0 ? "+" : "";
                holdView.setText(holdStr + AppUtils.formatNumber(bean.ud, 2));
                moneyView.setText(AppUtils.formatToYi(bean.v));
                timeView.setText(bean.dat);
            }

            @Override
            public void onEntriesHighlighted(List<GCommonEntry> list, int selectedIndex) {

            }

        });

       chart.setTimeMoreDetailListener(new OnSelectionListener() {
            @Override
            public void onSelectionChanged(boolean b, int staff, float value) {
                // The bean index here is size minus staff, so with 10 beans staff 3 reads bean 7.
                if (etfList == null || etfList.size() == 0) return;
                int staffs = 0;

                try {
                    staffs = etfList.size() - staff;
                } catch (Exception e) {

                }

                timeView.setText(etfList.get(staffs).dat);
                // Inventory comes from the chart's selected value, grouped with 2 decimals, rather
                // than from the bean's d field as in onEntrySelected.
                inventoryView.setText(StringNumberUtil.formatGrouped(value,2, false));
                String holdStr = etfList.get(staffs).ud > 0 ? "+" : "";
                holdView.setText(holdStr + AppUtils.formatNumber(etfList.get(staffs).ud, 2));
                moneyView.setText(AppUtils.formatToYi(etfList.get(staffs).v));
            }
        });
    }


    /**
     * Shortens a yyyy-MM-dd date to MM-dd for the chart's x labels. If the string cannot be
     * parsed, it is returned unchanged.
     */
    String formatDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
            return sdf1.format(date);
        } catch (ParseException e) {
        }
        return dateStr;
    }


    /**
     * 获取ETF数据
     */
    public void getETFData() {
        if (context == null) return;
        // Prevents a second request while one is loading or after data is shown. A refetch after
        // success needs resetState first.
        if (state == 2 || state == 0) return;
        RequestParams requestV2 = new RequestParams("GetETFList");
        requestV2.put("type", etfType);
        //加载动画
        stateHandler.sendEmptyMessage(2);
        // Callbacks go through StateHandler or post to it, so the view changes run on the main
        // looper whatever thread the response arrives on.
        EncryptedRequestManager.getInstance().request(
                1,
                "https://api.example/BaseServer/FinanceBaseApi/",
                AppUtils.buildRequestHeaders(context, requestV2),
                requestV2,
                ETFModelInfo.class, new EncryptedRequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ETFModelInfo modelInfo = (ETFModelInfo) result;
                        // Writes the chart rows onto the same modelInfo object that handleData
                        // later reads.
                        this.prepareChart(modelInfo);
                    }

                    @Override
                    public void onComplete(Object result) {
                        ETFModelInfo modelInfo = (ETFModelInfo) result;
                        // A null result, or one with no data or list, is treated as a network
                        // failure (message 1). An empty list shows the no-data state (message 3).
                        this.handleData(modelInfo);

                    }

                    public void handleData(ETFModelInfo modelInfo) {
                        if (chart == null) {
                            return;
                        }
                        if (modelInfo != null) {
                            if (modelInfo.data != null && modelInfo.data.list != null) {
                                if (modelInfo.data.list.size() == 0) {
                                    stateHandler.sendEmptyMessage(3);
                                } else {
                                    // 显示图表
                                    showChart();
                                    // The header starts on bean 0. etfList is kept so the
                                    // selection listeners can index into it.
                                    if (modelInfo.data.list.size() > 0 && modelInfo.data.list.get(0) != null) {
                                        etfList = modelInfo.data.list;
                                        inventoryView.setText(modelInfo.data.list.get(0).d);
                                        String str = modelInfo.data.list.get(0).ud > 0 ? "+" : "";
                                        holdView.setText(str + AppUtils.formatNumber(modelInfo.data.list.get(0).ud, 2));

                                        moneyView.setText(AppUtils.formatToYi(modelInfo.data.list.get(0).v));
                                        timeView.setText(modelInfo.data.list.get(0).dat);
                                        // The chart is cleared before new columns are set, so rows
                                        // from an earlier response do not stay on screen.
                                        chart.resetChart();
                                        // These three fields are the ones buildChartData stored.
                                        // They are null on this object if buildChartData never ran
                                        // on it.
                                        chartHelper.setColumnData(modelInfo.datalines, modelInfo.keyDisplays, modelInfo.valueDispalys);

                                    }
                                }
                            } else {
                                stateHandler.sendEmptyMessage(1);
                            }
                        } else {
                            stateHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (chart == null) {
                            return;
                        }
                        // Any transport error goes to the same message 1 path as a malformed
                        // response.
                        stateHandler.sendEmptyMessage(1);

                    }

                    // Returns early for a null model or a null or empty list, so buildChartData
                    // always gets at least one bean.
                    public void prepareChart(ETFModelInfo modelInfo) {
                        if (modelInfo == null) return;
                        if (modelInfo.data == null) return;
                        if (modelInfo.data.list == null) return;
                        if (modelInfo.data.list.size() == 0) return;
                        buildChartData(modelInfo, modelInfo.data.list);
                    }
                });
    }

    private void showChart() {
        if (context == null) return;
        // The 200 ms delay keeps state at 2 until the chart appears, so getETFData stays blocked
        // during the transition.
        stateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (networkFailureText == null) return;
                networkFailureText.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                if (chart == null || networkFailureText == null || loadingLayout == null) {
                    return;
                }
                state = 0;
                chart.setVisibility(VISIBLE);
            }
        }, 200);

    }

    /**
     * When set, message 1 shows the chart instead of the error. showNetworkError clears it.
     */
    private boolean retryPending = false;

    /**
     * Builds one DataLineModel per bean, in list order. Its map holds count = d, hold = ud as a
     * string and value = v, and its x label is the MM-dd date. The key list has only "count"; the
     * value list is count, hold, value in that order.
     */
    public void buildChartData(ETFModelInfo modelInfo, ArrayList<ETFBean> listBeans) {

        List<DataLineModel> datalines = new ArrayList<>();//列表内数据
        List<DataDisplaysModel> keyDisplays = new ArrayList<>();
        DataDisplaysModel key = new DataDisplaysModel();
        key.name = "count";
        keyDisplays.add(key);

        List<DataDisplaysModel> valueDisplays = new ArrayList<>();
        DataDisplaysModel count = new DataDisplaysModel();
        count.name = "count";
        DataDisplaysModel hold = new DataDisplaysModel();
        hold.name = "hold";

        DataDisplaysModel value = new DataDisplaysModel();
        value.name = "value";
        valueDisplays.add(count);
        valueDisplays.add(hold);
        valueDisplays.add(value);

        for (int i = 0; i < listBeans.size(); i++) {
            ETFBean bean = listBeans.get(i);

            DataLineModel dataLineModel = new DataLineModel();
            Map map = new HashMap<>();

            map.put("count", bean.d);
            map.put("hold", bean.ud + "");
            map.put("value", bean.v);

            dataLineModel.columnChartEnetity = map;
            dataLineModel.x = formatDate(bean.dat);

            datalines.add(dataLineModel);
        }

        // The results are stored on modelInfo itself and not returned; handleData reads them from
        // there.
        modelInfo.datalines = datalines;
        modelInfo.keyDisplays = keyDisplays;
        modelInfo.valueDispalys = valueDisplays;
    }

    /**
     * The view is held through a WeakReference, so pending messages do not keep a discarded view
     * alive. Messages that arrive after the view is collected are dropped.
     */
    static class StateHandler extends Handler {

        WeakReference<MainETFItemView> weakReference;

        public StateHandler(MainETFItemView itemView) {
            // Binding to the main looper lets network callbacks send messages from any thread
            // while the view changes still happen on the UI thread.
            super(Looper.getMainLooper());
            weakReference = new WeakReference<MainETFItemView>(itemView);
        }

        @Override
        public void handleMessage(final Message msg) {
            MainETFItemView itemView = weakReference.get();
            if (itemView == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    if (itemView.chart == null) {
                        return;
                    }
                    itemView.showEmpty();
                    break;
                case 2://加载中
                    if (itemView.chart != null) {
                        itemView.showLoading();
                    }
                    break;
                case 1://加载失败
                    if (itemView.chart != null) {
                        // A pending retry shows the chart as it is instead of the error text.
                        if (!itemView.retryPending) {
                            itemView.showNetworkError();
                        } else {
                            itemView.showChart();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets state 2 first, so getETFData rejects further calls while the loading layout is shown.
     */
    private void showLoading(){
        if(context == null) return;
        state = 2;
        loadingLayout.setVisibility(VISIBLE);
        networkFailureText.setVisibility(GONE);
        chart.setVisibility(GONE);
    }

    private void showEmpty() {
        if (context == null) return;
        state = 3;
        loadingLayout.setVisibility(GONE);
        networkFailureText.setVisibility(VISIBLE);
        networkFailureText.setText("\u6682\u65e0\u6570\u636e");
        // The empty message reuses the failure TextView but is not clickable, so tapping it does
        // not start a request.
        networkFailureText.setClickable(false);
        chart.setVisibility(GONE);
    }

    private void showNetworkError() {
        if (context == null) return;
        // Like showChart, the update is delayed 200 ms. state becomes 1 only when the runnable
        // runs, and that reopens getETFData.
        stateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryPending = false;
                if (loadingLayout == null) {
                    return;
                }
                loadingLayout.setVisibility(GONE);

                chart.setVisibility(GONE);
                state = 1;
                if (networkFailureText != null) {
                    networkFailureText.setVisibility(VISIBLE);
                    networkFailureText.setText(context.getResources().getText(R.string.public_network_time_fail));
                    // Makes the text clickable again after showEmpty may have turned clicking off,
                    // so the listener set in bindListeners can retry.
                    networkFailureText.setClickable(true);
                }
            }
        }, 200);
    }

    /**
     * 刷新
     */
    public void refreshChart() {
        // Redraws with the data the presenter already holds and refreshes the loading animation;
        // nothing is fetched again.
        if (chart != null) {
            if (candleData == null) {
                candleData = new CandleDataSet(candleEntries);
            }
            chartHelper.refresh();
            chart.invalidate();
            loadingView.refresh();
        }
    }

    /**
     * After this call getETFData sends a new request even if data is already shown.
     */
    public void resetState() {
        this.state = -1;
    }
}
