/*
 * Concrete binding for the status layout. It maps the layout's views into slots and records which
 * variables changed as bits in mDirtyFlags. Those bits are applied in executeBindings when the
 * framework runs the pending rebind. Each setter only stores its value, sets a bit and requests a
 * rebind. The binding is also the failure view's click listener, and it forwards each click to
 * whichever errorClick is current at that moment.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.BindingVariables;
import com.veltarel.convenience.uistatus.UiStatus;
import com.veltarel.convenience.uistatus.UiStatusBindings;

import org.ellalix.widget.NetworkFailureLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Binds bindUILoadingStatus on the progress view and bindUIErrorStatus on the failure view; the
 * failure view's retry calls errorClick.
 */
public class RemindStatusLayoutBindingImpl extends RemindStatusLayoutBinding implements NetworkFailureLayout.ErrorClickListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: status_loading goes to 1 and
    // status_failure to 2, while slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.veltarel.convenience.R.id.status_loading, 1);
    sViewsWithIds.put(com.veltarel.convenience.R.id.status_failure, 2);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public RemindStatusLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root and the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RemindStatusLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[1]
        , (NetworkFailureLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets only the full-rebind bit, so the first executeBindings installs the click listener and
    // binds uiStatus.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 uiStatus, 0x2 errorClick, and 0x4 full rebind.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the full-rebind bit, means executeBindings still has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An id this layout does not declare falls through to false, which tells the caller the
    // variable was not taken.
    if (BindingVariables.uiStatus == variableId) {
      setUiStatus((UiStatus) variable);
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
  public void setUiStatus(@Nullable UiStatus UiStatus) {
    this.mUiStatus = UiStatus;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.uiStatus);
    super.requestRebind();
  }
  @Override
  public void setErrorClick(@Nullable Function0<Unit> ErrorClick) {
    this.mErrorClick = ErrorClick;
    synchronized(this) {
      // Clicks read mErrorClick when they happen, so a new handler needs no view update.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.errorClick);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Reading and clearing the bits under the lock keeps a setter that runs during binding
        // from being lost: it sets a fresh bit that is applied on the next pass.
        mDirtyFlags = 0;
    }
    UiStatus uiStatus = mUiStatus;

    if ((dirtyFlags & 0x4L) != 0) {
        // Installed only on a full rebind, because the listener is this binding and never changes.
        this.statusFailure.setErrorClick(this);
    }
    // 0x5 covers the uiStatus bit and the full-rebind bit, and a null uiStatus leaves both views
    // as they were. Example: calling setErrorClick alone leaves 0x2, which fails both tests, so no
    // view is touched.
    if ((dirtyFlags & 0x5L) != 0 && uiStatus != null) {
        UiStatusBindings.bindUiLoadingStatus(this.statusLoading, uiStatus);
        UiStatusBindings.bindUiErrorStatus(this.statusFailure, uiStatus);
    }
  }
  // callback impls
  @Override
  public final void onClick(int status) {
    // Read into a local so the null test and the call use the same handler; the status argument is
    // ignored.
    Function0<Unit> errorClick = mErrorClick;
    if (errorClick != null) {
      errorClick.invoke();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
