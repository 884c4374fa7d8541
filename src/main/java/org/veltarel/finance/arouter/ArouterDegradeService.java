/*
 * ARouter calls onLost when a route cannot be found, because this DegradeService is registered at
 * /app/degrade. onLost only logs the postcard's path, and init does nothing.
 */
package org.veltarel.finance.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import org.ellalix.log.LogUtils;

/**
 * 所有页面的错误处理
 */

@Route(path = "/app/degrade")
public class ArouterDegradeService implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        LogUtils.error("ZhangSan:----------------->路径：" + postcard.getPath() + "有误");
    }

    @Override
    public void init(Context context) {
        //do nothing
    }

}
