/*
 * Gives callers a typed handle on pushed tips, plus a helper to start the tips service. create
 * keeps the application context and builds a TipsSubscriber, which registers itself with the
 * dispatcher. setListener passes the callback through, and start releases the subscriber, which
 * unregisters it and starts AppTipsService once. startTips sends a server address to the service
 * and records it in ApiUrls.
 */
package com.veltarel.tcpservice.appTips;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import org.veltarel.finance.common.ApiUrls;

public class AppTipsClient<Q> {
    private TipsSubscriber<Q> tipsSession;
    private Context appContext;

    public static <T> AppTipsClient<T> create(Context context, Class<T> type) {
        return new AppTipsClient<>(context, type);
    }

    private AppTipsClient(Context context, Class<Q> tClass) {
        appContext = context.getApplicationContext();
        tipsSession = new TipsSubscriber<>(appContext, tClass);
    }

    public AppTipsClient setListener(AppTipsListener<Q> listener) {
        tipsSession.setListener(listener);
        return this;
    }

    public AppTipsClient start() {
        tipsSession.release();
        return this;
    }

    /**
     * A null or empty ip does nothing; otherwise the service receives it under "ip" and splits it
     * into host and port.
     */
    public static void startTips(Context context, String ip) {
        if (!TextUtils.isEmpty(ip)) {
            Intent intent = new Intent(context, AppTipsService.class);
            intent.putExtra("ip", ip);
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                // startService throws IllegalStateException when the app may not start background
                // services; the flag tells the service to call startForeground, as
                // startForegroundService requires from Android O on.
                intent.putExtra("need_foreground_key", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
            // Recorded after either start path; an exception from the retry skips it.
            ApiUrls.LEGACY_SERVER_IP = ip;
        }

    }


}
