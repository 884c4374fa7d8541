/*
 * Measures title height as one line of the title font plus twice the vertical title padding, and
 * insets text horizontally.
 */
package com.bin.david.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable's TitleDrawFormat (not served): the column titles' height and drawing,
 * in the config's title font.
 */
public class TitleDrawFormat {

    public int measureHeight(com.bin.david.form.core.TableConfig config) {
        Paint paint = config.getPaint();
        config.titleStyle(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + 2 * config.titleVerticalPadding();
    }

    public void draw(Canvas c, com.bin.david.form.data.column.Column column, Rect rect, com.bin.david.form.core.TableConfig config) {
        Paint paint = config.getPaint();
        config.titleStyle(paint);
        paint.setTextAlign(column.getTitleAlign() != null ? column.getTitleAlign() : Paint.Align.CENTER);
        Rect inner = new Rect(rect.left + config.titleHorizontalPadding(), rect.top,
                rect.right - config.titleHorizontalPadding(), rect.bottom);
        com.bin.david.form.utils.DrawUtils.drawSingleText(c, paint, inner, column.getColumnName());
    }
}
