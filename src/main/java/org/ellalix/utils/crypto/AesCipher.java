/*
 * Encrypts and decrypts bytes with AES in CBC mode, under a key and IV drawn at random in the
 * constructor, and can gunzip decrypted data before turning it into a String. getKeyText and
 * getIvText expose the key and IV as text, so the other side can use the same values. One Cipher
 * instance is shared and re-initialised at the start of each encrypt or decrypt call, so calls on
 * one object must not overlap.
 */
package org.ellalix.utils.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.ellalix.log.LogUtils;

/**
 * <p/>
 * 加密&解密
 */
public class AesCipher {
    Cipher cipher;
    private String keyText = "12345678";
    private SecretKeySpec key = null;
    private final String transformation = "AES/CBC/PKCS5Padding";
    private IvParameterSpec ivSpec;
    private String ivText = "1234567890abcdef";

    public AesCipher() {
        try {
            // 32 random capital letters encode to 32 UTF-8 bytes, which gives an AES-256 key. The
            // 16-letter IV matches the 16-byte AES block size.
            keyText = generateKeyText();

            // keySpec value
            byte[] keyBytes = keyText.getBytes("UTF-8");
            key = new SecretKeySpec(keyBytes, "AES");

            ivText = generateIvText();

            ivSpec = new IvParameterSpec(ivText.getBytes());

            // Setup failures are only printed; the object is still built, with the remaining
            // fields left unset.
            cipher = Cipher.getInstance(transformation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] encrypt(byte[] data) {
        return encryptBytes(key, ivSpec, data);
    }

    public String decryptToString(byte[] data, boolean uncompress)
            throws UnsupportedEncodingException {
        byte[] res;

        res = decryptBytes(key, ivSpec, data);

        // Decrypted bytes are gunzipped when uncompress is set, and the String is built with the
        // platform default charset.
        if (uncompress) {
            res = gunzip(res);
        }
        return new String(res);
    }

    /**
     * 解密
     */
    private byte[] decryptBytes(SecretKey key,
                                IvParameterSpec ivSpec, byte[] encryptedData) {
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            // Padding or key errors are logged and give a null result rather than an exception.
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.verbose("NetTag","==decrypt=error="+e.getMessage());
        }
        return null;
    }

    public String getIvText() {
        return ivText;
    }

    public String getKeyText() {
        return keyText;
    }

    /**
     * 加密
     */
    private byte[] encryptBytes(SecretKey key, IvParameterSpec ivSpec,
                                byte[] data) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            // Returns null on failure, so callers must check the result.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String generateKeyText() {
        StringBuilder sb = new StringBuilder();
        SecureRandom r = new SecureRandom();
        for (int i = 0; i < 32; ++i) {
            sb.append((char) ('A' + r.nextInt(26)));
        }
        return sb.toString();
    }

    public static String generateIvText() {
        StringBuilder sb = new StringBuilder();
        SecureRandom r = new SecureRandom();
        for (int i = 0; i < 16; ++i) {
            sb.append((char) ('A' + r.nextInt(26)));
        }
        return sb.toString();
    }

    /**
     * 解压
     */
    private byte[] gunzip(byte[] bytes) {
        ByteArrayInputStream byteArrays = null;
        ByteArrayOutputStream byteoOut = null;
        GZIPInputStream gzipInputStream = null;
        byte[] buffer = new byte[1024];
        int no;

        byte[] result = null;

        byteArrays = new ByteArrayInputStream(bytes);
        byteoOut = new ByteArrayOutputStream();
        try {
            gzipInputStream = new GZIPInputStream(byteArrays);

            // Copies in 1024-byte chunks until read reports the end of the stream.
            while ((no = gzipInputStream.read(buffer)) > 0) {
                byteoOut.write(buffer, 0, no);
            }

            // Any decompression error leaves result null, and the finally block closes the streams
            // either way.
            result = byteoOut.toByteArray();
            byteoOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrays.close();
                byteoOut.close();
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


}
