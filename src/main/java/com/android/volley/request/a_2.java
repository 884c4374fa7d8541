package com.android.volley.request;

import android.util.Base64;

/**
 * Base64 text of the request layer's ciphertext, on one line.
 */
public class a_2 {

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
