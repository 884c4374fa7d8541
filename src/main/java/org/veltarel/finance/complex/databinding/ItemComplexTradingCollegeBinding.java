/*
 * Declares the row binding for a trading college item. It holds cover image, description, title
 * and divider views, plus two bindable values: an Integer visibility and a
 * ComplexTradingItemModule item. The subclass implements the setters so that each marks its value
 * dirty and schedules a rebind.
 */
package org.veltarel.finance.complex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.veltarel.finance.complex.module.ComplexTradingItemModule;
import org.veltarel.finance.view.roundedimageview.RoundedImageView;

public abstract class ItemComplexTradingCollegeBinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View divider;
    /**
     * Null until setVisibility runs; the subclass unboxes it for the divider, turning null into 0.
     */
    @Bindable
    protected Integer visibility;
    @Bindable
    protected ComplexTradingItemModule item;
    protected ItemComplexTradingCollegeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               RoundedImageView coverImage, TextView descView, TextView titleView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.descView = descView;
        this.titleView = titleView;
        this.divider = divider;
    }
    public abstract void setVisibility(@Nullable Integer visibility);
    public abstract void setItem(@Nullable ComplexTradingItemModule item);
    /**
     * Both getters return the last value passed to the matching setter, or null before any call.
     */
    @Nullable
    public Integer getVisibility() {
        return visibility;
    }
    @Nullable
    public ComplexTradingItemModule getItem() {
        return item;
    }
}
