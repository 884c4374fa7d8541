/*
 * Binds the fragment's five view fields from an inflated layout by id and clears them again on
 * unbind. The constructor assigns each field through Butterknife's required-view lookups. unbind
 * nulls the same fields and its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package org.veltarel.finance.quotes.detail.customlable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.veltarel.finance.quotes.R;

public class CustomLableFragment_ViewBinding implements Unbinder {
    private CustomLableFragment target;

    public CustomLableFragment_ViewBinding(CustomLableFragment target, View source) {
        this.target = target;

        target.recyclerViewUp = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'recyclerViewUp'", RecyclerView.class);
        target.recyclerViewDown = Utils.findRequiredViewAsType(source, R.id.rv_grid_below, "field 'recyclerViewDown'", RecyclerView.class);
        target.llBlow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBlow'", LinearLayout.class);
        target.firstItem = Utils.findRequiredViewAsType(source, R.id.first_item, "field 'firstItem'", RelativeLayout.class);
        // moveItem is declared as a plain View, so this lookup does no type cast.
        target.moveItem = Utils.findRequiredView(source, R.id.move_item, "field 'moveItem'");
    }

    @Override
    public void unbind() {
        CustomLableFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.recyclerViewUp = null;
        target.recyclerViewDown = null;
        target.llBlow = null;
        target.firstItem = null;
        target.moveItem = null;

    }
}
