package com.android.volley.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holder of the app's one Volley request queue: a(Context) makes it on the first call, a()
 * hands it out.
 */
public class c_2 {

    private static c_2 instance;
    private final RequestQueue requestQueue;

    private c_2(Context context) {
        // What Volley.newRequestQueue builds on API 9 and up, without its reference to the
        // Apache HTTP client that the platform no longer ships.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        requestQueue.start();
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
