/*
 * Round-trip checks of the crypto helpers. AES encrypts and decrypts UTF-8 text with a key drawn
 * per instance, and DESede with a 24-character key turns text into lowercase hex and back. RSA
 * public-key encryption splits the input into blocks that a standard PKCS#1 cipher holding the
 * private key decrypts one at a time.
 */
package org.ellalix.utils.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoRoundTripTest {

    @Test
    public void aesDecryptsWhatItEncrypted() throws Exception {
        AesCipher cipher = new AesCipher();
        byte[] encrypted = cipher.encrypt("价格 1234.5".getBytes("UTF-8"));
        // decryptToString takes the cipher bytes and a false flag; its result is read again as
        // UTF-8 to compare with the original text.
        assertEquals("价格 1234.5", new String(cipher.decryptToString(encrypted, false).getBytes(), "UTF-8"));
        // Each instance draws its own key.
        assertNotEquals(cipher.getKeyText(), new AesCipher().getKeyText());
        // The key text is expected to be 32 characters long.
        assertEquals(32, cipher.getKeyText().length());
    }

    @Test
    public void desedeRoundTripsThroughHex() throws Exception {
        DESede desede = new DESede("0123456789abcdefghijklmn");
        String hex = desede.encrypt("hello 世界");
        // Being equal to its own lowercase form means the hex holds no capital letters.
        assertEquals(hex, hex.toLowerCase());
        assertEquals("hello 世界", desede.decrypt(hex));
    }

    @Test
    public void desedeHidesRepeatedBlocks() throws Exception {
        // Two equal 8-byte blocks: no 8-byte block of the result may repeat.
        String hex = new DESede("0123456789abcdefghijklmn").encrypt("abcdefghabcdefgh");
        Set<String> blocks = new HashSet<>();
        // Each 16 hex characters are one 8-byte cipher block; Set.add returns false on a
        // duplicate, so a repeated block fails the test.
        for (int i = 0; i < hex.length(); i += 16) {
            assertTrue(blocks.add(hex.substring(i, i + 16)));
        }
    }

    @Test
    public void rsaEncryptsIn117ByteBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte RSA blocks, and PKCS#1 padding leaves room for at most 117
        // bytes of data in each.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        // The plaintext is the bytes 0 to 199, so the two decrypted blocks match only if they join
        // back in the right order.
        byte[] data = new byte[200];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        byte[] encrypted = RsaCrypto.encryptWithPublicKey(data, publicKey);
        // 200 bytes make two blocks of 117 and 83, each 128 bytes once encrypted.
        assertEquals(256, encrypted.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own and appended, which reverses the helper's
        // split.
        out.write(cipher.doFinal(encrypted, 0, 128));
        out.write(cipher.doFinal(encrypted, 128, 128));
        assertArrayEquals(data, out.toByteArray());
    }
}
