package org.ellalix.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a cache name into the file name it is stored under: the MD5 of the name, as hex.
 */
public class CacheCodec {

    public static String encode(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return name;
        }
    }
}
