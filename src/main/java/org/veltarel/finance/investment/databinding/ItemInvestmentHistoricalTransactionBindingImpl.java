/*
 * Wraps the views of a historical-transaction list item in a binding with no variables.
 * mapBindings fills 22 slots from the static ID table, and the constructor casts them into the
 * superclass fields; slot 0, the root ConstraintLayout, goes up as one of those fields. The dirty
 * flag alone tracks whether a scheduled rebind is pending, and executeBindings only clears it.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import org.veltarel.finance.investment.R;

public class ItemInvestmentHistoricalTransactionBindingImpl extends ItemInvestmentHistoricalTransactionBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty-one IDs plus the root in slot 0 give the array size of 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_left, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_company_name, 3);
        sViewsWithIds.put(R.id.tv_middle, 4);
        sViewsWithIds.put(R.id.ll_right, 5);
        sViewsWithIds.put(R.id.tv_status_left, 6);
        sViewsWithIds.put(R.id.tv_status_middle, 7);
        sViewsWithIds.put(R.id.tv_status_right, 8);
        sViewsWithIds.put(R.id.tv_loss, 9);
        sViewsWithIds.put(R.id.fl_bottom_bg, 10);
        sViewsWithIds.put(R.id.tv_start_time_title, 11);
        sViewsWithIds.put(R.id.tv_end_time_title, 12);
        sViewsWithIds.put(R.id.tv_open_price_title, 13);
        sViewsWithIds.put(R.id.tv_flat_price_title, 14);
        sViewsWithIds.put(R.id.tv_start_time, 15);
        sViewsWithIds.put(R.id.tv_end_time, 16);
        sViewsWithIds.put(R.id.tv_open_price, 17);
        sViewsWithIds.put(R.id.tv_flat_price, 18);
        sViewsWithIds.put(R.id.v_vertical1, 19);
        sViewsWithIds.put(R.id.v_vertical2, 20);
        sViewsWithIds.put(R.id.v_vertical3, 21);
    }

    private long dirtyFlags = -1L;

    public ItemInvestmentHistoricalTransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemInvestmentHistoricalTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as the first argument, so the root is held in a superclass field, and
        // that is the field the constructor clears below; the remaining arguments follow the
        // superclass parameter order, for example slot 16 (tv_end_time) comes second among the
        // text views.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (org.ellalix.widget.button.round.RoundFrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (org.veltarel.finance.view.AutoTextView) bindings[3]
            , (org.veltarel.finance.view.AutoTextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (org.veltarel.finance.view.AutoTextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (org.veltarel.finance.view.AutoTextView) bindings[9]
            , (org.veltarel.finance.view.AutoTextView) bindings[4]
            , (org.veltarel.finance.view.AutoTextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (org.veltarel.finance.view.AutoTextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (org.ellalix.widget.button.round.RoundButton) bindings[6]
            , (org.ellalix.widget.button.round.RoundButton) bindings[7]
            , (org.ellalix.widget.button.round.RoundButton) bindings[8]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            );
        // Refers to the root field set by the superclass from slot 0; clearing its tag has to come
        // after the super call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind so that hasPendingBindings is true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the binding's lock, the same lock used by hasPendingBindings and
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as pending, including the initial -1.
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
        // There are no observable fields, since zero was passed as the local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so resetting the flag is all a rebind does.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
