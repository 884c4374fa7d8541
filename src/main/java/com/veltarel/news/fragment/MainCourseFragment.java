/*
 * Hosts the course section as a tab strip above a ViewPager, with one MainCourseItemFragment per
 * course category. initViews wires the tabs and pages to follow each other, then asks
 * CourseTabPresenter for the categories. The presenter calls back showLoading, and then either
 * showTabs with the loaded list or showError, which falls back to six fixed tabs. Both callbacks
 * refill the shared fragments list that TradeVolPagerAdapter reads. Each creates the adapter on
 * first use and afterwards only notifies it.
 */
package com.veltarel.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.veltarel.news.R;
import com.veltarel.news.R2;
import com.veltarel.news.model.CourseTabModule;
import com.veltarel.news.presenter.CourseTabPresenter;
import com.veltarel.news.view.CourseTabView;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.LoadingLayout;

@Route(path = "/news/MainCourseFragment")
public class MainCourseFragment extends BaseFragment implements CourseTabView {
    @BindView(R2.id.tab_layout)
    GKDTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    @BindView(R2.id.loading)
    LoadingLayout loadingLayout;

    private TradeVolPagerAdapter pagerAdapter;
    /**
     * Holds the pages that TradeVolPagerAdapter serves. showTabs and showError clear and refill
     * it, and its order must match the titles given to tabLayout.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        return createCourseTabPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_course_fragment;
    }

    public CourseTabPresenter createCourseTabPresenter() {
        return new CourseTabPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // The listeners are attached before loadTabs so they are already in place when the tabs
        // arrive.
        setListeners();
        ((CourseTabPresenter)presenter).loadTabs();
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTabs(List<CourseTabModule> result) {
        loadingLayout.setVisibility(View.GONE);
        fragments.clear();
        // Titles and pages are built in the same loop, so tab i always maps to fragments.get(i).
        // For example, a category with id 12 gets the title typeName and the argument typeId "12".
        // An empty result produces zero tabs and zero pages.
        String[] array = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            Bundle bundle = new Bundle();
            array[i] = result.get(i).typeName;
            bundle.putString("typeId", ""+result.get(i).id);
            MainCourseItemFragment fragment = new MainCourseItemFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        tabLayout.setContents(array);
        // The first result creates the adapter with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page reaches onResume, which is where MainCourseItemFragment loads its
        // courses. Later results reuse the adapter and only notify it.
        if (pagerAdapter == null) {
            pagerAdapter = new TradeVolPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
        loadingLayout.setVisibility(View.GONE);
        fragments.clear();
        // Fallback to a fixed set of tabs when the tab list could not be loaded
        for (int i = 0; i < 6; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("typeId", "5");
            MainCourseItemFragment fragment = new MainCourseItemFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        tabLayout.setContents(new String[]{"交易概念", "金融市场简介", "基本面分析", "管理分析", "技术分析", "交易策略"});
        if (pagerAdapter == null) {
            pagerAdapter = new TradeVolPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        // Keeps the strip and the pager in step in both directions: choosing a tab moves the
        // pager, and a page selected by swiping selects the matching tab.
        tabLayout.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int pos) {
                viewPager.setCurrentItem(pos);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPix) {

            }

            @Override
            public void onPageSelected(int pos) {
                tabLayout.selectTab(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * This is an inner class, so it reads the outer fragments list directly. getCount follows that
     * list's size after each refill.
     */
    public class TradeVolPagerAdapter extends FragmentStatePagerAdapter {

        public TradeVolPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected MvpView createViewConfig() {
        return this;
    }
}
