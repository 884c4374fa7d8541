/*
 * Pages through the quote detail tabs. The pages are the fragments held by a QuoteTabManager, and
 * the adapter identifies each page by its tab title, so a refresh can match old and new pages by
 * title. The constructor installs an adapter over an empty list; setFragmentManager must then
 * supply the controller's list before refresh shows any page. setQuote hands the current quote id
 * to the tabs that need it, looking each one up by QuoteTabType.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.tag.GroupTagModule;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.quotes.detail.data.QuoteTabManager;
import org.veltarel.finance.quotes.detail.data.QuoteTabType;
import org.veltarel.finance.quotes.fragment.QuotesAnalyseFragment;
import org.veltarel.finance.quotes.fragment.TradeVolPercentFragment;

public class QuotesViewPager extends ViewPager {
    private TitleFragmentAdapter adapter;
    /**
     * The adapter reads this list on every getCount and createFragment call, so replacing it and
     * calling refresh changes the pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private IDataProvider dataProvider;
    private AbstractActivity activity;

    //当前页
    private Fragment currentFragment;

    private QuoteTabManager detailController;

    public QuotesViewPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter(context);
    }

    private void initAdapter(Context context) {
        // Keeps two pages on each side of the current one alive. The cast below requires the
        // hosting Context to be an AbstractActivity, whose fragment manager the adapter uses.
        setOffscreenPageLimit(2);
        activity = (AbstractActivity) context;
        adapter = new TitleFragmentAdapter(activity.getSupportFragmentManager());
        setAdapter(adapter);

    }


    /**
     * Stores the controller and takes its fragment list; the pager shows the change only after
     * refresh is called.
     */
    public void setFragmentManager(QuoteTabManager detailController){
        this.detailController = detailController;
        fragments = detailController.getFragmentList();
    }

    /**
     * 刷新
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 当前显示页面
     *
     * @param position
     */
    public void setmCurrentFragment(int position) {
        // position must be within the fragment list, or List.get throws.
        currentFragment = fragments.get(position);
    }

    public void ensureController() {
        if (detailController == null) {
            return;
        }
    }

    /**
     * The tab pages show their own failure states, so a chart error leaves them as they are.
     */
    public void showErrorPage() {
        ensureController();
    }

    /**
     * 设置tags
     *
     * @param dataList
     * @param detail
     */
    public void setTags(ArrayList<GroupTagModule> dataList, QuotesBean detail) {
        if (detailController == null) {
            return;
        }
    }

    private class TitleFragmentAdapter extends FragmentStatePagerAdapterEx {

        TitleFragmentAdapter(FragmentManager fm) {
            super(fm, 1);
        }


        /**
         * Returns the controller's own fragment instance rather than creating one.
         */
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        /**
         * Item keys are tab titles: getItemKey maps a position to its title, and this maps a title
         * back, giving -1 when the title is no longer listed.
         */
        @Override
        public int getItemIndex(Object itemKey) {
            return indexOfTitle((String) itemKey);
        }

        @Override
        public Object getItemKey(int position) {
            return getTitle(position);
        }

        @Override
        public boolean isSameItem(Object oldItemKey, Object newItemKey) {
            return titlesEqual((String) oldItemKey, (String) newItemKey);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        /**
         * 根据index获取对应的title
         *
         * @param position
         * @return
         */
        public String getTitle(int position) {
            // Returns null when there is no controller or the titles list is shorter than the
            // fragment list, so such pages share a null key.
            if (detailController == null || position >= detailController.getTitles().size()) {
                return null;
            }
            return detailController.getTitles().get(position);
        }

        /**
         * Two null titles count as the same item.
         */
        public boolean titlesEqual(String o, String o1) {
            if (o == null) {
                return o1 == null;
            } else {
                return o.equals(o1);
            }
        }

        /**
         * Requires detailController to be set.
         */
        public int indexOfTitle(String title) {
            return detailController.getTitles().indexOf(title);
        }

    }

    public IDataProvider getDataIProvider() {
        // Looked up through ARouter on first use and then cached; a null result is looked up again
        // on the next call.
        if (dataProvider == null) {
            dataProvider = ARouter.getInstance().navigation(IDataProvider.class);
        }
        return dataProvider;
    }


    /**
     * 设置tab绑定的数据
     *
     * @param quotesBean
     */
    public void setQuote(QuotesBean quotesBean) {
        // Each tab is handled only if the controller holds a fragment for its type, and quotesBean
        // must be non-null once any of them exists.
        if (detailController == null) {
            return;
        }
        if (detailController.getFragmentsByType().get(QuoteTabType.TYPE_SEASON) != null && getDataIProvider() != null) {
            // The season tab is bound through the data provider and is skipped when no provider is
            // found.
            getDataIProvider().bindFragment((BaseFragment) detailController.getFragmentsByType().get(QuoteTabType.TYPE_SEASON), quotesBean.id);

        }
        // The casts assume the fragments registered under TYPE_ANALYSE and TYPE_VOL are a
        // QuotesAnalyseFragment and a TradeVolPercentFragment; the volume tab also has its gap
        // hidden.
        if (detailController.getFragmentsByType().get(QuoteTabType.TYPE_ANALYSE) != null) {
            ((QuotesAnalyseFragment) detailController.getFragmentsByType().get(QuoteTabType.TYPE_ANALYSE)).setQid(quotesBean.id);
        }
        //持仓持比
        if (detailController.getFragmentsByType().get(QuoteTabType.TYPE_VOL) != null) {
            ((TradeVolPercentFragment) detailController.getFragmentsByType().get(QuoteTabType.TYPE_VOL)).setQid(quotesBean.id);
            ((TradeVolPercentFragment) detailController.getFragmentsByType().get(QuoteTabType.TYPE_VOL)).setGapHidden(true);
        }
    }
}
