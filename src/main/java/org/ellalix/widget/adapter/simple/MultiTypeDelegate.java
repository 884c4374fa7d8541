/*
 * Gives list rows a view type, a type count and a layout.
 */
package org.ellalix.widget.adapter.simple;

public interface MultiTypeDelegate<T> {

    int getViewType(int position, T item);

    int getViewTypeCount();

    int getLayoutId(int position, T item);
}
