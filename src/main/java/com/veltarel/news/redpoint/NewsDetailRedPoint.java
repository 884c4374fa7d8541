package com.veltarel.news.redpoint;

import android.content.Context;

import org.veltarel.redpoint.RedPoint;

/**
 * The news detail page's red point, registered by NewsComponentRouter (83886092).
 */
public class NewsDetailRedPoint implements RedPoint {

    private final Context context;

    public NewsDetailRedPoint(Context context) {
        this.context = context;
    }
}
