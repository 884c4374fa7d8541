/*
 * Contract through which an adapter receives item moves between positions and dismissals.
 */
package org.veltarel.finance.quotes.list.weidget.helper;

public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
