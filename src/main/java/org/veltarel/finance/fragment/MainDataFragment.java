/*
 * Builds the data tab page as a five-tab strip over a ViewPager. Pages come from ARouter routes or
 * a data provider, and each falls back to EmptyFragment when nothing resolves. initViews resolves
 * every page, wires the tab listener, fills the shared fragments list and only then sets the
 * adapter, which reads that list. The fourth tab has a blank title and an icon that swaps as it
 * gains or loses selection, tracked through currentTabIndex. setPendingJumps turns a "data_key"
 * jump into a tab selection and passes the remaining jumps on to the pages.
 */
package org.veltarel.finance.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvvm.MiddleMvvmFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.R;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.bean.JumpBean;
import org.veltarel.finance.common.EmptyFragment;

public class MainDataFragment extends MainBaseFragment {

    private GKDTabLayout tabLayout;
    private final String reportTitle = "持仓报告";
    private final String economicsTitle = "经济指标";
    private final String emotionTitle = "投机情绪";
    private final String tradingTitle = "交易学院";
    private final String blankTitle = "";
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private DataPagerAdapter pagerAdapter;
    private BaseFragment reportFragment, economicsFragment;
    private Fragment tradeVolFragment, investmentFragment, courseFragment;
    /**
     * Index of the blank-titled tab whose icon marks its selection; with the pages added in
     * initViews it shows investmentFragment, the fourth page.
     */
    private int lockedTabIndex = 3;
    private Fragment currentFragment;
    /**
     * Last selected position, read by onPageSelected to decide which icon to set before it is
     * overwritten.
     */
    private int currentTabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.main_data_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Titles pair with pages by index: report, economics, emotion (tradeVolFragment), blank
        // (investmentFragment), trading (courseFragment).
        String[] titles = new String[]{reportTitle, economicsTitle, emotionTitle, blankTitle, tradingTitle};

        viewPager = (ViewPager) rootView.findViewById(R.id.vp);
        tabLayout = (GKDTabLayout) rootView.findViewById(R.id.news_tab);
        tabLayout.setContents(titles);
        tabLayout.setTabIcon(R.drawable.ic_tab_wxz, lockedTabIndex);
        // This calls this class's own private initStatusBarHeight, which resolves the report page.
        // Private methods are not overridden, so the parent's status-bar sizing runs only through
        // super.initViews().
        initStatusBarHeight();
        loadEconomicsFragment();
        loadTradeVolFragment();
        loadInvestmentFragment();
        loadCourseFragment();
        pagerAdapter = new DataPagerAdapter(getChildFragmentManager());
        bindPageListener();


        // The list order must match the titles array, and the list is filled before setAdapter
        // because the adapter's getCount reads fragments.size().
        fragments.add(reportFragment);
        fragments.add(economicsFragment);
        fragments.add(tradeVolFragment);
        fragments.add(investmentFragment);
        fragments.add(courseFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initStatusBarHeight() {
        // Asks the data provider for the fragment keyed "10" as the report page; a missing
        // provider or a null result both end in EmptyFragment.
        IDataProvider iDataProvider = ARouterHelper.getProvider(IDataProvider.class);
        if (iDataProvider != null) {
            reportFragment = (BaseFragment) iDataProvider.getFragment("10");
        }
        if (reportFragment == null) {
            reportFragment = new EmptyFragment();
        }
    }


    private void loadEconomicsFragment() {
        IDataProvider iDataProvider = ARouterHelper.getProvider(IDataProvider.class);
        if (iDataProvider != null) {
            economicsFragment = (BaseFragment) iDataProvider.getDataFragment();
        }
        if (economicsFragment == null) {
            economicsFragment = new EmptyFragment();
        }
    }

    private void loadTradeVolFragment() {
        // The null check keeps an already resolved page across repeated initViews calls, as
        // loadCourseFragment does; loadInvestmentFragment has no such check and resolves afresh
        // each time.
        if (tradeVolFragment == null) {
            tradeVolFragment = (Fragment) ARouter.getInstance().build("/quotes/TradeVolMainFragment").navigation(getContext());
        }
        if (tradeVolFragment == null) {
            tradeVolFragment = new EmptyFragment();
        }
    }

    private void loadInvestmentFragment() {
        investmentFragment = (Fragment) ARouter.getInstance().build("/investment/InvestmentBankOrderFragment").navigation(getContext());
        if (investmentFragment == null) {
            investmentFragment = new EmptyFragment();
        }
    }

    private void loadCourseFragment() {
        if (courseFragment == null) {
            courseFragment = (Fragment) ARouter.getInstance().build("/news/MainCourseFragment").navigation(getContext());
        }
        if (courseFragment == null) {
            courseFragment = new EmptyFragment();
        }
    }


    private void bindPageListener() {
        if (viewPager == null) return;

        // With saving off, the ViewPager does not restore its own state, such as the current item,
        // after recreation. Up to three pages on each side of the current one keep their views.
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
                // Trace from currentTabIndex 0: selecting 3 sets ic_tab_xz. Selecting 1 next finds
                // currentTabIndex still 3 and restores ic_tab_wxz, the icon set in initViews.
                // Moves between the other tabs leave the icon alone.
                if (currentTabIndex != lockedTabIndex && position == lockedTabIndex) {
                    tabLayout.setTabIcon(R.drawable.ic_tab_xz, lockedTabIndex);
                } else if (currentTabIndex == lockedTabIndex) {
                    tabLayout.setTabIcon(R.drawable.ic_tab_wxz, lockedTabIndex);
                }
                // Updated last so the checks above compare against the previous tab.
                currentTabIndex = position;
            }
        });

    }

    @Override
    public void setPendingJumps(HashMap toJumps) {
        super.setPendingJumps(toJumps);
        // Only a "data_key" entry is acted on here, after the superclass has already seen the
        // whole map.
        if (toJumps.isEmpty() || !toJumps.containsKey("data_key")) {
            return;
        }
        JumpBean jumpBean = (JumpBean) toJumps.get("data_key");


        // Returning before the remove leaves "data_key" in the map, so a later call made after
        // initViews can still act on it.
        if (tabLayout == null) {
            return;
        }

        // Tabs are found by title through indexOfContent, so a renamed title must change both in
        // the titles array and here. An unmatched value selects nothing, yet the key is still
        // removed below.
        if (TextUtils.equals(jumpBean.getValues(), "data_trading")) {
            ///交易学院
            tabLayout.selectTab(tabLayout.indexOfContent(tradingTitle));
        } else if (TextUtils.equals(jumpBean.getValues(), "data_economics")) {
            ///经济指标
            tabLayout.selectTab(tabLayout.indexOfContent(economicsTitle));
        } else if (TextUtils.equals(jumpBean.getValues(), "data_emotion")) {
            ///投机情绪
            tabLayout.selectTab(tabLayout.indexOfContent(emotionTitle));
        } else if (TextUtils.equals(jumpBean.getValues(), "data_investment")) {
            // The investment tab has a blank title, so it is selected by its fixed index instead
            // of by title.
            tabLayout.selectTab(lockedTabIndex);
        } else if (TextUtils.equals(jumpBean.getValues(), "data_report")) {
            ///持仓报告
            tabLayout.selectTab(tabLayout.indexOfContent(reportTitle));
        }
        toJumps.remove("data_key");

        jumpsHandled = true;
        // The map, now without "data_key", goes to each page. Both checks are independent, so a
        // page that is both a BaseFragment and a MiddleMvvmFragment receives both calls.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BaseFragment) {
                ((BaseFragment) fragments.get(i)).setPendingJumps(toJumps);
            }
            if (fragments.get(i) instanceof MiddleMvvmFragment) {
                ((MiddleMvvmFragment) fragments.get(i)).setJumpBeans(toJumps);
            }
        }
    }

    class DataPagerAdapter extends FragmentPagerAdapter {
        public DataPagerAdapter(FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED; the
            // others stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored in the shared list rather than creating one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the adapter reports as primary in currentFragment before the
            // default handling.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
