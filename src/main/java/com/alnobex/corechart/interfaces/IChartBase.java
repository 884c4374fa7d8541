/*
 * Adds a value-to-pixel transformer for each y-axis, plus the visible x-index range, to the chart
 * dimensions.
 */
package com.alnobex.corechart.interfaces;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.MatrixTransformer;

public interface IChartBase extends IChartDimensions {

    MatrixTransformer getTransformer(YAxis.AxisDependency axis);

    /**
     * 获取最左侧能显示的最小x
     */
    int getLowestVisibleXIndex();

    /**
     * 获取最右侧能显示的最大x
     */
    int getHighestVisibleXIndex();
}
