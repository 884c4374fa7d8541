/*
 * Reports connectivity changes to a single NetworkListener. start() registers a connectivity
 * broadcast receiver and runs checkNetwork once, so the listener learns the current state
 * immediately. After that, each broadcast maps the active network to a Wi-Fi, mobile or
 * disconnected callback. stop() unregisters the receiver and drops the listener, and broadcasts
 * delivered after that are ignored because the receiver returns early on a null listener.
 */
package org.ellalix.mediaplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.utils.NetworkUtils;

/**
 * 网络状态监听器
 */

public class NetworkMonitor {

    public static int lastNetworkType;
    public static int defaultNetworkType = ConnectivityManager.TYPE_WIFI;

    public Context context;

    public NetworkListener listener;

    /**
     * Lets stop() skip unregistering when start() never registered the receiver, and is reset so a
     * second stop() does nothing.
     */
    private boolean registered = false;

    public NetworkChangeReceiver networkReceiver;

    public NetworkMonitor(Context context){
        this.context = context;
        networkReceiver = new NetworkChangeReceiver();
    }

    /**
     * 注册网络监听广播和初始化网络状态检测
     */
    public void start(NetworkListener listener){
        this.listener = listener;
        registerReceiver();
        checkNetwork();
    }

    /**
     * 注册网络监听广播
     */
    private void registerReceiver(){
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver,filter);
    }

    /**
     * 网络状态检测
     */
    public void checkNetwork(){
        // Checked in order: no connection, then Wi-Fi, then mobile; a connection that is neither
        // produces no callback.
        if (!NetworkUtils.isConnected(context)){ // 没有网络了
            listener.onDisconnected();
        } else if (NetworkUtils.isWifiConnected(context)){
            listener.onWifiConnected();
        } else if (NetworkUtils.isMobileConnected(context)){
            listener.onMobileConnected();
        }
    }

    public void stop(){
        if (registered){
            context.unregisterReceiver(networkReceiver);
        }
        listener = null;
        registered = false;
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            //改变事件监听
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // The service lookup runs first, but nothing is reported once stop() has cleared the
            // listener.
            if (null == listener) return;
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // 当前有可用的网络
                int type = activeNetworkInfo.getType();
                // Only TYPE_WIFI and TYPE_MOBILE are reported; any other available network type
                // produces no callback.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    listener.onWifiConnected();
                }else if (type == ConnectivityManager.TYPE_MOBILE){
                    listener.onMobileConnected();
                }
            } else {
                // 当前无可用的网络
                listener.onDisconnected();
            }
        }
    }

    /**
     * 网络连接状态监听
     */
    public interface NetworkListener {
        void onWifiConnected();

        void onMobileConnected();

        void onDisconnected();
    }
}
