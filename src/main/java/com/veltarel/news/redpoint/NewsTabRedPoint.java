package com.veltarel.news.redpoint;

import android.content.Context;

import org.veltarel.redpoint.RedPoint;

/**
 * The news tab's red point, registered by NewsComponentRouter (83886092).
 */
public class NewsTabRedPoint implements RedPoint {

    private final Context context;

    public NewsTabRedPoint(Context context) {
        this.context = context;
    }
}
