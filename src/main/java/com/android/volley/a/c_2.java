package com.android.volley.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holder of the app's one Volley request queue: a(Context) makes it on the first call, a()
 * hands it out.
 */
public class c_2 {

    private static c_2 instance;
    private final RequestQueue requestQueue;

    private c_2(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context);
        }
        return instance;
    }

    public RequestQueue a() {
        return requestQueue;
    }
}
