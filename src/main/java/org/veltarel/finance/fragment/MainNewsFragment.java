/*
 * Builds the news tab page as three titled tabs over a ViewPager. Pages come from ARouter routes
 * or the news provider, and each is replaced by EmptyFragment when nothing resolves. initViews
 * resolves the pages, wires the tab listener, refills the shared fragments list and then sets the
 * adapter that reads it. newsProvider caches the NewIProvider lookup made by initStatusBarHeight,
 * and setPendingJumps maps a "news_key" jump to a tab selection by title.
 */
package org.veltarel.finance.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.R;
import org.veltarel.finance.arouter.news.NewIProvider;
import org.veltarel.finance.bean.JumpBean;
import org.veltarel.finance.common.EmptyFragment;

public class MainNewsFragment extends MainBaseFragment {

    private GKDTabLayout tabLayout;
    private final String marketNewsTitle = "市场快讯";
    private final String financeNewsTitle = "财经新闻";
    private final String financeCalendarTitle = "财经日历";
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private NewsPagerAdapter pagerAdapter;
    private BaseFragment newsLivesFragment, journalismFragment, calendarFragment;
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.main_news_fragment;
    }

    @Override
    protected void initViews() {
        // The parent call sizes the status bar spacer, so this layout must contain
        // R.id.v_status_bar.
        super.initViews();

        String[] titles = new String[]{marketNewsTitle, financeNewsTitle, financeCalendarTitle};

        viewPager = (ViewPager) rootView.findViewById(R.id.vp);
        tabLayout = (GKDTabLayout) rootView.findViewById(R.id.news_tab);
        tabLayout.setContents(titles);

        loadNewsFragments();
        loadCalendarFragment();

        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        bindPageListener();


        // Clearing first keeps a repeated initViews from appending a second set of pages; the
        // order must match titles.
        fragments.clear();
        fragments.add(newsLivesFragment);
        fragments.add(journalismFragment);
        fragments.add(calendarFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    private void loadNewsFragments() {
        // Resolved on every call, unlike calendarFragment, which is kept once set.
        newsLivesFragment = (BaseFragment) ARouter.getInstance().build("/news/NewsLivesFragment").navigation(getContext());
        if (newsLivesFragment == null) {
            newsLivesFragment = new EmptyFragment();
        }
        // The journalism page comes from the news provider. A missing provider leaves the page
        // empty.
        journalismFragment = initStatusBarHeight() == null ? null : (BaseFragment) initStatusBarHeight().getNewsFragment("100000000", "财经新闻");
        if (journalismFragment == null) {
            journalismFragment = new EmptyFragment();
        }
    }


    private void bindPageListener() {
        if (viewPager == null) return;

        // The pager keeps no saved state, and an offscreen limit of 3 covers all three pages from
        // any position.
        viewPager.setSaveEnabled(false);
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setViewPagerWithTextAnimation(viewPager, true);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, true);
            }
        });

    }

    /**
     * Filled on first use by initStatusBarHeight and reused after that.
     */
    private NewIProvider newsProvider;

    /**
     * The router is asked only until it returns a provider. A null result is not cached, so the
     * next call asks again.
     */
    public NewIProvider initStatusBarHeight() {
        if (newsProvider == null) {
            newsProvider = ARouter.getInstance().navigation(NewIProvider.class);
        }
        return newsProvider;
    }

    private void loadCalendarFragment() {
        if (calendarFragment == null) {
            calendarFragment = (BaseFragment) ARouter.getInstance().build("/calendar/CalendarFragment").navigation(getContext());
            Bundle bundle = new Bundle();
            if (calendarFragment == null) {
                calendarFragment = new EmptyFragment();
            }
            // An empty Bundle is set as arguments on whichever fragment ends up here, including
            // the EmptyFragment fallback.
            calendarFragment.setArguments(bundle);
        }
    }

    @Override
    public void setPendingJumps(HashMap toJumps) {
        super.setPendingJumps(toJumps);
        if (toJumps.isEmpty() || !toJumps.containsKey("news_key")) {
            return;
        }
        JumpBean jumpBean = (JumpBean) toJumps.get("news_key");


        // Returning here leaves "news_key" in the map for a later call.
        if (tabLayout == null) {
            return;
        }

        // An unmatched value selects no tab but still removes the key and marks the jumps handled.
        // The remaining jumps are not passed on to the pages.
        if (TextUtils.equals("news_flash", jumpBean.getValues())) {
            ///市场快讯
            tabLayout.selectTab(tabLayout.indexOfContent(marketNewsTitle));
        } else if (TextUtils.equals("news_journalism", jumpBean.getValues())) {
            ///财经新闻
            tabLayout.selectTab(tabLayout.indexOfContent(financeNewsTitle));
        } else if (TextUtils.equals("news_calendar", jumpBean.getValues())) {
            ///财经日历
            tabLayout.selectTab(tabLayout.indexOfContent(financeCalendarTitle));
        }
        toJumps.remove("news_key");
        jumpsHandled = true;
    }

    class NewsPagerAdapter extends FragmentPagerAdapter {
        public NewsPagerAdapter(FragmentManager fm) {
            // Only the page on screen reaches RESUMED; the others stay STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
