/*
 * Shows a list of AmplitudeDataBean rows as a four-column SmartTable of date, published value,
 * forecast and amplitude, coloured by rise or fall. A caller passes the list to
 * setListFromRecyclerItem. fillTable then refreshes the rise and fall colours, configures the
 * table, prepends a bean holding the column labels as row 0, and hands everything to the table.
 * The cell, cell background and row background formats all check for row 0, styling that label row
 * differently from data rows.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat;
import com.bin.david.form.core.SmartTable;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.R;
import com.veltarel.data.model.AmplitudeDataBean;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.common.SettingData;

public class AmplitudeTableView extends LinearLayout {

    private Context context;

    private SmartTable<AmplitudeDataBean> smartTable;
    /**
     * Colours for values containing 涨 or 跌 in the amplitude column; updateColors sets them again
     * before each fill, so a changed colour setting is picked up on the next load.
     */
    private int riseColor;
    private int fallColor;
    /**
     * Shared by every row-background draw; its shader is replaced for each shaded row.
     */
    Paint rowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AmplitudeTableView(Context context) {
        super(context);
        initView(context);
    }

    public AmplitudeTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AmplitudeTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_amplitude_table, this);
        smartTable = (SmartTable<AmplitudeDataBean>) findViewById(R.id.smart_table);
    }

    public void updateColors() {
        // When the colour setting is true, rises are red and falls green; otherwise the two are
        // swapped.
        boolean isRed = SettingData.getInstance(context.getApplicationContext()).isColor();
        if (isRed) {
            riseColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_red_color);
            fallColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_green_color);
        } else {
            fallColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_red_color);
            riseColor = cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.public_green_color);
        }
    }

    /**
     * 设置代加载数据
     */
    public void setListFromRecyclerItem(List<AmplitudeDataBean> infoList) {
        // The table does not scroll vertically on its own. infoList must not be null, since
        // copying a null list throws a NullPointerException.
        smartTable.setCanVerticalScroll(false);

        // fillTable works on a copy, so the caller's list is left as it was.
        fillTable(new ArrayList<>(infoList));
    }

    /**
     * 填充数据
     */
    private void fillTable(List<AmplitudeDataBean> tableDatas) {
        //smartTable加载数据
        updateColors();
        // Table title, sequences and column titles are all hidden, and 12dp padding is applied on
        // both axes.
        setCommonConfig(smartTable.getConfig());
        smartTable.getConfig().setTableGridFormat(null);
        smartTable.getConfig().setContentCellBackgroundFormat(getListBackgroundFormat());
        smartTable.getConfig().setRowBackgroundFormat(getRowBackgroundFormat());

        com.bin.david.form.data.column.Column<String> tv1 = new com.bin.david.form.data.column.Column<>("日期", "date", getListCellFormat());
        tv1.setTextAlign(Paint.Align.LEFT);
        com.bin.david.form.data.column.Column<String> tv2 = new com.bin.david.form.data.column.Column<>("预测值", "forecast", getListCellFormat());
        tv2.setTextAlign(Paint.Align.RIGHT);
        com.bin.david.form.data.column.Column<String> tv3 = new com.bin.david.form.data.column.Column<>("公布值", "result", getListCellFormat());
        tv3.setTextAlign(Paint.Align.RIGHT);
        com.bin.david.form.data.column.Column<String> tv4 = new com.bin.david.form.data.column.Column<>("波幅", "resultDesc", getListCellFormat());
        tv4.setTextAlign(Paint.Align.RIGHT);

        // With column titles off, this bean carries the labels and becomes row 0 of the table.
        AmplitudeDataBean first = new AmplitudeDataBean();
        first.date = "日期";
        first.result = "公布值";
        first.forecast = "预测值";
        first.resultDesc = "波幅";

        // The header row goes into the copy made by setListFromRecyclerItem.
        tableDatas.add(0, first);

        // Columns are passed as date, published, forecast, amplitude, so the table's order differs
        // from the order the Column objects were built in. The "波幅" title is not shown because the
        // table title is disabled.
        com.bin.david.form.data.table.TableData<AmplitudeDataBean> tableData = new com.bin.david.form.data.table.TableData<>("波幅", tableDatas, tv1, tv3, tv2, tv4);
        smartTable.setTableData(tableData);
    }

    private void setCommonConfig(com.bin.david.form.core.TableConfig config) {
        config.setShowTableTitle(false).setShowXSequence(false).setShowYSequence(false).setShowColumnTitle(false).b(0).a(0).setVerticalPadding(DensityUtils.dpToPx(context, 12)).setHorizontalPadding(DensityUtils.dpToPx(context, 12));
    }

    private com.bin.david.form.data.format.draw.IDrawFormat<String> getListCellFormat() {

        // Four equal columns span the screen minus a 16dp margin on each side. For example, a
        // 1080px screen at 3x density gives (1080 - 96) / 4 = 246px per cell.
        int cellWidth = (GlobalState.screenWidth - DensityUtils.dpToPx(context, 16) * 2) / 4;
        FixedSizeTextDrawFormat<String> cellFormat = new FixedSizeTextDrawFormat<String>(cellWidth, DensityUtils.dpToPx(context, 40)) {
            @Override
            public int getTextSize(com.bin.david.form.data.CellInfo<String> cellInfo) {
                // Row 0, the label row, uses 12dp bold text; data rows use 14dp regular text.
                if (cellInfo.row == 0) {
                    return DensityUtils.dpToPx(context, 12);
                }
                return DensityUtils.dpToPx(context, 14);
            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<String> cellInfo) {
                if (cellInfo.row == 0) {
                    return true;
                }
                return false;
            }
        };
        cellFormat.setHeight(DensityUtils.dpToPx(context, 36));
        return cellFormat;
    }

    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> getListBackgroundFormat() {
        return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
            @Override
            public int getBackGroundColor(com.bin.david.form.data.CellInfo cellInfo) {
                // Only the label row gets a filled background; data rows return 0.
                if (cellInfo.row == 0) {
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_50);
                }
                return 0;
            }

            @Override
            public int getTextColor(com.bin.david.form.data.CellInfo cellInfo) {
                // Priority order: the label row and unpublished placeholders use the secondary
                // text colour. Next, amplitude cells containing 涨 or 跌 take the rise or fall
                // colour. Everything else uses the main text colour. For example, a value
                // containing 涨 in the 波幅 column is drawn in riseColor.
                if (cellInfo.row == 0 || TextUtils.equals(cellInfo.value, "待公布") || TextUtils.equals(cellInfo.value, "未公布")) {
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
                }
                // The match is on the column name, which must stay equal to the title given to
                // tv4.
                if (cellInfo.column.getColumnName().equals("波幅")) {
                    if (cellInfo.value.contains("涨")) {
                        return riseColor;
                    } else if (cellInfo.value.contains("跌")) {
                        return fallColor;
                    }
                }
                return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text);
            }
        };
    }

    private com.bin.david.form.data.format.bg.IRowBackgroundFormat getRowBackgroundFormat() {
        return new com.bin.david.form.data.format.bg.IRowBackgroundFormat() {
            @Override
            public void drawBackground(Canvas canvas, Rect rect, Paint paint, int position) {
                // Position 0 is the label row and is left unshaded. Of the remaining rows, only
                // even positions get a horizontal gradient, so data rows 2, 4, … alternate with
                // plain ones.
                if (position == 0) return;

                if (position % 2 == 0) {
                    // A new gradient is built on each call, running from the left edge to the
                    // row's right edge.
                    rowPaint.setShader(new LinearGradient(0, 0, rect.right, 0,
                            cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.gray_light_gradient_1_start),
                            cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.gray_light_gradient_1_end),
                            Shader.TileMode.CLAMP));
                    canvas.drawRect(rect, rowPaint);
                }
            }
        };
    }
}
