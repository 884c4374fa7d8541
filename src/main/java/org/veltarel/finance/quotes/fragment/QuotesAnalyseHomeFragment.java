/*
 * Hosts a QuotesAnalyseFragment as a child: each time the view is created it makes a new instance,
 * passes it the code field through setQid, and places it in fl_content through the child fragment
 * manager. Visibility and lifecycle changes are also reported to the VdsAgent tracking agent.
 */
package org.veltarel.finance.quotes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.quotes.R;

public class QuotesAnalyseHomeFragment extends Fragment {
    private String code = "";
    private String market = "";
    private String type = "";

    QuotesAnalyseFragment analyseFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quote_analyse_home, container, false);

        // A new child is made on every onCreateView; replace() removes any fragment already in
        // fl_content instead of stacking a second one.
        analyseFragment = new QuotesAnalyseFragment();
        analyseFragment.setQid(code);
        replaceFragment(analyseFragment, analyseFragment.getClass().getName());

        return rootView;
    }

    private void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // transaction.replace(...) runs as an argument, so the replace does happen, and its result
        // is passed to the tracking agent along with the same id, fragment and tag.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_content, fragment, tag,
                transaction.replace(R.id.fl_content, fragment, tag));
        // The commit goes through even if state was already saved, but the change can then be lost
        // when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    // Lifecycle callbacks are reported to the GrowingIO tracking agent
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
