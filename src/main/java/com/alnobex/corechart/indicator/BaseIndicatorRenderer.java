/*
 * Shared base for the indicator renderers: it holds the chart, one anti-aliased Paint and one Path
 * that subclasses reuse on each draw, and helpers that turn property tokens into a color, line
 * style and stroke width and map (index, value) points to pixels. Each renderer is built for
 * either the left or the right axis, and that flag picks both the drawing rectangle and the
 * transformer mode. Most subclass draw methods call applyPaint with the item's properties, fill
 * the shared path with mapped points, draw it and reset it, so the next draw starts with an empty
 * path.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

import java.util.List;

public abstract class BaseIndicatorRenderer {

    protected List<CandleEntry> candles;

    protected Paint paint;
    protected Path path;
    protected IMainCandleChart chart;

    /**
     * Hex color string for Color.parseColor, set by applyProperties.
     */
    protected String color;
    /**
     * Last recognized line-style token from applyProperties.
     */
    protected String lineStyle;
    protected float pointSize;
    /**
     * Holds a dp thickness level while applyProperties reads tokens, and pixels after its last
     * step.
     */
    protected float strokeWidth;
    protected int thicknessLevel;

    protected boolean leftAxis;

    public BaseIndicatorRenderer(IMainCandleChart chart, boolean leftAxis) {
        this.chart = chart;
        this.leftAxis = leftAxis;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // init runs inside this constructor, before a subclass constructor body and before
        // subclass field initializers, so a subclass field assigned in init must not also have an
        // initializer, or the initializer would overwrite it.
        init();
    }

    protected void init() {
    }

    public abstract void draw(KIndicatorItemData data, Canvas canvas);

    // Marker value for a missing data point
    protected double getNullValue() {
        return -100000.0;
    }

    /**
     * Maps a color token to a hex string; every other string, line-style and thickness tokens
     * included, falls back to a dark or light default depending on whether an external skin is
     * active. Switching on a null token throws NullPointerException.
     */
    protected static String resolveColor(String color) {
        String cv = "";
        switch (color) {
            case "COLORRED":
                cv = "#fc4c4f";
                break;
            case "COLORBLACK":
                cv = "#000000";
                break;
            case "COLORCYAN":
                cv = "#4bebeb";
                break;
            case "COLORBLUE":
                cv = "#03a9f4";
                break;
            case "COLORGREEN":
                cv = "#44c668";
                break;
            case "COLORMAGENTA":
                cv = "#eb4ba5";
                break;
            case "COLORPURPLE":
                cv = "#d05ce3";
                break;
            case "COLORWHITE":
                cv = "#ffffff";
                break;
            case "COLORYELLOW":
                cv = "#fbc02d";
                break;
            case "COLORORANGE":
                cv = "#ff9800";
                break;
            case "COLORGRAY":
                cv = "#bdbdbd";
                break;
            default:
                if (!SkinManager.getInstance().isExternalSkin()) {
                    cv = "#333333";
                } else {
                    cv = "#DDDDDD";
                }
                break;
        }
        return cv;
    }

    /**
     * Returns the token unchanged for the eight recognized styles and "" for anything else, so
     * callers test for emptiness to spot a style token.
     */
    protected String parseLineStyle(String style) {
        String cv = "";
        switch (style) {
            case "VOLSTICK":
                cv = "VOLSTICK";
                break;
            case "LINESTICK":
                cv = "LINESTICK";
                break;
            case "STICK":
                cv = "STICK";
                break;
            case "CIRCLEDOT":
                cv = "CIRCLEDOT";
                break;
            case "CROSSDOT":
                cv = "CROSSDOT";
                break;
            case "DOTLINE":
                cv = "DOTLINE";
                break;
            case "POINTDOT":
                cv = "POINTDOT";
                break;
            case "NODRAW":
                cv = "NODRAW";
                break;
        }
        return cv;
    }

    /**
     * Returns 1 to 9 for LINETHICK1 to LINETHICK9 and 0 for any other token, so 0 means the token
     * is not a thickness.
     */
    protected int parseThickness(String thickness) {
        int cv = 0;
        switch (thickness) {
            case "LINETHICK1":
                cv = 1;
                break;
            case "LINETHICK2":
                cv = 2;
                break;
            case "LINETHICK3":
                cv = 3;
                break;
            case "LINETHICK4":
                cv = 4;
                break;
            case "LINETHICK5":
                cv = 5;
                break;
            case "LINETHICK6":
                cv = 6;
                break;
            case "LINETHICK7":
                cv = 7;
                break;
            case "LINETHICK8":
                cv = 8;
                break;
            case "LINETHICK9":
                cv = 9;
                break;
        }
        return cv;
    }

    protected RectF getDrawRect() {
        if (leftAxis) {
            return chart.getContentRect();
        } else {
            return chart.getRightRect();
        }
    }

    // Converts a value point (x index, price) into pixel coordinates in place
    protected void mapPoint(float[] point) {
        if (leftAxis) {
            chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(point, 401);
        } else {
            chart.getTransformer(YAxis.AxisDependency.RIGHT).mapPointsForMode(point, 402);
        }
    }

    /**
     * Reads the tokens in list order, each one able to set the color, line style or thickness,
     * then fills in defaults; the results stay on the instance between calls. Example: [COLORRED,
     * LINETHICK2, DOTLINE] gives color #fc4c4f, lineStyle DOTLINE and 2 dp converted to pixels,
     * while an empty list gives the skin default color and 1 dp.
     */
    protected void applyProperties(List<String> properties) {
        if (properties == null || properties.size() == 0) {

        } else {
            for (String prop : properties) {
                // resolveColor never returns "", so line-style and thickness tokens are skipped here
                // and the last other property in the list decides the color.
                if (!TextUtils.isEmpty(resolveColor(prop)) && TextUtils.isEmpty(parseLineStyle(prop))
                        && parseThickness(prop) == 0) {
                    this.color = resolveColor(prop);
                }
                if (!TextUtils.isEmpty(parseLineStyle(prop))) {
                    this.lineStyle = parseLineStyle(prop);
                }
                if (parseThickness(prop) != 0) {
                    this.strokeWidth = parseThickness(prop);
                }
            }
        }
        if (TextUtils.isEmpty(this.color)) {
            if (!SkinManager.getInstance().isExternalSkin()) {
                this.color = "#333333";
            } else {
                this.color = "#DDDDDD";
            }
        }
        // A zero width becomes 1 dp before the conversion below.
        if (this.strokeWidth == 0f) {
            this.strokeWidth = 1;
        }
        this.strokeWidth = ChartUtils.convertDpToPixel(this.strokeWidth);
    }

    /**
     * Sets only color and stroke width on the shared paint; callers set the style themselves
     * afterwards.
     */
    protected void applyPaint(List<String> properties) {
        applyProperties(properties);
        paint.setColor(Color.parseColor(this.color));
        paint.setStrokeWidth(strokeWidth);
    }
}
