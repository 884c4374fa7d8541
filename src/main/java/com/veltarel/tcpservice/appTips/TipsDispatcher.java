/*
 * Process-wide registry of TipsSubscriber objects that fans incoming data strings out to them.
 * Subscribers add themselves, onMessage removes one, and dispatch delivers each non-empty string
 * to every registered subscriber.
 */
package com.veltarel.tcpservice.appTips;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veltarel.tcpservice.message.MessageListener;

import java.util.ArrayList;
import java.util.List;

public class TipsDispatcher implements MessageListener<TipsSubscriber> {
    private List<TipsSubscriber> listeners = new ArrayList<>();
    private Intent intent;
    private static TipsDispatcher instance;
    private Context context;

    private TipsDispatcher(Context context) {
        this.context = context;
        intent = new Intent(this.context, AppTipsService.class);
    }

    /**
     * Created on the first call with that call's context; contexts passed later are ignored.
     */
    public static TipsDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new TipsDispatcher(context);
        }
        return instance;
    }

    public void addListener(TipsSubscriber tipsSubscriber) {
        // contains uses equals, so adding the same subscriber twice keeps one entry.
        if (!listeners.contains(tipsSubscriber)) {
            listeners.add(tipsSubscriber);
        }
    }

    @Override
    public void onMessage(TipsSubscriber tipsSubscriber) {
        if (listeners.contains(tipsSubscriber)) {
            listeners.remove(tipsSubscriber);
        }
    }

    public void dispatch(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Delivered in registration order; an exception from one subscriber stops delivery to the
        // rest.
        for (TipsSubscriber listener : listeners) {
            listener.deliver(data);
        }
    }


}
