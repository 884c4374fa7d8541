package org.veltarel.finance.bindingcollectionadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

/**
 * An adapter that inflates an item's binding and binds the item into it.
 */
public interface ItemIdProvider<T> {

    ViewDataBinding inflateBinding(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup container);

    void bindItem(ViewDataBinding binding, int variableId, @LayoutRes int layoutId, int position, T item);
}
