/*
 * Keeps a row of three quote cells in sync with an AllQuotesCustomGridItemViewModel. setModel, or
 * a change reported by the model or by one of its ObservableInt visibility fields, sets a bit in
 * mDirtyFlags_0 and requests a rebind. executeBindings later reads only the properties whose bits
 * are set and writes them to the matching views. Thirteen observed objects use local ids 0 to 12:
 * id 11 is the model itself and the others are its ObservableInt fields, re-registered on each
 * pass that reads them. Every read and write of mDirtyFlags_0 happens under the instance lock, and
 * each binding pass works from a snapshot taken there.
 */
package org.veltarel.finance.quotes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.BR;

/**
 * The superclass receives the view references in constructor-argument order. This class adds the
 * dirty-bit bookkeeping and keeps the root LinearLayout in mboundView0, which is not among the
 * superclass arguments.
 */
public class GridItemCustomQuoteDatabindingBindingImpl extends GridItemCustomQuoteDatabindingBinding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; each value is the slot in the
     * bindings array where mapBindings stores the view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three divider views take slots 25 to 27, after the root and the 24 bound views in
        // slots 0 to 24. They get no binding expressions and are only exposed through the
        // superclass fields.
        sViewsWithIds.put(R.id.view_line1, 25);
        sViewsWithIds.put(R.id.view_line2, 26);
        sViewsWithIds.put(R.id.view_line3, 27);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    // Stale state flags for reaction to data changes which tell us to update the UI.
    private long mDirtyFlags_0 = -1L;

    /**
     * mapBindings fills a 28-slot array: slot 0 is the root, 1 to 24 are the tagged views and 25
     * to 27 are the id-mapped dividers. The array is then handed to the private constructor.
     */
    public GridItemCustomQuoteDatabindingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Private, so the only way in is the public constructor, which supplies a correctly sized and
     * filled bindings array.
     */
    private GridItemCustomQuoteDatabindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable slots that updateRegistration may use (ids 0 to
        // 12). The views come in blocks of eight per cell: first cell 1-8, second 9-16, third
        // 17-24. Within a block, offset 0 is the frame, 1 the content layout, 2 the name, 3 the
        // price, 4 the margin, 5 the percent text, 6 the icon and 7 the relative layout. For
        // example, secondIcon is 9 + 6 = 15.
        super(bindingComponent, root, 13
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            );
        // mapBindings located these views through their tags, so the tags are cleared once the
        // references are held. The divider views in slots 25 to 27 were found by id and are left
        // untouched.
        this.firstItemFrame.setTag(null);
        this.secondItemFrame.setTag(null);
        this.thirdItemFrame.setTag(null);
        this.firstContentLayout.setTag(null);
        this.secondContentLayout.setTag(null);
        this.thirdContentLayout.setTag(null);
        // The root has no superclass field, so it is kept here and its tag is cleared like the
        // others.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstRelativeLayout.setTag(null);
        this.secondRelativeLayout.setTag(null);
        this.thirdRelativeLayout.setTag(null);
        this.firstPriceText.setTag(null);
        this.secondPriceText.setTag(null);
        this.thirdPriceText.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.firstNameText.setTag(null);
        this.secondNameText.setTag(null);
        this.thirdNameText.setTag(null);
        this.firstMarginText.setTag(null);
        this.secondMarginText.setTag(null);
        this.thirdMarginText.setTag(null);
        this.firstPercentText.setTag(null);
        this.secondPercentText.setTag(null);
        this.thirdPercentText.setTag(null);
        // Stores this binding on the root view so it can be retrieved later from that view.
        setRootTag(root);
        // mDirtyFlags_0 starts as -1L, but invalidateAll overwrites it with only bit 36. This runs
        // last so every view field exists before the first rebind. The first pass writes every
        // view even without a model: visibility 0 (View.VISIBLE), null text and colour 0.
        invalidateAll();
    }

    /**
     * Plain assignment, not OR, so any pending bits are dropped. That loses nothing because every
     * read and write mask below includes bit 36 (0x1000000000), so the next pass re-reads every
     * property and re-registers every ObservableInt.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags_0 = 0x1000000000L;
        }
        // Only schedules executeBindings; no view is touched inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means some view still waits for a write. The flags return to zero only when
        // executeBindings takes its snapshot, even if the values turn out unchanged.
        synchronized(this) {
            if (mDirtyFlags_0 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.model is accepted. Any other id returns false so the caller knows this layout has no
     * such variable. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomGridItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomGridItemViewModel Model) {
        // Moves the property-change listener from the previous model to this one; with null it
        // only removes the old listener. It runs before mModel is assigned, so callbacks target
        // the new object.
        updateRegistration(11, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x800 is part of every per-property mask in executeBindings, so a new model,
            // even the same instance again or null, re-reads every property and every visibility
            // field.
            mDirtyFlags_0 |= 0x800L;
        }
        // Lets observers of this binding's own model property know it changed, separately from the
        // rebind requested next.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * localFieldId is the id passed to updateRegistration. Returning true marks the change as
     * needing a rebind. Ids outside 0 to 12 fall through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIntField0Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onIntField1Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onIntField2Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onIntField3Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onIntField4Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onIntField5Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onIntField6Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onIntField7Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onIntField8Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onIntField9Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onIntField10Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onModelFieldChanged((org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomGridItemViewModel) object, fieldId);
            case 12 :
                return onIntField12Changed((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableInt reports its changes as BR._all, so only that id sets the bit. The bit for
     * each int field is 1 shifted by its local id: id 0 gives 0x1, id 10 gives 0x400 and id 12
     * gives 0x1000.
     */
    private boolean onIntField0Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField1Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField2Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField3Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField4Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField5Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField6Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField7Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField8Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField9Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntField10Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all sets 0x800, the same bit as a new model, so everything is re-read. A named property
     * sets only its own bit, from 0x2000 up to 0x800000000. For example, firstPrice sets 0x4000,
     * which matches only the 0x1000004800 mask, so the pass calls getFirstPrice and rewrites
     * firstPriceText alone.
     */
    private boolean onModelFieldChanged(org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomGridItemViewModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.firstName) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.firstPrice) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.firstFlatColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.firstMarginText) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.firstMarginColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.firstPercentText) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.firstTrendColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.secondName) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.secondPrice) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.secondFlatColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.secondMarginText) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.secondTrendColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.secondPercentText) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.secondPriceColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.secondMarginColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdName) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdPrice) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdFlatColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdMarginText) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdTrendColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdPercentText) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdPriceColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == BR.thirdMarginColor) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x800000000L;
            }
            return true;
        }
        // Property ids not listed, including the visibility fields, return false here; those
        // fields notify through their own ObservableInt registrations instead.
        return false;
    }
    /**
     * Local id 12 comes after the model's id 11, so its bit is 0x1000, not the next bit after
     * 0x400.
     */
    private boolean onIntField12Changed(androidx.databinding.ObservableInt IntField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags_0 |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and requests another rebind rather than being wiped out by the clear.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags_0;
            mDirtyFlags_0 = 0;
        }
        // The model is read once, so every property in this pass comes from the same instance even
        // if setModel runs meanwhile.
        org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomGridItemViewModel Model = mModel;
        // These defaults reach the views whenever the model or an ObservableInt is null: null
        // text, colour 0 and visibility 0, which is View.VISIBLE.
        java.lang.String ModelFirstPercentText = null;
        java.lang.String ModelThirdPercentText = null;
        androidx.databinding.ObservableInt ModelFirstRelativeLayoutVisibility = null;
        int ModelFirstRelativeLayoutVisibilityGet = 0;
        androidx.databinding.ObservableInt ModelSecondRelativeLayoutVisibility = null;
        int ModelSecondRelativeLayoutVisibilityGet = 0;
        java.lang.String ModelFirstPrice = null;
        java.lang.String ModelThirdMarginText = null;
        androidx.databinding.ObservableInt ModelThirdRelativeLayoutVisibility = null;
        int ModelThirdRelativeLayoutVisibilityGet = 0;
        java.lang.String ModelFirstMarginText = null;
        int ModelSecondFlatColor = 0;
        java.lang.String ModelThirdPrice = null;
        int ModelFirstFlatColor = 0;
        int ModelThirdFlatColor = 0;
        int ModelThirdMarginColor = 0;
        int ModelSecondTrendColor = 0;
        androidx.databinding.ObservableInt ModelFirstItemVisibility = null;
        int ModelFirstItemVisibilityGet = 0;
        androidx.databinding.ObservableInt ModelSecondItemVisibility = null;
        int ModelSecondItemVisibilityGet = 0;
        java.lang.String ModelSecondName = null;
        java.lang.String ModelSecondPercentText = null;
        androidx.databinding.ObservableInt ModelThirdItemVisibility = null;
        int ModelThirdItemVisibilityGet = 0;
        java.lang.String ModelSecondMarginText = null;
        androidx.databinding.ObservableInt ModelThirdIconVisibility = null;
        int ModelThirdIconVisibilityGet = 0;
        int ModelFirstMarginColor = 0;
        java.lang.String ModelSecondPrice = null;
        androidx.databinding.ObservableInt ModelSecondIconVisibility = null;
        int ModelSecondIconVisibilityGet = 0;
        int ModelThirdPriceColor = 0;
        androidx.databinding.ObservableInt ModelFirstIconVisibility = null;
        int ModelFirstIconVisibilityGet = 0;
        int ModelSecondPriceColor = 0;
        int ModelFirstTrendColor = 0;
        int ModelSecondMarginColor = 0;
        int ModelThirdTrendColor = 0;
        androidx.databinding.ObservableInt ModelSecondContentVisibility = null;
        int ModelSecondContentVisibilityGet = 0;
        androidx.databinding.ObservableInt ModelFirstContentVisibility = null;
        int ModelFirstContentVisibilityGet = 0;
        java.lang.String ModelFirstName = null;
        java.lang.String ModelThirdName = null;
        androidx.databinding.ObservableInt ModelThirdContentVisibility = null;
        int ModelThirdContentVisibilityGet = 0;

        // 0x1fffffffff covers bits 0 to 36, every bit this class sets. When none is set, no getter
        // runs; each write mask below lies inside this range, so no view is written either.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {


            // Each model-property mask is its own bit, plus 0x800 for a new model, plus
            // 0x1000000000 for invalidateAll. Here 0x1000040800 is 0x1000000000 + 0x40000
            // (firstPercentText) + 0x800.
            if ((dirtyFlags & 0x1000040800L) != 0) {

                    // With no model the value stays null, and firstPercentText is later given null
                    // text.
                    if (Model != null) {
                        // read Model.firstPercentText
                        ModelFirstPercentText = Model.getFirstPercentText();
                    }
            }
            if ((dirtyFlags & 0x1200000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdPercentText
                        ModelThirdPercentText = Model.getThirdPercentText();
                    }
            }
            // ObservableInt masks use the bit of the field's local id instead of a model-property
            // bit: 0x1000000801 is invalidate-all + model + 0x1 (local id 0).
            if ((dirtyFlags & 0x1000000801L) != 0) {

                    if (Model != null) {
                        // read Model.firstRelativeLayoutVisibility
                        ModelFirstRelativeLayoutVisibility = Model.firstRelativeLayoutVisibility;
                    }
                    // Runs even when the field is null. The listener moves to whatever
                    // ObservableInt the model holds now, or is removed, so a replaced field stops
                    // triggering rebinds.
                    updateRegistration(0, ModelFirstRelativeLayoutVisibility);


                    // A null field leaves the value at 0 (View.VISIBLE) rather than failing.
                    if (ModelFirstRelativeLayoutVisibility != null) {
                        // read Model.firstRelativeLayoutVisibility.get()
                        ModelFirstRelativeLayoutVisibilityGet = ModelFirstRelativeLayoutVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000000802L) != 0) {

                    if (Model != null) {
                        // read Model.secondRelativeLayoutVisibility
                        ModelSecondRelativeLayoutVisibility = Model.secondRelativeLayoutVisibility;
                    }
                    updateRegistration(1, ModelSecondRelativeLayoutVisibility);


                    if (ModelSecondRelativeLayoutVisibility != null) {
                        // read Model.secondRelativeLayoutVisibility.get()
                        ModelSecondRelativeLayoutVisibilityGet = ModelSecondRelativeLayoutVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000004800L) != 0) {

                    if (Model != null) {
                        // read Model.firstPrice
                        ModelFirstPrice = Model.getFirstPrice();
                    }
            }
            if ((dirtyFlags & 0x1080000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdMarginText
                        ModelThirdMarginText = Model.getThirdMarginText();
                    }
            }
            // thirdRelativeLayoutVisibility is local id 2, bit 0x4.
            if ((dirtyFlags & 0x1000000804L) != 0) {

                    if (Model != null) {
                        // read Model.thirdRelativeLayoutVisibility
                        ModelThirdRelativeLayoutVisibility = Model.thirdRelativeLayoutVisibility;
                    }
                    updateRegistration(2, ModelThirdRelativeLayoutVisibility);


                    if (ModelThirdRelativeLayoutVisibility != null) {
                        // read Model.thirdRelativeLayoutVisibility.get()
                        ModelThirdRelativeLayoutVisibilityGet = ModelThirdRelativeLayoutVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000010800L) != 0) {

                    if (Model != null) {
                        // read Model.firstMarginText
                        ModelFirstMarginText = Model.getFirstMarginText();
                    }
            }
            // Bit 0x400000. This value is later used as the text colour of secondPriceText.
            if ((dirtyFlags & 0x1000400800L) != 0) {

                    if (Model != null) {
                        // read Model.secondFlatColor
                        ModelSecondFlatColor = Model.getSecondFlatColor();
                    }
            }
            if ((dirtyFlags & 0x1020000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdPrice
                        ModelThirdPrice = Model.getThirdPrice();
                    }
            }
            if ((dirtyFlags & 0x1000008800L) != 0) {

                    if (Model != null) {
                        // read Model.firstFlatColor
                        ModelFirstFlatColor = Model.getFirstFlatColor();
                    }
            }
            if ((dirtyFlags & 0x1040000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdFlatColor
                        ModelThirdFlatColor = Model.getThirdFlatColor();
                    }
            }
            // Bit 0x800000000, the highest property bit. The value becomes thirdIcon's background
            // colour, not a text colour.
            if ((dirtyFlags & 0x1800000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdMarginColor
                        ModelThirdMarginColor = Model.getThirdMarginColor();
                    }
            }
            if ((dirtyFlags & 0x1001000800L) != 0) {

                    if (Model != null) {
                        // read Model.secondTrendColor
                        ModelSecondTrendColor = Model.getSecondTrendColor();
                    }
            }
            // firstItemVisibility is local id 3, bit 0x8; ids 3 to 5 cover the three item frames.
            if ((dirtyFlags & 0x1000000808L) != 0) {

                    if (Model != null) {
                        // read Model.firstItemVisibility
                        ModelFirstItemVisibility = Model.firstItemVisibility;
                    }
                    updateRegistration(3, ModelFirstItemVisibility);


                    if (ModelFirstItemVisibility != null) {
                        // read Model.firstItemVisibility.get()
                        ModelFirstItemVisibilityGet = ModelFirstItemVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000000810L) != 0) {

                    if (Model != null) {
                        // read Model.secondItemVisibility
                        ModelSecondItemVisibility = Model.secondItemVisibility;
                    }
                    updateRegistration(4, ModelSecondItemVisibility);


                    if (ModelSecondItemVisibility != null) {
                        // read Model.secondItemVisibility.get()
                        ModelSecondItemVisibilityGet = ModelSecondItemVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000100800L) != 0) {

                    if (Model != null) {
                        // read Model.secondName
                        ModelSecondName = Model.getSecondName();
                    }
            }
            if ((dirtyFlags & 0x1002000800L) != 0) {

                    if (Model != null) {
                        // read Model.secondPercentText
                        ModelSecondPercentText = Model.getSecondPercentText();
                    }
            }
            // thirdItemVisibility is local id 5, bit 0x20.
            if ((dirtyFlags & 0x1000000820L) != 0) {

                    if (Model != null) {
                        // read Model.thirdItemVisibility
                        ModelThirdItemVisibility = Model.thirdItemVisibility;
                    }
                    updateRegistration(5, ModelThirdItemVisibility);


                    if (ModelThirdItemVisibility != null) {
                        // read Model.thirdItemVisibility.get()
                        ModelThirdItemVisibilityGet = ModelThirdItemVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000800800L) != 0) {

                    if (Model != null) {
                        // read Model.secondMarginText
                        ModelSecondMarginText = Model.getSecondMarginText();
                    }
            }
            // Icon fields are numbered in reverse: third is id 6 (0x40), second 7 (0x80), first 8
            // (0x100).
            if ((dirtyFlags & 0x1000000840L) != 0) {

                    if (Model != null) {
                        // read Model.thirdIconVisibility
                        ModelThirdIconVisibility = Model.thirdIconVisibility;
                    }
                    updateRegistration(6, ModelThirdIconVisibility);


                    if (ModelThirdIconVisibility != null) {
                        // read Model.thirdIconVisibility.get()
                        ModelThirdIconVisibilityGet = ModelThirdIconVisibility.get();
                    }
            }
            // Bit 0x20000. This value colours firstMarginText; no other cell colours its margin
            // text with its own margin colour.
            if ((dirtyFlags & 0x1000020800L) != 0) {

                    if (Model != null) {
                        // read Model.firstMarginColor
                        ModelFirstMarginColor = Model.getFirstMarginColor();
                    }
            }
            if ((dirtyFlags & 0x1000200800L) != 0) {

                    if (Model != null) {
                        // read Model.secondPrice
                        ModelSecondPrice = Model.getSecondPrice();
                    }
            }
            if ((dirtyFlags & 0x1000000880L) != 0) {

                    if (Model != null) {
                        // read Model.secondIconVisibility
                        ModelSecondIconVisibility = Model.secondIconVisibility;
                    }
                    updateRegistration(7, ModelSecondIconVisibility);


                    if (ModelSecondIconVisibility != null) {
                        // read Model.secondIconVisibility.get()
                        ModelSecondIconVisibilityGet = ModelSecondIconVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1400000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdPriceColor
                        ModelThirdPriceColor = Model.getThirdPriceColor();
                    }
            }
            // 0x900 is 0x800 (model) + 0x100 (local id 8).
            if ((dirtyFlags & 0x1000000900L) != 0) {

                    if (Model != null) {
                        // read Model.firstIconVisibility
                        ModelFirstIconVisibility = Model.firstIconVisibility;
                    }
                    updateRegistration(8, ModelFirstIconVisibility);


                    if (ModelFirstIconVisibility != null) {
                        // read Model.firstIconVisibility.get()
                        ModelFirstIconVisibilityGet = ModelFirstIconVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1004000800L) != 0) {

                    if (Model != null) {
                        // read Model.secondPriceColor
                        ModelSecondPriceColor = Model.getSecondPriceColor();
                    }
            }
            if ((dirtyFlags & 0x1000080800L) != 0) {

                    if (Model != null) {
                        // read Model.firstTrendColor
                        ModelFirstTrendColor = Model.getFirstTrendColor();
                    }
            }
            // Bit 0x8000000. This value is used as secondIcon's background, not as a text colour.
            if ((dirtyFlags & 0x1008000800L) != 0) {

                    if (Model != null) {
                        // read Model.secondMarginColor
                        ModelSecondMarginColor = Model.getSecondMarginColor();
                    }
            }
            if ((dirtyFlags & 0x1100000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdTrendColor
                        ModelThirdTrendColor = Model.getThirdTrendColor();
                    }
            }
            // 0xa00 is 0x800 (model) + 0x200 (local id 9). secondContentVisibility takes id 9,
            // before firstContentVisibility at 10.
            if ((dirtyFlags & 0x1000000a00L) != 0) {

                    if (Model != null) {
                        // read Model.secondContentVisibility
                        ModelSecondContentVisibility = Model.secondContentVisibility;
                    }
                    updateRegistration(9, ModelSecondContentVisibility);


                    if (ModelSecondContentVisibility != null) {
                        // read Model.secondContentVisibility.get()
                        ModelSecondContentVisibilityGet = ModelSecondContentVisibility.get();
                    }
            }
            // 0xc00 is 0x800 (model) + 0x400 (local id 10).
            if ((dirtyFlags & 0x1000000c00L) != 0) {

                    if (Model != null) {
                        // read Model.firstContentVisibility
                        ModelFirstContentVisibility = Model.firstContentVisibility;
                    }
                    updateRegistration(10, ModelFirstContentVisibility);


                    if (ModelFirstContentVisibility != null) {
                        // read Model.firstContentVisibility.get()
                        ModelFirstContentVisibilityGet = ModelFirstContentVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x1000002800L) != 0) {

                    if (Model != null) {
                        // read Model.firstName
                        ModelFirstName = Model.getFirstName();
                    }
            }
            if ((dirtyFlags & 0x1010000800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdName
                        ModelThirdName = Model.getThirdName();
                    }
            }
            // thirdContentVisibility has local id 12, so its mask is 0x1000 + 0x800 = 0x1800.
            if ((dirtyFlags & 0x1000001800L) != 0) {

                    if (Model != null) {
                        // read Model.thirdContentVisibility
                        ModelThirdContentVisibility = Model.thirdContentVisibility;
                    }
                    updateRegistration(12, ModelThirdContentVisibility);


                    if (ModelThirdContentVisibility != null) {
                        // read Model.thirdContentVisibility.get()
                        ModelThirdContentVisibilityGet = ModelThirdContentVisibility.get();
                    }
            }
        }
        // Each write uses the same mask as the matching read. A view is written only in a pass
        // that just read its value, never from a default the pass did not refresh.
        if ((dirtyFlags & 0x1000000808L) != 0) {

            this.firstItemFrame.setVisibility(ModelFirstItemVisibilityGet);
            // VdsAgent.onSetViewVisibility receives the same value right after setVisibility.
            // Frames and layouts get this call; the icons below do not.
            VdsAgent.onSetViewVisibility(this.firstItemFrame, ModelFirstItemVisibilityGet);
        }
        if ((dirtyFlags & 0x1000000810L) != 0) {

            this.secondItemFrame.setVisibility(ModelSecondItemVisibilityGet);
            VdsAgent.onSetViewVisibility(this.secondItemFrame, ModelSecondItemVisibilityGet);
        }
        if ((dirtyFlags & 0x1000000820L) != 0) {

            this.thirdItemFrame.setVisibility(ModelThirdItemVisibilityGet);
            VdsAgent.onSetViewVisibility(this.thirdItemFrame, ModelThirdItemVisibilityGet);
        }
        // Writes run frames, then content layouts, then relative layouts, then texts, colours and
        // icons. Each write depends only on its own mask, so the order does not affect the result.
        if ((dirtyFlags & 0x1000000c00L) != 0) {

            this.firstContentLayout.setVisibility(ModelFirstContentVisibilityGet);
            VdsAgent.onSetViewVisibility(this.firstContentLayout, ModelFirstContentVisibilityGet);
        }
        if ((dirtyFlags & 0x1000000a00L) != 0) {

            this.secondContentLayout.setVisibility(ModelSecondContentVisibilityGet);
            VdsAgent.onSetViewVisibility(this.secondContentLayout, ModelSecondContentVisibilityGet);
        }
        if ((dirtyFlags & 0x1000001800L) != 0) {

            this.thirdContentLayout.setVisibility(ModelThirdContentVisibilityGet);
            VdsAgent.onSetViewVisibility(this.thirdContentLayout, ModelThirdContentVisibilityGet);
        }
        if ((dirtyFlags & 0x1000000801L) != 0) {

            this.firstRelativeLayout.setVisibility(ModelFirstRelativeLayoutVisibilityGet);
            VdsAgent.onSetViewVisibility(this.firstRelativeLayout, ModelFirstRelativeLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x1000000802L) != 0) {

            this.secondRelativeLayout.setVisibility(ModelSecondRelativeLayoutVisibilityGet);
            VdsAgent.onSetViewVisibility(this.secondRelativeLayout, ModelSecondRelativeLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x1000000804L) != 0) {

            this.thirdRelativeLayout.setVisibility(ModelThirdRelativeLayoutVisibilityGet);
            VdsAgent.onSetViewVisibility(this.thirdRelativeLayout, ModelThirdRelativeLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x1000004800L) != 0) {

            // A null price, for example when there is no model, leaves the TextView showing empty
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPriceText, ModelFirstPrice);
        }
        if ((dirtyFlags & 0x1000008800L) != 0) {

            // The colour int is used as ARGB, so the default 0 gives fully transparent text.
            this.firstPriceText.setTextColor(ModelFirstFlatColor);
        }
        if ((dirtyFlags & 0x1000200800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPriceText, ModelSecondPrice);
        }
        if ((dirtyFlags & 0x1000400800L) != 0) {

            this.secondPriceText.setTextColor(ModelSecondFlatColor);
        }
        if ((dirtyFlags & 0x1020000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdPriceText, ModelThirdPrice);
        }
        if ((dirtyFlags & 0x1040000800L) != 0) {

            this.thirdPriceText.setTextColor(ModelThirdFlatColor);
        }
        // firstIcon only has its visibility bound. Unlike secondIcon and thirdIcon, it gets no
        // background colour.
        if ((dirtyFlags & 0x1000000900L) != 0) {

            this.firstIcon.setVisibility(ModelFirstIconVisibilityGet);
        }
        if ((dirtyFlags & 0x1008000800L) != 0) {

            // Converters.convertColorToDrawable wraps the colour int in a ColorDrawable, which
            // ViewBindingAdapter.setBackground applies to the icon.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.secondIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(ModelSecondMarginColor));
        }
        if ((dirtyFlags & 0x1000000880L) != 0) {

            this.secondIcon.setVisibility(ModelSecondIconVisibilityGet);
        }
        if ((dirtyFlags & 0x1800000800L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thirdIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(ModelThirdMarginColor));
        }
        if ((dirtyFlags & 0x1000000840L) != 0) {

            this.thirdIcon.setVisibility(ModelThirdIconVisibilityGet);
        }
        if ((dirtyFlags & 0x1000002800L) != 0) {

            // Name texts are written after the icons, one per cell, each under its own name bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameText, ModelFirstName);
        }
        if ((dirtyFlags & 0x1000100800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondNameText, ModelSecondName);
        }
        if ((dirtyFlags & 0x1010000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdNameText, ModelThirdName);
        }
        if ((dirtyFlags & 0x1000010800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstMarginText, ModelFirstMarginText);
        }
        if ((dirtyFlags & 0x1000020800L) != 0) {

            // Only the first cell colours its margin text with its own margin colour.
            this.firstMarginText.setTextColor(ModelFirstMarginColor);
        }
        if ((dirtyFlags & 0x1000800800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondMarginText, ModelSecondMarginText);
        }
        if ((dirtyFlags & 0x1001000800L) != 0) {

            // secondMarginText is coloured by secondTrendColor (bit 0x1000000), not by
            // secondMarginColor.
            this.secondMarginText.setTextColor(ModelSecondTrendColor);
        }
        if ((dirtyFlags & 0x1080000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdMarginText, ModelThirdMarginText);
        }
        if ((dirtyFlags & 0x1100000800L) != 0) {

            // thirdMarginText is coloured by thirdTrendColor (bit 0x100000000).
            this.thirdMarginText.setTextColor(ModelThirdTrendColor);
        }
        if ((dirtyFlags & 0x1000040800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPercentText, ModelFirstPercentText);
        }
        if ((dirtyFlags & 0x1000080800L) != 0) {

            // firstPercentText is coloured by firstTrendColor (bit 0x80000).
            this.firstPercentText.setTextColor(ModelFirstTrendColor);
        }
        if ((dirtyFlags & 0x1002000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPercentText, ModelSecondPercentText);
        }
        if ((dirtyFlags & 0x1004000800L) != 0) {

            // secondPercentText is coloured by secondPriceColor (bit 0x4000000).
            this.secondPercentText.setTextColor(ModelSecondPriceColor);
        }
        if ((dirtyFlags & 0x1200000800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdPercentText, ModelThirdPercentText);
        }
        if ((dirtyFlags & 0x1400000800L) != 0) {

            // thirdPercentText is coloured by thirdPriceColor (bit 0x400000000). This is the last
            // write; bits set during the pass wait for the next rebind.
            this.thirdPercentText.setTextColor(ModelThirdPriceColor);
        }
    }
}
