/*
 * Guide screen whose tap on the fl_guide layout records the guide as dismissed and finishes the
 * host activity. It needs no presenter or view config and returns null for both.
 */
package com.veltarel.calendar;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CalendarGuideFragment extends BaseFragment {


    private ConstraintLayout guideLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_guide;
    }

    @Override
    protected void initViews() {
        guideLayout = (ConstraintLayout) rootView.findViewById(R.id.fl_guide);

        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CalendarGuideCache.dismissGuide();
                getActivity().finish();
                // Called right after finish with zero animations so the guide closes without a
                // transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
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
