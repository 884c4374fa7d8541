/*
 * Concrete binding for the historical transaction layout, the largest here, with fourteen views
 * with ids plus the root. It follows the same steps as the other bindings. It maps views into
 * slots, casts them and passes them to the parent, clears the root's layout tag, registers the
 * binding on the root and marks it dirty. No variables or observed fields exist, so
 * executeBindings only resets the flag.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.veltarel.finance.investment.R;

public class FragmentInvestmentHistoricalTransactionBindingImpl extends FragmentInvestmentHistoricalTransactionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 8 hold ids that the hanging-order layout also uses (ll_left, iv_left_sort,
        // ll_middle, iv_right_sort, tv_right), but at different slot numbers, so the two tables
        // cannot be copied into each other.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_time_close, 1);
        sViewsWithIds.put(R.id.tv_historical_time, 2);
        sViewsWithIds.put(R.id.iftv_historical, 3);
        sViewsWithIds.put(R.id.ll_left, 4);
        sViewsWithIds.put(R.id.iv_left_sort, 5);
        sViewsWithIds.put(R.id.ll_middle, 6);
        sViewsWithIds.put(R.id.iv_right_sort, 7);
        sViewsWithIds.put(R.id.tv_right, 8);
        sViewsWithIds.put(R.id.fl_historical_time, 9);
        sViewsWithIds.put(R.id.tv_loss_title_left, 10);
        sViewsWithIds.put(R.id.v_line, 11);
        sViewsWithIds.put(R.id.rv_historical_list, 12);
        sViewsWithIds.put(R.id.loadingView, 13);
        sViewsWithIds.put(R.id.nested_status, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentInvestmentHistoricalTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the highest slot, 14, plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentInvestmentHistoricalTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two casts are to this module's own widget types: slot 3 to IconFontTextView and slot 10
        // to AutoTextView. If those views change class in the layout, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (org.veltarel.resource.IconFontTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (org.ellalix.widget.LoadingLayout) bindings[13]
            , (org.ellalix.widget.NestedNetworkFailureLayout) bindings[14]
            , (org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (org.veltarel.finance.view.AutoTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no field change needs a rebind; with a local field count of
        // 0 passed to super, there are no fields to observe.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
