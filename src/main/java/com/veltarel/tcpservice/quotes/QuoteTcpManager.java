/*
 * Keeps one shared Netty TCP client to the quote server, which sends and receives protobuf
 * Message2 messages, each framed by a 4-byte length, and passes incoming ones to TcpQuoteHandler
 * along with the QuotesDispatcher. subscribe stores the latest subscribe request, and
 * flushSubscribe either writes it to the live channel or starts connect. Every successful connect
 * writes the stored request again, so the subscription comes back after each reconnect. A failed
 * connect retries every 5 seconds on the event loop, and changeServer and reconnect close the
 * channel and then flush again. The connection field and the flags are shared between callers and
 * Netty callbacks.
 */
package com.veltarel.tcpservice.quotes;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import android.content.Context;

import com.CipherUtil;
import com.veltarel.tcpservice.TcpServiceFlags;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.message.MessageProtos.Message2;
import org.veltarel.finance.message.SubscribeProtos.Subscribe;

public class QuoteTcpManager {

    // Until a start intent changes it, the quote server is the one the server setting names.
    private static String serverIp = ApiUrls.QUOTE_SERVER_IP.split(":")[0];
    /**
     * The text after the colon is the port, so a setting of "host:9000" gives serverIp "host" and
     * port 9000.
     */
    private static int serverPort = Integer.parseInt(ApiUrls.QUOTE_SERVER_IP.split(":")[1]);

    private Bootstrap bootstrap;
    /**
     * Set by disconnect and after a reconnect close, and cleared again when a connect succeeds.
     */
    public boolean disconnectRequested;
    private EventLoopGroup group;
    private Context context;
    private SocketChannel connection;
    private QuotesDispatcher dispatcher;
    private Message2 subscribeRequest;
    private int timeout = 5000;
    /**
     * Stays true from the start of connect through every failed retry until one succeeds, so
     * flushSubscribe never starts a second connect loop while one is pending.
     */
    public boolean connecting;

    private static volatile QuoteTcpManager instance;

    /**
     * The group must exist before initBootstrap, because the bootstrap is bound to it there; the
     * dispatcher is read when each channel is set up.
     */
    private QuoteTcpManager(Context context) {
        this.context = context;
        dispatcher = QuotesDispatcher.getInstance(context);
        bootstrap = new Bootstrap();
        group = new NioEventLoopGroup();
        initBootstrap();
        createHeartbeatRequest();
        CipherUtil.init();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public QuotesDispatcher getDispatcher(){
        return dispatcher;
    }

    public Message2 getSubscribeRequest() {
        return this.subscribeRequest;
    }

    /**
     * 暴露给外部的订阅接口
     */
    public void subscribe(ArrayList<String> goodsIdList) {
        // A null list keeps the previous request and sends nothing.
        if (goodsIdList == null) {
            return;
        }
        // If building the request throws, the stack trace is printed and the previously stored
        // request, if any, is still flushed.
        try {
            Message2.Builder builder = Message2.newBuilder();
            builder.setMessageType(Message2.MessageType.SUBSCRIBE);
            Subscribe.Builder subscribeBuilder = Subscribe.newBuilder();
            // The id is the current time in milliseconds plus a suffix, encrypted with
            // AesEcbCipher(1).
            subscribeBuilder.setId(new com.android.volley.request.AesEcbCipher(1).encrypt(System.currentTimeMillis() + "_EXAMPLETCP"));
            // The new request replaces the whole previous one, so the list must hold every id that
            // is still wanted, not just the new ones.
            subscribeBuilder.addAllIds(goodsIdList);
            builder.setSubscribe(subscribeBuilder.build());
            subscribeRequest = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        flushSubscribe();
    }

    public Message2 getHeartbeatRequest() {
        return heartbeatRequest;
    }

    private Message2 heartbeatRequest;

    /**
     * 生成心跳消息
     */
    public void createHeartbeatRequest() {
        LogUtils.debug("建立心跳数据");
        Message2.Builder builder = Message2.newBuilder();
        builder.setMessageType(Message2.MessageType.HEART_BEAT);
        heartbeatRequest = builder.build();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; only the first caller's
     * context is kept, and later contexts are ignored.
     */
    public static QuoteTcpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QuoteTcpManager.class) {
                if (instance == null) {
                    instance = new QuoteTcpManager(context);
                }
            }
        }
        return instance;
    }

    private void initBootstrap() {
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
        bootstrap.group(group);
        final QuoteTcpManager manager = this;
        // Runs once for each new channel, so every connection gets fresh handlers.
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline pipeline = ch.pipeline();
                // Inbound
                pipeline.addLast(new IdleStateHandler(0, 0, 30));
                // 返回的是数据的 长度 4个字节
                pipeline.addLast(new LengthFieldBasedFrameDecoder(1073741824, 0, 4, 0, 4));
                // Outbound handlers run from the end of the pipeline, so ProtobufEncoder
                // serializes first and this then prepends the 4-byte length that the decoder
                // expects.
                pipeline.addLast(new LengthFieldPrepender(4));
                // Inbound Decoder <==> encoder
                pipeline.addLast(new ProtobufDecoder(
                        Message2.getDefaultInstance()));
                // Outbound Encoder <==> decoder
                pipeline.addLast(new ProtobufEncoder());
                // Inbound 自己的业务逻辑 作为最后一个handler
                pipeline.addLast(new TcpQuoteHandler(manager, dispatcher));
            }
        });
    }

    /**
     * 改变Server 连接
     */
    public void changeServer(String ip, int port) {
        // When no connection exists, reconnect does nothing and the new address is used by the
        // next connect.
        LogUtils.error("changeIp:" + ip + ":" + port);
        serverIp = ip;
        serverPort = port;
        reconnect();
    }

    public void connect() {
        connecting = true;
        // A bootstrap is tied to its group, so when the group is gone both are rebuilt.
        if (group == null || group.isShutdown() || group.isShuttingDown()) {
            group = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            initBootstrap();
        }
        // The connect is asynchronous; its result is handled only in the listener.
        bootstrap.connect(serverIp, serverPort).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                if (future.isSuccess()) {
                    TcpServiceFlags.networkAvailable = true;
                    connection = (SocketChannel) future.channel();
                    connecting = false;
                    disconnectRequested = false;
                    // Resends the stored subscription on the new channel.
                    flushSubscribe();
                } else {
                    TcpServiceFlags.networkAvailable = false;
                    // 连接失败 5秒后重连
                    future.channel().eventLoop().schedule(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.debug("Quote TCP 重连");
                            connect();
                            if (dispatcher != null) {
                                dispatcher.notifyObservers();
                            }
                        }
                    }, 5, TimeUnit.SECONDS);
                }
            }
        });
    }

    /**
     * 刷新订阅数据
     */
    private void flushSubscribe() {
        // With no channel, this starts a connect, whose success calls back here; with a channel,
        // it writes the stored request if one exists.
        if (connection == null) {
            if (!connecting) {
                connect();
            }
        } else {
            if (getSubscribeRequest() != null) {
                connection.writeAndFlush(getSubscribeRequest());
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // connection is cleared only after the close succeeds, and no new connect is started here.
        if (connection != null) {
            disconnectRequested = true;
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

    /**
     * 重新连接
     */
    public void reconnect() {
        if (connection != null) {
            connection.close().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        // Clearing connection before flushSubscribe makes it call connect, because
                        // connecting is false after the last success.
                        disconnectRequested = true;
                        connection = null;
                        flushSubscribe();
                    }
                }
            });
        }
    }


}
