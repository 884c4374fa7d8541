/*
 * Creates a binder for a view type and converts models for it.
 */
package org.ellalix.widget.pulltorefreshrecycleview.impl;

public interface IAdapter<T> {

    ItemBinder createItem(Object type);

    Object getConvertedData(T datamodel, Object type);
}
