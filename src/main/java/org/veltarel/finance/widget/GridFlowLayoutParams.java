/*
 * Layout parameters that add a public row and column to the standard width and height; neither
 * constructor sets them, so both start at 0.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridFlowLayoutParams extends ViewGroup.LayoutParams {

    public int row;     // 行
    public int column;  // 列

    public GridFlowLayoutParams(int width, int height) {
        super(width, height);
    }

    public GridFlowLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

}
