/*
 * Builds a three-page tabbed screen. When views are initialized, it creates the data, world
 * central banks and economic indicators fragments and passes them in that order to a pager adapter
 * on the child fragment manager. It then links the GKD tab layout to the ViewPager. The inner
 * adapter serves pages from that shared list, and the fragment uses neither a presenter nor a view
 * config.
 */
package org.veltarel.finance.active.data.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.fragment.DataEconomicIndicatorsFragment;
import com.veltarel.data.fragment.DataWorldCentralBanksFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ellalix.widget.GKDTabLayout;

public class DataContainFragment extends BaseFragment {
    @BindView(R2.id.gkd_tab)
    GKDTabLayout gkd;
    @BindView(R2.id.view_page)
    ViewPager view_page;

    private DataNewFragment newFragment;
    private DataWorldCentralBanksFragment worldBanksFragment;
    private DataEconomicIndicatorsFragment economicFragment;

    /**
     * Order in this list is page order: index 0 is the DataNewFragment, 1 the world central banks
     * page and 2 the economic indicators page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_contain;
    }

    @Override
    protected void initViews() {
        initFragments();
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }

    /**
     * Needs the bound views, so it runs from initViews. The list is never cleared, so each call
     * appends three more entries to it.
     */
    private void initFragments() {
        newFragment = new DataNewFragment();
        worldBanksFragment = DataWorldCentralBanksFragment.newInstance();
        economicFragment = DataEconomicIndicatorsFragment.newInstance();
        fragments.add(newFragment);
        fragments.add(worldBanksFragment);
        fragments.add(economicFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        view_page.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        gkd.setViewPager(view_page);
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other
     * pages are capped at STARTED.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        /**
         * Keyed by each fragment's hashCode, and it only ever stores the list's own elements.
         */
        private Map<Integer, Fragment> fragmentCache;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            fragmentCache = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            // A null list yields no item, and getCount reports 0 in the same case.
            if (fragments == null) {
                return null;
            }

            // The first request for a position stores that list element, and later requests return
            // the stored one. Either way the result is fragments.get(position); for example,
            // position 1 gives the world central banks fragment.
            int key = fragments.get(position).hashCode();
            if (fragmentCache.get(key) == null) {
                fragmentCache.put(key, fragments.get(position));
            }

            return fragmentCache.get(key);
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }
    }

}
