/*
 * Gives typed access to the thirty-odd views of a pending-order list item, with no bound variables
 * or expressions. At construction, mapBindings walks the inflated tree and fills a 31-slot array
 * using the static ID-to-slot table. The private constructor casts each slot to its widget type in
 * the superclass parameter order, then marks the binding dirty. The dirty flag is the only state.
 * hasPendingBindings reports it, and executeBindings resets it to zero without changing any view.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import org.veltarel.finance.investment.R;

public class ItemInvestmentHangingOrderBindingImpl extends ItemInvestmentHangingOrderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Thirty IDs use slots 1 to 30, and slot 0 holds the root, which gives the count of 31
        // passed to mapBindings; adding a view to the layout means adding an entry here and
        // raising that count.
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
        sViewsWithIds.put(R.id.tv_order_time, 11);
        sViewsWithIds.put(R.id.iftv_hide, 12);
        sViewsWithIds.put(R.id.v_top, 13);
        sViewsWithIds.put(R.id.fl_bg, 14);
        sViewsWithIds.put(R.id.fl_bottom_bg, 15);
        sViewsWithIds.put(R.id.tv_open_price_title, 16);
        sViewsWithIds.put(R.id.tv_target_price_title, 17);
        sViewsWithIds.put(R.id.tv_stop_price_title, 18);
        sViewsWithIds.put(R.id.tv_open_price, 19);
        sViewsWithIds.put(R.id.tv_target_price, 20);
        sViewsWithIds.put(R.id.tv_stop_price, 21);
        sViewsWithIds.put(R.id.ll_add_container, 22);
        sViewsWithIds.put(R.id.cl_share, 23);
        sViewsWithIds.put(R.id.iftv_share, 24);
        sViewsWithIds.put(R.id.tv_share, 25);
        sViewsWithIds.put(R.id.v_vertical1, 26);
        sViewsWithIds.put(R.id.v_vertical2, 27);
        sViewsWithIds.put(R.id.iv_mantle, 28);
        sViewsWithIds.put(R.id.ll_lock, 29);
        sViewsWithIds.put(R.id.v_bottom, 30);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Begins at -1 so every bit counts as dirty until invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    public ItemInvestmentHangingOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ItemInvestmentHangingOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor exactly; for example, the first
        // argument is slot 23, which the table gives to cl_share, and a mismatch would fail its
        // cast or bind the wrong view.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[14]
            , (org.ellalix.widget.button.round.RoundFrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[2]
            , (org.veltarel.resource.IconFontTextView) bindings[12]
            , (org.veltarel.resource.IconFontTextView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (org.ellalix.widget.button.round.RoundLinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[7]
            , (org.veltarel.finance.view.AutoTextView) bindings[5]
            , (org.veltarel.finance.view.AutoTextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (org.ellalix.widget.button.round.RoundButton) bindings[8]
            , (org.ellalix.widget.button.round.RoundButton) bindings[9]
            , (org.ellalix.widget.button.round.RoundButton) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Root tag cleared, then setRootTag records this binding on the root so the binding can be
        // retrieved from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and asks for a rebind, so the first frame runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Lock guards the flag against concurrent invalidateAll and executeBindings calls.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs.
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
        // Zero local fields are registered, so no change notification ever reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to write to views, so clearing the flag completes the bind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
