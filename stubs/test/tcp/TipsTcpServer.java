package tcp;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app-tips server on 127.0.0.1: netty, 4-byte length-prefixed UTF-8 JSON frames
 * {"type","content"}. A "login" frame logs its connection in under its content (empty for a guest)
 * and is answered {"type":"login","content":"{\"result\":\"success\"}"}; "logout" logs it out.
 * push sends a frame to every logged-in connection.
 */
public class TipsTcpServer {
    private final Map<Channel, String> logins = new ConcurrentHashMap<>();
    private EventLoopGroup group;
    private Channel server;

    public TipsTcpServer start() throws InterruptedException {
        group = new NioEventLoopGroup(1);
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4),
                                new LengthFieldPrepender(4),
                                new StringDecoder(CharsetUtil.UTF_8), new StringEncoder(CharsetUtil.UTF_8),
                                new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        return this;
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }

    /** Sends {"type","content"} to every logged-in connection; returns how many. */
    public int push(String type, String content) {
        String frame = frame(type, content);
        for (Channel ch : logins.keySet()) {
            ch.writeAndFlush(frame);
        }
        return logins.size();
    }

    private static String frame(String type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("content", content);
        return json.toString();
    }

    private class Handler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) {
            JsonObject json = JsonParser.parseString(msg).getAsJsonObject();
            String type = json.has("type") ? json.get("type").getAsString() : "";
            if (type.equals("login")) {
                logins.put(ctx.channel(), json.has("content") ? json.get("content").getAsString() : "");
                JsonObject result = new JsonObject();
                result.addProperty("result", "success");
                ctx.writeAndFlush(frame("login", result.toString()));
            } else if (type.equals("logout")) {
                logins.remove(ctx.channel());
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            logins.remove(ctx.channel());
        }
    }
}
