/*
 * Contract for a loading screen. getLoadingClass names its class and startLoading launches it with
 * a target intent. showLoading, isLoading and dismissLoading show, query and hide the loading
 * state for a context or activity.
 */
package org.veltarel.finance.arouter.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.ellalix.arouter.BaseIProvider;

public interface ILoadingProvider extends BaseIProvider {

    /**
     * 获取loading界面的类
     */

    Class getLoadingClass();

    /**
     * 开始loading动画
     */
    void showLoading(Context context);

    /**
     * 开启loading Activity
     */
    void startLoading(Context context, Intent intent);

    /**
     * 判断loading是否在显示
     *
     * @return
     */
    boolean isLoading(Activity context);

    /**
     * 隐藏loading
     */
    void dismissLoading(Activity context);

}
