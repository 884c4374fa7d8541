/*
 * Runs EncryptedRequestManager against a StubServer under a plain Application, so none of the
 * app's own start-up runs. setUp points the app's server setting at the server and installs two
 * handlers whose answers depend on the decrypted parameters. It keeps the handlers they replace,
 * so tearDown can put them back. Most tests go through send, which registers a callback and then
 * spins the main looper until onComplete or onError marks the result done. The last two tests call
 * the manager directly to check its rtp checks and its query encoding.
 */
package org.veltarel.finance.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BaseRespModel;

import java.util.HashMap;
import java.util.Map;

import org.ellalix.utils.AppContextHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.quotes.module.AllowLessThanOrEqualToZero;

import server.Call;
import server.Endpoint;
import server.ServerCrypto;
import server.StubServer;

/**
 * Requests through EncryptedRequestManager reach the stand-in server through the server setting,
 * are decrypted there (per-request key mode and the AES gateway), and the answer computed from
 * their parameters comes back parsed; other statuses and HTTP errors reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedRequestManagerTest {

    private Application app;
    private StubServer server;
    private Endpoint previous;
    private Endpoint previousList;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives any code that reads AppContextHolder the test application, since no app start-up
        // sets it here.
        AppContextHolder.init(app);
        server = StubServer.start();
        // Points the app's server setting at this server, so the ApiUrls addresses used below
        // reach it.
        server.pointApp(app, null, null);
        // Status 1002 for a short password, 1000 otherwise.
        previous = server.on("user/CheckPassword", call -> call.param("oldPassword", "").length() < 6
                ? Call.fail(1002, "too short") : Call.ok(null));
        // The ids asked for, in order, those at or below zero left out.
        previousList = server.on("getAllowLessThanOrEqualToZero", call -> {
            // For ids 7,-1,3 the loop keeps 7 and 3 and drops -1, so the answer data is [7, 3].
            java.util.List<Integer> ids = new java.util.ArrayList<>();
            for (String id : call.param("ids", "").split(",")) {
                if (Integer.parseInt(id) > 0) {
                    ids.add(Integer.parseInt(id));
                }
            }
            return Call.ok(ids);
        });
    }

    @After
    public void tearDown() {
        // on returns the handler it replaces, so restoring both leaves these endpoints as they
        // were before the test, even after httpErrorReachesOnError removed one.
        server.on("user/CheckPassword", previous);
        server.on("getAllowLessThanOrEqualToZero", previousList);
    }

    @Test
    public void answerIsComputedFromTheDecryptedParams() {
        // The name given here becomes the params' rtp, which send copies into the rtp header.
        RequestParams params = new RequestParams("getAllowLessThanOrEqualToZero");
        params.put("ids", "7,-1,3");
        Result<AllowLessThanOrEqualToZero> result = send(ApiUrls.FINANCE_BASE_API, params, AllowLessThanOrEqualToZero.class);
        // Status 1000 is the success answer, and the assert below shows onSuccess ran as well as
        // onComplete.
        assertEquals(1000, result.response.status);
        assertEquals(java.util.Arrays.asList(7, 3), result.response.data);
        assertTrue(result.success);
    }

    @Test
    public void gatewayPathIsPostedAsAesJson() {
        RequestParams params = new RequestParams("getAllowLessThanOrEqualToZero");
        params.put("ids", "0,12");
        // The same request through the gateway path must be decrypted the same way: ids 0,12 keep
        // only 12, because zero is dropped.
        Result<AllowLessThanOrEqualToZero> result = send(ApiUrls.API_GW_ROOT + "BaseServer/FinanceBaseApi/", params,
                AllowLessThanOrEqualToZero.class);
        assertEquals(1000, result.response.status);
        assertEquals(java.util.Arrays.asList(12), result.response.data);
    }

    @Test
    public void otherStatusReachesTheCallbackWithItsDesc() {
        RequestParams params = new RequestParams("user/CheckPassword");
        // Three characters is under the handler's six, so the answer is 1002 with its desc,
        // delivered through onComplete.
        params.put("oldPassword", "abc");
        Result<BaseRespModel> result = send(ApiUrls.USER_WEB_API, params, BaseRespModel.class);
        assertEquals(1002, result.response.status);
        assertEquals("too short", result.response.desc);

        params = new RequestParams("user/CheckPassword");
        params.put("oldPassword", "abcdef");
        // Six characters gives 1000, so the same endpoint answers both ways from the decrypted
        // password.
        assertEquals(1000, send(ApiUrls.USER_WEB_API, params, BaseRespModel.class).response.status);
    }

    @Test
    public void httpErrorReachesOnError() {
        // With no handler the server answers 404; that reaches onError with its network response,
        // and onComplete never sets a response.
        server.on("user/CheckPassword", null);
        RequestParams params = new RequestParams("user/CheckPassword");
        Result<BaseRespModel> result = send(ApiUrls.USER_WEB_API, params, BaseRespModel.class);
        assertNull(result.response);
        assertNotNull(result.error);
        assertEquals(404, result.error.networkResponse.statusCode);
    }

    @Test
    public void rtpMustMatchTheHeaders() {
        RequestParams params = new RequestParams("GetBatchQuotes");
        Map<String, String> headers = new HashMap<>();
        try {
            // With no rtp header at all, request throws before anything is sent, so the null
            // callback is never reached.
            EncryptedRequestManager.getInstance().request(1, ApiUrls.FINANCE_BASE_API, headers, params, BaseRespModel.class, null);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Http headers must need rtp!", expected.getMessage());
        }
        // A header that differs from the params' rtp fails with the second message.
        headers.put("rtp", "GetQuotesDetail");
        try {
            EncryptedRequestManager.getInstance().request(1, ApiUrls.FINANCE_BASE_API, headers, params, BaseRespModel.class, null);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Http param's rtp not equals header's rtp!", expected.getMessage());
        }
    }

    @Test
    public void queryModesCarryTheirKeys() throws Exception {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        // Mode 359 adds the common key to the params map itself.
        EncryptedRequestManager.buildEncryptedQuery(true, 359, params, "KEY");
        assertEquals(com.android.volley.CryptoKeys.common, params.get("key"));
        params.clear();
        // Mode 358 adds nothing to the map.
        EncryptedRequestManager.buildEncryptedQuery(true, 358, params, "KEY");
        assertTrue(params.isEmpty());
        params.put("a", "1");
        // With false the params are only joined as key=value pairs, each followed by &, with no
        // key added and no encryption.
        assertEquals("a=1&", EncryptedRequestManager.buildEncryptedQuery(false, 357, params, "KEY"));
        // Mode 360 appends encript_key=KEY to the joined params, encrypts the result and
        // URL-encodes it after two leading characters, which substring(2) strips before decoding.
        String x = EncryptedRequestManager.buildEncryptedQuery(true, 360, params, "KEY");
        assertEquals("a=1&encript_key=KEY&", ServerCrypto.decryptX(java.net.URLDecoder.decode(x.substring(2), "UTF-8")));
    }

    /**
     * Written by the callback: done is set by onError or onComplete, success only by onSuccess.
     */
    private static class Result<T> {
        T response;
        VolleyError error;
        boolean success;
        boolean done;
    }

    /**
     * Blocks until the callback reports or ten seconds pass; on timeout it fails with "no answer".
     */
    private <T extends BaseRespModel> Result<T> send(String url, RequestParams params, Class<T> type) {
        final Result<T> result = new Result<>();
        // The rtp header as RequestHeaders adds it (its device headers wait for AppUtils).
        Map<String, String> headers = new HashMap<>();
        // The header rtp must equal the params' rtp, or request throws, as rtpMustMatchTheHeaders
        // shows.
        headers.put("rtp", params.get("rtp"));
        EncryptedRequestManager.getInstance().request(1, url, headers, params, type,
                new EncryptedRequestManager.ResponseCallback<T>() {
                    @Override
                    public void onError(VolleyError error) {
                        result.error = error;
                        result.done = true;
                    }

                    @Override
                    public void onSuccess(T response) {
                        // onSuccess leaves done unset; the answer is taken from onComplete, which
                        // also runs for statuses other than 1000.
                        result.success = true;
                    }

                    @Override
                    public void onComplete(T response) {
                        result.response = response;
                        result.done = true;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        // Volley delivers answers on the main looper, so it is idled on each pass; yield lets the
        // network threads run between checks.
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", result.done);
        return result;
    }
}
