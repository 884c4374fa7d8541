package org.veltarel.finance.bindingcollectionadapter;

import android.os.Looper;

import androidx.databinding.ViewDataBinding;

/**
 * Checks of the binding adapters: list changes come on the main thread, and an item's layout
 * takes the variable it is bound to.
 */
class BindingUpdateGuard {

    static void beginUpdate() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("You must only modify the ObservableList on the main thread.");
        }
    }

    static void update(ViewDataBinding binding, int variableId, int layoutRes) {
        String layoutName = binding.getRoot().getContext().getResources().getResourceName(layoutRes);
        throw new IllegalStateException("Could not bind variable " + variableId + " in layout " + layoutName);
    }
}
