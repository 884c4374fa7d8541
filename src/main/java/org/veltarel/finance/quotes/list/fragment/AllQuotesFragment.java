/*
 * Shows quote markets as swipeable tabs, with a grid of shortcuts to the same pages. On the first
 * resume after a view is built, it asks TypeListPresenter to load market types. The presenter
 * answers through showTypes or showError, and both lead to applyTypes. applyTypes fills typeList
 * with a leading "自选" entry, derives tabNames, and wires the pager adapter, tab layout and
 * shortcut grid. Pages are created lazily and cached in fragmentsByName by title, and selectType
 * jumps to a market by id, waiting until types exist if needed.
 */
package org.veltarel.finance.quotes.list.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ellalix.img.ImageLoader;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.adapter.simple.ItemViewHolder;
import org.ellalix.widget.adapter.simple.ListItemAdapter;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.data.CustomMarketsOrder;
import org.veltarel.finance.quotes.list.module.TypeBean;
import org.veltarel.finance.quotes.list.presenter.TypeListPresenter;
import org.veltarel.finance.quotes.list.view.TypeListView;

@Route(path = "/quotes/AllQuotesFragment")
public class AllQuotesFragment extends BaseFragment implements View.OnClickListener, TypeListView {

    @BindView(4110)
    ViewPager viewPager;
    @BindView(4227)
    GKDTabLayout segment_button;
    @BindView(3808)
    GridView gv_fastEnter;
    @BindView(3760)
    FrameLayout layout_fast;
    @BindView(4017)
    LoadingLayout llyt_loading;

    /**
     * Titles parallel to typeList, with index 0 always "自选"; onDestroyView sets this to null so
     * the next buildTabNames allocates an array of the new size.
     */
    private String[] tabNames;
    /**
     * Created in onCreate rather than per view, so cached page fragments outlive view recreation;
     * it is emptied only in onDestroy.
     */
    private LinkedHashMap<String, Fragment> fragmentsByName;
    /**
     * Pager positions, tab indexes and shortcut grid positions all index this list, and entry 0 is
     * the "自选" entry.
     */
    private ArrayList<TypeBean> typeList = new ArrayList<>();
    private QuotesPagerAdapter pagerAdapter;
    /**
     * Holds a selection requested while no pager was bound; applyTypes replays it through
     * selectType once types are applied.
     */
    private String pendingTypeId;
    private String pendingTypeName;
    /**
     * A jump that selectType built while typeList was empty; applyTypes posts it on the main
     * looper after 200 ms, then clears it.
     */
    private Runnable pendingSelection;
    /**
     * Gate for requestCustomMarkets; onDestroyView sets it back to true so a recreated view loads
     * types again.
     */
    private boolean firstLoad = true;
    private Animation showAnim, hideAnim;
    private CustomMarketsOrder customMarketsOrder;
    private Preferences preferences;
    private SettingData settingData;

    @Override
    public Presenter createPresenter() {
        return createTypeListPresenter();
    }

    public TypeListPresenter createTypeListPresenter() {
        // The presenter gets the application context, not the activity.
        return new TypeListPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentsByName = new LinkedHashMap<>();
        this.preferences = Preferences.getInstance(this.getActivity().getApplicationContext());
        this.settingData = SettingData.getInstance(this.getActivity().getApplicationContext());
        this.customMarketsOrder = CustomMarketsOrder.getInstance(this.getActivity().getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_quotes;
    }

    @Override
    protected void initViews() {
        initAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.keepScreenOn();
        // Runs on every resume, but firstLoad limits it to one load per view.
        requestCustomMarkets();
    }



    private void keepScreenOn() {
        // The flag is only added when the light-always setting is on, and releaseScreenOn clears
        // it under the same condition.
        if (getActivity() != null && this.preferences != null) {
            if (settingData != null && this.settingData.isLightAlways()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }



    @Override
    public void onPause() {
        releaseScreenOn();
        super.onPause();
    }

    private void releaseScreenOn() {
        LogUtils.debug("lifeCycle::", this.getClass().getSimpleName(), "onOuterPause");
        if (this.settingData == null) {
            return;
        }
        if (this.settingData.isLightAlways()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * On success the list becomes "自选" plus the presenter's types; on failure buildTypeList fills
     * it from stored types. For example, presenter types [A, B] give typeList ["自选", A, B], tab
     * titles ["自选", A's name, B's name] and a pager count of 3. The parameter shadows the field.
     */
    private void applyTypes(boolean isOk, ArrayList<TypeBean> typeList) {

        if (isOk) {
            this.typeList.clear();
            TypeBean mydeft = new TypeBean();
            mydeft.tname = "自选";
            mydeft.icon = "http://static.quotes.example/exchange/optional.png";
            this.typeList.add(mydeft);
            this.typeList.addAll(typeList);
            buildTabNames();
        } else {
            buildTypeList();
            buildTabNames();
        }


        layout_fast.setOnClickListener(this);

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new QuotesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        segment_button.setContents(tabNames);
        segment_button.setViewPager(viewPager);

        // The grid shares typeList with the pager, so tapping grid item i opens page i after a 300
        // ms delay.
        FastEnterAdapter fastAdapter = new FastEnterAdapter(getActivity(), this.typeList, R.layout.adapter_item_all_quotes);
        gv_fastEnter.setAdapter(fastAdapter);
        gv_fastEnter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(i, true);
                    }
                }, 300);
            }
        });

        // Only one pending request is applied: a stored runnable wins over a stored type id.
        if (pendingSelection != null) {
            new Handler(Looper.getMainLooper()).postDelayed(pendingSelection, 200);
            pendingSelection = null;
        } else if (!TextUtils.isEmpty(pendingTypeId)) {
            selectType(pendingTypeId, pendingTypeName);
        }
    }


    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_top_in);

        hideAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_top_out);
        // When the hide animation ends, layout_fast is set to GONE; showAnim has no listener.
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_fast.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(layout_fast, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }



    /**
     * onResume calls this every time, but types are loaded only once for each fragment view.
     */
    private void requestCustomMarkets() {
        // The flag is cleared before the call, so a second resume while loading does not repeat
        // the request.
        if (firstLoad) {
            firstLoad = false;
            ((TypeListPresenter) presenter).loadTypes(customMarketsOrder);

        }
    }

    @Override
    public void showProgress() {
        if (llyt_loading != null) {
            llyt_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTypes(List<TypeBean> types) {
        if (llyt_loading != null) {
            llyt_loading.setVisibility(View.GONE);
        }
        // Hides the loading view, then applies the presenter's list.
        applyTypes(true, (ArrayList<TypeBean>) types);
    }

    @Override
    public void showError(String error) {
        if (llyt_loading != null) {
            llyt_loading.setVisibility(View.GONE);
        }
        // A null list selects the fallback path, which reads the stored type map.
        applyTypes(false, null);
    }

    @Override
    protected BaseView createViewConfig() {
        return getQuotesView();
    }


    /**
     * The array is allocated only when null, so it keeps its first size until onDestroyView resets
     * it. Slot 0 is always "自选", whatever typeList holds there.
     */
    private void buildTabNames() {
        if (typeList == null) return;
        if (tabNames == null) {
            tabNames = new String[typeList.size()];
        }
        for (int i = 0; i < typeList.size(); i++) {
            if (i == 0) {
                tabNames[0] = "自选";
            } else {
                TypeBean type = typeList.get(i);
                tabNames[i] = type.getTypeName();
            }
        }
    }

    /**
     * Appends to typeList without clearing it, first the "自选" entry, then each stored type in map
     * insertion order. A stored type is added only when MessageRouter's dispatchForType answers
     * false for its type id.
     */
    public void buildTypeList() {
        LinkedHashMap<String, TypeBean> typeMap = customMarketsOrder.getTypeMap();
        TypeBean def = new TypeBean();
        def.tname = "自选";
        def.icon = "http://static.quotes.example/exchange/optional.png";
        typeList.add(def);
        // skip markets the router reports as hidden
        if (typeMap.size() > 0) {
            for (String key : typeMap.keySet()) {
                TypeBean currentType = typeMap.get(key);
                Boolean isHidden = MessageRouter.getInstance().dispatchForType(
                        671088662, Boolean.class, new Object[]{getContext(), currentType.getTypeId()});
                if (!isHidden) {
                    typeList.add(currentType);
                }
            }
        }
    }




    /**
     * One page per typeList entry; page titles come from typeList, not from tabNames.
     */
    class QuotesPagerAdapter extends FragmentStatePagerAdapter {

        public QuotesPagerAdapter(FragmentManager fm) {
            // Only the current page's fragment reaches RESUMED, and the others stay at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
            // Titles act as cache keys, so two types with the same name share one fragment.
            Fragment fragment = fragmentsByName.get(getPageTitle(position));
            //缓存，防止重复创建
            if (fragment == null) {
                // The page titled "自选" gets AllQuotesCustomFragment, and every other page gets a
                // QuoteFragment for the TypeBean at its position.
                if ("自选".equals(getPageTitle(position))) {
                    fragment = new AllQuotesCustomFragment();
                    fragmentsByName.put("自选", fragment);
                } else {
                    TypeBean type = typeList.get(position);
                    fragment = QuoteFragment.newInstance(type);
                    fragmentsByName.put(type.getTypeName(), fragment);
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position).getTypeName();
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page on a data change;
            // getItem then returns cached fragments where titles match.
            return POSITION_NONE;
        }


        @Override
        public Parcelable saveState() {
            // Returning null means the adapter contributes no saved page state.
            return null;
        }
    }

    /**
     * Id "custom" selects page 0; any other id selects the first entry whose tid matches. For
     * example, with typeList ["自选", A(tid "1"), B(tid "2")], selectType("2", ...) moves to page 2.
     * If nothing matches, the stored pending id and name are cleared.
     */
    public void selectType(final String typeId, String typeName) {

        if (!TextUtils.isEmpty(typeId) && viewPager != null) {
            pendingSelection = new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(typeId, "custom")) {
                        viewPager.setCurrentItem(0, true);
                        return;
                    } else if (typeList != null && typeList.size() > 0) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (TextUtils.equals(typeList.get(i).tid, typeId) && viewPager != null) {
                                String currentPageTitle = tabNames[i];
                                Fragment fragment = fragmentsByName.get(currentPageTitle);
                                viewPager.setCurrentItem(i, true);
                                return;
                            }

                        }
                    }
                    pendingTypeId = null;
                    pendingTypeName = null;
                }
            };
            // Runs at once when types are loaded; otherwise it requests them, and applyTypes posts
            // the runnable later.
            if (typeList != null && typeList.size() > 0) {
                pendingSelection.run();
                pendingSelection = null;
            } else {
                requestCustomMarkets();
            }
        } else {
            // An empty id, or a pager that is not bound yet, only stores the values; applyTypes
            // calls selectType again when the stored id is non-empty.
            pendingTypeId = typeId;
            pendingTypeName = typeName;
        }
    }

    /**
     * @return the view handed to the presenter
     */
    protected TypeListView getQuotesView() {
        return this;
    }

    /**
     * Binds each TypeBean to a name label and an icon image loaded from its icon URL.
     */
    static class FastEnterAdapter extends ListItemAdapter {

        @Override
        public void convert(int position, ItemViewHolder viewHolder, Object data) {
            bindTypeItem(position, viewHolder, (TypeBean) data);
        }

        public FastEnterAdapter(Context mContext, List mList, int mLayoutId) {
            super(mContext, mList, mLayoutId);
        }

        public void bindTypeItem(int position, ItemViewHolder vh, TypeBean type) {
            vh.setText3(R.id.tv_name, type.getTypeName());
            ImageLoader.loadImage(context, type.icon, (ImageView) vh.findView(R.id.iv_icon));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on layout_fast are only passed to VdsAgent; nothing else reacts.
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onDestroyView() {
        // Resets per-view state (panel, firstLoad, typeList, tabNames) so the next view rebuilds
        // from scratch; fragmentsByName is kept.
        if (layout_fast.getVisibility() != View.GONE) {
            layout_fast.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout_fast, View.GONE);
        }
        firstLoad = true;
        typeList.clear();
        tabNames = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The page cache is dropped only when the fragment itself is destroyed.
        if (fragmentsByName != null) {
            fragmentsByName.clear();
            fragmentsByName = null;
        }
        super.onDestroy();
    }
}
