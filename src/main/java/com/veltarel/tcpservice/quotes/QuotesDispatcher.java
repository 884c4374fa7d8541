/*
 * Singleton that delivers decoded push data to subscribers, keeping one observer list per message
 * type (QUOTE, BBR, FRACTIONAL_PRICE) and a map from each type to its list. TcpQuoteHandler calls
 * dispatchData with JSON text, QuotesSubscriber adds and removes itself as it registers and
 * unregisters ids, and the reconnect task calls notifyObservers. CopyOnWriteArrayList lets a
 * subscriber be added or removed while another thread iterates a list during dispatch.
 */
package com.veltarel.tcpservice.quotes;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veltarel.tcpservice.message.MessageListener;
import com.veltarel.tcpservice.message.TcpMessage;

import org.veltarel.finance.message.MessageProtos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于观察者模式的行情推送消息分发器
 */

public class QuotesDispatcher implements MessageListener {

    private static QuotesDispatcher instance;
    /**
     * 普通行情数据订阅者列表
     */
    private CopyOnWriteArrayList<QuotesSubscriber> quoteObservers = new CopyOnWriteArrayList<>();
    /**
     * bbr数据订阅者列表
     */
    private CopyOnWriteArrayList<QuotesSubscriber> bbrObservers = new CopyOnWriteArrayList<>();
    /**
     * 分笔数据订阅者列表
     */
    private CopyOnWriteArrayList<QuotesSubscriber> fractionalPriceObservers = new CopyOnWriteArrayList<>();
    /**
     * 订阅者类型分类映射列表
     */
    private Map<MessageProtos.Message2.MessageType, List<QuotesSubscriber>> observersByType = new HashMap<>();

    private Context context;
    private Intent intent;

    @Override
    public void onMessage(TcpMessage message) {
        // Treats the incoming TcpMessage as a subscriber and removes it from the QUOTE list.
        removeObserver((QuotesSubscriber) message);
    }

    private QuotesDispatcher(Context context) {
        this.context = context;
        intent = new Intent(this.context, QuotesService.class);
        // The map stores the same list objects as the fields, so typed calls with QUOTE and the
        // untyped methods share one list.
        observersByType.put(MessageProtos.Message2.MessageType.QUOTE, quoteObservers);
        observersByType.put(MessageProtos.Message2.MessageType.BBR, bbrObservers);
        observersByType.put(MessageProtos.Message2.MessageType.FRACTIONAL_PRICE, fractionalPriceObservers);
    }

    /**
     * 获取单例
     */
    public static QuotesDispatcher getInstance(Context context) {
        // Created lazily without synchronization; the context passed on the first call is the one
        // kept.
        if (instance == null) {
            instance = new QuotesDispatcher(context);
        }
        return instance;
    }

    /**
     * 行情订阅者注册，加入观察者列表
     */
    public void addObserver(QuotesSubscriber observer) {
        Objects.requireNonNull(observer, "observer == null");
        // QuotesSubscriber does not override equals, so the check is by identity and adding the
        // same subscriber twice has no effect.
        if (!quoteObservers.contains(observer))
            quoteObservers.add(observer);
    }

    /**
     * 行情订阅者注册，按数据类型分类加入
     */
    public void addObserver(QuotesSubscriber observer, MessageProtos.Message2.MessageType type) {
        // The type must be QUOTE, BBR or FRACTIONAL_PRICE; any other type yields a null list and
        // the contains call throws NullPointerException.
        List<QuotesSubscriber> observers = observersByType.get(type);
        Objects.requireNonNull(observer, "observer == null");
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(QuotesSubscriber observer) {
        // stopRefresh only clears the flag; the subscriber's polling handler ends on its next
        // tick.
        if (quoteObservers.contains(observer)) {
            observer.stopRefresh();
            quoteObservers.remove(observer);
        }
    }

    public void removeObserver(QuotesSubscriber observer, MessageProtos.Message2.MessageType type) {
        List<QuotesSubscriber> observers = observersByType.get(type);
        if (observers.contains(observer)) {
            observer.stopRefresh();
            observers.remove(observer);
        }
    }

    public void clearObservers() {
        // Polling is stopped while the lists still hold the subscribers; after clearing, no
        // reference to them is left here.
        stopObservers();
        quoteObservers.clear();
        bbrObservers.clear();
        fractionalPriceObservers.clear();
    }

    /**
     * 通知订阅此行情的各行情订阅者，行情信息更新
     */
    public void dispatchData(String data) {
        // Payloads equal to "true" or "false" are skipped; every other string goes to each QUOTE
        // observer, which filters by its own ids.
        if (!TextUtils.equals(data, "true") && !TextUtils.equals(data, "false")) {
            for (QuotesSubscriber observer : quoteObservers) {
                observer.handleData(data);
            }
        }
    }

    public void dispatchData(String data, MessageProtos.Message2.MessageType type) {
        // Same filtering, sent to the list mapped to type.
        List<QuotesSubscriber> observers = observersByType.get(type);
        if (!TextUtils.equals(data, "true") && !TextUtils.equals(data, "false")) {
            for (QuotesSubscriber observer : observers) {
                observer.handleData(data);
            }
        }
    }

    /**
     * 停止更新，停止通知所有的订阅者的行情更新
     */
    public void stopObservers() {
        for (QuotesSubscriber observer : quoteObservers) {
            observer.stopRefresh();
        }
        for (QuotesSubscriber observer : bbrObservers) {
            observer.stopRefresh();
        }
        for (QuotesSubscriber observer : fractionalPriceObservers) {
            observer.stopRefresh();
        }
    }

    public void detachObservers() {
        for (QuotesSubscriber observer : quoteObservers) {
            observer.detachListener();
        }
        for (QuotesSubscriber observer : bbrObservers) {
            observer.detachListener();
        }
        for (QuotesSubscriber observer : fractionalPriceObservers) {
            observer.detachListener();
        }
    }

    /**
     * ids改变，通知所有订阅者ids改变
     */
    public void notifyObservers() {
        // Called by the reconnect task so each listener gets onIdsChanged with its ids again.
        for (QuotesSubscriber observer : quoteObservers) {
            observer.notifyIds();
        }
        for (QuotesSubscriber observer : bbrObservers) {
            observer.notifyIds();
        }
        for (QuotesSubscriber observer : fractionalPriceObservers) {
            observer.notifyIds();
        }
    }
}
