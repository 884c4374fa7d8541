package com.android.volley.request;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the request layer: the key text (16, 24 or 32 characters) is the AES key, ECB with
 * PKCS5 padding, and the ciphertext travels as Base64 text. Without a key it uses the shared key
 * com.android.volley.CryptoKeys.aes.
 */
public class AesEcbCipher {

    private final SecretKeySpec key;

    public AesEcbCipher() {
        this(com.android.volley.CryptoKeys.aes);
    }

    public AesEcbCipher(String keyText) {
        try {
            key = new SecretKeySpec(keyText.getBytes("UTF-8"), "AES");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Key slot; this project keeps one shared AES key, so every slot uses it.
     */
    public AesEcbCipher(int slot) {
        this();
    }

    /**
     * 加密为 Base64 文本
     */
    public String encrypt(byte[] data) throws IllegalBlockSizeException, BadPaddingException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data), Base64.NO_WRAP);
    }

    public String encrypt(String text) throws IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return encrypt(text.getBytes("UTF-8"));
    }

    /**
     * 解密 Base64 文本，unzip 时解密后再 gzip 解压
     */
    public String decrypt(String data, boolean unzip) throws IllegalBlockSizeException, BadPaddingException, IOException {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
        if (unzip) {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(plain));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            plain = out.toByteArray();
        }
        return new String(plain, "UTF-8");
    }

    /**
     * 解密 Base64 文本
     */
    public String decrypt(String data) throws IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
        return new String(plain, "UTF-8");
    }

    private Cipher cipher(int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
