/*
 * Header widget that inflates a layout holding a tab strip and a ViewPager, then pages between
 * three MainETFItemView charts created as gold, silver and cSilver. Choosing a tab moves the
 * pager, records currentIndex and asks that page to load its data; only the first page loads
 * during construction. One list, itemViews, backs both the adapter and the tab handler, so its
 * order must match the layout's tabs. Taps on a page or its chart open a second screen through an
 * IDataProvider obtained from ARouter, and the more link opens the list screen.
 */
package org.veltarel.finance.complex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.listener.OnChartGestureCallback;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.util.MainTabNavigator;

public class MainETFHeaderView extends FrameLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private GKDTabLayout tabLayout;
    private MainETFItemView goldView, silverView, cSilverView;
    /**
     * Fixed list of the three item views in page order; the adapter count, tab positions and
     * currentIndex all index into it.
     */
    private List<MainETFItemView> itemViews;
    private Context context;
    /**
     * Obtained in initView through ARouter and checked for null before each use in the tap
     * handlers.
     */
    private IDataProvider dataProvider;
    /**
     * Position of the last in-range tab choice; starts at 0, matching the page loaded in initView.
     */
    private int currentIndex;
    /**
     * Night-mode flag cached at init so onSkinChanged redraws charts only when the flag actually
     * flips.
     */
    private boolean nightMode;
    private EtfPagerAdapter adapter;

    public MainETFHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MainETFHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainETFHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. Inflating with a null parent drops the root's layout_*
     * attributes; the root is then attached to this frame with addView.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_main_etf_header, null);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setViewPagerWithTextAnimation(viewPager,true);
        tabLayout.setOnTabSelectedListener(new GKDTabLayout.TabSelectListener() {
            @Override
            public void onTabChosen(int position) {
                // currentIndex and the pager change only when position lies within itemViews.
                if (viewPager != null&&position>=0&&position<itemViews.size()) {
                    currentIndex = position;
                    viewPager.setCurrentItem(position);
                }
                if (itemViews!=null&&itemViews.get(position)!=null){
                    // Data is requested each time onTabChosen fires, not only on the first visit
                    // to a page.
                    itemViews.get(position).getETFData();
                }
            }
        });

        rootView.findViewById(R.id.ll_etf_more).setOnClickListener(this);
        this.addView(rootView);
        nightMode = SkinManager.getInstance().isNightMode();

        goldView = new MainETFItemView(context, "gold");
        silverView = new MainETFItemView(context, "silver");
        cSilverView = new MainETFItemView(context, "cSilver");

        // Page order is gold, silver, cSilver; the tap handlers below map positions 0 and 1 to
        // types "1" and "0" accordingly.
        itemViews = new ArrayList<>();
        itemViews.add(goldView);
        itemViews.add(silverView);
        itemViews.add(cSilverView);

        // The adapter reads itemViews, so it is set only after the list is filled.
        adapter = new EtfPagerAdapter();
        viewPager.setAdapter(adapter);
        // Only page 0 requests data here; the others wait for a tab choice or for
        // refreshCurrentItem while current.
        itemViews.get(0).getETFData();

        // Resolved after the adapter exists, which works because dataProvider is read only inside
        // click callbacks that fire later.
        dataProvider = ARouter.getInstance().navigation(IDataProvider.class);
    }

    /**
     * Resets and reloads only the page at currentIndex, which follows the last in-range tab
     * choice.
     */
    public void refreshCurrentItem(){
        if (itemViews!=null&&itemViews.get(currentIndex)!=null){
            itemViews.get(currentIndex).resetState();
            itemViews.get(currentIndex).getETFData();
        }
    }

    /**
     * Acts only when the night-mode flag differs from the cached value; the current page is one of
     * the three named views, so its chart is redrawn twice.
     */
    public void onSkinChanged(){
        if (nightMode != SkinManager.getInstance().isNightMode()) {
            nightMode = SkinManager.getInstance().isNightMode();
            if (itemViews!=null) {itemViews.get(currentIndex).refreshChart();}
            if (goldView != null) {
                goldView.refreshChart();
            }
            if (silverView != null) {
                silverView.refreshChart();
            }
            if (cSilverView != null) {
                cSilverView.refreshChart();
            }
        }
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.ll_etf_more) {
            MainTabNavigator.navigator.openEtfList(context);
        }
    }

    /**
     * Serves the prebuilt views in itemViews instead of creating pages, so destroyItem only
     * detaches a view and instantiateItem adds the same instance back.
     */
    class EtfPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            // Listeners are set again on each instantiation; setOnClickListener replaces any
            // earlier listener on the same view.
            MainETFItemView v = itemViews.get(position);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Maps position to the type sent to openSecond: 0 (gold) gives "1", 1 (silver)
                    // gives "0", and 2 (cSilver) falls through as "2".
                    String type = "" + position;
                    if (position == 0) {
                        type = "1";
                    } else if (position == 1) {
                        type = "0";
                    }
                    // Both tap paths pass an empty third argument and do nothing when no provider
                    // was resolved.
                    if (dataProvider != null) {
                        dataProvider.openSecond(context, type, "");
                    }

                }
            });

            // With no chart, only the page-level click opens the second screen.
            if (v.chart != null) {
                v.chart.setOnChartGestureListener(new OnChartGestureCallback() {
                    @Override
                    public void onChartSingleTapped(MotionEvent me) {
                        // Same position-to-type mapping as the page click, so a chart tap and a
                        // page tap open the same target.
                        String type = "" + position;
                        if (position == 0) {
                            type = "1";
                        } else if (position == 1) {
                            type = "0";
                        }
                        if (dataProvider != null) {
                            dataProvider.openSecond(context, type, "");
                        }
                    }

                    // The remaining gesture callbacks do nothing, so scrolling, scaling or long
                    // presses on the chart trigger no navigation.
                    @Override
                    public void onChartGestureEnd() {

                    }

                    @Override
                    public void onHighlightVisibleChanged(boolean visible) {

                    }

                    @Override
                    public void onCrossLineVisibleChanged(boolean visible) {

                    }

                    @Override
                    public void onChartDoubleTapped(MotionEvent me) {

                    }

                    @Override
                    public void onChartLongPressed(MotionEvent me) {

                    }

                    @Override
                    public void onChartScale(MotionEvent me, float dX, float dY) {
                    }

                    @Override
                    public void onChartTranslate(MotionEvent me, float dX, float dY) {
                    }

                    @Override
                    public void onChartFling(MotionEvent firstt, MotionEvent second, float velocityX, float velocityY) {
                    }

                    @Override
                    public void onCandleSelected(CandleEntry candleEntry, ChartDataSet dataSet, float topMargin) {

                    }

                    @Override
                    public void onScrollLockChanged(boolean b) {

                    }

                    @Override
                    public void onScaleLockChanged(boolean b) {

                    }
                });
            }
            // addView throws if the view already has a parent, so this depends on destroyItem
            // having removed it from the container before it is instantiated again.
            container.addView(v);
            return v;
        }
    }
}
