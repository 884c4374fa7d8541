package tcp;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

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
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;

import org.veltarel.finance.message.MessageProtos.Message2;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the live quote server on 127.0.0.1: netty, 4-byte length-prefixed finance.Message
 * frames. It keeps each connection's ids from its last SUBSCRIBE and the latest quote handed to
 * it per id. A quote goes only to the connections that subscribed its id, BBR data only to those
 * that subscribed "bbr_" plus its qid; a SUBSCRIBE is answered with the held quotes of its ids.
 * Fields are handed in by their names in Quotes.proto / BBRData.proto (a list for a repeated one).
 */
public class QuoteTcpServer {
    private final Map<Channel, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, ?>> latest = new ConcurrentHashMap<>();
    private EventLoopGroup group;
    private Channel server;

    public QuoteTcpServer start() throws InterruptedException {
        group = new NioEventLoopGroup(1);
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4),
                                new LengthFieldPrepender(4),
                                new ProtobufDecoder(Message2.getDefaultInstance()),
                                new ProtobufEncoder(), new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        return this;
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
    }

    /** The ids that some connection holds now. */
    public Set<String> subscribedIds() {
        Set<String> all = new HashSet<>();
        for (Set<String> ids : subscriptions.values()) {
            all.addAll(ids);
        }
        return all;
    }

    /** Keeps the quote as its id's latest and pushes it; returns the connections it went to. */
    public int pushQuote(Map<String, ?> fields) {
        String id = String.valueOf(fields.get("id"));
        latest.put(id, fields);
        return send(id, frame("QUOTE", "quote", fields));
    }

    public int pushBbr(Map<String, ?> fields) {
        return send("bbr_" + fields.get("qid"), frame("BBR", "bbrdata", fields));
    }

    private int send(String key, DynamicMessage msg) {
        int n = 0;
        for (Map.Entry<Channel, Set<String>> e : subscriptions.entrySet()) {
            if (e.getValue().contains(key)) {
                e.getKey().writeAndFlush(msg);
                n++;
            }
        }
        return n;
    }

    /** A finance.Message of the given type whose message field holds the given fields. */
    public static DynamicMessage frame(String type, String field, Map<String, ?> fields) {
        Descriptors.Descriptor md = Message2.getDescriptor();
        Descriptors.FieldDescriptor bodyField = md.findFieldByName(field);
        DynamicMessage.Builder body = DynamicMessage.newBuilder(bodyField.getMessageType());
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            Descriptors.FieldDescriptor fd = bodyField.getMessageType().findFieldByName(e.getKey());
            if (fd == null) {
                throw new IllegalArgumentException("no field " + e.getKey() + " in " + field);
            }
            if (e.getValue() instanceof Iterable) {
                for (Object v : (Iterable<?>) e.getValue()) {
                    body.addRepeatedField(fd, String.valueOf(v));
                }
            } else {
                body.setField(fd, String.valueOf(e.getValue()));
            }
        }
        Descriptors.FieldDescriptor typeField = md.findFieldByName("messageType");
        return DynamicMessage.newBuilder(md)
                .setField(typeField, typeField.getEnumType().findValueByName(type))
                .setField(bodyField, body.build()).build();
    }

    private class Handler extends SimpleChannelInboundHandler<Message2> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Message2 msg) {
            if (msg.getMessageType() == Message2.MessageType.SUBSCRIBE) {
                // Each SUBSCRIBE carries the whole list, so it replaces the previous one.
                Set<String> ids = new HashSet<>(msg.getSubscribe().getIdsList());
                subscriptions.put(ctx.channel(), ids);
                for (String id : ids) {
                    Map<String, ?> quote = latest.get(id);
                    if (quote != null) {
                        ctx.writeAndFlush(frame("QUOTE", "quote", quote));
                    }
                }
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            subscriptions.remove(ctx.channel());
        }
    }
}
