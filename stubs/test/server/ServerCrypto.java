package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server: the server side of the app's request encryption. The RSA private key matching
 * the app's public key (com.android.volley.CryptoKeys) is stubs/data/server_rsa_private_key.b64; the
 * shared AES key is the app's com.android.volley.CryptoKeys.aes.
 */
public class ServerCrypto {

    private static PrivateKey privateKey;

    static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            File file = new File(StubServer.dataDir(), "server_rsa_private_key.b64");
            byte[] der = Base64.getMimeDecoder().decode(Files.readAllBytes(file.toPath()));
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return privateKey;
    }

    /** RSA/PKCS1 in blocks of the key size, as the app writes them. */
    public static byte[] rsaDecrypt(byte[] data) throws Exception {
        PrivateKey key = privateKey();
        int block = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    /** The "x" field: Base64 of the RSA ciphertext of "k=v&...&" (or of a JSON object). */
    public static String decryptX(String base64) throws Exception {
        return new String(rsaDecrypt(Base64.getMimeDecoder().decode(base64.replace(' ', '+'))), StandardCharsets.UTF_8);
    }

    /** AES/ECB answer as Base64 text, gzip first when the app expects a compressed body. */
    public static String aesEncrypt(String text, String keyText, boolean gzip) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            plain = gzip(plain);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
    }

    public static String aesDecrypt(String base64, String keyText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Gateway: key and IV text (the last 16 characters) come RSA-encrypted in gateway_enc. */
    public static Cipher gateCipher(String gatewayEnc, int mode) throws Exception {
        String keyAndIv = new String(rsaDecrypt(Base64.getMimeDecoder().decode(gatewayEnc)), StandardCharsets.UTF_8);
        String keyText = keyAndIv.substring(0, keyAndIv.length() - 16);
        String ivText = keyAndIv.substring(keyAndIv.length() - 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ivText.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }
}
