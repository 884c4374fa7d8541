package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable (not served): cells of a fixed width and height drawn as one line of
 * text, centred unless the column says otherwise; getTextSize gives the text size, isBold whether
 * it is bold.
 */
public abstract class FixedSizeTextDrawFormat<T> implements IDrawFormat<T> {
    private final int width;
    private int height;

    public FixedSizeTextDrawFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract int getTextSize(com.bin.david.form.data.CellInfo<T> cellInfo);

    public abstract boolean isBold(com.bin.david.form.data.CellInfo<T> cellInfo);

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int measureWidth(Column<T> column, int row, com.bin.david.form.core.TableConfig config) {
        return width;
    }

    @Override
    public int measureHeight(Column<T> column, int row, com.bin.david.form.core.TableConfig config) {
        return height;
    }

    /** Sets the paint for the cell: text size, weight, colour, centred. */
    public void setTextPaint(com.bin.david.form.core.TableConfig config, com.bin.david.form.data.CellInfo<T> cellInfo, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getTextSize(cellInfo));
        paint.setFakeBoldText(isBold(cellInfo));
        paint.setColor(config.textColor(cellInfo));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas c, Rect rect, com.bin.david.form.data.CellInfo<T> cellInfo, com.bin.david.form.core.TableConfig config) {
        Paint paint = config.getPaint();
        setTextPaint(config, cellInfo, paint);
        if (cellInfo.column.getTextAlign() != null) {
            paint.setTextAlign(cellInfo.column.getTextAlign());
        }
        drawText(c, cellInfo.value, rect, paint);
    }

    public void drawText(Canvas c, String value, Rect rect, Paint paint) {
        com.bin.david.form.utils.DrawUtils.drawSingleText(c, paint, rect, value);
    }
}
