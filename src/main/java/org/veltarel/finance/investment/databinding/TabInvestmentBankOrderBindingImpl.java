/*
 * Binds the bank-order tab layout, a round frame root holding one text view, with no data
 * expressions. mapBindings fills two slots, the constructor passes them to the superclass, and the
 * dirty flag only marks a pending rebind that executeBindings clears.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import org.veltarel.finance.investment.R;

public class TabInvestmentBankOrderBindingImpl extends TabInvestmentBankOrderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // One ID in slot 1 plus the root in slot 0 gives the count of 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_text, 1);
    }

    private long dirtyFlags = -1L;

    public TabInvestmentBankOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TabInvestmentBankOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root frame goes to the superclass as rootFrame, which is why its tag can be cleared
        // right after the super call.
        super(bindingComponent, root, 0
                , (org.ellalix.widget.button.round.RoundFrameLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which only resets the flag to zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
