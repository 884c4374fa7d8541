/*
 * Minimal BaseFragment that inflates fragment_empty and does nothing else: it returns no presenter
 * and no view config, and its view setup is empty.
 */
package org.veltarel.finance.common;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.welnolin.middleware.R;

public class EmptyFragment extends BaseFragment {
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
