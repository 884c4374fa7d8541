/*
 * Checks the quote channel two ways. End to end, QuotesService connects to a local QuoteTcpServer
 * and routes pushed quotes to the FloatQuotesTcpHelper that subscribed each id. In process, frames
 * built with QuoteTcpServer.frame are parsed and handed straight to TcpQuoteHandler, whose
 * dispatcher delivers JSON or beans to QuotesSubscriber listeners registered for an id and a
 * message type. QuotesDispatcher and SubscriptionRegistry keep state for the whole process, so
 * tearDown empties them after every test.
 */
package com.veltarel.tcpservice.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.message.MessageProtos.Message2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import tcp.QuoteTcpServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteChannelTest {

    /** The dispatcher and the subscribed ids are one per process: drop what a test left, as a new process would. */
    @After
    public void tearDown() {
        QuotesDispatcher.getInstance(RuntimeEnvironment.getApplication()).clearObservers();
        // Both of SubscriptionRegistry's static collections are emptied, the per-subscription
        // entries and the list of all ids.
        SubscriptionRegistry.subscriptions.clear();
        SubscriptionRegistry.allIds.clear();
    }

    @Test
    public void pushedQuoteReachesOnlyTheHelperThatSubscribedItsId() throws Exception {
        QuoteTcpServer server = new QuoteTcpServer().start();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<QuotesService> service = Robolectric.buildService(QuotesService.class).create();
        try {
            List<QuotesBean> gold = new CopyOnWriteArrayList<>();
            List<QuotesBean> oil = new CopyOnWriteArrayList<>();
            // startQuotesService only requests the start; relay below delivers every queued
            // intent, including any the subscribe calls produced, to the controller.
            FloatQuotesTcpHelper.startQuotesService(app, "127.0.0.1:" + server.port());
            FloatQuotesTcpHelper.create(app, QuotesBean.class).setListener(collect(gold)).subscribe(ids("12"));
            FloatQuotesTcpHelper.create(app, QuotesBean.class).setListener(collect(oil)).subscribe(ids("13"));
            relay(app, service);
            // The server has to know both subscriptions before anything is pushed, or a quote
            // could go to no one.
            await(() -> server.subscribedIds().containsAll(ids("12", "13")));

            // pushQuote returns 0 for id 14, which nobody subscribed, and 1 for each of 12 and 13.
            assertEquals(0, server.pushQuote(fields("id", "14", "sell", "3.3")));
            assertEquals(1, server.pushQuote(fields("id", "12", "sell", "1900.1")));
            assertEquals(1, server.pushQuote(fields("id", "13", "sell", "70.2")));
            // Each list holding exactly one quote, checked by id below, shows that neither helper
            // got the other's.
            await(() -> gold.size() == 1 && oil.size() == 1);
            assertEquals("12", gold.get(0).id);
            assertEquals("1900.1", gold.get(0).getSell());
            assertEquals("13", oil.get(0).id);
        } finally {
            service.destroy();
            server.stop();
        }
    }

    @Test
    public void quoteJsonDropsEmptyFieldsRenamesAndPadsTheOrderBook() throws Exception {
        // Registers a JSON subscriber for id 12; the list fills as handle delivers.
        List<JsonObject> got = capture(ids("12"), Message2.MessageType.QUOTE);
        Map<String, Object> quote = fields("id", "12", "sell", "1900.1", "mp", "", "falg", "1",
                "exchange_code", "SGE", "exchange_name", "Gold");
        // Three buy prices but one count: counts are padded with 0 to the prices' length, as the
        // checks on entry 2 show.
        quote.put("buyPairPrice", Arrays.asList("1899.9", "1899.8", "1899.7"));
        quote.put("buyPaircount", Arrays.asList("5"));
        // frame serializes a QUOTE message; handle parses it as the connection's decoder would and
        // dispatches it.
        handle(QuoteTcpServer.frame("QUOTE", "quote", quote).toByteArray());

        assertEquals(1, got.size());
        JsonObject json = got.get(0);
        // Empty mp is dropped, falg is renamed flag and exchange_code exchangeCode, while
        // exchange_name keeps its name.
        assertTrue(!json.has("mp") && !json.has("falg") && !json.has("exchange_code"));
        assertEquals("1", json.get("flag").getAsString());
        assertEquals("SGE", json.get("exchangeCode").getAsString());
        assertEquals("Gold", json.get("exchange_name").getAsString());
        JsonArray buy = json.getAsJsonArray("buyPair");
        assertEquals(3, buy.size());
        // Each buyPair entry joins a price with its count and a desc built from its position from
        // 1: entry 2 is 1899.7, count 0, 买3. With no sell prices sent, sellPair is an empty array
        // rather than absent.
        assertEquals("5", buy.get(0).getAsJsonObject().get("count").getAsString());
        assertEquals("0", buy.get(2).getAsJsonObject().get("count").getAsString());
        assertEquals("1899.7", buy.get(2).getAsJsonObject().get("price").getAsString());
        assertEquals("买3", buy.get(2).getAsJsonObject().get("desc").getAsString());
        assertEquals(0, json.getAsJsonArray("sellPair").size());
    }

    @Test
    public void aQuoteWithoutItsIdIsRefusedAsMissingIt() throws Exception {
        // The stand-in's frame insists on the id, so the quote is put together unchecked, as a server could send it.
        Descriptors.Descriptor md = Message2.getDescriptor();
        Descriptors.FieldDescriptor type = md.findFieldByName("messageType"), body = md.findFieldByName("quote");
        // buildPartial skips the required-field check that build makes, so the quote can lack its
        // id.
        byte[] frame = DynamicMessage.newBuilder(md).setField(type, type.getEnumType().findValueByName("QUOTE"))
                .setField(body, DynamicMessage.newBuilder(body.getMessageType())
                        .setField(body.getMessageType().findFieldByName("sell"), "1900.1").buildPartial())
                .buildPartial().toByteArray();
        try {
            // As the quote connection's decoder parses each frame.
            Message2.getDefaultInstance().getParserForType().parseFrom(frame);
            fail();
        } catch (InvalidProtocolBufferException e) {
            assertEquals("Message missing required fields: quote.id", e.getMessage());
        }
    }

    @Test
    public void bbrReachesOnlyBbrSubscribersOfItsQid() throws Exception {
        List<BBRBean> bbr = new ArrayList<>();
        QuotesSubscriber<BBRBean> subscriber = new QuotesSubscriber<>(RuntimeEnvironment.getApplication(), BBRBean.class);
        subscriber.setListener(collect(bbr));
        // The BBR subscriber registers bbr_12, while capture below registers plain 12 for QUOTE.
        subscriber.registerIds(ids("bbr_12"), Message2.MessageType.BBR);
        List<JsonObject> quotes = capture(ids("12"), Message2.MessageType.QUOTE);

        // A BBR frame for qid 13, which no subscriber matches.
        handle(QuoteTcpServer.frame("BBR", "bbrdata", fields("qid", "13", "bullNum", "40")).toByteArray());
        handle(QuoteTcpServer.frame("BBR", "bbrdata", fields("qid", "12", "bullNum", "60", "bearNum", "40")).toByteArray());

        // Only the qid 12 frame arrives, and the QUOTE subscriber of id 12 gets nothing, so both
        // the message type and the id decide delivery.
        assertEquals(1, bbr.size());
        assertEquals("12", bbr.get(0).qid);
        assertEquals("60", bbr.get(0).bullNum);
        assertEquals(0, quotes.size());
    }

    /** A subscriber of the given type whose listener collects every JSON object handed to it. */
    private static List<JsonObject> capture(ArrayList<String> ids, Message2.MessageType type) {
        // No waiting is done after handle: the immediate checks in these tests show delivery
        // happens within the call.
        List<JsonObject> got = new ArrayList<>();
        QuotesSubscriber<JsonObject> subscriber = new QuotesSubscriber<>(RuntimeEnvironment.getApplication(), JsonObject.class);
        subscriber.setListener(collect(got));
        subscriber.registerIds(ids, type);
        return got;
    }

    /** A frame as the quote connection's decoder hands it to TcpQuoteHandler. */
    private static void handle(byte[] frame) throws Exception {
        QuoteTcpManager manager = QuoteTcpManager.getInstance(RuntimeEnvironment.getApplication());
        // Passes null in place of the channel context; a new handler per frame shares the
        // manager's dispatcher, which holds the registered subscribers.
        new TcpQuoteHandler(manager, manager.getDispatcher())
                .dispatchMessage(null, Message2.getDefaultInstance().getParserForType().parseFrom(frame));
    }

    /** Hands every intent the app started QuotesService with to the service, as Android would. */
    private static void relay(Application app, ServiceController<QuotesService> service) {
        Intent intent;
        // Replays every queued start intent into the one service instance until none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    /**
     * onIdsChanged is ignored; every delivered item is appended from whatever thread calls back,
     * which is why the end-to-end test passes copy-on-write lists.
     */
    private static <T> QuotesCallback<T> collect(List<T> into) {
        return new QuotesCallback<T>() {
            @Override
            public void onIdsChanged(ArrayList<String> ids) {
            }

            @Override
            public void onDataReceived(ArrayList<String> ids, T item) {
                into.add(item);
            }
        };
    }

    private static ArrayList<String> ids(String... ids) {
        // A new mutable ArrayList, the type the subscribe and register calls take.
        return new ArrayList<>(Arrays.asList(ids));
    }

    private static Map<String, Object> fields(String... kv) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate; an odd count throws on the last key's missing value. Values
        // are Objects so callers can add lists afterwards.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 checks 50 ms apart, ten seconds in all, without idling the main looper, so it
        // only suits conditions met off the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
