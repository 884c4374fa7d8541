/*
 * Concrete binding for the quote header row. Each setter stores title, type or subtitle, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later writes only the views whose
 * inputs changed. Type drives tvMp's text and the text colour of both tvMp and tvPrice through
 * UiStatusBindings. Bit 0x8, set by invalidateAll and so by the constructor, makes every view
 * update once.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.BindingVariables;
import com.veltarel.convenience.uistatus.UiStatusBindings;

/**
 * title goes to tv_name and subtitle to tv_price; type is the change percent, shown signed in
 * tv_mp, and colours both the price and the percent.
 */
public class RemindTitleItemBindingImpl extends RemindTitleItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There is no id map: all three text views are found through layout tags that mapBindings
    // reads, and the constructor then clears those tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RemindTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root and the three tagged text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RemindTitleItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvName.setTag(null);
    this.tvPrice.setTag(null);
    this.tvMp.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 title, 0x2 type, 0x4 subtitle, and 0x8 full rebind.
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
    // Any other id falls through to false, so the caller learns this layout does not take that
    // variable.
    if (BindingVariables.title == variableId) {
      setTitle((String) variable);
    }
    else if (BindingVariables.type == variableId) {
      setType((String) variable);
    }
    else if (BindingVariables.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.title);
    super.requestRebind();
  }
  @Override
  public void setType(@Nullable String Type) {
    this.mType = Type;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.type);
    super.requestRebind();
  }
  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.subtitle);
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
    // Fields are read once after the bits are taken, so every view in this pass uses the same
    // snapshot even if a setter runs meanwhile.
    java.lang.String title = mTitle;
    java.lang.String type = mType;
    java.lang.String subtitle = mSubtitle;

    // 0x9 is the title bit plus the full-rebind bit, so a changed title rewrites only tvName.
    if ((dirtyFlags & 0x9L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, title);
    }
    // 0xa is the type bit plus the full-rebind bit. Example: setType sets 0x2; 0x2 & 0xa is
    // non-zero, so tvMp's text and both colours are redone. 0x2 & 0x9 and 0x2 & 0xc are zero, so
    // tvName and tvPrice's text stay as they are.
    if ((dirtyFlags & 0xaL) != 0) {
        UiStatusBindings.bindTextMp(this.tvMp, type);
        UiStatusBindings.bindTextColorByMp(this.tvMp, type);
        // tvPrice's colour depends on type, not subtitle, so a new subtitle alone keeps the old
        // colour.
        UiStatusBindings.bindTextColorByMp(this.tvPrice, type);
    }
    // 0xc is the subtitle bit plus the full-rebind bit.
    if ((dirtyFlags & 0xcL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, subtitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
