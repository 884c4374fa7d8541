/*
 * Contract letting a view holder react when a gesture selects it and when it is released.
 */
package org.veltarel.finance.quotes.list.weidget.helper;

public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
