/*
 * Binds six views of a DataNewsContentFragment. The constructor looks each one up by id in the
 * source view and writes it into the fragment's fields, and unbind clears those fields again.
 * Every lookup is required, so a layout that lacks one of the ids fails at construction, and the
 * error quotes the field name. unbind may run only once, because a second call finds target
 * already null and throws.
 */
package org.veltarel.finance.active.data.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;

public class DataNewsContentFragment_ViewBinding implements Unbinder {
    private DataNewsContentFragment target;

    public DataNewsContentFragment_ViewBinding(DataNewsContentFragment target, View source) {
        this.target = target;

        // All six lookups must succeed before the fragment can use any of its views; the quoted
        // name identifies the field in the error raised for a missing or mistyped view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.f_data_content_recycler, "field 'mRecyclerView'", PullToRefreshRecycleView.class);
        target.llyt_loading = Utils.findRequiredViewAsType(source, R.id.f_content_loading, "field 'llyt_loading'", LoadingLayout.class);
        target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.lly_network, "field 'llyNetWork'", LinearLayout.class);
        target.btnNetWork = Utils.findRequiredViewAsType(source, R.id.btn_network, "field 'btnNetWork'", Button.class);
        target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetWork'", TextView.class);
        target.ivNetWor = Utils.findRequiredViewAsType(source, R.id.iv_network, "field 'ivNetWor'", ImageView.class);
    }

    @Override
    public void unbind() {
        DataNewsContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any second unbind call throw.
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so the fragment no
        // longer keeps them alive.
        target.mRecyclerView = null;
        target.llyt_loading = null;
        target.llyNetWork = null;
        target.btnNetWork = null;
        target.tvNetWork = null;
        target.ivNetWor = null;
    }
}
