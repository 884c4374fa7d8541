/*
 * Wraps a SmartTable inflated from view_smart_table and configures it for one of three layouts
 * chosen by tableType. Type 0 has a shaded top row and striped rows, type 1 a shaded first column,
 * and type 2 both plus a corner cell that can be split diagonally. parseTableType maps a format
 * string to that code, and setData stores it, converts the cell array with
 * ArrayTableData.transformColumnArray and calls buildTable. buildTable records the array length,
 * applies the shared styling and the grid, cell and row formats, and splits the corner text for
 * type 2. Only then does it build the cell draw format, whose sizes depend on both. The text,
 * color, size and weight of each cell come from its TableOptionData.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bin.david.form.data.format.draw.FitWidthTextDrawFormat;
import com.bin.david.form.data.format.grid.LeftHeaderGridFormat;
import com.bin.david.form.core.SmartTable;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.R;
import com.veltarel.data.model.TableOptionData;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;

public class SmartTableView extends LinearLayout {
    private Context context;
    private SmartTable<TableOptionData> table;
    private int tableType = 0;//0 上方表头  1左侧表头 2左上角表头
    /**
     * Corner cell text split on commas, set only for type 2; two or three parts switch the corner
     * to diagonal drawing.
     */
    private String[] headerParts;
    /**
     * Outer length of the array handed to buildTable; getCellDrawFormat divides the table width by
     * it and picks the text alignment from it.
     */
    private int rowCount;

    public SmartTableView(Context context) {
        super(context);
        initView(context);
    }

    public SmartTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmartTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_smart_table, this);
        table = (SmartTable) findViewById(R.id.smart_table);
    }

    /**
     * Matching is exact and case-sensitive apart from the two spellings of the first case. Any
     * other string, including "LeftCornerTable", gives 1, and a null format throws
     * NullPointerException from the switch.
     */
    public static int parseTableType(String format) {
        switch (format) {
            case "UpperTable":
            case "upperTable":
                return 0;
            case "leftCornerTable":
                return 2;
        }
        return 1;
    }

    /**
     * buildTable works on the array returned by ArrayTableData.transformColumnArray, not on data itself.
     */
    public void setData(int type, TableOptionData[][] data) {
        this.tableType = type;
        table.setCanVerticalScroll(false);
        TableOptionData[][] newData = com.bin.david.form.data.table.ArrayTableData.transformColumnArray(data);
        buildTable(newData);
    }

    private void buildTable(TableOptionData[][] data) {
        // rowCount must be set before create below calls getCellDrawFormat. An empty array would
        // make it 0, which that method's integer division cannot take, so data needs at least one
        // entry.
        rowCount = data.length;
        setCommonConfig(table.getConfig());
        // Types 1 and 2 both install LeftHeaderGridFormat; the flag is true only for type 2.
        if (this.tableType == 1 || this.tableType == 2) {
            table.getConfig().setTableGridFormat(new LeftHeaderGridFormat(this.tableType == 2));
        }

        // Clearing the grid format stops one installed by an earlier type-1 or type-2 call on the
        // same config from staying in effect. Only type 0 gets the striped row background.
        if (this.tableType == 0) {
            table.getConfig().setTableGridFormat(null);
            table.getConfig().setRowBackgroundFormat(getRowBackgroundFormat());
        }

        table.getConfig().setContentCellBackgroundFormat(getBackgroundFormat());
        // The corner is split before create runs, because getCellDrawFormat picks the cell height
        // from headerParts. With "Year,Item", the two parts are drawn by the type-2 background
        // format. The cell text becomes a single space, which the format below shows as blank
        // rather than "--".
        if (this.tableType == 2 && data[0][0] != null && data[0][0].data != null) {
            headerParts = data[0][0].data.split(",");
            if (headerParts.length > 1) {
                data[0][0].data = " ";
            }
        }
        com.bin.david.form.data.table.ArrayTableData<TableOptionData> tableInfo = com.bin.david.form.data.table.ArrayTableData.create(table, "用户表", data, getCellDrawFormat());
        // The first column stays fixed while the rest of the table scrolls sideways.
        tableInfo.getArrayColumns().get(0).setFixed(true);
        tableInfo.setFormat(new com.bin.david.form.data.format.IFormat<TableOptionData>() {
            @Override
            public String format(TableOptionData t) {
                String str;
                if (t != null && !TextUtils.isEmpty(t.data)) {
                    str = t.data;
                } else {
                    str = "--";
                }
                return str;
            }
        });
        tableInfo.setTextColorFormat(new com.bin.david.form.data.format.TextColorFormat<TableOptionData>() {
            @Override
            public int getTextColor(TableOptionData t) {
                // Uses the night or day color string for the current skin mode. A null cell, a
                // null string or an unparseable value such as "#12" lands in the catch and falls
                // back to sk_main_text.
                try {
                    if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
                        return Color.parseColor(t.nightColor.trim());
                    } else {
                        return Color.parseColor(t.dayTimeColor.trim());
                    }
                } catch (Exception e) {
                    return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_text);
                }
            }
        });
        table.setTableData(tableInfo);
    }

    private void setCommonConfig(com.bin.david.form.core.TableConfig tableConfig) {
        // Hides the title, both sequence bars and the column titles, so only the cells are drawn;
        // grid lines use sk_card_line at 1 dp.
        tableConfig
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowColumnTitle(false)
                .b(0).a(0)
                .setVerticalPadding(DensityUtils.dp2px(context, 12f))
                .setHorizontalPadding(DensityUtils.dp2px(context, 12f))
                .setColumnTitleVerticalPadding(DensityUtils.dp2px(context, 12f))
                .setColumnTitleHorizontalPadding(DensityUtils.dp2px(context, 12f))
                .g(DensityUtils.dp2px(context, 16f))
        ;
        com.bin.david.form.data.style.LineStyle lineStyle = new com.bin.david.form.data.style.LineStyle();
        lineStyle.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_line));
        lineStyle.setWidth((float) DensityUtils.dp2px(context, 1f));
        tableConfig.setContentGridStyle(lineStyle);
    }

    private com.bin.david.form.data.format.draw.IDrawFormat<TableOptionData> getCellDrawFormat() {
        // Example: with a 1080 px screen and a margin of 48 px on each side, fullTableWidth is
        // 984. A rowCount of 3 then gives 328, any rowCount of 4 or more gives 246, and
        // upTableWidth is 492.
        int tableMarginHor = DensityUtils.dp2px(context, 16f);
        int fullTableWidth = GlobalState.screenWidth - tableMarginHor * 2;
        int width = rowCount < 4 ? (fullTableWidth / rowCount) : fullTableWidth / 4;
        int upTableWidth = fullTableWidth / 2;
        final FitWidthTextDrawFormat<TableOptionData> cellInfo = new FitWidthTextDrawFormat<TableOptionData>(upTableWidth, width, DensityUtils.dp2px(context, 40f)) {
            @Override
            public int getTextSize(TableOptionData data) {
                // A fontSize of "12" gives 12 dp. An empty value, or one that parseIntOrZero turns
                // into 0, falls back to 15 dp.
                if (data != null && !TextUtils.isEmpty(data.fontSize) && MathUtil.parseIntOrZero(data.fontSize) != 0) {
                    return DensityUtils.dp2px(context, MathUtil.parseIntOrZero(data.fontSize));
                } else {
                    return DensityUtils.dp2px(context, 15f);
                }
            }

            @Override
            public boolean isBold(com.bin.david.form.data.CellInfo<TableOptionData> cellInfo) {
                if (cellInfo.data != null) {
                    // Only the exact string "1" turns bold on; a null or any other value leaves
                    // the text regular.
                    return TextUtils.equals(cellInfo.data.textThick, "1");
                }
                return false;
            }

            @Override
            public Paint.Align getTextAlign(com.bin.david.form.data.CellInfo<TableOptionData> cellInfo) {
                // With two or fewer rows everything is centered. Otherwise cells with col of 0 align
                // left and all others align right.
                if (rowCount <= 2) {
                    return Paint.Align.CENTER;
                } else {
                    if (cellInfo.col == 0) {
                        return Paint.Align.LEFT;
                    }
                    return Paint.Align.RIGHT;
                }
            }
        };


        // Type 2 cells are 44 dp tall when the corner is split, since its labels are drawn as low
        // as 38 dp from the top, and 36 dp otherwise. Type 0 uses 36 dp, and type 1 keeps the 40
        // dp passed to the constructor.
        if (tableType == 2) {
            if (headerParts != null && headerParts.length > 1) {
                cellInfo.setHeight(DensityUtils.dp2px(context, 44f));
            } else {
                cellInfo.setHeight(DensityUtils.dp2px(context, 36f));
            }
        }
        if (tableType == 0) {
            cellInfo.setHeight(DensityUtils.dp2px(context, 36f));
        }
        return cellInfo;
    }

    /**
     * Type 1 shades by col. Type 2 uses 80 for the corner, 50 for the header row and column, and 20
     * for the body. Otherwise only cells with row of 0 are shaded; 0 is transparent, so row stripes
     * show through.
     */
    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> getBackgroundFormat() {
        if (tableType == 1) {
            return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
                @Override
                public int getBackGroundColor(com.bin.david.form.data.CellInfo cellInfo) {
                    if (cellInfo.col == 0) {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_50);
                    } else {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_20);
                    }
                }

                @Override
                public int getTextColor(com.bin.david.form.data.CellInfo t) {
                    return t.textColor;
                }
            };
        } else if (tableType == 2) {
            return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
                @Override
                public int getBackGroundColor(com.bin.david.form.data.CellInfo cellInfo) {
                    if (cellInfo.col == 0 && cellInfo.row == 0) {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_80);
                    } else if (cellInfo.col != 0 && cellInfo.row != 0) {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_20);
                    } else {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_50);
                    }
                }

                @Override
                public int getTextColor(com.bin.david.form.data.CellInfo t) {
                    return t.textColor;
                }

                @Override
                public void drawBackground(Canvas c, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint) {
                    // Draws the normal fill first. Only for the corner cell with two or three
                    // header parts does it then overlay divider lines and the part labels, using
                    // the paint the table passes in.
                    super.drawBackground(c, rect, cellInfo, paint);
                    if (cellInfo.row == 0 && cellInfo.col == 0 && headerParts != null && headerParts.length > 1) {
                        paint.setStrokeWidth(DensityUtils.dp2px(context, 1f));
                        paint.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_line));
                        // Two parts give one diagonal from top-left to bottom-right, with part 0
                        // at a quarter of the width near the bottom and part 1 at three quarters
                        // near the top. Three parts give two lines meeting at the bottom-right
                        // corner, one starting 17 dp down the left edge and one starting at the
                        // top midpoint, with labels placed left, middle and right at rising
                        // heights. Longer splits get no overlay.
                        if (headerParts.length == 2) {
                            c.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                        } else if (headerParts.length == 3) {
                            c.drawLine(rect.left, rect.top + DensityUtils.dp2px(context, 17f), rect.right, rect.bottom, paint); //表头单元格的斜线
                            c.drawLine(rect.left + rect.width() / 2f, rect.top, rect.right, rect.bottom, paint); //表头单元格的斜线
                        }
                        paint.setColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_main_sub_text));

                        if (headerParts.length == 2) {
                            paint.setTextSize(DensityUtils.dp2px(context, 10f));
                            c.drawText(headerParts[0], rect.left + rect.width() / 4f, rect.top + DensityUtils.dp2px(context, 32f), paint);//绘制文字
                            c.drawText(headerParts[1], rect.left + rect.width() * 3f / 4f, rect.top + DensityUtils.dp2px(context, 18f), paint);//绘制文字
                        } else if (headerParts.length == 3) {
                            paint.setTextSize(DensityUtils.dp2px(context, 10f));
                            // Alignment is LEFT for the first label and CENTER for the other two,
                            // and the paint is left set to CENTER afterwards.
                            paint.setTextAlign(Paint.Align.LEFT);
                            c.drawText(headerParts[0], rect.left + DensityUtils.dp2px(context, 5f), rect.top + DensityUtils.dp2px(context, 38f), paint);//绘制文字
                            paint.setTextAlign(Paint.Align.CENTER);
                            c.drawText(headerParts[1], rect.left + rect.width() / 4f + DensityUtils.dp2px(context, 5f), rect.top + DensityUtils.dp2px(context, 17f), paint);//绘制文字
                            c.drawText(headerParts[2], rect.left + rect.width() * 3f / 4f + DensityUtils.dp2px(context, 5f), rect.top + DensityUtils.dp2px(context, 12f), paint);//绘制文字
                        }
                    }
                }
            };
        } else {
            return new com.bin.david.form.data.format.bg.BaseCellBackgroundFormat<com.bin.david.form.data.CellInfo>() {
                @Override
                public int getBackGroundColor(com.bin.david.form.data.CellInfo cellInfo) {
                    if (cellInfo.row == 0) {
                        return cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_infor_50);
                    } else {
                        return 0;
                    }
                }

                @Override
                public int getTextColor(com.bin.david.form.data.CellInfo t) {
                    return t.textColor;
                }
            };
        }
    }

    /**
     * One paint reused for every striped row; its shader is replaced on each draw.
     */
    Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private com.bin.david.form.data.format.bg.IRowBackgroundFormat getRowBackgroundFormat() {
        return new com.bin.david.form.data.format.bg.IRowBackgroundFormat() {
            @Override
            public void drawBackground(Canvas c, Rect rect, Paint paint, int position) {
                // Position 0 is skipped, which matches the cell format that already shades row 0.
                // After that, only even positions get a gray gradient running from x = 0 to
                // rect.right, so rows 2, 4 and 6 are striped and odd rows stay unpainted.
                if (position == 0) {
                    return;
                }
                if (position % 2 == 0) {
                    shaderPaint.setShader(new LinearGradient
                            (0, 0, rect.right, 0, cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.gray_light_gradient_1_start), cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.gray_light_gradient_1_end), Shader.TileMode.CLAMP));
                    c.drawRect(rect, shaderPaint);
                }

            }
        };
    }

}
