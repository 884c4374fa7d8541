/*
 * Shows one daily inventory report as a table, a line chart and a text summary of the highlighted
 * day. Each onResume calls loadData, which asks TradeReportPresenter to load the report for
 * reportId. The presenter answers through the TradeReportDailyView callbacks, which switch between
 * the scroll content, the loading view and error_status. showDailyReport keeps the result in
 * reportInfo, and the chart's highlight listener later reads it to fill the date, total-stock and
 * change texts. setupChart runs from initViews and must create chartHelper before any report
 * arrives, and setReportId must be called before the fragment resumes.
 */
package com.veltarel.data.fragment;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.veltarel.data.R;
import com.veltarel.data.presenter.TradeReportPresenter;
import com.veltarel.data.entry.widget.CircleSetIndicatorView;
import com.veltarel.data.contract.TradeReportDailyView;
import com.veltarel.data.model.TradeReportDailyModel;
import com.veltarel.data.model.TradeReportDailyModelInfo;
import com.veltarel.data.widget.SmartTableView;

import java.util.List;

import org.ellalix.utils.DateUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NestedNetworkFailureLayout;
import org.veltarel.finace.LineChartPresenter;

public class TradeReportDailyFragment extends BaseFragment implements TradeReportDailyView {

    @BindView(R.id.rv_future_data)
    SmartTableView smartTableView;

    @BindView(R.id.mChart)
    GCommonChart gCommonChart;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_time_content)
    TextView tv_time_content;

    @BindView(R.id.tv_buy_value)
    TextView tv_buy_value;

    @BindView(R.id.tv_rate_value)
    TextView tv_rate_value;

    @BindView(R.id.error_status)
    NestedNetworkFailureLayout error_status;

    @BindView(R.id.loading)
    LoadingLayout loading;

    @BindView(R.id.nested_scrooll_view)
    NestedScrollView nested_scrooll_view;

    @BindView(R.id.buy_circle_bg)
    CircleSetIndicatorView buy_circle_bg;

    /**
     * Created once in setupChart around gCommonChart; showDailyReport passes each report's line
     * series through it.
     */
    private LineChartPresenter chartHelper;

    /**
     * Null until the first showDailyReport call; the highlight listener indexes its dailyModels
     * list.
     */
    private TradeReportDailyModelInfo reportInfo;

    /**
     * Empty by default, in which case loadData shows the network-error state instead of requesting
     * anything.
     */
    private String reportId = "";

    public Presenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_report_daily;
    }

    public TradeReportPresenter createPresenter() {
        return new TradeReportPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        setupChart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only while the view fields are bound, since the callbacks
        // write to those views.
        if(loading!=null){
            loadData();
        }
    }

    private void setupChart() {

        buy_circle_bg.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color_90));

        loading.setVisibility(View.GONE);

        // Wraps the chart; the chartBuilder calls below pick the first selected index, a dashed
        // grid, no offset, no drawn axis and a single point colour.
        chartHelper = new LineChartPresenter(gCommonChart);

        chartHelper.chartBuilder.setSelectedIndex(0);
        chartHelper.chartBuilder.setDashedGrid(true);
        chartHelper.chartBuilder.setOffset(0);
        chartHelper.chartBuilder.setDrawAxis(false);

        chartHelper.chartBuilder.setPointValues(new int[]{getResources().getColor(R.color.public_blue_color)});

        gCommonChart.setDrawHightListener(new BaseChartRenderer.HighlightListener() {
            @Override
            public void onEntrySelected(GCommonEntry entry, boolean scroll, int index) {

            }

            @Override
            public void onEntriesHighlighted(List<GCommonEntry> entry_highlight, int index) {

                // chart points run in reverse order of the daily list
                int realIndex = (reportInfo.dailyModels.size() - 1) - index;

                List<TradeReportDailyModel> valueList = reportInfo.dailyModels;

                // Trace with five daily rows: index 1 gives realIndex 3 and shows dailyModels[3].
                // Index 4 gives realIndex 0 and returns, as does any index past the list's end, so
                // the texts keep their previous values.
                if (realIndex <= 0 || index >= valueList.size() || realIndex == 0) {
                    return;
                }

                TradeReportDailyModel model = valueList.get(realIndex);

                tv_time_content.setText(DateUtils.formatTime(model.date, "yyyy-MM-dd"));

                // formatTotalStock colours only the number that follows the unit prefix.
                tv_buy_value.setText(formatTotalStock(model.unit, "" + model.holdVolume));

                tv_rate_value.setText("" + model.changeVolume);

            }

            @Override
            public void onValuePaint(int index, int realIndex, Paint valuePaint) {


            }

            @Override
            public void onDescPaint(int index, int realIndex, Paint descPaint) {


            }
        });
    }

    private void loadData() {
        String tempId = reportId;

        // A null or empty id goes straight to the error state without a request.
        if (TextUtils.isEmpty(tempId)) {
            showNetworkError();
        } else {
            ((TradeReportPresenter) presenter).loadTradeReport(tempId);
        }

    }

    @Override
    public void showDailyReport(TradeReportDailyModelInfo info) {
        nested_scrooll_view.setVisibility(View.VISIBLE);

        // Stored before the views are filled, so a later highlight reads this report.
        this.reportInfo = info;

        loading.setVisibility(View.GONE);

        error_status.setStatus(3);

        smartTableView.setData(0, reportInfo.tabs);

        chartHelper.setLineData(reportInfo.multyModels, reportInfo.keyDisplays, reportInfo.valueDispalys);

        tv_type.setText(reportInfo.title + "库存日报");
    }

    @Override
    public void showLoading() {
        nested_scrooll_view.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        error_status.setStatus(0);
        // The retry listener is set only here, so tapping error_status calls loadData only after
        // showLoading has run at least once.
        error_status.setErrorClick(new NestedNetworkFailureLayout.OnErrorClickListener() {
            @Override
            public void onClick(int i) {
                loadData();
            }
        });
    }

    @Override
    public void showNetworkError() {
        nested_scrooll_view.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        error_status.setStatus(1);
    }

    @Override
    public void showEmpty() {
        nested_scrooll_view.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        error_status.setStatus(2);
    }

    /**
     * Must be set before onResume, because loadData reads reportId at that point.
     */
    public void setReportId(String id) {
        this.reportId = id;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }

    /**
     * Builds the prefix "总库存(unit):" plus value and colours just the value with the skin's main
     * text colour. With unit "吨" and value "1200" the prefix is 7 characters, so the span covers 7
     * to 11.
     */
    private SpannableString formatTotalStock(String unit, String value) {
        String prefix = "总库存(" + unit + "):";

        String text = prefix + value;
        SpannableString ss = new SpannableString(text);
        int acolor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text);

        ForegroundColorSpan aspan = new ForegroundColorSpan(acolor);

        ss.setSpan(aspan, prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }
}
