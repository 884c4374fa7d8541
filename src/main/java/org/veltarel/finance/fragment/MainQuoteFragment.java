/*
 * Shows the quotes page. initViews places the "/quotes/AllQuotesFragment" route, or EmptyFragment,
 * in fl_quote_container, and a tap on the search area opens quotes through QuotesIProvider.
 */
package org.veltarel.finance.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.R;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.quotes.QuotesIProvider;
import org.veltarel.finance.common.EmptyFragment;

public class MainQuoteFragment extends MainBaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.main_quote_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        Fragment fragment = (Fragment) ARouter.getInstance().build("/quotes/AllQuotesFragment").navigation(getContext());
        if (fragment == null) {
            fragment = new EmptyFragment();
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so each initViews call installs
        // a fresh instance. A plain commit throws IllegalStateException if it runs after the
        // fragment's state was saved.
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fl_quote_container, fragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_quote_container, fragment, replaceTransaction);
        replaceTransaction.commit();

    }


    @OnClick(R.id.fl_search)
    public void onClickView(View v) {
        // Clicks reach here through MainQuoteFragment_ViewBinding; nothing happens when no
        // provider resolves.
        if (v.getId() == R.id.fl_search) {
            if (ARouterHelper.getProvider(QuotesIProvider.class) != null) {
                ARouterHelper.getProvider(QuotesIProvider.class).openQuotes(getContext());
            }
        }
    }
}
