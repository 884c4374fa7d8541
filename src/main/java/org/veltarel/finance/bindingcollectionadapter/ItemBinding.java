package org.veltarel.finance.bindingcollectionadapter;

import android.util.SparseArray;

import androidx.databinding.ViewDataBinding;

/**
 * 列表子项与DataBinding变量、布局之间的绑定信息
 */
public final class ItemBinding<T> {

    /**
     * Callback that sets {@link #variableId} and {@link #layoutRes} for each item.
     */
    private OnItemBind<T> onItemBind;
    /**
     * A variable Id from the generated binding for the current item, such as BR.presentationModel.
     */
    private int variableId;
    /**
     * A layout id for the current item, such as R.layout.presentation_model.
     */
    private int layoutRes;
    private SparseArray<Object> extraBindings;

    /**
     * Returns the current {@link #variableId}.
     */
    public final int getVariableId() {
        return variableId;
    }

    /**
     * Returns the current {@link #layoutRes}.
     */
    public final int getLayoutRes() {
        return layoutRes;
    }


    /**
     * To make this class generic, users can use {@link OnItemBind} to map the
     * item object to {@link #variableId} and {@link #layoutRes} fields.
     */
    public void bindItem(int position, T item) {
        // Without a callback, the current variableId and layoutRes are kept as they are.
        if (onItemBind != null) {
            // Sentinels let the checks below catch a callback that forgot a value. -1 is used
            // because 0 is a legal variableId that means "bind nothing".
            variableId = -1;
            layoutRes = 0;
            onItemBind.onItemBind(this, position, item);
            if (variableId == -1) {
                throw new IllegalStateException("variableId not set in onItemBind()");
            }
            if (layoutRes == 0) {
                throw new IllegalStateException("layoutRes not set in onItemBind()");
            }
        }
    }

    /**
     * Bind the {@link #variableId} field.
     *
     * @return false if variableId is 0, true otherwise.
     */
    public boolean bind(ViewDataBinding binding, T item) {
        // A variableId of 0 skips this item entirely, extra bindings included.
        if (variableId == 0) {
            return false;
        }
        // The guard runs only when the generated binding rejected the variable.
        if (!binding.setVariable(variableId, item)) {
            BindingUpdateGuard.update(binding, variableId, layoutRes);
        }
        if (extraBindings != null) {
            for (int i = 0, size = extraBindings.size(); i < size; i++) {
                // This local shadows the field. Extras keyed 0 are skipped, and their setVariable
                // results are ignored.
                int variableId = extraBindings.keyAt(i);
                Object value = extraBindings.valueAt(i);
                if (variableId != 0) {
                    binding.setVariable(variableId, value);
                }
            }
        }
        return true;
    }
}
