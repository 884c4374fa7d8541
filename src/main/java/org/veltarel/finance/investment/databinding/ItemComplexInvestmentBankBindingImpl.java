/*
 * Holds typed references to the views of one bank item row and binds no data to them. The
 * constructor maps the inflated views into slots through the static ID table, passes them to the
 * superclass, and marks the binding dirty. requestRebind then schedules executeBindings, which
 * only resets the flag to zero.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import org.veltarel.finance.investment.R;

public class ItemComplexInvestmentBankBindingImpl extends ItemComplexInvestmentBankBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight entries plus the root in slot 0 make the array size of 9 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_top_leve, 1);
        sViewsWithIds.put(R.id.iv_top_img, 2);
        sViewsWithIds.put(R.id.tv_company_name, 3);
        sViewsWithIds.put(R.id.fl_direction, 4);
        sViewsWithIds.put(R.id.iv_direction_img, 5);
        sViewsWithIds.put(R.id.tv_direction, 6);
        sViewsWithIds.put(R.id.fl_price, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Any nonzero value means a rebind is pending; the value -1 covers the window before
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public ItemComplexInvestmentBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemComplexInvestmentBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order; for example, the
        // first argument is slot 4, which the table gives to fl_direction, cast to
        // ConstraintLayout.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (org.ellalix.widget.button.round.RoundButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (org.veltarel.finance.view.AutomaticScalingTextView) bindings[3]
            , (org.veltarel.finance.view.AutomaticScalingTextView) bindings[6]
            , (org.veltarel.finance.view.AutomaticScalingTextView) bindings[8]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock so hasPendingBindings and executeBindings see a consistent
                // value.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view here gets its value from an
            // expression.
            this.dirtyFlags = 0;
        }
    }
}
