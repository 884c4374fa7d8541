/*
 * Typed receiver for tips data. It registers with the dispatcher when constructed, turns each
 * delivered JSON string into an instance of dataType with Gson, and passes the result to the
 * listener. release runs at most once: it unregisters from the dispatcher and starts
 * AppTipsService, falling back to a foreground start when a plain start is refused.
 */
package com.veltarel.tcpservice.appTips;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veltarel.tcpservice.message.TcpMessage;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;

public class TipsSubscriber<T> implements TcpMessage {
    private AppTipsListener<T> listener;
    private Class<T> dataType;
    private String pendingData = "";
    private Context context;
    private Gson gson = GsonHolder.getGson();
    private TipsDispatcher dispatcher;
    private boolean restartPending;

    TipsSubscriber(Context context, Class<T> tClass) {
        this.context = context;
        this.dataType = tClass;
        this.dispatcher = AppTipsManager.getInstance(context.getApplicationContext()).getDispatcher();
        // Registered until release, which undoes it and restarts the service.
        dispatcher.addListener(this);
        restartPending = true;
    }

    public void deliver(String data) {
        if (!TextUtils.isEmpty(data)) {
            LogUtils.debug("data is " + data);
            // Parsing runs even with no listener set; malformed JSON makes Gson throw out of
            // deliver.
            T result = gson.fromJson(data, dataType);
            if (listener != null) {
                listener.onAsyncTcpDataChanged(result);
            }
        }
    }


    void release() {
        // Only the constructor sets this flag, so a second release does nothing.
        if (restartPending) {
            pendingData = "";
            dispatcher.onMessage(this);
            Intent intent = new Intent(context, AppTipsService.class);
            startServiceSafely(intent);
            restartPending = false;
        }
    }

    private void startServiceSafely(Intent intent) {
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

    }

    public void setListener(AppTipsListener<T> listener) {
        this.listener = listener;
    }
}
