/*
 * Connects QuoteSearchVarietyFragment's annotated fields to views found under a root view, and
 * wires three clickable views to its onclick method. The constructor looks up each view by id and
 * fails with a message naming the field if a view is missing or of the wrong type. unbind reverses
 * this by nulling the fields and removing the click listeners, and it may run only once per
 * binding.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ellalix.widget.FlowLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.veltarel.finance.quotes.R;
import org.veltarel.resource.searchview.SearchActionView;

public class QuoteSearchVarietyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private QuoteSearchVarietyFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewNetworkFailure;

  private View viewClear;

  private View viewCancelSearch;

  public QuoteSearchVarietyFragment_ViewBinding(final QuoteSearchVarietyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not of the given class.
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchActionView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mRecyclerView'", PullToRefreshRecycleView.class);
    target.llWords = Utils.findRequiredViewAsType(source, R.id.ll_words, "field 'llWords'", LinearLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llyt_loading, "field 'llLoading'", LinearLayout.class);
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'llyNetWork'", LinearLayout.class);
    target.ivNetWork = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetWork'", ImageView.class);
    target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_network_failure, "field 'tvNetWork'", TextView.class);
    // Views that also get a click handler are found first as plain views and then cast, so the
    // same view object can receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_network_failure, "field 'btnNetWork' and method 'onclick'");
    target.btnNetWork = Utils.castView(view, R.id.btn_network_failure, "field 'btnNetWork'", Button.class);
    viewNetworkFailure = view;
    // The debounced listener forwards clicks to onclick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.labelSearch = Utils.findRequiredViewAsType(source, R.id.label_search, "field 'labelSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onclick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    // The cancel view has no field; only its listener holder is kept.
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onclick'");
    viewCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuoteSearchVarietyFragment target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHistory = null;
    target.etSearch = null;
    target.mRecyclerView = null;
    target.llWords = null;
    target.llLoading = null;
    target.llyNetWork = null;
    target.ivNetWork = null;
    target.tvNetWork = null;
    target.btnNetWork = null;
    target.tvHistory = null;
    target.labelSearch = null;
    target.tvClear = null;
    target.rlHistory = null;

    // Listeners are removed so the views no longer call back into the released fragment.
    viewNetworkFailure.setOnClickListener(null);
    viewNetworkFailure = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
  }
}
