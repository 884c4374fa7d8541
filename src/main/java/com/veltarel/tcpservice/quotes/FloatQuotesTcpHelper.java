/*
 * Gives each caller its own handle on the quote feed: an instance wraps one QuotesSubscriber and
 * the shared QuoteTcpManager, and each chained setter or subscribe call forwards to them and
 * returns the helper. Subscribing uses the helper itself as the SubscriptionRegistry key, so
 * unsubscribing must go through the same instance. Setting the listener first lets the ids
 * notification sent at subscribe time reach it. The static methods start QuotesService with a
 * server address, or stop it after halting every dispatcher observer.
 */
package com.veltarel.tcpservice.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.message.MessageProtos.Message2;

import java.util.ArrayList;

public class FloatQuotesTcpHelper<Q> {
    private QuoteTcpManager tcpManager;
    private QuotesSubscriber<Q> subscriber;

    public static <T> FloatQuotesTcpHelper<T> create(Context context, Class<T> tClass) {
        return new FloatQuotesTcpHelper<T>(context, tClass);
    }

    private FloatQuotesTcpHelper(Context context, Class<Q> dataClass) {
        // The application context is what the subscriber and the shared manager keep, so no
        // Activity is held by them.
        context = context.getApplicationContext();
        subscriber = new QuotesSubscriber<>(context, dataClass);
        tcpManager = QuoteTcpManager.getInstance(context);
    }

    /**
     * 设置监听器，获取行情数据和ids改变的通知
     */
    public FloatQuotesTcpHelper setListener(QuotesCallback<Q> listener) {
        subscriber.setListener(listener);
        return this;
    }

    /**
     * 设置本地轮询刷新间隔
     *
     * @param timeout
     */
    public FloatQuotesTcpHelper setRefreshInterval(int timeout) {
        // Stored on the shared QuoteTcpManager and read by RefreshHandler as the delay in
        // milliseconds between polls, so it applies to every subscriber using that manager.
        tcpManager.setTimeout(timeout);
        return this;
    }

    /**
     * @param qids   期货QuoteID
     *               订阅行情ids，获取行情数据
     */
    public FloatQuotesTcpHelper subscribe(ArrayList<String> qids) {
        subscriber.subscribeAndNotify(qids, this);
        return this;
    }

    /**
     * @param qids   bbr行情订阅队列，形如 bbr_ + qid
     *               提供给bbr控件使用，数据类型区分
     * @param bbrQid 订阅的数据类型
     */
    public FloatQuotesTcpHelper subscribe(ArrayList<String> qids, Message2.MessageType bbrQid) {
        // The typed overload files the subscriber under bbrQid's dispatcher list and records
        // nothing in SubscriptionRegistry.subscriptions.
        subscriber.subscribeAndNotify(qids, bbrQid);
        return this;
    }

    /**
     * 取消订阅，取消行情订阅
     */
    public FloatQuotesTcpHelper unsubscribe(ArrayList<String> qids) {
        // Removes this helper's registry entry and rebuilds the merged id list from the rest; this
        // overload does not read qids.
        subscriber.unregisterIds(qids, this);
        return this;
    }

    /**
     * @param qids   bbr行情订阅队列，形如 bbr_ + qid
     *               提供给bbr控件使用，数据类型区分
     * @param bbrQid 订阅的数据类型
     */
    public FloatQuotesTcpHelper unsubscribe(ArrayList<String> qids, Message2.MessageType bbrQid) {
        subscriber.unregisterIds(qids, bbrQid);
        return this;
    }

    /**
     * 开启行情服务
     *
     * @param ip      服务器ip地址
     */
    public static void startQuotesService(Context context, String ip) {
        // An empty or null ip starts nothing and leaves QUOTE_SERVER_IP unchanged.
        if (!TextUtils.isEmpty(ip)) {
            Intent intent = new Intent(context, QuotesService.class);
            intent.putExtra("ip", ip);
            // startService throws IllegalStateException when the app may not start a background
            // service; the retry sets need_foreground_key and uses startForegroundService from
            // Android O on.
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                intent.putExtra("need_foreground_key", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
            ApiUrls.QUOTE_SERVER_IP = ip;
        }
    }

    /**
     * 结束行情服务
     */
    public static void stopService(Context context) {
        LogUtils.verbose("FloatQuotesTcpHelper", "==stopTcpService==");
        QuotesDispatcher dispatcher = QuoteTcpManager.getInstance(context).getDispatcher();
        dispatcher.clearObservers();
        dispatcher.detachObservers();
        context.stopService(new Intent(context, QuotesService.class));
    }

    /**
     * 解除数据回调监听
     */
    public void stop() {
        subscriber.detachListener();
    }
}
