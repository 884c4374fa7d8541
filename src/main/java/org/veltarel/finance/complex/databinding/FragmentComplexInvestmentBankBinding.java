/*
 * Holds typed references to the tab layout, the rounded root container and the view pager of a
 * fragment layout, all handed in once by the subclass constructor; the layout declares no bound
 * variables.
 */
package org.veltarel.finance.complex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.button.round.RoundConstraintLayout;

public abstract class FragmentComplexInvestmentBankBinding extends ViewDataBinding {
    @NonNull
    public final GKDTabLayout gkdTabLayout;
    @NonNull
    public final RoundConstraintLayout roundLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Passes the observed-field count up to ViewDataBinding and keeps the three views in final
     * fields.
     */
    protected FragmentComplexInvestmentBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   GKDTabLayout gkdTabLayout, RoundConstraintLayout roundLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gkdTabLayout = gkdTabLayout;
        this.roundLayout = roundLayout;
        this.viewPager = viewPager;
    }
}
