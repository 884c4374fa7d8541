/*
 * Builds a table with a year column and twelve month columns using SmartTable. Each value cell is
 * coloured by its sign and size, and positive values get a plus sign. initViews injects the router
 * arguments, decides whether the season indicator shows and then calls initTable. initTable reads
 * sizes and skin colours into fields before it creates the column formats, the background format
 * and GridLineRenderer, all of which read those fields later. dataList is shared by the table data
 * and the grid renderer, which uses its size to find the last row. Horizontal table scrolling is
 * copied onto ll_percent, and paging scrolls three month columns at a time.
 */
package com.veltarel.data.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.core.SmartTable;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.model.SeasonToolBean;
import com.veltarel.data.widget.SeasonToolIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;

public class SeasonToolChildFragment extends BaseFragment {
    /**
     * Set from the "lineType" argument by ARouter.inject in initViews; false until then, or when
     * the key is absent.
     */
    @Autowired(name = "lineType")
    boolean lineType;
    /**
     * Set from "HaveBottomType". When true the season indicator is hidden, and when false it is
     * shown.
     */
    @Autowired(name = "HaveBottomType")
    boolean haveBottom;
    @BindView(3486)
    ConstraintLayout cl_content;
    @BindView(4264)
    TextView tv_percentDesc;
    @BindView(3996)
    SeasonToolIndicator season;
    @BindView(3581)
    NetworkFailureLayout llyNetWork;
    @BindView(3824)
    LoadingLayout loadingView;

    @BindView(3790)
    LinearLayout ll_percent;
    @BindView(3500)
    ConstraintLayout cl_upPercent;

    private Context context;
    /**
     * This list instance is handed to TableData, and GridLineRenderer reads its size to leave out
     * the last row's bottom line. It starts empty.
     */
    private List<SeasonToolBean> dataList = new ArrayList<>();

    private SmartTable<SeasonToolBean> smartTable;
    private TableData<SeasonToolBean> table;
    private int yearColumnWidth;//年份列宽
    private int monthColumnWidth;//月份列宽
    /**
     * A 1dp paint in the card colour. GridLineRenderer uses it for left lines and for month cells'
     * bottom lines.
     */
    private Paint gridPaint;

    /**
     * Seven fill colours for value cells, from the largest positive (colorRed3) through colorGray
     * for zero down to the most negative (colorGreen3). All are read once in initTable.
     */
    private int colorRed3;
    private int colorRed2;
    private int colorRed1;
    private int colorGray;
    private int colorGreen1;
    private int colorGreen2;
    private int colorGreen3;
    /**
     * One-based month, since Calendar.MONTH is zero-based. It is computed in initViews.
     */
    private int currentMonth;
    private boolean showLoading=true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_season_tool;
    }

    @Override
    protected void initViews() {
        // Injection must come first, because it fills haveBottom, which the branch below reads.
        ARouter.getInstance().inject(this);
        context = getContext();
        // smartTable is looked up by id from rootView rather than by a field binding, so rootView
        // must already be inflated here.
        smartTable = rootView.findViewById(R.id.smartTable);
        // Calendar.MONTH is 0 for January, so adding 1 gives 1 to 12. For example, in March this
        // is 2 + 1 = 3.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (!haveBottom) {
            season.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(season, View.VISIBLE);
        } else {
            season.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(season, View.GONE);
        }
        // initTable runs after context is assigned, because its dp conversions use context.
        initTable();

    }

    private void initTable() {
        // The widths are computed before the createColumn calls below, which read them as fixed
        // cell widths: 86dp for the year column and 96dp for each month.
        yearColumnWidth = DensityUtils.dp2px(getActivity().getApplicationContext(), 86);
        monthColumnWidth = DensityUtils.dp2px(getActivity().getApplicationContext(), 96);
        gridPaint = new Paint();
        // A 1dp stroke becomes 3 px at density 3.
        gridPaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        gridPaint.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color));
        colorRed3 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color3);
        colorRed2 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color2);
        colorRed1 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_red_color1);
        colorGray = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_gray_color);
        colorGreen1 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color1);
        colorGreen2 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color2);
        colorGreen3 = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_green_color3);

        applyTableConfig(smartTable.getConfig());
        //表格线绘制
        smartTable.getConfig().setTableGridFormat(new GridLineRenderer());
        //表格色块设置
        smartTable.getConfig().setContentCellBackgroundFormat(createColorFormat());

        smartTable.setCanVerticalScroll(false);
        // Each column pairs a header text with a field name ("year", "month1" to "month12") that
        // is read from each SeasonToolBean in dataList.
        com.bin.david.form.data.column.Column<String> yearColumn = new com.bin.david.form.data.column.Column<>("年份", "year", createColumn(true));
        // The year column is fixed, so it stays in place while the month columns scroll sideways.
        yearColumn.setFixed(true);
        yearColumn.setTextAlign(Paint.Align.LEFT);
        yearColumn.setTitleAlign(Paint.Align.LEFT);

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
        // The columns are passed in display order, which makes the year column col 0. The formats
        // below treat col 0 as the year column and cols 1 to 12 as months.
        table = new TableData<>("", dataList, yearColumn, month1Column, month2Column, month3Column, month4Column,
                month5Column, month6Column, month7Column, month8Column, month9Column, month10Column, month11Column,
                month12Column);
        table.setTitleDrawFormat(new SeasonToolLandFragment.YearColumnStyle(DensityUtils.dp2px(context, 40)));
        smartTable.setTableData(table);

        smartTable.setOnScrollListener(new SmartTable.OnScrollListener() {
            @Override
            public void onScrolled(float x, float y) {
                // Only the horizontal offset is copied, truncated to an int. For example, a table
                // offset of x = 120.7 px scrolls ll_percent to 120.
                ll_percent.scrollTo((int) x, 0);
            }
        });
    }

    private void applyTableConfig(com.bin.david.form.core.TableConfig config) {
        config
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowColumnTitle(false)
                .b(0)
                .a(0)
                .setVerticalPadding(DensityUtils.dp2px(context, 16))
                .setHorizontalPadding(DensityUtils.dp2px(context, 16))
                .setColumnTitleVerticalPadding(DensityUtils.dp2px(context, 4))
                .setColumnTitleHorizontalPadding(DensityUtils.dp2px(context, 4))
                .h(DensityUtils.dp2px(context, 0));


        // Paging moves three month columns per page. For example, 96dp at density 3 is 288 px, so
        // one page is 3 × 288 = 864 px, with 400 passed as the second argument. isVertical true
        // scrolls forward and false scrolls back.
        config.setPaging(true).setPageListener(new com.bin.david.form.core.TableConfig.PageListener() {
            @Override
            public void onPage(boolean isVertical) {
                if (isVertical) {
                    smartTable.getMatrixHelper().scrollForward(monthColumnWidth * 3, 400);
                } else {
                    smartTable.getMatrixHelper().scrollBack(monthColumnWidth * 3, 400);
                }
            }
        });

        com.bin.david.form.data.style.LineStyle lineConfig = new com.bin.david.form.data.style.LineStyle();
        lineConfig.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_line));
        // The 0.5dp width is converted to float pixels and then truncated to an int. At density 1
        // it becomes 0, and at density 3 it becomes 1 (1.5 truncated).
        lineConfig.setWidth((float) (int) DensityUtils.dp2pxFloat(context, 0.5f));
        // One LineStyle object serves both the content grid and the column-title grid, so changing
        // it changes both.
        config.setContentGridStyle(lineConfig);
        config.setColumnTitleGridStyle(lineConfig);
        com.bin.david.form.data.style.FontStyle sequenceFormat = new com.bin.david.form.data.style.FontStyle(DensityUtils.dp2px(context, 14), cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        config.setColumnTitleStyle(sequenceFormat);
    }


    /**
     * 设置列属性
     *
     * @param isYearColumn 是否是年份列
     */
    private com.bin.david.form.data.format.draw.IDrawFormat<String> createColumn(boolean isYearColumn) {
        // Every cell in a column gets the same fixed size: the year or month width, with a 40dp
        // height here. setHeight below then sets the height to 42dp.
        FixedSizeTextDrawFormat<String> filterColumn = new FixedSizeTextDrawFormat<String>(isYearColumn ? yearColumnWidth : monthColumnWidth, DensityUtils.dp2px(context, 40)) {

            @Override
            public int getTextSize(com.bin.david.form.data.CellInfo<String> cell) {
                // All cells use 14dp text whatever their row or column.
                return DensityUtils.dp2px(context, 14);
            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<String> cell) {
                // True only when cell.row and cell.col are both nonzero.
                return cell.row != 0 && cell.col != 0;
            }

            @Override
            public void draw(Canvas canvas, Rect rect, com.bin.david.form.data.CellInfo<String> cell, com.bin.david.form.core.TableConfig config) {
                // The table's shared paint is reused. setTextPaint prepares it for this cell, and
                // the column's alignment then overrides it when one is set, so the year column
                // draws left-aligned.
                Paint paint = config.getPaint();
                setTextPaint(config, cell, paint);
                if (cell.column.getTextAlign() != null) {
                    paint.setTextAlign(cell.column.getTextAlign());
                }
                String draw = cell.value;
                // Positive values get a plus sign, so "3.5" is drawn as "+3.5" while "-2" stays as
                // it is. Cells with cell.col equal to 0 are never prefixed.
                if (cell.col != 0 && MathUtil.parseDoubleOrZero(draw) > 0) {
                    draw = "+" + draw;
                }
                com.bin.david.form.utils.DrawUtils.drawSingleText(canvas, paint, rect, draw);
            }
        };
        filterColumn.setHeight(DensityUtils.dp2px(context, 42));
        return filterColumn;
    }

    /**
     * Chooses background and text colours per cell. Row 0 and col 0 are treated as header cells,
     * empty or "--" values get the empty-cell colours, and other values are bucketed by their
     * number.
     */
    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> createColorFormat() {
        return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
            @Override
            public void drawBackground(Canvas canvas, Rect rectF, com.bin.david.form.data.CellInfo cell, Paint paint) {
                super.drawBackground(canvas, rectF, cell, paint);
            }

            @Override
            public int getBackGroundColor(com.bin.david.form.data.CellInfo t) {
                // Cells with cell.row or cell.col equal to 0 get a transparent background.
                if (t.row == 0 || t.col == 0) {
                    return AppContextHolder.getAppContext().getResources().getColor(R.color.public_trans);
                }
                String value = t.value;
                if (TextUtils.isEmpty(value) || TextUtils.equals(value, "--")) {
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_empty_bg);
                }
                // Every threshold is strict, so a boundary value falls into the weaker bucket: 25
                // gives colorRed3, 20 gives colorRed2, 10 gives colorRed1, 0 gives colorGray, -10
                // gives colorGreen1, -20 gives colorGreen2 and -25 gives colorGreen3.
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
                } else {
                    return colorGreen1;
                }
            }

            @Override
            public int getTextColor(com.bin.david.form.data.CellInfo t) {
                // Header cells use the sub-text colour and empty or "--" cells use the empty-text
                // colour. Every other cell uses the normal text colour, whatever its sign.
                if (t.row == 0 || t.col == 0) {
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
                }
                String value = t.value;
                if (TextUtils.isEmpty(value) || TextUtils.equals(value, "--")) {
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_empty_text);
                }
                return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.season_tool_table_normal_text);
            }
        };
    }

    /**
     * 网格样式
     */
    public class GridLineRenderer implements com.bin.david.form.data.format.grid.IGridFormat {
        /**
         * The empty overrides draw nothing, so the left/top, Y-sequence, X-sequence, count and
         * border grids get no lines.
         */
        @Override
        public void drawLeftAndTopGrid(Canvas canvas, Rect rect, Paint paint) {

        }

        @Override
        public void drawContentGrid(Canvas canvas, int col, int row, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint) {
            // For a content cell, a top line is drawn only on row 0. A bottom line is drawn on
            // every row except the last (the year column always gets one). A left line is drawn
            // only from col 2 onward, so no line separates the year column from the first month.
            drawTopLine(canvas, row, rect, paint);
            drawBottomLine(canvas, col, row, rect, paint);
            drawLeftLine(canvas, col, rect);
        }

        @Override
        public void drawYSequenceGrid(Canvas canvas, int row, Rect rect,
                      Paint paint) {

        }

        @Override
        public void drawXSequenceGrid(Canvas canvas, int row, Rect rect, Paint paint) {

        }

        @Override
        public void drawCountGrid(Canvas canvas, int col, Rect rect, com.bin.david.form.data.column.Column column, Paint paint) {

        }

        @Override
        public void drawColumnTitleGrid(Canvas canvas, Rect rect, com.bin.david.form.data.column.Column column, int position, Paint paint) {
            // A column title gets a single line, drawn one full stroke width below its top edge.
            canvas.drawLine(rect.left, rect.top + paint.getStrokeWidth(), rect.right, rect.top + paint.getStrokeWidth(), paint);
        }

        @Override
        public void drawTableBorderGrid(Canvas canvas, int startRow, int endRow, int startCol, int endCol, Paint paint) {

        }

        /**
         * 绘制顶边界线
         */
        private void drawTopLine(Canvas canvas, int row, Rect rect, Paint paint) {
            if (row == 0) {
                // The line is inset by half the stroke width so the whole stroke stays inside the
                // cell. For example, a 2 px stroke with rect.top = 100 is drawn at y = 101.
                canvas.drawLine(rect.left, rect.top + paint.getStrokeWidth() / 2,
                        rect.right, rect.top + paint.getStrokeWidth() / 2, paint);
            }
        }

        /**
         * 绘制左边边界线
         */
        private void drawLeftLine(Canvas canvas, int col, Rect rect) {
            if (col > 1) {
                // Left lines use gridPaint, not the paint passed to drawContentGrid.
                canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, gridPaint);
            }
        }

        /**
         * 绘制底边界线
         */
        private void drawBottomLine(Canvas canvas, int col, int row, Rect rect, Paint paint) {
            // The year column's bottom line uses the passed paint, while month cells use
            // gridPaint. For example, with 5 items in dataList, row 4 is the last and gets no
            // bottom line in the month columns.
            if (col == 0) {
                canvas.drawLine(rect.left, rect.bottom - paint.getStrokeWidth() / 2,
                        rect.right, rect.bottom - paint.getStrokeWidth() / 2, paint);
            } else if (row == dataList.size() - 1) {
                //不绘制底边界线
            } else {
                canvas.drawLine(rect.left, rect.bottom - gridPaint.getStrokeWidth() / 2,
                        rect.right, rect.bottom - gridPaint.getStrokeWidth() / 2, gridPaint);
            }
        }

    }


    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected com.welnolin.finance.mvp.ViewConfig createViewConfig() {
        return null;
    }
}
