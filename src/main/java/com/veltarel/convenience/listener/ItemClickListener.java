/*
 * Forwards a view click, tagged with the number it was built with, to a callback, after VdsAgent
 * sees the click.
 */
package com.veltarel.convenience.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 点击事件监听器：把点击连同来源编号转给回调
 */
public final class ItemClickListener implements View.OnClickListener {
    final Callback callback;
    final int position;

    public ItemClickListener(final Callback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null callback throws NullPointerException here.
        callback.onItemClick(this.position, v);
    }

    public interface Callback {

        void onItemClick(int position, View view);

    }
}
