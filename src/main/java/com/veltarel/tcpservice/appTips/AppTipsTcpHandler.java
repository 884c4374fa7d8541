/*
 * Netty inbound handler for the tips channel; the manager's pipeline gives each channel a new one.
 * It parses each decoded string with Gson into AppTipsTcpBean. Login replies update the manager's
 * heartbeat, and all other messages go to the dispatcher as raw text. It also keeps
 * TcpServiceFlags.serviceRunning up to date, schedules a reconnect 5 seconds after an unexpected
 * disconnect, and sends the heartbeat when the channel has been idle.
 */
package com.veltarel.tcpservice.appTips;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.json.JSONObject;

import com.veltarel.core.util.DeviceUtils;
import com.veltarel.tcpservice.TcpServiceFlags;

class AppTipsTcpHandler extends SimpleChannelInboundHandler<Object> {

    private TipsDispatcher dispatcher;
    private AppTipsManager manager;


    AppTipsTcpHandler(AppTipsManager manager, TipsDispatcher dispatcher) {
        super();
        this.manager = manager;
        this.dispatcher = dispatcher;
    }

    // Incoming frames are decoded strings.
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        onStringMessage(ctx, (String) msg);
    }

    /**
     * Login replies are consumed here: a "success" result rebuilds the heartbeat so it carries the
     * access token. Every other type is handed to the dispatcher. Login content that is not JSON
     * throws.
     */
    protected void onStringMessage(ChannelHandlerContext ctx, String message) throws Exception {
        LogUtils.debug("AppTips TcpStatus messageReceived String: " + message);
        // A message that is not valid JSON makes Gson throw, and Netty passes that to
        // exceptionCaught.
        AppTipsTcpBean bean = GsonHolder.getGson().fromJson(message, AppTipsTcpBean.class);
        if (bean != null) {
            if (TextUtils.equals(bean.type, "login")) {
                JSONObject contentJson = new JSONObject(bean.content);
                if (TextUtils.equals(contentJson.getString("result"), "success")) {
                    manager.buildHeartbeat();
                }
            } else {
                dispatcher.dispatch(message);
            }
        }
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        LogUtils.error("AppTips 连接异常 exceptionCaught: " + cause);
        if (DeviceUtils.getScreenFlag() == 0) {
            TcpServiceFlags.serviceRunning = false;
        }
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        LogUtils.debug("AppTips 链接在活跃状态 channelActive");
        // The manager's connect listener also sets this flag, so it is true once either of them
        // runs.
        TcpServiceFlags.serviceRunning = true;
    }

    @Override
    public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
        LogUtils.error("AppTips 链接不在活跃状态 channelInactive " + manager.connecting + " " + manager.stopped);
        if (!manager.connecting && !manager.stopped) {
            ctx.channel().eventLoop().schedule(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("AppTips TCP 重连");
                    manager.connect();
                }
            }, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) msg;
            switch (event.state()) {
                case ALL_IDLE:
                    LogUtils.debug("AppTips 发送心跳 " + manager.getHeartbeatMessage());
                    if (!TextUtils.isEmpty(manager.getHeartbeatMessage())) {
                        ctx.writeAndFlush(manager.getHeartbeatMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
