/*
 * Wraps the inflated position-sheet fragment layout in a binding object that only holds typed view
 * references and carries no data expressions. The static ID table gives each view a slot,
 * mapBindings fills an array by that table, and the private constructor hands the slots to the
 * superclass. The dirty flag only records whether a scheduled rebind is still pending, and
 * executeBindings clears it without touching any view.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import org.veltarel.finance.investment.R;

public class FragmentInvestmentPositionSheetBindingImpl extends FragmentInvestmentPositionSheetBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root ConstraintLayout, so the IDs here start at 1; nine entries
        // plus the root give the array size of 10 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_left, 1);
        sViewsWithIds.put(R.id.iv_left_sort, 2);
        sViewsWithIds.put(R.id.ll_middle, 3);
        sViewsWithIds.put(R.id.iv_right_sort, 4);
        sViewsWithIds.put(R.id.tv_right, 5);
        sViewsWithIds.put(R.id.v_line, 6);
        sViewsWithIds.put(R.id.rv_position_list, 7);
        sViewsWithIds.put(R.id.loadingView, 8);
        sViewsWithIds.put(R.id.nested_status, 9);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentInvestmentPositionSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentInvestmentPositionSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because there are no observables, which is why onFieldChange
        // always returns false; each cast picks its slot by number, so it must agree with the ID
        // table above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (org.ellalix.widget.LoadingLayout) bindings[8]
            , (org.ellalix.widget.NestedNetworkFailureLayout) bindings[9]
            , (org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared first, and then setRootTag stores this binding on the
        // root so the binding can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the binding's own lock, because invalidateAll may run
        // on another thread while executeBindings clears the flag on the UI thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
            mDirtyFlags = 0;
        }
    }
}
