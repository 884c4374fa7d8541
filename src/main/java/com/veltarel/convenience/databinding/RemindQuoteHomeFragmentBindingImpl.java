/*
 * Binding of remind_quote_home_fragment. mapBindings fills a seven-slot array, with the root in
 * slot 0 and the six id-mapped views in slots 1 to 6. The private constructor casts each slot to
 * its base-class field. Setting variables and observing fields are no-ops. The dirty flag only
 * tracks whether the one pending rebind has run.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.R;

/**
 * remind_quote_home_fragment has no variables; QuoteRemindHomeFragment sets its views up itself.
 */
public class RemindQuoteHomeFragmentBindingImpl extends RemindQuoteHomeFragmentBinding {

  /**
   * Null: the layout has no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Values are slots in the bindings array, starting at 1 because slot 0 is the root.
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.remind_notify_widget, 2);
    sViewsWithIds.put(R.id.tab_container, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
    sViewsWithIds.put(R.id.fragment_container, 5);
    sViewsWithIds.put(R.id.add_remind_button, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RemindQuoteHomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the root and six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RemindQuoteHomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable fields, so the count is 0. Each slot is cast to the type of its id in the map
    // above.
    super(bindingComponent, root, 0
        , (org.ellalix.widget.TitleBar) bindings[1]
        , (com.veltarel.convenience.widget.RemindOpenNotifyWidget) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        );
    // The root is not in the id map and is taken from slot 0; clearing its tag drops the lookup
    // tag mapBindings has already used.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view for later lookup from the view.
    setRootTag(root);
    // Schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables, 0x1 is the only flag.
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
    // No variable ids exist, so any id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view depends on data, so only the flag is cleared, which makes hasPendingBindings
        // false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
