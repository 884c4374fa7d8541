package com.veltarel.news.general;

import com.welnolin.finance.mvp.MvpView;
import com.veltarel.news.model.NewsGeneralBannerData;
import com.veltarel.news.model.NewsGeneralData;

/**
 * Callbacks NewsGeneralPresenter uses to deliver a list page, a banner or their failures.
 */
public interface NewsGeneralView extends MvpView {

    void onDataLoaded(NewsGeneralData data);

    void onDataError(String message);

    void onBannerLoaded(NewsGeneralBannerData data);

    void onBannerError(String message);
}
