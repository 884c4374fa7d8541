/*
 * Hosts two rate-decision pages in a ViewPager2, with a tab layout kept in step in both
 * directions. Both pages are InnerRateDecisionFragment instances built once in initViews, each set
 * up by different arguments. The fragment has no presenter or view config, and its back button
 * finishes the host activity.
 */
package com.veltarel.data.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.R2;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.active.data.fragment.RateDecisionFragment;

public class GoldDateFragment extends BaseFragment {

    @BindView(R2.id.viewPager2)
    ViewPager2 viewPager2;

    @BindView(R2.id.tab)
    GKDTabLayout tabLayout;

    /**
     * Pages in tab order; PagerAdapter2 returns these same instances by position.
     */
    List<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_date;
    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        RateDecisionFragment rateDecisionFragment = new InnerRateDecisionFragment();

        // The first page is keyed by type_key and the second by type_key_id; both set is_act_key
        // to true, which InnerRateDecisionFragment reads in onCreate.
        Bundle pBundle = new Bundle();
        pBundle.putString("type_key", "10");
        pBundle.putBoolean("is_act_key", true);
        rateDecisionFragment.setArguments(pBundle);

        RateDecisionFragment rateDecisionFragment2 = new InnerRateDecisionFragment();

        Bundle pBundle2 = new Bundle();
        pBundle2.putString("type_key_id", "1025");
        pBundle2.putBoolean("is_act_key", true);
        rateDecisionFragment2.setArguments(pBundle2);

        fragments.add(rateDecisionFragment);
        fragments.add(rateDecisionFragment2);


        // Passing this fragment makes the pages its child fragments, tied to its lifecycle.
        PagerAdapter2 pagerAdapter = new PagerAdapter2(this);
        viewPager2.setAdapter(pagerAdapter);
        // Swipes select the matching tab and tab taps move the pager, so tab positions must match
        // the order of the fragments list.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(position);
            }
        });

        tabLayout.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                viewPager2.setCurrentItem(position);
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createViewConfig() {
        return null;
    }


    class PagerAdapter2 extends FragmentStateAdapter {

        public PagerAdapter2(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    /**
     * ButterKnife binds this to the back button; the id check keeps clicks from other views from
     * finishing the activity.
     */
    @OnClick(R2.id.iv_back)
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }
}
