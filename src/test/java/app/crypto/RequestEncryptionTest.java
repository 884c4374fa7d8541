/*
 * Checks that three query encryption modes of CipherUtil give URL-escaped text that
 * ServerCrypto.decryptX turns back into the input, longer than one RSA block. It also checks that
 * the gateway key encryption carries a 16-byte IV that the server's cipher picks up, and that
 * generated keys are 24 uppercase letters that differ from a random key.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.CipherUtil;

import java.net.URLDecoder;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ServerCrypto;

/**
 * The request encryption of the app against the stand-in server's decryption.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestEncryptionTest {

    /** Longer than one RSA block (117 bytes), with characters that must survive the query string. */
    private static final String PARAMS = "ids=[\"a+b/c\",\"=?&\"]&encript_key=KEY&" + "x".repeat(300) + "&";

    @Test
    public void queryModesDecryptOnTheServer() throws Exception {
        // Each mode gets the same UTF-8 bytes, so a failure points at one mode's round trip.
        for (String x : new String[]{CipherUtil.encryptWithCommonKey(PARAMS.getBytes("UTF-8")), CipherUtil.encryptMode358(PARAMS.getBytes("UTF-8")),
                CipherUtil.encryptMode363(PARAMS.getBytes("UTF-8"))}) {
            // URL-escaped once: no raw '+', '/' or '=' reaches the query.
            assertTrue(x.matches("[A-Za-z0-9%._*-]+"));
            // One decode undoes the single escape; decoding twice would turn any literal '+' into
            // a space.
            assertEquals(PARAMS, ServerCrypto.decryptX(URLDecoder.decode(x, "UTF-8")));
        }
    }

    @Test
    public void gatewayKeyCarriesTheAesKeyAndIv() throws Exception {
        // This is 48 bytes, 32 'K' followed by 16 'I', and the two assertions check that the 16
        // 'I' bytes come out as the cipher's IV.
        String keyAndIv = "K".repeat(32) + "I".repeat(16);
        // The encrypted bytes are Base64-encoded as a string, the form gateCipher takes.
        String header = Base64.getEncoder().encodeToString(CipherUtil.encryptGatewayKey(keyAndIv.getBytes()));
        Cipher cipher = ServerCrypto.gateCipher(header, Cipher.ENCRYPT_MODE);
        assertEquals(16, cipher.getIV().length);
        assertEquals("IIIIIIIIIIIIIIII", new String(cipher.getIV()));
    }

    @Test
    public void generatedKeysAreFreshAesKeys() {
        String key = CipherUtil.generateKey();
        assertTrue(key.matches("[A-Z]{24}"));
        // This compares against a single draw of randomKey, so it only shows that two calls gave
        // different strings.
        assertTrue(!key.equals(CipherUtil.randomKey()));
    }
}
