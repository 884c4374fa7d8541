/*
 * Concrete binding for the out-link item. It maps the root and its two id'd children into an array
 * once and passes them to the base constructor. Its binding pass only clears the dirty flag,
 * because the binding has no variables. mDirtyFlags records whether a rebind is pending and is
 * read and written only while synchronized on the binding.
 */
package org.veltarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.veltarel.me.R;

public class OutLinkItemBindingImpl extends OutLinkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indexes 1 and 2 here must match the casts in the private constructor. Slot 0 of the
        // three-slot array holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_out_link, 1);
        sViewsWithIds.put(R.id.tv_out_link, 2);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1;

    public OutLinkItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OutLinkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // The tag on the root view is cleared once the view is mapped. Then setRootTag stores this
        // binding on the root, so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views. After this runs, hasPendingBindings returns false
            // until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }
}
