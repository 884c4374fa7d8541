/*
 * Connects the remind indicator row layout to the abstract binding. A static table maps ten view
 * ids to slots in a binding array, the public constructor has the framework fill that array from
 * the inflated view tree, and the private constructor casts each slot into the matching field.
 * State is a single dirty-flag word guarded by the object's lock: invalidateAll marks it and
 * schedules a rebind, and executeBindings only clears it, so no view is written from the item.
 */
package com.veltarel.convenience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.BindingVariables;
import com.veltarel.convenience.R;
import com.veltarel.convenience.model.StockRemindItemBeanAdapt;

import org.ellalix.widget.button.round.RoundButton;

public class RemindIndicatorChildItemBindingImpl extends RemindIndicatorChildItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cons_content, 1);
    sViewsWithIds.put(R.id.ic_type, 2);
    sViewsWithIds.put(R.id.ll_center, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.btn_cycle_name, 5);
    sViewsWithIds.put(R.id.tv_time, 6);
    sViewsWithIds.put(R.id.sw_cb, 7);
    sViewsWithIds.put(R.id.view_invalid_lay, 8);
    sViewsWithIds.put(R.id.space20, 9);
    sViewsWithIds.put(R.id.view_line, 10);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public RemindIndicatorChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 11 slots are the root in slot 0 plus the ten id entries in slots 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private RemindIndicatorChildItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot numbers must match the static table. For example, R.id.btn_cycle_name was given 5, so
    // bindings[5] becomes btnCycleName.
    super(bindingComponent, root, 0
        , (RoundButton) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.view.View) bindings[9]
        , (android.widget.Switch) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[10]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag the layout left on the root view. setRootTag then stores this binding on the
    // root so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this class sets, and hasPendingBindings treats any nonzero value as
        // pending.
        mDirtyFlags = 0x2L;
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
    // Only the item variable is accepted. Any other id returns false, so the caller knows it was
    // not handled.
    if (BindingVariables.item == variableId) {
      setItem((StockRemindItemBeanAdapt) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable StockRemindItemBeanAdapt Item) {
    // Only stores the reference; no flag is marked here.
    this.mItem = Item;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
