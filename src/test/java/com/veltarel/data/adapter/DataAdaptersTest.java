/*
 * Checks two list parts at the view level, with a plain Application. A RecyclerView of 50
 * fixed-height rows is scrolled with TopSmoothScrollGridLayoutManager, and a
 * CountDownPicAdapterItem is bound twice to one card. Both tests drive the main looper by hand,
 * the first to let the scroll animation finish, the second to count the messages the countdown
 * posts.
 */
package com.veltarel.data.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltarel.data.adapter.item.CountDownPicAdapterItem;
import com.veltarel.data.model.InfrastructureItem;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * The data centre's list parts: the back-to-top layout manager and the countdown picture card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataAdaptersTest {

    @Test
    public void smoothScrollBringsThePositionToTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new TopSmoothScrollGridLayoutManager());
        // Each row is 100 px tall, so the 500 px high list shows five rows and position 20 starts
        // off-screen.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 500));
        // Runs the first layout before any scroll is asked for.
        shadowOf(Looper.getMainLooper()).idle();

        list.smoothScrollToPosition(20);
        // Two seconds of looper time lets the smooth scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View top = list.getChildAt(0);
        // Row 20 as the first child with top 0 shows the scroll stopped with the target at the top
        // edge, not merely visible at the bottom.
        assertEquals("row 20", ((TextView) top).getText().toString());
        assertEquals(0, top.getTop());
    }

    @Test
    public void recycledCountdownCardKeepsOneTick() {
        Context context = RuntimeEnvironment.getApplication();
        CountDownPicAdapterItem item = new CountDownPicAdapterItem(context, 1001);
        // getViewType is used directly as the layout resource to inflate.
        item.onViewCreated(LayoutInflater.from(context).inflate(item.getViewType(), null));
        // A downPicture card whose downTime is 3600000 ms, one hour, ahead, so the countdown is
        // still running when bound.
        InfrastructureItem card = new InfrastructureItem("downPicture", "", false, 0, Collections.singletonList(
                Collections.singletonMap("downTime", "" + (System.currentTimeMillis() + 3600000))));
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());

        item.bind(null, card, 0);
        // Queue size after the first bind, the baseline holding one pending tick.
        int pending = queue.internalGetSize();
        // The holder bound again at another position, as when the list scrolls.
        item.bind(null, card, 1);
        // The second bind has to replace the earlier tick rather than add another, so the queue
        // size stays the same.
        assertEquals(pending, queue.internalGetSize());
    }
}
