/*
 * Holds the state of one drawn chart shape: its tool type, edit and show state, points and drag
 * index, stroke, font and color settings, and golden-ratio bounds and values. The constants name
 * the codes for showStatus, editStatus and the font and line sizes.
 */
package org.veltarel.finance.quotes.draw.widget;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.netmodel.BaseModel;

public class KLChartBaseModule extends BaseModel {

    public String text;

    public int sourcePos;

    /**
     * 水平线 0
     * 线段 1
     * 平行线 2
     * 箭头 3
     * 折线 4
     * 矩形 5
     * 圆形 6
     * 椭圆 7
     * 三角形 8
     * 黄金分割 9
     * 文字 10
     */
    public int type;

    /**
     * 是否为编辑状态 1 编辑 0 非编辑
     */
    public int editStatus = 0;

    public int[] rectPoint;

    /**
     * 是否展示 0 展示 1 隐藏 2 无
     */
    public int showStatus = 0;

    /**
     * 点集合
     */
    public List<KPointModule> points;

    /**
     * 拖动点 默认-1
     */
    public int dragPoint = -1;

    /**
     * 宽度
     */
    public float strokeWidth = 5;

    public int fontType;

    public float textSize;

    public int color;

    public float a;

    public float b1;

    public float b2;

    public float goldMinValue;
    public float goldMaxValue;

    public int lineType = 0;

    /**
     * Starts as an empty list rather than null, so values can be added without a null check.
     */
    public List<KLGoldenValue> goldenValue = new ArrayList<>();

    public boolean isAddData = true;

    /**
     * SHOW, DISMISS and NONE match the showStatus codes 0, 1 and 2 documented above; EDIT shares
     * the value 1 with DISMISS but applies to editStatus.
     */
    public static final int SHOW = 0;

    public static final int NONE = 2;

    public static final int DISMISS = 1;

    public static final int EDIT = 1;

    public static final int FONT_SMALL = 0;
    public static final int FONT_MIDDLE = 1;
    public static final int FONT_BIG = 2;

    public static final int INITIAL = 0;
    public static final int LINE_SMALL = 0;
    public static final int LINE_MIDDLE = 1;
    public static final int LINE_BIG = 2;
}
