/*
 * Shows the quotes of one market type in a list. newInstance stores the type in the fragment
 * arguments, initViews reads TYPE_ID from them, and requestData asks a MarketQuotesPresenter to
 * load that type's quotes; the list then reads them from the presenter's cache. The presenter is
 * created from the application context, so it does not hold the fragment's context.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.os.Bundle;
import android.view.View;

import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;

import java.util.List;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.quotes.list.adapter.BaseQuoteListAdapter;
import org.veltarel.finance.quotes.list.adapter.QuoteListAdapter;
import org.veltarel.finance.quotes.list.module.TypeBean;
import org.veltarel.finance.quotes.list.presenter.MarketQuotesPresenter;

public class QuoteFragment extends BaseQuoteListFragment {

    private String typeId = "";

    @Override
    public Presenter createPresenter() {
        return findViews();
    }

    /**
     * Passes type, id, name and the isMain flag as arguments so they survive the fragment being
     * recreated.
     */
    public static QuoteFragment newInstance(TypeBean typeBean) {

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", typeBean.type);

        bundle.putString("TYPE_ID", typeBean.getTypeId());
        bundle.putString("TYPE_NAME", typeBean.getTypeName());
        bundle.putString("IS_MAIN", typeBean.isMain);
        QuoteFragment finanIndexFragment = new QuoteFragment();
        finanIndexFragment.setArguments(bundle);
        return finanIndexFragment;
    }

    public MarketQuotesPresenter findViews() {
        return new MarketQuotesPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // Replaces the default "" only when arguments exist; a missing TYPE_ID key gives null.
            typeId = getArguments().getString("TYPE_ID");
        }
    }

    @Override
    protected void requestData() {
        MarketQuotesPresenter p = ((MarketQuotesPresenter) presenter);
        // Asks for the quotes of typeId; the boolean is passed as true.
        p.loadTypeQuotes(typeId, true);
    }

    @Override
    protected BaseQuoteListAdapter createAdapter() {
        return new QuoteListAdapter(getContext(), null);
    }

    @Override
    protected List<QuotesBean> getQuotes() {
        return ((MarketQuotesPresenter) presenter).getQuotesCache();
    }

    @Override
    protected void onItemLongClick(View v) {

    }

    @Override
    protected BaseView createViewConfig() {
        return this;
    }
}
