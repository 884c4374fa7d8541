/*
 * Typed holder for the views of a quote remind list row, with static inflate helpers that build
 * the binding from the remind_quote_child_item layout. The shorter inflate passes the framework's
 * default binding component to the longer one. The longer one hands the layout id, parent and
 * attach flag to ViewDataBinding.inflateInternal. The constructor only stores the views, so each
 * reference is fixed for the binding's life.
 */
package com.veltarel.convenience.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.R;

public abstract class RemindQuoteChildItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout centerLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final Switch switchCheck;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final View invalidView;

    @NonNull
    public final View lineView;

    @NonNull
    public final View invalidLayout;

    /**
     * Takes the views in a fixed order, and a caller building this binding must pass them in that
     * same order. Several parameters share the View or TextView type, so a swap would still
     * compile.
     */
    protected RemindQuoteChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ImageView icon, LinearLayout centerLayout, View divider, Switch switchCheck, TextView titleText, TextView descText, TextView timeText, TextView statusText, TextView extraText, View invalidView, View lineView, View invalidLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.centerLayout = centerLayout;
        this.divider = divider;
        this.switchCheck = switchCheck;
        this.titleText = titleText;
        this.descText = descText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.extraText = extraText;
        this.invalidView = invalidView;
        this.lineView = lineView;
        this.invalidLayout = invalidLayout;
    }

    /**
     * When attachToRoot is true the inflated row is added to root, so root must then be non-null.
     * Otherwise root only supplies layout parameters.
     */
    public static RemindQuoteChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RemindQuoteChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RemindQuoteChildItemBinding>inflateInternal(inflater, R.layout.remind_quote_child_item, root, attachToRoot, component);
    }
}
