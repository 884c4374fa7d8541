/*
 * A long-running service that keeps a tips connection through AppTipsManager and drives it from
 * start intents and system broadcasts. onCreate gets the manager and registers a receiver for
 * connectivity, screen on/off and unlock events. onStartCommand routes each intent to a login, a
 * server change, a logout or a message send. userId holds the last logged-in uid, with "" for
 * anonymous, and the receiver replays it as a login when the screen wakes or the network returns.
 * Screen-off disconnects; onDestroy disconnects, clears TcpServiceFlags.serviceRunning and
 * unregisters the receiver.
 */
package com.veltarel.tcpservice.appTips;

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
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.util.DeviceUtils;
import com.veltarel.tcpservice.TcpServiceFlags;

import org.ellalix.log.LogUtils;

public class AppTipsService extends Service {
    private Context context;
    private AppTipsManager tipsManager;
    private TipsDispatcher dispatcher;
    private TipsReceiver receiver;
    /**
     * Null until login sets it or logout clears it.
     */
    private String userId;
    private String lastUid = "";


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("AppTips' service is onCreate");
        initTips();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        LogUtils.debug("AppTips's service is onStartCommand");
        // Set by the startForegroundService fallbacks in AppTipsClient and TipsSubscriber; a null
        // intent counts as false.
        boolean isForeground = intent != null && intent.getBooleanExtra("need_foreground_key", false);
        if (isForeground) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs a channel id; this one uses "message".
                builder = new Notification.Builder(getApplicationContext(), "message");
            } else {
                builder = new Notification.Builder(getApplicationContext());
            }
            Notification notification = builder.build();
            // Promotes the service so a start made with startForegroundService meets the
            // platform's startForeground requirement; 7 is the notification id.
            startForeground(7, notification);
        }
        // When DeviceUtils reports screen flag 1, the intent is not acted on, and the base class's
        // return value is used instead of START_STICKY.
        if (DeviceUtils.getScreenFlag() == 1) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Branches are tried in order and only the first match runs, so an intent carrying both
        // "uid" and "ip" only logs in.
        if (intent != null && intent.getStringExtra("uid") != null) {
            lastUid = intent.getStringExtra("uid");
            login(lastUid);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("ip"))) {
            try {
                // A value with exactly one colon, such as "h:9000", splits into host "h" and port
                // 9000. Any other shape is ignored, and a non-numeric port throws
                // NumberFormatException, which is caught below.
                String[] host = intent.getStringExtra("ip").split(":");
                if (host.length == 2) {
                    tipsManager.changeServer(host[0], Integer.parseInt(host[1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(AppTipsTcpBean.LOGOUT))) {
            // The value of the logout extra is the uid passed to logout.
            lastUid = intent.getStringExtra(AppTipsTcpBean.LOGOUT);
            logout(lastUid);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(AppTipsTcpBean.MSG))) {
            // The "msg" extra only selects this branch; the type and payload come from the "type"
            // and "data" extras.
            dispatchMessage(intent.getStringExtra("type"), intent.getStringExtra("data"));
        } else {
            // Reached by a null intent or one with none of the keys, and logs in anonymously.
            login(null);
            lastUid = "";
        }

        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // brings a null intent, which lands in the anonymous-login branch.
        return Service.START_STICKY;
    }

    /**
     * Must run before onStartCommand, since its branches use tipsManager.
     */
    private void initTips() {
        context = getApplicationContext();
        tipsManager = AppTipsManager.getInstance(context);
        dispatcher = tipsManager.getDispatcher();
        registerReceiver2();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.error("AppTipsService--->onTrimMemory,level=" + level);
    }

    private void dispatchMessage(String type, String data) {
        tipsManager.sendMessage(type, data);
    }

    private void logout(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            // userId is reset to the anonymous uid, so later screen and network events send an
            // anonymous login.
            userId = "";
        }
        // LOGOUT is sent even when uid is empty, in which case userId keeps its value.
        tipsManager.sendMessage(AppTipsTcpBean.LOGOUT, null);
    }

    /**
     * A null uid and an empty uid both become an anonymous login, with userId set to "".
     */
    private void login(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            userId = uid;
            tipsManager.sendMessage("login", uid);
        } else {
            userId = "";
            tipsManager.sendMessage("login", "");
        }
    }


    @Override
    public void onDestroy() {
        tipsManager.disconnect();
        TcpServiceFlags.serviceRunning = false;
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);
        stopForeground(true);
        super.onDestroy();
        LogUtils.error("AppTipsService --->onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        receiver = new TipsReceiver();
        // 网络变化 Action
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 打开屏幕
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 关闭屏幕
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 用户解锁
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered for the service's whole life; onDestroy unregisters it.
        registerReceiver(receiver, filter);
    }


    class TipsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // 屏幕点亮
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                DeviceUtils.setScreenFlag(true);
                // Screen-on and unlock both replay the current userId as a login; it is null if
                // neither login nor logout has set it yet.
                tipsManager.sendMessage("login", userId);
                LogUtils.error("AppTipsService --->MsgReceivedHandler", "屏幕点亮，启动长连接");
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
                LogUtils.error("AppTipsService --->MsgReceivedHandler", "屏幕解锁");
                tipsManager.sendMessage("login", userId);
                LogUtils.error("AppTipsService --->MsgReceivedHandler", "屏幕解锁，启动长连接");
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                // 锁屏后断开连接
                DeviceUtils.setScreenFlag(false);
                // Marks the screen off and drops the connection; the next screen-on or unlock logs
                // in again.
                tipsManager.disconnect();
                LogUtils.error("AppTipsService --->MsgReceivedHandler", "屏幕熄灭，关闭长连接");
            }
            // Until login, or a logout with a non-empty uid, has run, userId is null and
            // connectivity changes are ignored.
            if (userId == null) {
                return;
            }
            // 监听网络状态
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogUtils.error("AppTipsService net status", "网络状态发生改变");
                // Connectivity changes are acted on only while DeviceUtils.isTopActivity reports
                // this package on top.
                if (!DeviceUtils.isTopActivity(context, context.getPackageName())) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取当前网络在线状态
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // With no active network, nothing is sent and the connection is left as it is.
                if (activeNetwork == null) {
                    LogUtils.error("没有网络连接");
                    return;
                }
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // wifi联网状态
                if (wifi != null && wifi.isConnected()) {
                    // Wi-Fi is checked first, then mobile data; either one being connected
                    // triggers a single login with the current userId.
                    tipsManager.sendMessage("login", userId);
                }
                // 移动网络联网状态
                else if (data != null && data.isConnected()) {
                    tipsManager.sendMessage("login", userId);
                } else {
                    LogUtils.error("没有网络连接");
                }
            }
        }
    }

}
