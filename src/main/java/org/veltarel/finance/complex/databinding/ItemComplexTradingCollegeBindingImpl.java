/*
 * Binds one trading college row. setVisibility and setItem store their values, set a dirty bit and
 * request a rebind, and executeBindings later copies only the dirty parts into the views. Bit 0x1
 * tracks visibility, 0x2 tracks item and 0x4 forces everything; invalidateAll sets 0x4 from the
 * constructor, so the first pass fills every view. setVariable routes ComplexIds.banner to
 * setVisibility and ComplexIds.bottom to setItem, and returns false for other ids.
 */
package org.veltarel.finance.complex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.complex.ComplexIds;
import org.veltarel.finance.complex.adapter.ImageBindingAdapter;
import org.veltarel.finance.complex.module.ComplexTradingItemModule;
import org.veltarel.finance.view.roundedimageview.RoundedImageView;

public class ItemComplexTradingCollegeBindingImpl extends ItemComplexTradingCollegeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With both null, the root and its four child views are found through their layout tags,
        // giving the five slots used below.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemComplexTradingCollegeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemComplexTradingCollegeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[4]
            );
        // The tags used to locate views during mapping are cleared once each view is in its field.
        this.coverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descView.setTag(null);
        this.titleView.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (ComplexIds.banner == variableId) {
            // A value that is not an Integer throws ClassCastException here; null is accepted and
            // later unboxed to 0.
            setVisibility((Integer) variable);
        }
        else if (ComplexIds.bottom == variableId) {
            setItem((ComplexTradingItemModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisibility(@Nullable Integer Visibility) {
        this.visibility = Visibility;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, so setting both values before one pass
            // redraws both groups: flags 0x3 match both the 0x5 and the 0x6 checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ComplexIds.banner);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ComplexTradingItemModule Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ComplexIds.bottom);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means a setter running on another thread
        // either lands in this pass or sets a bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer visibility = this.visibility;
        ComplexTradingItemModule item = this.item;
        String itemCourseTitle = null;
        String itemCover = null;
        int androidxDatabindingViewDataBindingSafeUnboxVisibility = 0;
        String itemDesc = null;

        // 0x5 is the visibility bit plus the invalidate-all bit. After only setItem the flags are
        // 0x2, 0x2 & 0x5 is 0, and the divider is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxVisibility = safeUnbox(visibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null item the three strings stay null and are passed to the image loader
                // and text setters as null.
                if (item != null) {
                    // read item.courseTitle
                    itemCourseTitle = item.getCourseTitle();
                    // read item.cover
                    itemCover = item.getCover();
                    // read item.desc
                    itemDesc = item.getDesc();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.loadImage(this.coverImage, itemCover);
            TextViewBindingAdapter.setText(this.descView, itemDesc);
            TextViewBindingAdapter.setText(this.titleView, itemCourseTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null visibility into 0, which is View.VISIBLE, so the divider
            // shows until some other value is set.
            this.divider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVisibility);
            VdsAgent.onSetViewVisibility(this.divider, androidxDatabindingViewDataBindingSafeUnboxVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visibility
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
