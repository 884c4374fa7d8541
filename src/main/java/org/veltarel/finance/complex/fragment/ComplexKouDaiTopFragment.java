/*
 * Shows a rotating list of headline items in an AdapterViewFlipper, with data loaded through
 * ComplexTopPresenter. initViews finds the flipper, attaches an adapter over topModels and asks
 * for the first load. The presenter later calls showTopInfo, which refills the list in place and
 * notifies the adapter. ComplexFragment uses it as a RefreshListener to reload and as a
 * ScrollIdleListener to start or stop flipping, and its own resume, pause and destroyView also
 * start or stop the flipper.
 */
package org.veltarel.finance.complex.fragment;

import android.view.View;
import android.widget.AdapterViewFlipper;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.common.inter.ScrollIdleListener;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.adapter.ComplexTopAdapter;
import org.veltarel.finance.complex.module.ComplexTopChildModel;
import org.veltarel.finance.complex.module.ComplexTopModelInfo;
import org.veltarel.finance.complex.presenter.ComplexTopPresenter;
import org.veltarel.finance.complex.view.ComplexTopView;

/**
 * 功能：复合页面的滚动文字头条
 */
public class ComplexKouDaiTopFragment extends BaseFragment
        implements View.OnClickListener, RefreshListener
        , ScrollIdleListener, ComplexTopView {


    private AdapterViewFlipper flipper;

    /**
     * Shared with the adapter by reference, so showTopInfo must clear and refill this list rather
     * than assign a new one.
     */
    private List<ComplexTopChildModel> topModels = new ArrayList<>();
    private ComplexTopAdapter adapter;

    @Override
    public Presenter createPresenter() {
        return createTopPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex_top;
    }

    public ComplexTopPresenter createTopPresenter() {
        return new ComplexTopPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // The flipper must be found first, because initAdapter sets the animators and the adapter
        // on it.
        initFlipper();
        initAdapter();
    }


    private void initFlipper() {
        flipper = (AdapterViewFlipper) rootView.findViewById(R.id.vf_top);
    }

    private void initAdapter() {
        adapter = new ComplexTopAdapter(topModels, getActivity());
        flipper.setInAnimation(getContext(), R.animator.complex_top_in);
        flipper.setOutAnimation(getContext(), R.animator.complex_top_out);
        // The adapter is attached before the load is requested, so data passed to showTopInfo
        // already has a view to update.
        flipper.setAdapter(adapter);

        ((ComplexTopPresenter) presenter).loadTopInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (flipper != null) {
            stopFlipping();
        }
    }

    @Override
    public void onRefresh() {
        // Skips the reload when no presenter exists.
        if (presenter != null) {
            ((ComplexTopPresenter) presenter).loadTopInfo();
        }
    }

    @Override
    public void showTopInfo(ComplexTopModelInfo model) {
        // The root is made visible once data arrives, and VdsAgent is told about the change.
        rootView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rootView, View.VISIBLE);
        topModels.clear();
        // Every item gets the response's single createTime, so all the headlines in one load show
        // the same time.
        for (int i = 0; i < model.detail.headlineNewsAddressList.size(); i++) {
            model.detail.headlineNewsAddressList.get(i).time = model.detail.createTime;
        }
        topModels.addAll(model.detail.headlineNewsAddressList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void setIsScrollIdle(boolean scrollIdle) {
        // Scroll signals can arrive before initViews has found the flipper; they are ignored until
        // then.
        if (flipper == null) {
            return;
        }
        if (scrollIdle) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopFlipping();
    }

    private void startFlipping() {
        if (flipper != null) {
            flipper.startFlipping();
        }
    }

    /**
     * Also used from onDestroyView, so flipping does not continue on a flipper whose view was torn
     * down.
     */
    private void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    @Override
    protected MvpView createViewConfig() {
        // The fragment serves as its own view, so the presenter can call showTopInfo here.
        return this;
    }

}
