/*
 * Binds the remind home layout. Five view ids are mapped to slots 1 to 5, mapBindings fills a
 * six-slot array from the inflated tree with the root LinearLayout in slot 0, and the private
 * constructor casts each slot into its field. With no variables, the dirty flag is set only by
 * invalidateAll and cleared by executeBindings, so a rebind changes no view.
 */
package com.veltarel.convenience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.R;

public class RemindIndicatorFragmentRemindHomeBindingImpl extends RemindIndicatorFragmentRemindHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_add_remind, 1);
    sViewsWithIds.put(R.id.title_bar, 2);
    sViewsWithIds.put(R.id.remind_notify_widget, 3);
    sViewsWithIds.put(R.id.segment_button, 4);
    sViewsWithIds.put(R.id.pager, 5);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public RemindIndicatorFragmentRemindHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RemindIndicatorFragmentRemindHomeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The order follows the superclass parameters, not slot numbers. title_bar was given slot 2,
    // so bindings[2] is passed last, as titleBar.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[5]
        , (com.veltarel.convenience.widget.RemindOpenNotifyWidget) bindings[3]
        , (org.ellalix.widget.GKDTabLayout) bindings[4]
        , (org.ellalix.widget.TitleBar) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag on the root, and setRootTag then lets the binding be found from the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses.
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
    // There are no variables here, so nothing is stored and the result is true for any id.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
