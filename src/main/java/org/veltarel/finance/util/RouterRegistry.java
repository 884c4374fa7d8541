/*
 * Binds message-route keys to handler objects in the shared MessageRouter. Each handler is created
 * by reflection from a class name, and failures are caught per entry, so one missing or mismatched
 * class is printed and skipped while the remaining routers still register.
 */
package org.veltarel.finance.util;

import org.ellalix.router.MessageHandler;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.ReflectUtils;

public class RouterRegistry {

    /**
     * 注册所有的消息路由
     */
    public static void registerAll() {
        registerRouter("H5:03", "org.veltarel.finance.router.H5Router"); // H5相关

        registerRouter("TcpSubscribe:04", "com.veltarel.tcpservice.router.TcpSubscribeRouter");// 订阅相关

        registerRouter("NEWS:05", "com.veltarel.news.NewsComponentRouter");// 新闻相关

        registerRouter("Quote:16", "org.veltarel.finance.router.QuoteRouter");// 行情相关

        registerRouter("Message:31", "org.veltarel.finance.router.AppRouter");

        registerRouter("Data:32", "com.veltarel.data.router.DataRouter");// 数据相关
    }

    /**
     * 通过反射创建路由对象,在路由列表中注册
     *
     * @param key 消息路由的关键字
     * @param cls 消息路由对应的类名
     */
    private static void registerRouter(String key, String cls) {
        try {
            // A class that can't be loaded, can't be created or isn't a MessageHandler throws here
            // and is caught below.
            MessageHandler routerClass = (MessageHandler) ReflectUtils.newInstance(cls);
            MessageRouter.getInstance().register(key, routerClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
