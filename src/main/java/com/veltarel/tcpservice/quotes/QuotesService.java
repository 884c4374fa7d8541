/*
 * Android service that keeps the quote subscription of the shared QuoteTcpManager in line with the
 * intents it receives and with screen and network changes. onStartCommand accepts an "ids" list
 * and subscribes when its set of ids differs from the last one, takes an "ip" of the form
 * host:port to switch servers, or, with neither extra, subscribes an empty list. A receiver
 * registered in onCreate resubscribes subscribedIds when the screen comes on or is unlocked. It
 * disconnects when the screen goes off, and on a connectivity change while the app is on top it
 * either resubscribes or stops observers.
 */
package com.veltarel.tcpservice.quotes;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashSet;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.util.AppUtils;

import com.veltarel.core.util.DeviceUtils;
import com.veltarel.tcpservice.TcpServiceFlags;

public class QuotesService extends Service{

    private QuotesDispatcher dispatcher;
    private QuoteTcpManager tcpManager;
    /**
     * Ids from the last "ids" intent; each new intent is compared with them as sets.
     */
    private ArrayList<String> requestedIds = new ArrayList<>();
    /**
     * List last passed to tcpManager and reused by the receiver; after an "ids" intent it is the
     * same list object as requestedIds.
     */
    private ArrayList<String> subscribedIds = new ArrayList<>();
    private ScreenStateReceiver screenReceiver;
    private Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initManagers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        //提高service运行优先级别
        if (intent != null) {
            // Foreground mode is used only when the extra is true; notification id 7 is used, and
            // on Android O and later the notification is built on channel "message".
            boolean startForeground = intent.getBooleanExtra("need_foreground_key", false);
            if (startForeground) {

                int notificationId = 7;

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    Notification.Builder builder = new Notification.Builder(getApplicationContext(), "message");
                    Notification product_notification = builder.build();
                    startForeground(notificationId, product_notification);
                }else{
                    Notification.Builder builder = new Notification.Builder(getApplicationContext());
                    Notification product_notification = builder.build();
                    startForeground(notificationId, product_notification);
                }
            }
        }
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // While the device is not interactive, the intent's ids or ip are not applied at all.
        boolean boo = powerManager.isInteractive();
        if(!boo) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent != null && intent.getStringArrayListExtra("ids") != null) {
            //判断如果订阅的数据列表项和源数据相同直接返回
            if (!new HashSet<>(intent.getStringArrayListExtra("ids")).equals(new HashSet<>(requestedIds))) {
                requestedIds = intent.getStringArrayListExtra("ids");
                LogUtils.debug("origin data is " + requestedIds.toString());
                AppUtils.removeDuplicates(requestedIds);
                LogUtils.debug("origin removeDuplicate data is "+requestedIds.toString());
                subscribe(requestedIds);
            }
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("ip"))) {
            try {
                // "host:9000" splits into two parts and is used. Input with no port or extra
                // colons does not give 2 parts and is ignored, and a non-numeric port throws
                // NumberFormatException, which is caught.
                String[] ipArray = intent.getStringExtra("ip").split(":");
                if(ipArray.length==2) {
                    tcpManager.changeServer(ipArray[0],Integer.parseInt(ipArray[1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With neither extra the subscription is cleared. subscribe first swaps subscribedIds
            // for a new empty list, so the clear on requestedIds cannot empty the list the
            // receiver holds.
            subscribe(null);
            requestedIds.clear();
        }
        return Service.START_STICKY;
    }

    private void initManagers() {
        // The application context is passed to the singleton manager, so it does not hold on to
        // the service itself.
        appContext = getApplicationContext();
        tcpManager = QuoteTcpManager.getInstance(appContext);
        dispatcher = tcpManager.getDispatcher();
        registerScreenReceiver();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.error("QuotesService--->onTrimMemory,level="+level);
    }
    /**
     * Null or empty input becomes a fresh empty list, so tcpManager always receives a non-null
     * list.
     */
    private void subscribe(ArrayList<String> ids) {
        if (ids != null && ids.size() > 0) {
            LogUtils.debug("QuotesSubData is "+ids.toString());
            subscribedIds = ids;
            tcpManager.subscribe(ids);
        } else {
            subscribedIds = new ArrayList<>();
            tcpManager.subscribe(subscribedIds);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered here to match its registration in onCreate.
        tcpManager.disconnect();
        TcpServiceFlags.networkAvailable = false;
        unregisterReceiver(screenReceiver);
        stopForeground(true);// 取消前台进程
        super.onDestroy();
        LogUtils.error("QuotesService --->onDestroy");
    }

    /**
     * Registered in code, because the platform delivers screen on and off broadcasts only to
     * receivers registered at runtime.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        screenReceiver = new ScreenStateReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                    VdsAgent.onBroadcastReceiver(this, context, intent);
                    if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                        // Stores the screen state that the tips handler reads through
                        // DeviceUtils.getScreenFlag().
                        DeviceUtils.setScreenFlag(true);
                        tcpManager.subscribe(subscribedIds);
                        LogUtils.error("QuotesService --->QuotesMsgReceivedHandler","屏幕点亮，启动长连接");
                    } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
                        LogUtils.error("QuotesService --->QuotesMsgReceivedHandler","屏幕解锁");
                        tcpManager.subscribe(subscribedIds);
                        LogUtils.error("QuotesService --->QuotesMsgReceivedHandler","屏幕解锁，启动长连接");
                    } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                        DeviceUtils.setScreenFlag(false);
                        tcpManager.disconnect();
                        dispatcher.stopObservers();
                        LogUtils.error("QuotesService --->QuotesMsgReceivedHandler","屏幕熄灭，关闭长连接");
                    }
                    if (subscribedIds == null) {
                        return;
                    }
                    // Screen actions and connectivity action are different, so at most one branch
                    // runs per broadcast.
                    if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                        /* 网络状态发生改变，重新连接*/
                        LogUtils.error("QuotesService net status","网络状态发生改变");

                        //监听的网络状态变化发生在本应用在前台的时候
                        boolean isTop = DeviceUtils.isTopActivity(context,context.getPackageName());
                        // A network change is ignored unless this app's package holds the top
                        // activity.
                        if(!isTop){
                            return;
                        }

                        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null) {
                            LogUtils.error("没有网络连接");
                            dispatcher.stopObservers();
                        } else {
                            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            NetworkInfo internetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            // Only Wi-Fi or mobile count as connected; with any other active
                            // network type the observers are stopped.
                            if ((wifiInfo != null && wifiInfo.isConnected())) {
                                tcpManager.subscribe(subscribedIds);
                            } else if ((internetInfo != null && internetInfo.isConnected())) {
                                tcpManager.subscribe(subscribedIds);
                            } else {
                                LogUtils.error("没有网络连接");
                                dispatcher.stopObservers();
                            }
                        }
                    }
        }
    }
}
