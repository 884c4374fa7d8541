package com.android.volley.request;

import android.util.Base64;

/**
 * Base64 text of the request layer's ciphertext, on one line.
 */
public class Base64Text {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
