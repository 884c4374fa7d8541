/*
 * Declares the binding type for a single quote list row. It exposes the row's icons, layouts and
 * text views as public final fields and keeps an AllQuotesCustomListItemViewModel for a subclass
 * to bind. Every view field is set once in the constructor and never reassigned.
 */
package org.veltarel.finance.quotes.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemCustomQuoteDatabindingBinding extends ViewDataBinding {
    public final android.widget.ImageView upIcon;
    public final android.widget.ImageView downIcon;
    public final android.widget.ImageView flagIcon;
    public final android.widget.ImageView arrowIcon;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout rightLayout;
    public final androidx.percentlayout.widget.PercentRelativeLayout percentLayout;
    public final android.widget.TextView titleText;
    public final org.veltarel.finance.view.AutoTextView priceText;
    public final org.veltarel.finance.view.AutoTextView changeText;
    public final org.veltarel.finance.view.AutoTextView rateText;
    @Bindable
    protected org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomListItemViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
     * subclass may register. The views are assigned in parameter order, so a subclass must pass
     * them in exactly this order.
     */
    protected ListItemCustomQuoteDatabindingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView upIcon
        , android.widget.ImageView downIcon
        , android.widget.ImageView flagIcon
        , android.widget.ImageView arrowIcon
        , android.widget.LinearLayout leftLayout
        , android.widget.LinearLayout rightLayout
        , androidx.percentlayout.widget.PercentRelativeLayout percentLayout
        , android.widget.TextView titleText
        , org.veltarel.finance.view.AutoTextView priceText
        , org.veltarel.finance.view.AutoTextView changeText
        , org.veltarel.finance.view.AutoTextView rateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.upIcon = upIcon;
        this.downIcon = downIcon;
        this.flagIcon = flagIcon;
        this.arrowIcon = arrowIcon;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.percentLayout = percentLayout;
        this.titleText = titleText;
        this.priceText = priceText;
        this.changeText = changeText;
        this.rateText = rateText;
    }
}
