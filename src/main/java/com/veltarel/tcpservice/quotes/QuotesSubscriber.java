/*
 * Holds one caller's id list and listener and links them either to the push feed or to local
 * polling, chosen by TcpServiceFlags.screenOn at register time. With the screen on, registerIds
 * joins a dispatcher list, merges its ids into SubscriptionRegistry.allIds and sends the merged
 * list to QuotesService; pushed JSON then reaches handleData, which deserializes it with Gson and
 * forwards matches to the listener. With the screen off, RefreshHandler calls notifyIds on a timer
 * instead and the service is stopped.
 */
package com.veltarel.tcpservice.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import com.veltarel.core.model.GlobalState;
import com.veltarel.tcpservice.TcpServiceFlags;
import com.veltarel.tcpservice.message.TcpMessage;

import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.message.MessageProtos.Message2;
import org.veltarel.finance.util.AppUtils;

/**
 * 行情数据-订阅者
 */

class QuotesSubscriber<T> implements TcpMessage {

    private Context context;
    private QuotesCallback<T> listener;
    private QuotesDispatcher dispatcher;
    /**
     * Replaced on each register, cleared on unregister, and handed to the listener itself rather
     * than as a copy.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Set by startRefresh and cleared by stopRefresh; RefreshHandler reads it on each tick and
     * stops rescheduling once it is false.
     */
    private boolean refreshing;
    /**
     * True once this subscriber is in a dispatcher list; it keeps registerIds from re-adding and
     * makes unregisterIds act only once.
     */
    private boolean subscribed;
    private RefreshHandler refreshHandler;
    private Gson gson = GsonHolder.getInstance();
    private Class<T> type;

    QuotesSubscriber(Context context, Class<T> type) {
        super();
        this.context = context;
        this.type = type;
        dispatcher = QuoteTcpManager.getInstance(context.getApplicationContext()).getDispatcher();
    }

    /**
     * 开启本地ids轮询刷新
     */
    public void startRefresh() {
        // A pending tick from an earlier loop is removed first: the old handler refers to this
        // same subscriber, so once refreshing is true again its tick would reschedule itself and
        // two loops would run.
        if (!refreshing) {
            if (refreshHandler != null) {
                refreshHandler.removeMessages(1111);
            }
            refreshHandler = new RefreshHandler(this);
            refreshing = true;
            refreshHandler.obtainMessage(1111).sendToTarget();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void handleData(String data) {
        if (!TextUtils.isEmpty(data)) {
            Object obj = gson.fromJson(data, type);
            if (listener != null) {
                // Quote and BBR beans are forwarded only for subscribed ids: a QuotesBean with id
                // X needs X in ids, a BBRBean with qid 7 needs bbr_7; any other type is forwarded
                // unfiltered.
                if (obj instanceof QuotesBean) {
                    QuotesBean bean = (QuotesBean) obj;
                    if (ids.contains(bean.id)) {
                        listener.onDataReceived(ids, (T) obj);
                    }
                } else if (obj instanceof BBRBean) {
                    BBRBean bean = (BBRBean) obj;
                    if (ids.contains("bbr_" + bean.qid)) {
                        listener.onDataReceived(ids, (T) obj);
                    }
                } else {
                    listener.onDataReceived(ids, (T) obj);
                }
            }
        }
    }

    public void detachListener() {
        listener = null;
    }

    /**
     * 通知监听者当前订阅的ids
     */
    public void notifyIds() {
        // Nothing is reported for an empty id list or when GlobalState.networkState is -1.
        if (ids == null || ids.size() <= 0 || GlobalState.networkState == -1) {
            return;
        }
        if (listener != null) {
            listener.onIdsChanged(ids);
        }
    }

    /**
     * 订阅ids
     */
    void subscribeAndNotify(ArrayList<String> ids, FloatQuotesTcpHelper tag) {
        // Registration comes first so notifyIds reports the new ids.
        registerIds(ids, tag);
        notifyIds();
    }

    void subscribeAndNotify(ArrayList<String> ids, Message2.MessageType type) {
        registerIds(ids, type);
        notifyIds();
    }

    /**
     * 向服务端注册ids
     */
    public void registerIds(ArrayList<String> ids, FloatQuotesTcpHelper tag) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The helper is the key, so a later subscribe through the same helper replaces its
        // previous id list.
        SubscriptionRegistry.subscriptions.put(tag, ids);
        this.ids.clear();
        this.ids.addAll(ids);
        //屏幕未点亮时，改为本地轮询刷新并停止行情服务
        if (!TcpServiceFlags.screenOn) {
            startRefresh();
            // stopService also empties every dispatcher list, so all subscribers, not only this
            // one, lose push delivery.
            FloatQuotesTcpHelper.stopService(context);
        } else {
            if (ids != null && ids.size() > 0) {
                if (!subscribed) {
                    dispatcher.addObserver(this);
                    subscribed = true;
                }
                // Ids this subscriber held before are not removed here; allIds only shrinks when a
                // helper unsubscribe rebuilds it.
                SubscriptionRegistry.allIds.addAll(this.ids);
                AppUtils.removeDuplicates(SubscriptionRegistry.allIds);
                Intent intent = new Intent(context, QuotesService.class);
                intent.putExtra("ids", SubscriptionRegistry.allIds);
                startQuotesService(intent);
            }
        }
    }

    /**
     * Same flow as the helper-keyed overload but into the dispatcher list for type, and without an
     * entry in SubscriptionRegistry.subscriptions, so a later rebuild of allIds drops these ids.
     */
    public void registerIds(ArrayList<String> ids, Message2.MessageType type) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        this.ids.clear();
        this.ids.addAll(ids);
        //屏幕未点亮时，改为本地轮询刷新并停止行情服务
        if (!TcpServiceFlags.screenOn) {
            startRefresh();
            FloatQuotesTcpHelper.stopService(context);
        } else {
            if (ids != null && ids.size() > 0) {
                if (!subscribed) {
                    dispatcher.addObserver(this, type);
                    subscribed = true;
                }
                SubscriptionRegistry.allIds.addAll(this.ids);
                AppUtils.removeDuplicates(SubscriptionRegistry.allIds);
                Intent intent = new Intent(context, QuotesService.class);
                intent.putExtra("ids", SubscriptionRegistry.allIds);
                startQuotesService(intent);
            }
        }
    }

    public void unregisterIds(ArrayList<String> ids, FloatQuotesTcpHelper tag) {
        //取消订阅
        SubscriptionRegistry.subscriptions.remove(tag);
        if (subscribed) {
            Iterator<FloatQuotesTcpHelper> it = SubscriptionRegistry.subscriptions.keySet().iterator();

            // allIds is rebuilt from the helpers still registered; e.g. with A holding [a,b] and B
            // holding [c], unsubscribing A sends [c].
            SubscriptionRegistry.allIds.clear();
            while (it.hasNext()) {
                ArrayList<String> values = SubscriptionRegistry.subscriptions.get(it.next());
                if (values != null)
                    SubscriptionRegistry.allIds.addAll(values);
            }
            this.ids.clear();
            dispatcher.removeObserver(this);
            Intent intent = new Intent(context, QuotesService.class);
            intent.putExtra("ids", SubscriptionRegistry.allIds);
            startQuotesService(intent);
            subscribed = false;
        }
        // Polling stops even when the subscriber was never added to the dispatcher, as happens
        // after a screen-off register.
        stopRefresh();
    }

    public void unregisterIds(ArrayList<String> ids, Message2.MessageType type) {
        //取消订阅
        if (subscribed) {
            this.ids.clear();
            dispatcher.removeObserver(this, type);
            Intent intent = new Intent(context, QuotesService.class);
            // Only the ids passed here are sent, and with none the intent carries no ids extra.
            if (ids != null && !ids.isEmpty()) {
                intent.putExtra("ids", ids);
            }
            startQuotesService(intent);
            subscribed = false;
        }
        stopRefresh();
    }

    /**
     * Falls back to a foreground start when the platform refuses a background startService with
     * IllegalStateException, as FloatQuotesTcpHelper.startQuotesService does.
     */
    public void startQuotesService(Intent intent) {
        try{
            context.startService(intent);
        } catch (IllegalStateException e){
            intent.putExtra("need_foreground_key", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public void setListener(QuotesCallback<T> listener) {
        this.listener = listener;
    }

    /**
     * Static with a WeakReference so queued messages do not keep the subscriber alive; once it is
     * collected nothing reschedules. The no-argument Handler constructor binds to the calling
     * thread's Looper, so startRefresh must run on a Looper thread.
     */
    static class RefreshHandler extends Handler {
        WeakReference<QuotesSubscriber> owner;

        public RefreshHandler(QuotesSubscriber subscriber) {
            super();
            owner = new WeakReference<>(subscriber);
        }

        @Override
        public void handleMessage(Message msg) {
            QuotesSubscriber subscriber = owner.get();
            if (subscriber != null) {
                if (msg.what == 1111) {
                    if (subscriber.refreshing) {
                        subscriber.notifyIds();
                        this.sendMessageDelayed(obtainMessage(1111), QuoteTcpManager.getInstance(subscriber.context.getApplicationContext()).getTimeout());
                    } else {
                        this.removeMessages(1111);
                    }
                }
            }
        }
    }
}
