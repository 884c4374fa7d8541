/*
 * Binding of remind_quote_list_fragment. Its only bound content is the included status layout. The
 * two setters store a variable, set its dirty bit and request a rebind. executeBindings then
 * pushes only the variables whose bits are set into statusLayout and runs that child's pending
 * bindings in the same pass. Invalidation, pending checks and the lifecycle owner are forwarded to
 * the child, so the two bindings stay in step.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.BindingVariables;
import com.veltarel.convenience.R;
import com.veltarel.convenience.uistatus.UiStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hands viewModel (as uiStatus) and errorClick on to the included remind_status_layout, which is
 * bound by its own binding.
 */
public class RemindQuoteListFragmentBindingImpl extends RemindQuoteListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 3 of the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.smart_refresh, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.status_layout, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Four slots in total.
   */
  public RemindQuoteListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root, the list, its refresh layout and the included status layout's root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RemindQuoteListFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 holds the included layout's root view, which is wrapped in its own
    // RemindStatusLayoutBindingImpl here, not cast to a view type.
    super(bindingComponent, root, 0
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , new RemindStatusLayoutBindingImpl(bindingComponent, (View) bindings[3])
        );
    // The root comes from slot 0; clearing its tag drops the lookup tag after mapBindings has read
    // it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 viewModel, 0x2 errorClick, and 0x4 full rebind.
        mDirtyFlags = 0x4L;
    }
    // The child binding is invalidated too, so a full rebind refreshes the status layout's own
    // views as well.
    statusLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Returns true while either this binding or the child has work left.
    return statusLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than viewModel and errorClick, so the caller can tell the
    // variable does not belong to this layout.
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((UiStatus) variable);
    }
    else if (BindingVariables.errorClick == variableId) {
      setErrorClick((Function0<Unit>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable UiStatus ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets only the viewModel bit, so the next pass skips errorClick unless its bit is also set.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the viewModel property changed.
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }
  @Override
  public void setErrorClick(@Nullable Function0<Unit> ErrorClick) {
    this.mErrorClick = ErrorClick;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.errorClick);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same lifecycle owner, so its lifecycle-aware bindings follow this page.
    statusLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Neither variable is observed as a field, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock. A setter that runs during the pass then sets
        // fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Mask 0x5 covers the viewModel bit and the full-rebind bit. For example, after only
    // setErrorClick the flags are 0x2, so 0x2 & 0x5 is 0 and setUiStatus is skipped.
    if ((dirtyFlags & 0x5L) != 0) {
        this.statusLayout.setUiStatus(mViewModel);
    }
    // Mask 0x6 covers the errorClick bit and the full-rebind bit. With flags 0x2, 0x2 & 0x6 is 2,
    // so the callback is pushed.
    if ((dirtyFlags & 0x6L) != 0) {
        this.statusLayout.setErrorClick(mErrorClick);
    }
    // Runs the child's bindings right away, so values handed on above reach its views in this same
    // pass.
    this.statusLayout.executePendingBindings();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
