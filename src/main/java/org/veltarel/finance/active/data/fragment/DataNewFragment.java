/*
 * Embeds a RateDecisionFragment in fl_data_container. initViews builds a DataSlideMenuModel with a
 * fixed id and the subject and main flags set. It creates the child fragment only if none exists
 * yet, commits a replace and then passes it the model. The fragment uses neither a presenter nor a
 * view config.
 */
package org.veltarel.finance.active.data.fragment;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.model.DataSlideMenuModel;

/**
 * 数据
 */

public class DataNewFragment extends BaseFragment {

    @BindView(R2.id.fl_data_container)
    FrameLayout flDataContainer;
    @BindView(R2.id.view_empty)
    FrameLayout viewEmpty;

    /**
     * Because this reference is kept, a later initViews on the same instance does not create or
     * add a second child fragment.
     */
    private RateDecisionFragment rateDecisionFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_new;
    }

    @Override
    protected void initViews() {
        // The model is built on every call but only used the first time, when the child fragment
        // is created.
        DataSlideMenuModel model = new DataSlideMenuModel();
        model.id = "1024";
        model.showSubject = true;
        model.isMain = true;
        if (rateDecisionFragment == null) {
            rateDecisionFragment = new RateDecisionFragment();
            // Committing only schedules the transaction, so setSlideMenu runs before the child
            // fragment starts its lifecycle.
            replaceChildFragment(rateDecisionFragment);
            rateDecisionFragment.setSlideMenu(model);
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }

    /**
     * A null fragment is ignored. Otherwise the given fragment replaces whatever occupies
     * fl_data_container.
     */
    public void replaceChildFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int flDataContainer = R.id.fl_data_container;
        VdsAgent.onFragmentTransactionReplace(transaction, flDataContainer, fragment,
                transaction.replace(flDataContainer, fragment));
        // Allowing state loss avoids an exception when this runs after the state is saved, but the
        // replacement may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }
}
