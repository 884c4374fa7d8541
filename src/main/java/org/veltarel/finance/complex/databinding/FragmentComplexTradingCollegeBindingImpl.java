/*
 * Builds the trading college fragment binding by mapping the root view into a six-slot array. It
 * passes slots 1 to 5 to the parent fields and keeps the root RoundConstraintLayout privately.
 * There are no variables or observed fields, so executing bindings only clears the single
 * invalidate flag.
 */
package org.veltarel.finance.complex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.button.round.RoundConstraintLayout;
import org.veltarel.finance.complex.R;

public class FragmentComplexTradingCollegeBindingImpl extends FragmentComplexTradingCollegeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow these entries: 1 fl_next, 2 tv_title, 3 rv_list, 4 loadingView, 5
        // tv_status, with slot 0 being the root.
        sViewsWithIds.put(R.id.fl_next, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
    }
    @NonNull
    private final RoundConstraintLayout mboundView0;

    public FragmentComplexTradingCollegeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentComplexTradingCollegeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by the numbers above and hands it to the parent constructor
        // parameter in the same position.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (LoadingLayout) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // The root is kept only in this private field, not exposed through the parent, and its tag
        // is cleared once mapping is done.
        this.mboundView0 = (RoundConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single 0x1 flag and asks for a rebind; hasPendingBindings reports true
                // until executeBindings sets the flags back to 0.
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
