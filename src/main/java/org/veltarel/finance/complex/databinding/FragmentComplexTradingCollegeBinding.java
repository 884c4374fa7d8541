/*
 * Holds typed references to a fragment layout's views: a frame layout, a loading view, a recycler
 * view and two text views, all set once by the subclass constructor.
 */
package org.veltarel.finance.complex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.ellalix.widget.LoadingLayout;

public abstract class FragmentComplexTradingCollegeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LoadingLayout loadingView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView statusView;
    /**
     * The argument order decides which field receives which view, so the subclass must pass its
     * slots in this same order.
     */
    protected FragmentComplexTradingCollegeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   FrameLayout frameLayout, LoadingLayout loadingView, RecyclerView recyclerView, TextView titleView, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.statusView = statusView;
    }
}
