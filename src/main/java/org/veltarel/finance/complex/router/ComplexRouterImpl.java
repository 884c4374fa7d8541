/*
 * Provider registered with ARouter at /complex/provider that refreshes this module's cached
 * banner, guide and update data from the server. refresh calls fetchAdvUpdate, and in the async
 * success callback it stores the banner JSON through updateBanner and stores the bottom guide
 * JSON. It then posts GuideUpdateEvent and saves or clears the update data in AppConfigData.
 * updateBanner posts BannerUpdateEvent only when the stored banner was empty or differs from the
 * new one. init only keeps the context.
 */
package org.veltarel.finance.complex.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.arouter.complex.ComplexIProvider;
import org.veltarel.finance.common.data.AppConfigData;
import org.veltarel.finance.complex.api.ComplexApiClient;
import org.veltarel.finance.complex.api.TypedResponseListener;
import org.veltarel.finance.complex.cache.ComplexGuideCache;
import org.veltarel.finance.complex.event.BannerUpdateEvent;
import org.veltarel.finance.complex.event.GuideUpdateEvent;
import org.veltarel.finance.complex.module.ComplexAdvUpdateModule;
import org.veltarel.netmodel.BaseObjectResponse;

@Route(path = "/complex/provider")
public class ComplexRouterImpl implements ComplexIProvider {

    private Context context;

    public ComplexRouterImpl() {

    }

    /**
     * For example, stored "[a]" with new "[a]" only logs, while stored "[a]" with new "[b]" saves
     * and posts. A null argument against an empty store is still saved and posted. A null argument
     * against a stored value counts as a change, because TextUtils.equals treats null and non-null
     * as unequal.
     */
    public void updateBanner(String bannerJson) {
        String prevBanner = ComplexGuideCache.getToken();
        if (TextUtils.isEmpty(prevBanner)) {//没有存储的banner内容
            //直接存储并刷新
            ComplexGuideCache.setToken(bannerJson);
            //发通知刷新
            EventBus.getDefault().post(new BannerUpdateEvent());
        } else {//有存储的banner内容
            //1、比较二者是否一致？一致：不更新
            if (TextUtils.equals(prevBanner, bannerJson)) {//banner内容一致，不需要更新
                LogUtils.debug("ComplexRouter", "banner内容一致，无需更新");
            } else {//2、不一致，需要更新
                //更新token
                ComplexGuideCache.setToken(bannerJson);
                //发通知刷新
                EventBus.getDefault().post(new BannerUpdateEvent());
                LogUtils.debug("ComplexRouter", "banner内容不一致，需要更新");
            }
        }
    }

    @Override
    public void refresh() {
        // All handling happens in onAsyncSuccess, and nothing is done when the response data is
        // null, so the earlier cached values stay.
        ComplexApiClient.fetchAdvUpdate("0,1", new TypedResponseListener<BaseObjectResponse<ComplexAdvUpdateModule>>() {
            @Override
            public void onAsyncSuccess(BaseObjectResponse<ComplexAdvUpdateModule> baseObjectResponse) {
                if (baseObjectResponse.data != null) {
                    //存储banner数据
                    if (baseObjectResponse.data.banner != null) {
                        String banner = GsonHolder.getGson().toJson(baseObjectResponse.data.banner);
                        updateBanner(banner);
                    } else {
                        updateBanner(null);
                    }

                    //存储底部引导数据
                    if (baseObjectResponse.data.bottom != null) {
                        // The guide is saved without a change check, and GuideUpdateEvent is
                        // posted whenever data is present, even right after the guide was cleared.
                        ComplexGuideCache.setGuide(GsonHolder.getGson().toJson(baseObjectResponse.data.bottom));
                    } else {
                        ComplexGuideCache.setGuide(null);
                    }

                    //发通知刷新
                    EventBus.getDefault().post(new GuideUpdateEvent());

                    //更新
                    if (baseObjectResponse.data.update != null && !TextUtils.isEmpty(baseObjectResponse.data.update.apkurl)) {
                        // An update entry without apkurl is treated like no update and clears the
                        // saved data. An entry that is kept is marked useServer = 1 before it is
                        // saved.
                        baseObjectResponse.data.update.useServer = 1;
                        AppConfigData.saveUpdateModule(baseObjectResponse.data.update);
                    } else {
                        AppConfigData.saveUpdateModule(null);
                    }
                }
            }

            @Override
            public void onSuccess(BaseObjectResponse<ComplexAdvUpdateModule> baseObjectResponse) {

            }

            @Override
            public void onError(int errorCode, final String message) {
            }
        });

    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
