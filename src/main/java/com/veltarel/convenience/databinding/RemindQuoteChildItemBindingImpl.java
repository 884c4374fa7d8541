/*
 * Binding of remind_quote_child_item. It only looks up the item's views and has nothing to bind.
 * mapBindings places the root in slot 0 and the 13 id-mapped views in slots 1 to 13, and the
 * private constructor casts each slot into the base class fields. The dirty-flag methods keep the
 * usual binding contract: a single flag is set on invalidation and cleared by executeBindings.
 */
package com.veltarel.convenience.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.R;

/**
 * remind_quote_child_item has no variables: QuoteRemindListAdapter fills its views directly.
 */
public class RemindQuoteChildItemBindingImpl extends RemindQuoteChildItemBinding {

  /**
   * Null because the layout has no included layouts to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is the view's slot in the bindings array. Slot 0 belongs to the root, so
    // numbering starts at 1, and the 13 entries need the 14-slot array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(R.id.center_layout, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.switch_check, 5);
    sViewsWithIds.put(R.id.title_text, 6);
    sViewsWithIds.put(R.id.desc_text, 7);
    sViewsWithIds.put(R.id.time_text, 8);
    sViewsWithIds.put(R.id.status_text, 9);
    sViewsWithIds.put(R.id.extra_text, 10);
    sViewsWithIds.put(R.id.invalid_view, 11);
    sViewsWithIds.put(R.id.line_view, 12);
    sViewsWithIds.put(R.id.invalid_layout, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Public entry point taking an already inflated root; mapBindings walks that view tree once.
   */
  public RemindQuoteChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 slots: the root and 13 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private RemindQuoteChildItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count is 0 because nothing observable is bound. Slot n is cast to the type of
    // the base-class parameter in position n, so for example slot 5, switch_check, must really be
    // a Switch.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.Switch) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[13]
        );
    // The root has no id in the map, so it comes from slot 0. setTag(null) clears the tag that
    // mapBindings has already read.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root so the binding can later be found from the view.
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag because the layout has no variables.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock the writers use, so a concurrent invalidateAll is not
    // missed.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so every id gets false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No views depend on data; executeBindings only clears the flags so hasPendingBindings turns
    // false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
