package org.veltarel.finance.quotes.draw.module;

import org.veltarel.netmodel.BaseModel;

/**
 * One drawing-tool entry in the picker. desc is the short label shown in the list.
 */
public class KLOptionModule extends BaseModel {

    /**
     * 横线 0
     * 线段 1
     * 平行线 2
     * 箭头线 3
     * 折线 4
     * 矩形 5
     * 圆形 6
     * 椭圆 7
     * 三角形 8
     * 黄金分割 9
     * 文字 10
     */
    public int type;
    public boolean checked;
    
    public String desc;
}
