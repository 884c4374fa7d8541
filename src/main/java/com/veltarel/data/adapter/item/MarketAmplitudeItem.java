/*
 * Binds a market amplitude row as a tab strip over a wrap-height pager, with one page per entry in
 * the row's option data. Each bind parses the entries and rebuilds one AmplitudeTableView per
 * entry, keyed by its index. It then hands that same map both to a new pager adapter and to the
 * pager's height logic. Tab taps move the pager, and page changes select the matching tab and the
 * page whose height the pager wraps, which keeps the two in step.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.AmplitudeDataModel;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.AmplitudeTableView;
import com.veltarel.data.widget.WrapHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.widget.GKDTabLayout;

/**
 * 市场振幅
 */
public class MarketAmplitudeItem extends DataItem {

    /**
     * Keys are page indexes 0 to n−1 in insertion order; the map is shared by reference with the
     * adapter and the pager, and is cleared and refilled on each bind before both receive it
     * again.
     */
    private HashMap<Integer, View> viewMap = new LinkedHashMap<>();
    /**
     * Tab titles, one per page, in the same order as the map keys.
     */
    private List<String> titles = new ArrayList<>();

    private GKDTabLayout tabLayout;
    private WrapHeightViewPager viewPager;

    public MarketAmplitudeItem(Context context, int adapterType) {
        super(context, adapterType);
    }

    @Override
    public int getViewType() {
        return R.layout.item_new_data_amplitude_layout;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        tabLayout = itemView.findViewById(R.id.tab_amplitude);
        // The listener reads viewPager, which is assigned just below; taps can only arrive after
        // onViewCreated returns, so the field is set by then.
        tabLayout.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                LogUtils.verbose("TestCheck", "===onTabSelected===" + position);
                viewPager.setCurrentItem(position);
            }
        });
        viewPager = itemView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtils.verbose("TestCheck", "===onPageScrolled===" + i);
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.verbose("TestCheck", "===onPageSelected===" + i);
                tabLayout.selectTab(i);
                // Tells the pager which page's height to wrap to, so the row resizes to the
                // selected table.
                viewPager.setWrapPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void bind(Object holder, InfrastructureItem model, int position) {
        super.bind(holder, model, position);
        try {
            List<Object> options = model.getOptionData();
            Gson gson = GsonHolder.getGson();
            // Round-trips the option data through JSON into typed entries; an empty or null result
            // returns early and leaves the previous tabs and pages in place.
            List<AmplitudeDataModel> list = gson.fromJson(gson.toJson(options), new TypeToken<List<AmplitudeDataModel>>() {
            }.getType());
            if (list == null || list.size() == 0) {
                return;
            }
            // Cleared before refilling, so a rebound row does not keep pages from an earlier
            // model.
            titles.clear();
            viewMap.clear();
            for (int i = 0; i < list.size(); i++) {
                AmplitudeDataModel dataModel = list.get(i);
                titles.add(dataModel.topic);
                // New table views are built on every bind, and the earlier ones go with the
                // replaced adapter.
                AmplitudeTableView tableView = new AmplitudeTableView(context);
                tableView.setListFromRecyclerItem(dataModel.data);
                viewMap.put(i, tableView);
            }
            tabLayout.setContents(titles);
            ViewPagerAdapter adapter = new ViewPagerAdapter(viewMap);
            // The pager gets the page map and adapter before the tab strip links to it, and the
            // wrap position resets to the first page last.
            viewPager.setViewForPosition(viewMap);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            viewPager.setWrapPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRecycle() {

    }

    /**
     * Serves pages straight from the shared map; isViewFromObject compares by identity because
     * instantiateItem returns the view itself as the key.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private HashMap<Integer, View> views;

        public ViewPagerAdapter(HashMap<Integer, View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited default keeps positions fixed, so changed data reaches the screen
            // through the new adapter that bind supplies.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

}
