/*
 * Binds the slide menu's error row: the text is set to the network failure string, and when the
 * flag given at construction is true, a tap posts a RetryEvent on EventBus.
 */
package com.veltarel.data.adapter.slidemenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltarel.data.R;

import de.greenrobot.event.EventBus;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class SlideMenuNetErrorItem implements ItemBinder {

    Context context;
    /**
     * Fixed at construction; the text gets a click listener only when this is true.
     */
    private boolean networkError;

    public SlideMenuNetErrorItem(Context context, boolean networkError) {
        this.context = context;
        this.networkError = networkError;
    }

    @Override
    public int getViewType() {
        return R.layout.item_data_slide_net_error;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object holder, Object model, int position) {
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
        // Both branches set the same message, so the flag only changes whether the row can be
        // tapped.
        if (networkError) {
            ((TextView) item.getView(R.id.tv_network_failure)).setText(context.getResources().getText(R.string.public_network_time_fail));
            ((TextView) item.getView(R.id.tv_network_failure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap posts a new event, and nothing here limits repeats.
                    EventBus.getDefault().post(new RetryEvent());
                }
            });
        } else {
            ((TextView) item.getView(R.id.tv_network_failure)).setText(context.getResources().getText(R.string.public_network_time_fail));
        }
    }


    @Override
    public void onRecycle() {

    }


}
