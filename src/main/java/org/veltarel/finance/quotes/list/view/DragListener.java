/*
 * Callback for dragging a list row, given its position, the row view and the drag view.
 */
package org.veltarel.finance.quotes.list.view;

import android.view.View;

/**
 * 拖动列表
 *
 */

public interface DragListener {

    boolean onDrag(int position, View itemView, View dragView);
}
