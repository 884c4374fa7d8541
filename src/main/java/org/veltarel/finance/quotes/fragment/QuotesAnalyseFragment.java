/*
 * Shows an analysis tab for one quote id: a list of technical indicators and a list of moving
 * averages, each with buy, neutral and sell counts and a verdict, plus an overall verdict whose
 * marker is placed along a gauge. On each resume, each tab pick and each retry, requestData shows
 * the loading view and asks the presenter for the current qid and tab id. The view methods
 * showAnalysisData, showLoading and showAnalysisText switch between the content, an empty state
 * and a network-failure state. Both adapters are built over the fragment's own items and maItems
 * lists, and their setData methods refill those lists, so every refill is followed by
 * notifyDataSetChanged. Skin colors are read in initViews and used both by the row binders and by
 * the verdict texts.
 */
package org.veltarel.finance.quotes.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

import com.veltarel.core.model.GlobalState;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.adapter.CommonAdapter;
import org.ellalix.widget.adapter.CommonHolder;
import org.ellalix.widget.adapter.ItemTypeResolver;
import org.ellalix.widget.button.round.RoundButton;
import org.ellalix.widget.pulltorefresh.StateNestedScrollView;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.module.IntelligentAnalysisModule;
import org.veltarel.finance.quotes.presenter.IntelligentAnalysisPresenter;
import org.veltarel.finance.quotes.view.IntelligentAnalysisView;
import org.veltarel.finance.widget.AnalyseTabView;
import org.veltarel.finance.widget.NoScrollRecycleView;
import org.veltarel.resource.IconFontTextView;

/**
 * @description : 智能分析tab
 */
public class QuotesAnalyseFragment extends BaseFragment implements IntelligentAnalysisView {
    @BindView(R2.id.tab_view)
    AnalyseTabView tabView;
    @BindView(R2.id.scrollView)
    StateNestedScrollView scrollView;
    @BindView(R2.id.btn_result)
    RoundButton btnResult;
    @BindView(R2.id.tv_tec_sell)
    TextView tvTecSell;
    @BindView(R2.id.tv_tec_wait)
    TextView tvTecWait;
    @BindView(R2.id.tv_tec_buy)
    TextView tvTecBuy;
    @BindView(R2.id.tv_avg_sell)
    TextView tvAvgSell;
    @BindView(R2.id.tv_avg_wait)
    TextView tvAvgWait;
    @BindView(R2.id.tv_avg_buy)
    TextView tvAvgBuy;
    @BindView(R2.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R2.id.rc_analysis_technic)
    NoScrollRecycleView rcAnalysisTechnic;
    @BindView(R2.id.rc_avg)
    NoScrollRecycleView rcAvg;
    @BindView(R2.id.ic_result)
    IconFontTextView iconResult;
    @BindView(R2.id.rl_chart)
    RelativeLayout rlChart;
    @BindView(R2.id.loading_tech)
    LoadingLayout loadingTech;
    @BindView(R2.id.ni_empty_iv_network)
    ImageView ivNetWork;
    @BindView(R2.id.ni_empty_tv_network)
    TextView tvNetwork;
    @BindView(R2.id.ni_empty_btn_failure)
    Button btnFailure;
    @BindView(R2.id.ea_ni_layout_empty)
    LinearLayout netWorkFailure;
    @BindView(R2.id.ll_content)
    RelativeLayout llContent;
    @BindView(R2.id.cons_value)
    ConstraintLayout consValue;
    @BindView(R2.id.tv_avg_result)
    TextView tvAvgResult;
    @BindView(R2.id.tv_tec_result)
    TextView tvTecResult;
    /**
     * Skin colors read once in initViews: rows with resultCode 1 and buy verdicts use the red text
     * color, rows with -1 and sell verdicts the green one, and everything else the main text
     * color.
     */
    private int redTextColor;
    private int greenTextColor;
    private int mainTextColor;
    private int redColor;
    private int greenColor;
    /**
     * Verdict labels returned by calcAdvice and adviceFromRatio. They are compared by value in
     * getTextColorByAdvice and used as case labels in getAdviceColor, which compiles because these
     * final fields hold constant strings.
     */
    public final String ADVICE_NEUTRAL = "中立";
    public final String ADVICE_BUY = "买入";
    public final String ADVICE_SELL = "卖出";
    public final String ADVICE_STRONG_BUY = "强烈买入";
    public final String ADVICE_STRONG_SELL = "强烈卖出";
    TecAdapter tecAdapter;
    AvgAdapter avgAdapter;
    Handler handler;
    /**
     * Backing list handed to TecAdapter in initAdapters; TecAdapter.setData replaces its contents
     * in place and keeps the same list object.
     */
    private List<IntelligentAnalysisModule.DataBean.ItemsBean> items = new ArrayList<>();
    /**
     * Backing list handed to AvgAdapter in initAdapters, refilled in place by AvgAdapter.setData.
     */
    private List<IntelligentAnalysisModule.DataBean.MaBean> maItems = new ArrayList<>();
    /**
     * Quote id sent with every request, taken from the qid argument in initViews or from setQid;
     * empty until one of them sets it.
     */
    private String qid = "";
    /**
     * Update id from the last showAnalysisData call, -1 before any data has arrived.
     */
    private String updateId = "-1";
    int currentState = 0;
    /**
     * Pattern handed to AppUtils.formatTime in updateTime.
     */
    String dateFormat = "yyyy年MM月dd日 HH:mm";
    private int lightTextColor;

    /**
     * Binds technical-indicator rows; the layout of each row is chosen by the resolver built in
     * initAdapters from the item's isEmpty flag.
     */
    public class TecAdapter extends CommonAdapter<IntelligentAnalysisModule.DataBean.ItemsBean> {


        public TecAdapter(Context context, List<IntelligentAnalysisModule.DataBean.ItemsBean> data, ItemTypeResolver<IntelligentAnalysisModule.DataBean.ItemsBean> itemTypeResolver) {
            super(context, data, itemTypeResolver);
        }

        /**
         * Refills the shared items list. A null list leaves the previous rows in place, and the
         * caller must notify the adapter afterwards.
         */
        public void setData(List<IntelligentAnalysisModule.DataBean.ItemsBean> data) {
            if (data != null) {
                items.clear();
                items.addAll(data);
            }
        }

        /**
         * Fills only rows inflated from item_tec_indicator, so no-data placeholder rows stay as
         * inflated.
         */
        @Override
        public void convert(int position, CommonHolder holder, IntelligentAnalysisModule.DataBean.ItemsBean item) {
            if (holder.layoutId == R.layout.item_tec_indicator) {
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                TextView tvValue = (TextView) holder.findView(R.id.tv_value);
                String indexValue = item.indexValue;
                // Only numeric values are reformatted to two decimals; any other text is shown as
                // received. A formatted -0.00 is shown as 0.00, so a value that rounds to zero
                // shows no sign.
                if (MathUtil.isDoubleParsable(indexValue)) {
                    indexValue = AppUtils.formatNumber(MathUtil.parseDoubleOrZero(indexValue), 2, false);
                    if (indexValue.equals("-0.00")) {
                        indexValue = "0.00";
                    }
                }

                TextView tvAdvice = (TextView) holder.findView(R.id.tv_advice);
                TextView tvChName = (TextView) holder.findView(R.id.tv_ch_name);

                tvName.setText(item.indexName);
                tvValue.setText(indexValue);
                tvChName.setText(item.desc);
                tvAdvice.setText(item.resultDesc);

                // resultCode 1 colors the advice red and -1 green; 0 falls through to default, so
                // it and any unknown code get the main text color.
                switch (item.resultCode) {
                    case 1:
                        tvAdvice.setTextColor(redTextColor);
                        break;
                    case -1:
                        tvAdvice.setTextColor(greenTextColor);
                        break;
                    case 0:

                    default:
                        tvAdvice.setTextColor(mainTextColor);

                }

            }

        }
    }


    /**
     * Binds moving-average rows like TecAdapter does, but shows the ma text as received, with no
     * number formatting.
     */
    public class AvgAdapter extends CommonAdapter<IntelligentAnalysisModule.DataBean.MaBean> {


        public AvgAdapter(Context context, List<IntelligentAnalysisModule.DataBean.MaBean> data, ItemTypeResolver<IntelligentAnalysisModule.DataBean.MaBean> itemTypeResolver) {
            super(context, data, itemTypeResolver);
        }

        /**
         * Refills the shared maItems list; a null list keeps the old rows.
         */
        public void setData(List<IntelligentAnalysisModule.DataBean.MaBean> data) {
            if (data != null) {
                maItems.clear();
                maItems.addAll(data);
            }
        }

        @Override
        public void convert(int position, CommonHolder holder, IntelligentAnalysisModule.DataBean.MaBean item) {
            // Placeholder rows are skipped; the advice color follows the same resultCode rule as
            // in TecAdapter: 1 red, -1 green, any other the main text color.
            if (holder.layoutId == R.layout.item_avg_indicator) {
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                TextView tvValue = (TextView) holder.findView(R.id.tv_value);


                TextView tvAdvice = (TextView) holder.findView(R.id.tv_advice);
                tvName.setText(item.name);
                tvValue.setText(item.ma);
                tvAdvice.setText(item.advice);
                switch (item.resultCode) {
                    case 1:
                        tvAdvice.setTextColor(redTextColor);
                        break;
                    case -1:
                        tvAdvice.setTextColor(greenTextColor);
                        break;
                    case 0:
                    default:
                        tvAdvice.setTextColor(mainTextColor);

                }

            }

        }
    }


    public QuotesAnalyseFragment() {

    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_analyse;
    }

    /**
     * Builds the presenter on the activity's application context, so the fragment must be attached
     * when this runs. requestData casts the presenter back to IntelligentAnalysisPresenter, which
     * this return type guarantees.
     */
    public IntelligentAnalysisPresenter newPresenter() {
        return new IntelligentAnalysisPresenter(getActivity().getApplicationContext());
    }


    /**
     * Reads the quote id and the skin colors before the adapters are created, since rows are
     * colored from these fields. Per Bundle behaviour, a missing qid key gives null.
     */
    @Override
    protected void initViews() {
        if (getArguments() != null) {
            qid = getArguments().getString("qid");
        }
        redTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_red_text_color);
        greenTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_green_text_color);
        mainTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text);
        redColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_red_color);
        greenColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_green_color);
        lightTextColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_light_text_color);

        handler = new Handler();
        setListeners();
        initAdapters();
    }

    private void initAdapters() {
        // Both lists get vertical layout managers. The technical list does not take part in nested
        // scrolling with the enclosing scroll view, and its size is not fixed because the row
        // count changes with each response.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcAnalysisTechnic.setLayoutManager(layoutManager);
        rcAnalysisTechnic.setNestedScrollingEnabled(false);
        rcAnalysisTechnic.setHasFixedSize(false);

        // Items flagged isEmpty get viewTypeEmpty and the no-data layout; all others get
        // viewTypeItem and the indicator layout.
        tecAdapter = new TecAdapter(getActivity(), items, new ItemTypeResolver<IntelligentAnalysisModule.DataBean.ItemsBean>() {

            @Override
            public int getLayoutId(int viewType) {
                if (viewTypeEmpty == viewType) {
                    return R.layout.item_tec_indicator_nodata;
                }
                return R.layout.item_tec_indicator;
            }


            @Override
            public int getItemViewType(int pos, IntelligentAnalysisModule.DataBean.ItemsBean item) {
                if (item.isEmpty) {
                    return viewTypeEmpty;
                } else {
                    return viewTypeItem;
                }
            }

        });
        rcAnalysisTechnic.setAdapter(tecAdapter);


        LinearLayoutManager layoutManagerAvg = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManagerAvg.setOrientation(RecyclerView.VERTICAL);
        rcAvg.setLayoutManager(layoutManagerAvg);


        // The moving-average list reuses the technical no-data layout for its empty items.
        avgAdapter = new AvgAdapter(getActivity(), maItems, new ItemTypeResolver<IntelligentAnalysisModule.DataBean.MaBean>() {

            @Override
            public int getLayoutId(int viewType) {
                if (viewTypeEmpty == viewType) {
                    return R.layout.item_tec_indicator_nodata;
                }
                return R.layout.item_avg_indicator;
            }

            @Override
            public int getItemViewType(int pos, IntelligentAnalysisModule.DataBean.MaBean item) {
                if (item.isEmpty) {
                    return viewTypeEmpty;
                } else {
                    return viewTypeItem;
                }
            }
        });
        rcAvg.setAdapter(avgAdapter);

    }

    /**
     * View type codes returned by both resolvers; getLayoutId maps each code to a layout.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeEmpty = 1;

    private void setListeners() {
        // Picking a tab requests the analysis for that tab id with the current qid.
        tabView.setOnItemClick(new AnalyseTabView.OnTabSelectListener() {
            @Override
            public void onSelect(int tabId) {
                requestData(qid, tabId);
            }
        });
        scrollView.setOnScrollListener(new StateNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(NestedScrollView refreshLayout, int state) {
            }

            @Override
            public void onScrollChanged(NestedScrollView refreshLayout, boolean canScrollUp, int changeX, int changeY, int currentX, int currentY) {
            }
        });

    }


    /**
     * Hides the failure panel and shows the loading layout; the content and update-time visibility
     * are left unchanged.
     */
    public void showLoading2() {
        netWorkFailure.setVisibility(View.GONE);
        loadingTech.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the network-failure panel with its retry button, the wifi icon and the network-fail
     * text, and hides the content, the update time and the loading layout.
     */
    @Override
    public void showAnalysisText(String txt1, String txt2) {
        tvUpdateTime.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        netWorkFailure.setVisibility(View.VISIBLE);
        btnFailure.setVisibility(View.VISIBLE);
        tvNetwork.setText(getResources().getString(R.string.public_network_fail));
        ivNetWork.setImageResource(R.drawable.public_empty_ic_wifi);
        loadingTech.setVisibility(View.GONE);
    }

    /**
     * Requests fresh data on every resume, for the tab currently selected in tabView.
     */
    @Override
    public void onResume() {
        super.onResume();

        requestData(qid, tabView.getCurType());
    }


    /**
     * Shows loading before asking the presenter, so the loading layout is visible while the
     * request for this qid and tab id is pending.
     */
    public void requestData(String qid, int cid) {
        this.showLoading2();
        ((IntelligentAnalysisPresenter) presenter).requestAnalysis(qid, cid);
    }

    /**
     * Changes only the id used by later requests; no request is made here.
     */
    public void setQid(String qid) {
        this.qid = qid;

    }

    /**
     * Fills every section before revealing the content and hiding the failure and loading views.
     * With null data the tech and average sections keep their old values, updateTime shows -- and
     * updateResult falls back to zero counts.
     */
    @Override
    public void showAnalysisData(String updateId, IntelligentAnalysisModule.DataBean data) {
        this.updateId = updateId;
        updateTime(data);
        updateTechData(data);
        updateAvgData(data);
        updateResult(data);
        tvUpdateTime.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        netWorkFailure.setVisibility(View.GONE);
        loadingTech.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state instead of a spinner: the failure panel with the empty icon and the
     * no-data text, no retry button, and the content hidden.
     */
    @Override
    public void showLoading() {
        tvUpdateTime.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        netWorkFailure.setVisibility(View.VISIBLE);
        ivNetWork.setImageResource(R.drawable.public_empty_ic_empty);
        tvNetwork.setText("暂无数据");
        btnFailure.setVisibility(View.GONE);
        loadingTech.setVisibility(View.GONE);
    }

    /**
     * Builds the update line: the formatted time with a GMT+8:00 suffix, or -- when data is null
     * or its time is zero or negative.
     */
    private void updateTime(IntelligentAnalysisModule.DataBean data) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("数据更新于：");
        if (data != null) {
            if (data.time <= 0) {
                stringBuffer.append("--");
            } else {
                stringBuffer.append(AppUtils.formatTime(data.time, dateFormat));
                stringBuffer.append("(GMT+8:00)");
            }
        } else {
            stringBuffer.append("--");
        }

        tvUpdateTime.setText(stringBuffer.toString());
    }

    /**
     * Refreshes the technical list and its verdict from the top-level counts. Example: buy 5, wait
     * 2, sell 1 gives 买入 in red text.
     */
    private void updateTechData(IntelligentAnalysisModule.DataBean data) {
        if (data != null) {

            tecAdapter.setData(data.items);
            tecAdapter.notifyDataSetChanged();
            String calcAdvice = calcAdvice(data.buyCount, data.waitCount, data.sellCount);
            tvTecResult.setText(calcAdvice);
            tvTecResult.setTextColor(getTextColorByAdvice(calcAdvice));

            tvTecBuy.setText("" + data.buyCount);
            tvTecWait.setText("" + data.waitCount);
            tvTecSell.setText("" + data.sellCount);
        }
    }

    /**
     * Does for data.ma what updateTechData does for the top-level data; nothing changes when data
     * or data.ma is null.
     */
    private void updateAvgData(IntelligentAnalysisModule.DataBean data) {
        if (data != null && data.ma != null) {
            avgAdapter.setData(data.ma.list);
            avgAdapter.notifyDataSetChanged();
            String calcAdvice = calcAdvice(data.ma.buyCount, data.ma.waitCount, data.ma.sellCount);
            tvAvgResult.setText(calcAdvice);
            tvAvgResult.setTextColor(getTextColorByAdvice(calcAdvice));

            tvAvgBuy.setText("" + data.ma.buyCount);
            tvAvgWait.setText("" + data.ma.waitCount);
            tvAvgSell.setText("" + data.ma.sellCount);
        }
    }

    /**
     * Merges the technical and moving-average counts into one verdict. Example: buy 6, wait 2,
     * sell 2 gives ratio (2 - 6) / 10 = -0.4, so the advice is 买入 and the marker sits at (1 - 0.4)
     * / 2 = 0.3 of the gauge width. With no data all counts are 0, giving ratio 0, 中立 and the
     * marker in the middle.
     */
    private void updateResult(IntelligentAnalysisModule.DataBean data) {
        int buyCount = 0;
        int sellCount = 0;
        int waitCount = 0;
        if (data != null) {
            buyCount += data.buyCount;
            waitCount += data.waitCount;
            sellCount += data.sellCount;
        }

        if (data != null && data.ma != null) {
            buyCount += data.ma.buyCount;
            waitCount += data.ma.waitCount;
            sellCount += data.ma.sellCount;
        }

        //buyCount sellCount totalCount
        float ratio = calcRatio(buyCount, sellCount, buyCount + sellCount + waitCount);
        // Shifts the ratio from the range -1..1 to 0..2, so halving it gives a 0..1 position where
        // more buying moves the marker toward the start.
        float ratio2 = 1f + ratio;

        updateIconPosition(ratio2 / 2.0f);

        String adviceR = adviceFromRatio(ratio);
        btnResult.setText(adviceR);
        btnResult.setBackgroundColor(getAdviceColor(adviceR));
        iconResult.setTextColor(getAdviceColor(adviceR));

    }

    private void updateIconPosition(float ratio2) {
        // 这里需要在布局加载好之后才能执行  总比率0-1之间
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconResult.getLayoutParams();
        // Example: a gauge 600 px wide at position 0.3 gives a start margin of 180 px plus 10 dp.
        // Before layout getWidth returns 0, which leaves the marker at the 10 dp offset.
        layoutParams.setMarginStart((int) (consValue.getWidth() * ratio2) + AppUtils.dpToPx(getContext(), 10f));
        iconResult.setLayoutParams(layoutParams);
    }

    /**
     * Maps an overall verdict to the button and marker color; a label outside the five constants
     * falls back to the strong-buy color.
     */
    private int getAdviceColor(String adviceR) {
        switch (adviceR) {
            case ADVICE_BUY:
                return getResources().getColor(R.color.quote_analyse_advice_buy);
            case ADVICE_SELL:
                return getResources().getColor(R.color.quote_analyse_advice_sell);
            case ADVICE_NEUTRAL:
                return getResources().getColor(R.color.quote_analyse_advice_middle);
            case ADVICE_STRONG_BUY:
                return getResources().getColor(R.color.quote_analyse_advice_s_buy);
            case ADVICE_STRONG_SELL:
                return getResources().getColor(R.color.quote_analyse_advice_s_sell);
            default:
                return getResources().getColor(R.color.quote_analyse_advice_s_buy);
        }
    }

    /**
     * Colors section verdicts: buy red text, sell green, neutral and anything else the main text
     * color. calcAdvice returns only the three plain labels, so the strong labels need no case
     * here.
     */
    private int getTextColorByAdvice(String advice) {
        if (ADVICE_BUY.equals(advice)) {
            return redTextColor;
        } else if (ADVICE_NEUTRAL.equals(advice)) {
            return mainTextColor;
        } else if (ADVICE_SELL.equals(advice)) {
            return greenTextColor;
        } else {
            return mainTextColor;
        }
    }


    @Override
    protected BaseView createViewConfig() {
        return this;
    }


    /**
     * Retry button: when GlobalState.networkState is -1 it passes the server-error string to
     * AppUtils.saveToPreferences and makes no request; otherwise it requests the current tab
     * again.
     */
    @OnClick(R2.id.ni_empty_btn_failure)
    public void onViewClicked() {
        if (GlobalState.networkState == -1) {
            AppUtils.saveToPreferences(getContext(), getResources().getString(R.string.tr_error_sever));
        } else {
            requestData(qid, tabView.getCurType());
        }

    }

    /**
     * Picks a section verdict from its counts: a strict largest buy gives 买入, a strict largest
     * sell gives 卖出, and a strict largest wait or any tie for the largest count gives 中立. Examples
     * (buy, wait, sell): 3,3,1 gives 中立; 1,1,4 gives 卖出; 2,1,2 gives 中立.
     */
    private String calcAdvice(int buyCount, int waitCount, int sellCount) {
        //	买入>卖出>中立  买入=中立（中立>买入），  卖出=中立   卖出=中立=买入  买入&中立  => 中立
        if ((waitCount == buyCount && buyCount > sellCount) ||
                (waitCount == sellCount && sellCount > buyCount) ||
                (sellCount == buyCount && buyCount > waitCount) || (buyCount == sellCount && sellCount == waitCount)) {
            return ADVICE_NEUTRAL;
        } else if (buyCount > waitCount && buyCount > sellCount) {
            return ADVICE_BUY;
        } else if (waitCount > buyCount && waitCount > sellCount) {
            return ADVICE_NEUTRAL;
        } else if (sellCount > buyCount && sellCount > waitCount) {
            return ADVICE_SELL;
        } else {
            return ADVICE_NEUTRAL;
        }
    }


    /**
     * Returns the share of sell minus buy among all votes, from -1 when all are buy to 1 when all
     * are sell. Equal buy and sell, or no votes at all, give 0, which also keeps the division away
     * from zero. Example: buy 1, sell 4, total 5 gives 0.6.
     */
    private float calcRatio(int buyCount, int sellCount, int totalCount) {
        if (buyCount == sellCount || totalCount == 0) {
            return 0;
        }
        float buy = buyCount * 1f;
        float sell = sellCount * 1f;
        return (sell - buy) * 1.0f / totalCount;
    }


    /**
     * Bands the ratio: -0.2 to 0.2 inclusive is 中立, above that up to 0.6 is 卖出 and beyond 0.6 is
     * 强烈卖出; below -0.2 down to -0.6 is 买入 and below -0.6 is 强烈买入. Example: 0.6 gives 卖出, 0.61
     * gives 强烈卖出.
     */
    public String adviceFromRatio(float ratio) {
        String advice = ADVICE_NEUTRAL;
        if (ratio >= -0.2f && ratio <= 0.2f) {
            advice = ADVICE_NEUTRAL;
        } else if (ratio > 0.2f && ratio <= 0.6f) {
            advice = ADVICE_SELL;
        } else if (ratio > 0.6f) {
            advice = ADVICE_STRONG_SELL;
        } else if (ratio < -0.2f && ratio >= -0.6f) {
            advice = ADVICE_BUY;
        } else if (ratio < -0.6f) {
            advice = ADVICE_STRONG_BUY;
        }
        return advice;
    }
}
