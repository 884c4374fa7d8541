/*
 * Connects the position-sheet item layout to its abstract binding by mapping each view ID to an
 * array slot and casting those slots into the superclass constructor. No variables or expressions
 * are bound. The dirty flag holds the only state: the constructor sets it through invalidateAll
 * and requests a rebind, hasPendingBindings reports it, and executeBindings clears it. Callers
 * work with the public view fields from the superclass after construction.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import org.veltarel.finance.investment.R;

public class ItemInvestmentPositionSheetBindingImpl extends ItemInvestmentPositionSheetBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Thirty-one IDs take slots 1 to 31 and the root takes slot 0, so mapBindings is given 32;
        // a new view needs both a table entry and a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_click, 1);
        sViewsWithIds.put(R.id.fl_click, 2);
        sViewsWithIds.put(R.id.ll_left, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_company_name, 5);
        sViewsWithIds.put(R.id.tv_middle, 6);
        sViewsWithIds.put(R.id.ll_right, 7);
        sViewsWithIds.put(R.id.tv_status_left, 8);
        sViewsWithIds.put(R.id.tv_status_middle, 9);
        sViewsWithIds.put(R.id.tv_status_right, 10);
        sViewsWithIds.put(R.id.iftv_hide, 11);
        sViewsWithIds.put(R.id.v_top, 12);
        sViewsWithIds.put(R.id.fl_bg, 13);
        sViewsWithIds.put(R.id.fl_bottom_bg, 14);
        sViewsWithIds.put(R.id.tv_open_price_title, 15);
        sViewsWithIds.put(R.id.tv_target_price_title, 16);
        sViewsWithIds.put(R.id.tv_stop_price_title, 17);
        sViewsWithIds.put(R.id.tv_float_title, 18);
        sViewsWithIds.put(R.id.tv_open_price, 19);
        sViewsWithIds.put(R.id.tv_target_price, 20);
        sViewsWithIds.put(R.id.tv_stop_price, 21);
        sViewsWithIds.put(R.id.tv_float_price, 22);
        sViewsWithIds.put(R.id.ll_add_container, 23);
        sViewsWithIds.put(R.id.cl_share, 24);
        sViewsWithIds.put(R.id.iftv_share, 25);
        sViewsWithIds.put(R.id.tv_share, 26);
        sViewsWithIds.put(R.id.v_vertical1, 27);
        sViewsWithIds.put(R.id.v_vertical2, 28);
        sViewsWithIds.put(R.id.iv_mantle, 29);
        sViewsWithIds.put(R.id.ll_lock, 30);
        sViewsWithIds.put(R.id.v_bottom, 31);
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so the binding is dirty from the moment it exists until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemInvestmentPositionSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private ItemInvestmentPositionSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in superclass parameter order, not slot order; for example, the fourteenth
        // argument is slot 22, which the table gives to tv_float_price, and it lands in
        // tvFloatPrice.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[24]
                , (android.widget.FrameLayout) bindings[13]
                , (org.ellalix.widget.button.round.RoundFrameLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[2]
                , (org.veltarel.resource.IconFontTextView) bindings[11]
                , (org.veltarel.resource.IconFontTextView) bindings[25]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[3]
                , (org.ellalix.widget.button.round.RoundLinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[7]
                , (org.veltarel.finance.view.AutoTextView) bindings[5]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[18]
                , (org.veltarel.finance.view.AutoTextView) bindings[6]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[26]
                , (org.ellalix.widget.button.round.RoundButton) bindings[8]
                , (org.ellalix.widget.button.round.RoundButton) bindings[9]
                , (org.ellalix.widget.button.round.RoundButton) bindings[10]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[31]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[27]
                , (android.view.View) bindings[28]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Layout tag cleared from the root, then this binding is stored on it through setRootTag
        // so it can be found again from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes here consistent with reads in hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while the flag is nonzero, which is from construction until executeBindings
        // runs.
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
        // No observables are registered, since the local field count is zero.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the rebind consists only of clearing the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
