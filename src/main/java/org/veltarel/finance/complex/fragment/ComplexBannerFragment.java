/*
 * Shows a looping image banner built from an ImgModule list stored as JSON in ComplexGuideCache.
 * initViews registers on EventBus and loads once, each BannerUpdateEvent reloads from the cache,
 * and onDestroyView unregisters. Tapping a page hands its module to ImgActionHandler. Auto-scroll
 * follows onResume, onPause and the host's scroll-idle flag. onRefresh only asks the ARouter
 * ComplexIProvider to refresh; the banner changes only when an update event arrives.
 */
package org.veltarel.finance.complex.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.ellalix.utils.GsonHolder;
import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.arouter.complex.ComplexIProvider;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.common.inter.ScrollIdleListener;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.action.ImgActionHandler;
import org.veltarel.finance.complex.cache.ComplexGuideCache;
import org.veltarel.finance.complex.event.BannerUpdateEvent;
import org.veltarel.finance.trade.modules.ImgModule;
import org.veltarel.finance.widget.convenientbanner.ConvenientBanner;

public class ComplexBannerFragment extends BaseFragment implements RefreshListener, ScrollIdleListener {

    private ConvenientBanner bannerView;
    private LoadingLayout loadingView;

    /**
     * loadBanners replaces the whole list and may set it to null when the cache is empty, so
     * readers null-check it.
     */
    private ArrayList<ImgModule> bannerModules = new ArrayList<ImgModule>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex_banner;
    }

    @Override
    protected void initViews() {
        // The isRegistered check prevents a second registration if initViews runs again for a
        // re-created view.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        bannerView = rootView.findViewById(R.id.cb_banner);
        loadingView = rootView.findViewById(R.id.loadingView);

        bannerView.getViewPager().setClipToPadding(false);
        bannerView.setPageIndicator(new int[]{getActivity().getResources().getColor(R.color.sk_main_text_20alph), getActivity().getResources().getColor(R.color.sk_tab_color)});

        loadingView.setVisibility(View.VISIBLE);
        loadBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * banner展示
     */
    private void loadBanners() {
        // The result may be null, which showBanners treats as "no banners".
        bannerModules = loadCachedModules();
        showBanners(bannerModules);
        // The listener reads the field rather than a local, so it always sees the latest loaded
        // list when forwarding a page's mark.
        bannerView.setShowScreenListener(new ConvenientBanner.ShowScreenListener() {
            @Override
            public void onShowScreen(int position) {
                // Guards against a position beyond the current list, for example after a reload to
                // a shorter list.
                if (bannerModules != null && bannerModules.size() > position) {
                    ImgModule module = bannerModules.get(position);
                    onMarkSelected(module.mark);
                }
            }
        });
        // The loading view is hidden even when no banner ends up visible.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 本地缓存数据
     */
    public ArrayList<ImgModule> loadCachedModules() {
        String s = ComplexGuideCache.getToken();
        // A missing or empty cache string gives null without parsing.
        if (TextUtils.isEmpty(s)) return null;

        ArrayList<ImgModule> data = (ArrayList<ImgModule>) GsonHolder.getInstance().fromJson(s,
                new TypeToken<ArrayList<ImgModule>>() {
                }.getType());
        // An empty JSON array also yields null, so callers see a single "no data" value.
        if (data != null && data.size() > 0) return data;
        return null;
    }

    public void onMarkSelected(String mark) {

    }

    private void showBanners(final ArrayList<ImgModule> banners) {
        // With null or zero banners the view stops turning and is hidden; the VdsAgent call
        // reports the visibility change to GrowingIO.
        if (banners == null || banners.size() <= 0) {
            bannerView.stopTurning();
            bannerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bannerView, View.GONE);
            return;
        }
        // One page shows no indicator dots, does not loop and does not turn; two or more pages
        // loop and turn every 5000 ms.
        if (banners.size() <= 1) {
            bannerView.setPointViewVisible(false);
            bannerView.setCanLoop(false);
            bannerView.stopTurning();
        } else {
            bannerView.setPointViewVisible(true);
            bannerView.setCanLoop(true);
            bannerView.startTurning(5000L);
        }

        bannerView.setPages(new org.veltarel.finance.widget.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return newHolder();
            }

            public org.veltarel.finance.widget.convenientbanner.view.BannerImageHolder newHolder() {
                return new org.veltarel.finance.widget.convenientbanner.view.BannerImageHolder();
            }
        }, banners).setOnItemClickListener(new org.veltarel.finance.widget.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Bounds-checks against the list captured when the pages were set, not the current
                // field.
                if (position < banners.size()) {
                    ImgModule customItem = banners.get(position);
                    openModule(customItem, false);
                }
            }
        });

        bannerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bannerView, View.VISIBLE);
    }

    public void startAutoScroll() {
        // bannerView is null until initViews runs, hence the check.
        if (bannerView != null) bannerView.startTurning(5000L);
    }

    public void stopAutoScroll() {
        if (bannerView != null) bannerView.stopTurning();
    }

    private void openModule(ImgModule info, boolean pagerChanged) {
        if (info != null) {
            ImgActionHandler.handleAction(getActivity(), info, pagerChanged);
        }
    }


    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }


    @Override
    public void setIsScrollIdle(boolean scrollIdle) {
        if (bannerView != null) bannerView.setIsScrollIdle(scrollIdle);
    }

    /**
     * By greenrobot EventBus naming, this runs on the main thread and reloads from the cache.
     */
    public void onEventMainThread(BannerUpdateEvent event) {
        loadBanners();
    }


    @Override
    public void onRefresh() {
        ComplexIProvider provider = ARouter.getInstance().navigation(ComplexIProvider.class);
        if (provider != null) provider.refresh();
    }

}
