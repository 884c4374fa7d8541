/*
 * Keeps one shared Netty TCP client that sends JSON messages with "type" and "content" fields to a
 * server whose host and port can be changed, and that reconnects on its own. sendMessage stores
 * the newest message as the single pending string. dispatch then either writes it on the open
 * channel or starts a connection whose success callback writes it, so a message set while a
 * connect is pending replaces the earlier one. The pipeline frames UTF-8 strings with a 4-byte
 * length and raises an all-idle event every 30 seconds, which the handler answers with the
 * heartbeat built from the saved login content. connecting and stopped are shared with the
 * handler, which reads them to decide whether to reconnect when the channel goes inactive.
 */
package com.veltarel.tcpservice.appTips;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.ellalix.log.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.veltarel.tcpservice.TcpServiceFlags;

public class AppTipsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AppTipsManager instance;
    /**
     * Static, so changeServer affects every later connectTcp call.
     */
    private static String serverHost = "203.0.113.10";
    private static int serverPort = 9000;
    private Bootstrap bootstrap;
    private EventLoopGroup group;
    private Context context;
    /**
     * Last JSON built by sendMessage; every write in dispatch sends this value, which is why
     * flushMessage can resend it after a reset.
     */
    private String message = "";
    /**
     * Stays empty until buildHeartbeat runs, and the handler sends no heartbeat while it is empty.
     */
    private String heartbeatMessage = "";
    /**
     * Set by connectTcp and cleared only by a successful connect, so it stays true through the
     * 5-second retries and keeps dispatch from starting a second attempt.
     */
    public boolean connecting;
    /**
     * Set by disconnect and resetConnection, cleared on a successful connect; the handler skips
     * its own reconnect while it is true.
     */
    public boolean stopped;
    private TipsDispatcher dispatcher;
    /**
     * Null until the first successful connect, and set back to null only after a close succeeds.
     */
    private SocketChannel connection;
    /**
     * Raw content of the last login or logout message, possibly null; buildHeartbeat parses it as
     * JSON.
     */
    public String loginInfo = "";

    /**
     * Only the first caller's context is kept, because getInstance builds the object just once.
     */
    private AppTipsManager(Context context) {
        this.context = context;
        dispatcher = TipsDispatcher.getInstance(context);
        bootstrap = new Bootstrap();
        group = new NioEventLoopGroup();
        initPipeline();
        com.CipherUtil.init();
    }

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

    public TipsDispatcher getDispatcher() {
        return dispatcher;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Content is stored as a string, so JSON content is escaped: type "login" with content
     * {"accessToken":"t"} gives {"type":"login","content":"{\"accessToken\":\"t\"}"}. Logout
     * content also replaces loginInfo.
     */
    public void sendMessage(String type, String content) {
        if (TextUtils.equals(type, "login") || TextUtils.equals(type, "logout")) {
            loginInfo = content;
        }
        // Only the outgoing copy is defaulted; loginInfo may still hold null, which buildHeartbeat
        // treats as no login.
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
        // The type goes on as the action, so a written "logout" triggers buildHeartbeat.
        dispatch(type);
    }

    public String getHeartbeatMessage() {
        return heartbeatMessage;
    }

    /**
     * Without login info the result is just {"type":"heartbeat"}. If loginInfo is not JSON or has
     * no accessToken, the JSONException is caught and the previous heartbeat is kept.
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

    /**
     * Inbound data passes the idle handler, the frame decoder, the string decoder and then the
     * handler. Outbound writes run backward through the string encoder and then the prepender, so
     * "abc" goes out as 00 00 00 03 61 62 63.
     */
    private void initPipeline() {
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.group(group);
        // Captured because "this" inside the anonymous initializer would be the initializer
        // itself.
        final AppTipsManager manager = this;
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {

            @Override
            protected void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline pipeline = ch.pipeline();
                pipeline.addLast(new ChannelHandler[]{
                        new IdleStateHandler(0, 0, 30)
                });
                pipeline.addLast(new ChannelHandler[]{
                        new LengthFieldBasedFrameDecoder(1024 * 1024 * 1024, 0, 4, 0, 4)
                });
                pipeline.addLast(new ChannelHandler[]{
                        new LengthFieldPrepender(4)
                });
                pipeline.addLast(new ChannelHandler[]{
                        new StringDecoder(CharsetUtil.UTF_8)
                });
                pipeline.addLast(new ChannelHandler[]{
                        new StringEncoder(CharsetUtil.UTF_8)
                });
                // Each new channel gets its own handler, all sharing this manager and dispatcher.
                pipeline.addLast(new ChannelHandler[]{
                        new AppTipsTcpHandler(manager, dispatcher)
                });
            }
        });
    }

    /**
     * If no channel is open, nothing connects now; the new address is used by the next connect.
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

    public void connectTcp(final String action) {
        connecting = true;
        // Rebuilds the group, bootstrap and pipeline if the group has been shut down, since a
        // shut-down group cannot connect.
        if (group == null || group.isShutdown() || group.isShuttingDown()) {
            group = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            initPipeline();
        }
        bootstrap.connect(serverHost, serverPort).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                if (future.isSuccess()) {
                    TcpServiceFlags.serviceRunning = true;
                    connection = (SocketChannel) future.channel();
                    connecting = false;
                    stopped = false;
                    // Writes whatever message holds now, which may be newer than the one that
                    // started the connect.
                    dispatch(action);
                } else {
                    TcpServiceFlags.serviceRunning = false;
                    // On failure it retries on the failed channel's event loop every 5 seconds,
                    // with no limit, keeping the same action.
                    future.channel().eventLoop().schedule(new Runnable() {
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

    /**
     * Action null, so a completed write does not rebuild the heartbeat.
     */
    private void flushMessage() {
        dispatch(null);
    }

    /**
     * Synchronized because caller threads and Netty callbacks both reach it. With no channel and a
     * connect already pending, it does nothing, and the connect's success callback sends the
     * pending message.
     */
    private synchronized void dispatch(final String action) {
        if (connection == null) {
            if (!connecting) {
                connectTcp(action);
            }
        } else {
            connection.writeAndFlush(getMessage()).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (TextUtils.equals(action, "logout")) {
                        buildHeartbeat();
                    }
                }
            });
        }
    }

    public void disconnect() {
        if (connection != null) {
            // Set before closing, so the handler's channelInactive sees it and schedules no
            // reconnect.
            stopped = true;
            connection.close().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        connection = null;
                    }
                }
            });
        }
    }

    public void resetConnection() {
        if (connection != null) {
            // After a successful close, flushMessage finds connection null and reconnects to the
            // current host and port, then resends the last message.
            connection.close().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        stopped = true;
                        connection = null;
                        flushMessage();
                    }
                }
            });
        }
    }
}
