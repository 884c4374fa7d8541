/*
 * Shows a news list for a type id taken from the activity intent. initViews reads "title" and
 * "codeId" and asks ListByTypeIdPresenter to load. Results arrive through the ListByTypeIdView
 * callbacks showListByTypeId and showErrorMessage. On data, one DataNewsContentFragment is built
 * per tag, or a single one when there are no tags. Each is stored in fragmentMap under its tag
 * code, tagCodes keeps the order, and TabPagerAdapter finds each page's fragment by that code. The
 * back arrow and the retry button both go through click.
 */
package org.veltarel.finance.active.data.fragment;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.contract.ListByTypeIdView;
import com.veltarel.data.model.GetListByTypeIdModel;
import com.veltarel.data.presenter.ListByTypeIdPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.TabItem;
import org.ellalix.widget.TabScrollButton;
import org.ellalix.widget.TitleBar;
import org.veltarel.finance.common.EmptyActivity;

public class DataGetNewsListFragment extends BaseFragment  implements ListByTypeIdView{
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.segment_button)
    TabScrollButton segment_button;
    @BindView(R2.id.pager)
    ViewPager pager;
    @BindView(R2.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R2.id.llyt_loading)
    LoadingLayout llyt_loading;
    @BindView(R2.id.lly_network_failure)
    LinearLayout llyNetWork;
    @BindView(R2.id.tv_network_failure)
    TextView tvNetWork;
    @BindView(R2.id.iv_network_failure)
    ImageView ivNetWor;
    @BindView(R2.id.btn_network_failure)
    Button btnNetWork;
    @BindView(R2.id.public_tb_tv_title)
    TextView tv_title;
    /**
     * tagCodes gives page order and titles, and fragmentMap maps each title to its fragment. The
     * adapter counts pages from the map but reads titles from the list. With duplicate codes, the
     * list gets both entries while the map keeps only the later fragment: codes [A, A, B] give 2
     * pages, both titled A and both showing the second fragment.
     */
    private List<String> tagCodes = new ArrayList<>();
    private LinkedHashMap<String, Fragment> fragmentMap = new LinkedHashMap<>();

    private String codeId;
    private String title;

    @Override
    public Presenter createPresenter() {
        // getContext() must be non-null here, because buildPresenter takes the application context
        // from it.
        return buildPresenter();
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_get_news_list;
    }

    public ListByTypeIdPresenter buildPresenter() {
        return new ListByTypeIdPresenter(getContext().getApplicationContext());
    }
    @OnClick({R2.id.public_tb_tv_icon1_left, R2.id.btn_network_failure})
    public void click(View view){
        int id = view.getId();
        if (id == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();
        } else if (id == R.id.btn_network_failure) {
            if (GlobalState.networkState == -1) {
                DensityUtils.showMessage(getContext().getApplicationContext(), "");
            } else {
                showLoading();
                loadData();
            }
        }
    }
    @Override
    protected void initViews() {
        // Both extras are read before loadData, because the request uses codeId. Each is null if
        // the intent lacks it.
        title = getActivity().getIntent().getStringExtra("title");
        tv_title.setText(title);
        codeId = getActivity().getIntent().getStringExtra("codeId");
        loadData();
    }

    /**
     * The cast holds because createPresenter returns a ListByTypeIdPresenter.
     */
    private void loadData(){
        ((ListByTypeIdPresenter)presenter).loadListByTypeId("",10,codeId);
    }
    @Override
    public void showListByTypeId(GetListByTypeIdModel getListByTypeIdModel) {
        // Loading is hidden first, whichever of the three layouts below is chosen.
        hideLoading();
        if(getListByTypeIdModel.tags!=null&&getListByTypeIdModel.tags.size()!=0){
            cl_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cl_content, View.VISIBLE);
            // With exactly one tag, the tab strip is hidden. The single page gets the tag's id as
            // its type id and receives the whole response model.
            if(getListByTypeIdModel.tags.size()==1){
                segment_button.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(segment_button, View.GONE);
                DataNewsContentFragment fragment = new DataNewsContentFragment();
                fragment.setTypeId(String.valueOf(getListByTypeIdModel.tags.get(0).id));
                fragment.setPendingModel(getListByTypeIdModel);
                tagCodes.add(getListByTypeIdModel.tags.get(0).code);
                fragmentMap.put(getListByTypeIdModel.tags.get(0).code,fragment);
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
                pager.setAdapter(tabPagerAdapter);
            }else {
                // Only the first page (i == 0) gets the response model. For tags {id 5, code A}
                // and {id 7, code B}, tagCodes becomes [A, B], and A maps to a page with type id
                // "5" and the model, B to one with type id "7" and no model.
                for (int i = 0; i < getListByTypeIdModel.tags.size(); i++) {
                    tagCodes.add(getListByTypeIdModel.tags.get(i).code);
                    DataNewsContentFragment fragment = new DataNewsContentFragment();
                    fragment.setTypeId(String.valueOf(getListByTypeIdModel.tags.get(i).id));
                    if(i==0){
                        fragment.setPendingModel(getListByTypeIdModel);
                    }
                    fragmentMap.put(getListByTypeIdModel.tags.get(i).code,fragment);
                }
                // The strip is filled and refreshed before it is linked to the pager, which
                // already has its adapter.
                segment_button.setContentStr(tagCodes);
                segment_button.refresh();
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
                pager.setAdapter(tabPagerAdapter);
                segment_button.setViewPager(pager);
                // The limit equals the tag count, so pages are not destroyed when they leave the
                // screen.
                pager.setOffscreenPageLimit(getListByTypeIdModel.tags.size());
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Swipe-back on the host is enabled only on page 0 and disabled on every
                        // other page. Nothing happens if the host is not an EmptyActivity.
                        if (position == 0) {
                            if (getActivity()instanceof EmptyActivity){
                                ((EmptyActivity)getActivity()).setSwipeBackEnable(true);
                            }
                        } else {
                            if (getActivity()instanceof EmptyActivity){
                                ((EmptyActivity)getActivity()).setSwipeBackEnable(false);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                segment_button.setOnCheckedChangeListener(new TabScrollButton.OnTabClickListener() {
                    @Override
                    public void onTabClick(int index, TabItem tabItem) {
                        // The tab click scrolls the pager and applies the same swipe-back rule at
                        // once. When the page actually changes, onPageSelected applies the rule
                        // again.
                        pager.setCurrentItem(index,true);
                        if (index == 0) {
                            if (getActivity()instanceof EmptyActivity){
                                ((EmptyActivity)getActivity()).setSwipeBackEnable(true);
                            }
                        } else {
                            if (getActivity()instanceof EmptyActivity){
                                ((EmptyActivity)getActivity()).setSwipeBackEnable(false);
                            }
                        }
                    }
                });
            }
        }else {
            // With no tags, one page is keyed by the intent title and uses codeId as its type id.
            // A null title becomes a null key, which LinkedHashMap accepts and which getPageTitle
            // then returns.
            cl_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cl_content, View.VISIBLE);
            segment_button.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(segment_button, View.GONE);
            DataNewsContentFragment fragment = new DataNewsContentFragment();
            fragment.setTypeId(codeId);
            fragment.setPendingModel(getListByTypeIdModel);
            tagCodes.add(title);
            fragmentMap.put(title,fragment);
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            pager.setAdapter(tabPagerAdapter);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // On failure, a message is shown and loading is hidden. The failure panel then appears
        // with the wifi icon, the network-failure text and the retry button.
        DensityUtils.showMessage(getContext().getApplicationContext(), message);
        hideLoading();
        llyNetWork.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llyNetWork, View.VISIBLE);
        ivNetWor.setImageResource(R.drawable.public_empty_ic_wifi);
        tvNetWork.setText(getResources().getString(R.string.public_network_fail));
        btnNetWork.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btnNetWork, View.VISIBLE);
    }
    /**
     * 显示加载
     */
    private void showLoading() {
        llyt_loading.setVisibility(View.VISIBLE);
        // Starting a retry hides the failure panel, and the content view is left as it is.
        llyNetWork.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llyNetWork, View.GONE);
    }

    /**
     * 取消加载
     */
    private void hideLoading() {
        // Only acts while the loading view is visible, so calling it twice is harmless.
        if (llyt_loading.getVisibility() == View.VISIBLE) {
            llyt_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Maps position to title through tagCodes, then title to fragment through fragmentMap. Because
     * saveState returns null, no page state is saved with the pager. Because getItemPosition
     * returns POSITION_NONE, notifyDataSetChanged treats every page as removed and recreates it.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 1 with tagCodes [A, B] looks up fragmentMap.get("B").
            return fragmentMap.get(getPageTitle(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tagCodes.get(position);
        }

        @Override
        public int getCount() {
            // Counted from the map, so the list must hold at least this many titles.
            return fragmentMap.size();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
