/*
 * Holds typed references to seven views of a data-binding layout: a round frame, a loading layout,
 * a recycler view and four text views. A subclass passes each view to the protected constructor.
 * The constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then stores the views in final fields, so they stay fixed for the binding's life.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_investment_bank: the bank list, its login prompt, status text and the column
 * titles. The profit column title sits at tv_price and the login prompt at fl_bg.
 */
public abstract class FragmentInvestmentBankBinding extends ViewDataBinding {
    public final org.ellalix.widget.button.round.RoundFrameLayout layoutLogin;
    public final org.ellalix.widget.LoadingLayout loadingView;
    /**
     * The fields are public and final, so callers read the views straight off the binding, and
     * they are never reassigned after construction.
     */
    public final androidx.recyclerview.widget.RecyclerView rvBankList;
    public final android.widget.TextView tvDirection;
    public final android.widget.TextView tvProfitTitle;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvTopLeve;

    protected FragmentInvestmentBankBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.ellalix.widget.button.round.RoundFrameLayout layoutLogin
        , org.ellalix.widget.LoadingLayout loadingView
        , androidx.recyclerview.widget.RecyclerView rvBankList
        , android.widget.TextView tvDirection
        , android.widget.TextView tvProfitTitle
        , android.widget.TextView tvStatus
        , android.widget.TextView tvTopLeve
    ) {
        // _localFieldCount is the number of observable local fields the base class tracks for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutLogin = layoutLogin;
        this.loadingView = loadingView;
        this.rvBankList = rvBankList;
        this.tvDirection = tvDirection;
        this.tvProfitTitle = tvProfitTitle;
        this.tvStatus = tvStatus;
        this.tvTopLeve = tvTopLeve;
    }
}
