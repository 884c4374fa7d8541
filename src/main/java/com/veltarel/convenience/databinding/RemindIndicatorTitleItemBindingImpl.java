/*
 * Binds the remind title row. Each of the three setters stores a string, sets one dirty bit and
 * schedules a rebind, and executeBindings later pushes only the dirty values into the text views.
 * The bits are title 0x1, status 0x2 and value 0x4, plus 0x8, which invalidateAll sets to force
 * every view to refresh. Flags are read and cleared together under the object's lock, so a setter
 * that runs during a pass marks work for the next pass instead of being lost.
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

import org.ellalix.widget.button.round.RoundFrameLayout;

public class RemindIndicatorTitleItemBindingImpl extends RemindIndicatorTitleItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the three views without expressions get id entries. The text views with expressions
    // take slots 1 to 3 and are found by mapBindings from their layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fm_invalid, 4);
    sViewsWithIds.put(R.id.view_invalid_lay, 5);
    sViewsWithIds.put(R.id.line, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public RemindIndicatorTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RemindIndicatorTitleItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RoundFrameLayout) bindings[4]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tags on the root and on the three bound text views once mapping is done.
    this.mboundView0.setTag(null);
    this.tvStatus.setTag(null);
    this.tvTitle.setTag(null);
    this.tvValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // A value of the wrong type throws ClassCastException from the cast, and an unknown id returns
    // false.
    if (BindingVariables.title == variableId) {
      setTitle((String) variable);
    }
    else if (BindingVariables.status == variableId) {
      setStatus((String) variable);
    }
    else if (BindingVariables.value == variableId) {
      setValue((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.title);
    super.requestRebind();
  }
  public void setStatus(@Nullable String Status) {
    this.mStatus = Status;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.status);
    super.requestRebind();
  }
  public void setValue(@Nullable String Value) {
    this.mValue = Value;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.value);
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
        mDirtyFlags = 0;
    }
    // Fields are read outside the lock. A setter racing this pass sets new flags and schedules
    // another pass.
    java.lang.String title = mTitle;
    java.lang.String status = mStatus;
    java.lang.String value = mValue;
    // 0xa means status or full refresh. For example, after only setStatus the flags are 0x2, so
    // this branch runs while the title branch (0x9) and the value branch (0xc) are skipped.
    if ((dirtyFlags & 0xaL) != 0) {
        com.veltarel.convenience.uistatus.UiStatusBindings.bindTextMp(this.tvStatus, status);
        com.veltarel.convenience.uistatus.UiStatusBindings.bindTextColorByMp(this.tvStatus, status);
        // The value view takes its colour from status, not from value, so changing only value
        // keeps its old colour.
        com.veltarel.convenience.uistatus.UiStatusBindings.bindTextColorByMp(this.tvValue, status);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
    }
    // After setValue alone the flags are 0x4, and 0x4 & 0xc is nonzero, so only the text of
    // tvValue is rewritten.
    if ((dirtyFlags & 0xcL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, value);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
