package org.veltarel.finance.arouter.h5;

import android.content.Context;

import org.ellalix.arouter.BaseIProvider;

/**
 * getWebConfig returns Object, so callers must cast it to the type they expect.
 */
public interface H5IProvider extends BaseIProvider {

    /**
     * 打开h5页面
     *
     * @param context
     * @param title
     * @param url
     */
    void openH5(Context context, String title, String url);

    /**
     * 获取Web配置
     * @return
     */
    Object getWebConfig();
}
