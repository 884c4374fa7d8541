/*
 * Row of four tappable entries, each of which opens its own screen through
 * MainTabNavigator.TradeLauncher. initViews looks the layouts up in rootView and attaches one
 * click listener to each. The fragment has no presenter and no view config, and it does not
 * implement RefreshListener or ScrollIdleListener, so refresh and scroll-idle dispatch from
 * ComplexFragment pass it by.
 */
package org.veltarel.finance.complex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.complex.R;
import org.veltarel.finance.util.MainTabNavigator;

public class ComplexQuickFragment extends BaseFragment {


    private LinearLayout economicsLayout;
    private LinearLayout investmentLayout;
    private LinearLayout emotionLayout;
    private LinearLayout calendarLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex_quick;
    }

    @Override
    protected void initViews() {
        // Each id must exist in fragment_complex_quick, because a missing view leaves the field
        // null and the setOnClickListener call below would fail.
        emotionLayout = (LinearLayout) rootView.findViewById(R.id.ll_emotion);
        economicsLayout = (LinearLayout) rootView.findViewById(R.id.ll_economics);
        investmentLayout = (LinearLayout) rootView.findViewById(R.id.ll_investment);
        calendarLayout = (LinearLayout) rootView.findViewById(R.id.ll_calendar);

        // VdsAgent.onClick receives the listener and view before navigating; requireContext throws
        // IllegalStateException if the fragment is no longer attached when the click arrives.
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MainTabNavigator.TradeLauncher.openCalendar(requireContext());
            }
        });
        investmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MainTabNavigator.TradeLauncher.openInvestment(requireContext());
            }
        });
        economicsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MainTabNavigator.TradeLauncher.openEconomics(requireContext());
            }
        });
        emotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MainTabNavigator.TradeLauncher.openEmotion(requireContext());
            }
        });
    }

    @Override
    protected MvpView createViewConfig() {
        // Both factories return null because the entries are static and need no loading.
        return null;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
