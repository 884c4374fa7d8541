package org.veltarel.finance.bindingcollectionadapter;

/**
 * 为列表子项指定绑定变量和布局
 */
public interface OnItemBind<T> {
    /**
     * Called when each item in the data set is being bound.
     *
     * @param itemBinding  The binding of item.
     * @param position     The index of item in the data set.
     * @param item         The data object for the item
     */
    void onItemBind(ItemBinding itemBinding, int position, T item);
}
