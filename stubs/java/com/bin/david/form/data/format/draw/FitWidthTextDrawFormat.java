/*
 * Sizes a one-line text cell to its text: the measured text plus both horizontal paddings, clamped
 * between width and maxWidth, so width 60, maxWidth 200, text 150 and padding 10 give 170; height
 * stays fixed until setHeight.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable (not served): one-line text cells at least width wide, wider for longer
 * text up to maxWidth; getTextSize(value) gives the text size, isBold(cell) whether it is bold,
 * getTextAlign(cell) its alignment.
 */
public abstract class FitWidthTextDrawFormat<T> implements IDrawFormat<T> {
    private final int maxWidth;
    private final int width;
    private int height;
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FitWidthTextDrawFormat(int maxWidth, int width, int height) {
        this.maxWidth = maxWidth;
        this.width = width;
        this.height = height;
    }

    public abstract int getTextSize(T data);

    public abstract boolean isBold(com.bin.david.form.data.CellInfo<T> cellInfo);

    public abstract Paint.Align getTextAlign(com.bin.david.form.data.CellInfo<T> cellInfo);

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int measureWidth(Column<T> column, int row, com.bin.david.form.core.TableConfig config) {
        measurePaint.setTextSize(getTextSize(column.value(row)));
        int textWidth = (int) Math.ceil(measurePaint.measureText(column.text(row))) + 2 * config.getHorizontalPadding();
        return Math.max(width, Math.min(maxWidth, textWidth));
    }

    @Override
    public int measureHeight(Column<T> column, int row, com.bin.david.form.core.TableConfig config) {
        return height;
    }

    @Override
    public void draw(Canvas c, Rect rect, com.bin.david.form.data.CellInfo<T> cellInfo, com.bin.david.form.core.TableConfig config) {
        Paint paint = config.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getTextSize(cellInfo.data));
        paint.setFakeBoldText(isBold(cellInfo));
        paint.setColor(config.textColor(cellInfo));
        paint.setTextAlign(getTextAlign(cellInfo));
        com.bin.david.form.utils.DrawUtils.drawSingleText(c, paint, rect, cellInfo.value);
    }
}
