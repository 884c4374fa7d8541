/*
 * Binds one quote list row's views to an AllQuotesCustomListItemViewModel through Android Data
 * Binding. Changes are recorded as bits in mDirtyFlags: setViewModel, invalidateAll and the change
 * callbacks set bits, and executeBindings later takes and clears them and updates only the views
 * whose bits are set. The view model and seven ObservableInt fields it exposes are watched through
 * observer slots 0 to 7, and executeBindings re-registers each ObservableInt whenever it re-reads
 * it. Text, colour, visibility and an image are pushed into the row's views, and most visibility
 * changes are also reported to VdsAgent.
 */
package org.veltarel.finance.quotes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.BR;

/**
 * Binding for a row layout with twelve mapped views; fields such as downIcon, titleText and
 * rateText are filled in by the superclass constructor from the bindings array.
 */
public class ListItemCustomQuoteDatabindingBindingImpl extends ListItemCustomQuoteDatabindingBinding  {

    /**
     * Null because the row layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views reached by id rather than bound to
     * data; slots 10 and 11 are filled this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root FrameLayout of the row, held at slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Each bit marks one pending change: 0x1 to 0x20 and 0x80 are the ObservableInt fields in
     * slots 0 to 5 and 7, 0x40 is the view model itself, 0x100 to 0x4000 are the view model
     * properties marginLevelColor, name, label, value, priceText, marginText and upDownColor, and
     * 0x8000 means rebind everything. Starting at -1 sets every bit, though the constructor's
     * invalidateAll replaces it with 0x8000.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers 10 and 11 follow the data-bound views 0 to 9, which is why the bindings
        // array has twelve entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_left, 10);
        sViewsWithIds.put(R.id.add_pic, 11);
    }

    public ListItemCustomQuoteDatabindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 12-entry array: index 0 is the root, 1 to 9 are
        // the data-bound views, and 10 and 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListItemCustomQuoteDatabindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the base class to reserve eight observer slots, matching local field ids 0
        // to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (PercentRelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (org.veltarel.finance.view.AutoTextView) bindings[3]
            , (org.veltarel.finance.view.AutoTextView) bindings[7]
            , (org.veltarel.finance.view.AutoTextView) bindings[6]
            );
        // Data-bound views carry binding tags that mapBindings uses to find them; once they are
        // held in fields the tags are cleared.
        this.downIcon.setTag(null);
        this.flagIcon.setTag(null);
        this.arrowIcon.setTag(null);
        this.rightLayout.setTag(null);
        this.percentLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.changeText.setTag(null);
        this.rateText.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8000 is part of every mask tested in executeBindings, so the next pass
                // re-reads and re-applies every value; assigning instead of OR-ing loses nothing
                // because this one bit already covers all the others.
                mDirtyFlags = 0x8_000L;
        }
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the next pass cost one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use, so a bit set on another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false so the
        // caller can tell it was not applied, and a value of the wrong type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomListItemViewModel ViewModel) {
        // Puts the view model in observer slot 6, replacing any earlier one, so its property
        // changes reach onViewModelFieldChanged.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask that reads from the view model, so every value is re-read
            // from the new model, not only the ObservableInt fields.
            mDirtyFlags |= 0x40L;
        }
        // Lets anything observing this binding know its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 6 is the view model and the others
        // are ObservableInt fields; an unknown slot leaves the flags unchanged and returns false.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((ObservableInt) object, fieldId);
            case 1 :
                return onField1Changed((ObservableInt) object, fieldId);
            case 2 :
                return onField2Changed((ObservableInt) object, fieldId);
            case 3 :
                return onField3Changed((ObservableInt) object, fieldId);
            case 4 :
                return onField4Changed((ObservableInt) object, fieldId);
            case 5 :
                return onField5Changed((ObservableInt) object, fieldId);
            case 6 :
                return onViewModelFieldChanged((org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomListItemViewModel) object, fieldId);
            case 7 :
                return onField7Changed((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onField0Changed(ObservableInt ViewModelOpenInterest, int fieldId) {
        // An ObservableInt reports a value change with BR._all, so only that id marks slot 0
        // dirty; returning true tells the caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onField1Changed(ObservableInt ViewModelAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onField2Changed(ObservableInt ViewModelHighPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onField3Changed(ObservableInt ViewModelClosePrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onField4Changed(ObservableInt ViewModelLowPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onField5Changed(ObservableInt ViewModelOpenPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelFieldChanged(org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomListItemViewModel ViewModel, int fieldId) {
        // BR._all marks the whole view model dirty, while each named property sets only its own
        // bit; a name change (0x200), for example, re-runs just the blocks whose mask contains
        // 0x200 and so updates only priceText.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.marginLevelColor) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.value) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.priceText) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.marginText) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.upDownColor) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // A property id not bound in this layout is ignored and no rebind is requested.
        return false;
    }
    private boolean onField7Changed(ObservableInt ViewModelVolume, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        java.lang.String viewModelName = null;
        // Ints stay 0 when the view model or a field is null, which means View.VISIBLE where the
        // value is used as a visibility and a transparent colour where it is used as a colour.
        int viewModelOpenInterestInt0 = 0;
        java.lang.String viewModelMarginText = null;
        java.lang.String viewModelValue = null;
        int viewModelAmountInt1 = 0;
        int viewModelHighPriceInt2 = 0;
        java.lang.String viewModelPriceText = null;
        int viewModelClosePriceInt3 = 0;
        int viewModelLowPriceInt4 = 0;
        int viewModelOpenPriceInt5 = 0;
        int viewModelUpDownColor = 0;
        int viewModelMarginLevelColor = 0;
        int viewModelVolumeInt7 = 0;

        // Read once into a local so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomListItemViewModel viewModel = mViewModel;
        ObservableInt openInterest = null;
        ObservableInt amount = null;
        ObservableInt highPrice = null;
        ObservableInt closePrice = null;
        ObservableInt lowPrice = null;
        ObservableInt openPrice = null;
        ObservableInt volume = null;

        // Each mask is the value's own bit plus 0x40 (view model replaced) and 0x8000
        // (invalidateAll): 0x8_840 = 0x8000 | 0x800 | 0x40, so value is re-read on a value change,
        // a new view model or a full rebind.
        if ((dirtyFlags & 0x8_840L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.value
                        viewModelValue = viewModel.getValue();
                    }
        }
        if ((dirtyFlags & 0x9_040L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.priceText
                        viewModelPriceText = viewModel.getPriceText();
                    }
        }
        if ((dirtyFlags & 0xa_040L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.marginText
                        viewModelMarginText = viewModel.getMarginText();
                    }
        }
        if ((dirtyFlags & 0xc_040L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.upDownColor
                        viewModelUpDownColor = viewModel.getUpDownColor();
                    }
        }
        if ((dirtyFlags & 0x8_140L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.marginLevelColor
                        viewModelMarginLevelColor = viewModel.getMarginLevelColor();
                    }
        }
        // Mask 0x8_041 includes bit 0x1, the slot-0 ObservableInt itself, so a set() on
        // openInterest re-reads only this value.
        if ((dirtyFlags & 0x8_041L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.openInterest
                        openInterest = viewModel.openInterest;
                    }
                    // Re-points slot 0 at whatever openInterest the current view model holds, so a
                    // replaced ObservableInt is watched and the old one no longer triggers
                    // rebinds; with a null view model, null is passed.
                    updateRegistration(0, openInterest);


                    if (openInterest != null) {
                        // read viewModel.openInterest.get()
                        viewModelOpenInterestInt0 = openInterest.get();
                    }
        }
        if ((dirtyFlags & 0x8_240L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
        }
        if ((dirtyFlags & 0x8_042L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.amount
                        amount = viewModel.amount;
                    }
                    updateRegistration(1, amount);


                    if (amount != null) {
                        // read viewModel.amount.get()
                        viewModelAmountInt1 = amount.get();
                    }
        }
        if ((dirtyFlags & 0x8_044L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.highPrice
                        highPrice = viewModel.highPrice;
                    }
                    updateRegistration(2, highPrice);


                    if (highPrice != null) {
                        // read viewModel.highPrice.get()
                        viewModelHighPriceInt2 = highPrice.get();
                    }
        }
        if ((dirtyFlags & 0x8_048L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.closePrice
                        closePrice = viewModel.closePrice;
                    }
                    updateRegistration(3, closePrice);


                    if (closePrice != null) {
                        // read viewModel.closePrice.get()
                        viewModelClosePriceInt3 = closePrice.get();
                    }
        }
        if ((dirtyFlags & 0x8_050L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.lowPrice
                        lowPrice = viewModel.lowPrice;
                    }
                    updateRegistration(4, lowPrice);


                    if (lowPrice != null) {
                        // read viewModel.lowPrice.get()
                        viewModelLowPriceInt4 = lowPrice.get();
                    }
        }
        if ((dirtyFlags & 0x8_060L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.openPrice
                        openPrice = viewModel.openPrice;
                    }
                    updateRegistration(5, openPrice);


                    if (openPrice != null) {
                        // read viewModel.openPrice.get()
                        viewModelOpenPriceInt5 = openPrice.get();
                    }
        }
        if ((dirtyFlags & 0x8_440L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                    }
        }
        // Volume uses slot 7 and bit 0x80 because slot 6 and bit 0x40 already belong to the view
        // model.
        if ((dirtyFlags & 0x8_0c0L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.volume
                        volume = viewModel.volume;
                    }
                    updateRegistration(7, volume);


                    if (volume != null) {
                        // read viewModel.volume.get()
                        viewModelVolumeInt7 = volume.get();
                    }
        }
        // Apply phase: each view is written under the same mask used to read its input, so only
        // views whose inputs changed are touched; downIcon's visibility receives the openPrice int
        // as given.
        if ((dirtyFlags & 0x8_060L) != 0) {

            this.downIcon.setVisibility(viewModelOpenPriceInt5);
        }
        if ((dirtyFlags & 0x8_840L) != 0) {

            // Loads the image named by viewModel.value into downIcon through ImageLoader, with the
            // global signature string from GloableData set in the load options.
            org.veltarel.finance.quotes.databinding.image.QuoteImageBindingAdapter.loadSignedImage(this.downIcon, viewModelValue);
        }
        if ((dirtyFlags & 0x8_044L) != 0) {

            this.flagIcon.setVisibility(viewModelHighPriceInt2);
        }
        if ((dirtyFlags & 0x8_041L) != 0) {

            // The openInterest int is treated as a colour and wrapped in a drawable before it
            // becomes flagIcon's background.
            ViewBindingAdapter.setBackground(this.flagIcon, Converters.convertColorToDrawable(viewModelOpenInterestInt0));
        }
        if ((dirtyFlags & 0x8_140L) != 0) {

            ViewBindingAdapter.setBackground(this.arrowIcon, Converters.convertColorToDrawable(viewModelMarginLevelColor));
        }
        if ((dirtyFlags & 0x8_050L) != 0) {

            this.rightLayout.setVisibility(viewModelLowPriceInt4);
            // The view and its new visibility value are passed to VdsAgent right after
            // setVisibility, and the same pairing repeats for percentLayout, titleText and
            // changeText.
            VdsAgent.onSetViewVisibility((View) this.rightLayout, viewModelLowPriceInt4);
        }
        if ((dirtyFlags & 0x8_048L) != 0) {

            this.percentLayout.setVisibility(viewModelClosePriceInt3);
            VdsAgent.onSetViewVisibility((View) this.percentLayout, viewModelClosePriceInt3);
        }
        if ((dirtyFlags & 0x8_440L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelLabel);
        }
        if ((dirtyFlags & 0x8_042L) != 0) {

            this.titleText.setVisibility(viewModelAmountInt1);
            VdsAgent.onSetViewVisibility((View) this.titleText, viewModelAmountInt1);
        }
        if ((dirtyFlags & 0x8_240L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, viewModelName);
        }
        if ((dirtyFlags & 0xa_040L) != 0) {

            TextViewBindingAdapter.setText(this.changeText, viewModelMarginText);
        }
        if ((dirtyFlags & 0xc_040L) != 0) {

            // changeText takes its text, colour and visibility from three separate bits (0x2000,
            // 0x4000, 0x80), so each can change without re-applying the others.
            this.changeText.setTextColor(viewModelUpDownColor);
        }
        if ((dirtyFlags & 0x8_0c0L) != 0) {

            this.changeText.setVisibility(viewModelVolumeInt7);
            VdsAgent.onSetViewVisibility((View) this.changeText, viewModelVolumeInt7);
        }
        if ((dirtyFlags & 0x9_040L) != 0) {

            // rateText shows viewModel.priceText and updates on bit 0x1000, a new view model or a
            // full rebind.
            TextViewBindingAdapter.setText(this.rateText, viewModelPriceText);
        }
    }
}
