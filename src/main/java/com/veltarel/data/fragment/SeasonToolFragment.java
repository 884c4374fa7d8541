/*
 * Shows a seasonality view for one quote: a table with one row per year and one column per month,
 * a coloured summary sentence for the current month, and an optional row of monthly rise
 * percentages below the table. The quote id comes from fragment arguments in embedded mode, from
 * intent extras, or from the quote saved in DataPreference, and loadData passes it to the
 * presenter. The module that reaches showSeasonTool drives the summary text, the table rows built
 * by toBeanList and setTableData, and the percent views. Scrolling the table also scrolls the
 * percent row, and onDestroyView saves the current quote for the next non-embedded open.
 */
package com.veltarel.data.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.core.SmartTable;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.DataPreference;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.contract.SeasonToolView;
import com.veltarel.data.model.SeasonChangeData;
import com.veltarel.data.model.SeasonToolBean;
import com.veltarel.data.model.SeasonToolModule;
import com.veltarel.data.model.CheckableTreeNode;
import com.veltarel.data.presenter.SeasonToolPresenter;
import com.veltarel.data.widget.SeasonPopupWindow;
import com.veltarel.data.widget.SeasonToolPercentView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.ellalix.widget.TitleBar;
import org.ellalix.widget.pulltorefresh.StateNestedScrollView;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.finance.util.AppUtils;

/**
 * 季节性工具页面
 */
@Route(path = "/data/SeasonToolFragment")
public class SeasonToolFragment extends BaseFragment implements SeasonToolView {
    @BindView(R2.id.tv_quote_name)
    TextView tv_quoteName;
    @BindView(R2.id.iv_show_land)
    ImageView iv_showLand;
    @BindView(R2.id.iv_show_land2)
    ImageView iv_showLand2;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.loading_view)
    LoadingLayout loadingView;
    @BindView(R2.id.llyNetWork)
    NetworkFailureLayout llyNetWork;
    @BindView(R2.id.nestedScrollView)
    StateNestedScrollView nestedScrollView;
    @BindView(R2.id.tv_delete_month)
    TextView tvDeleteMonth;
    @BindView(R2.id.tv_desc)
    TextView tv_desc;
    @BindView(R2.id.cl_quote_name)
    ConstraintLayout cl_quoteName;
    @BindView(R2.id.tv_quote_name2)
    TextView tv_quoteName2;
    @BindView(R2.id.v_top_line)
    View v_topLine;
    @BindView(R2.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R2.id.tv_refresh_time)
    TextView tv_refreshTime;
    @BindView(R2.id.ll_percent)
    LinearLayout ll_percent;
    @BindView(R2.id.tv_percent_desc)
    TextView tv_percentDesc;
    /**
     * Table view found in initViews; initTable must run after this lookup because it configures
     * the table's config, listeners and columns.
     */
    private SmartTable<SeasonToolBean> smartTable;
    /**
     * Backing rows for the table. After setTableData, row 0 is a header bean, then one bean per
     * year, then an optional blank bean. TableLineDrawer reads its size to find the last row.
     */
    private List<SeasonToolBean> beanList = new ArrayList<>();
    private TableData<SeasonToolBean> tableData;
    private Context appContext;
    /**
     * Pixel widths shared by column formats, the initial scroll, paging and the percent views, so
     * the percent row stays aligned with the month columns.
     */
    private int yearColumnWidth, monthColumnWidth;
    private Paint gridPaint;
    private int colorRed1, colorRed2, colorRed3, colorGray, colorGreen1, colorGreen2, colorGreen3;
    /**
     * True when the arguments carry fromQuote. Then the title bar, quote selector and landscape
     * buttons are hidden, and the quote name shows in tv_quoteName2 instead of tv_quoteName.
     */
    private boolean fromQuote;
    private String quoteId = "";
    private String quoteName = "--";
    private SeasonPopupWindow quoteSelector;
    /**
     * Cleared after the first scroll to the current month, so later reloads keep the user's
     * horizontal position.
     */
    private boolean initialScroll = true;
    /**
     * One-based month (January is 1), because Calendar.MONTH is zero-based.
     */
    private int currentMonth;
    /**
     * Module cached from a "setQid" load. While it is non-null, showSeasonTool renders it in place
     * of the module passed in.
     */
    private SeasonToolModule currentModule = null;
    /**
     * Set when a load is skipped for an empty quote id, so a result that arrives later is dropped
     * and the empty state stays.
     */
    private boolean quoteMissing = false;

    /**
     * Opens the fragment in EmptyActivity with no extras, so initViews falls back to the quote
     * saved by onDestroyView.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        ActivityLauncher.launchFragment(context, SeasonToolFragment.class.getName(), intent);
    }

    /**
     * Passes the quote as intent extras "qName" and "qId". initViews reads these only when the
     * fromQuote argument is absent.
     */
    public static void launchWithQuote(Context context, String quoteName, String quoteId) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("qName", quoteName);
        intent.putExtra("qId", quoteId);
        ActivityLauncher.launchFragment(context, SeasonToolFragment.class.getName(), intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_season_tool;
    }

    @Override
    public Presenter createPresenter() {
        return createSeasonToolPresenter();
    }

    public SeasonToolPresenter createSeasonToolPresenter() {
        return new SeasonToolPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // The application context outlives this fragment and is used for dp conversions and
        // toasts.
        appContext = getActivity().getApplicationContext();
        smartTable = (SmartTable) rootView.findViewById(R.id.smartTable);
        // Read before initTable and before any data arrives, so the summary sentence and the
        // initial scroll both use the month in effect when the view was built.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Must run before any data load, because showSeasonTool relies on tableData, the column
        // widths and the colors set up here.
        initTable();

        if (getArguments() != null && getArguments().getBoolean("fromQuote")) {
            fromQuote = true;
            cl_quoteName.setVisibility(View.GONE);
            iv_showLand.setVisibility(View.GONE);
            iv_showLand2.setVisibility(View.GONE);
            tv_quoteName2.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            // Embedded mode uses a smaller description text taken from a dimension resource in
            // pixels.
            tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_sub_text));
            quoteId = getArguments().getString("qid");
            quoteName = getArguments().getString("qName");
            // Posted so the padding is applied after the view is attached. The activity checks
            // skip the work if the host has gone or is finishing.
            llyNetWork.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    llyNetWork.setBottomPadding(DensityUtils.dpToPx(getActivity().getApplicationContext(), 100.0F));
                }
            });
            v_topLine.setVisibility(View.GONE);
            // The top divider shows only while content is scrolled down. At scrollY 0 or below it
            // is hidden.
            nestedScrollView.setOnScrollListener(new StateNestedScrollView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(NestedScrollView v, int scrollState) {
                }

                @Override
                public void onScrollChanged(NestedScrollView v, boolean scroller, int scrollX, int scrollY, int oldX, int oldY) {
                    if (scrollY <= 0) {
                        v_topLine.setVisibility(View.GONE);
                    } else {
                        v_topLine.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (getActivity().getIntent().hasExtra("qName") && getActivity().getIntent().hasExtra("qId")) {
            String quoteName = getActivity().getIntent().getStringExtra("qName");
            tv_quoteName.setText(quoteName);
            quoteId = getActivity().getIntent().getStringExtra("qId");
        } else {
            // Reuses the name and id written by onDestroyView on a previous visit.
            QuotesBean quotesBean = DataPreference.getInstance().getQuote();
            tv_quoteName.setText(quotesBean.name);
            quoteId = quotesBean.qid;
        }
        // The loading layout is shown up front; showContent, showEmpty or showFailure later
        // replace it.
        loadingView.setVisibility(View.VISIBLE);
        loadData("init");
    }

    /**
     * An empty or null quote id shows the empty state without a request. The action string is
     * passed through to showSeasonTool, where "setQid" is handled specially.
     */
    private void loadData(String action) {
        if (TextUtils.isEmpty(quoteId)) {
            showEmpty();
            quoteMissing = true;
            return;
        }
        quoteMissing = false;
        ((SeasonToolPresenter) presenter).loadSeasonTool(quoteId, action);
    }

    @Override
    public void showSeasonTool(SeasonToolModule dataModule, String action) {
        // Drops results for a request whose quote id was later found empty.
        if (quoteMissing) {
            return;
        }
        // A "setQid" result is cached even when null, so a null "setQid" result clears the cache
        // before the empty state is shown.
        if (TextUtils.equals("setQid", action)) {
            currentModule = dataModule;
        }
        if (dataModule == null) {
            showEmpty();
            return;
        }
        if (currentModule != null) {
            dataModule = currentModule;
        }
        showContent();
        if (fromQuote) {
            if (!TextUtils.isEmpty(dataModule.futureName) && fromQuote) {
                tv_quoteName2.setVisibility(View.VISIBLE);
                tv_quoteName2.setText(dataModule.futureName);
            } else {
                tv_quoteName2.setVisibility(View.GONE);
            }
        }
        // The delivery-month hint appears only when isDeliverMonth is exactly "1".
        if (TextUtils.equals("1", dataModule.isDeliverMonth)) {
            tvDeleteMonth.setVisibility(View.VISIBLE);
        } else {
            tvDeleteMonth.setVisibility(View.GONE);
        }
        tv_refreshTime.setText("更新时间：" + AppUtils.formatTime(dataModule.updateTime, "yyyy-MM-dd HH:mm:ss"));

        // Highlight color and wording default to red and 上涨. Only an upOrDown of exactly "0"
        // switches them to green and 下跌.
        int themeColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.quote_red_color);
        String desText = "上涨";
        if (TextUtils.equals("0", dataModule.upOrDown)) {
            themeColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.quote_green_color);
            desText = "下跌";
        }
        // An empty average becomes "0.0" so the sentence and the span offsets below have a value
        // to measure.
        if (TextUtils.isEmpty(dataModule.averageIncrease)) {
            dataModule.averageIncrease = "0.0";
        }
        // Every fixed piece of this sentence has a known length, and the span offsets below are
        // computed from those lengths.
        String fullDesc = "近10年数据显示，" + currentMonth + "月份" + desText + "次数" + dataModule.nowMonthRiseNumber +
                "次，" + desText + "概率" + dataModule.nowMonthRiseProbability + "%；" + desText + "幅度均值为：" +
                dataModule.averageIncrease + "%（" + desText + "幅度之和/" + desText + "次数）";
        // The first highlight starts at the desText just before 概率: 9 prefix chars + month digits
        // + 6 (月份, desText, 次数) + rise-number digits + 2 (次，) gives month digits + 17 + rise
        // digits. The range runs over desText, 概率, the probability digits and "%". Example: month
        // 3, rise number 7, probability "70" gives startIndex 19 and endIndex 26.
        SpannableString spannableString = new SpannableString(fullDesc);
        // 概率颜色
        int startIndex = String.valueOf(currentMonth).length() + 17
                + String.valueOf(dataModule.nowMonthRiseNumber).length();
        int endIndex = startIndex + 5 + dataModule.nowMonthRiseProbability.length();
        spannableString.setSpan(new ForegroundColorSpan(themeColor), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 均值颜色
        int startIndex2 = endIndex + 9;
        // startIndex2 skips "；", desText and 幅度均值为： (1 + 2 + 6 = 9 chars) to reach the average
        // value, and the +1 also colors the trailing "%". Continuing the example with average
        // "2.5": 35 to 39.
        int endIndex2 = startIndex2 + dataModule.averageIncrease.length() + 1;
        spannableString.setSpan(new ForegroundColorSpan(themeColor), startIndex2, endIndex2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_desc.setText(spannableString);

        List<SeasonToolBean> seasonToolList = toBeanList(dataModule.allChangeDatas);
        // A blank bean is appended only when all 12 monthly percentages exist, so the table gains
        // an empty last row in that case.
        if (dataModule.monthlyRisingAccounting != null && dataModule.monthlyRisingAccounting.length == 12) {
            seasonToolList.add(new SeasonToolBean());
        }
        // setTableData stores this list and inserts the header bean at index 0 of the same list.
        setTableData(seasonToolList);
        // The shift is (currentMonth − 2) month columns, so the previous month sits at the left
        // edge. With a 279 px column and month 5, the scroll is 837 px and April, May and June are
        // in view. January and February need no scroll.
        if (initialScroll && currentMonth > 2) {
            initialScroll = false;
            smartTable.getMatrixHelper().scrollToX(monthColumnWidth * (currentMonth - 2));
            ll_percent.scrollTo(monthColumnWidth * (currentMonth - 2), 0);
        }

        if (dataModule.monthlyRisingAccounting != null && dataModule.monthlyRisingAccounting.length == 12) {
            // Old views are removed so that reloading does not stack a second set of twelve.
            ll_percent.removeAllViews();
            for (int i = 0; i < dataModule.monthlyRisingAccounting.length; i++) {
                String percent = dataModule.monthlyRisingAccounting[i];
                SeasonToolPercentView percentView = new SeasonToolPercentView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout
                        .LayoutParams(monthColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                percentView.bindData(percent, i);
                ll_percent.addView(percentView, lp);
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showFailure();
        DensityUtils.showToast(appContext, message);
    }

    @Override
    public void showEmptyData() {
        showEmpty();
    }

    private void showContent() {
        llyNetWork.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        cl_content.setVisibility(View.VISIBLE);
    }

    private void showFailure() {
        llyNetWork.setVisibility(View.VISIBLE);
        // Status 0 selects the failure look of the network layout and status 1 the empty look; the
        // retry button reaches onClick either way.
        llyNetWork.setStatus(0);
        loadingView.setVisibility(View.GONE);
        cl_content.setVisibility(View.GONE);
    }

    private void showEmpty() {
        llyNetWork.setVisibility(View.VISIBLE);
        llyNetWork.setStatus(1);
        loadingView.setVisibility(View.GONE);
        cl_content.setVisibility(View.GONE);
    }

    private void showLoading() {
        llyNetWork.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        cl_content.setVisibility(View.GONE);
    }

    /**
     * Keeps only years with exactly 12 monthly values; other years are skipped. Index 0 maps to
     * month1 (January) and index 11 to month12.
     */
    private List<SeasonToolBean> toBeanList(List<SeasonChangeData> srcList) {
        List<SeasonToolBean> result = new ArrayList<>();
        for (SeasonChangeData data : srcList) {
            if (data.allDatas != null && data.allDatas.size() == 12) {
                SeasonToolBean bean = new SeasonToolBean();
                bean.year = data.year;
                bean.month1 = data.allDatas.get(0);
                bean.month2 = data.allDatas.get(1);
                bean.month3 = data.allDatas.get(2);
                bean.month4 = data.allDatas.get(3);
                bean.month5 = data.allDatas.get(4);
                bean.month6 = data.allDatas.get(5);
                bean.month7 = data.allDatas.get(6);
                bean.month8 = data.allDatas.get(7);
                bean.month9 = data.allDatas.get(8);
                bean.month10 = data.allDatas.get(9);
                bean.month11 = data.allDatas.get(10);
                bean.month12 = data.allDatas.get(11);
                result.add(bean);
            }
        }
        return result;
    }

    @Override
    @OnClick({R2.id.cl_quote_name, R2.id.iv_show_land, R2.id.btn_network_failure,
            R2.id.iv_show_land2, R2.id.public_tb_tv_icon1_left})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();

        } else if (i == R.id.btn_network_failure) {
            showLoading();
            loadData("other");

        } else if (i == R.id.cl_quote_name) {
            // The popup is created once and reused. Its listener updates the label and id and
            // reloads only when a non-null quote is confirmed.
            if (quoteSelector == null) {
                quoteSelector = new SeasonPopupWindow(getActivity());
                quoteSelector.setSelectListener(new SeasonPopupWindow.OnSeasonConfirmListener() {
                    @Override
                    public void onConfirm(CheckableTreeNode quote) {
                        if (quote != null) {
                            tv_quoteName.setText(quote.name);
                            quoteId = String.valueOf(quote.id);
                            showLoading();
                            loadData("other");
                        }
                    }
                });
            }
            quoteSelector.show(cl_content);

        } else if (i == R.id.iv_show_land || i == R.id.iv_show_land2) {
            Intent intent = new Intent(getActivity(), SeasonToolLandActivity.class);
            // The landscape screen gets the name from whichever label is active in the current
            // mode.
            TextView quoteTv = fromQuote ? tv_quoteName2 : tv_quoteName;
            intent.putExtra("qName", quoteTv.getText().toString());
            intent.putExtra("qId", quoteId);
            startActivity(intent);
        }
    }

    private void initTable() {
        // The year column takes about 22.67% of the screen, and three month columns share the
        // rest. Example: 1080 px wide gives year 243 px and months (1080 − 243) / 3 = 279 px.
        yearColumnWidth = (int) (GlobalState.screenWidth * 0.2267) - 1;
        monthColumnWidth = (GlobalState.screenWidth - yearColumnWidth) / 3;
        // gridPaint draws the 1 dp separators inside the data area in TableLineDrawer.
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(appContext, 1.0F));
        gridPaint.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color));
        // Seven grade colors are read once here for getBackGroundColor, from strongest red to
        // strongest green.
        colorRed3 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color3);
        colorRed2 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color2);
        colorRed1 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color1);
        colorGray = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_gray_color);
        colorGreen1 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color1);
        colorGreen2 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color2);
        colorGreen3 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color3);

        configTable(smartTable.getConfig());
        smartTable.getConfig().setTableGridFormat(new TableLineDrawer());
        smartTable.getConfig().setContentCellBackgroundFormat(createColorRule());
        // Vertical scrolling is left to the enclosing scroll view; the table itself only scrolls
        // horizontally.
        smartTable.setCanVerticalScroll(false);

        com.bin.david.form.data.column.Column<String> yearColumn = new com.bin.david.form.data.column.Column<>("年份", "year", createColumn(true));
        // Fixed so the year column stays in place while month columns scroll.
        yearColumn.setFixed(true);
        com.bin.david.form.data.column.Column<String> month1Column = new com.bin.david.form.data.column.Column<>("1月", "month1", createColumn(false));
        com.bin.david.form.data.column.Column<String> month2Column = new com.bin.david.form.data.column.Column<>("2月", "month2", createColumn(false));
        com.bin.david.form.data.column.Column<String> month3Column = new com.bin.david.form.data.column.Column<>("3月", "month3", createColumn(false));
        com.bin.david.form.data.column.Column<String> month4Column = new com.bin.david.form.data.column.Column<>("4月", "month4", createColumn(false));
        com.bin.david.form.data.column.Column<String> month5Column = new com.bin.david.form.data.column.Column<>("5月", "month5", createColumn(false));
        com.bin.david.form.data.column.Column<String> month6Column = new com.bin.david.form.data.column.Column<>("6月", "month6", createColumn(false));
        com.bin.david.form.data.column.Column<String> month7Column = new com.bin.david.form.data.column.Column<>("7月", "month7", createColumn(false));
        com.bin.david.form.data.column.Column<String> month8Column = new com.bin.david.form.data.column.Column<>("8月", "month8", createColumn(false));
        com.bin.david.form.data.column.Column<String> month9Column = new com.bin.david.form.data.column.Column<>("9月", "month9", createColumn(false));
        com.bin.david.form.data.column.Column<String> month10Column = new com.bin.david.form.data.column.Column<>("10月", "month10", createColumn(false));
        com.bin.david.form.data.column.Column<String> month11Column = new com.bin.david.form.data.column.Column<>("11月", "month11", createColumn(false));
        com.bin.david.form.data.column.Column<String> month12Column = new com.bin.david.form.data.column.Column<>("12月", "month12", createColumn(false));
        // Built around the current beanList, which is still empty here. setTableData later swaps
        // in the real rows with setT.
        tableData = new TableData<>("", beanList, yearColumn, month1Column, month2Column, month3Column,
                month4Column, month5Column, month6Column, month7Column, month8Column, month9Column,
                month10Column, month11Column, month12Column);
        smartTable.setOnScrollListener(new SmartTable.OnScrollListener() {
            @Override
            public void onScrolled(float scaleX, float scaleY) {
                LogUtils.d("onScrolled " + scaleX);
                // Mirrors the table's horizontal offset onto the percent row so each percentage
                // stays under its month.
                ll_percent.scrollTo((int) scaleX, 0);
            }
        });
        ViewGroup.LayoutParams lp = tv_percentDesc.getLayoutParams();
        // The label left of the percent row takes the year column's width, which keeps the percent
        // views aligned with the month columns.
        lp.width = yearColumnWidth;
        tv_percentDesc.setLayoutParams(lp);
    }

    /**
     * Column titles are hidden in configTable, so the header is drawn as data row 0. That is why
     * the formats treat row 0 and col 0 as header cells.
     */
    private void setTableData(List<SeasonToolBean> seasonToolList) {
        beanList = seasonToolList;
        SeasonToolBean headBean = new SeasonToolBean();
        headBean.year = "年份";
        headBean.month1 = "1月";
        headBean.month2 = "2月";
        headBean.month3 = "3月";
        headBean.month4 = "4月";
        headBean.month5 = "5月";
        headBean.month6 = "6月";
        headBean.month7 = "7月";
        headBean.month8 = "8月";
        headBean.month9 = "9月";
        headBean.month10 = "10月";
        headBean.month11 = "11月";
        headBean.month12 = "12月";
        beanList.add(0, headBean);
        tableData.setT(beanList);
        smartTable.setTableData(tableData);
    }

    private void configTable(com.bin.david.form.core.TableConfig config) {
        // Sequences, the table title and column titles are turned off. Paging moves three month
        // columns (one screen of months) forward or back per page event.
        config.setShowTableTitle(false).setShowXSequence(false).setShowYSequence(false).setShowColumnTitle(false)
                .b(0).a(0).setVerticalPadding(DensityUtils.dpToPx(appContext, 10.0F)).setHorizontalPadding(DensityUtils.dpToPx(appContext, 10.0F))
                .setColumnTitleVerticalPadding(DensityUtils.dpToPx(appContext, 4.0F)).setColumnTitleHorizontalPadding(DensityUtils.dpToPx(appContext, 4.0F))
                .setPaging(true).setPageListener(new com.bin.david.form.core.TableConfig.PageListener() {
            @Override
            public void onPage(boolean left) {
                if (left) {
                    smartTable.getMatrixHelper().scrollForward(monthColumnWidth * 3, 400);
                } else {
                    smartTable.getMatrixHelper().scrollBack(monthColumnWidth * 3, 400);
                }
            }
        });
        // Half-dp content grid line in the card line color.
        com.bin.david.form.data.style.LineStyle gridLineStyle = new com.bin.david.form.data.style.LineStyle();
        gridLineStyle.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_line));
        gridLineStyle.setWidth(DensityUtils.dpToPxFloat(appContext, 0.5F));
        config.setContentGridStyle(gridLineStyle);
    }

    /**
     * Stores the id and, once the fragment is added, loads with "setQid" so the result is cached
     * in currentModule. Before that, only the field is set.
     */
    public void setQuoteId(String qid) {
        this.quoteId = qid;
        if (isAdded()) {
            loadData("setQid");
        }
    }

    /**
     * Updates the embedded-mode label only while the fragment is added; before that, only the
     * field is set.
     */
    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
        if (isAdded()) {
            tv_quoteName2.setText(this.quoteName);
        }
    }

    /**
     * bigColumn selects the year width, and all other columns get the month width. Every cell uses
     * 14 dp text, and the column height is set to 42 dp after construction.
     */
    private com.bin.david.form.data.format.draw.IDrawFormat<String> createColumn(final boolean bigColumn) {
        FixedSizeTextDrawFormat<String> column = new FixedSizeTextDrawFormat<String>(bigColumn ? yearColumnWidth : monthColumnWidth,
                DensityUtils.dpToPx(appContext, 40.0F)) {
            @Override
            public int getTextSize(com.bin.david.form.data.CellInfo<String> t) {
                return DensityUtils.dpToPx(appContext, 14.0F);
            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<String> cellInfo) {
                // Only data cells are bold; the header row and year column are not.
                return cellInfo.row != 0 && cellInfo.col != 0;
            }

            @Override
            public void draw(Canvas c, Rect rect, com.bin.david.form.data.CellInfo<String> cellInfo, com.bin.david.form.core.TableConfig config) {
                Paint paint = config.getPaint();
                setTextPaint(config, cellInfo, paint);
                if (cellInfo.column.getTextAlign() != null) {
                    paint.setTextAlign(cellInfo.column.getTextAlign());
                }
                String content = cellInfo.value;
                // Data cells that parse as positive get a leading "+", so "3.2" draws as "+3.2"
                // while "-1.5" and "0" stay as they are.
                if (cellInfo.col != 0 && cellInfo.row != 0) {
                    if (MathUtil.parseDoubleOrZero(content) > 0) {
                        content = "+" + content;
                    }
                }
                com.bin.david.form.utils.DrawUtils.drawSingleText(c, paint, rect, content);
            }
        };
        column.setHeight(DensityUtils.dpToPx(appContext, 42.0F));
        return column;
    }

    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> createColorRule() {
        return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
            @Override
            public void drawBackground(Canvas c, Rect rect, com.bin.david.form.data.CellInfo t, Paint paint) {
                super.drawBackground(c, rect, t, paint);
            }

            @Override
            public int getBackGroundColor(com.bin.david.form.data.CellInfo cellInfo) {
                // Only cells where both row and col are non-zero are graded. Among those, an empty
                // value or "--" gets the empty background, and every other cell is transparent.
                if (cellInfo.row != 0 && cellInfo.col != 0) {
                    // Bands, with the value parsed once per check: above 20 red3, above 10 red2,
                    // above 0 red1, exactly 0 gray, below −20 green3, below −10 green2, otherwise
                    // green1. Example: "15.2" gives red2, "-12" gives green2, "-5" gives green1.
                    // Header and year cells fall through to transparent.
                    String value = cellInfo.value;
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "--")) {
                        if (MathUtil.parseDoubleOrZero(value) > 20) {
                            return colorRed3;
                        } else if (MathUtil.parseDoubleOrZero(value) > 10) {
                            return colorRed2;
                        } else if (MathUtil.parseDoubleOrZero(value) > 0) {
                            return colorRed1;
                        } else if (MathUtil.parseDoubleOrZero(value) == 0) {
                            return colorGray;
                        } else if (MathUtil.parseDoubleOrZero(value) < -20) {
                            return colorGreen3;
                        } else if (MathUtil.parseDoubleOrZero(value) < -10) {
                            return colorGreen2;
                        }
                        return colorGreen1;
                    }
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_empty_bg);
                }
                return AppContextHolder.getAppContext().getResources().getColor(R.color.public_trans);
            }

            @Override
            public int getTextColor(com.bin.david.form.data.CellInfo cellInfo) {
                // Data cells with a value use normal text and empty or "--" cells use the empty
                // text color; the header row and year column use the sub-text color.
                if (cellInfo.row != 0 && cellInfo.col != 0) {
                    String value = cellInfo.value;
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "--")) {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_normal_text);
                    }
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_empty_text);
                }
                return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the popup with the view so it does not outlive the layout it was shown over.
        if (quoteSelector != null) {
            quoteSelector.dismissAndCancel();
        }
        // Embedded mode never writes to DataPreference. Otherwise the shown name and current id
        // are saved and read back by initViews on the next plain launch.
        if (fromQuote) {
            return;
        }
        QuotesBean quotesBean = new QuotesBean();
        quotesBean.name = tv_quoteName.getText().toString();
        quotesBean.qid = quoteId;
        DataPreference.getInstance().saveQuote(quotesBean);
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }

    /**
     * 表格网格线绘制器。
     */
    public class TableLineDrawer implements com.bin.david.form.data.format.grid.IGridFormat {

        @Override
        public void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint) {
        }

        @Override
        public void drawYSequenceGrid(Canvas c, int col, Rect rect, Paint paint) {
        }

        @Override
        public void drawXSequenceGrid(Canvas c, int col, Rect rect, Paint paint) {
        }

        @Override
        public void drawContentGrid(Canvas c, int colNum, int rowNum, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint) {
            // Lines are drawn per cell: a top line on the header row, bottom lines, and left lines
            // between month columns.
            drawTopLine(c, rowNum, rect, paint);
            drawBottomLine(c, colNum, rowNum, rect, paint);
            drawLeftLine(c, colNum, rect);
        }

        private void drawTopLine(Canvas c, int row, Rect rect, Paint paint) {
            // Only the header row gets a top line, inset by half the stroke so it stays inside the
            // cell.
            if (row == 0) {
                c.drawLine(rect.left, rect.top + paint.getStrokeWidth()/2, rect.right,
                        rect.top + paint.getStrokeWidth()/2, paint);
            }
        }

        private void drawBottomLine(Canvas c, int col, int row, Rect rect, Paint paint) {
            // Year cells use the table paint for bottom lines on every row. Month cells use
            // gridPaint and skip both the header row and the last row of beanList.
            if (col == 0) { // 年份列的所有行
                c.drawLine(rect.left, rect.bottom - paint.getStrokeWidth()/2, rect.right,
                        rect.bottom - paint.getStrokeWidth()/2, paint);
            } else if ((row != 0) && (row != beanList.size() - 1)) {
                c.drawLine(rect.left, rect.bottom - gridPaint.getStrokeWidth()/2, rect.right,
                        rect.bottom - gridPaint.getStrokeWidth()/2, gridPaint);
            }
        }

        private void drawLeftLine(Canvas c, int col, Rect rect) {
            // Columns 2 and up (February to December) get a left edge, so there is no line between
            // the year column and January.
            if (col > 1) { // 2月～12月列的所有行
                c.drawLine(rect.left, rect.top, rect.left, rect.bottom, gridPaint);
            }
        }

        @Override
        public void drawColumnTitleGrid(Canvas c, Rect rect, com.bin.david.form.data.column.Column column, int row, Paint paint) {
        }

        @Override
        public void drawCountGrid(Canvas c, int row, Rect rect, com.bin.david.form.data.column.Column column, Paint paint) {
        }

        @Override
        public void drawTableBorderGrid(Canvas c, int startX, int startY, int endX, int endY, Paint paint) {
        }
    }
}
