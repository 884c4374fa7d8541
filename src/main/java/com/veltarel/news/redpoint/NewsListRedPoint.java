package com.veltarel.news.redpoint;

import android.content.Context;

import org.veltarel.redpoint.RedPoint;

/**
 * The news list's red point, registered by NewsComponentRouter (83886092).
 */
public class NewsListRedPoint implements RedPoint {

    private final Context context;

    public NewsListRedPoint(Context context) {
        this.context = context;
    }
}
