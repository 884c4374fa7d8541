/*
 * Round-trips a fixed JSON body between ServerCrypto and the app's AesEcbCipher in both
 * directions, so a change to either side's key or gzip handling shows up as a mismatch of the
 * decoded text.
 */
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

    /**
     * The desc field holds non-ASCII characters, so a decrypt that mishandles the text encoding
     * fails the equality check.
     */
    private static final String JSON = "{\"status\":1000,\"desc\":\"\u6210\u529f\",\"data\":[1,2,3]}";

    @Test
    public void perRequestKeyWithAndWithoutGzip() throws Exception {
        // A fresh key each run; the boolean given to aesEncrypt and to decrypt must match, false
        // for plain and true for gzip.
        String key = com.CipherUtil.generateKey();
        assertEquals(JSON, new AesEcbCipher(key).decrypt(ServerCrypto.aesEncrypt(JSON, key, false), false));
        assertEquals(JSON, new AesEcbCipher(key).decrypt(ServerCrypto.aesEncrypt(JSON, key, true), true));
    }

    @Test
    public void sharedKeyBothWays() throws Exception {
        // Passes only if the no-argument AesEcbCipher decrypts with a key matching CryptoKeys.aes,
        // the key given to the server side here.
        assertEquals(JSON, new AesEcbCipher().decrypt(ServerCrypto.aesEncrypt(JSON, com.android.volley.CryptoKeys.aes, false)));
        // The reverse direction: the app side encrypts through the int constructor and the server
        // side decrypts with CryptoKeys.aes.
        assertEquals(JSON, ServerCrypto.aesDecrypt(new AesEcbCipher(1).encrypt(JSON), com.android.volley.CryptoKeys.aes));
    }
}
