/*
 * Inflates the ETF layout off the main thread into a container and keeps the MainETFHeaderView
 * found inside it. Until inflation finishes the header is null, so refresh and resume calls do
 * nothing. Each resume reapplies the skin through onSkinChanged.
 */
package org.veltarel.finance.complex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;

import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.widget.MainETFHeaderView;

public class ComplexEtfFragment extends BaseFragment implements RefreshListener {

    private MainETFHeaderView etfHeaderView;
    private FrameLayout etfContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex_etf;
    }

    @Override
    protected void initViews() {
        etfContainer = rootView.findViewById(R.id.fl_etf_view);
        inflateEtfView();
    }

    private void inflateEtfView() {
        new AsyncLayoutInflater(getContext()).inflate(R.layout.layout_etf_view, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // The callback runs later, after initViews has set the container.
                if (etfContainer == null) return;
                // Clearing existing children keeps only one ETF view if inflation completes more
                // than once.
                if (etfContainer.getChildCount() > 0) etfContainer.removeAllViews();
                etfContainer.addView(view);
                etfHeaderView = view.findViewById(R.id.etf_view);
                // The skin is applied right after attaching, because onResume may already have run
                // while the header was still null.
                etfHeaderView.onSkinChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refreshes only the current item, and only once inflation has produced the header.
        if (etfHeaderView != null) etfHeaderView.refreshCurrentItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshEtfHeader();
    }

    public void refreshEtfHeader() {
        if (etfHeaderView != null) etfHeaderView.onSkinChanged();
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }
}
