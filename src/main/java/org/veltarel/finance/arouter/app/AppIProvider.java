package org.veltarel.finance.arouter.app;

import android.app.Application;
import android.content.Context;

import java.util.Set;

import org.ellalix.arouter.BaseIProvider;

/**
 * App-level setup and services. startWith and stopWith act on one tagged service; startWithTags
 * acts on a set of them.
 */
public interface AppIProvider extends BaseIProvider {

    /**
     * No contract is given for when prepare runs relative to initApp.
     */
    void prepare();
    /**
     * APP初始化
     *
     * @param application application
     */

    void initApp(Application application);

    /**
     * 启动app服务
     *
     * @param context context
     */
    void start(Context context);

    /**
     * 启动app指定tag服务
     *
     * @param context context
     * @param tag     tag
     */
    void startWith(Context context, String tag);

    /**
     * 启动app指定Tags的多个服务
     *
     * @param context context
     * @param tags    tags
     */
    void startWithTags(Context context, Set<String> tags);

    /**
     * 停止app服务
     *
     * @param context context
     */
    void stop(Context context);

    /**
     * 停止app指定tag服务
     *
     * @param context context
     * @param tag     tag
     */
    void stopWith(Context context, String tag);

}
