package com.android.volley.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ServerCrypto;

/**
 * The app's AES helper reads what the stand-in server writes: per-request keys with and without
 * gzip, and the shared key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseDecryptionTest {

    private static final String JSON = "{\"status\":1000,\"desc\":\"\u6210\u529f\",\"data\":[1,2,3]}";

    @Test
    public void perRequestKeyWithAndWithoutGzip() throws Exception {
        String key = com.CipherUtil.generateKey();
        assertEquals(JSON, new b_2(key).a(ServerCrypto.aesEncrypt(JSON, key, false), false));
        assertEquals(JSON, new b_2(key).a(ServerCrypto.aesEncrypt(JSON, key, true), true));
    }

    @Test
    public void sharedKeyBothWays() throws Exception {
        assertEquals(JSON, new b_2().b(ServerCrypto.aesEncrypt(JSON, com.android.volley.b_2.e, false)));
        assertEquals(JSON, ServerCrypto.aesDecrypt(new b_2(1).a(JSON), com.android.volley.b_2.e));
    }
}
