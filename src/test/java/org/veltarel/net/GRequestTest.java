/*
 * Runs requests through GRequest against a StubServer that each test starts and points the app at.
 * setUp registers a handler for "getSeasonQuotesByTypeId" and keeps the handler it replaces;
 * tearDown puts that one back. send() builds the request from the SeasonDataApi interface and aims
 * it at FINANCE_BASE_API. It then pumps the main looper until one of the listener callbacks sets
 * the done flag. The tests cover a parsed success, a business error status, a missing handler and
 * a DataRequests call whose URL is built from JIN_HOST.
 */
package org.veltarel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.veltarel.data.api.DataRequests;
import com.veltarel.data.api.ResultListener;
import com.veltarel.data.api.SeasonDataApi;
import com.veltarel.data.model.CheckableTreeNode;
import com.veltarel.data.model.TradeReportDailyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.ellalix.utils.AppContextHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.net.exception.ResponseThrowable;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

import server.Call;
import server.Endpoint;
import server.StubServer;

/**
 * A request through the app's own service interface (SeasonDataApi, NormalCrypto) reaches the
 * stand-in server through the server setting, is decrypted there, and the answer computed from
 * its parameter comes back parsed; a data request's path is joined to the bare JIN_HOST.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GRequestTest {

    private StubServer server;
    /**
     * Holds the endpoint that server.on returned when this test's handler took its place, so
     * tearDown can register it again.
     */
    private Endpoint previous;
    /**
     * Synchronized because the handler adds to it and the test reads it, and these need not happen
     * on one thread.
     */
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        // send() later checks that FINANCE_BASE_API begins with this server's base URL, which is
        // what this call is expected to bring about.
        server.pointApp(RuntimeEnvironment.getApplication(), null, null);
        // A node named after the requested type, with as many children as its id.
        previous = server.on("getSeasonQuotesByTypeId", call -> {
            received.add(call.params);
            // A missing or non-numeric typeId makes parseInt throw inside the handler. Negative
            // ids take the error branch, and zero gives a node with no children.
            int id = Integer.parseInt(call.param("typeId"));
            if (id < 0) {
                return Call.fail(1002, "bad type");
            }
            List<Map<String, Object>> childs = new ArrayList<>();
            for (int i = 1; i <= id; i++) {
                // Child ids are id*100+i, so typeId 3 yields children 301, 302 and 303.
                childs.add(Collections.singletonMap("id", id * 100 + i));
            }
            Map<String, Object> node = new java.util.HashMap<>();
            node.put("id", id);
            node.put("name", "type " + id);
            node.put("childs", childs);
            return Call.ok(node);
        });
    }

    @After
    public void tearDown() {
        // Restores the saved handler even when unknownPathReachesOnError has replaced it with
        // null.
        server.on("getSeasonQuotesByTypeId", previous);
    }

    @Test
    public void serviceRequestIsDecryptedAndAnswered() {
        Result result = send(3);
        assertNull(result.error);
        assertEquals(1000, result.response.status);
        CheckableTreeNode node = result.response.data;
        assertEquals(Integer.valueOf(3), node.id);
        assertEquals("type 3", node.name);
        assertEquals(3, node.childs.size());
        // Index 1 is the second child, so its id is 3*100+2 = 302.
        assertEquals(Integer.valueOf(302), node.childs.get(1).id);
        // The server saw the plain params, the per-request key among them.
        assertEquals("3", received.get(0).get("typeId"));
        // Only the key's length is checked, since its value is not fixed by this test.
        assertEquals(24, received.get(0).get("encript_key").length());
    }

    @Test
    public void businessErrorStatusIsDeliveredAsResponse() {
        // With -1 the handler answers Call.fail(1002, ...). The listener still receives this
        // through onSuccess, as a response whose status is 1002, not through onError.
        Result result = send(-1);
        assertEquals(1002, result.response.status);
        assertEquals("bad type", result.response.desc);
    }

    @Test
    public void unknownPathReachesOnError() {
        // With no handler registered, the server answers the path with HTTP 404, which the
        // listener receives through onError.
        server.on("getSeasonQuotesByTypeId", null);
        Result result = send(1);
        assertNull(result.response);
        assertEquals(404, result.error.code);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dataRequestReachesItsPathOnTheBareJinHost() {
        // JIN_HOST is a bare host; the inventory path carries the kind after its own.
        final List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        DataRequests.fetchQuoteDetail("au", new ResultListener<BaseListResponse<TradeReportDailyModel>>() {
            @Override
            public void onSuccess(BaseListResponse<TradeReportDailyModel> response) {
                answers.add(response);
            }

            @Override
            public void onError(int code, String message) {
                answers.add(code + " " + message);
            }

            @Override
            public void onAsyncSuccess(BaseListResponse<TradeReportDailyModel> response) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The answers list becomes the failure message, so an onError entry ("code message") shows
        // up in the test output.
        assertTrue(String.valueOf(answers), answers.get(0) instanceof BaseListResponse);
        List<TradeReportDailyModel> rows = ((BaseListResponse<TradeReportDailyModel>) answers.get(0)).data;
        assertEquals(2, rows.size());
        assertEquals("沪金", rows.get(0).quoteName);
    }

    /**
     * Filled in by the listener callbacks and read by the test thread after the polling loop. done
     * is set by both onSuccess and onError, so either one ends the wait.
     */
    private static class Result {
        BaseObjectResponse<CheckableTreeNode> response;
        ResponseThrowable error;
        boolean done;
    }

    private Result send(int typeId) {
        final Result result = new Result();
        CallRequest<BaseObjectResponse<CheckableTreeNode>> request =
                GRequest.getInstance().createService(SeasonDataApi.class).fetchSeasonQuotes(typeId);
        // Replaces the URL that createService set with FINANCE_BASE_API, so the request goes to
        // the server this test configured.
        request.getRequestConfig().setUrl(ApiUrls.FINANCE_BASE_API);
        assertTrue(ApiUrls.FINANCE_BASE_API.startsWith(server.baseUrl()));
        GRequest.getInstance().invokeHttpRequest(request, new OnResponseHandlerListener<BaseObjectResponse<CheckableTreeNode>>() {
            @Override
            public void onSuccess(BaseObjectResponse<CheckableTreeNode> response) {
                result.response = response;
                result.done = true;
            }

            @Override
            public void onError(ResponseThrowable throwable) {
                result.error = throwable;
                result.done = true;
            }

            @Override
            public void onAsyncSuccess(BaseObjectResponse<CheckableTreeNode> response) {
            }
        });
        // Polls for up to 10 seconds. Each pass runs work queued on the main looper, where the
        // callbacks can be delivered, then yields so the network threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", result.done);
        return result;
    }
}
