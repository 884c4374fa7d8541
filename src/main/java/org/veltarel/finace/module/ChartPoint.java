/*
 * One chart point: pixel x position, display label, amount and ratio.
 */
package org.veltarel.finace.module;

public class ChartPoint {

    public float value;        //在视图中的x坐标
    public String label;        //要展示的文字
    public float amount;
    public float ratio;
}
