/*
 * Builds a tabbed pager of thirteen pages. Page 0 is a TradeVolGainFragment in full-page mode, and
 * pages 1 to 12 are TradeVolPercentFragment instances, each given a qid argument. Tab taps move
 * the pager and pager swipes select the tab, which keeps the two in step. setupPages fills the
 * fragments list, and the inner adapter reads that list for both its count and its items.
 * setPendingJumps handles one kind of pending jump, which can select the first tab.
 */
package org.veltarel.finance.quotes.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.veltarel.finance.bean.JumpBean;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.presenter.QuotePresenter;
import org.veltarel.finance.quotes.view.QuotesBaseView;

@Route(path = "/quotes/TradeVolMainFragment")
public class TradeVolMainFragment extends BaseFragment implements QuotesBaseView {
    @Override
    public Presenter createPresenter() {
        return createQuotePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_vol_main_fragment;
    }

    @BindView(R2.id.tablayout)
    GKDTabLayout tabLayout;

    @BindView(R2.id.viewpager)
    ViewPager viewPager;

    @BindView(R2.id.loading)
    LoadingLayout loading;

    @BindView(R2.id.failure_layout)
    NetworkFailureLayout failureLayout;

    /**
     * Shared with TradeVolPagerAdapter, whose getCount and getItem read it directly, so it must be
     * filled before the adapter is set or notified.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    private TradeVolPagerAdapter pagerAdapter;

    public QuotePresenter createQuotePresenter() {
        return new QuotePresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        setupListeners();
        setupPages();
    }

    public void setupPages() {
        loading.setVisibility(View.GONE);
        fragments.clear();

        // The thirteen labels and thirteen qids line up by index. qids[0] is never read, because
        // position 0 holds the gain fragment.
        String[] tabStrings = {"嘉盛情绪", "欧元美元", "美元日元", "黄金美元", "英镑美元", "澳元日元", "澳元美元", "欧元澳元", "欧元日元",
                "英镑日元", "美元加元", "美元瑞郎", "美元指数"};
        String[] qids = {"0", "24", "31", "12", "26", "1872", "25", "1864", "1867", "1870", "28", "29", "22"};

        TradeVolGainFragment gainFragment = TradeVolGainFragment.newInstance(false);
        fragments.add(gainFragment);
        TradeVolPercentFragment percentFragment;
        // i = 1 puts qids[1] on page 1, and i = 12 puts qids[12] on page 12, giving 1 + 12 = 13
        // fragments to match the 13 labels.
        for (int i = 1; i < 13; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("qid", qids[i]);
            percentFragment = new TradeVolPercentFragment();
            percentFragment.setArguments(bundle);
            fragments.add(percentFragment);
        }

        tabLayout.setContents(tabStrings);
        if (pagerAdapter == null) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, so
            // the gain page's onResume reload runs when that page is current, not for every page
            // the pager keeps alive.
            pagerAdapter = new TradeVolPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);
        } else {
            // On a later call the adapter is kept and notified, and it is reattached only if the
            // pager is a different instance, e.g. after the view was recreated.
            pagerAdapter.notifyDataSetChanged();
            if (viewPager.getAdapter() != pagerAdapter) {
                viewPager.setAdapter(pagerAdapter);
            }
        }
    }

    private void setupListeners() {
        tabLayout.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void setPendingJumps(HashMap pendingJumps) {
        super.setPendingJumps(pendingJumps);
        // Returns early unless the map holds data_emotion_key; that entry's value is then cast to
        // JumpBean.
        if (pendingJumps.isEmpty() || !pendingJumps.containsKey("data_emotion_key")) {
            return;
        }

        JumpBean jumpBean = (JumpBean) pendingJumps.get("data_emotion_key");
        // Only the value data_emotion_gain selects tab 0, and only while the tab layout is bound.
        // The key is removed whether or not the value matched, so each entry is handled once.
        if (TextUtils.equals("data_emotion_gain", jumpBean.getValues())) {
            if (tabLayout != null) {
                tabLayout.selectTab(0);
            }
        }
        this.pendingJumps.remove("data_emotion_key");

    }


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
