/*
 * Abstract holder for the bank order screen's tab strip and pager. They are public final fields,
 * assigned once in the protected constructor that the implementation calls.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.veltarel.finance.widget.CommonTabLayout;

/**
 * Public views of fragment_investment_bank_order. The implementation fills tabLayout from slot 1
 * and vpBank from slot 2.
 */
public abstract class FragmentInvestmentBankOrderBinding extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager vpBank;

    protected FragmentInvestmentBankOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTabLayout tabLayout
        , ViewPager vpBank
    ) {
        // The parent is built first; _localFieldCount goes straight to it, and the implementation
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.vpBank = vpBank;
    }

}
