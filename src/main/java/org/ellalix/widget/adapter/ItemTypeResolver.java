/*
 * Picks each row's view type and the layout inflated for a type.
 */
package org.ellalix.widget.adapter;

public interface ItemTypeResolver<T> {

    int getItemViewType(int position, T item);

    int getLayoutId(int viewType);

}
