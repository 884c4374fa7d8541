/*
 * Shows a quote's seasonal history as a landscape grid, with one row per year and one column per
 * month. Each cell holds a change value colored by its size and sign, and a strip of per-month
 * totals sits underneath. initViews locks the orientation, builds the table with setupTable, reads
 * the quote name and id from the launching intent and asks the presenter to load. The presenter
 * answers through showSeasonTool, showErrorMessage or showEmptyData. The strip ll_percent stays in
 * step with the table because its items use monthColumnWidth and its horizontal scroll mirrors the
 * table's scroll listener.
 */
package com.veltarel.data.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat;
import com.bin.david.form.core.SmartTable;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.contract.SeasonToolView;
import com.veltarel.data.model.SeasonChangeData;
import com.veltarel.data.model.SeasonToolBean;
import com.veltarel.data.model.SeasonToolModule;
import com.veltarel.data.presenter.SeasonToolPresenter;
import com.veltarel.data.widget.SeasonToolPercentView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.util.AppUtils;

/**
 * <pre>
 *     desc   : 淡季旺季工具横屏显示
 * </pre>
 */
public class SeasonToolLandFragment extends BaseFragment implements SeasonToolView {
    @BindView(R2.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R2.id.loadingView)
    LoadingLayout loadingView;
    @BindView(R2.id.lly_network_failure)
    LinearLayout llyNetWork;

    @BindView(R2.id.tv_quote_name)
    TextView tv_quoteName;
    @BindView(R2.id.tv_refresh_time)
    TextView tv_refreshTime;
    @BindView(R2.id.ll_percent)
    LinearLayout ll_percent;
    @BindView(R2.id.cl_up_percent)
    ConstraintLayout cl_upPercent;
    @BindView(R2.id.tv_percent_desc)
    TextView tv_percentDesc;

    /**
     * Application context, set in initViews before setupTable runs. The dp2px calls in setupTable,
     * configureTable and makeColumn read it, so that order must stay.
     */
    private Context context;
    private SmartTable<SeasonToolBean> table;
    private com.bin.david.form.data.table.TableData<SeasonToolBean> tableData;
    /**
     * Replaced by refreshTable on each load. GridLineDecorator reads its size to decide which
     * bottom separators to draw.
     */
    private List<SeasonToolBean> dataList = new ArrayList<>();
    /**
     * Pixel widths set in setupTable (86dp and 96dp) before any column is built, since makeColumn
     * reads them. The month width also sizes each strip item and the initial scroll step.
     */
    private int yearColumnWidth;
    private int monthColumnWidth;
    private Paint gridPaint;
    private String quoteId = "";
    //当前月份
    private int currentMonth;
    /**
     * Cell background colors chosen by createValueColorRule, loaded from the skin manager once in
     * setupTable.
     */
    private int strongRiseColor;
    private int riseColor;
    private int smallRiseColor;
    private int flatColor;
    private int defaultValueColor;
    private int fallColor;
    private int strongFallColor;

    //首次加载数据时滚动到当前月份
    private boolean needsInitialScroll =true;

    @Override
    public Presenter createPresenter() {
        // Returns a SeasonToolPresenter, and loadData casts presenter to that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_season_tool_land;
    }

    public SeasonToolPresenter newPresenter() {
        return new SeasonToolPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // Locks the host activity in landscape before the views are filled.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        context = getActivity().getApplicationContext();

        table = (SmartTable<SeasonToolBean>) rootView.findViewById(R.id.smartTable);
        //默认当前月份
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        setupTable();

        // Both values come from the launching intent's extras "qName" and "qId"; quoteId is what
        // every later load sends.
        String qName = getActivity().getIntent().getStringExtra("qName");
        tv_quoteName.setText(qName);
        quoteId = getActivity().getIntent().getStringExtra("qId");

        loadData();
    }

    /**
     * Used for the first load and for retries from the network-failure button; the second argument
     * is passed to the presenter as given.
     */
    private void loadData(){
        ((SeasonToolPresenter) presenter).loadSeasonTool(quoteId,"other");

    }

    @Override
    public void showSeasonTool(SeasonToolModule module,String hk_qid) {
        // Switches from the loading or error view to the content view before filling it.
        showContent();
        tv_refreshTime.setText("更新时间："+ AppUtils.formatTime(module.updateTime,"yyyy-MM-dd HH:mm:ss"));

        // Years without a full 12 months are dropped by toTableBeans.
        List<SeasonToolBean> tableBeans = toTableBeans(module.allChangeDatas);
        //有月度统计数据时追加一行空行
        if (module.monthlyRisingAccounting != null && module.monthlyRisingAccounting.length == 12) {
            // The empty bean has no values, so createValueColorRule gives each of its month cells
            // the empty background and text colors.
            tableBeans.add(new SeasonToolBean());
        }
        refreshTable(tableBeans);

        // Scrolls once so that the month before the current one is the first column after the
        // fixed year column. For July (7) the offset is 5 * monthColumnWidth, which hides January
        // to May, and January and February need no scroll. The strip gets the same offset so its
        // items stay under their months.
        if (needsInitialScroll && currentMonth > 2) {
            needsInitialScroll = false;
            table.getMatrixHelper().scrollToX((currentMonth - 2) * monthColumnWidth);
            ll_percent.scrollTo((currentMonth - 2) * monthColumnWidth, 0);
        }

        //表格底部月度历史日历月份合计
        if (module.monthlyRisingAccounting != null && module.monthlyRisingAccounting.length == 12) {
            // Cleared first so a reload replaces the twelve items instead of adding more. Each
            // item gets the month column width, so item i sits under month i+1.
            ll_percent.removeAllViews();
            for (int i = 0; i < module.monthlyRisingAccounting.length; i++) {
                String val = module.monthlyRisingAccounting[i];
                SeasonToolPercentView perItem = new SeasonToolPercentView(getContext());
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(monthColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                perItem.bindData(val, i);
                ll_percent.addView(perItem, layoutParams);
            }
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // The toast uses the application context set in initViews.
        showNetworkError();
        DensityUtils.showToast(context, msg);
    }

    /**
     * Does nothing, so whichever of the loading, error or content views is showing stays.
     */
    @Override
    public void showEmptyData() {

    }

    /**
     * After each of these three helpers runs, exactly one of the content, loading and
     * network-error views is visible.
     */
    private void showContent() {
        llyNetWork.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        cl_content.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        llyNetWork.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        cl_content.setVisibility(View.GONE);
    }

    private void showLoading() {
        llyNetWork.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        cl_content.setVisibility(View.GONE);
    }

    /**
     * Copies each year's 12 values into month1..month12 in order, with index 0 as January. A year
     * whose list is null or not exactly 12 long is left out, so the result has one row per
     * complete year in input order.
     */
    private List<SeasonToolBean> toTableBeans(List<SeasonChangeData> seasonChangeDataList) {
        List<SeasonToolBean> result = new ArrayList<>();
        for (SeasonChangeData seasonChangeData : seasonChangeDataList) {
            //每年数据可能不足12个月
            if (seasonChangeData.allDatas != null && seasonChangeData.allDatas.size() == 12) {
                SeasonToolBean tableBean = new SeasonToolBean();
                tableBean.year = seasonChangeData.year;
                tableBean.month1 = seasonChangeData.allDatas.get(0);
                tableBean.month2 = seasonChangeData.allDatas.get(1);
                tableBean.month3 = seasonChangeData.allDatas.get(2);
                tableBean.month4 = seasonChangeData.allDatas.get(3);
                tableBean.month5 = seasonChangeData.allDatas.get(4);
                tableBean.month6 = seasonChangeData.allDatas.get(5);
                tableBean.month7 = seasonChangeData.allDatas.get(6);
                tableBean.month8 = seasonChangeData.allDatas.get(7);
                tableBean.month9 = seasonChangeData.allDatas.get(8);
                tableBean.month10 = seasonChangeData.allDatas.get(9);
                tableBean.month11 = seasonChangeData.allDatas.get(10);
                tableBean.month12 = seasonChangeData.allDatas.get(11);
                result.add(tableBean);
            }

        }

        return result;
    }

    /**
     * Retry shows the loading view and repeats the same request; close finishes the host activity.
     */
    @OnClick({R2.id.btn_network_failure,R2.id.tv_close})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_network_failure) {
            showLoading();
            loadData();
        } else if (i == R.id.tv_close) {
            getActivity().finish();
        }
    }

    private void setupTable() {
        // Starting offset for the strip, 40dp down; the scroll listener replaces it once the table
        // scrolls.
        cl_upPercent.setTranslationY(DensityUtils.dp2px(getActivity().getApplicationContext(), 40));
        yearColumnWidth = DensityUtils.dp2px(getActivity().getApplicationContext(), 86);
        monthColumnWidth = DensityUtils.dp2px(getActivity().getApplicationContext(), 96);

        //分割线画笔
        gridPaint = new Paint();
        // gridPaint draws the body separators in GridLineDecorator, 1dp wide in the skin's card
        // color.
        gridPaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        gridPaint.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color));

        strongRiseColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color3);
        riseColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color2);
        smallRiseColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color1);
        flatColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_gray_color);
        defaultValueColor =  cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color1);
        fallColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color2);
        strongFallColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color3);

        // Applies the shared config, then installs the custom grid and the cell color rule.
        // Vertical scrolling of the table is turned off.
        configureTable(table.getConfig());
        table.getConfig().setTableGridFormat(new GridLineDecorator());
        table.getConfig().setContentCellBackgroundFormat(createValueColorRule());
        table.setCanVerticalScroll(false);

        // Each column's second argument names the SeasonToolBean field it shows, matching the
        // fields toTableBeans fills. Only the year column gets the 86dp width.
        com.bin.david.form.data.column.Column<String> yearColumn =
                new com.bin.david.form.data.column.Column<>("年份", "year", makeColumn(true));
        //固定年份列
        yearColumn.setFixed(true);
        // This left alignment reaches the year cells through the draw override in makeColumn.
        yearColumn.setTextAlign(Paint.Align.LEFT);
        yearColumn.setTitleAlign(Paint.Align.LEFT);
        com.bin.david.form.data.column.Column<String> jan_Column =
                new com.bin.david.form.data.column.Column<>("1月", "month1", makeColumn(false));
        com.bin.david.form.data.column.Column<String> feb_Column =
                new com.bin.david.form.data.column.Column<>("2月", "month2", makeColumn(false));
        com.bin.david.form.data.column.Column<String> mar_Column =
                new com.bin.david.form.data.column.Column<>("3月", "month3", makeColumn(false));
        com.bin.david.form.data.column.Column<String> apr_Column =
                new com.bin.david.form.data.column.Column<>("4月", "month4", makeColumn(false));
        com.bin.david.form.data.column.Column<String> may_Column =
                new com.bin.david.form.data.column.Column<>("5月", "month5", makeColumn(false));
        com.bin.david.form.data.column.Column<String> jun_Column =
                new com.bin.david.form.data.column.Column<>("6月", "month6", makeColumn(false));
        com.bin.david.form.data.column.Column<String> jul_Column =
                new com.bin.david.form.data.column.Column<>("7月", "month7", makeColumn(false));
        com.bin.david.form.data.column.Column<String> aug_Column =
                new com.bin.david.form.data.column.Column<>("8月", "month8", makeColumn(false));
        com.bin.david.form.data.column.Column<String> sept_Column =
                new com.bin.david.form.data.column.Column<>("9月", "month9", makeColumn(false));
        com.bin.david.form.data.column.Column<String> oct_Column =
                new com.bin.david.form.data.column.Column<>("10月", "month10", makeColumn(false));
        com.bin.david.form.data.column.Column<String> nov_Column =
                new com.bin.david.form.data.column.Column<>("11月", "month11", makeColumn(false));
        com.bin.david.form.data.column.Column<String> dec_Column =
                new com.bin.david.form.data.column.Column<>("12月", "month12", makeColumn(false));
        // Built once over the current dataList; refreshTable later swaps the rows with setT and
        // sets it on the table again.
        tableData = new com.bin.david.form.data.table.TableData<SeasonToolBean>("", dataList,
                yearColumn, jan_Column, feb_Column, mar_Column, apr_Column,
                may_Column, jun_Column, jul_Column, aug_Column,
                sept_Column, oct_Column, nov_Column, dec_Column);
        // The title row is 40dp high through YearColumnStyle.
        tableData.setTitleDrawFormat(new YearColumnStyle(DensityUtils.dp2px(context, 40)));
        //监听表格滚动
        table.setOnScrollListener(new SmartTable.OnScrollListener() {
            @Override
            public void onScrolled(float scrollX, float scrollY) {
                // Moves the strip by the part of the table below the visible area. With a table
                // 500px tall, a visible area 400px tall and scrollY 0, the strip goes 100px down;
                // at scrollY 100 it reaches 0. The horizontal scroll is copied to the strip so its
                // items follow the month columns.
                cl_upPercent.setTranslationY(table.getMatrixHelper().getTableRect().height() - (scrollY + table.getMatrixHelper().getShowRect().height()));
                ll_percent.scrollTo((int) scrollX, 0);
            }
        });
    }

    private void refreshTable(List<SeasonToolBean> seasonToolBeans) {
        // dataList is updated as well because GridLineDecorator reads its size when drawing.
        this.dataList = seasonToolBeans;
        tableData.setT(seasonToolBeans);
        // Passing tableData again hands the new rows to the table.
        table.setTableData(tableData);
    }

    private void configureTable(com.bin.david.form.core.TableConfig config) {
        // Hides the table title and both sequence bars but keeps the column titles. It also sets
        // 16dp cell padding and 4dp title padding.
        config.setShowTableTitle(false).setShowXSequence(false).setShowYSequence(false).setShowColumnTitle(true)
                .b(0).a(0)
                .setVerticalPadding(DensityUtils.dp2px(context, 16)).setHorizontalPadding(DensityUtils.dp2px(context, 16))
                .setColumnTitleVerticalPadding(DensityUtils.dp2px(context, 4))
                .setColumnTitleHorizontalPadding(DensityUtils.dp2px(context, 4))
                .h(DensityUtils.dp2px(context, 4));
        // One 0.5dp line style in the skin's line color serves both the body and title grids. The
        // column titles use 14dp text in the sub-text color.
        com.bin.david.form.data.style.LineStyle lineStyle = new com.bin.david.form.data.style.LineStyle();
        lineStyle.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_line));
        lineStyle.setWidth((float) DensityUtils.dp2px(context, 0.5f));
        config.setContentGridStyle(lineStyle);
        config.setColumnTitleGridStyle(lineStyle);
        config.setColumnTitleStyle(new com.bin.david.form.data.style.FontStyle(DensityUtils.dp2px(context, 14), cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text)));
    }

    private com.bin.david.form.data.format.draw.IDrawFormat<String> makeColumn(boolean isYearColumn) {
        // Cells have a fixed size of the year or month width by 40dp, and the height is then set
        // to 42dp below. Text is 14dp and is bold in every column except col 0.
        FixedSizeTextDrawFormat<String> column = new FixedSizeTextDrawFormat<String>(isYearColumn ? yearColumnWidth : monthColumnWidth, DensityUtils.dp2px(context, 40)) {
            @Override
            public int getTextSize(com.bin.david.form.data.CellInfo<String> columnInfo) {
                return DensityUtils.dp2px(context, 14);
            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<String> columnInfo) {
                return columnInfo.col != 0;
            }

            @Override
            public void draw(Canvas c, Rect rect, com.bin.david.form.data.CellInfo<String> columnInfo, com.bin.david.form.core.TableConfig config) {
                // The paint comes from the config, so text settings and alignment are applied
                // again on every cell draw; this is where the year column's left alignment takes
                // effect.
                Paint paint = config.getPaint();
                setTextPaint(config, columnInfo, paint);
                if (columnInfo.column.getTextAlign() != null) {
                    paint.setTextAlign(columnInfo.column.getTextAlign());
                }
                String value = columnInfo.value;
                // Positive values get a sign, for example "3.5" becomes "+3.5". Zero and negatives
                // are drawn as given. Cells where columnInfo.col is 0 never get the sign.
                if (columnInfo.col != 0 && MathUtil.parseDoubleOrZero(value) > 0) {
                    value = "+" + value;
                }
                com.bin.david.form.utils.DrawUtils.drawSingleText(c, paint, rect, value);
            }

        };
        column.setHeight(DensityUtils.dp2px(context, 42));
        return column;
    }

    //设置表格指定数据颜色
    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> createValueColorRule() {
        // Chooses background and text colors per cell. col 0 stays transparent and uses the
        // sub-text color.
        return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>(){
            @Override
            public void drawBackground(Canvas c, Rect rect, com.bin.david.form.data.CellInfo columnInfo, Paint paint) {
                super.drawBackground(c, rect, columnInfo, paint);
            }

            @Override
            public int getBackGroundColor(com.bin.david.form.data.CellInfo columnInfo) {
                if (columnInfo.col != 0) {
                    String value = columnInfo.value;
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "--")) {
                        // Bands by the parsed value, checked top down: above 20 is strong rise,
                        // above 10 rise, above 0 small rise, exactly 0 flat, below -20 strong
                        // fall, and below -10 fall. The rest, from -10 up to but not including 0,
                        // gets the default color. For example, "15.2" and "20" give riseColor,
                        // "-10" gives defaultValueColor and "-25.5" gives strongFallColor.
                        if (MathUtil.parseDoubleOrZero(value) > 20) {
                            return strongRiseColor;
                        } else if (MathUtil.parseDoubleOrZero(value) > 10) {
                            return riseColor;
                        } else if (MathUtil.parseDoubleOrZero(value) > 0) {
                            return smallRiseColor;
                        } else if (MathUtil.parseDoubleOrZero(value) == 0) {
                            return flatColor;
                        } else if (MathUtil.parseDoubleOrZero(value) < -20) {
                            return strongFallColor;
                        } else if (MathUtil.parseDoubleOrZero(value) < -10) {
                            return fallColor;
                        } else {
                            return defaultValueColor;
                        }
                    } else {
                        // Empty or "--" month cells get the empty background, including every
                        // month cell of the blank row.
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_empty_bg);
                    }
                }
                ;
                // When columnInfo.col is 0 the cell background is transparent.
                return getResources().getColor(R.color.public_trans);
            }

            @Override
            public int getTextColor(com.bin.david.form.data.CellInfo columnInfo) {
                // Month cells with a value use the normal text color, and empty or "--" ones use
                // the empty text color.
                if (columnInfo.col != 0) {
                    String value = columnInfo.value;
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "--")) {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_normal_text);
                    } else {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_empty_text);
                    }
                }
                return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
            }
        };
    }

    @Override
    protected BaseView createViewConfig() {
        return this;
    }

    /**
     * 表格网格线
     */
    public class GridLineDecorator implements com.bin.david.form.data.format.grid.IGridFormat {
        /**
         * For each body cell, draws a top line when col is 0, a bottom line, and a left edge when
         * row is above 1. The other grid parts of the table stay undrawn.
         */
        @Override
        public void drawContentGrid(Canvas c, int row, int col, Rect rect, com.bin.david.form.data.CellInfo columnInfo, Paint paint) {
            // 画横向上下分隔线
            drawTopLine(c, col, rect, paint);
            drawBottomLine(c, row, col, rect, paint);
            drawVerticalLine(c, row, rect);
        }

        private void drawVerticalLine(Canvas c, int row, Rect rect) {
            // Cells with row 0 or 1 get no left edge; from row 2 on, a gridPaint line runs along
            // rect.left.
            if (row > 1) {
                // 画列之间的分隔线
                c.drawLine(rect.left, rect.top, rect.left, rect.bottom, gridPaint);
            }
        }

        @Override
        public void drawColumnTitleGrid(Canvas c, Rect rect, com.bin.david.form.data.column.Column column, int row, Paint paint) {
            // Only the top edge of each column title cell is drawn.
            c.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
        }

        /**
         * These bodies are empty: configureTable hides the Y and X sequence bars, and no border,
         * count or corner grid is drawn.
         */
        @Override
        public void drawYSequenceGrid(Canvas c, int row, Rect rect, Paint paint) {

        }

        private void drawBottomLine(Canvas c, int row, int col, Rect rect, Paint paint) {
            // The line is inset by half the stroke width so it falls inside the cell rect. Row 0
            // uses the passed paint; other rows use gridPaint unless col equals dataList.size() -
            // 1, for example col 5 when the last refresh gave 6 beans.
            if (row == 0) {
                c.drawLine(rect.left, rect.bottom - paint.getStrokeWidth() / 2, rect.right, rect.bottom - paint.getStrokeWidth() / 2, paint);
            } else if (col != dataList.size() - 1) {
                // 画横向分割线
                c.drawLine(rect.left, rect.bottom - gridPaint.getStrokeWidth() / 2, rect.right, rect.bottom - gridPaint.getStrokeWidth() / 2, gridPaint);
            }
        }

        private void drawTopLine(Canvas c, int col, Rect rect, Paint paint) {
            // Uses the same half-stroke inset, here below the cell's top edge.
            if (col == 0) {
                // 第一行顶部线需要单独处理
                c.drawLine(rect.left, rect.top + paint.getStrokeWidth() / 2, rect.right, rect.top + paint.getStrokeWidth() / 2, paint);
            }
        }

        @Override
        public void drawTableBorderGrid(Canvas c, int x, int startY, int stopX, int stopY, Paint paint) {

        }

        @Override
        public void drawXSequenceGrid(Canvas c, int row, Rect rect, Paint paint) {

        }

        @Override
        public void drawCountGrid(Canvas c, int row, Rect rect, com.bin.david.form.data.column.Column column, Paint paint) {

        }

        @Override
        public void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint) {

        }

    }

    /**
     * 年份列显示样式
     */
    public static class YearColumnStyle extends com.bin.david.form.data.format.title.TitleDrawFormat {

        /**
         * Returned as the title row height; 40dp for this table.
         */
        private final int width;

        YearColumnStyle(int width) {

            this.width = width;
        }

        @Override
        public int measureHeight(com.bin.david.form.core.TableConfig config) {
            return width;
        }

        @Override
        public void draw(Canvas c, com.bin.david.form.data.column.Column column, Rect rect, com.bin.david.form.core.TableConfig config) {
            //年份列标题左侧留白，标题字体不加粗
            if (TextUtils.equals(column.getColumnName(), "年份")) {
                rect.left += DensityUtils.dp2px(AppContextHolder.getAppContext(), 16);
            }
            // The config paint is shared with the body cells, so bold is reset here before every
            // title draw.
            config.getPaint().setFakeBoldText(false);
            super.draw(c, column, rect, config);
        }

    }
}
