package com.veltarel.tcpservice.appTips;

import a.a.c.aj;
import a.a.c.h;
import a.a.c.i;
import a.a.c.j;
import a.a.c.o;
import a.a.c.q;
import a.a.c.u_2;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.ellalix.log.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.veltarel.tcpservice.TcpServiceFlags;

/**
 * Singleton holding one socket for app tips. Only the latest outgoing message is kept, and it is
 * sent as soon as a connection exists.
 */
public class AppTipsManager {

    private static volatile AppTipsManager instance;
    /**
     * Static, so changeServer changes the address for every later connectTcp call.
     */
    private static String serverHost = "203.0.113.10";
    private static int serverPort = 9000;
    private a.a.a.b_2 bootstrap;
    private aj group;
    private Context context;
    /**
     * Each sendMessage overwrites this, so a message sent while disconnected replaces any earlier
     * one not yet sent.
     */
    private String message = "";
    private String heartbeatMessage = "";
    public boolean connecting;
    public boolean stopped;
    private TipsDispatcher cache;
    private a.a.c.b.d_2 connection;
    /**
     * Raw content of the last login or logout message. buildHeartbeat reads accessToken from it.
     */
    public String loginInfo = "";

    private AppTipsManager(Context context) {
        this.context = context;
        cache = TipsDispatcher.getInstance(context);
        bootstrap = new a.a.a.b_2();
        group = new a.a.c.a.d_2();
        initPipeline();
        com.CipherUtil.init();
    }

    /**
     * Double-checked locking on a volatile field. The first caller's context is kept for the life
     * of the instance.
     */
    public static AppTipsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppTipsManager.class) {
                if (instance == null) {
                    instance = new AppTipsManager(context);
                }
            }
        }
        return instance;
    }

    public TipsDispatcher getCache() {
        return cache;
    }

    public String getMessage() {
        return message;
    }

    public void sendMessage(String type, String content) {
        // Stored before the null check, so a null logout content leaves loginInfo null, which
        // buildHeartbeat treats as empty.
        if (TextUtils.equals(type, "login") || TextUtils.equals(type, "logout")) {
            loginInfo = content;
        }
        if (content == null) {
            content = "";
        }
        JSONObject jsonObjectMessage = new JSONObject();
        try {
            jsonObjectMessage.put("type", type);
            jsonObjectMessage.put("content", content);
            message = jsonObjectMessage.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type is passed on as the action, so a logout rebuilds the heartbeat once the send
        // completes.
        dispatch(type);
    }

    public String getHeartbeatMessage() {
        return heartbeatMessage;
    }

    /**
     * With no login info the heartbeat is {"type":"heartbeat"}; otherwise content is a JSON string
     * holding only accessToken. A loginInfo without accessToken throws, and the previous heartbeat
     * stays.
     */
    public void buildHeartbeat() {
        try {
            JSONObject jsonObjectMessage = new JSONObject();
            jsonObjectMessage.put("type", "heartbeat");
            if (!TextUtils.isEmpty(loginInfo)) {
                JSONObject jsonObjectContent = new JSONObject(loginInfo);
                JSONObject jsonObjectLogin = new JSONObject();
                jsonObjectLogin.put("accessToken", jsonObjectContent.getString("accessToken"));
                jsonObjectMessage.put("content", jsonObjectLogin.toString());
            }
            heartbeatMessage = jsonObjectMessage.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initPipeline() {
        bootstrap.a(a.a.c.b.a.a_2.class);
        bootstrap.a(q.m, true);
        bootstrap.a(group);
        final AppTipsManager manager = this;
        // Handlers run in the order added. AppTipsTcpHandler goes last so it receives strings from
        // the handlers before it.
        bootstrap.a(new o<a.a.c.b.d_2>() {

            @Override
            protected void a(a.a.c.b.d_2 ch) throws Exception {
                u_2 pipeline = ch.a();
                pipeline.a(new j[]{
                        new a.a.d.b.c_2(0, 0, 30)
                });
                pipeline.a(new j[]{
                        new a.a.d.a.g(1024 * 1024 * 1024, 0, 4, 0, 4)
                });
                pipeline.a(new j[]{
                        new a.a.d.a.h(4)
                });
                pipeline.a(new j[]{
                        new a.a.d.a.b.b_2(((a.a.e.d_2) null).d)
                });
                pipeline.a(new j[]{
                        new a.a.d.a.b.a_2(((a.a.e.d_2) null).d)
                });
                pipeline.a(new j[]{
                        new AppTipsTcpHandler(manager, cache)
                });
            }
        });
    }

    /**
     * With no open connection nothing reconnects here, and the next connect uses the new address.
     */
    public void changeServer(String server, int port) {
        LogUtils.error("changeIp");
        serverHost = server;
        serverPort = port;
        resetConnection();
    }

    public void connect() {
        connectTcp(null);
    }

    /**
     * connecting is set first so dispatch does not start a second attempt meanwhile. A shut-down
     * group is replaced along with a fresh bootstrap and pipeline.
     */
    public void connectTcp(final String action) {
        connecting = true;
        if (group == null || group.isShutdown() || group.p()) {
            group = new a.a.c.a.d_2();
            bootstrap = new a.a.a.b_2();
            initPipeline();
        }
        bootstrap.a(serverHost, serverPort).a(new i() {
            @Override
            public void a(h future) throws Exception {
                if (future.f_()) {
                    TcpServiceFlags.serviceRunning = true;
                    connection = (a.a.c.b.d_2) future.d();
                    connecting = false;
                    stopped = false;
                    // Sends the buffered message now that the channel is up.
                    dispatch(action);
                } else {
                    // Retries every 5 seconds with the same action, with no limit. connecting
                    // stays true throughout.
                    TcpServiceFlags.serviceRunning = false;
                    future.d().c().a(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.debug("AppTips TCP 重连");
                            connectTcp(action);
                        }
                    }, 5, TimeUnit.SECONDS);
                }
            }
        });
    }

    private void flushMessage() {
        dispatch(null);
    }

    /**
     * With no connection, this only starts one if no attempt is in flight, and the buffered
     * message goes out after connecting.
     */
    private void dispatch(final String action) {
        if (connection == null) {
            if (!connecting) {
                connectTcp(action);
            }
        } else {
            connection.a(getMessage()).a(new i() {
                @Override
                public void a(h future) throws Exception {
                    if (TextUtils.equals(action, "logout")) {
                        buildHeartbeat();
                    }
                }
            });
        }
    }

    public void disconnect() {
        if (connection != null) {
            // Set before closing so the handler's inactive callback does not schedule a reconnect.
            stopped = true;
            connection.g().a(new i() {
                @Override
                public void a(h future) throws Exception {
                    if (future.f_()) {
                        connection = null;
                    }
                }
            });
        }
    }

    /**
     * After a successful close, flushMessage finds connection null and reconnects, using the
     * current host and port.
     */
    public void resetConnection() {
        if (connection != null) {
            connection.g().a(new i() {
                @Override
                public void a(h future) throws Exception {
                    if (future.f_()) {
                        stopped = true;
                        connection = null;
                        flushMessage();
                    }
                }
            });
        }
    }
}
