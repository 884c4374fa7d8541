/*
 * Builds the binding for the investment bank fragment layout. mapBindings walks the root view into
 * a three-slot array whose indices come from sViewsWithIds, and the constructor casts those slots
 * into the parent fields. With no variables or observed fields, the dirty-flag cycle only sets and
 * clears the single invalidate bit.
 */
package org.veltarel.finance.complex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.button.round.RoundConstraintLayout;
import org.veltarel.finance.complex.R;

public class FragmentComplexInvestmentBankBindingImpl extends FragmentComplexInvestmentBankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids map to slots 1 and 2, matching the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.gkd_tab, 1);
        sViewsWithIds.put(R.id.vPager, 2);
    }

    public FragmentComplexInvestmentBankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentComplexInvestmentBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GKDTabLayout) bindings[1]
            , (RoundConstraintLayout) bindings[0]
            , (ViewPager) bindings[2]
            );
        // Clears the root's mapping tag; setRootTag then ties the root view to this binding.
        this.roundLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it and requesting a rebind makes
                // hasPendingBindings return true until executeBindings resets the flags to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored here, and the method returns true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
