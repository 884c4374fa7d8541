/*
 * Connects TradeVolGainFragment's @BindView fields to views in its layout and routes taps on the
 * network-failure button to the fragment's onClick. The constructor finds each view by id in
 * source, failing if a view is absent or of the wrong class. It keeps the button so unbind() can
 * remove the listener. unbind() nulls the same six fields and may run only once; a second call
 * throws.
 */
package org.veltarel.finance.quotes.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.widget.NoScrollRecycleView;

public class TradeVolGainFragment_ViewBinding implements Unbinder {
    private TradeVolGainFragment target;
    private View btnFailureView;

    public TradeVolGainFragment_ViewBinding(final TradeVolGainFragment target, View source) {
        this.target = target;

        View view;
        target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", NoScrollRecycleView.class);
        target.ttv_network_failure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ttv_network_failure'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_network_failure, "field 'btn_network_failure' and method 'onClick'");
        target.btn_network_failure = Utils.castView(view, R.id.btn_network_failure, "field 'btn_network_failure'", Button.class);
        btnFailureView = view;
        // The debounced listener passes the tapped view on, so onClick can match its id and
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_network_failure = Utils.findRequiredViewAsType(source, R.id.tv_network_failure, "field 'tv_network_failure'", TextView.class);
        target.lly_network_failure = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'lly_network_failure'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        TradeVolGainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind() throw above.
        this.target = null;

        target.lv_content = null;
        target.ttv_network_failure = null;
        target.btn_network_failure = null;
        target.tv_network_failure = null;
        target.lly_network_failure = null;
        target.loadingView = null;

        // Detaching the listener drops its reference to the fragment, which it captured as target.
        btnFailureView.setOnClickListener(null);
        btnFailureView = null;
    }
}
