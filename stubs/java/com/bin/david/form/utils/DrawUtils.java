package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable's DrawUtils (not served): text drawing helpers.
 */
public class DrawUtils {

    /** One line of text, vertically centred in rect, placed by the paint's alignment. */
    public static void drawSingleText(Canvas c, Paint paint, Rect rect, String text) {
        if (text == null) {
            return;
        }
        float x;
        switch (paint.getTextAlign()) {
            case LEFT:
                x = rect.left;
                break;
            case RIGHT:
                x = rect.right;
                break;
            default:
                x = rect.exactCenterX();
                break;
        }
        c.drawText(text, x, getTextCenterY(rect.centerY(), paint), paint);
    }

    /** The baseline that centres the paint's text on centerY. */
    public static float getTextCenterY(int centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }
}
