/*
 * Draws a list of FinanceTableBean rows as a SmartTable with five columns, adding a header row as
 * the first data row instead of using the table's own column titles. setListFromRecyclerItem
 * copies the list and calls buildTable, which refreshes the colours, applies the shared config and
 * the cell and row background formats, then builds the columns and hands the data to the table.
 * The formats read each row's affect code through getAffectAt on the same items list, so table row
 * and list index line up, and they style row 0 as the header. The affect column draws a rounded
 * tag whose outline or fill follows that code.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.feng.skin.manager.loader.SkinManager;

import com.bin.david.form.core.SmartTable;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.R;
import com.veltarel.data.model.FinanceTableBean;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.common.SettingData;

/**
 * <p>
 * <p>财经日历表格</p>
 */
public class FinanceTableView extends LinearLayout {
    private Context context;
    private SmartTable<FinanceTableBean> table;
    //利多、利空、中性颜色
    private int positiveColor;
    private int negativeColor;
    private int neutralColor;
    //影响列标签的宽高
    private int affectWidth;
    private int affectHeight;
    /**
     * Reused for every tag drawn instead of allocated per cell.
     */
    private RectF affectRect = new RectF();
    private List<FinanceTableBean> items;
    /**
     * Only the row background format uses this paint; the cell background format draws with the
     * paint SmartTable passes in.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FinanceTableView(Context context) {
        super(context);
        init(context);
    }

    public FinanceTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FinanceTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_finance_table, this);

        // Fixed tag size of 56 x 19 dp, converted to pixels once.
        affectWidth = DensityUtils.dp2px(this.context, 56);
        affectHeight = DensityUtils.dp2px(this.context, 19);

        table = (SmartTable<FinanceTableBean>) findViewById(R.id.smart_table);
    }

    /**
     * When SettingData.isColor() is true positive is red and negative green, otherwise the
     * reverse; neutral is the same either way. buildTable calls this, so a changed setting shows
     * on the next list update.
     */
    public void refreshColors() {
        if (SettingData.getInstance(context.getApplicationContext()).isColor()) {
            positiveColor = SkinManager.getInstance().getColor(R.color.public_red_color);
            negativeColor = SkinManager.getInstance().getColor(R.color.public_green_color);
        } else {
            negativeColor = SkinManager.getInstance().getColor(R.color.public_red_color);
            positiveColor = SkinManager.getInstance().getColor(R.color.public_green_color);
        }
        neutralColor = SkinManager.getInstance().getColor(R.color.data_less_impact_night);
    }

    /**
     * An empty list still yields a table holding only the header row.
     */
    public void setListFromRecyclerItem(List<FinanceTableBean> list) {
        items = new ArrayList<>(list);
        table.setCanVerticalScroll(false);
        // Each call inserts a header row at index 0 of a copy of the list that was passed in.
        buildTable();
    }

    private void buildTable() {
        refreshColors();
        setCommonConfig(table.getConfig());
        table.getConfig().setTableGridFormat(null);
        table.getConfig().setContentCellBackgroundFormat(getBackgroundFormat());
        table.getConfig().setRowBackgroundFormat(getRowBackgroundFormat());

        // Column names are what getTextColor and drawBackground compare against, and the second
        // argument names the FinanceTableBean field each column shows.
        com.bin.david.form.data.column.Column<String> dateCol = new com.bin.david.form.data.column.Column<>("日期", "date", getCellFormat());
        dateCol.setFixed(true);
        dateCol.setTextAlign(Paint.Align.LEFT);
        com.bin.david.form.data.column.Column<String> forecastValueCol = new com.bin.david.form.data.column.Column<>("预测值", "forecast", getCellFormat());
        forecastValueCol.setTextAlign(Paint.Align.RIGHT);
        com.bin.david.form.data.column.Column<String> publishValueCol = new com.bin.david.form.data.column.Column<>("公布值", "result", getCellFormat());
        publishValueCol.setTextAlign(Paint.Align.RIGHT);
        com.bin.david.form.data.column.Column<String> expectValueCol = new com.bin.david.form.data.column.Column<>("预期差", "difference", getCellFormat());
        expectValueCol.setTextAlign(Paint.Align.RIGHT);
        com.bin.david.form.data.column.Column<String> marketCol = new com.bin.david.form.data.column.Column<>("影响", "desc", getAffectCellFormat());
        marketCol.setTextAlign(Paint.Align.RIGHT);

        //第一行
        FinanceTableBean firstData = new FinanceTableBean();
        // The formats recognise the header by row == 0, not by content, except the affect
        // drawText, which matches the desc text; every affect lookup excludes row 0 first, so the
        // header's affect field is never read.
        firstData.date = "\u65e5\u671f";
        firstData.result = "\u516c\u5e03\u503c";
        firstData.forecast = "\u9884\u6d4b\u503c";
        firstData.difference = "\u9884\u671f\u5dee";
        firstData.desc = "\u5f71\u54cd";
        items.add(0, firstData);

        com.bin.david.form.data.table.TableData<FinanceTableBean> tabelData = new com.bin.david.form.data.table.TableData<>("\u8d22\u7ecf\u65e5\u5386", items, dateCol, forecastValueCol, publishValueCol,
                expectValueCol, marketCol);
        table.setTableData(tabelData);
    }

    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> getBackgroundFormat() {
        return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
            @Override
            public int getBackGroundColor(com.bin.david.form.data.CellInfo cellInfo) {
                // Only the header row gets a cell colour; every other row returns 0.
                if (cellInfo.row == 0) {
                    return SkinManager.getInstance().getColor(R.color.sk_card_infor_50);
                }
                return 0;
            }

            @Override
            public int getTextColor(com.bin.david.form.data.CellInfo cellInfo) {
                // The header row and two fixed strings take the sub-text colour before any column
                // rule runs, so such a value is never coloured by sign or by affect code.
                if (cellInfo.row == 0 || TextUtils.equals(cellInfo.value, "\u5f85\u516c\u5e03") ||
                        TextUtils.equals(cellInfo.value, "\u672a\u516c\u5e03")) {
                    return SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
                } else if (cellInfo.column.getColumnName().equals("\u516c\u5e03\u503c")) {
                    return SkinManager.getInstance().getColor(R.color.public_blue_color);
                } else if (cellInfo.column.getColumnName().equals("\u9884\u671f\u5dee")) {
                    // parseDoubleOrZero turns text that is not a number into zero, which gets the
                    // neutral colour; 0.3 gives positive, -1.2 negative.
                    if (MathUtil.parseDoubleOrZero(cellInfo.value) > 0) {
                        return positiveColor;
                    } else if (MathUtil.parseDoubleOrZero(cellInfo.value) < 0) {
                        return negativeColor;
                    }
                    return neutralColor;
                } else if (cellInfo.column.getColumnName().equals("\u5f71\u54cd")) {
                    // Codes -1, 0 and 1 colour the text to match an outlined tag, -2 and 2 give
                    // white text over a filled tag, and any other code, including -3 for a missing
                    // row, falls through to the main text colour.
                    if (getAffectAt(cellInfo.row) == -1) {
                        return negativeColor;
                    } else if (getAffectAt(cellInfo.row) == -2) {
                        return SkinManager.getInstance().getColor(R.color.public_white_color);
                    } else if (getAffectAt(cellInfo.row) == 0) {
                        return neutralColor;
                    } else if (getAffectAt(cellInfo.row) == 1) {
                        return positiveColor;
                    } else if (getAffectAt(cellInfo.row) == 2) {
                        return SkinManager.getInstance().getColor(R.color.public_white_color);
                    }
                }
                return SkinManager.getInstance().getColor(R.color.sk_main_text);
            }

            @Override
            public void drawBackground(Canvas c, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint) {
                super.drawBackground(c, rect, cellInfo, paint);
                // The tag is drawn over the cell after the default background, right-aligned with
                // the inset getHorizontalPadding() from the config and vertically centred.
                if (cellInfo.column.getColumnName().equals("\u5f71\u54cd") && cellInfo.row != 0) {
                    // At density 3 with a cell right edge of 1000 px, 36 px padding and a 168 x 57
                    // px tag, the tag spans x 796 to 964 and extends 28 px above and below
                    // centerY, as 57 / 2 is 28 in integer division.
                    affectRect.set(rect.right - affectWidth - table.getConfig().getHorizontalPadding(), rect
                            .centerY() - affectHeight / 2, rect.right - table.getConfig().getHorizontalPadding(), rect
                            .centerY() + affectHeight / 2);
                    // Same codes as the text colours: -1, 0 and 1 draw a 1 px outline, -2 and 2 a
                    // solid fill.
                    if (getAffectAt(cellInfo.row) == -1) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1);
                        paint.setColor(negativeColor);
                    } else if (getAffectAt(cellInfo.row) == -2) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(negativeColor);
                    } else if (getAffectAt(cellInfo.row) == 0) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1);
                        paint.setColor(neutralColor);
                    } else if (getAffectAt(cellInfo.row) == 1) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1);
                        paint.setColor(positiveColor);
                    } else if (getAffectAt(cellInfo.row) == 2) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(positiveColor);
                    }
                    c.drawRoundRect(affectRect, DensityUtils.dp2px(context, 2),
                            DensityUtils.dp2px(context, 2), paint);
                }
            }
        };
    }

    /**
     * Titles, sequence bars and column titles are hidden because the header is row 0; the 12 dp
     * horizontal padding also sets the tag's right inset.
     */
    private void setCommonConfig(com.bin.david.form.core.TableConfig config) {
        config.setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowColumnTitle(false)
                .b(0)
                .a(0)
                .setVerticalPadding(DensityUtils.dp2px(context, 12))
                .setHorizontalPadding(DensityUtils.dp2px(context, 12))
                .g(DensityUtils.dp2px(context, 16));
    }

    private com.bin.david.form.data.format.draw.IDrawFormat<String> getCellFormat() {
        // A quarter of the screen width less 16 dp per side: at 1080 px and density 3, (1080 - 96)
        // / 4 = 246 px. The 40 dp height given here is then set to 36 dp below.
        int cellWidth = (GlobalState.screenWidth - DensityUtils.dp2px(context, 16) * 2) / 4;
        com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat<String> format = new com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat<String>(cellWidth, DensityUtils.dp2px(context, 40)) {
            @Override
            public int getTextSize(com.bin.david.form.data.CellInfo<String> cellInfo) {
                // Header cells use 12 dp bold text, body cells 14 dp regular.
                if (cellInfo.row == 0) {
                    return DensityUtils.dp2px(context, 12);
                }
                return DensityUtils.dp2px(context, 14);
            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<String> cellInfo) {
                return cellInfo.row == 0;
            }
        };
        format.setHeight(DensityUtils.dp2px(context, 36));
        return format;
    }

    private com.bin.david.form.data.format.draw.IDrawFormat<String> getAffectCellFormat() {
        // Uses a 12 dp margin instead of 16 dp, so at 1080 px and density 3 this column is (1080 -
        // 72) / 4 = 252 px wide.
        int cellWidth = (GlobalState.screenWidth - DensityUtils.dp2px(context, 12) * 2) / 4;
        com.bin.david.form.data.format.draw.IDrawFormat<String> format = new com.bin.david.form.data.format.draw.FixedSizeTextDrawFormat<String>(cellWidth, DensityUtils.dp2px(context, 35)) {
            @Override
            public int getTextSize(com.bin.david.form.data.CellInfo<String> cellInfo) {
                // 14 dp for the header, 15 dp for a "--" cell, 12 dp for text inside a tag.
                if (cellInfo.row == 0) {
                    return DensityUtils.dp2px(context, 14);
                } else if (TextUtils.equals(cellInfo.data, "--")) {
                    return DensityUtils.dp2px(context, 15);
                }
                return DensityUtils.dp2px(context, 12);
            }

            @Override
            public void drawText(Canvas c, String value, Rect rect, Paint paint) {
                // A value equal to the header's desc text keeps the default drawing; anything else
                // is drawn with its centre affectWidth / 2 from the cell's right edge, and the
                // text alignment is set on the paint passed in.
                if (TextUtils.equals("\u5f71\u54cd", value)) {
                    super.drawText(c, value, rect, paint);
                } else {
                    // 文字居中绘制在影响标签内
                    paint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(value, rect.right - affectWidth / 2, com.bin.david.form.utils.DrawUtils
                            .getTextCenterY(rect.centerY(), paint), paint);
                }

            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<String> cellInfo) {
                return cellInfo.row == 0;
            }
        };
        return format;
    }

    /**
     * Works because items holds the header at index 0 just as the table does; a null list or an
     * index past the end gives -3, which matches no colour branch.
     */
    private int getAffectAt(int index) {
        if (items != null && items.size() > index) {
            return items.get(index).affect;
        }
        return -3;
    }

    private com.bin.david.form.data.format.bg.IRowBackgroundFormat getRowBackgroundFormat() {
        return new com.bin.david.form.data.format.bg.IRowBackgroundFormat() {
            @Override
            public void drawBackground(Canvas canvas, Rect rect, Paint paint, int row) {
                // The header row has no row background; its colour comes from getBackgroundFormat.
                if (row == 0) {
                    return;
                }
                // 偶数行绘制渐变背景
                if (row % 2 == 0) {
                    // Each even row sets a new horizontal gradient from x 0 to the row's right
                    // edge on the view's own paint; odd rows draw nothing here.
                    FinanceTableView.this.paint.setShader(new LinearGradient(0, 0, rect
                            .right, 0, SkinManager.getInstance().getColor(R.color.gray_light_gradient_1_start), SkinManager.getInstance().getColor(R
                            .color.gray_light_gradient_1_end), Shader.TileMode.CLAMP));
                    canvas.drawRect(rect, FinanceTableView.this.paint);
                }
            }
        };
    }

}
