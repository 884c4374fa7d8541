package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable (not served): draws the background of one data row.
 */
public interface IRowBackgroundFormat {

    void drawBackground(Canvas c, Rect rect, Paint paint, int row);
}
